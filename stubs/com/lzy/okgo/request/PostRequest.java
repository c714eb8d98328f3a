// Stand-in for the OkGo library (com.lzy.okgo), written from the app's calls.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A POST request, sent with OkHttp. The proxy is OkHttp's default (the JVM's proxy settings).
 * Callbacks run on the main thread: onSuccess for a 2xx answer, onError (body null) otherwise.
 */
public class PostRequest<T> {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json");

    private final String url;
    private final Headers.Builder headers = new Headers.Builder();
    private RequestBody body = RequestBody.create(null, new byte[0]);

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest<T> headers(String key, String value) {
        headers.set(key, value);
        return this;
    }

    public PostRequest<T> upJson(String json) {
        body = RequestBody.create(JSON, json);
        return this;
    }

    /** Takes Callback<?> so that a FileCallback can follow the untyped OkGo.post(url). */
    public void execute(Callback<?> callback) {
        send(callback);
    }

    private <R> void send(final Callback<R> callback) {
        Request request = new Request.Builder().url(url).headers(headers.build()).post(body).build();
        final Handler handler = new Handler(Looper.getMainLooper());
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(handler, callback);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    if (!response.isSuccessful()) {
                        postError(handler, callback);
                        return;
                    }
                    final R result = callback.convertResponse(response);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(new Response<R>(result));
                        }
                    });
                } catch (Exception e) {
                    postError(handler, callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static <R> void postError(Handler handler, final Callback<R> callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The error Response in this stub holds only a null body, while OkGo's error
                // Response also carries the exception and the raw OkHttp response.
                callback.onError(new Response<R>(null));
            }
        });
    }
}
