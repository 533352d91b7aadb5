/*
 * Shows tweets for a query taken from the fragment arguments: a leading @ lists that user's
 * timeline, and any other text runs a tweet search, both through a twitter4j client built in
 * onCreate. onViewCreated loads once and again on each swipe refresh, combines each result list
 * with the parent PagerFragment's search text to filter tweets case-insensitively, and swaps the
 * result into the adapter. The new-tweet menu action checks whether the user counts as an
 * attendee. It then opens NewTweetFragment if Twitter is connected, and otherwise asks the user to
 * connect or runs the login flow; onLoginSuccess also opens the composer.
 */
package com.brivivel.android.app.fragments.guide;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.androidsocialnetworks.lib.SocialNetworkManager;
import com.androidsocialnetworks.lib.listener.OnLoginCompleteListener;
import com.brivivel.android.app.adapters.guide.TwitterAdapter;
import com.brivivel.android.app.fragments.base.BaseQueryFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.rest.RestApiModule;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.rx.SocialManagerUtils;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conversionsgoogle.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.internal.util.UtilityFunctions;
import rx.schedulers.Schedulers;
import rx.util.async.Async;

import timber.log.Timber;

import twitter4j.Paging;
import twitter4j.Query;
import twitter4j.Status;
import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.conf.ConfigurationBuilder;

public class TwitterQueryFragment extends BaseQueryFragment
        implements OnLoginCompleteListener, Injectable  {

    @Inject
    FlowUtils mFlowUtils;
    @Inject
    ReactiveDataFacade mReactiveDataFacade;
    @Inject
    AppMetadataHelper mAppMetadataHelper;

    /**
     * Created in onCreate and used by search on an IO thread, so it exists before onViewCreated
     * starts the first load.
     */
    private Twitter mTwitter;
    /**
     * Read from the PARAM_ARG argument; search calls startsWith on it, so a null value would fail
     * the load.
     */
    private String mQuery;
    SocialNetworkManager socialNetworkManager;

    private boolean mComposeNewTweet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The client signs requests with the app's consumer and access tokens from string
        // resources, so loading tweets does not depend on the user's own Twitter login.
        mTwitter = new TwitterFactory(new ConfigurationBuilder()
                .setRestBaseURL(RestApiModule.endpoint("https://api.twitter.com/1.1/"))
                .setOAuthConsumerKey(getString(R.string.twitter_key))
                .setOAuthConsumerSecret(getString(R.string.twitter_secret)).build())
                .getInstance();

        final AccessToken token = new AccessToken(
                getString(R.string.twitter_access_token),
                getString(R.string.twitter_access_secret)
        );
        mTwitter.setOAuthAccessToken(token);

        mQuery = getArguments().getString("BaseQueryFragment.PARAM_ARG");

        // The login-complete listener is registered from the initialization callback, so
        // onLoginSuccess reaches this fragment once the manager has initialized.
        socialNetworkManager = SocialManagerUtils.initializeSocialManager(this);
        socialNetworkManager.setOnInitializationCompleteListener(new SocialNetworkManager.OnInitializationCompleteListener() {
            @Override
            public void onSocialNetworkManagerInitialized() {
                socialNetworkManager.getTwitterSocialNetwork().setOnLoginCompleteListener(TwitterQueryFragment.this);
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_twitter_query;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The progress state stays until the first filtered list or an error arrives.
        progressLayout.switchState(ProgressLayout.State.PROGRESS);

        // create adapter
        final TwitterAdapter adapter = new TwitterAdapter(getActivity(), new ArrayList<Status>());
        listView.setAdapter(adapter);

        // combineLatest emits only after both the load stream and searchObs have emitted at least
        // once, so nothing shows until the parent's search text has a value. After that, a change
        // in the search text filters the last loaded list again without a new request.
        addSubscriptionOnDestroy(
            Observable.combineLatest(
                // first load and swipe reload
                Observable.merge(
                        Observable.just((Void) null),
                        Observable.create(subscriber -> {
                            // The refresh listener holds this subscriber and emits on every pull.
                            // switchMap then drops any search still running and starts a new one
                            // for mQuery with no since-id, so each reload fetches the newest 50
                            // again.
                            swipeRefreshLayout.setOnRefreshListener(() -> {
                                getBaseActivity().getHoustonProvider().refresh();
                                subscriber.onNext(null);
                            });
                        })
                ).switchMap((o) -> search(mQuery, null)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError((throwable) -> {
                            // A failed search shows the error state and is then swallowed by
                            // onErrorResumeNext. This keeps the refresh stream alive, so a later
                            // swipe can retry.
                            progressLayout.switchState(ProgressLayout.State.ERROR,
                                    getString(R.string.no_internet_connection));
                            swipeRefreshLayout.setRefreshing(false);
                            Timber.e(throwable, "twitter search");
                        })
                        .onErrorResumeNext(Observable.<List<Status>>empty())
                ),
                ((PagerFragment) getParentFragment()).searchObs,
                (dataList, query) -> {
                    // With the search text "Conf", a tweet reading "see you at the CONF" passes
                    // because both sides are lower-cased; a null or empty search text keeps every
                    // tweet.
                    return Observable.from(dataList)
                            .filter((it) ->
                                TextUtils.isEmpty(query)
                                ||
                                it.getText().toLowerCase().contains(query.toLowerCase())
                            )
                            .toList();
                }
            )
            .flatMap(UtilityFunctions.identity())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                (dataList) -> {
                    // show content
                    progressLayout.switchState(ProgressLayout.State.CONTENT);
                    // Stops the swipe spinner, then swaps in the filtered list, which replaces the
                    // adapter's current items.
                    swipeRefreshLayout.setRefreshing(false);
                    adapter.swap(dataList);
                },
                (throwable) -> {
                    // Search failures are swallowed upstream, so only errors from searchObs or the
                    // filtering reach this handler, and they end the subscription.
                    progressLayout.switchState(ProgressLayout.State.ERROR,
                            getString(R.string.no_internet_connection));
                    Timber.e(throwable, "twitter search");
                }
            )
        );
    }

    public Observable<List<Status>> search(final String pQuery, final Long pLastId) {
        // Async.start begins the request on the IO scheduler as soon as search is called, and
        // emits the single resulting list, or the error, to subscribers.
        return Async.start(() -> {
            final List<Status> statuses;
            try {
                // For example, "@someuser" loads the timeline of "someuser" with the @ removed,
                // while "#conf" runs a search. Either way at most 50 statuses come back, and a
                // non-null pLastId limits them to statuses newer than that id.
                if (pQuery.startsWith("@")) {
                    final Paging paging = new Paging();
                    paging.setCount(50);
                    if (pLastId != null) {
                        paging.setSinceId(pLastId);
                    }
                    statuses = mTwitter.getUserTimeline(pQuery.substring(1), paging);
                } else {
                    final Query query = new Query(pQuery);
                    query.setCount(50);
                    if (pLastId != null) {
                        query.setSinceId(pLastId);
                    }
                    statuses = mTwitter.search(query).getTweets();
                }
            } catch (Exception e) {
                // Checked twitter4j exceptions are wrapped so that they reach the subscriber's
                // error path.
                throw new RuntimeException(e);
            }
            return statuses;
        }, Schedulers.io());
    }

    @Override
    public void onQuerySelected(final KeenHelper pKeenHelper, String q) {
        // Passes the chosen query, together with the PARAM_TYPE and PARAM_ID arguments, to
        // KeenHelper.reportObjectDetails.
        pKeenHelper.reportObjectDetails(
                q,
                getArguments().getString("BaseQueryFragment.PARAM_TYPE"),
                getArguments().getString("BaseQueryFragment.PARAM_ID")
        );
    }

    public void onItemClick(final AdapterView<?> pAdapterView, final View pView,
                     final int pPosition, final long pId) {
        // The item is read from the adapter at the clicked position, so it comes from the current
        // filtered list. Its numeric id goes to TweetDetailsFragment as a string, along with the
        // feature-name argument.
        final Adapter adapter = (Adapter) pAdapterView.getAdapter();
        final Status status = (Status) adapter.getItem(pPosition);
        getBaseActivity().switchContent(TweetDetailsFragment.newInstance(
                getArguments().getString("BaseQueryFragment.PARAM_FEATURE_NAME"),
                String.valueOf(status.getId())
        ));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        MenuItem item;
        // item id 1 is the "new tweet" action
        item = menu.add(0, 1, 0, getString(R.string.new_tweet));
        item.setIcon(R.drawable.ic_action_new_tweet);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Matches the id 1 given in onCreateOptionsMenu; any other id goes to the superclass.
            case 1:
                onNewTweenClicked();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void onNewTweenClicked() {
        final Observable<Boolean> attendeeObservable;
        // A single, non-social app treats every user as an attendee and skips the profile check.
        // Otherwise a non-null profile update counts as an attendee, and any error counts as not
        // one. Each emission then runs the decision below again.
        if (mAppMetadataHelper.isSingle() && !mAppMetadataHelper.isSocial()) {
            attendeeObservable = Observable.just(true);
        } else {
            attendeeObservable = mReactiveDataFacade.getProfileUpdates()
                    .map(attendee -> attendee != null)
                    .onErrorReturn(throwable -> false);
        }

        addSubscriptionOnDestroy(attendeeObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((isAttendee) -> {
                    // An attendee with Twitter connected gets the composer prefilled with the
                    // query and a trailing space, such as "#conf ". An attendee without a
                    // connection gets the connect dialog, and anyone else goes through the login
                    // flow.
                    if (isAttendee) {
                        if (socialNetworkManager.getTwitterSocialNetwork().isConnected()) {
                            getBaseActivity().switchContent(NewTweetFragment.newInstance(mQuery + " "));
                        } else {
                            connectTwitter();
                        }
                    } else {
                        login();
                    }
                }));
    }

    private void connectTwitter() {
        // Registers this fragment again as the login listener, so a successful requestLogin leads
        // to onLoginSuccess opening the composer.
        socialNetworkManager.getTwitterSocialNetwork().setOnLoginCompleteListener(this);

        new AlertDialog.Builder(getBaseActivity())
                .setTitle(R.string.connect_twitter)
                .setMessage(R.string.please_connect_twitter_to_post_tweets)
                .setPositiveButton(R.string.connect,
                        (dialog, which) -> socialNetworkManager.getTwitterSocialNetwork().requestLogin())
                .setNegativeButton(android.R.string.cancel,
                        (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }

    private void login() {
        addSubscriptionOnDestroy(mFlowUtils.loginedAction(() -> {
            // After the app login, a new social manager is created here instead of using the
            // field, and its Twitter connection decides between the composer and the connect
            // dialog.
            final SocialNetworkManager sm = SocialManagerUtils.initializeSocialManager(this);
            if (sm.getTwitterSocialNetwork().isConnected()) {
                getBaseActivity().switchContent(NewTweetFragment.newInstance(mQuery + " "));
            } else {
                connectTwitter();
            }
        }, getBaseActivity()));
    }

    @Override
    public void onError(int i, String s, String s1, Object o) {}

    @Override
    public void onLoginSuccess(int i) {
        // If getBaseActivity returns null when the login completes, nothing is opened.
        if (getBaseActivity() != null) {
            getBaseActivity().switchContent(NewTweetFragment.newInstance(mQuery + " "));
        }
    }
}
