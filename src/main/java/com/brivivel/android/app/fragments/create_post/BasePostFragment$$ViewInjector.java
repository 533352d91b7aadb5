/*
 * Looks up the compose screen's views in a source through a ButterKnife finder and stores them in
 * the fragment's package-visible fields; findRequiredView fails when an id is absent from the
 * source. reset clears the same fields again.
 */
package com.brivivel.android.app.fragments.create_post;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.android.app.widget.BrivivelEditText;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conversionsgoogle.R;

public class BasePostFragment$$ViewInjector {

    public BasePostFragment$$ViewInjector() {
    }

    public static void inject(final Finder finder, final BasePostFragment fragment, Object source){

        fragment.photoImageView = (ImageView) finder.findRequiredView(source, R.id.new_photo_image_view, "field 'mPhotoImageView'");
        fragment.messageEditText = (BrivivelEditText) finder.findRequiredView(source, R.id.message_edit_text, "field 'mEditText'");
        fragment.charsLeftTextView = (TextView) finder.findRequiredView(source, R.id.chars_left_text_view, "field 'mCharLeftTextView'");
        fragment.progressLayout = (ProgressLayout) finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
        // The add-mention button gets a debouncing listener, so rapid repeat taps are ignored
        // instead of each running insertAtSymbol and typing another '@'.
        finder.findRequiredView(source, R.id.add_mention_button, "method 'onAddMention'").setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View view) {
                fragment.insertAtSymbol();
            }

        });

        // The list keeps the order Twitter, Facebook, LinkedIn, so socialCheckboxes indexes 0, 1
        // and 2 map to those boxes in that order.
        CheckBox temp[] = new CheckBox[]{
                (CheckBox) finder.findRequiredView(source, R.id.twitter_checkbox, "mSocialCheckboxes"),
                (CheckBox) finder.findRequiredView(source, R.id.facebook_checkbox, "mSocialCheckboxes"),
                (CheckBox) finder.findRequiredView(source, R.id.linked_in_checkbox, "mSocialCheckboxes")
        };

        fragment.socialCheckboxes = Finder.listOf(temp);
    }

    /**
     * Nulls every view field that inject set, so the fragment keeps no view references; the click
     * listener on the mention button is not removed here.
     */
    public static void reset(final BasePostFragment fragment){
        fragment.photoImageView = null;
        fragment.messageEditText = null;
        fragment.charsLeftTextView = null;
        fragment.progressLayout = null;
        fragment.socialCheckboxes = null;
    }

}
