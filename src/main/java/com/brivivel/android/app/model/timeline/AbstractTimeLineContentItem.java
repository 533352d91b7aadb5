/*
 * Base class for timeline content items that Jackson decodes polymorphically: the "type" property
 * value "post", "display-group", "photo" or "quick-poll-entry" picks the subclass. Each item
 * carries a server id and revision plus two local-only fields, a sending status and a fake flag,
 * which JSON ignores. Subclasses supply the content entry through getContent.
 */
package com.brivivel.android.app.model.timeline;

import com.brivivel.android.app.data.Identifiable;
import com.brivivel.android.app.model.timeline.quickpoll.QuickPollTimeLineItem;
import com.brivivel.android.app.providers.timeline.SendingStatus;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonSubTypes({
        @JsonSubTypes.Type(value = TimeLinePost.class, name = "post"),
        @JsonSubTypes.Type(value = TimeLineDisplayGroup.class, name = "display-group"),
        @JsonSubTypes.Type(value = TimeLinePhoto.class, name = "photo"),
        @JsonSubTypes.Type(value = QuickPollTimeLineItem.class, name = "quick-poll-entry"),
})
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
public abstract class AbstractTimeLineContentItem implements Identifiable, TimeLineItem {

    public String id;
    public String rev;


    /* -- local info attrs */

    @JsonIgnore
    public SendingStatus status = SendingStatus.NONE;

    // Like status, fake is never read from or written to JSON and exists only on the device.
    @JsonIgnore
    public boolean fake = false;

    @Override
    public String getId() {
        return id;
    }

    // Each subclass returns its own content entry.
    public abstract AbstractTimeLineContentEntry getContent();

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AbstractTimeLineContentItem)) return false;

        AbstractTimeLineContentItem item = (AbstractTimeLineContentItem) o;

        // The local status and fake flag take part in equality, so the same id and rev in a
        // different sending state compare unequal. Subclass fields are not compared.
        if (fake != item.fake) return false;
        if (id != null ? !id.equals(item.id) : item.id != null) return false;
        if (rev != null ? !rev.equals(item.rev) : item.rev != null) return false;
        if (status != item.status) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (rev != null ? rev.hashCode() : 0);
        // hashCode assumes status is non-null (it defaults to SendingStatus.NONE), whereas equals
        // compares it by reference.
        result = 31 * result + status.hashCode();
        result = 31 * result + (fake ? 1 : 0);
        return result;
    }
}
