/*
 * Holds the display fields of a badge for Jackson JSON mapping. The bio field is filled from
 * "bio", or from "objective" when "bio" is empty. Both private setters store what they receive and
 * then route through setBioOrObjective, so the fallback applies whichever key arrives.
 */
package com.brivivel.android.app.model.profile;

import android.text.TextUtils;

import com.brivivel.android.app.model.profile.tags.BadgeTag;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;

public class BadgeAttributes {
    public String name;

    /**
     * When icon is null it is left out of serialized output, while the other null fields are
     * written.
     */
    @JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
    public String icon;

    public String company;
    public String position;

    public String phone;
    public String email;
    public String website;
    public String address;

    public String bio;

    public List<BadgeTag> tags;

    public BadgeAttributes() {
    }

    public BadgeAttributes(String name, String icon,
                           String company, String position,
                           String phone, String email,
                           String website, String address, String bio,
                           List<BadgeTag> tags) {
        this.name = name;
        this.icon = icon;
        this.company = company;
        this.position = position;
        this.phone = phone;
        this.email = email;
        this.website = website;
        this.address = address;
        this.bio = bio;
        this.tags = tags;
    }

    // falls back to "objective" when "bio" is empty
    @JsonSetter
    public void setBioOrObjective(@JsonProperty("bio") String bio,
                                  @JsonProperty("objective") String objective) {
        // TextUtils.isEmpty treats null and "" alike. For example, bio "" with objective "Find
        // partners" gives bio "Find partners", and if both are empty, bio takes the objective
        // value.
        this.bio = bio;
        if (TextUtils.isEmpty(bio)) {
            this.bio = objective;
        }
    }

    /**
     * Kept so that a bio arriving after the objective can still fall back to it.
     */
    private String objective;

    @JsonSetter
    private void setBio(String bio) {
        // Passes the remembered objective, so an empty bio set after the objective becomes that
        // objective.
        setBioOrObjective(bio, objective);
    }

    @JsonSetter
    private void setObjective(String objective) {
        // Stored before the call so that later bio setters see it. A bio that is already non-empty
        // stays unchanged.
        this.objective = objective;
        setBioOrObjective(bio, objective);
    }

}
