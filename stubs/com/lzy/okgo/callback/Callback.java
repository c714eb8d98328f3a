// Stand-in for the OkGo library (com.lzy.okgo), written from the app's calls.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

/**
 * Base of the callbacks that PostRequest.execute takes. Every method except convertResponse
 * is called on the main thread.
 */
public abstract class Callback<T> {

    public abstract void onSuccess(Response<T> response);

    /** Never called: this stand-in has no cache. */
    public void onCacheSuccess(Response<T> response) {
    }

    /** Called with a Response whose body() is null. */
    public void onError(Response<T> response) {
    }

    public void downloadProgress(Progress progress) {
    }

    /** Turns the HTTP answer into the body; called on the network thread. */
    public abstract T convertResponse(okhttp3.Response response) throws Exception;
}
