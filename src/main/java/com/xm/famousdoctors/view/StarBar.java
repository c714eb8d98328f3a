/*
 * Draws five stars in a row from one shared path, with full stars plus a clipped part of the next
 * one to show a mark from 0 to 5. setStarMark rounds up (if integerMark is set), clamps and
 * redraws. After setSelete(true), touches along the row become a mark through that same setter.
 * Star size (20 dp) and gap (5 dp) are fixed in the constructor.
 */
package com.xm.famousdoctors.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 五星评分条：可显示分数，setSelete(true) 后可点击/滑动打分
 */
public class StarBar extends View {
    private static final int STAR_COUNT = 5;
    private int starSize;
    private int starSpace;
    private float starMark = 0;
    private boolean integerMark = false;
    private boolean selete = false;
    private Paint fullPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path starPath = new Path();

    public interface OnStarChangeListener {
        void onStarChange(float mark);
    }

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        starSize = (int) (20 * density);
        starSpace = (int) (5 * density);
        fullPaint.setColor(0xFFFFB400);
        emptyPaint.setColor(0xFFDDDDDD);
        // 一个五角星，外接圆直径 starSize
        float r = starSize / 2f;
        // The loop alternates outer radius r and inner radius r * 0.382 over 10 points 36 degrees
        // apart, starting straight up at -90 degrees. Every point is offset by r, so the star fits
        // a starSize square at the origin.
        float inner = r * 0.382f;
        for (int i = 0; i < 10; i++) {
            float radius = i % 2 == 0 ? r : inner;
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float x = r + (float) (radius * Math.cos(angle));
            float y = r + (float) (radius * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    /**
     * true 时分数取整（向上）
     */
    public void setIntegerMark(boolean integerMark) {
        this.integerMark = integerMark;
    }

    /**
     * true 时可以点击打分
     */
    public void setSelete(boolean selete) {
        this.selete = selete;
    }

    public float getStarMark() {
        return starMark;
    }

    public void setStarMark(float mark) {
        if (integerMark) {
            // Rounding happens before the clamp. With integer marks, 2.1 becomes 3, and 5.4
            // becomes 6 and then 5.
            mark = (float) Math.ceil(mark);
        }
        starMark = Math.max(0, Math.min(STAR_COUNT, mark));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2, five 40 px stars plus four 10 px gaps give 240 px plus horizontal padding;
        // resolveSize lets the parent's spec cap or replace it.
        int width = starSize * STAR_COUNT + starSpace * (STAR_COUNT - 1) + getPaddingLeft() + getPaddingRight();
        int height = starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With mark 3.4, stars 0 to 2 are filled, star 3 is clipped to 40% of its width, and star
        // 4 stays grey; every star first gets the grey fill underneath.
        int full = (int) starMark;
        for (int i = 0; i < STAR_COUNT; i++) {
            canvas.save();
            canvas.translate(getPaddingLeft() + i * (starSize + starSpace), getPaddingTop());
            canvas.drawPath(starPath, emptyPaint);
            if (i < full) {
                canvas.drawPath(starPath, fullPaint);
            } else if (i == full && starMark > full) {
                // 半颗星：只画左边一部分
                canvas.clipRect(0, 0, starSize * (starMark - full), starSize);
                canvas.drawPath(starPath, fullPaint);
            }
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!selete) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE
                || event.getAction() == MotionEvent.ACTION_UP) {
            float x = event.getX() - getPaddingLeft();
            // At density 2 with no padding, x = 130 gives index 130 / 50 = 2 and inStar (130 -
            // 100) / 40 = 0.75, so the mark is 2.75. A touch in a gap caps inStar at 1, a touch
            // left of the row gives 0, and a touch past the end is clamped to 5.
            int index = (int) (x / (starSize + starSpace));
            float inStar = Math.min(1f, (x - index * (starSize + starSpace)) / starSize);
            setStarMark(index + Math.max(0f, inStar));
        }
        return true;
    }
}
