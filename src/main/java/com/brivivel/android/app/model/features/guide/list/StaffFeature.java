/*
 * Reads the speaker list from a "members" JSON key instead of "speakers" and reuses all of
 * SpeakersFeature's setup.
 */
package com.brivivel.android.app.model.features.guide.list;

import com.brivivel.android.app.model.features.items.Speaker;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

@JsonPropertyOrder(value = {"icon"})
public class StaffFeature extends SpeakersFeature{

    @JsonCreator
    public StaffFeature(@JsonProperty("members") List<Speaker> speakers,
                        @JsonProperty("icon") String icon){
        super(speakers, icon);
    }

    // Routes through setSpeakers, so each member still gets the icon as its placeholder and a null
    // list becomes empty.
    @JsonProperty ("members")
    public void setMembers(List<Speaker> speakers){
        super.setSpeakers(speakers);
    }

}
