/*
 * Shows one post or photo thread with its replies, and for plain posts also its text, time and
 * likes. It lets the user like or unlike the post, reply to it, and edit their own replies. Two
 * BehaviorSubjects hold the shared state. Every emission of updates refetches the thread into the
 * shared mDetailsObservable. editedPosition holds the reply being edited, or null when the next
 * send should post a new reply. onViewCreated attaches three subscribers to the shared details:
 * the screen renderer, the author profile loader and the like toggle. A successful like, reply or
 * edit, and any matching local broadcast, pushes into updates to reload. myAttendeeId arrives
 * asynchronously in onCreate and is used for likes, replies and the own-reply check.
 */
package com.brivivel.android.app.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.brivivel.android.app.adapters.timeline.RepliesAdapter;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragmentBuilder;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.model.timeline.TimelineDetails;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.MentionsHelper;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.conversionsgoogle.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;

import javax.inject.Inject;

import rx.Observable;
import rx.android.content.ContentObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.android.view.OnClickEvent;
import rx.android.view.ViewObservable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

public class PostDetailsFragment extends BaseAppFragment implements Injectable {

    @Inject SocialProvider mSocialProvider;

    @Inject ReactiveDataFacade mReactiveDataFacade;

    @Inject KeenHelper mKeenHelper;

    @Inject FlowUtils mFlowUtils;

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String POST_ID = "postId";
    private static final String HAS_IMAGE = "hasImage";

    /**
     * Bound by ButterKnife.inject in onCreateView; the ones looked up as optional are null if the
     * inflated view lacks their id.
     */
    ListView mListView;
    View emptyView;
    TextView sendButton;
    TextView postTimeTextView;
    TextView messageTextView;
    EditText commentEditText;
    LinearLayout likeBadgesLayout;
    TextView likeButton;
    View badgeLayout;
    ImageView photoImageView;
    TextView nameTextView;
    TextView companyTextView;
    TextView positionTextView;

    /**
     * Seeded with null so that the first subscription to mDetailsObservable starts a fetch at
     * once. Each later onNext(null) starts another; the value itself carries nothing.
     */
    private final BehaviorSubject<Void> updates =
            BehaviorSubject.create((Void)null);

    private Observable<TimelineDetails> mDetailsObservable;

    /**
     * Holds the reply being edited, or null for a new reply. It is a BehaviorSubject so comment()
     * can read the current value at once, and a rebuilt view gets the current button label.
     */
    private BehaviorSubject<TimelineDetails.Reply> editedPosition = BehaviorSubject.create((TimelineDetails.Reply)null);

    /**
     * Stays null until the user's own attendee arrives from the subscription in onCreate.
     */
    private String myAttendeeId = null;
    private String postId;

    private boolean hasImage;

    public PostDetailsFragment() {}

    /**
     * postId selects the thread to load, and hasImage chooses the photo or post endpoint and
     * whether the header is shown.
     */
    public static PostDetailsFragment newInstance(String postId, boolean hasImage) {
        final Bundle args = new Bundle();
        args.putString(POST_ID, postId);
        args.putBoolean(HAS_IMAGE, hasImage);
        final PostDetailsFragment fragment = new PostDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override protected int getLayoutResource() {
        return R.layout.fragment_post_details;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        postId = getArguments().getString(POST_ID);
        hasImage = getArguments().getBoolean(HAS_IMAGE);

        // A retained fragment does not rerun onCreate on a configuration change. The details
        // stream, both subjects and myAttendeeId therefore outlive each rebuilt view.
        setRetainInstance(true);

        // switchMap drops a fetch that is still running when a new update arrives, so only the
        // latest thread reaches subscribers. replay(1).refCount() shares one fetch among the three
        // subscribers in onViewCreated and replays the last result to late ones. When all three
        // unsubscribe, the fetch is disconnected. The next subscription then resubscribes to
        // updates, which replays its latest null and so triggers a fresh load.
        mDetailsObservable = updates.switchMap(new Func1<Void, Observable<? extends TimelineDetails>>() {
            @Override
            public Observable<? extends TimelineDetails> call(Void aVoid) {
                Observable<? extends TimelineDetails> observable;
                if (hasImage)
                    observable = mSocialProvider.fetchTimelinePhotoThread(postId);
                else
                    observable = mSocialProvider.fetchTimelinePostThread(postId);
                return observable;
            }
        })
                .replay(1)
                .refCount()
                .observeOn(AndroidSchedulers.mainThread());

        // Tied to onDestroy rather than the view, so it outlives view rebuilds. It takes the first
        // non-null own attendee and keeps only its id.
        addSubscriptionOnDestroy(mReactiveDataFacade.getMyAttendeeUpdates()
                .filter(RxUtils.notNull)
                .take(1)
                .map(new Func1<Attendee, String>() {
                    @Override
                    public String call(Attendee attendee) {
                        return attendee.id;
                    }
                })
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String myAttendeeId) {
                        PostDetailsFragment.this.myAttendeeId = myAttendeeId;
                    }
                }));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_post_details, container, false);
        // Only posts without an image get the post_details_header row above the replies; photo
        // threads show the reply list alone.
        if (!hasImage) {
            ListView listView = (ListView) v.findViewById(R.id.list);
            listView.addHeaderView(inflater.inflate(R.layout.post_details_header, listView, false));
        }
        // Called after the header is added, with v as the source for all lookups.
        ButterKnife.inject(this, v);
        return v;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The send button reads "send" while editedPosition is null and "edit" while it holds a
        // reply.
        addSubscriptionOnDestroyView(editedPosition.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TimelineDetails.Reply>() {
            @Override public void call(final TimelineDetails.Reply reply) {
                sendButton.setText(reply == null ? R.string.send : R.string.edit);
            }
        }));

        // Runs on every load, first load and reloads alike. For plain posts it fills the header,
        // and it always replaces the replies adapter.
        addSubscriptionOnDestroyView(mDetailsObservable.subscribe(
                new Action1<TimelineDetails>() {
                    @Override public void call(final TimelineDetails details) {

                        // Reported again on each reload, for example after a like or a new reply.
                        mKeenHelper.reportViewContentScreenOf(
                           details.owner.id, details.id);

                        if (!hasImage) {
                            // details is captured per load, so the click opens the profile of the
                            // owner of the most recently rendered thread.
                            badgeLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    getBaseActivity().switchContent(
                                            new AttendeeProfileFragmentBuilder(details.owner.id).build());
                                }
                            });

                            CharSequence message = MentionsHelper.markMentions(
                                    details.attrs.get("text"),
                                    details.attachments,
                                    getBaseActivity()
                            );
                            messageTextView.setText(message);
                            messageTextView.setMovementMethod(LinkMovementMethod.getInstance());

                            likeButton.setCompoundDrawablesWithIntrinsicBounds(details.isLiked ?
                                    R.drawable.ic_timeline_icon_like_active :
                                    R.drawable.ic_timeline_icon_like_normal, 0, 0, 0);

                            // Cleared first because this runs on every reload; otherwise avatars
                            // from earlier loads would pile up.
                            likeBadgesLayout.removeAllViews();

                            final ArrayList<String> likers = new ArrayList<String>();
                            // Hidden likes get no avatar and are not counted. For example, three
                            // likes with one hidden give two avatars, a two-likes label, and two
                            // ids in likers.
                            for (TimelineDetails.Like like : details.likes) {
                                if (!like.hidden.status) {
                                    ImageView imageView = new ImageView(getActivity());
                                    imageView.setBackgroundResource(R.drawable.border);
                                    // 2 dp of padding keeps the avatar inside its border drawable.
                                    int padding = Utils.dipToPixels(getBaseActivity(), 2);
                                    imageView.setPadding(padding, padding, padding, padding);

                                    int iconSize = getResources().getDimensionPixelSize(R.dimen.like_avatar_icon_size);
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
                                    layoutParams.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.extra_small_margin), 0);

                                    likeBadgesLayout.addView(imageView, layoutParams);

                                    String icon = like.owner.badge.attrs.icon;
                                    // An empty or null icon URL shows the no_avatar placeholder
                                    // instead of a Picasso load.
                                    if (TextUtils.isEmpty(icon)) {
                                        imageView.setImageResource(R.drawable.no_avatar);
                                    } else {
                                        Picasso.with(getActivity())
                                                .load(icon)
                                                .into(imageView);
                                    }

                                    likers.add(like.ownerId);
                                }
                            }
                            final int likesCount = likers.size();
                            if (likesCount == 0) {
                                likeButton.setText(R.string.no_likes);
                            } else {
                                // The plural form is chosen by likesCount, and the count is also
                                // formatted into the text.
                                likeButton.setText(
                                        getResources().getQuantityString(R.plurals.likes, likesCount, likesCount).toLowerCase());
                            }

                            // likers is a fresh list on each load, so the likes screen gets the
                            // ids from the latest render.
                            likeBadgesLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getBaseActivity().switchContent(
                                            LikesListFragment.newInstance(postId, hasImage, likers));
                                }
                            });

                            postTimeTextView.setText(Utils.getRelativeTimeSpanString(details.createdAt.getTime(), getActivity()));
                        }

                        // A new adapter for each load. Tapping a reply opens the edit menu with
                        // its position; tapping its avatar opens the author's profile.
                        RepliesAdapter adapter = new RepliesAdapter(getActivity(), details.replies, new RepliesAdapter.ReplyActionListener() {
                            @Override
                            public void onTextClicked(int position, TimelineDetails.Reply reply) {
                                showReplyMenu(position, reply);
                            }

                            @Override
                            public void onIconClicked(int position, TimelineDetails.Reply reply) {
                                getBaseActivity().switchContent(
                                        new AttendeeProfileFragmentBuilder(reply.ownerId).build());
                            }
                        });

                        boolean hasReplies = Utils.nullSafe(new Func0<Boolean>() {
                            @Override
                            public Boolean call() {
                                return details.replies.size() > 0;
                            }
                        }, false);
                        // The empty view shows only when the thread has no replies.
                        emptyView.setVisibility( (hasReplies ? View.GONE : View.VISIBLE) );
                        mListView.setAdapter(adapter);
                    }
                },
                new Action1<Throwable>() {
                    // A failed load shows an error to the user and closes the screen.
                    @Override public void call(final Throwable e) {
                        Utils.userError(getActivity(), e,
                                getString(R.string.comments_loading_error),
                                "like/dislike error");
                        closeFragment();
                    }
                }));

        // Follows live updates of the post owner's attendee for each loaded thread. If that stream
        // errors, it falls back to the owner embedded in the details. switchMap drops the previous
        // owner's stream on reload.
        addSubscriptionOnDestroyView(mDetailsObservable
                .switchMap(new Func1<TimelineDetails, Observable<Attendee>>() {
                    @Override
                    public Observable<Attendee> call(final TimelineDetails details) {
                        //noinspection unchecked
                        return mReactiveDataFacade.getAttendeeUpdates(details.owner.id)
                                .onErrorResumeNext(Observable.just(details.owner));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Attendee>() {
                            @Override
                            public void call(Attendee attendee) {
                                // The avatar and the three text fields are filled from the
                                // attendee's badge attributes.
                                BadgeAttributes attrs = attendee.badge.attrs;
                                Utils.loadAvatarOrDefault(
                                        getActivity(),
                                        attrs.icon,
                                        photoImageView);
                                Utils.setValueOrHide(attrs.name, nameTextView);
                                Utils.setValueOrHide(attrs.company, companyTextView);
                                Utils.setValueOrHide(attrs.position, positionTextView);
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Timber.e(throwable, "can not set profile");
                            }
                        })
        );

        // Like toggle. Each load resubscribes to likeButton clicks, tagging them with that load's
        // isLiked. A click therefore acts on the state currently shown.
        addSubscriptionOnDestroyView(mDetailsObservable
                .switchMap(new Func1<TimelineDetails, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(final TimelineDetails details) {
                        // false means no click event is emitted at subscribe time, so a like
                        // request is sent only on a real tap.
                        return ViewObservable
                                .clicks(likeButton, false)
                                .map(new Func1<OnClickEvent, Object>() {
                                    @Override
                                    public Object call(final OnClickEvent ignored) {
                                        return details.isLiked;
                                    }
                                });
                    }
                }).flatMap(new Func1<Object, Observable<?>>() {
                    @Override
                    public Observable<?> call(final Object isLiked) {
                        // The cast holds because the map above only emits details.isLiked. For
                        // example, a liked post gives true, which calls unlike. The reload then
                        // shows isLiked false, and the next tap likes again.
                        return (Boolean)isLiked ?
                                mSocialProvider.unlike(postId) :
                                mSocialProvider.like(postId, myAttendeeId);
                    }
                })
                .subscribe(new Action1<Object>() {
                    @Override public void call(final Object replies) {
                        // Reloading brings the new isLiked back, which also retags the clicks
                        // through the switchMap above.
                        updates.onNext((Void)null);
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(final Throwable e) {
                        Timber.e(e, "Not liked/unliked");
                    }
                }));
    }

    @Override
    public void onResume() {
        super.onResume();

        // reload when a like or reply of this post changes; the item id starts with the post id
        addSubscriptionOnPause(ContentObservable.fromLocalBroadcast(
                getActivity(),
                new IntentFilter("COM.BRIVIVEL.LIKE_REPLY_UPDATE"))
                .observeOn(Schedulers.computation())
                .subscribe(new Action1<Intent>() {
                            @Override
                            public void call(Intent intent) {
                                String id = intent.getStringExtra("itemId");
                                // For example, an itemId of "p1/r7" splits into "p1" and "r7",
                                // which reloads only when postId is "p1". The onNext runs on a
                                // computation thread, and mDetailsObservable moves results to the
                                // main thread itself.
                                String[] pathSegments = id.split("/");
                                if (postId.equals(pathSegments[0])) {
                                    updates.onNext((Void)null);
                                }
                            }
                        }
                ));
    }

    /**
     * Rejects blank input with a toast. Otherwise it posts a new reply when editedPosition is
     * null, or submits an edit of the held reply.
     */
    protected void comment() {
        final String comment = commentEditText.getText().toString();

        if (TextUtils.isEmpty(comment.trim())) {
            Toast.makeText(getActivity(), R.string.please_enter_your_comment, Toast.LENGTH_SHORT).show();
            return;
        }

        // This returns immediately, because a BehaviorSubject always has a current value (here
        // seeded with null).
        final TimelineDetails.Reply reply = editedPosition.toBlocking().first();
        if (reply == null) {
            // A new reply is sent from inside the Action0 given to mFlowUtils.loginedAction, not
            // directly.
            addSubscriptionOnDestroy(mFlowUtils.loginedAction(new Action0() {
                @Override
                public void call() {
                    addSubscriptionOnDestroy(mSocialProvider.replyTo(postId, comment, myAttendeeId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Object>() {
                                        @Override
                                        public void call(final Object reply) {
                                            // On success the input is cleared, the thread reloads
                                            // to show the reply, and the keyboard is hidden.
                                            commentEditText.setText("");
                                            updates.onNext((Void)null);
                                            Utils.hideKeyboard(getActivity(), commentEditText);
                                        }
                                    },
                                    new Action1<Throwable>() {
                                        @Override
                                        public void call(final Throwable e) {
                                            Timber.e(e, "Not commented");
                                        }
                                    }));
                }
            }, getBaseActivity()));
        }
        else {
            // An edit sends the reply's id and rev with the new text.
            addSubscriptionOnDestroy(mSocialProvider.editReply(reply.id, reply.rev, comment)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    new Action1<Object>() {
                                        @Override public void call(final Object reply) {
                                            commentEditText.setText("");
                                            updates.onNext((Void)null);
                                            // Resetting to null turns the button back to "send",
                                            // so the next submit posts a new reply.
                                            editedPosition.onNext((TimelineDetails.Reply)null);
                                            Utils.hideKeyboard(getActivity(), commentEditText);
                                        }
                                    },
                                    new Action1<Throwable>() {
                                        @Override public void call(final Throwable e) {
                                            Timber.e(e, "Not edited");
                                        }
                                    }
                            )
            );
        }
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.comments);
    }

    /**
     * Opens a one-item dialog whose only entry, index 0, starts editing. index is the reply's
     * position as given by the adapter, and it is used later to scroll the list.
     */
    final void showReplyMenu(final int index, final TimelineDetails.Reply reply) {
        // show menu only for own replies
        if (!reply.ownerId.equals(myAttendeeId))
            return;

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.select_dialog_item, Arrays.asList(getString(R.string.edit_reply)));
        new AlertDialog.Builder(getActivity())
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        if (item == 0) {
                            // Sets editedPosition first, so the button switches to "edit" and the
                            // next comment() call edits this reply. The edit box is then filled
                            // with the reply's current text.
                            editedPosition.onNext(reply);

                            commentEditText.setText(reply.text);
                            // Focus, keyboard and scroll are posted to run 100 ms later on the
                            // edit text, not from inside the dialog's click callback.
                            commentEditText.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    commentEditText.requestFocus();
                                    commentEditText.requestFocusFromTouch();
                                    InputMethodManager imm = (InputMethodManager) getActivity()
                                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.showSoftInput(commentEditText, 0);

                                    mListView.setSelection(index);
                                }
                            }, 100);
                        }
                    }
                })
                .show();
    }
}
