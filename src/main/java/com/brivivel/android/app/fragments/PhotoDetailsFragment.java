/*
 * Shows a swipeable full-screen gallery of timeline photo posts, given as an ordered array of post
 * ids. Alongside the current photo it shows that post's text, like and reply counts, the owner's
 * badge and a hide, unhide or report menu. onCreate starts one fetch per post, each pushing its
 * result into a per-index BehaviorSubject, and builds a pager adapter whose pages subscribe to
 * those subjects to load their image. onViewCreated ties the pager to mSelectedItem and switches
 * the detail panel to the subject of the current page, while a one-shot owner id feeds the badge.
 * Menu actions refetch the affected post, so its subject emits again and both its page and the
 * panel redraw.
 */
package com.brivivel.android.app.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.PopupMenu;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragmentBuilder;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.model.timeline.TimeLineDisplayGroup;
import com.brivivel.android.app.model.timeline.TimelineDetails;
import com.brivivel.android.app.model.timeline.attachment.Attachment;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.providers.timeline.ContentEditAction;
import com.brivivel.android.app.providers.timeline.LocalTimelineManager;
import com.brivivel.android.app.providers.timeline.SendingStatus;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.MentionsHelper;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conversionsgoogle.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.AsyncSubject;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoDetailsFragment extends BaseAppFragment implements Injectable {
    /**
     * Bundle key under which onSaveInstanceState stores the current page index; onCreate prefers
     * it over the "selected" argument when restoring.
     */
    public static final String SELECTED_ITEM = "selected_item";

    @Inject
    KeenHelper mKeenHelper;

    @Inject
    SocialProvider mSocialProvider;

    @Inject
    ReactiveDataFacade mReactiveDataFacade;

    @Inject
    FlowUtils mFlowUtils;

    @Inject
    LocalTimelineManager mLocalTimelineManager;

    @InjectView(R.id.pager) ViewPager viewPager;

    @InjectView(R.id.photo_image_view) ImageView badgeAvatarImageView;
    @InjectView(R.id.name_text_view) TextView badgeNameTextView;
    @InjectView(R.id.company_text_view) TextView badgeCompanyTextView;
    @InjectView(R.id.position_text_view) TextView badgePositionTextView;
    @InjectView(R.id.likeButton) Button likeButton;
    @InjectView(R.id.replyButton) Button replyButton;
    @InjectView(R.id.badge_layout) View badgeLayout;
    @InjectView(R.id.message) TextView messageTextView;
    @InjectView(R.id.more) View moreView;
    @InjectView(R.id.image_controls_layout) ViewGroup imageControlsLayout;

    /**
     * Current page index. It is seeded in onCreate, so toBlocking().first() returns at once
     * instead of waiting, and onPageSelected pushes each new index.
     */
    BehaviorSubject<Integer> mSelectedItem;
    /**
     * One subject per post, at the same index as photoPostIds and the pager position. A
     * BehaviorSubject replays the latest details, so a page recreated after scrolling back, or a
     * switchMap to a newly selected post, gets data without a new fetch.
     */
    List<BehaviorSubject<TimelineDetails>> mDetailsObservables;
    private PagerAdapter mAdapter;
    private String[] photoPostIds;
    /**
     * Owner id for the badge. An AsyncSubject emits only after completion, and requestUpdateFor
     * completes it on the first successful fetch, so the badge follows the owner of whichever
     * post's fetch finished first. Later onNext calls have no effect.
     */
    private final AsyncSubject<String> attendeeId = AsyncSubject.create();

    /**
     * Id of the signed-in attendee, null until a non-null update arrives. The more menu compares
     * post owners with it, and while it is null String.equals returns false, so every post is
     * treated as another attendee's.
     */
    private String mMyAttendeeId = null;

    /**
     * Collects the entry ids in list order, so pager position i shows items.entry.get(i), and
     * selected indexes that same list.
     */
    public static PhotoDetailsFragment newInstance(TimeLineDisplayGroup items, int selected) {
        final String[] photoPostIds = new String[items.entry.size()];
        for(int arrayIdx = 0; arrayIdx < items.entry.size(); arrayIdx++){
            photoPostIds[arrayIdx] = items.entry.get(arrayIdx).id;
        }

        return newInstance(photoPostIds, selected);
    }

    /**
     * The two argument keys written here are read back in onCreate. selected is compared with each
     * index there to decide which single fetch reports a view.
     */
    public static PhotoDetailsFragment newInstance(String[] photoPostIds, int selected) {
        final Bundle args = new Bundle();

        args.putInt("selected", selected);
        args.putStringArray("photoPostIds", photoPostIds);
        final PhotoDetailsFragment fragment = new PhotoDetailsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_photo_details;
    }

    @Override
    public boolean isBelowToolbar() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The gallery takes the whole screen, so the activity toolbar is hidden each time the
        // fragment starts.
        getBaseActivity().getToolbar().setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        // Tracks the signed-in attendee for the whole fragment lifetime. Null updates are skipped,
        // so an earlier id is kept.
        addSubscriptionOnDestroy(mReactiveDataFacade.getMyAttendeeUpdates()
                .subscribe(new Action1<Attendee>() {
                    @Override
                    public void call(Attendee me) {
                        if (me != null) {
                            mMyAttendeeId = me.id;
                        }
                    }
                }));

        // The length of this array fixes the page count: the adapter returns len, and each index
        // maps to exactly one subject and one fetch.
        photoPostIds = getArguments().getStringArray("photoPostIds");
        final int selected;
        // A saved state wins over the arguments, so after recreation the pager reopens on the page
        // last shown rather than the one first requested.
        if (state != null) {
            selected = state.getInt(SELECTED_ITEM);
        } else {
            selected = getArguments().getInt("selected");
        }

        mSelectedItem = BehaviorSubject.create(selected);

        final int len = photoPostIds.length;
        mDetailsObservables = new ArrayList<>(len);
        // Every post is fetched up front, but only the initially selected one reports a view. For
        // example, with five posts and selected 2, only index 2 passes report as true.
        for (int idx = 0; idx < len; idx++) {
            mDetailsObservables.add(BehaviorSubject.<TimelineDetails>create());

            requestUpdateFor(idx, selected == idx);
        }

        mAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return len;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page layout itself as the key object, so a view
                // matches only its own page.
                return view.equals(object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // Each page is built in code: a PhotoView filling a RelativeLayout, with a centred
                // progress bar added after it so it draws on top.
                final RelativeLayout layout = new RelativeLayout(container.getContext());

                final PhotoView view = new PhotoView(container.getContext());
                final ProgressBar bar = new ProgressBar(container.getContext());
                final RelativeLayout.LayoutParams params =
                        new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                layout.addView(view, params);

                final RelativeLayout.LayoutParams progressParams =
                        new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                layout.addView(bar, progressParams);

                view.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(View view, float x, float y) {
                        onPhotoTapped(view, x, y);
                    }
                });

                // The subject replays its latest value on subscribe, so a page for an already
                // fetched post starts loading its image on the main thread straight away.
                container.addView(layout, 0);
                // the subscription is kept as the tag so destroyItem can release it
                layout.setTag(mDetailsObservables.get(position)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<TimelineDetails>() {
                            @Override
                            public void call(TimelineDetails details) {
                                loadPhoto(view, bar, details);
                            }
                        }));

                return layout;
            }

            private void onPhotoTapped(View view, float x, float y) {
                // A tap anywhere on the photo shows or hides the overlay controls; the tap
                // coordinates are not used.
                toggleControls();
            }

            private void loadPhoto(PhotoView view, final ProgressBar bar, TimelineDetails details) {
                // Using the view's current drawable as the placeholder keeps the old image visible
                // while a refreshed TimelineDetails for the same page reloads it. The bar is
                // hidden on both success and error and is never shown again, so a failed load
                // leaves no spinner.
                Picasso.with(getActivity())
                        .load(details.attrs.get("url"))
                        .placeholder(view.getDrawable())
                        .into(view, new Callback() {
                            @Override
                            public void onSuccess() {
                                bar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError() {
                                bar.setVisibility(View.GONE);
                            }
                        });
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Unsubscribing before removal stops later detail emissions from loading into a
                // view that has left the pager.
                final View view = (View) object;
                ((Subscription) view.getTag()).unsubscribe();
                container.removeView(view);
            }
        };
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        // Reads the current page index without waiting, since the subject always holds one.
        bundle.putInt(SELECTED_ITEM, mSelectedItem.toBlocking().first());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refetches the visible post each time the fragment resumes, without reporting another
        // view. The result reaches that post's page and the panel through its subject.
        requestUpdateFor(mSelectedItem.toBlocking().first(), false);
    }

    /**
     * Uses an alpha of exactly 1 as the test for shown controls. From 1 it fades to 0 over 200 ms
     * and then sets the layout to GONE. From any other alpha it first makes the layout visible so
     * the fade up to 1 can be seen.
     */
    final void toggleControls() {
        final boolean visible = imageControlsLayout.getAlpha() == 1.0f;
        imageControlsLayout.setVisibility(View.VISIBLE);

        final float targetAlpha;
        if (visible) {
            targetAlpha = 0f;
        } else {
            targetAlpha = 1f;
        }

        imageControlsLayout.animate()
                .alpha(targetAlpha).setDuration(200L)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Pinning the exact target alpha at the end means the next toggle's test
                        // sees exactly 1 or 0.
                        imageControlsLayout.setAlpha(targetAlpha);
                        imageControlsLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
                    }
                });
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keeps two pages on each side of the current one alive, so up to five pages and their
        // subscriptions exist at once.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(mAdapter);

        // Lets links in the marked-up message text be tapped.
        messageTextView.setMovementMethod(LinkMovementMethod.getInstance());

        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mSelectedItem.onNext(position);
            }
        });
        viewPager.setCurrentItem(mSelectedItem.toBlocking().first());

        // Badge panel: waits for the owner id, then follows that attendee's updates. If that
        // stream fails, it falls back to the owner embedded in the currently selected post's
        // details, taking only the first such value.
        addSubscriptionOnDestroyView(
                attendeeId
                        .flatMap(mReactiveDataFacade::getAttendeeUpdates)
                        .onErrorResumeNext(throwable -> {
                            Timber.e(throwable, "failed to update attendees, fallback to owner details from first item");

                            return mSelectedItem
                                    .flatMap(mDetailsObservables::get)
                                    .map(details -> details.owner)
                                    .first();
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                attendee -> {
                                    // Each badge update sets all three text colours to white and
                                    // gives the avatar the white background before filling the
                                    // fields.
                                    BadgeAttributes attrs = attendee.badge.attrs;
                                    badgeNameTextView.setTextColor(Color.WHITE);
                                    badgeCompanyTextView.setTextColor(Color.WHITE);
                                    badgePositionTextView.setTextColor(Color.WHITE);
                                    Utils.setValueOrHide(attrs.name, badgeNameTextView);
                                    Utils.setValueOrHide(attrs.company, badgeCompanyTextView);
                                    Utils.setValueOrHide(attrs.position, badgePositionTextView);
                                    badgeAvatarImageView.setBackgroundResource(R.drawable.bg_photo_image_view_white);
                                    Utils.loadAvatarOrDefault(getActivity(), attrs.icon, badgeAvatarImageView);
                                }, throwable -> Timber.d("can not show profile attrs")
                        )
        );

        // Makes the badge open the owner's profile. This listener is attached only once the owner
        // id is known; until then this code sets none.
        addSubscriptionOnDestroyView(
                attendeeId.observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(final String s) {
                               badgeLayout.setOnClickListener(new View.OnClickListener() {
                                   @Override
                                   public void onClick(View view) {
                                       getBaseActivity().switchContent(new AttendeeProfileFragmentBuilder(s).build());
                                   }
                               });
                            }
                        })
        );

        // switchMap drops the previous post's subject whenever the page changes, so only the
        // selected post's details redraw the panel, and a refetch of that post redraws it again.
        addSubscriptionOnDestroyView(
                mSelectedItem.switchMap(mDetailsObservables::get)
                        .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TimelineDetails>() {
                    @Override
                    public void call(final TimelineDetails details) {
                        // Pager position of this post, used by the menu actions to refetch the
                        // right slot.
                        final int postIndex = Arrays.asList(photoPostIds).indexOf(details.id);
                        String localizedMessage = details.attrs.get("title");
                        List<Attachment> attachments =details.attachments;

                        // A local edit whose status is anything but FAILED replaces the fetched
                        // title and attachments in the message shown.
                        ContentEditAction contentEdit = mLocalTimelineManager.getContentEdit(details.id);
                        if (contentEdit != null && contentEdit.status != SendingStatus.FAILED) {
                            localizedMessage = contentEdit.text;
                            attachments = contentEdit.attachments;
                        }

                        messageTextView.setText(
                                MentionsHelper.markMentions(localizedMessage, attachments,
                                        getBaseActivity())
                        );

                        final Resources resources = getResources();
                        final int likeBtnIconRes = (details.isLiked) ? R.drawable.ic_timeline_icon_like_active :
                                R.drawable.ic_timeline_icon_like_normal;
                        final int replyBtnIconRes = (details.isReplied) ? R.drawable.ic_timeline_icon_comment_active :
                                R.drawable.ic_timeline_icon_comment_normal;

                        likeButton.setCompoundDrawablesWithIntrinsicBounds(likeBtnIconRes, 0, 0, 0);
                        replyButton.setCompoundDrawablesWithIntrinsicBounds(replyBtnIconRes, 0, 0, 0);

                        // Only likes that are not hidden are counted and passed on to the likes
                        // list. For example, four likes with one hidden select the plural for 2
                        // and pass two owner ids.
                        ArrayList<String> attendeeIds = new ArrayList<>(details.likes.size());
                        for (TimelineDetails.Like like : details.likes) {
                            if (!like.hidden.status) {
                                attendeeIds.add(like.ownerId);
                            }
                        }
                        likeButton.setText(
                                resources.getQuantityString(
                                        R.plurals.likes, attendeeIds.size(),
                                        attendeeIds.size()
                                )
                        );

                        // Counts non-hidden replies the same way. The stream runs over an
                        // in-memory collection, so the blocking last() returns at once with the
                        // total.
                        final int repliesCount = (int) Observable.from(details.replies)
                                .filter(new Func1<TimelineDetails.Reply, Boolean>() {
                                    @Override
                                    public Boolean call(TimelineDetails.Reply reply) {
                                        return !reply.hidden.status;
                                    }
                                }).count().toBlocking().last();

                        replyButton.setText(
                                resources.getQuantityString(
                                        R.plurals.comments, repliesCount,
                                        repliesCount
                                )
                        );

                        // Listeners are replaced on every emission, so each one captures the
                        // currently shown post's details and its id list.
                        likeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getBaseActivity().switchContent(LikesListFragment.newInstance(details.id, true, attendeeIds));
                            }
                        });

                        replyButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getBaseActivity().switchContent(PostDetailsFragment.newInstance(details.id, true));
                            }
                        });

                        moreView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mFlowUtils.loginedAction(new Action0() {
                                    @Override
                                    public void call() {
                                        final PopupMenu menu = new PopupMenu(view.getContext(), moreView);

                                        // A post whose owner id equals the signed-in attendee's
                                        // gets a single item. That item is unhide when the post is
                                        // hidden with by equal to "owner", and hide otherwise. Any
                                        // other post gets only the mark-as-inappropriate item.
                                        if (details.owner.id.equals(mMyAttendeeId)) {
                                            if (details.hidden.status && details.hidden.by.equals("owner")) {
                                                menu.getMenu().add(R.string.unhide).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                                                    @Override
                                                    public boolean onMenuItemClick(MenuItem menuItem) {
                                                        mSocialProvider.contentUnhide(details.id)
                                                                .observeOn(AndroidSchedulers.mainThread())
                                                                .subscribe(
                                                                        new Action1<Object>() {
                                                                            @Override
                                                                            public void call(Object o) {
                                                                                // Refetching pushes fresh details into this post's
                                                                                // subject, which redraws its page and, while it is
                                                                                // still selected, the panel.
                                                                                requestUpdateFor(postIndex, false);
                                                                            }
                                                                        },
                                                                        new Action1<Throwable>() {
                                                                            @Override
                                                                            public void call(Throwable throwable) {
                                                                                Timber.e(throwable, "unable to unhide content");
                                                                                Utils.showAlert(getActivity(), getString(R.string.can_not_unhide));
                                                                            }
                                                                        }
                                                                );
                                                        return true;
                                                    }
                                                });
                                            } else {
                                                menu.getMenu().add(R.string.hide).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                                                    @Override
                                                    public boolean onMenuItemClick(MenuItem item) {
                                                        mSocialProvider.contentHide(details.id)
                                                                .observeOn(AndroidSchedulers.mainThread())
                                                                .subscribe(
                                                                        new Action1<Object>() {
                                                                            @Override
                                                                            public void call(Object o) {
                                                                                // After a successful hide the user sees the alert
                                                                                // first, then the post is refetched to show its new
                                                                                // state.
                                                                                Utils.showAlert(getActivity(), getString(R.string.content_hidden), getString(R.string.this_content_is_hidden_message));
                                                                                requestUpdateFor(postIndex, false);
                                                                            }
                                                                        },
                                                                        new Action1<Throwable>() {
                                                                            @Override
                                                                            public void call(Throwable throwable) {
                                                                                Timber.e(throwable, "unable to hide content");
                                                                                Utils.showAlert(getActivity(), getString(R.string.can_not_hide));
                                                                            }
                                                                        }
                                                                );
                                                        return true;
                                                    }
                                                });
                                            }
                                        }
                                        else { // content of other attendees can only be marked as inappropriate
                                            menu.getMenu().add(R.string.mark_as_inappropriate).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                                                @Override
                                                public boolean onMenuItemClick(MenuItem item) {
                                                    mSocialProvider.contentMarkInappropriate(details.id)
                                                            .observeOn(AndroidSchedulers.mainThread())
                                                            .subscribe(
                                                                    new Action1<Object>() {
                                                                        @Override
                                                                        public void call(Object o) {
                                                                            requestUpdateFor(postIndex, false);
                                                                        }
                                                                    },
                                                                    new Action1<Throwable>() {
                                                                        @Override
                                                                        public void call(Throwable throwable) {
                                                                            Timber.e(throwable, "unable to mark as inaproppriate");
                                                                            Utils.showAlert(getActivity(), getString(R.string.error));
                                                                        }
                                                                    }
                                                            );

                                                    return true;
                                                }
                                            });
                                        }

                                        menu.show();
                                    }
                                }, getBaseActivity());

                            }
                        });
                    }
                })
        );
    }

    @Override
    public void onDestroyView() {
        // Detaching the adapter makes the pager call destroyItem for every live page.
        viewPager.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public BaseAppActivity getBaseActivity() {
        return super.getBaseActivity();
    }

    private void requestUpdateFor(final int index, final boolean report) {
        final String photoPostId = photoPostIds[index];

        // Tied to the fragment's lifetime rather than its view, since fetches start in onCreate.
        // retry resubscribes after each error with no limit, and each failure is logged first, so
        // a post keeps being fetched until it succeeds or the fragment is destroyed.
        addSubscriptionOnDestroy(
                mSocialProvider.fetchTimelinePhotoThread(photoPostId)
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Timber.e(throwable, "Failed to fetch photo details");
                    }
                })
                .retry()
                .subscribe(new Action1<TimelineDetails>() {
                    @Override
                    public void call(TimelineDetails details) {
                        // The first successful fetch of any post sets and completes the owner id;
                        // the completed AsyncSubject ignores these calls afterwards.
                        attendeeId.onNext(details.owner.id);
                        attendeeId.onCompleted();

                        // report is true only for the initially selected post's fetch in onCreate.
                        if (report) {
                            mKeenHelper.reportViewContentScreenOf(details.owner.id, photoPostId);
                        }
                        // Emitting into this post's subject is what updates its page and, when it
                        // is selected, the detail panel.
                        mDetailsObservables.get(index).onNext(details);
                    }
                }));
    }
}
