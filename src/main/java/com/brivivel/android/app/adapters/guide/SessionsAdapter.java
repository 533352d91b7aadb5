/*
 * Turns a list of sessions into rows for a sticky-header list and groups them under headers: the
 * start date in MY_SCHEDULE mode, otherwise the start time to the minute. The constructor fills
 * two cached lists: the sessions in the user's schedule, taken from the briefcase helper, and the
 * session that opens each header section. bindView reads the section list to pick a bordered or
 * top-open background. Each bound row gets a ScheduleBookmarkController whose invalidate callback
 * rebuilds the schedule list and redraws. mCalendar is one mutable instance shared by the header
 * id and header text code.
 */
package com.brivivel.android.app.adapters.guide;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.brivivel.android.app.adapters.base.AbstractCustomViewAdapter.OnItemClickListener;
import com.brivivel.android.app.adapters.base.ImmutableListCustomViewAdapter;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.repository.HelperRepository;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.controller.ScheduleBookmarkController;
import com.brivivel.android.app.widget.controller.base.BaseBookmarkController.OnBookmarksNeedInvalidateListener;
import com.brivivel.conversionsgoogle.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class SessionsAdapter extends ImmutableListCustomViewAdapter<Session, SessionsAdapter.SessionViewHolder>
        implements OnBookmarksNeedInvalidateListener,
        StickyListHeadersAdapter {

    private Mode mMode;

    private Calendar mCalendar = Calendar.getInstance();
    private HelperRepository mHelperRepository;

    /**
     * Sessions found in the user's schedule at the last rebuild; bindSession checks it with
     * contains(), so membership goes by Session.equals.
     */
    private final List<Session> mBookmarked = new ArrayList<>();
    private OnItemClickListener<Session> mClickListener;
    private OnBookmarksNeedInvalidateListener mOnBookmarksNeedInvalidateListener;
    /**
     * Holds the first session of each run of equal header text; bindView gives these rows the full
     * top border.
     */
    private List<Session> mFirstItemsInSections = new ArrayList<>();

    private final String appStageId;

    public enum Mode {
        SCHEDULE_FEATURE, SESSIONS_IN_SPEAKER, MY_SCHEDULE, BOOKMARKS
    }

    public SessionsAdapter(Context context,
                           List<Session> items,
                           String appStageId,
                           Mode mode,
                           HelperRepository helperRepository) {
        super(context, R.layout.adapter_item_session, items, SessionViewHolder.class);
        this.appStageId = appStageId;
        this.mMode = mode;
        this.mHelperRepository = helperRepository;

        // Must run before any row is bound so that mBookmarked is filled; the outer listener is
        // still unset here.
        onBookmarksNeedInvalidate();
        initializeFirstItemsInSections();
    }

    /**
     * Assumes sessions arrive sorted so that equal headers sit next to each other. With headers
     * 9:00, 9:00, 10:00, items 0 and 2 are recorded; item 0 matches the seed header and so is not
     * added twice. On an empty list the previous contents are kept.
     */
    public void initializeFirstItemsInSections() {
        if(!getItems().isEmpty()) {
            String currentHeader = getHeaderTime(getItem(0));
            mFirstItemsInSections = new ArrayList<>();
            mFirstItemsInSections.add(getItem(0));
            for(Session session : getItems()) {
                String header = getHeaderTime(session);
                if (!(currentHeader.equals(header))) {
                    mFirstItemsInSections.add(session);
                    currentHeader = header;
                }
            }
        }
    }

    @Override
    protected void bindView(SessionViewHolder viewHolder, final Session session,
                            int position, View convertView, ViewGroup parent) {
        // SESSIONS_IN_SPEAKER rows get no background call here, so they keep whatever the layout
        // or a recycled view already has.
        if (mMode != Mode.SESSIONS_IN_SPEAKER) {
            // In BOOKMARKS mode only the very first row gets the top border. Other modes draw it
            // on the first row of each header section.
            if ((mMode == Mode.BOOKMARKS && position == 0) || (mMode != Mode.BOOKMARKS && mFirstItemsInSections.contains(session))) {
                Utils.setupBackgroundResource(convertView, R.drawable.border);
            } else {
                Utils.setupBackgroundResource(convertView, R.drawable.border_without_top);
            }
        }

        bindSession(viewHolder, session, convertView);
    }

    private void bindSession(SessionViewHolder viewHolder, final Session session, View convertView) {
        String startTimeFormatted = DateUtils.formatDateTime(getContext(),
                session.startTime.getTime(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_UTC);

        String endTimeFormatted = DateUtils.formatDateTime(getContext(),
                session.endTime.getTime(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_UTC);

        Utils.setValueOrHide(session.title, viewHolder.titleTextView);

        if (mBookmarked.contains(session)) {
            viewHolder.titleTextView.setCompoundDrawablesWithIntrinsicBounds(
                    getContext().getResources().getDrawable(R.drawable.ic_bookmarked),
                    null, null, null);
            viewHolder.titleTextView.setCompoundDrawablePadding(getContext()
                    .getResources().getDimensionPixelSize(R.dimen.extra_small_margin));
        } else {
            viewHolder.titleTextView.setCompoundDrawables(null, null, null, null);
        }

        // Schedule modes show "start - end" because the header already carries the day; other
        // modes show "numeric date, start time", and the end time is computed but not used.
        if (mMode == Mode.SCHEDULE_FEATURE || mMode == Mode.MY_SCHEDULE) {
            Utils.setValueOrHide(String.format("%s - %s", startTimeFormatted, endTimeFormatted),
                    viewHolder.timeTextView);
        } else {
            Utils.setValueOrHide(String.format("%s, %s",
                    DateUtils.formatDateTime(getContext(),
                            session.startTime.getTime(),
                            DateUtils.FORMAT_NUMERIC_DATE |
                                    DateUtils.FORMAT_UTC),
                    DateUtils.formatDateTime(getContext(),
                            session.startTime.getTime(),
                            DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_UTC)),
                    viewHolder.timeTextView);
        }

        Utils.setValueOrHide(session.location, viewHolder.locationTextView);

        // Stays 0, which is fully transparent, when parsing throws, for example on a malformed or
        // missing color string.
        int color = 0;

        try {
            color = Color.parseColor(session.trackColor);
        } catch (Exception e) {
            //it's ok, default track color will be used
        }

        // a white track color is shown as transparent
        if (color == Color.WHITE) {
            viewHolder.trackView.setBackgroundColor(0);
        } else {
            viewHolder.trackView.setBackgroundColor(color);
        }

        // A new controller is made on every bind for this row; the adapter itself is its
        // invalidate listener, so bookmark changes lead back to onBookmarksNeedInvalidate.
        ScheduleBookmarkController controller =
                new ScheduleBookmarkController(mHelperRepository, appStageId,
                        convertView, session);
        controller.setOnBookmarksNeedInvalidateListener(this);
        controller.setOnItemClickListener(mClickListener);
    }

    /**
     * Rebuilds the bookmark cache by asking the briefcase helper about every item, passes the
     * event on to any outer listener, then redraws all rows so the bookmark icons update.
     */
    @Override
    public void onBookmarksNeedInvalidate() {
        mBookmarked.clear();
        for (Session session : getItems()) {
            if (mHelperRepository.briefcaseHelper.isInMySchedule(session)) {
                mBookmarked.add(session);
            }
        }
        Utils.nullSafe(() -> mOnBookmarksNeedInvalidateListener.onBookmarksNeedInvalidate());
        notifyDataSetChanged();
    }

    public void setOnBookmarksNeedInvalidateListener(OnBookmarksNeedInvalidateListener listener) {
        mOnBookmarksNeedInvalidateListener = listener;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener<Session> clickListener) {
        mClickListener = clickListener;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if (rowView == null) {
            // The inflated layout's root is cast to TextView below, so title_text_view must be a
            // bare TextView.
            rowView = inflater.inflate(R.layout.title_text_view, null);
        }
        ((TextView) rowView).setText(getHeaderTime(getItem(position)));

        return rowView;
    }

    /**
     * Rows with equal ids share a sticky header, so these ids must group the same rows as
     * getHeaderTime's text.
     */
    @Override
    public long getHeaderId(int position) {
        long headerId;
        switch (mMode) {
            case MY_SCHEDULE:
                mCalendar.setTime(getItem(position).startTime);
                // The time zone is set to UTC before the day is read, so the day of year matches
                // the UTC date in the header text.
                mCalendar.setTimeZone(TimeZone.getTimeZone("UTC"));
                headerId = mCalendar.get(Calendar.DAY_OF_YEAR);
                break;
            default:
                // Minutes since midnight from the Date's hour and minute fields, for example 9:30
                // gives 570; seconds are ignored, as in the header text.
                headerId = getItem(position).startTime.getHours() * 60 + getItem(position).startTime.getMinutes();

        }

        return headerId;
    }

    private String getHeaderTime(Session data) {
        String headerTime;
        switch (mMode) {
            case MY_SCHEDULE:
                headerTime = DateUtils.formatDateTime(getContext(),
                        data.startTime.getTime(),
                        DateUtils.FORMAT_SHOW_DATE |
                                DateUtils.FORMAT_SHOW_YEAR |
                                DateUtils.FORMAT_UTC);
                break;
            default:
                // Clearing seconds and milliseconds makes the header value a whole minute, so
                // 9:30:45 and 9:30:10 get the same header.
                mCalendar.setTimeInMillis(data.startTime.getTime());
                mCalendar.set(Calendar.MILLISECOND, 0);
                mCalendar.set(Calendar.SECOND, 0);

                headerTime = DateUtils.formatDateTime(getContext(),
                        mCalendar.getTimeInMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_UTC);
                break;
        }

        return headerTime;
    }

    public static class SessionViewHolder {
        @InjectView(R.id.title_text_view)
        public TextView titleTextView;

        @InjectView(R.id.time_text_view)
        public TextView timeTextView;

        @InjectView(R.id.location_text_view)
        public TextView locationTextView;

        @InjectView(R.id.track_view)
        public View trackView;
    }
}
