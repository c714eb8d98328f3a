// Stand-in for the tsy PayAndroid WeChat pay SDK (com.tsy.sdk.pay.weixin), written from the app's calls.
package com.tsy.sdk.pay.weixin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * WeChat pay cannot be had here: doPay answers onError(1) (WeChat not installed) on the main
 * thread, and never takes money.
 */
public class WXPay {
    /** Only tests set this: when true, doPay answers onSuccess() instead. */
    public static boolean paid = false;

    private static WXPay instance;

    public interface WXPayResultCallBack {
        void onSuccess();

        void onError(int error_code);

        void onCancel();
    }

    private WXPay() {
    }

    public static void init(Context context, String wxAppId) {
        if (instance == null) {
            instance = new WXPay();
        }
    }

    public static WXPay getInstance() {
        return instance;
    }

    public void doPay(String payParam, final WXPayResultCallBack callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    callback.onSuccess();
                } else {
                    callback.onError(1);
                }
            }
        });
    }
}
