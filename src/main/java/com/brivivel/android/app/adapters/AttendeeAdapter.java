/*
 * Shows attendees as rows, reusing the speaker item layout, on top of a base adapter that also
 * tracks bookmarks for the given event id. The base class builds each row and passes its holder
 * and Attendee to bindView, which adds the bookmark marker and fills the photo and texts from the
 * attendee's badge attributes.
 */
package com.brivivel.android.app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.repository.HelperRepository;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.BookmarkableItemAdapter;
import com.brivivel.conversionsgoogle.R;

import java.util.List;

public class AttendeeAdapter extends BookmarkableItemAdapter<Attendee, AttendeeAdapter.AttendeeViewHolder> {

    /**
     * Passes a null entry list, so the adapter starts with no attendees of its own.
     */
    public AttendeeAdapter(Context context, HelperRepository repository, final String eventId) {
        this(context, null, repository, eventId);
    }

    public AttendeeAdapter(Context context, List<Attendee> entries, HelperRepository repository, final String eventId) {
        super(context, R.layout.adapter_item_speaker, entries, AttendeeViewHolder.class, repository, eventId);
    }

    @Override
    protected void bindView(AttendeeViewHolder holder, Attendee entry, int position, View convertView, ViewGroup parent) {
        super.bindView(holder, entry, position, convertView, parent);

        updateBookmarkIcon(entry, holder.name);

        BadgeAttributes attributes = entry.badge.attrs;

        Utils.loadAvatarOrDefault(getContext(),
                attributes.icon, holder.photo);

        Utils.setValueOrHide(attributes.name, holder.name);
        Utils.setValueOrHide(attributes.company, holder.company);
        Utils.setValueOrHide(attributes.position, holder.position);
    }

    /**
     * Fields stay package-private so the injector in the same package can assign them.
     */
    public static class AttendeeViewHolder {

        ImageView photo;
        TextView name;
        TextView company;
        TextView position;
    }
}
