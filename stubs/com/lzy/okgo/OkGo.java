// Stand-in for the OkGo library (com.lzy.okgo), written from the app's calls.
package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

/**
 * Entry point of the requests. The app only sends POST requests.
 */
public class OkGo {

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<T>(url);
    }
}
