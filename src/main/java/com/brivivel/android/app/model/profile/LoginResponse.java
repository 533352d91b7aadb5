package com.brivivel.android.app.model.profile;

/**
 * Answer of a device login: register when the login made a new profile.
 */
public class LoginResponse {

    public enum Action {
        login,
        register
    }

    public Action action;
}
