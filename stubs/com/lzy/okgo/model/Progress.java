// Stand-in for the OkGo library (com.lzy.okgo), written from the app's calls.
package com.lzy.okgo.model;

/**
 * Download progress: fraction runs from 0 to 1 (bytes read / content length).
 */
public class Progress {
    public float fraction;
}
