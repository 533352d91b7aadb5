/*
 * Holds a list of speakers from JSON and stamps the feature's icon onto each one as its
 * placeholder icon whenever the list is set. The same speakers list serves as items and as
 * bookmarkable items, while the taggable view is a copy.
 */
package com.brivivel.android.app.model.features.guide.list;

import com.brivivel.android.app.model.briefcase.notes.Taggable;
import com.brivivel.android.app.model.features.BookmarkableFeature;
import com.brivivel.android.app.model.features.HasItems;
import com.brivivel.android.app.model.features.HasTaggableItems;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.items.Group;
import com.brivivel.android.app.model.features.items.Speaker;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@JsonPropertyOrder(value = {"icon"})
public class SpeakersFeature
        extends Feature implements
        BookmarkableFeature<Speaker>, HasItems<Speaker>,
        HasTaggableItems {

    public List<Speaker> speakers;
    public List<Group> groups;

    @JsonCreator
    public SpeakersFeature (@JsonProperty("speakers") List<Speaker> speakers,
                            @JsonProperty("icon") String icon){
        // Both fields start empty so they are never null; groups stays empty here because the
        // constructor takes no groups.
        this.speakers = Collections.emptyList();
        this.groups = Collections.emptyList();
        // icon is assigned before setSpeakers because that method copies it onto each speaker.
        this.icon = icon;
        setSpeakers(speakers);
    }

    // A later call stamps the icon held at that moment, not the one from construction, and a null
    // list becomes empty.
    @JsonProperty("speakers")
    public void setSpeakers(List<Speaker> speakers){
        if (speakers == null) {
            this.speakers = Collections.emptyList();
        } else {
            this.speakers = speakers;
            for (Speaker speaker: this.speakers){
                speaker.placeholderIcon = this.icon;
            }
        }
    }

    @Override
    public List<Speaker> getItems() {
        return speakers;
    }

    @Override
    public List<Speaker> getBookmarkableItems() {
        return speakers;
    }

    @Override
    public List<Taggable> getTaggableItems() {
        return speakers == null ? Collections.<Taggable>emptyList() : new ArrayList<>(speakers);
    }
}
