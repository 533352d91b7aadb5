/*
 * Fills a timeline row for a content post with the author badge, a relative time, like and comment
 * icons with counts, and wires the row's click handlers. Those handlers cover liking, opening post
 * details, opening the author's profile and a per-post popup menu. The menu offers hide/unhide and
 * edit on the user's own posts, and mark-as-inappropriate on others'. Server calls go through the
 * adapter's mSocialProvider. On success they change the local model on the main thread, then call
 * pushUpdate so the list redraws from it. Subclasses supply the id used by the menu actions and
 * the edit screen.
 */
package com.brivivel.android.app.adapters.timeline;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.brivivel.android.app.fragments.PostDetailsFragment;
import com.brivivel.android.app.fragments.create_post.EditMessageFragment;
import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragmentBuilder;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.timeline.AbstractTimeLineContentEntry;
import com.brivivel.android.app.model.timeline.AbstractTimeLineContentItem;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conversionsgoogle.R;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public abstract class ContentViewHolder extends TimelineViewHolder {

    @InjectView(R.id.name_text_view)
    TextView badgeName;

    @InjectView(R.id.position_text_view)
    TextView badgePosition;

    @InjectView(R.id.company_text_view)
    TextView badgeCompany;

    @InjectView(R.id.time_text_view)
    TextView time;

    @InjectView(R.id.badge_icon)
    ImageView badgeIcon;

    @InjectView(R.id.iconLiked)
    ImageView liked;

    @InjectView(R.id.iconReplied)
    ImageView replied;

    @InjectView(R.id.likeButton)
    View likeButton;

    @InjectView(R.id.replyButton)
    View replyButton;

    @InjectView(R.id.badge_layout)
    View badgeLayout;

    @InjectView(R.id.likes_count_text_view)
    TextView likesCountTextView;

    @InjectView(R.id.comments_count_text_view)
    TextView commentsCountTextView;

    @InjectView(R.id.moreButton)
    View moreButton;

    /**
     * Replaced on every bindView. The like, reply and badge handlers read this field when clicked,
     * while the menu handlers use the content captured at bind time.
     */
    private AbstractTimeLineContentItem post;

    public ContentViewHolder(BaseSocialContentAdapter mBaseSocialContentAdapter) {
        super(mBaseSocialContentAdapter);
    }

    @Override
    public void bindView(TimeLineItem postEntry, Context context) {

        post = (AbstractTimeLineContentItem) postEntry;
        AbstractTimeLineContentEntry content = post.getContent();
        // The time is shown relative to now, from the post timestamp in milliseconds. That
        // timestamp must be non-null.
        time.setText(Utils.getRelativeTimeSpanString(post.getTimeStamp().getTime(), context));
        Utils.loadAvatarOrDefault(context, content.owner.badge.attrs.icon, badgeIcon);
        badgeName.setText(content.owner.badge.attrs.name);
        Utils.setValueOrHide(content.owner.badge.attrs.position, badgePosition);
        Utils.setValueOrHide(content.owner.badge.attrs.company, badgeCompany);

        // The icon state follows the isLiked and isReplied flags. The like handler flips isLiked
        // locally, so a rebind after pushUpdate shows the new icon.
        liked.setImageResource(content.isLiked ? R.drawable.ic_timeline_icon_like_active : R.drawable.ic_timeline_icon_like_normal);
        replied.setImageResource(content.isReplied ? R.drawable.ic_timeline_icon_comment_active : R.drawable.ic_timeline_icon_comment_normal);
        // Counts appear only when positive. For example, likes 3 shows "3", while likes 0 or below
        // hides the view entirely. Appending "" turns the int into text.
        if(content.likes>0) {
            likesCountTextView.setVisibility(View.VISIBLE);
            likesCountTextView.setText(content.likes + "");
        }else{
            likesCountTextView.setVisibility(View.GONE);
        }
        if(content.replies>0) {
            commentsCountTextView.setVisibility(View.VISIBLE);
            commentsCountTextView.setText(content.replies + "");
        }else{
            commentsCountTextView.setVisibility(View.GONE);
        }

        // Without a post id there is nothing to send to the server or open, so the like, reply and
        // more listeners are removed. This also clears listeners left from an earlier bind of a
        // recycled holder.
        if(post.id==null){
            likeButton.setOnClickListener(null);
            replyButton.setOnClickListener(null);
            moreButton.setOnClickListener(null);
        }else{
            likeButton.setClickable(true);
            // This handler checks the network first. The action then runs through the adapter's
            // loginedAction, which hands in the Attendee whose id is sent with a like.
            likeButton.setOnClickListener(v -> {
                if (!Utils.isNetworkAvailable(context)) {
                    Utils.showAlert(context, context.getString(R.string.alert), context.getString(R.string.no_internet_connection));
                } else {
                    getBaseSocialContentAdapter().loginedAction(attendee -> {
                        final Attendee me = attendee;
                        // The state is read before the request, so success sets the opposite of
                        // what was sent even if the flag changed in between. The like count is
                        // adjusted along with the flag.
                        final boolean isLiked = post.getContent().isLiked;
                        // Toggle the like state on the server, then flip it locally
                        Observable<String> o = (isLiked) ? getBaseSocialContentAdapter().mSocialProvider.unlike(post.id) : getBaseSocialContentAdapter().mSocialProvider.like(post.id, me.id);
                        // The result is observed on the main thread because the callback mutates
                        // the model and triggers a redraw. Example: isLiked false, likes 2 →
                        // like(post.id, me.id) → on success isLiked is true and likes is 3. On
                        // error the model is left unchanged and the user sees a network error.
                        o.observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
                            post.getContent().isLiked = !isLiked;
                            post.getContent().likes += isLiked ? -1 : 1;
                            adapter.pushUpdate();
                        }, e -> Utils.userError(context, e, context.getString(R.string.network_error), "like/dislike error"));
                    });
                }
            });

            // Only a network check precedes navigation. The details screen receives the post id
            // and whether this holder is a PhotosViewHolder.
            replyButton.setOnClickListener(v -> {
                if (!Utils.isNetworkAvailable(context)) {
                    Utils.showAlert(context, context.getString(R.string.alert), context.getString(R.string.no_internet_connection));
                } else {
                    getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity().switchContent(PostDetailsFragment.newInstance(post.id, ContentViewHolder.this instanceof PhotosViewHolder));
                }
            });

            // Opens the profile of the post owner, read from the current post at click time.
            badgeLayout.setOnClickListener(v -> {
                if (!Utils.isNetworkAvailable(context)) {
                    Utils.showAlert(context, context.getString(R.string.alert), context.getString(R.string.no_internet_connection));
                } else {
                    getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity().switchContent(new AttendeeProfileFragmentBuilder(post.getContent().owner.id).build());
                }
            });

            // The popup is rebuilt on each tap, after loginedAction, so its items reflect the
            // current hidden state and ownership. The ContextThemeWrapper applies the MyPopupMenu
            // style to it.
            moreButton.setOnClickListener(v -> {
                getBaseSocialContentAdapter().loginedAction(() -> {
                    Context wrapper = new ContextThemeWrapper(v.getContext(), R.style.MyPopupMenu);
                    PopupMenu popup = new PopupMenu(wrapper, v);
                    // Ownership compares the owner id with the adapter's id, so content.owner.id
                    // must be non-null.
                    if (content.owner.id.equals(getBaseSocialContentAdapter().getMyId())) {
                        // Only a post hidden by its owner gets Unhide alone. A post that is hidden
                        // with any other "by" value, or not hidden, gets Hide and Edit.
                        if (content.hidden.status && content.hidden.by.equals("owner")) {
                            popup.getMenu().add(context.getString(R.string.unhide)).setOnMenuItemClickListener(item -> {
                                if (!Utils.isNetworkAvailable(context)) {
                                    Utils.showAlert(context, context.getString(R.string.alert), context.getString(R.string.no_internet_connection));
                                } else {
                                    // Hide, unhide and mark-as-inappropriate send the subclass's
                                    // getContentId, not post.id.
                                    adapter.mSocialProvider.contentUnhide(getContentId()).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
                                        content.hidden.status = false;
                                        getBaseSocialContentAdapter().pushUpdate();
                                    }, e -> {
                                        Timber.e(e, "unable to unhide content");
                                        Utils.showAlert(getBaseSocialContentAdapter().getContext(), context.getString(R.string.can_not_unhide));
                                    });
                                }
                                // Returning true marks the menu click as handled.
                                return true;
                            });
                        } else {
                            popup.getMenu().add(context.getString(R.string.hide)).setOnMenuItemClickListener(item -> {
                                if (!Utils.isNetworkAvailable(context)) {
                                    Utils.showAlert(context, context.getString(R.string.alert), context.getString(R.string.no_internet_connection));
                                } else {
                                    adapter.mSocialProvider.contentHide(getContentId()).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
                                        content.hidden.status = true;
                                        // Setting "owner" here makes the next menu built for this
                                        // post offer Unhide.
                                        content.hidden.by = "owner";
                                        Utils.showAlert(getBaseSocialContentAdapter().getContext(), context.getString(R.string.content_hidden), context.getString(R.string.this_content_is_hidden_message));
                                        getBaseSocialContentAdapter().pushUpdate();
                                    }, e -> {
                                        Timber.e(e, "unable to hide content");
                                        Utils.showAlert(getBaseSocialContentAdapter().getContext(), context.getString(R.string.can_not_hide));
                                    });
                                }
                                return true;
                            });
                            popup.getMenu().add(context.getString(R.string.edit)).setOnMenuItemClickListener(item -> {
                                if (!Utils.isNetworkAvailable(context)) {
                                    Utils.showAlert(context, context.getString(R.string.alert), context.getString(R.string.no_internet_connection));
                                } else {
                                    // The subclass builds the edit screen for its own content
                                    // type.
                                    EditMessageFragment editMessageFragment = createEditMessageFragment();
                                    getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity().switchContent(editMessageFragment);
                                }
                                return true;
                            });
                        }
                    } else {
                        popup.getMenu().add(context.getString(R.string.mark_as_inappropriate)).setOnMenuItemClickListener(item -> {
                            if (!Utils.isNetworkAvailable(context)) {
                                Utils.showAlert(context, context.getString(R.string.alert), context.getString(R.string.no_internet_connection));
                            } else {
                                // Success changes no local field; the list is only redrawn.
                                adapter.mSocialProvider.contentMarkInappropriate(getContentId()).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
                                    getBaseSocialContentAdapter().pushUpdate();
                                }, e -> {
                                    Timber.e(e, "unable to mark as inaproppriate");
                                    Utils.showAlert(getBaseSocialContentAdapter().getContext(), context.getString(R.string.error));
                                });
                            }
                            return true;
                        });
                    }
                    // show is called only after all items for the branch have been added.
                    popup.show();
                });
            });
        }
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because the list attaches the row itself. The parent is passed so
        // the layout's params are resolved against it.
        return inflater.inflate(R.layout.timeline_content, parent, false);
    }

    /**
     * This id is sent for hide, unhide and mark-as-inappropriate.
     */
    protected abstract String getContentId();

    protected abstract EditMessageFragment createEditMessageFragment();
}
