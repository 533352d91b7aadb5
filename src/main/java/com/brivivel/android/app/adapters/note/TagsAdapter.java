/*
 * Shows a note's tags as a RecyclerView list that ends with one extra add-tag item, and forwards
 * taps to an optional listener. The adapter keeps its own copy of the tag list. Each position
 * below the list size binds that tag through the static bind method, and the position equal to the
 * size binds the add item. bind picks colors, background and icon by the tag's type string, and
 * loads icons with Picasso either straight into the image view or through a TagIconTarget kept as
 * the view's tag. Taps on tag rows reach onClick and onLongClick, which read the NoteTag stored on
 * the row container.
 */
package com.brivivel.android.app.adapters.note;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.briefcase.notes.EventTag;
import com.brivivel.android.app.model.briefcase.notes.NoteTag;
import com.brivivel.android.app.model.briefcase.notes.ObjectTag;
import com.brivivel.android.app.model.briefcase.notes.Taggable;
import com.brivivel.android.app.model.briefcase.notes.TextTag;
import com.brivivel.android.app.model.features.items.Exhibitor;
import com.brivivel.android.app.model.features.items.Place;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.Sponsor;
import com.brivivel.android.app.transformation.CropSquareTransformation;
import com.brivivel.android.app.transformation.RoundedTransformation;
import com.brivivel.android.app.utils.DataUtils;
import com.brivivel.android.app.utils.FeaturesUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conversionsgoogle.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class TagsAdapter extends RecyclerView.Adapter<TagsAdapter.ViewHolder>
        implements View.OnClickListener,
                   View.OnLongClickListener {

    /**
     * Positions 0 to size-1 map to this list; position size is the add item.
     */
    private List<NoteTag> mTags;

    /**
     * Copying means later changes to the caller's list do not reach the adapter; a null list
     * throws from the ArrayList constructor.
     */
    public TagsAdapter(List<NoteTag> tags) {
        mTags = new ArrayList<>(tags);
    }

    @Override
    public TagsAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final Context ctx = parent.getContext();
        View view = LayoutInflater.from(ctx).inflate(R.layout.adapter_item_tag, parent, false);
        return new TagsAdapter.ViewHolder(view);
    }

    /**
     * Each branch resets state a recycled row may carry from its other use. With three tags, for
     * example, positions 0 to 2 bind tags and position 3 binds the add item.
     */
    @Override
    public void onBindViewHolder(TagsAdapter.ViewHolder holder, final int position) {
        int padding = holder.tagView.getResources().getDimensionPixelSize(R.dimen.small_margin);
        holder.tagView.setPadding(padding, padding, padding, padding);

        // With an empty list getItemCount is 1, so position 0 is the add item; the isEmpty check
        // and the size check agree there.
        if (mTags.isEmpty() || position == mTags.size()) { // If add button
            holder.sessionTrackColor.setVisibility(View.GONE);
            holder.tagView.setText(R.string.tag);
            holder.container.setBackgroundResource(R.drawable.bg_add_new_tag);
            holder.tagView.setTextColor(0xFF73AE06);
            holder.tagView.setCompoundDrawablePadding(holder.tagView.getResources()
                    .getDimensionPixelSize(R.dimen.small_margin));
            holder.tagView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_first_tag,
                    0,
                    0,
                    0);
            holder.tagView.setSingleLine(true);
            holder.icon.setVisibility(View.GONE);
            // Clearing the tag and the long-click handler stops a row recycled from a tag from
            // reporting that tag; the lambda replaces the adapter's shared click handler for this
            // row.
            holder.container.setTag(null);
            holder.container.setOnLongClickListener(null);
            holder.container.setOnClickListener(view -> {
                if (mOnTagClickListener != null) {
                    mOnTagClickListener.onAddTagClick();
                }
            });
        } else {
            NoteTag tag = mTags.get(position);
            bind(holder.tagView, holder.sessionTrackColor, holder.container, holder.icon, tag);
            // The container's tag carries the NoteTag so the shared onClick and onLongClick
            // handlers can tell which tag was touched.
            holder.container.setTag(mTags.get(position));
            holder.container.setPadding(0, 0, 0, 0);
            holder.container.setOnClickListener(this);
            holder.container.setOnLongClickListener(this);
        }
    }

    /**
     * Static and given the views directly, so it uses no adapter state. The common reset before
     * the switch (strip hidden, small icon padding, 32dp icon width) keeps values from an earlier
     * bind of a recycled row from leaking into this one.
     */
    public static void bind(final TextView textView, final View sessionTrackColor, final View container, final ImageView icon, final NoteTag tag) {
        sessionTrackColor.setVisibility(View.GONE);
        final Resources resources = icon.getResources();
        int padding = resources.getDimensionPixelSize(R.dimen.extra_extra_small_margin);
        icon.setPadding(padding, padding, padding, padding);
        icon.getLayoutParams().width = Utils.dipToPixels(icon.getContext(), 32);
        // The type string decides which subclass each case casts to, so a tag whose type string
        // disagrees with its class throws ClassCastException.
        switch(tag.getType()) {
            case "event-tag":
                container.setBackgroundResource(R.drawable.bg_tag);
                textView.setTextColor(textView.getResources().getColor(R.color.default_text_title_color));
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                textView.setSingleLine(true);
                EventTag eventTag = (EventTag) tag;
                // TextUtils.isEmpty treats null and an empty string alike, and either hides the
                // image view instead of loading nothing into it.
                if (TextUtils.isEmpty(eventTag.icon)) {
                    icon.setVisibility(View.GONE);
                } else {
                    icon.setVisibility(View.VISIBLE);
                    // A recycled icon may still carry a placeholder's tint.
                    icon.setColorFilter(null);
                    // Loaded straight into the view, not through a TagIconTarget, so that class's
                    // padding and tint changes do not apply here.
                    Picasso.with(icon.getContext())
                            .load(eventTag.icon)
                            .fit()
                            .centerInside()
                            .transform(new CropSquareTransformation())
                            .transform(new RoundedTransformation(
                                    icon.getResources().getDimensionPixelSize(R.dimen.extra_small_margin),
                                    0))
                            .into(icon);
                }

                textView.setText(eventTag.name);
                break;
            case "text-tag":
                final TextTag textTag = (TextTag) tag;
                textView.setText(textTag.text);
                // Text tags are the only rows bound here that may wrap over several lines.
                textView.setSingleLine(false);
                container.setBackgroundResource(R.drawable.bg_tag_text);
                textView.setTextColor(textView.getResources().getColor(R.color.default_text_title_color));
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                icon.setVisibility(View.GONE);
                break;
            case "object-tag":
                container.setBackgroundResource(R.drawable.bg_tag);
                textView.setTextColor(textView.getResources().getColor(R.color.default_text_title_color));
                textView.setSingleLine(true);
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                final Taggable taggable = ((ObjectTag) tag).object;
                if (taggable instanceof Session) {
                    icon.setVisibility(View.GONE);
                    final Session session = (Session) taggable;
                    // If parsing throws, for example on a null or malformed string, trackColor
                    // stays 0, which is not Color.WHITE. The strip is then still shown, with color
                    // 0, which is fully transparent.
                    int trackColor = 0;
                    try {
                        trackColor = Color.parseColor(session.trackColor);
                    } catch (Exception e) {
                        // ignore
                    }
                    // A parsed white leaves the strip hidden from the reset at the top. Any other
                    // color requires the strip's background to be a GradientDrawable for the cast
                    // below, whose fill is then set.
                    if (trackColor != Color.WHITE){
                        sessionTrackColor.setVisibility(View.VISIBLE);
                        ((GradientDrawable)sessionTrackColor.getBackground()).setColor(trackColor);
                    }
                } else if(taggable instanceof Place) {
                    icon.setVisibility(View.VISIBLE);
                    int resId = DataUtils.getPinDrawableFromGroupName(taggable.getIconPlaceholder());
                    int iconPadding = resources.getDimensionPixelSize(R.dimen.extra_small_margin);
                    icon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
                    // Cleared because a TagIconTarget from an earlier bind of this recycled view
                    // may have left the placeholder tint on it.
                    icon.setColorFilter(null);
                    Picasso.with(icon.getContext()).load(resId).into(icon);
                } else if (taggable instanceof Attendee) {
                    icon.setVisibility(View.VISIBLE);
                    String placeholderStr = taggable.getIconPlaceholder();
                    int iconResId = FeaturesUtils.getIconResource(container.getContext(), placeholderStr);
                    icon.setPadding(padding, padding, padding, padding);
                    // Picasso holds a Target only weakly, so storing it as the view's tag keeps it
                    // alive until the load completes. The target then applies the placeholder look
                    // or the loaded bitmap's look.
                    final TagIconTarget target = new TagIconTarget(icon);
                    icon.setTag(target);
                    Picasso.with(icon.getContext())
                            .load(Utils.nullIfEmptyString(taggable.getIconUrl()))
                            .placeholder(iconResId)
                            .transform(new RoundedTransformation(icon.getResources()
                                .getDimensionPixelSize(R.dimen.extra_small_margin),
                                    0))
                            .into(target);
                } else {
                    // Sponsors and exhibitors get a 48dp icon width. Every other kind keeps the
                    // 32dp set at the top of bind, which also undoes this widening when the row is
                    // recycled.
                    if (taggable instanceof Sponsor || taggable instanceof Exhibitor) {
                        icon.getLayoutParams().width = Utils.dipToPixels(icon.getContext(), 48);
                    }
                    icon.setVisibility(View.VISIBLE);
                    String placeholderStr = taggable.getIconPlaceholder();
                    int iconResId = FeaturesUtils.getIconResource(container.getContext(), placeholderStr);
                    icon.setPadding(padding, padding, padding, padding);
                    final TagIconTarget target = new TagIconTarget(icon);
                    icon.setTag(target);
                    Picasso.with(icon.getContext())
                            .load(Utils.nullIfEmptyString(taggable.getIconUrl()))
                            .placeholder(iconResId)
                            .transform(new RoundedTransformation(icon.getResources()
                                .getDimensionPixelSize(R.dimen.extra_small_margin),
                                    0))
                            .into(target);
                }

                // Every object tag takes its text from the tagged object's title.
                textView.setText(taggable.getTitle());
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One more than the tag count for the trailing add item, so an empty list still shows one
        // row.
        return mTags.size() + 1;
    }

    /**
     * Null until setOnTagClickListener is called; while null, taps and long taps on any row are
     * dropped.
     */
    private TagsAdapter.OnTagClickListener mOnTagClickListener;

    @Override
    public void onClick(View view) {
        // Only tag rows use this handler, so the view's tag is the NoteTag set during binding.
        if(mOnTagClickListener != null) {
            mOnTagClickListener.onTagClick((NoteTag) view.getTag());
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if(mOnTagClickListener != null) {
            mOnTagClickListener.onTagLongClick((NoteTag) view.getTag());
        }
        // Returns true even when no listener is set, so a long press is always consumed and does
        // not also count as a click.
        return true;
    }

    public void setOnTagClickListener(TagsAdapter.OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public interface OnTagClickListener {
        void onAddTagClick();

        void onTagClick(final NoteTag tag);
        void onTagLongClick(final NoteTag tag);
    }

    /**
     * Fields stay package-visible so the injector can assign them; ButterKnife.inject fills them
     * from the row view at construction.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tagView;
        View container;
        ImageView icon;
        View sessionTrackColor;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Returns the adapter's own list, not a copy. Changes made through it change what gets bound,
     * and RecyclerView redraws only after a notify call.
     */
    public List<NoteTag> getTags() {
        return mTags;
    }
}
