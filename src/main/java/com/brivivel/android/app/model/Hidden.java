/*
 * Marks an item as visible or hidden: shown() leaves status false with by and reason unset,
 * hidden(reason) sets status true with by "me", and a bare JSON boolean becomes status through the
 * @JsonCreator constructor.
 */
package com.brivivel.android.app.model;

import com.fasterxml.jackson.annotation.JsonCreator;

@SuppressWarnings("unused")
public class Hidden {

    public boolean status;
    public String by;
    public String reason;

    public static Hidden shown() {
        return new Hidden();
    }

    public static Hidden hidden(String reason) {
        Hidden hidden = new Hidden();
        hidden.status = true;
        hidden.by = "me";
        hidden.reason = reason;
        return hidden;
    }

    public Hidden() {

    }

    @JsonCreator
    public Hidden(boolean status) {
        this.status = status;
    }
}
