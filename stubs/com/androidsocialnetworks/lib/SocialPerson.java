// Stand-in for AndroidSocialNetworks' SocialPerson (com.androidsocialnetworks.lib): a person's account on a social network.
package com.androidsocialnetworks.lib;

public class SocialPerson {
    public String id;
    public String name;
    public String avatarURL;
    public String profileURL;
    public String nickname;
}
