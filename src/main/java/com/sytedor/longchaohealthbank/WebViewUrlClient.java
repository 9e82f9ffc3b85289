/*
 * Keeps link navigation inside WebActivity's WebView: each requested URL is loaded into the same
 * view, and the method returns true.
 */
package com.sytedor.longchaohealthbank;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewUrlClient extends WebViewClient {
    final WebActivity activity;

    WebViewUrlClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
        view.loadUrl(url);
        return true;
    }
}
