/*
 * Full-screen web page with a tinted navigation bar for back, forward, share and refresh.
 * newInstance always asks for a URL, and onCreate turns on cookie acceptance. onViewCreated runs
 * the superclass setup, which starts loading the page, and then colors the bar from injected
 * preferences and enables zoom. After each page finishes, the superclass calls onPageLoaded, which
 * sets the icon and enabled state of the back and forward buttons from the WebView history.
 * mAppSharedPreferences must be injected before onViewCreated, because it is read there without a
 * null check.
 */
package com.brivivel.android.app.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageButton;

import com.brivivel.android.app.annotations.ForApplication;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conversionsgoogle.R;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * WebView handling the fullscreen web view with back/forward navigation buttons.
 */
public class WebViewFeatureFragment extends WebViewFragment implements Injectable {

    View navigationBarContainer;
    ImageButton goBackButton;
    ImageButton goForwardButton;

    @Inject
    @ForApplication
    SharedPreferences mAppSharedPreferences;

    /**
     * Creates a new feature web view
     *
     * @param webViewTitle   title of the web view
     * @param urlToShow URL to show
     */
    public static WebViewFeatureFragment newInstance(String webViewTitle, String urlToShow) {
        Bundle args = new Bundle();
        args.putString(WebViewFragment.PARAM_TITLE, webViewTitle);
        args.putString(WebViewFragment.PARAM_URL_CONTENT, urlToShow);
        // Always true, so the superclass takes the URL branch with its WebViewClient and progress
        // switching, and never loads raw HTML.
        args.putBoolean(WebViewFragment.PARAM_IS_URL, true);
        WebViewFeatureFragment fragment = new WebViewFeatureFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failure in cookie setup is only logged, so the fragment still opens without cookie
        // support.
        try {
            CookieSyncManager.createInstance(getActivity());
            CookieSyncManager.getInstance();
            CookieManager.getInstance().setAcceptCookie(true);
        } catch (Exception e) {
            Timber.e(e, "cookies");
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_web_view;
    }


    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Falls back to the fixed default color when "app_color" has never been stored.
        int appColor = mAppSharedPreferences.getInt("app_color", -14377763);

        navigationBarContainer.setBackgroundColor(appColor);
        navigationBarContainer.setVisibility(View.VISIBLE);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
    }

    public void onBackClick() {
        webView.goBack();
    }

    public void onForwardClick() {
        webView.goForward();
    }

    public void onShareClick() {
        // getUrl can be null before any page has loaded; in that case the tap does nothing.
        if (webView.getUrl() != null) {
            // ACTION_VIEW hands the current page to an app that can open it. If no such app
            // exists, startActivity throws and the user sees an alert instead.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(webView.getUrl()));
            try {
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Utils.showAlert(getActivity(), getActivity().getString(R.string.cant_find_app_to_open_link));
            }
        }
    }

    public void onRefreshClick() {
        webView.reload();
    }

    @Override
    protected void onPageLoaded(String url) {
        if (webView.canGoBack()) {
            goBackButton.setImageResource(R.drawable.ic_web_view_back);
        } else {
            goBackButton.setImageResource(R.drawable.ic_web_view_back_disabled);
        }
        // The enabled flag is read again from canGoBack, so the icon and the enabled state always
        // agree.
        goBackButton.setEnabled(webView.canGoBack());

        if (webView.canGoForward()) {
            goForwardButton.setImageResource(R.drawable.ic_web_view_forward);
        } else {
            goForwardButton.setImageResource(R.drawable.ic_web_view_forward_disabled);
        }
        // Same rule as the back button: the icon and enabled state both follow canGoForward.
        goForwardButton.setEnabled(webView.canGoForward());
    }

    @Override
    public String getTitle(Context context) {
        return getArguments().getString(PARAM_TITLE);
    }
}
