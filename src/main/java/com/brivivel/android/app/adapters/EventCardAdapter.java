/*
 * Renders event cards from EventCardTuple pairs: the second element supplies the event's name,
 * dates, venue and icon, and the first supplies the attendee state behind the check-in marker.
 * bindView fills the texts, loads a rounded icon or a placeholder through Picasso, and resets the
 * three state markers on each bind.
 */
package com.brivivel.android.app.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.android.app.adapters.base.ImmutableListCustomViewAdapter;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.transformation.RoundedTransformation;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conversionsgoogle.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class EventCardAdapter extends ImmutableListCustomViewAdapter<ReactiveDataFacade.EventCardTuple, EventCardAdapter.ViewHolder> {

    public EventCardAdapter(Context context, List<ReactiveDataFacade.EventCardTuple> eventCards) {
        super(context, R.layout.adapter_item_event_card, eventCards, ViewHolder.class);
    }

    @Override
    protected void bindView(final ViewHolder holder, final ReactiveDataFacade.EventCardTuple entry, final int position,
                            final View convertView, final ViewGroup parent) {

        Utils.setValueOrHide(entry.second.name, holder.name);

        // The date text is built from the event's start and end dates by Utils.getDateSpan.
        Utils.setValueOrHide(Utils.getDateSpan(getContext(), entry.second.startDate, entry.second.endDate),
                             holder.date);

        Utils.setValueOrHide(entry.second.venue, holder.location);

        // The crop URL is loaded only when icon, origin and cropUrl are all present and cropUrl is
        // non-empty. That branch rounds with round_radius minus event_icon_border, with 0 as the
        // second argument.
        if ( entry.second.icon != null && entry.second.icon.origin != null && !TextUtils.isEmpty( entry.second.icon.origin.cropUrl ) ) {
            Picasso.with( getContext() )
                   .load( entry.second.icon.origin.cropUrl )
                   .placeholder( R.drawable.placeholder_event )
                   .fit()
                   .transform( new RoundedTransformation( getContext().getResources().getDimensionPixelSize( R.dimen.round_radius ) -
                                                  getContext().getResources().getDimensionPixelSize( R.dimen.event_icon_border ),
                                                  0 ) )
                   .into( holder.icon );

        } else {
            // Without a usable URL the placeholder drawable itself is loaded, rounded with the
            // full round_radius.
            Picasso.with( getContext() )
                   .load( R.drawable.placeholder_event )
                   .fit()
                   .transform( new RoundedTransformation( getContext().getResources().getDimensionPixelSize( R.dimen.round_radius ), 0 ) )
                   .into( holder.icon );
        }

        //hiding if not checkined
        holder.checkinedImageView.setVisibility( View.GONE );

        // All three markers are set to GONE on every bind, so a reused row never keeps a marker
        // from its previous event; only the check-in marker can become visible again here.
        holder.unlockedImageView.setVisibility( View.GONE );

        holder.eventbriteImageView.setVisibility(View.GONE);

        // Shown only when the tuple has an attendee and that attendee is checked in; a null
        // attendee leaves it hidden.
        if ( entry.first.attendee != null && entry.first.attendee.checkedIn ) {
            holder.checkinedImageView.setVisibility( View.VISIBLE );
        }
    }

    public static class ViewHolder {
        public ImageView icon;

        public TextView name;
        public TextView date;
        public TextView location;

        //state images
        public View checkinedImageView;
        public View unlockedImageView;
        public View eventbriteImageView;
    }
}
