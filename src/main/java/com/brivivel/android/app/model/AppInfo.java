/*
 * Plain data for one app, with a nested Settings object for password protection and its
 * credentials.
 */
package com.brivivel.android.app.model;

public class AppInfo {
    public String apiKey;
    public String name;
    public String splashUrl;
    public boolean isSocial;
    public boolean isMulti;
    public Settings settings;

    public static class Settings {
        public boolean passwordProtection;
        public String username;
        public String password;
        public String email;

        public Settings() {
            // for jackson
        }

        /**
         * Sets all four values at once; the credentials are stored even when passwordProtection is
         * false.
         */
        public Settings(boolean passwordProtection, String username, String password, String email) {
            this.passwordProtection = passwordProtection;
            this.username = username;
            this.password = password;
            this.email = email;
        }
    }
}
