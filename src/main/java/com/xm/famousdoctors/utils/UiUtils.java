/*
 * Screen helpers: converts dp to pixels using the density of the app context's display, loads a
 * URL or a drawable resource into an ImageView with Glide (optionally cropped to a circle), and
 * maps department code strings to icon resources.
 */
package com.xm.famousdoctors.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.xm.famousdoctors.MyApplication;
import com.xm.famousdoctors.R;

/**
 * 界面工具：尺寸换算、图片加载、科室图标
 */
public class UiUtils {

    public static int dip2px(int dp) {
        float density = MyApplication.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. At density 2.0, 10 dp gives
        // 20 px; at 1.5, 7 dp gives 10.5 + 0.5, which is 11 px.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 加载网络图片
     */
    public static void setImageToView(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 加载本地图片资源
     */
    public static void setImageToView(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    /**
     * 加载网络图片，裁成圆形（头像）
     */
    public static void setImageToView2(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /**
     * 科室编号对应的图标，未知编号用通用科室图标
     */
    public static int getrecouce(String code) {
        // A switch on a null String throws NullPointerException, so null is sent to the general
        // icon first. Codes outside "1" to "8", such as "9" or "01", get the same icon through
        // default.
        if (code == null) {
            return R.mipmap.keshi1;
        }
        switch (code) {
            case "1":
                return R.mipmap.fuke;
            case "2":
                return R.mipmap.erke;
            case "3":
                return R.mipmap.pifu;
            case "4":
                return R.mipmap.neike;
            case "5":
                return R.mipmap.nanke;
            case "6":
                return R.mipmap.chanke;
            case "7":
                return R.mipmap.waike;
            case "8":
                return R.mipmap.zhongyi;
            default:
                return R.mipmap.keshi1;
        }
    }
}
