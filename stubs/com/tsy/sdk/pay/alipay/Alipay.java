// Stand-in for the tsy PayAndroid Alipay SDK (com.tsy.sdk.pay.alipay), written from the app's calls.
package com.tsy.sdk.pay.alipay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Alipay cannot be had here: doPay answers onError(2) (payment failed) on the main thread,
 * and never takes money.
 */
public class Alipay {
    /** Only tests set this: when true, doPay answers onSuccess() instead. */
    public static boolean paid = false;

    private final AlipayResultCallBack callback;

    public interface AlipayResultCallBack {
        void onSuccess();

        void onDealing();

        void onError(int error_code);

        void onCancel();
    }

    public Alipay(Context context, String payParam, AlipayResultCallBack callback) {
        this.callback = callback;
    }

    public void doPay() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    callback.onSuccess();
                } else {
                    callback.onError(2);
                }
            }
        });
    }
}
