// Stand-in for AndroidSocialNetworks' AccessToken (com.androidsocialnetworks.lib): a network's OAuth token and secret.
package com.androidsocialnetworks.lib;

public class AccessToken {
    public final String token;
    public final String secret;

    public AccessToken(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }
}
