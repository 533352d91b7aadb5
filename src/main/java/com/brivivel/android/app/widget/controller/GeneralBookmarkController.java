/*
 * Builds item rows that wrap content in a bookmark container and, on long click, toggle the item's
 * bookmark. The long-click listener picks the added or removed feedback view from the current
 * bookmark state and crossfades it in over the content. After one second it crossfades the content
 * back, then writes a FollowBriefcase on an io worker and posts the listener notification back
 * through the inherited handler. The row is marked as having transient state for the whole
 * animation.
 */
package com.brivivel.android.app.widget.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brivivel.android.app.data.Bookmarkable;
import com.brivivel.android.app.model.briefcase.FollowBriefcase;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.controller.base.BaseBookmarkController;
import com.brivivel.conversionsgoogle.R;

import rx.schedulers.Schedulers;
import timber.log.Timber;

/**
 * Bookmark controller that toggles the bookmark of an item on long click
 * and shows an added/removed feedback before saving the change.
 */
public class GeneralBookmarkController extends BaseBookmarkController {

    /**
     * Inflates the container layout, nests the given content layout inside its main view, and puts
     * the container into parentLayout; the returned view is parentLayout itself, not the inflated
     * root.
     */
    public static View initializeRootView(Context context,
                                          FrameLayout parentLayout,
                                          int contentLayoutRes) {

        LayoutInflater inflater = LayoutInflater.from(context);

        Timber.d("add view");

        View root = inflater.inflate(R.layout.adapter_item_bookmarkable_container, parentLayout, false);

        ViewGroup container = (ViewGroup) root.findViewById(R.id.main);
        container.addView(inflater.inflate(contentLayoutRes, container, false));

        // Clearing first means calling this again on the same parent leaves one container, not a
        // stack of them.
        parentLayout.removeAllViews();
        parentLayout.addView(root);

        return parentLayout;
    }

    public GeneralBookmarkController(final BriefcaseHelper briefcaseHelper,
                                     final String eventId,
                                     final Bookmarkable bookmarkable,
                                     final View contentView) {
        super(briefcaseHelper, eventId);

        contentView.setOnLongClickListener(v1 -> {
            final View rootView = contentView.findViewById(R.id.main);
            final View contentLayout = rootView;
            // Visibility and alpha are reset in case an earlier animation left the content faded
            // out.
            contentLayout.setVisibility(View.VISIBLE);
            contentLayout.setAlpha(1);
            final View eventFeedbackLayout;
            // true when the item gets bookmarked, false when the bookmark gets removed
            final boolean toFollow;
            // The state is read at click time, so a bookmarked item shows the removed feedback and
            // saves false, and an unbookmarked one shows the added feedback and saves true.
            if (briefcaseHelper.isBookmarked(bookmarkable)) {
                eventFeedbackLayout = contentView.findViewById(R.id.removed_from_bookmarks);
                toFollow = false;
            } else {
                eventFeedbackLayout = contentView.findViewById(R.id.added_to_bookmarks);
                toFollow = true;
            }
            // Stays true until the second crossfade ends, so a recycling list keeps this row while
            // it animates.
            ViewCompat.setHasTransientState(contentView, true);
            Utils.crossfade(eventFeedbackLayout, rootView, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The feedback stays visible for 1000 ms before the content fades back in.
                    handler.postDelayed(() -> {
                        crossfadeThenFollow(contentLayout, eventFeedbackLayout, contentView, bookmarkable, toFollow);
                    }, 1000);
                }

                void crossfadeThenFollow(final View templateView, final View contentView, final View parentView, final Bookmarkable bookmarkable, final boolean toFollow) {
                    Utils.crossfade(templateView, contentView, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The transient state ends once the content is back in view; the save
                            // only starts after this.
                            ViewCompat.setHasTransientState(parentView, false);
                            // Save on a background worker, then notify on the handler.
                            Schedulers.io().createWorker().schedule(() -> {
                                saveFollow(bookmarkable, toFollow);
                            });
                        }

                        void saveFollow(Bookmarkable bookmarkable, boolean toFollow) {
                            // Records the new follow state for this event and for the item's id
                            // and bookmark type.
                            briefcaseHelper.saveLocal(new FollowBriefcase(eventId, bookmarkable.getId(), bookmarkable.getBookmarkType(), toFollow));
                            // Posted through handler because this method runs on the io worker
                            // thread.
                            handler.post(() -> {
                                notifyBookmarksChanged();
                            });
                        }

                        void notifyBookmarksChanged() {
                            // With no listener set, the saved change is not signalled to anyone.
                            if (bookmarksListener != null) {
                                bookmarksListener.onBookmarksNeedInvalidate();
                            }
                        }
                    });
                }
            });

            // Returning true consumes the long click, so no regular click follows it.
            return true;
        });
    }
}
