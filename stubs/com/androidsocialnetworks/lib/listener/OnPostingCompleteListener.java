// Stand-in for AndroidSocialNetworks' OnPostingCompleteListener (com.androidsocialnetworks.lib.listener): the outcome of a post.
package com.androidsocialnetworks.lib.listener;

public interface OnPostingCompleteListener extends SocialNetworkListener {
    void onPostSuccessfully(int socialNetworkID);
}
