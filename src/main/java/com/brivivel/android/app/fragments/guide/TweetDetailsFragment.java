/*
 * Shows one tweet, loaded by the id in the fragment arguments, and lets a Twitter-connected user
 * reply to it, favorite it or retweet it. onViewCreated runs one chain: it checks whether the user
 * has connected Twitter, builds a client with the user's token or with the app's resource token,
 * and stores that client in mTwitter. It then fetches the status and binds it to the views on the
 * main thread. The chain also sets mIsUserConnectedTwitter and mStatus, which the click handlers
 * read. star and retweet reuse mTwitter and fetch the status again before toggling.
 */
package com.brivivel.android.app.fragments.guide;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.androidsocialnetworks.lib.AccessToken;
import com.androidsocialnetworks.lib.SocialNetworkManager;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.rest.RestApiModule;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.utils.rx.SocialManagerUtils;
import com.brivivel.conversionsgoogle.R;
import com.squareup.picasso.Picasso;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

import twitter4j.Status;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.conf.ConfigurationBuilder;

public class TweetDetailsFragment extends BaseAppFragment {
    /**
     * Argument keys are prefixed with the class name so they do not clash with other bundle keys.
     */
    private static final String PARAM_FEATURE_TITLE = "TweetDetailsFragment.PARAM_FEATURE_TITLE";
    private static final String PARAM_TWEET_ID = "TweetDetailsFragment.PARAM_TWEET_ID";

    @InjectView(R.id.tweet_text) TextView mTweetText;
    @InjectView(R.id.time) TextView mTime;
    @InjectView(R.id.retweet) ImageView mRetweet;
    @InjectView(R.id.star) ImageView mStar;
    @InjectView(R.id.location) TextView mLocation;
    @InjectView(R.id.web_site) TextView mWebSite;
    @InjectView(R.id.icon) ImageView mIcon;
    @InjectView(R.id.username) TextView mUsername;
    @InjectView(R.id.source) TextView mSource;

    /**
     * Null until the fetch in onViewCreated succeeds; onReplyClick does nothing while it is null.
     */
    private Status mStatus;
    private Twitter mTwitter;
    /**
     * Stays false until the connection check emits, so all three action buttons show the connect
     * toast before then.
     */
    private boolean mIsUserConnectedTwitter;

    /**
     * tweetId is kept as a string and is parsed only later, in getStatusID.
     */
    public static TweetDetailsFragment newInstance(String featureTitle, String tweetId) {
        Bundle args = new Bundle();
        args.putString(PARAM_FEATURE_TITLE, featureTitle);
        args.putString(PARAM_TWEET_ID, tweetId);

        TweetDetailsFragment fragment = new TweetDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_tweet_details;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered to be released with the view, so a late result cannot touch destroyed views.
        addSubscriptionOnDestroyView(
                isUserConnectedTwitter()
                        // using shared twitter instance if user haven't login to twitter
                        .map(isConnected -> {
                            // Set here, before the client is built, because the subscribe step
                            // later reads it to decide whether to color the buttons.
                            mIsUserConnectedTwitter = isConnected;
                            if (isConnected) {
                                AccessToken token = SocialManagerUtils.initializeSocialManager(this).getTwitterSocialNetwork().getAccessToken();
                                return getTwitter(token.token, token.secret);
                            } else {
                                // Without a user login, the shared token from resources still lets
                                // the tweet be read, while the action buttons stay gated.
                                return getTwitter(getString(R.string.twitter_access_token),
                                                  getString(R.string.twitter_access_secret));
                            }
                        }
                ).map(twitter -> {
                  mTwitter = twitter;
                  return twitter;
              })
              .flatMap(twitter -> RxUtils.async(() -> {
                  try {
                      return twitter.showStatus(getStatusID());
                  } catch (TwitterException e) {
                      throw new RuntimeException(e);
                  }
              }))
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(status -> {
                      mStatus = status;
                      mTweetText.setText(status.getText());
                      // Creation time in epoch milliseconds is turned into a relative span string.
                      mTime.setText(Utils.getRelativeTimeSpanString(status.getCreatedAt().getTime(), getActivity()));
                      User user = status.getUser();
                      Utils.setValueOrHide(user.getLocation(), mLocation);
                      Utils.setValueOrHide(user.getURL(), mWebSite);
                      Picasso.with(getBaseActivity())
                              .load(user.getBiggerProfileImageURL())
                              .fit()
                              .into(mIcon);
                      mUsername.setText(user.getName());
                      mSource.setText("@"+user.getScreenName());

                      // Favorite and retweet flags belong to the authenticated account, so they
                      // color the buttons only when that account is the user's own.
                      if (mIsUserConnectedTwitter) {
                          updateActionButtons(status);
                      }
                  }, e -> Utils.userError(getActivity(),
                                          e,
                                          getString(R.string.could_not_proceed_at_the_moment_error),
                                          "error while fetching tweet details")
                  ));
    }

    private void handleTwitterNotConnected() {
        Toast.makeText(getBaseActivity(), R.string.please_connect_twitter, Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.reply)
    public void onReplyClick() {
        // A connected user whose status has not loaded yet gets no response and no toast.
        if (!mIsUserConnectedTwitter) {
            handleTwitterNotConnected();
        }
        else if (mStatus != null) {
            // A screen name of "dev" gives "@dev ", with a trailing space so the new tweet can
            // continue straight after the mention.
            String screenName = "@" + mStatus.getUser().getScreenName() + " ";
            getBaseActivity().switchContent(NewTweetFragment.newInstance(screenName));
        }
    }

    @OnClick(R.id.star)
    public void onStarClick() {
        if (!mIsUserConnectedTwitter) {
            handleTwitterNotConnected();
        }
        else {
            // Registered to be released on pause, so a pending toggle's result is dropped if the
            // fragment pauses.
            addSubscriptionOnPause(
                    star()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(isStarred -> updateStar(isStarred),
                               e -> Toast.makeText(getBaseActivity(), R.string.error_during_adding_to_favorites, Toast.LENGTH_SHORT).show()
                            )
            );
        }
    }

    @OnClick(R.id.retweet)
    public void onRetweetClick() {
        if (!mIsUserConnectedTwitter) {
            handleTwitterNotConnected();
        }
        else {
            addSubscriptionOnPause(
                    retweet()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(isRetweeted -> updateRetweet(isRetweeted),
                               e -> Toast.makeText(getBaseActivity(), R.string.error_during_retweeting, Toast.LENGTH_SHORT).show()
                            )
            );
        }
    }

    private void updateStar(boolean isStarred) {
        // isStarred picks one of two colors; the unset color is the same one updateRetweet uses.
        int color = isStarred ? 0xFFF59E3D : 0xFFB3B3B3;
        Utils.setImageViewOverrideColor(mStar, color);
    }

    private void updateRetweet(boolean isRetweeted) {
        int color = isRetweeted ? 0xFF6E9337 : 0xFFB3B3B3;
        Utils.setImageViewOverrideColor(mRetweet, color);
    }

    /**
     * Called only for a connected user, so the initial colors match that user's own state.
     */
    private void updateActionButtons(Status status) {
        updateStar(status.isFavorited());
        updateRetweet(status.isRetweetedByMe());
    }

    private long getStatusID() {
        // "123" becomes 123L; a null or non-numeric argument throws NumberFormatException.
        return Long.valueOf(getArguments().getString(PARAM_TWEET_ID));
    }

    /**
     * Builds a new client on each call, taking the consumer key and secret from resources and the
     * base URL through RestApiModule.endpoint; the access pair is attached afterwards.
     */
    private Twitter getTwitter(String accessToken, String accessSecret) {
        Twitter twitter = new TwitterFactory(
                new ConfigurationBuilder()
                        .setRestBaseURL(RestApiModule.endpoint("https://api.twitter.com/1.1/"))
                        .setOAuthConsumerKey(getString(R.string.twitter_key))
                        .setOAuthConsumerSecret(getString(R.string.twitter_secret)).build()).getInstance();
        twitter.setOAuthAccessToken(new twitter4j.auth.AccessToken(accessToken, accessSecret));
        return twitter;
    }

    private Observable<Boolean> isUserConnectedTwitter() {
        // Emits a single connection flag and never completes. If the manager is not initialized
        // yet, the flag is emitted from its initialization listener instead.
        return Observable.create((Subscriber<? super Boolean> s) -> {
            if (SocialManagerUtils.isSocialNetworkManagerInitialized(this)) {
                s.onNext(SocialManagerUtils.initializeSocialManager(this).getTwitterSocialNetwork().isConnected());
            }
            else {
                SocialNetworkManager socialNetworkManager = SocialManagerUtils.initializeSocialManager(this);
                socialNetworkManager.setOnInitializationCompleteListener(() -> s.onNext(socialNetworkManager.getTwitterSocialNetwork().isConnected()));
            }
        });
    }

    // adds or deletes tweet from favorites list
    // returns true if status added to favorites false otherwise
    private Observable<Boolean> star() {
        return
            RxUtils.async(() -> {
                try {
                    Boolean star;
                    // The toggle direction comes from a fresh fetch rather than mStatus, so
                    // repeated clicks follow the server state; each click makes two API calls.
                    if (mTwitter.showStatus(getStatusID()).isFavorited()) {
                        mTwitter.destroyFavorite(getStatusID());
                        star = false;
                    }
                    else {
                        mTwitter.createFavorite(getStatusID());
                        star = true;
                    }
                    return star;
                }
                catch (TwitterException e) {
                    throw new RuntimeException(e);
                }
            });
    }

    // retweets tweet or removes own retweet
    // returns true if status is retweeted false otherwise
    private Observable<Boolean> retweet() {
       return
            RxUtils.async(() -> {
                try {
                    // The fetched status supplies getCurrentUserRetweetId, the id of the user's
                    // own retweet that destroyStatus must delete rather than the original tweet.
                    Status status = mTwitter.showStatus(getStatusID());
                    Boolean retweet;
                    if (status.isRetweetedByMe()) {
                        mTwitter.destroyStatus(status.getCurrentUserRetweetId());
                        retweet = false;
                    }
                    else {
                        mTwitter.retweetStatus(getStatusID());
                        retweet = true;
                    }
                    return retweet;
                }
                catch (TwitterException e) {
                    throw new RuntimeException(e);
                }
            });
    }

    @Override
    public String getTitle(Context context) {
        // The title comes from the arguments; Utils.nullSafeResult is given the generic tweet
        // string as the alternative.
        return Utils.nullSafeResult(() -> getArguments().getString(PARAM_FEATURE_TITLE),
                              context.getString(R.string.tweet)
        );
    }
}
