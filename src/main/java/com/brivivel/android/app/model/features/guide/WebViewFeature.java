package com.brivivel.android.app.model.features.guide;

import com.brivivel.android.app.model.features.base.Feature;

/**
 * A web page shown inside the app; the menu refuses a feature without webview.
 */
public class WebViewFeature extends Feature {

    public WebViewFeature.WebView webview;

    public static class WebView {
        public String url;
    }
}
