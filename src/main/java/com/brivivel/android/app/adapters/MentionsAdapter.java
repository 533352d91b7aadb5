/*
 * Lists attendees as rows showing name, company, position and a rounded avatar, and narrows them
 * by name through MentionsFilter. origin holds the full list that filtering searches, while the
 * rows shown may be a subset of it. An outside call to swap replaces origin, but publishResults
 * swaps in the filtered list and then restores origin, so each later query searches the full list
 * again. Filtering is an RxJava chain that runs over origin and blocks until it has the one
 * resulting list.
 */
package com.brivivel.android.app.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.android.app.adapters.base.ImmutableListCustomViewAdapter;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.transformation.RoundedTransformation;
import com.brivivel.android.app.utils.MentionsHelper;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conversionsgoogle.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import rx.Observable;

public class MentionsAdapter extends ImmutableListCustomViewAdapter<Attendee, MentionsAdapter.MentionsViewHolder> implements Filterable {

    MentionsHelper mMentionsHelper;

    /**
     * This is the full list that queries search; it is updated by swap and by the constructor, and
     * publishResults resets it after each swap it makes.
     */
    List<Attendee> origin;
    private final Filter mFilter;

    /**
     * The constructor is private, so instances are created only here.
     */
    public static MentionsAdapter create(Context context, List<Attendee> attendees) {
        return new MentionsAdapter(context, attendees);
    }

    private MentionsAdapter(Context context, List<Attendee> attendees) {
        super(context, R.layout.adapter_item_mention, attendees, MentionsAdapter.MentionsViewHolder.class);
        mMentionsHelper = new MentionsHelper(context);
        origin = attendees;
        // One filter is built for each adapter and then reused by getFilter.
        mFilter = createFilter();
    }

    @Override
    public void swap(List<Attendee> items) {
        origin = items;
        super.swap(items);
    }

    @Override
    protected void bindView(MentionsAdapter.MentionsViewHolder holder,
                            Attendee model,
                            int position,
                            View row,
                            ViewGroup parent) {

        Utils.setValueOrHide(model.getSafeName(), holder.nameView);
        Utils.setValueOrHide(model.badge.attrs.company, holder.companyView);
        Utils.setValueOrHide(model.badge.attrs.position, holder.positionView);

        // avatarUrl defaults to null when the lookup yields nothing, and both null and empty
        // strings fall through to the no-avatar branch.
        final String avatarUrl = Utils.nullSafe(() -> model.badge.attrs.icon, null);

        if (!TextUtils.isEmpty(avatarUrl)) {
            // The first argument to RoundedTransformation is round_radius minus event_icon_border
            // and the second is event_icon_border; the same pair is used in the fallback branch
            // below.
            Picasso.with(getContext())
                    .load(avatarUrl)
                    .placeholder(R.drawable.no_avatar)
                    .error(R.drawable.no_avatar)
                    .fit()
                    .transform(new RoundedTransformation(
                            getContext().getResources().getDimensionPixelSize(R.dimen.round_radius) -
                                    getContext().getResources().getDimensionPixelSize(R.dimen.event_icon_border),
                            getContext().getResources().getDimensionPixelSize(R.dimen.event_icon_border)))
                    .into(holder.iconView);
        } else {
            // Without a URL, the no_avatar drawable itself is loaded through the same fit and
            // transformation, so it is rounded the same way as a fetched avatar.
            Picasso.with(getContext())
                    .load(R.drawable.no_avatar)
                    .fit()
                    .transform(new RoundedTransformation(
                            getContext().getResources().getDimensionPixelSize(R.dimen.round_radius) -
                                    getContext().getResources().getDimensionPixelSize(R.dimen.event_icon_border),
                            getContext().getResources().getDimensionPixelSize(R.dimen.event_icon_border)))
                    .into(holder.iconView);
        }
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    private Filter createFilter() {
        return new MentionsAdapter.MentionsFilter(this);
    }

    public static class MentionsViewHolder {
        ImageView iconView;
        TextView nameView;
        TextView positionView;
        TextView companyView;
    }

    /**
     * Narrows the shown rows to the attendees of origin whose name contains the query; origin
     * itself is kept, so a shorter query widens the list again.
     */
    static class MentionsFilter extends Filter {
        /**
         * This is the adapter whose origin is read and whose rows are replaced.
         */
        private final MentionsAdapter mAdapter;

        MentionsFilter(MentionsAdapter adapter) {
            mAdapter = adapter;
        }

        /**
         * An empty or null query matches everyone; otherwise the match is a lower-cased substring
         * test with only the query trimmed, so " ann " matches "Joanna". The result is boxed as a
         * Boolean so it can pass through the raw Func1 wrapper.
         */
        static Boolean filterAttendee(CharSequence query, Attendee attendee) {
            return TextUtils.isEmpty(query)
                    || attendee.getSafeName().toLowerCase().contains(query.toString().toLowerCase().trim());
        }

        /**
         * count mirrors the list size, so an empty list gives a count of 0.
         */
        static FilterResults transformList(List<Attendee> attendees) {
            final FilterResults results = new FilterResults();
            results.values = attendees;
            results.count = attendees.size();
            return results;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            return (FilterResults) Observable.from(mAdapter.origin)
                    .filter(MentionsFilterAttendeeFunc.of(constraint))
                    .toList()
                    .map(MentionsFilterListFunc.get())
                    .toBlocking()
                    .first();
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The overridden swap overwrites origin with the filtered list, so origin is saved
            // first and restored afterwards. For example, with 10 attendees and a query that
            // matches 3, origin would otherwise shrink to 3, and the next query would search only
            // those 3.
            final List<Attendee> origin = mAdapter.origin;
            mAdapter.swap((List<Attendee>) results.values);
            mAdapter.origin = origin;
        }
    }
}
