/*
 * Wires one schedule row so a tap passes its session to a listener, and a long press crossfades
 * the row into an add-reminder or remove-reminder panel, chosen by whether the session is already
 * in the schedule. A reminder button (15, 30, 60 or cancel) fades in a confirmation text, waits
 * one second, fades the row back, and only then saves the bookmark and asks for the list to be
 * invalidated. Removal follows the same sequence but saves with favorite false. All delays run on
 * the inherited handler, and every panel button first clears its pending callbacks.
 */
package com.brivivel.android.app.widget.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.brivivel.android.app.adapters.base.AbstractCustomViewAdapter;
import com.brivivel.android.app.model.briefcase.ScheduleBriefcase;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.repository.HelperRepository;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.controller.base.BaseBookmarkController;
import com.brivivel.conversionsgoogle.R;

public class ScheduleBookmarkController extends BaseBookmarkController {

    private HelperRepository mHelperRepository;
    /**
     * Set after construction through setOnItemClickListener, so a tap on the row can happen while
     * it is still null.
     */
    private AbstractCustomViewAdapter.OnItemClickListener<Session> mOnItemClickListener;

    public ScheduleBookmarkController(final HelperRepository helperRepository,
                                      final String eventId,
                                      final View root,
                                      final Session session) {
        super(helperRepository.briefcaseHelper, eventId);

        this.mHelperRepository = helperRepository;

        final View mainLayout = root.findViewById(R.id.main);
        final View reminderAddedTextView = root.findViewById(R.id.reminder_added_text_view);
        final View reminderRemovedTextView = root.findViewById(R.id.reminder_removed_text_view);

        final View remindIn15MinutesButton = root.findViewById(R.id.remind_in_15_min_button);
        final View remindIn30MinutesButton = root.findViewById(R.id.remind_in_30_min_button);
        final View remindIn60MinutesButton = root.findViewById(R.id.remind_in_60_min_button);
        final View remindRemoveYes = root.findViewById(R.id.remind_remove_yes);
        final View remindRemoveNo = root.findViewById(R.id.remind_remove_no);
        final View remindCancelled = root.findViewById(R.id.remind_cancel_button);

        final View setAlert = root.findViewById(R.id.set_alert);
        final View unsetAlert = root.findViewById(R.id.remove_alert);

        mainLayout.setOnClickListener(v -> Utils.nullSafe(() -> mOnItemClickListener.onItemClick(session)));

        mainLayout.setOnLongClickListener(v -> {
            // Sessions already in the schedule get the remove panel; all others get the add panel.
            View selectedAlert = briefcaseHelper.isInMySchedule(session)
                    ? unsetAlert
                    : setAlert;

            Utils.crossfade(selectedAlert, mainLayout);
            // If the user picks nothing within 3000 ms, the panel fades back to the row; the
            // visibility check skips this once a button has already restored the row.
            handler.postDelayed(() -> {
                if (mainLayout.getVisibility() != View.VISIBLE) {
                    Utils.crossfade(mainLayout, selectedAlert);
                }
            }, 3000);

            return true;
        });

        // Every panel and text starts hidden, and the row starts visible and fully opaque, so the
        // first crossfade begins from a known state.
        mainLayout.setVisibility(View.VISIBLE);
        mainLayout.setAlpha(1f);
        unsetAlert.setVisibility(View.GONE);
        setAlert.setVisibility(View.GONE);
        reminderRemovedTextView.setVisibility(View.GONE);
        reminderAddedTextView.setVisibility(View.GONE);

        remindIn15MinutesButton.setOnClickListener(v -> {
            // A null token removes every pending callback on the handler, including the 3 s
            // auto-revert, which would otherwise fade the row in over the confirmation.
            handler.removeCallbacksAndMessages(null);
            Utils.crossfade(reminderAddedTextView, setAlert,
                    new ScheduleAnimationlistenerAdapter(session, 15, mainLayout, reminderAddedTextView));
        });

        remindIn30MinutesButton.setOnClickListener(v -> {
            handler.removeCallbacksAndMessages(null);
            Utils.crossfade(reminderAddedTextView, setAlert,
                    new ScheduleAnimationlistenerAdapter(session, 30, mainLayout, reminderAddedTextView));
        });

        remindIn60MinutesButton.setOnClickListener(v -> {
            handler.removeCallbacksAndMessages(null);
            Utils.crossfade(reminderAddedTextView, setAlert,
                    new ScheduleAnimationlistenerAdapter(session, 60, mainLayout, reminderAddedTextView));
        });

        // Cancel goes through the same path with 0 minutes, so it still saves a bookmark with
        // favorite true.
        remindCancelled.setOnClickListener(v -> {
            handler.removeCallbacksAndMessages(null);
            Utils.crossfade(reminderAddedTextView, setAlert,
                    new ScheduleAnimationlistenerAdapter(session, 0, mainLayout, reminderAddedTextView));
        });

        remindRemoveYes.setOnClickListener(v -> {
            handler.removeCallbacksAndMessages(null);
            Utils.crossfade(reminderRemovedTextView, unsetAlert,
                    new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(final Animator animation) {
                            // The removal text stays for 1000 ms before the row fades back; the
                            // bookmark is saved as not favorite only after that fade ends.
                            handler.postDelayed(() -> {
                                Utils.crossfade(mainLayout, reminderRemovedTextView,
                                        new AnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationEnd(final Animator animation) {
                                                saveSessionBookmark(session.id, 0, false);
                                                Utils.nullSafe(() -> bookmarksListener.onBookmarksNeedInvalidate());
                                            }
                                        });
                            }, 1000);
                        }
                    });
        });

        remindRemoveNo.setOnClickListener(v -> {
            handler.removeCallbacksAndMessages(null);
            // Declining removal only restores the row and saves nothing.
            Utils.crossfade(mainLayout, unsetAlert);
        });
    }

    public void setOnItemClickListener(AbstractCustomViewAdapter.OnItemClickListener<Session> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Stores a ScheduleBriefcase locally and then refreshes reminder notifications in every case,
     * but reports only favorite saves. For example, the 30-minute button stores (eventId, id, 30,
     * true) and reports (id, 30). Removal stores minutes 0 and favorite false and reports nothing.
     */
    protected void saveSessionBookmark(String sessionId, int mins, boolean favorite) {
        briefcaseHelper.saveLocal(new ScheduleBriefcase(eventId, sessionId, mins, favorite));
        if (favorite) {
            mHelperRepository.keenHelper.reportFavorite(sessionId, mins);
        }

        mHelperRepository.reminderHelper.updateReminderNotifications();
    }

    // ************************************************************************
    // nested class
    // ************************************************************************
    private class ScheduleAnimationlistenerAdapter extends AnimatorListenerAdapter {

        Session session;
        View addedView;
        View removedView;
        int reminderMinutes;

        /**
         * Note the argument order: callers pass the row as removedView and the confirmation text
         * as addedView. The final crossfade shows the first view and hides the second, so the row
         * comes back.
         */
        public ScheduleAnimationlistenerAdapter(final Session session, int reminder, View removedView, View addedView) {
            this.addedView = addedView;
            this.removedView = removedView;

            this.session = session;
            this.reminderMinutes = reminder;
        }

        @Override
        public void onAnimationEnd(final Animator animation) {
            // The confirmation stays on screen for one second. The save follows the closing fade,
            // so the list is invalidated only once the row is visible again.
            handler.postDelayed(() -> {
                Utils.crossfade(removedView, addedView, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(final Animator animation) {
                        saveSessionBookmark(session.id, reminderMinutes, true);
                        // The listener comes from the base class and may be unset, so invalidation
                        // is skipped when it is null.
                        if (bookmarksListener != null) {
                            bookmarksListener.onBookmarksNeedInvalidate();
                        }
                    }
                });
            }, 1000);
        }
    }
}
