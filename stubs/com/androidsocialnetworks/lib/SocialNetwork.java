// Stand-in for AndroidSocialNetworks' SocialNetwork (com.androidsocialnetworks.lib): it signs in nowhere, so a network is
// connected only when a test has said so (connectForTest); then Twitter posts through twitter4j to `brivivel.endpoint`.
// Every other request reports through its listener that it failed.
package com.androidsocialnetworks.lib;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.androidsocialnetworks.lib.listener.OnCheckIsFriendCompleteListener;
import com.androidsocialnetworks.lib.listener.OnLoginCompleteListener;
import com.androidsocialnetworks.lib.listener.OnPostingCompleteListener;
import com.androidsocialnetworks.lib.listener.OnRequestAddFriendCompleteListener;
import com.androidsocialnetworks.lib.listener.OnRequestRemoveFriendCompleteListener;
import com.androidsocialnetworks.lib.listener.OnRequestSocialPersonCompleteListener;
import com.androidsocialnetworks.lib.listener.SocialNetworkListener;

import java.io.File;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.conf.ConfigurationBuilder;

public class SocialNetwork {
    private final int mId;
    private final String mName;
    private final SharedPreferences mAccounts;
    private final String mConsumerKey;
    private final String mConsumerSecret;
    private OnLoginCompleteListener mOnLoginCompleteListener;
    private OnRequestSocialPersonCompleteListener mOnRequestCurrentPersonCompleteListener;

    SocialNetwork(int id, String name, SharedPreferences accounts, String consumerKey, String consumerSecret) {
        mId = id;
        mName = name;
        mAccounts = accounts;
        mConsumerKey = consumerKey;
        mConsumerSecret = consumerSecret;
    }

    public int getID() {
        return mId;
    }

    public boolean isConnected() {
        return mAccounts.contains(mName + ".token");
    }

    public AccessToken getAccessToken() {
        return new AccessToken(mAccounts.getString(mName + ".token", null), mAccounts.getString(mName + ".secret", null));
    }

    /** The account a finished sign-in would leave. Only a test calls this: the stand-in itself signs in nowhere. */
    public void connectForTest(AccessToken token) {
        mAccounts.edit().putString(mName + ".token", token.token).putString(mName + ".secret", token.secret).commit();
    }

    public void logout() {
        mAccounts.edit().remove(mName + ".token").remove(mName + ".secret").commit();
    }

    public void setOnLoginCompleteListener(OnLoginCompleteListener listener) {
        mOnLoginCompleteListener = listener;
    }

    public void setOnRequestCurrentPersonCompleteListener(OnRequestSocialPersonCompleteListener listener) {
        mOnRequestCurrentPersonCompleteListener = listener;
    }

    public void requestLogin() {
        requestLogin(mOnLoginCompleteListener);
    }

    public void requestLogin(OnLoginCompleteListener listener) {
        fail(listener, "SocialNetwork.REQUEST_LOGIN", "Sign-in with " + mName + " is not available");
    }

    public void requestCurrentPerson() {
        requestCurrentPerson(mOnRequestCurrentPersonCompleteListener);
    }

    public void requestCurrentPerson(OnRequestSocialPersonCompleteListener listener) {
        fail(listener, "SocialNetwork.REQUEST_GET_CURRENT_PERSON", "Not connected to " + mName);
    }

    /** Posts with no listener to tell. */
    public void requestPostMessage(String message) {
        requestPostMessage(message, null);
    }

    /** A connected Twitter account posts the message as a tweet, and the listener hears of it on the main thread. */
    public void requestPostMessage(String message, OnPostingCompleteListener listener) {
        if (mConsumerKey == null || !isConnected()) {
            fail(listener, "SocialNetwork.REQUEST_POST_MESSAGE", "Not connected to " + mName);
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                twitter().updateStatus(message);
                if (listener != null) {
                    main.post(() -> listener.onPostSuccessfully(mId));
                }
            } catch (TwitterException e) {
                main.post(() -> fail(listener, "SocialNetwork.REQUEST_POST_MESSAGE", e.getErrorMessage()));
            }
        }).start();
    }

    private Twitter twitter() {
        ConfigurationBuilder conf = new ConfigurationBuilder()
                .setOAuthConsumerKey(mConsumerKey).setOAuthConsumerSecret(mConsumerSecret);
        String base = System.getProperty("brivivel.endpoint");
        if (base != null) {
            conf.setRestBaseURL(base.replaceAll("/$", "") + "/1.1/");
        }
        AccessToken token = getAccessToken();
        Twitter twitter = new TwitterFactory(conf.build()).getInstance();
        twitter.setOAuthAccessToken(new twitter4j.auth.AccessToken(token.token, token.secret));
        return twitter;
    }

    public void requestPostPhoto(File photo, String message, OnPostingCompleteListener listener) {
        fail(listener, "SocialNetwork.REQUEST_POST_PHOTO", "Not connected to " + mName);
    }

    public void requestAddFriend(String userID, OnRequestAddFriendCompleteListener listener) {
        fail(listener, "SocialNetwork.REQUEST_ADD_FRIEND", "Not connected to " + mName);
    }

    public void requestRemoveFriend(String userID, OnRequestRemoveFriendCompleteListener listener) {
        fail(listener, "SocialNetwork.REQUEST_REMOVE_FRIEND", "Not connected to " + mName);
    }

    public void requestCheckIsFriend(String userID, OnCheckIsFriendCompleteListener listener) {
        fail(listener, "SocialNetwork.REQUEST_CHECK_IS_FRIEND", "Not connected to " + mName);
    }

    // Every request is answered at once, so there is never one left to cancel.
    public void cancelLoginRequest() {
    }

    public void cancelGetCurrentSocialPersonRequest() {
    }

    public void cancelGetSocialPersonRequest() {
    }

    public void cancelPostMessageRequest() {
    }

    public void cancelPostPhotoRequest() {
    }

    public void cancelCheckIsFriendRequest() {
    }

    public void cancelAddFriendRequest() {
    }

    public void cancelRemoveFriendRequest() {
    }

    private void fail(SocialNetworkListener listener, String requestID, String errorMessage) {
        if (listener != null) {
            listener.onError(mId, requestID, errorMessage, null);
        }
    }

    @Override
    public String toString() {
        return mName;
    }
}
