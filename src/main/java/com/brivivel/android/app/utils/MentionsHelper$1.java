package com.brivivel.android.app.utils;

import android.content.res.Resources;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragmentBuilder;
import com.brivivel.android.app.model.timeline.attachment.Mention;
import com.brivivel.conversionsgoogle.R;

/**
 * Span for a timeline mention. A click opens the mentioned attendee's profile, and the text is
 * drawn in brivivel_blue.
 */
final class MentionsHelper$1 extends ClickableSpan {
        final BaseAppActivity activity;
        final Mention mention;
        final Resources resources;

        MentionsHelper$1(BaseAppActivity baseAppActivity, Mention mention, Resources resources) {
            this.activity = baseAppActivity;
            this.mention = mention;
            this.resources = resources;
        }

        @Override
        public void onClick(View widget) {
            // The mention id is used as the attendee id for the profile screen.
            this.activity.switchContent(new AttendeeProfileFragmentBuilder(this.mention.id).build());
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Color and underline are set here without calling super, which replaces
            // ClickableSpan's default link color and underline.
            ds.setColor(this.resources.getColor(R.color.brivivel_blue));
            ds.setUnderlineText(false);
        }
    }
