/*
 * Shows a group of recently joined attendees as a row of badge cards, each with name, company,
 * position and avatar. The base recent-item holder calls createItemView to build a card and
 * bindRecentView to fill it with one Attendee. The title counts the people in the group, and both
 * the extra last page and the bottom button lead to the full attendee list.
 */
package com.brivivel.android.app.adapters.timeline;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.android.app.fragments.AttendeeFragment;
import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragmentBuilder;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.model.timeline.recent.RecentItem;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conversionsgoogle.R;
import com.squareup.picasso.Picasso;

public class RecentAttendeesViewHolder extends BaseRecentItemViewHolder<Attendee> {

    public RecentAttendeesViewHolder(BaseSocialContentAdapter adapter) {
        super(adapter);
    }

    @Override
    public String getTitle(RecentItem<Attendee> group) {
        // The count is passed twice: once to choose the plural form and once as the format
        // argument, so 3 attendees gives the plural text with 3 filled in.
        int size = group.getItems().size();
        return getAdapterContext().getResources().getQuantityString(R.plurals.d_people_joined, size, size);
    }

    @Override
    public String getBottomButtonText() {
        return getAdapterContext().getString(R.string.show_all);
    }

    @Override
    public int getMoreLayoutResource() {
        return R.layout.social2_item_recent_badges_last_page;
    }

    @Override
    public void handleMoreItemsClick() {
        getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity().switchContent(
                AttendeeFragment.newInstance()
        );
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the base holder decides where the card is added.
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.layout_timeline_badge, parent, false);

        // The same small_margin value is used as padding on all four sides, inside the border
        // background.
        int padding = parent.getContext().getResources().getDimensionPixelSize(R.dimen.small_margin);
        view.setPadding(padding, padding, padding, padding);
        Utils.setupBackgroundResource(view, R.drawable.border);
        View time = view.findViewById(R.id.time_text_view);
        // INVISIBLE rather than GONE keeps the space of the time field, so the card's layout stays
        // the same size while no time is shown.
        time.setVisibility(View.INVISIBLE);

        return view;
    }

    @Override
    public void bindRecentView(View view, final Attendee entry) {
        final TextView name = (TextView) view.findViewById(R.id.name_text_view);
        final TextView position = (TextView) view.findViewById(R.id.position_text_view);
        final TextView company = (TextView) view.findViewById(R.id.company_text_view);
        final ImageView icon = (ImageView) view.findViewById(R.id.badge_icon);

        // On a null entry, or one with no badge or badge attributes, the views are left as they
        // are and no click listener is set.
        if (entry == null) {
            return;
        }

        if (entry.badge == null || entry.badge.attrs == null) {
            return;
        }

        BadgeAttributes attrs = entry.badge.attrs;
        Utils.setValueOrHide(attrs.name, name);
        Utils.setValueOrHide(attrs.company, company);
        Utils.setValueOrHide(attrs.position, position);

        // An empty icon string becomes null, because Picasso rejects an empty path but shows the
        // placeholder for a null one.
        String iconUrl = TextUtils.isEmpty(attrs.icon) ? null : attrs.icon;
        Picasso.with(view.getContext())
                .load(iconUrl)
                .placeholder(R.drawable.no_avatar)
                .error(R.drawable.no_avatar)
                .into(icon);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile is opened by the attendee id captured from this bind, not from later
                // state.
                AttendeeProfileFragmentBuilder builder = new AttendeeProfileFragmentBuilder(entry.id);
                adapter.getSocialAdapterContainer().getBaseActivity().switchContent(builder.build());
            }
        });
    }

    @Override
    protected int getIconResource() {
        return R.drawable.ic_timeline_icon_recent_people;
    }
}
