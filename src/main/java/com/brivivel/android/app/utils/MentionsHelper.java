package com.brivivel.android.app.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragmentBuilder;
import com.brivivel.android.app.model.timeline.attachment.Attachment;
import com.brivivel.android.app.model.timeline.attachment.Mention;
import com.brivivel.conversionsgoogle.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Mentions of attendees in post texts. While a text is edited, each mention is an
 * {@link AttendeeSpan}; in a sent post it is a {@link Mention} attachment holding the attendee id
 * and the mention's place in the text (offset and length).
 */
public class MentionsHelper {

    private final Context mContext;

    public MentionsHelper(Context context) {
        mContext = context;
    }

    /**
     * Marks the attendee's name in an edited text.
     */
    public static class AttendeeSpan extends ForegroundColorSpan {
        public final String attendeeId;

        public AttendeeSpan(int color, String attendeeId) {
            super(color);
            this.attendeeId = attendeeId;
        }
    }

    public CharSequence mentionForAttendee(String attendeeId, CharSequence name) {
        final SpannableString mention = new SpannableString(name);
        mention.setSpan(newAttendeeSpan(attendeeId), 0, mention.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return mention;
    }

    /**
     * The text of a sent post, with its mentions made editable again.
     */
    public CharSequence buildEditableText(String text, List<Mention> mentions) {
        final SpannableStringBuilder editable = new SpannableStringBuilder(text);
        for (Mention mention : mentions) {
            if (mention.offset + mention.length <= editable.length()) {
                editable.setSpan(newAttendeeSpan(mention.id), mention.offset, mention.offset + mention.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return editable;
    }

    private AttendeeSpan newAttendeeSpan(String attendeeId) {
        return new AttendeeSpan(mContext.getResources().getColor(R.color.brivivel_blue), attendeeId);
    }

    /**
     * The mentions marked in an edited text, in text order.
     */
    public static List<Mention> findMentions(CharSequence text) {
        final List<Mention> mentions = new ArrayList<>();
        if (text instanceof Spanned) {
            final Spanned spanned = (Spanned) text;
            final AttendeeSpan[] spans = spanned.getSpans(0, spanned.length(), AttendeeSpan.class);
            for (AttendeeSpan span : spans) {
                final Mention mention = new Mention();
                mention.id = span.attendeeId;
                mention.offset = spanned.getSpanStart(span);
                mention.length = spanned.getSpanEnd(span) - mention.offset;
                mentions.add(mention);
            }
        }
        return mentions;
    }

    /**
     * Makes each mention in a post text open the attendee's profile.
     */
    public static CharSequence markMentions(CharSequence text, List<Attachment> attachments, final BaseAppActivity activity) {
        if (text == null || attachments == null) {
            return text;
        }
        final SpannableString marked = new SpannableString(text);
        final Resources resources = activity.getResources();
        for (Attachment attachment : attachments) {
            if (!(attachment instanceof Mention)) {
                continue;
            }
            final Mention mention = (Mention) attachment;
            if (mention.offset + mention.length > marked.length()) {
                continue;
            }
            // Span for a timeline mention. A click opens the mentioned attendee's profile, and the
            // text is drawn in brivivel_blue.
            marked.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The mention id is used as the attendee id for the profile screen.
                    activity.switchContent(new AttendeeProfileFragmentBuilder(mention.id).build());
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Color and underline are set here without calling super, which replaces
                    // ClickableSpan's default link color and underline.
                    ds.setColor(resources.getColor(R.color.brivivel_blue));
                    ds.setUnderlineText(false);
                }
            }, mention.offset, mention.offset + mention.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return marked;
    }
}
