/*
 * newInstance stores the feature title, section title and HTML content in the arguments.
 * onViewCreated reads them back: it hides the time line, shows the section title, and loads the
 * content into the web view after putting it into the base.html asset at the ###CONTENT### marker.
 * The feature title is not shown in the layout; getTitle returns it.
 */
package com.brivivel.android.app.fragments.guide;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conversionsgoogle.R;

/**
 * One section of an about feature: its title and its HTML content in the base.html frame.
 */
public class AboutDetailsFragment extends BaseAppFragment {

    /**
     * Argument keys, prefixed with the class name.
     */
    private static final String PARAM_FEATURE_TITLE = "AboutDetailsFragment.PARAM_FEATURE_TITLE";
    private static final String PARAM_TITLE = "AboutDetailsFragment.PARAM_TITLE";
    private static final String PARAM_CONTENT = "AboutDetailsFragment.PARAM_CONTENT";

    // Bound by AboutDetailsFragment$$ViewInjector
    WebView webView;
    TextView timeView;
    TextView titleView;

    /**
     * All three values travel in the arguments, so they survive the fragment being recreated.
     */
    public static AboutDetailsFragment newInstance(String featureTitle, String title, String content) {
        Bundle params = new Bundle();
        params.putString(PARAM_FEATURE_TITLE, featureTitle);
        params.putString(PARAM_TITLE, title);
        params.putString(PARAM_CONTENT, content);

        AboutDetailsFragment fragment = new AboutDetailsFragment();
        fragment.setArguments(params);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        // The shared layout must contain web_view, time_text_view and title_text_view for the view
        // injector.
        return R.layout.fragment_news_details;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A section has no time, so the shared layout's time line stays hidden.
        timeView.setVisibility(View.GONE);
        Utils.setValueOrHide(getArguments().getString(PARAM_TITLE), titleView);

        final WebSettings webSettings = webView.getSettings();
        // The page is decoded as utf-8, and the single column layout fits its content to the view
        // width.
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        final String base = Utils.loadAssetTextAsString(getBaseActivity(), "base.html");
        // Every ###CONTENT### marker is replaced with the raw content; the content argument must
        // not be null, because String.replace throws on null.
        final String html = base.replace("###CONTENT###", getArguments().getString(PARAM_CONTENT));
        // A null base URL loads the page as about:blank, so relative links in the content have no
        // base to resolve against.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    @Override
    public String getTitle(Context context) {
        // Returns the feature title given to newInstance, not the section title.
        return getArguments().getString(PARAM_FEATURE_TITLE);
    }
}
