package com.brivivel.android.app.model.config;

/**
 * The look of the application's header and home screen. header is one of "text", "banner",
 * "icon-color", "icon-icon"; homeType "list" shows the guide home as a list.
 */
public class Appearance {
    public String header;
    public String color;
    public String headline;
    public String dates;
    public String location;
    public String subtitle;
    public String label;
    public String homeType;
    public boolean framed;
    public Image icon;
    public Image banner;
}
