/*
 * Shows one news item. newInstance packs the feature title, item title, link, time and HTML
 * content into the fragment's arguments. onViewCreated reads them back to fill the time and title
 * views and to render the content in a WebView. It uses the views that
 * NewsDetailsFragment$$ViewInjector binds, so those must be set before it reaches them. getTitle
 * supplies the feature title for the screen, with the "news" string as the alternative.
 */
package com.brivivel.android.app.fragments.guide;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conversionsgoogle.R;

import rx.functions.Func0;

public class NewsDetailsFragment extends BaseAppFragment {

    /**
     * The keys only have to match between newInstance and the reads in onViewCreated and getTitle;
     * their prefix plays no other part.
     */
    private static final String PARAM_FEATURE_TITLE = "AboutDetailsFragment.PARAM_FEATURE_TITLE";
    private static final String PARAM_TITLE = "AboutDetailsFragment.PARAM_TITLE";
    private static final String PARAM_LINK = "AboutDetailsFragment.PARAM_LINK";
    private static final String PARAM_TIME = "AboutDetailsFragment.PARAM_TIME";
    private static final String PARAM_CONTENT = "AboutDetailsFragment.PARAM_CONTENT";

    // Bound by NewsDetailsFragment$$ViewInjector
    WebView webView;
    TextView timeView;
    TextView titleView;

    public static NewsDetailsFragment newInstance(String featureTitle, String title, String link, String time, String content) {
        Bundle params = new Bundle();
        params.putString(PARAM_FEATURE_TITLE, featureTitle);
        params.putString(PARAM_TITLE, title);
        params.putString(PARAM_LINK, link);
        params.putString(PARAM_TIME, time);
        params.putString(PARAM_CONTENT, content);

        NewsDetailsFragment fragment = new NewsDetailsFragment();
        fragment.setArguments(params);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_news_details;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final String content = getArguments().getString(PARAM_CONTENT);
        final String title = getArguments().getString(PARAM_TITLE);
        final String time = getArguments().getString(PARAM_TIME);
        final String link = getArguments().getString(PARAM_LINK);

        // A null or empty time hides the view instead of leaving a blank line; NewsQueryFragment
        // passes "" when an entry has no date.
        if (TextUtils.isEmpty(time)) {
            timeView.setVisibility(View.GONE);
        } else {
            timeView.setText(time);
        }

        // With a link, the whole title becomes one URLSpan. LinkMovementMethod is what makes taps
        // on the span open it. The title must be non-null here because its length is read.
        if (!TextUtils.isEmpty(link)) {
            SpannableStringBuilder str = new SpannableStringBuilder(title);
            str.setSpan(new URLSpan(link), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            titleView.setMovementMethod(LinkMovementMethod.getInstance());
            titleView.setText(str);
        } else {
            titleView.setText(title);
        }

        // The encoding set here matches the "utf-8" given to loadDataWithBaseURL below.
        final WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // base.html from assets acts as a template whose ###CONTENT### marker is replaced by the
        // item's HTML. For example, "<body>###CONTENT###</body>" with content "<p>Hi</p>" becomes
        // "<body><p>Hi</p></body>".
        final String base = Utils.loadAssetTextAsString(getBaseActivity(), "base.html");
        final String html = base.replace("###CONTENT###", content);
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    @Override
    public String getTitle(final Context context) {
        // The feature title is read from the arguments inside a Func0 handed to
        // Utils.nullSafeResult, together with the "news" string as the other result.
        return Utils.nullSafeResult(new Func0<String>() {
            @Override
            public String call() {
                return getArguments().getString(PARAM_FEATURE_TITLE);
            }
        }, context.getString(R.string.news));
    }

}
