/*
 * A conference day with its date and sessions; getItems returns the sessions.
 */
package com.brivivel.android.app.model.features.items;

import java.util.Date;
import java.util.List;

public class Day {
    public String id;
    public Date date;
    public List<Session> sessions;

    public List<Session> getItems() {
        return sessions;
    }
}
