// Stand-in for AndroidSocialNetworks' SocialNetwork (com.androidsocialnetworks.lib): never connected; every request reports through its listener that it failed.
package com.androidsocialnetworks.lib;

import com.androidsocialnetworks.lib.listener.OnCheckIsFriendCompleteListener;
import com.androidsocialnetworks.lib.listener.OnLoginCompleteListener;
import com.androidsocialnetworks.lib.listener.OnPostingCompleteListener;
import com.androidsocialnetworks.lib.listener.OnRequestAddFriendCompleteListener;
import com.androidsocialnetworks.lib.listener.OnRequestRemoveFriendCompleteListener;
import com.androidsocialnetworks.lib.listener.OnRequestSocialPersonCompleteListener;
import com.androidsocialnetworks.lib.listener.SocialNetworkListener;

import java.io.File;

public class SocialNetwork {
    private final int mId;
    private final String mName;
    private OnLoginCompleteListener mOnLoginCompleteListener;
    private OnRequestSocialPersonCompleteListener mOnRequestCurrentPersonCompleteListener;

    SocialNetwork(int id, String name) {
        mId = id;
        mName = name;
    }

    public int getID() {
        return mId;
    }

    public boolean isConnected() {
        return false;
    }

    public AccessToken getAccessToken() {
        return new AccessToken(null, null);
    }

    public void logout() {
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

    /** Posts with no listener to tell; not connected, so nothing is posted. */
    public void requestPostMessage(String message) {
    }

    public void requestPostMessage(String message, OnPostingCompleteListener listener) {
        fail(listener, "SocialNetwork.REQUEST_POST_MESSAGE", "Not connected to " + mName);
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
