/*
 * Shows either a web URL or an inline HTML string in a full-screen WebView, chosen by the
 * PARAM_IS_URL argument that newInstance stores. onViewCreated reads the arguments and adds a
 * scheme to bare URLs. For URLs it installs a WebViewClient that shows the progress state when a
 * page starts, switches to content when it finishes, and then calls the onPageLoaded hook for
 * subclasses. HTML content is shown directly, with no progress state. Arguments must be set, as
 * newInstance does, or onViewCreated and getTitle hit a null bundle.
 */
package com.brivivel.android.app.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conversionsgoogle.R;

/**
 * WebView handling the fullscreen web view.
 */
public class WebViewFragment extends BaseAppFragment {

    /**
     * These keys are shared with the subclass, whose own newInstance writes the same three
     * arguments.
     */
    protected static final String PARAM_TITLE = "WebViewFragment.PARAM_TITLE";
    protected static final String PARAM_URL_CONTENT = "WebViewFragment.PARAM_URL_CONTENT";
    protected static final String PARAM_IS_URL = "WebViewFragment.PARAM_IS_URL";

    WebView webView;

    ProgressLayout progressLayout;

    /**
     * Creates a new web view
     * @param webViewTitle title of the web view
     * @param urlOrContent URL or HTML content to show
     * @param isUrl if this is a data embedded in HTML or a regular URL
     */
    public static WebViewFragment newInstance(String webViewTitle, String urlOrContent, boolean isUrl) {
        Bundle args = new Bundle();
        args.putString(PARAM_TITLE, webViewTitle);
        args.putString(PARAM_URL_CONTENT, urlOrContent);
        args.putBoolean(PARAM_IS_URL, isUrl);
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.web_view;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        boolean isUrl = args.getBoolean(PARAM_IS_URL);
        String urlOrContent = args.getString(PARAM_URL_CONTENT);

        if (isUrl && urlOrContent != null && !urlOrContent.startsWith("http") && !urlOrContent.startsWith("file")) {
            urlOrContent = "http://" + urlOrContent;
        }

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        if (isUrl) {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning false lets the WebView follow every link itself, so navigation
                    // stays inside this fragment.
                    return false;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    progressLayout.switchState(ProgressLayout.State.PROGRESS);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    progressLayout.switchState(ProgressLayout.State.CONTENT);
                    // Called only after the content state is shown, so subclasses see a finished
                    // page.
                    onPageLoaded(url);
                }
            });
            webView.loadUrl(urlOrContent);
        } else {
            // Both this default and the explicit utf-8 in the load call declare the encoding of
            // the HTML string.
            webView.getSettings().setDefaultTextEncodingName("utf-8");
            // No WebViewClient is set in this branch, so no page callbacks switch the progress
            // layout; the content state is set once here instead.
            progressLayout.switchState(ProgressLayout.State.CONTENT);
            webView.loadDataWithBaseURL(null, urlOrContent, "text/html", "utf-8", null);
        }
    }

    /**
     * Empty hook that runs after each page finishes loading in the URL branch; subclasses override
     * it to react to navigation.
     */
    protected void onPageLoaded(String url) {
        // noop
    }

    @Override
    public String getTitle(Context context) {
        return getArguments().getString(PARAM_TITLE);
    }
}
