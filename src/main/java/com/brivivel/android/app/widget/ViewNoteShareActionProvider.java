/*
 * A ShareActionProvider whose action view gets a content description and a custom share icon. The
 * icon is set by calling setExpandActivityOverflowButtonDrawable on the view through reflection.
 */
package com.brivivel.android.app.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.ShareActionProvider;
import android.view.View;

import com.brivivel.conversionsgoogle.R;

import java.lang.reflect.Method;

import timber.log.Timber;

public class ViewNoteShareActionProvider extends ShareActionProvider
{

	public ViewNoteShareActionProvider(Context context) {
		super(context);
	}

	@Override
	public View onCreateActionView() {
		View v = super.onCreateActionView();
		if(v!=null) try {
			// the button that opens the share targets carries the word, as its icon has none
			v.findViewById(R.id.expand_activities_button).setContentDescription(getContext().getString(R.string.share));
			Drawable d = getContext().getResources().getDrawable(R.drawable.ic_action_view_note_share);
			Method setExpandActivityOverflowButtonDrawable =
					v.getClass().getMethod("setExpandActivityOverflowButtonDrawable", Drawable.class);
			setExpandActivityOverflowButtonDrawable.invoke(v, d);
		} catch (Exception e) {
			// Any failure, such as the method or button not existing on the view, is only logged,
			// and the view is returned with whatever changes succeeded.
			Timber.e(e, "MyShareActionProvider", "onCreateActionView");
		}
		return v;
	}
}
