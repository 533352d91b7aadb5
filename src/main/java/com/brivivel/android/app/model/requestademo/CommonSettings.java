/*
 * Reads the JSON key show_powered_by into the flag showPoweredBy.
 */
package com.brivivel.android.app.model.requestademo;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CommonSettings {

    @JsonProperty("show_powered_by")
    public boolean showPoweredBy;
}
