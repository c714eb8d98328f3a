/*
 * A FrameLayout that stacks a ViewPager under a bottom-centred row of dots and cycles through
 * image URLs. Callers add URLs with addImageUrl, may set dot size, spacing and delay, then call
 * commit. commit builds one dot per URL, sets a fresh adapter, highlights the first dot and starts
 * the autoPlay runnable on the handler. Every page change calls selectDot, so the dots follow both
 * swipes and auto-advance. Attaching to a window restarts the timer and detaching stops it.
 */
package com.xm.famousdoctors.imageslideshow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播：ViewPager 显示网络图片，底部圆点指示，按间隔自动翻页
 */
public class ImageSlideshow extends FrameLayout {
    private ViewPager viewPager;
    private LinearLayout dotLayout;
    /**
     * The adapter reads this list live, but new dots and the refreshed adapter appear only after
     * commit.
     */
    private List<String> imageUrlList = new ArrayList<>();
    private int dotSpace = 12;
    private int dotSize = 12;
    private int delay = 3000;
    private OnItemClickListener onItemClickListener;
    /**
     * A no-argument Handler uses the Looper of the thread that builds the view, which is normally
     * the main thread.
     */
    private Handler handler = new Handler();
    private Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            // The modulo wraps the last page back to 0: with 3 images, index 2 gives (2 + 1) % 3 =
            // 0. The runnable is only posted when there are at least two images, so this never
            // divides by zero.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % imageUrlList.size());
            // Reposting itself keeps the loop going until removeCallbacks is called.
            handler.postDelayed(this, delay);
        }
    };

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public ImageSlideshow(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dotLayout = new LinearLayout(context);
        dotLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Reads dotSize at construction, so a later setDotSize changes the dots but not this
        // bottom margin.
        params.bottomMargin = dotSize;
        addView(dotLayout, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    /** 圆点间距（px） */
    public void setDotSpace(int dotSpace) {
        this.dotSpace = dotSpace;
    }

    /** 圆点大小（px） */
    public void setDotSize(int dotSize) {
        this.dotSize = dotSize;
    }

    /** 自动翻页间隔（毫秒） */
    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void addImageUrl(String url) {
        imageUrlList.add(url);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 图片添加完后调用：生成页面和圆点，开始轮播
     */
    public void commit() {
        // Removing the pending runnable first stops a second commit from running two loops that
        // would advance twice per delay.
        handler.removeCallbacks(autoPlay);
        dotLayout.removeAllViews();
        for (int i = 0; i < imageUrlList.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
            // Half the spacing on each side puts the full dotSpace between neighbours. With 12,
            // that is 6 + 6 = 12 between dots and 6 at each end.
            params.leftMargin = dotSpace / 2;
            params.rightMargin = dotSpace / 2;
            dotLayout.addView(dot, params);
        }
        // A new adapter on each commit makes the ViewPager rebuild its pages for the current list.
        viewPager.setAdapter(new SlideAdapter());
        // The first dot is highlighted here. With an empty list there are no dot children, so
        // nothing changes.
        selectDot(0);
        // With zero or one image there is nothing to cycle to, so no timer is started.
        if (imageUrlList.size() > 1) {
            handler.postDelayed(autoPlay, delay);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clearing before posting keeps repeated attaches from doubling the loop.
        handler.removeCallbacks(autoPlay);
        if (imageUrlList.size() > 1) {
            handler.postDelayed(autoPlay, delay);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }

    /**
     * Every dot gets a new oval background on each call: the selected one is opaque white and the
     * rest are half-transparent white.
     */
    private void selectDot(int position) {
        for (int i = 0; i < dotLayout.getChildCount(); i++) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
            dotLayout.getChildAt(i).setBackground(drawable);
        }
    }

    private class SlideAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageUrlList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Glide loads asynchronously, so the page can appear blank until the image arrives.
            Glide.with(getContext()).load(imageUrlList.get(position)).into(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
            // The page must be added to the container here. Returning the same view lets
            // isViewFromObject match it by identity.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page's ImageView from the container when the ViewPager releases that
            // position.
            container.removeView((View) object);
        }
    }
}
