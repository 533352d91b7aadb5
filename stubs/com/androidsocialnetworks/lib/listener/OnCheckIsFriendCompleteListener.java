// Stand-in for AndroidSocialNetworks' OnCheckIsFriendCompleteListener (com.androidsocialnetworks.lib.listener): the outcome of a is-friend check.
package com.androidsocialnetworks.lib.listener;

public interface OnCheckIsFriendCompleteListener extends SocialNetworkListener {
    void onCheckIsFriendComplete(int socialNetworkID, String userID, boolean isFriend);
}
