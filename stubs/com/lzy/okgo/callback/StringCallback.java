// Stand-in for the OkGo library (com.lzy.okgo), written from the app's calls.
package com.lzy.okgo.callback;

/**
 * Hands the response body on as text.
 */
public abstract class StringCallback extends Callback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Exception {
        return response.body().string();
    }
}
