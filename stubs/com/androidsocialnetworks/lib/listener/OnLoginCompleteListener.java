// Stand-in for AndroidSocialNetworks' OnLoginCompleteListener (com.androidsocialnetworks.lib.listener): the outcome of a login.
package com.androidsocialnetworks.lib.listener;

public interface OnLoginCompleteListener extends SocialNetworkListener {
    void onLoginSuccess(int socialNetworkID);
}
