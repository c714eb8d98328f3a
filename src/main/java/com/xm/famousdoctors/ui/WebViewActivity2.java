/*
 * Opens a web page in a WebView. onCreate reads the "title" and "url" extras. When no url is given
 * it falls back to the bundled agreement page with a fixed title, replacing any title that was
 * passed.
 */
package com.xm.famousdoctors.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.xm.famousdoctors.BaseActivity;
import com.xm.famousdoctors.R;

/**
 * 网页界面：extra "title" 为标题，"url" 为要打开的网址；没有网址时显示用户协议
 */
public class WebViewActivity2 extends BaseActivity {
    private WebView webView;

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initView() {
        webView = (WebView) findViewById(R.id.webView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view2);
        initView();
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        // Only a missing url triggers the fallback. In that case a passed title is overwritten
        // too.
        if (url == null) {
            title = "用户协议";
            url = "file:///android_asset/agreement.html";
        }
        // title is null only when a url arrives without a title, and then no title is set.
        if (title != null) {
            setTitleText(title);
        }
        webView.loadUrl(url);
    }
}
