/*
 * Binds the views of BadgePanelFragment's inflated layout to its fields and clears them again.
 * inject looks up each id in source through the Butter Knife finder and casts the result to the
 * field's type; reset sets the same fields back to null, leaving the fragment with no references
 * into the old layout.
 */
package com.brivivel.android.app.fragments.settings;

import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.conversionsgoogle.R;

public class BadgePanelFragment$$ViewInjector {
  /**
   * findRequiredView throws when an id is not found, naming the field in its message, so a layout
   * lacking any of these ids fails here rather than at a later use.
   */
  public static void inject(ButterKnife.Finder finder, final com.brivivel.android.app.fragments.settings.BadgePanelFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar_image_view, "field 'avatarImageView'");
    target.avatarImageView = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.name_edit_text, "field 'nameEditText'");
    target.nameEditText = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.company_edit_text, "field 'companyEditText'");
    target.companyEditText = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.position_edit_text, "field 'positionEditText'");
    target.positionEditText = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.tags_layout, "field 'tagsLayout'");
    // The tags_layout view must be an apmem FlowLayout, otherwise this cast throws
    // ClassCastException.
    target.tagsLayout = (org.apmem.tools.layouts.FlowLayout) view;
    view = finder.findRequiredView(source, R.id.tags_title, "field 'tagsTitle'");
    target.tagsTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tags_hint, "field 'tagsHint'");
    target.tagsHint = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.phone_edit_text, "field 'phoneEditText'");
    target.phoneEditText = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.email_edit_text, "field 'emailEditText'");
    target.emailEditText = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.website_edit_text, "field 'websiteEditText'");
    target.websiteEditText = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.address_edit_text, "field 'addressEditText'");
    target.addressEditText = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.bio_edit_text, "field 'bioEditText'");
    target.bioEditText = (android.widget.EditText) view;
    // The social_profile_preview id is bound to the field named photoPreview.
    view = finder.findRequiredView(source, R.id.social_profile_preview, "field 'photoPreview'");
    target.photoPreview = (android.widget.ImageView) view;
    // The list holds the tags title, hint and layout views already bound above, in that order,
    // giving one list for acting on the whole tags section; each is looked up a second time.
    target.tagViews = ButterKnife.Finder.listOf(
        finder.findRequiredView(source, R.id.tags_title, "tagViews"),
        finder.findRequiredView(source, R.id.tags_hint, "tagViews"),
        finder.findRequiredView(source, R.id.tags_layout, "tagViews")
    );
    // panelView is kept as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.panel, "field 'panelView'");
    target.panelView = view;
  }

  /**
   * Clears every field that inject set, including the tagViews list.
   */
  public static void reset(com.brivivel.android.app.fragments.settings.BadgePanelFragment target) {
    target.avatarImageView = null;
    target.nameEditText = null;
    target.companyEditText = null;
    target.positionEditText = null;
    target.tagsLayout = null;
    target.tagsTitle = null;
    target.tagsHint = null;
    target.phoneEditText = null;
    target.emailEditText = null;
    target.websiteEditText = null;
    target.addressEditText = null;
    target.bioEditText = null;
    target.photoPreview = null;
    target.tagViews = null;
    target.panelView = null;
  }
}
