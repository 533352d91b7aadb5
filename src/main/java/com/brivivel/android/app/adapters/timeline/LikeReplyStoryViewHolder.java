/*
 * Shows a timeline story in which a post or photo was liked or commented on. bindView records the
 * story and its target kind, sets the relative time, and builds a sentence from a string template.
 * The template's "%s" is replaced by the target owner's name, styled as a blue tappable link.
 * Tapping the name opens that owner's profile. Tapping the rest of the sentence or the row calls
 * onClick, which opens the post or photo details.
 */
package com.brivivel.android.app.adapters.timeline;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.fragments.PhotoDetailsFragment;
import com.brivivel.android.app.fragments.PostDetailsFragment;
import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragmentBuilder;
import com.brivivel.android.app.model.attendee.AbstractStory;
import com.brivivel.android.app.model.timeline.AbstractTimeLineContentEntry;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.model.timeline.TimeLinePhotoContentEntry;
import com.brivivel.android.app.model.timeline.TimeLinePostContentEntry;
import com.brivivel.android.app.model.timeline.TimelineDetails;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conversionsgoogle.R;

public class LikeReplyStoryViewHolder extends TimelineViewHolder implements View.OnClickListener {

    private AbstractStory mStory;
    TextView contentTextView;
    TextView timeTextView;

    /**
     * Set in bindView and read by the template choice and by getIconResource, so both follow the
     * most recently bound story.
     */
    private int mTargetType;

    public LikeReplyStoryViewHolder(BaseSocialContentAdapter adapter) {
        super(adapter);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void bindView(final TimeLineItem item, final Context context) {
        mStory = (AbstractStory) item;
        final TimelineDetails.LikeOrReply details = mStory.entry.object;
        // The time shown comes from the like or reply details, not from the target's own
        // timestamp.
        timeTextView.setText(Utils.getRelativeTimeSpanString(details.createdAt.getTime(), context));
        // 1 - post target, 2 - photo target
        mTargetType = mStory.entry.target instanceof TimeLinePostContentEntry ? 1 : 2;
        final String name = mStory.entry.target.owner.badge.attrs.name;
        setBadgeNameOnTextView(contentTextView, name, this);
        // ClickableSpans receive taps only with clickable links and LinkMovementMethod set. The
        // helper above has already set the movement method, so this call sets it a second time.
        contentTextView.setLinksClickable(true);
        contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setBadgeNameOnTextView(TextView textView, String name, View.OnClickListener target) {

        // Forwards clicks on the template text to the given listener
        class ClickPropagationSpan extends ClickableSpan {
            private final View.OnClickListener listener;

            ClickPropagationSpan(View.OnClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void onClick(View widget) {
                listener.onClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                // keeps the template text unstyled
            }
        }

        // The verb "like" selects the liked templates and any other verb the commented ones. For
        // example, a "reply" verb on a photo target selects commented_s_photo.
        final int template = mStory.entry.verb.equals("like") ?
                mTargetType == 1 ? R.string.liked_s_post : R.string.liked_s_photo :
                mTargetType == 1 ? R.string.commented_s_post : R.string.commented_s_photo;

        final SpannableStringBuilder tmpl = new SpannableStringBuilder(getBaseSocialContentAdapter().getContext().getString(template));
        final int startIndex = tmpl.toString().indexOf("%s");
        // The placeholder is two characters long, hence the +2. For a template like "Liked %s's
        // post", "%s" sits at index 6, so the forwarding spans cover 0 to 6 and 8 to the end. The
        // inclusive flags let each span grow at its outer edge.
        tmpl.setSpan(new ClickPropagationSpan(target), 0, startIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tmpl.setSpan(new ClickPropagationSpan(target), startIndex + 2, tmpl.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        final SpannableStringBuilder badgeName = new SpannableStringBuilder(name);
        // Only the name span opens the profile. Its updateDrawState colours it blue and removes
        // the underline, while the template spans stay plain.
        badgeName.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openAttendee();
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                textPaint.setColor(textView.getResources().getColor(R.color.brivivel_blue));
                textPaint.setUnderlineText(false);
            }
        }, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // TextUtils.replace keeps the spans of both the template and the name, so the final text
        // has three click regions.
        textView.setText(TextUtils.replace(tmpl, new String[]{"%s"}, new CharSequence[]{badgeName}));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        final View view = inflater.inflate(R.layout.adapter_item_story, container, false);
        // Taps on the row itself reach the same onClick as taps on the template text.
        view.setOnClickListener(this);
        return view;
    }

    @Override
    protected int getIconResource() {
        // 1 selects the message icon, and any other value selects the photo icon.
        return mTargetType == 1 ? R.drawable.ic_timeline_icon_message : R.drawable.ic_timeline_icon_photo;
    }

    @Override
    public void onClick(View v) {
        final BaseAppActivity activity = getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity();
        final AbstractTimeLineContentEntry target = mStory.entry.target;
        // A target that is neither a post nor a photo makes the tap do nothing.
        if (target instanceof TimeLinePostContentEntry) {
            activity.switchContent(PostDetailsFragment.newInstance(((TimeLinePostContentEntry) target).id, false));
        } else if (target instanceof TimeLinePhotoContentEntry){
            // The photo details screen receives a one-element id array and starts at index 0.
            activity.switchContent(PhotoDetailsFragment.newInstance(new String[]{((TimeLinePhotoContentEntry) target).id}, 0));
        }
    }

    final void openAttendee() {
        // Opens the profile of the target's owner, the person whose name the sentence shows.
        final String id = mStory.entry.target.owner.id;
        getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity()
                .switchContent(new AttendeeProfileFragmentBuilder(id).build());
    }
}
