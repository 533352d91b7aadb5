/*
 * Attaches the fields of a ContentViewHolder to views found in a source object by resource id, and
 * detaches them again. The inherited TimelineViewHolder fields are handled first by that class's
 * own injector, then this class's fields. Once inject has run, bindView in ContentViewHolder can
 * use every field. reset drops those view references.
 */
package com.brivivel.android.app.adapters.timeline;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.conversionsgoogle.R;

public class ContentViewHolder$$ViewInjector {

    /**
     * Each lookup goes through findRequiredView, so a layout that lacks any of these ids fails
     * here instead of leaving a null field. The string argument names the field in that failure
     * message. Lookups cast to TextView or ImageView throw if the id belongs to another widget
     * type.
     */
    public static void inject(ButterKnife.Finder finder, final ContentViewHolder target, Object source) {
        // Runs the parent injector first so the inherited fields are set along with these.
        TimelineViewHolder$$ViewInjector.inject(finder, target, source);
        target.badgeName = (TextView) finder.findRequiredView(source, R.id.name_text_view, "field 'badgeName'");
        target.badgePosition = (TextView) finder.findRequiredView(source, R.id.position_text_view, "field 'badgePosition'");
        target.badgeCompany = (TextView) finder.findRequiredView(source, R.id.company_text_view, "field 'badgeCompany'");
        target.time = (TextView) finder.findRequiredView(source, R.id.time_text_view, "field 'time'");
        target.badgeIcon = (ImageView) finder.findRequiredView(source, R.id.badge_icon, "field 'badgeIcon'");
        target.liked = (ImageView) finder.findRequiredView(source, R.id.iconLiked, "field 'liked'");
        target.replied = (ImageView) finder.findRequiredView(source, R.id.iconReplied, "field 'replied'");
        // likeButton, replyButton, badgeLayout and moreButton are plain View fields, so no cast is
        // needed.
        target.likeButton = finder.findRequiredView(source, R.id.likeButton, "field 'likeButton'");
        target.replyButton = finder.findRequiredView(source, R.id.replyButton, "field 'replyButton'");
        target.badgeLayout = finder.findRequiredView(source, R.id.badge_layout, "field 'badgeLayout'");
        target.likesCountTextView = (TextView) finder.findRequiredView(source, R.id.likes_count_text_view, "field 'likesCountTextView'");
        target.commentsCountTextView = (TextView) finder.findRequiredView(source, R.id.comments_count_text_view, "field 'commentsCountTextView'");
        target.moreButton = finder.findRequiredView(source, R.id.moreButton, "field 'moreButton'");
    }

    /**
     * Mirrors inject field for field, including the parent reset, so the holder keeps no view
     * references afterwards.
     */
    public static void reset(ContentViewHolder target) {
        TimelineViewHolder$$ViewInjector.reset(target);
        target.badgeName = null;
        target.badgePosition = null;
        target.badgeCompany = null;
        target.time = null;
        target.badgeIcon = null;
        target.liked = null;
        target.replied = null;
        target.likeButton = null;
        target.replyButton = null;
        target.badgeLayout = null;
        target.likesCountTextView = null;
        target.commentsCountTextView = null;
        target.moreButton = null;
    }
}
