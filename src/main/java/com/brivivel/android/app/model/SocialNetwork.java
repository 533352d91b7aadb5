package com.brivivel.android.app.model;

/**
 * The networks a profile can be connected to. The order is the order of the switches in
 * SocialPanelFragment; name() is the key in Profile.social and Profile.settings.
 */
public enum SocialNetwork {
    brivivel,
    twitter,
    facebook,
    google,
    linkedin
}
