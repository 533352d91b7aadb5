// Stand-in for AndroidSocialNetworks' SocialNetworkException (com.androidsocialnetworks.lib): a social network request that cannot run.
package com.androidsocialnetworks.lib;

public class SocialNetworkException extends RuntimeException {
    public SocialNetworkException(String message) {
        super(message);
    }
}
