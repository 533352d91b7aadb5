// Stand-in for AndroidSocialNetworks' SocialNetwork (com.androidsocialnetworks.lib): a sign-in signs the phone in at
// once to the network's one stand-in account (ACCOUNTS), its token kept in the app's preferences as the library keeps
// it. Twitter posts (a photo too) through twitter4j to `brivivel.endpoint`; the other networks have no server here, so
// a post to them is only reported to the listener as sent. Friends are kept per network in the same preferences.
// A request of a network that is not signed in reports through its listener that it failed.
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
import java.util.HashSet;
import java.util.Set;

import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.conf.ConfigurationBuilder;

public class SocialNetwork {
    /** The stand-in account of each network, by id (Twitter 1, LinkedIn 2, Google+ 3, Facebook 4): id, name, nickname, profile URL. */
    private static final String[][] ACCOUNTS = {null,
            {"tw-5001", "Sam Rivers", "brivivelapp", "https://twitter.com/brivivelapp"},
            {"li-5002", "Sam Rivers", "samrivers", "https://www.linkedin.com/in/samrivers"},
            {"gp-5003", "Sam Rivers", "samrivers", "https://plus.google.com/gp-5003"},
            {"fb-5004", "Sam Rivers", "sam.rivers", "https://www.facebook.com/sam.rivers"}};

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

    /** Signs in to the network's stand-in account, as its sign-in page would; the listener hears it on the main thread. */
    public void requestLogin(OnLoginCompleteListener listener) {
        String account = ACCOUNTS[mId][0];
        mAccounts.edit().putString(mName + ".token", account + "-token").putString(mName + ".secret", account + "-secret").commit();
        answer(listener, () -> listener.onLoginSuccess(mId));
    }

    public void requestCurrentPerson() {
        requestCurrentPerson(mOnRequestCurrentPersonCompleteListener);
    }

    public void requestCurrentPerson(OnRequestSocialPersonCompleteListener listener) {
        if (signedOut(listener, "SocialNetwork.REQUEST_GET_CURRENT_PERSON")) {
            return;
        }
        SocialPerson person = new SocialPerson();
        person.id = ACCOUNTS[mId][0];
        person.name = ACCOUNTS[mId][1];
        person.nickname = ACCOUNTS[mId][2];
        person.profileURL = ACCOUNTS[mId][3];
        answer(listener, () -> listener.onRequestSocialPersonSuccess(mId, person));
    }

    /** Posts with no listener to tell. */
    public void requestPostMessage(String message) {
        requestPostMessage(message, null);
    }

    /** Twitter posts the message as a tweet; the listener hears of it on the main thread. */
    public void requestPostMessage(String message, OnPostingCompleteListener listener) {
        post(new StatusUpdate(message), "SocialNetwork.REQUEST_POST_MESSAGE", listener);
    }

    public void requestPostPhoto(File photo, String message, OnPostingCompleteListener listener) {
        post(new StatusUpdate(message).media(photo), "SocialNetwork.REQUEST_POST_PHOTO", listener);
    }

    private void post(StatusUpdate update, String requestID, OnPostingCompleteListener listener) {
        if (signedOut(listener, requestID)) {
            return;
        }
        if (mConsumerKey == null) {
            answer(listener, () -> listener.onPostSuccessfully(mId));
            return;
        }
        new Thread(() -> {
            try {
                twitter().updateStatus(update);
                answer(listener, () -> listener.onPostSuccessfully(mId));
            } catch (TwitterException e) {
                answer(listener, () -> fail(listener, requestID, e.getErrorMessage()));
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

    public void requestAddFriend(String userID, OnRequestAddFriendCompleteListener listener) {
        if (!signedOut(listener, "SocialNetwork.REQUEST_ADD_FRIEND")) {
            Set<String> friends = friends();
            friends.add(userID);
            mAccounts.edit().putStringSet(mName + ".friends", friends).commit();
            answer(listener, () -> listener.onRequestAddFriendComplete(mId, userID));
        }
    }

    public void requestRemoveFriend(String userID, OnRequestRemoveFriendCompleteListener listener) {
        if (!signedOut(listener, "SocialNetwork.REQUEST_REMOVE_FRIEND")) {
            Set<String> friends = friends();
            friends.remove(userID);
            mAccounts.edit().putStringSet(mName + ".friends", friends).commit();
            answer(listener, () -> listener.onRequestRemoveFriendComplete(mId, userID));
        }
    }

    public void requestCheckIsFriend(String userID, OnCheckIsFriendCompleteListener listener) {
        if (!signedOut(listener, "SocialNetwork.REQUEST_CHECK_IS_FRIEND")) {
            boolean friend = friends().contains(userID);
            answer(listener, () -> listener.onCheckIsFriendComplete(mId, userID, friend));
        }
    }

    private Set<String> friends() {
        return new HashSet<>(mAccounts.getStringSet(mName + ".friends", new HashSet<>()));
    }

    // Every request is answered at once (on the main thread's next turn), so there is never one left to cancel.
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

    /** True, after telling the listener, when the network is not signed in. */
    private boolean signedOut(SocialNetworkListener listener, String requestID) {
        boolean out = !isConnected();
        if (out) {
            answer(listener, () -> fail(listener, requestID, "Not connected to " + mName));
        }
        return out;
    }

    /** The listener (if any) hears the answer on the main thread, as the library answers. */
    private static void answer(Object listener, Runnable call) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(call);
        }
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
