/*
 * Turns a list of notes into list rows grouped under sticky day headers, with a multi-select mode.
 * bindView fills a recycled row from the note's text, timestamp and tags, and changes the row's
 * layout depending on whether the note has tags and whether any row is selected. getHeaderId
 * groups notes by calendar day, and getHeaderView draws that day's header. Selection lives in
 * mSelectedItemsIds, keyed by position; selectView, toggleSelection and removeSelection change it
 * and call notifyDataSetChanged so rows and headers rebind. Row clicks and long clicks are
 * forwarded by position to the OnNoteClickListener.
 */
package com.brivivel.android.app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.format.DateUtils;
import android.text.style.StyleSpan;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.android.app.adapters.base.ImmutableListCustomViewAdapter;
import com.brivivel.android.app.adapters.note.TagsAdapter;
import com.brivivel.android.app.model.briefcase.notes.NoteBriefcase;
import com.brivivel.android.app.model.briefcase.notes.NoteTag;
import com.brivivel.android.app.utils.Truss;
import com.brivivel.android.app.widget.DividerItemDecoration;
import com.brivivel.conversionsgoogle.R;

import org.apmem.tools.layouts.FlowLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class NotesAdapter extends ImmutableListCustomViewAdapter<NoteBriefcase, NotesAdapter.ViewHolder>
                          implements StickyListHeadersAdapter {
    /**
     * SimpleDateFormat is not thread-safe, so these shared static instances must only be used from
     * one thread at a time; "MMMM" gives the full month name in the default locale.
     */
    public static final SimpleDateFormat MONTH_DATE_FORMAT = new SimpleDateFormat("MMMM",
            Locale.getDefault());
    public static final SimpleDateFormat DAY_OF_WEEK_DATE_FORMAT = new SimpleDateFormat("EEEE",
            Locale.getDefault());

    /**
     * May be null; every click callback checks it before forwarding.
     */
    private NotesAdapter.OnNoteClickListener mOnNoteClickListener;

    /**
     * When true, the separator lines under the last row are hidden; see bindView.
     */
    private boolean mHideBottomLine;

    /**
     * Shared by getHeaderView and getHeaderId, and each call overwrites its time, so it holds no
     * state between calls.
     */
    private Calendar mCalendar = Calendar.getInstance();

    /**
     * Keys are list positions, not note identities; only true entries are kept because selectView
     * deletes on deselect.
     */
    private SparseBooleanArray mSelectedItemsIds = new SparseBooleanArray();

    private DividerItemDecoration mDividerItemDecoration;

    static {
        // The weekday format uses the device's default zone, like the month format and mCalendar.
        DAY_OF_WEEK_DATE_FORMAT.setTimeZone(TimeZone.getDefault());
    }

    public NotesAdapter(Context context, List<NoteBriefcase> items) {
        // Each row is inflated from adapter_item_note, and the base adapter receives the
        // ViewHolder class along with the items.
        super(context, R.layout.adapter_item_note, items, NotesAdapter.ViewHolder.class);

        mDividerItemDecoration = new DividerItemDecoration(getContext().getResources()
                .getDrawable(R.drawable.notes_divider_item_decorations));
    }

    @Override
    protected void bindView(ViewHolder holder, final NoteBriefcase item, final int position, View view, ViewGroup parent) {
        // isInSelectionMode scans every position, and bindView calls it up to four times per row,
        // so binding cost grows with the list size once selection is possible.
        if(isInSelectionMode()) {
            holder.leftBarSelection.setVisibility(View.VISIBLE);
            holder.leftBar.setVisibility(View.GONE);

            if(mSelectedItemsIds.get(position)) {
                holder.selectionIcon.setImageResource(R.drawable.ic_note_selection_selected);
            } else {
                holder.selectionIcon.setImageResource(R.drawable.ic_note_selection_unselected);
            }
        } else {
            holder.leftBarSelection.setVisibility(View.GONE);
            holder.leftBar.setVisibility(View.VISIBLE);
        }

        holder.description.setText(item.attrs.text);

        // The timestamp is in seconds, and the 1000L factor converts it to milliseconds in long
        // arithmetic; for example, 1,700,000,000 s becomes 1,700,000,000,000 ms. Only the time of
        // day is shown, because the header carries the date.
        String date = DateUtils.formatDateTime(getContext(), item.timestamp * 1000L, DateUtils.FORMAT_SHOW_TIME);
        holder.timeView.setText(date);
        holder.timeView2.setText(date);

        // Rows are recycled, so tags added for an earlier note must be removed before this note's
        // tags are added, or they would pile up.
        holder.tagsView.removeAllViews();

        if(mHideBottomLine) {
            holder.bottomLine.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);

            holder.bottomLine2.setVisibility(position == getCount() - 1 ?
                    (isInSelectionMode() ? View.INVISIBLE : View.GONE) : View.VISIBLE);

            holder.bottomLine3.setVisibility(position == getCount() - 1 ?
                    (isInSelectionMode() ? View.INVISIBLE : View.GONE) : View.VISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);

            holder.bottomLine2.setVisibility(View.VISIBLE);

            holder.bottomLine3.setVisibility(View.VISIBLE);
        }

        // Layout params are changed in place rather than through setLayoutParams, so forceLayout
        // marks the views to be measured again.
        if(item.attrs.tags.isEmpty()) {
            holder.tagsView.setVisibility(View.GONE);

            holder.topLineHasTag.setVisibility(View.GONE);

            holder.topLineNotTag.setVisibility(View.VISIBLE);

            if(isInSelectionMode()) {
                // A tagless row in selection mode stretches the content and description to the
                // full height and centres the text vertically next to the selection bar.
                holder.leftBarSelection.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.content.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                holder.description.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                holder.description.setGravity(Gravity.CENTER_VERTICAL);
                holder.content.forceLayout();
                holder.leftBarSelection.forceLayout();
            } else {
                holder.description.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.content.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.description.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.description.setGravity(Gravity.TOP | Gravity.LEFT);
                holder.content.forceLayout();
            }
        } else {
            // A tagged row in selection mode lets the selection bar fill the row height, while the
            // text wraps at the top left above the tags.
            if(isInSelectionMode()) {
                holder.leftBarSelection.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                holder.content.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

                holder.description.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.description.setGravity(Gravity.TOP | Gravity.LEFT);

                holder.content.forceLayout();
                holder.leftBarSelection.forceLayout();
            } else {
                holder.content.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.description.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.description.setGravity(Gravity.TOP | Gravity.LEFT);
                holder.content.forceLayout();
            }

            holder.tagsView.setVisibility(View.VISIBLE);

            holder.topLineHasTag.setVisibility(View.VISIBLE);

            holder.topLineNotTag.setVisibility(View.GONE);

            for (final NoteTag tag : item.attrs.tags) {
                // Inflating with a null parent means the tag layout's root params are not applied;
                // the explicit WRAP_CONTENT params below are used instead.
                View tagRootView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adapter_item_tag, null,
                                false);
                TextView textView = (TextView) tagRootView.findViewById(R.id.tag_view);
                View colorView = tagRootView.findViewById(R.id.session_track_color);
                View rootContainer = tagRootView.findViewById(R.id.root_container);
                ImageView iconView = (ImageView) tagRootView.findViewById(R.id.icon);

                TagsAdapter.bind(textView, colorView, rootContainer, iconView, tag);

                FrameLayout frameLayout = new FrameLayout(getContext());


                // getDimension returns pixels as a float, and the int cast truncates the value.
                // Right and bottom padding on each wrapper leave gaps between tags in the flow
                // layout.
                int padding = (int) tagRootView.getResources().getDimension(R.dimen.extra_small_margin);

                frameLayout.setPadding(0, 0, padding, padding);

                frameLayout.addView(tagRootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

                holder.tagsView.addView(frameLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            // The lambdas capture this bind's position. A recycled row gets new listeners on its
            // next bind, so a click reports the position the row currently shows.
            holder.tagsView.setOnClickListener(view1 -> {
                if (mOnNoteClickListener != null) {
                    mOnNoteClickListener.onNoteClick(position);
                }
            });
            holder.tagsView.setOnLongClickListener(view12 -> {
                if (mOnNoteClickListener != null) {
                    mOnNoteClickListener.onNoteLongClick(position);
                }
                // The long click is always consumed, whatever the listener returns.
                return true;
            });
        }

        // Both branches set the row and both time views, so a recycled row never keeps the
        // previous note's highlight.
        if(mSelectedItemsIds.get(position)) {
            view.setBackgroundColor(0xFFE7F2DF);
            holder.timeView.setBackgroundColor(0xFFE7F2DF);
            holder.timeView2.setBackgroundColor(0xFFE7F2DF);
        } else {
            view.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
            holder.timeView.setBackgroundColor(0xFFF2F5F7);
            holder.timeView2.setBackgroundColor(0xFFF2F5F7);
        }

        view.setOnClickListener(view1 -> {
            if(mOnNoteClickListener != null) {
                mOnNoteClickListener.onNoteClick(position);
            }
        });

        // The listener's boolean result is ignored, and true is returned so no ordinary click
        // follows the long press.
        view.setOnLongClickListener(view12 -> {
            if(mOnNoteClickListener != null) {
                mOnNoteClickListener.onNoteLongClick(position);
            }
            return true;
        });
    }

    public void setOnNoteClickListener(NotesAdapter.OnNoteClickListener onNoteClickListener) {
        this.mOnNoteClickListener = onNoteClickListener;
    }

    /**
     * Takes effect only when rows are next bound, because this setter does not call
     * notifyDataSetChanged.
     */
    public void setHideBottomLine(boolean hideBottomLine) {
        mHideBottomLine = hideBottomLine;
    }

    public interface OnNoteClickListener {
        void onNoteClick(int position);
        /**
         * The adapter never reads this return value.
         */
        boolean onNoteLongClick(int position);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_item_header_note, null);
        }

        mCalendar.setTime(new Date(getItem(position).timestamp * 1000L));
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);

        TextView dayView = (TextView) view.findViewById(R.id.day);
        TextView dayOfWeekView = (TextView) view.findViewById(R.id.day_of_week);
        View topLineView = view.findViewById(R.id.top_line);
        View selectionDivider1View = view.findViewById(R.id.selection_divider_1);
        View selectionDivider2View = view.findViewById(R.id.selection_divider_2);

        if(isInSelectionMode()) {
            selectionDivider1View.setVisibility(View.VISIBLE);
            selectionDivider2View.setVisibility(View.VISIBLE);
            view.setBackgroundColor(Color.WHITE);
        } else {
            selectionDivider1View.setVisibility(View.GONE);
            selectionDivider2View.setVisibility(View.GONE);
            view.setBackgroundColor(Color.TRANSPARENT);
        }

        // Position 0 is the first note, so the first header hides its connecting top line.
        if(position == 0) {
            topLineView.setVisibility(View.INVISIBLE);
        } else {
            topLineView.setVisibility(View.VISIBLE);
        }

        String dayString = String.valueOf(day);

        // Single-digit days get a leading zero: day 7 shows "07", and day 23 stays "23".
        dayView.setText(dayString.length() == 1 ? "0" + dayString : dayString);

        long time = getItem(position).timestamp * 1000L;

        Truss truss = new Truss();
        // Only the month and the comma are appended while the bold span is pushed; the weekday
        // comes after popSpan, so it stays plain.
        truss.pushSpan(new StyleSpan(Typeface.BOLD));
        truss.append(MONTH_DATE_FORMAT.format(time));
        truss.append(", ");
        truss.popSpan();
        truss.append(DAY_OF_WEEK_DATE_FORMAT.format(time));

        dayOfWeekView.setText(truss.build());

        return view;
    }

    @Override
    public long getHeaderId(int i) {
        // Ids combine the year with the day number (1 to 366). Consecutive notes with the same id
        // share one header.
        mCalendar.setTime(new Date(getItem(i).timestamp * 1000L));
        // DAY_OF_YEAR never exceeds 366, so multiplying the year by 1000 keeps days from different
        // years apart; for example, day 45 adds 45 to year times 1000. mCalendar uses the default
        // time zone, so the grouping follows the device's zone.
        return mCalendar.get(Calendar.YEAR) * 1000L + mCalendar.get(Calendar.DAY_OF_YEAR);
    }

    public void toggleSelection(int position) {
        // An unselected position reads as false, so the first toggle selects it.
        selectView(position, !mSelectedItemsIds.get(position));
    }

    /**
     * A new array replaces the old one, so an array obtained earlier from getSelectedIds keeps its
     * old contents.
     */
    public void removeSelection() {
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    /**
     * True when any position from 0 to getCount() - 1 is selected; entries at positions at or
     * beyond the count are ignored. An empty list gives false.
     */
    private boolean isInSelectionMode() {
        boolean isInSelectionMode = false;

        for(int i = 0; i < getCount(); i++) {
            if(mSelectedItemsIds.get(i)) {
                isInSelectionMode = true;
                break;
            }
        }

        return isInSelectionMode;
    }

    public void selectView(int position, boolean value) {
        if (value) {
            mSelectedItemsIds.put(position, true);
        } else {
            // Deleting instead of storing false keeps size() equal to the number of selected
            // positions.
            mSelectedItemsIds.delete(position);
        }

        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        // Counts every stored entry, including positions beyond getCount, unlike
        // isInSelectionMode.
        return mSelectedItemsIds.size();
    }

    public SparseBooleanArray getSelectedIds() {
        // Returns the live array, not a copy, so later selectView calls show through it until
        // removeSelection replaces it.
        return mSelectedItemsIds;
    }

    /**
     * NotesAdapter$ViewHolder$$ViewInjector.inject assigns these fields; they are package-private
     * so that class, in the same package, can set them.
     */
    public static class ViewHolder {
        TextView timeView;
        TextView timeView2;
        TextView description;
        FlowLayout tagsView;
        View topLineNotTag;
        View topLineHasTag;
        View bottomLine;
        View bottomLine2;
        View bottomLine3;
        View content;
        View leftBarSelection;
        View leftBar;
        ImageView selectionIcon;
    }
}
