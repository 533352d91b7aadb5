/*
 * Lists the entries of an RSS feed and opens one in NewsDetailsFragment when tapped. onCreate
 * builds a pipeline in which each signal pushed into updateRequests fetches the feed through the
 * injected RssClient and fills each entry's image URL from its content. onViewCreated subscribes
 * to that pipeline combined with the parent PagerFragment's search text, filters entries by the
 * query and swaps them into a NewsAdapter. It then calls onRefresh for the first fetch.
 * Pull-to-refresh calls onRefresh again, so onCreate must already have built the pipeline.
 */
package com.brivivel.android.app.fragments.guide;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;

import com.brivivel.android.app.adapters.guide.NewsAdapter;
import com.brivivel.android.app.fragments.base.BaseQueryFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.rss.RssFeed;
import com.brivivel.android.app.model.rss.RssFeed.RssEntry;
import com.brivivel.android.app.model.rss.RssFeedResponse;
import com.brivivel.android.app.rest.RssClient;
import com.brivivel.android.app.utils.FeaturesUtils;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conversionsgoogle.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import rx.Notification;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subjects.PublishSubject;

import timber.log.Timber;

public class NewsQueryFragment extends BaseQueryFragment
        implements SwipeRefreshLayout.OnRefreshListener, Injectable {

    /**
     * Captures the src of an img tag quoted with " or '. For example, "<img class="x"
     * src="a.png">" gives group(1) "a.png", because the lazy quantifier stops at the first closing
     * quote.
     */
    private static final Pattern FIND_IMAGE_SRC_PATTERN = Pattern.compile("<img.+?src=[\\\"'](.+?)[\\\"'].*?>");

    @Inject
    RssClient mRssClient;

    private String mFeedUrl;
    private String mIcon;

    /**
     * A PublishSubject emits only to current subscribers. That is why onViewCreated subscribes
     * before calling onRefresh; a signal pushed earlier would be lost.
     */
    private PublishSubject<Void> updateRequests = PublishSubject.create();
    private Observable<RssFeed> mRssFeedObservable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mFeedUrl = getArguments().getString("BaseQueryFragment.PARAM_ARG");
        mIcon = getArguments().getString("BaseQueryFragment.PARAM_ICON");
        // switchMap drops the result of a fetch that is still running when a new refresh arrives.
        // observeOn moves results to the main thread, where the callbacks downstream touch views.
        mRssFeedObservable = updateRequests
                .switchMap(new Func1<Void, Observable<RssFeed>>() {
                    @Override
                    public Observable<RssFeed> call(Void ignored) {
                        return mRssClient.getRssFeed(mFeedUrl, 50)
                                .map(new Func1<RssFeedResponse, RssFeed>() {
                                    @Override
                                    public RssFeed call(RssFeedResponse rssFeedResponse) {
                                        return rssFeedResponse.responseData.feed;
                                    }
                                });
                    }
                })
                .doOnNext(new Action1<RssFeed>() {
                    @Override
                    public void call(RssFeed rssFeed) {

            // Use the first image in each entry's content as its picture
            for (RssFeed.RssEntry entry : rssFeed.entries) {
                // Only the first match is used. An entry whose content has no img keeps its
                // imageURL as it was.
                Matcher matcher = FIND_IMAGE_SRC_PATTERN.matcher(entry.content);
                if (matcher.find()) {
                    entry.imageURL = matcher.group(1);
                }
            }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Timber.d("getParentFragment()" + getParentFragment());
        super.onViewCreated(view, savedInstanceState);

        swipeRefreshLayout.setOnRefreshListener(this);

        // Without a network, no subscription or request is made, so the list stays empty until the
        // view is created again.
        if (!Utils.isNetworkAvailable(getActivity())) {
            progressLayout.switchState(ProgressLayout.State.ERROR, getString(R.string.no_internet_connection));
        } else {
            progressLayout.switchState(ProgressLayout.State.PROGRESS);
            int iconResId = FeaturesUtils.getIconResource(getActivity(), mIcon);
            final NewsAdapter adapter = new NewsAdapter(getActivity(), iconResId);
            listView.setAdapter(adapter);

            this.addSubscriptionOnDestroyView(
                    rx.Observable
                            .combineLatest(mRssFeedObservable
                                    .doOnEach(new Action1<Notification<? super RssFeed>>() {
                                        @Override
                                        public void call(Notification<? super RssFeed> notification) {

                                            // doOnEach runs for values, errors and completion
                                            // alike. This means the spinner gives way to content
                                            // and the refresh indicator stops whatever the
                                            // outcome.
                                            progressLayout.switchState(ProgressLayout.State.CONTENT);
                                            swipeRefreshLayout.setRefreshing(false);
                                        }
                                    })
                                    .doOnError(new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            // retry() below resubscribes after an error, so a
                                            // failed fetch shows this alert but does not end the
                                            // subscription. The next onRefresh fetches again.
                                            Timber.e(throwable, "Error while loading News from %s", mFeedUrl);
                                            Utils.showAlert(getActivity(), getString(R.string.incorrect_news_feed_url));
                                        }
                                    })
                                    .retry(),
                                    ((PagerFragment) getParentFragment()).searchObs,
                                    new Func2<RssFeed, String, Pair<RssFeed, String>>() {
                                        @Override
                                        public Pair<RssFeed, String> call(RssFeed rssFeed, String searchQuery) {
                                            return Pair.create(rssFeed, searchQuery);
                                        }})
                            .flatMap(new Func1<Pair<RssFeed, String>, rx.Observable<List<RssFeed.RssEntry>>>() {
                                @Override
                                public rx.Observable<List<RssFeed.RssEntry>> call(final Pair<RssFeed, String> pair) {
                                    return rx.Observable
                                            .from(pair.first.entries)
                                            .filter(new Func1<RssFeed.RssEntry, Boolean>() {
                                                @Override
                                                public Boolean call(RssFeed.RssEntry rssEntry) {
                                                    // An empty query keeps every entry. Otherwise an
                                                    // entry is kept when its title or snippet contains
                                                    // the query, ignoring case. For example, "Rate"
                                                    // matches the title "Exchange rates today".
                                                    return TextUtils.isEmpty(pair.second)
                                                            || rssEntry.title.toLowerCase().contains(pair.second.toLowerCase())
                                                            || rssEntry.contentSnippet.toLowerCase().contains(pair.second.toLowerCase());
                                                }
                                            })
                                            .toList();
                                }
                            })
                            .subscribe(new Action1<List<RssFeed.RssEntry>>() {
                                @Override
                                public void call(List<RssFeed.RssEntry> entries) {
                                    // toList collects the filtered entries, so the adapter
                                    // receives a full replacement list on each emission.
                                    adapter.swap(entries);
                                }
                            })
            );

            this.onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // The null value only serves as a signal; the switchMap in onCreate ignores it and starts
        // a fetch.
        updateRequests.onNext((Void) null);
    }

    // Bound to R.id.list by NewsQueryFragment$$ViewInjector
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RssFeed.RssEntry item = (RssFeed.RssEntry) parent.getAdapter().getItem(position);

        // dateTime stays "" when the entry has no date, and NewsDetailsFragment then hides its
        // time view. Otherwise the locale's date and time formats are joined with a space.
        String dateTime = "";
        if (item.publishedDate != null) {
            dateTime = String.format("%s %s", DateFormat.getDateFormat(getBaseActivity()).format(item.publishedDate), DateFormat.getTimeFormat(getBaseActivity()).format(item.publishedDate));
        }

        getBaseActivity().switchContent(NewsDetailsFragment.newInstance(
                getArguments().getString("BaseQueryFragment.PARAM_FEATURE_NAME"),
                item.title, item.link, dateTime, item.content));

    }

    @Override
    public void onQuerySelected(KeenHelper keenHelper, String featureName) {
        // Reports the feature name along with the type and id taken from this fragment's
        // arguments.
        keenHelper.reportObjectDetails(featureName, getArguments().getString("BaseQueryFragment.PARAM_TYPE"), getArguments().getString("BaseQueryFragment.PARAM_ID"));
    }

}
