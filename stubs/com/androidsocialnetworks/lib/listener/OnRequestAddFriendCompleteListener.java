// Stand-in for AndroidSocialNetworks' OnRequestAddFriendCompleteListener (com.androidsocialnetworks.lib.listener): the outcome of a add-friend request.
package com.androidsocialnetworks.lib.listener;

public interface OnRequestAddFriendCompleteListener extends SocialNetworkListener {
    void onRequestAddFriendComplete(int socialNetworkID, String userID);
}
