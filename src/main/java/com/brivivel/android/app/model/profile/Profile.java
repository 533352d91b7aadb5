/*
 * Plain profile record holding id, revision, social and settings string maps, a creation date and
 * a ban flag.
 */
package com.brivivel.android.app.model.profile;

import com.brivivel.android.app.utils.JsonUtils;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.Date;
import java.util.Map;

public class Profile {
    public String id;
    public String rev;
    public Map<String, String> social;
    public Map<String, String> settings;
    /**
     * Applies to createdAt despite the blank line and parses it with
     * JsonUtils.FullDateDeserializer.
     */
    @JsonDeserialize(as = Date.class, using = JsonUtils.FullDateDeserializer.class)

    public Date createdAt;
    public boolean isBanned;
}
