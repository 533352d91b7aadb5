/*
 * Binds the views of the photo details layout to the fields of PhotoDetailsFragment and clears
 * them again. inject looks up each view by its resource id in the given source through the
 * ButterKnife finder and casts it to the field's declared type. reset sets the same eleven fields
 * back to null. inject has to run before the fragment touches any of these fields, and reset runs
 * once its view hierarchy is gone.
 */
package com.brivivel.android.app.fragments;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.conversionsgoogle.R;

/**
 * Static view injector for {@link PhotoDetailsFragment}.
 */
public class PhotoDetailsFragment$$ViewInjector
{
  /**
   * Nulls out all of the fields in the target which are annotated
   * with @InjectView().
   */
  public static void reset(final PhotoDetailsFragment target)
  {
    // Once cleared, the fragment holds no references into the old view hierarchy, and every field
    // must be filled by inject again before it is used.
    target.viewPager = null;
    target.badgeAvatarImageView = null;
    target.badgeNameTextView = null;
    target.badgeCompanyTextView = null;
    target.badgePositionTextView = null;
    target.likeButton = null;
    target.replyButton = null;
    target.badgeLayout = null;
    target.messageTextView = null;
    target.moreView = null;
    target.imageControlsLayout = null;
  }

  /**
   * Injects the views annotated with @InjectView() into the
   * given target.
   */
  public static void inject(final ButterKnife.Finder finder, final PhotoDetailsFragment target, final Object source)
  {
    // findRequiredView fails with an error that names the field in the last argument when the id
    // is absent from source. A layout missing any of these ids stops injection at that lookup
    // rather than leaving a null field.
    target.viewPager = (ViewPager) finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.badgeAvatarImageView = (ImageView) finder.findRequiredView(source, R.id.photo_image_view, "field 'mBadgeAvatarImageView'");
    target.badgeNameTextView = (TextView) finder.findRequiredView(source, R.id.name_text_view, "field 'mBadgeNameTextView'");
    target.badgeCompanyTextView = (TextView) finder.findRequiredView(source, R.id.company_text_view, "field 'mBadgeCompanyTextView'");
    target.badgePositionTextView = (TextView) finder.findRequiredView(source, R.id.position_text_view, "field 'mBadgePositionTextView'");
    target.likeButton = (Button) finder.findRequiredView(source, R.id.likeButton, "field 'likeButton'");
    target.replyButton = (Button) finder.findRequiredView(source, R.id.replyButton, "field 'replyButton'");
    // badgeLayout and moreView are declared as plain View, so their lookups need no cast.
    target.badgeLayout = finder.findRequiredView(source, R.id.badge_layout, "field 'badgeLayout'");
    target.messageTextView = (TextView) finder.findRequiredView(source, R.id.message, "field 'mMessageTextView'");
    target.moreView = finder.findRequiredView(source, R.id.more, "field 'mMore'");
    target.imageControlsLayout = (ViewGroup) finder.findRequiredView(source, R.id.image_controls_layout, "field 'mControlsViewGroup'");
  }
}
