/*
 * ButterKnife view binder for PostDetailsFragment. inject finds each view in source by id and
 * stores it in the fragment's package-private fields, and it makes a click on the send button call
 * comment(). reset sets the same thirteen fields back to null, so the fragment stops holding
 * views. Required lookups fail with the given description when the id is missing. Optional lookups
 * simply leave the field null.
 */
package com.brivivel.android.app.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.conversionsgoogle.R;

public class PostDetailsFragment$$ViewInjector {
  public static void inject(Finder finder, final PostDetailsFragment target, Object source) {
    target.mListView = (ListView) finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.emptyView = finder.findRequiredView(source, R.id.empty, "field 'emptyView'");
    View view;
    // One lookup serves two bindings: the sendButton field and the comment() click handler, which
    // is why the description names both.
    view = finder.findRequiredView(source, R.id.sendButton, "field 'sendButton' and method 'comment'");
    target.sendButton = (TextView) view;
    // The debouncing listener ignores repeated clicks that come in quick succession, so a fast
    // double tap reaches comment() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.comment();
      }
    });
    // Optional lookups leave the field null when the inflated view has no such id, so code that
    // reads these fields must only do so where the view exists.
    target.postTimeTextView = (TextView) finder.findOptionalView(source, R.id.post_time_text_view);
    target.messageTextView = (TextView) finder.findOptionalView(source, R.id.message_text_view);
    target.commentEditText = (EditText) finder.findRequiredView(source, R.id.comment_edit_text, "field 'commentEditText'");
    target.likeBadgesLayout = (LinearLayout) finder.findOptionalView(source, R.id.likeBadgesLayout);
    target.likeButton = (TextView) finder.findOptionalView(source, R.id.likeButton);
    target.badgeLayout = finder.findOptionalView(source, R.id.badge_layout);
    target.photoImageView = (ImageView) finder.findOptionalView(source, R.id.photo_image_view);
    target.nameTextView = (TextView) finder.findOptionalView(source, R.id.name_text_view);
    target.companyTextView = (TextView) finder.findOptionalView(source, R.id.company_text_view);
    target.positionTextView = (TextView) finder.findOptionalView(source, R.id.position_text_view);
  }

  /**
   * Clears exactly the fields that inject assigns, including the optional ones.
   */
  public static void reset(PostDetailsFragment target) {
    target.mListView = null;
    target.emptyView = null;
    target.sendButton = null;
    target.postTimeTextView = null;
    target.messageTextView = null;
    target.commentEditText = null;
    target.likeBadgesLayout = null;
    target.likeButton = null;
    target.badgeLayout = null;
    target.photoImageView = null;
    target.nameTextView = null;
    target.companyTextView = null;
    target.positionTextView = null;
  }
}
