// Stand-in for AndroidSocialNetworks' OnRequestRemoveFriendCompleteListener (com.androidsocialnetworks.lib.listener): the outcome of a remove-friend request.
package com.androidsocialnetworks.lib.listener;

public interface OnRequestRemoveFriendCompleteListener extends SocialNetworkListener {
    void onRequestRemoveFriendComplete(int socialNetworkID, String userID);
}
