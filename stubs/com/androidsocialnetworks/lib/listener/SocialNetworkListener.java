// Stand-in for AndroidSocialNetworks' SocialNetworkListener (com.androidsocialnetworks.lib.listener): how a request reports a failure.
package com.androidsocialnetworks.lib.listener;

public interface SocialNetworkListener {
    void onError(int socialNetworkID, String requestID, String errorMessage, Object data);
}
