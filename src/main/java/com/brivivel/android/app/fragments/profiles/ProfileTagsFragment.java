/*
 * Shows an attendee's bio, address and interest tags, fed on the main thread by the parent
 * AttendeeProfileHost's attendee stream. Each emission rebuilds the tag views from scratch.
 * Tapping a tag reports its id through the activity's Keen helper, then switches to an attendee
 * search filtered by the tag's name. Views are bound by ButterKnife between onCreateView and
 * onDestroyView, and canShowFragment tells callers whether the page has anything to show.
 */
package com.brivivel.android.app.fragments.profiles;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.android.app.fragments.AttendeeFragmentBuilder;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.model.profile.tags.BadgeTag;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conversionsgoogle.R;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class ProfileTagsFragment extends BaseAppFragment implements Injectable {

	TextView mLocationTextView;
	TextView mBioTextView;
	FlowLayout mTagsLayout;
	LinearLayout mAddressLayout;

	@Override
	protected int getLayoutResource() {
		return R.layout.layout_profile_header_page_tags;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		final AttendeeProfileHost profileHost = (AttendeeProfileHost) getParentFragment();

		addSubscriptionOnDestroyView(
				profileHost.getAttendeeObservable()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(attendee -> bindTags(view, attendee), ProfileTagsFragment::logTagsLoadError)
		);
	}

	final void bindTags(View root, Attendee attendee) {
		final BadgeAttributes attrs = attendee.badge.attrs;

		Utils.setValueOrHide(attrs.bio, mBioTextView);
		// The container hides when the address is null or empty, and the text is set only when it
		// is not. While hidden, the view may still hold an earlier attendee's address.
		mAddressLayout.setVisibility(TextUtils.isEmpty(attrs.address) ? View.GONE : View.VISIBLE);
		if (!TextUtils.isEmpty(attrs.address)) {
			mLocationTextView.setText(attrs.address);
		}

		final List<BadgeTag> tags = attrs.tags;
		// Clearing first stops repeated emissions from stacking duplicate tag views. With a null
		// tag list the layout stays empty.
		mTagsLayout.removeAllViews();
		final LayoutInflater inflater = LayoutInflater.from(root.getContext());
		if (tags != null) {
			// Sorts the attendee model's own list in place, ordered through Utils.compareBy on
			// each tag's addedAt.
			Collections.sort(tags, Utils.compareBy(ProfileTagsFragment::addedAtOf));
			for (BadgeTag tag: tags) {
				// Inflated with attachToRoot false so the FlowLayout's layout params apply, then
				// added explicitly. The item layout's first child must be the TextView.
				final LinearLayout tagLayout = (LinearLayout) inflater.inflate(R.layout.view_badge_tag, mTagsLayout, false);
				final TextView tv = (TextView) tagLayout.getChildAt(0);
				tv.setText(tag.name);
				tv.setOnClickListener(view -> onTagClicked(tag, view));
				mTagsLayout.addView(tagLayout);
			}
		}
	}

	static Date addedAtOf(BadgeTag badgeTag) {
		return badgeTag.addedAt;
	}

	final void onTagClicked(BadgeTag tag, View view) {
		getBaseActivity().getKeenHelper().reportTagSearch(tag.id);
		BaseAppFragment searchResultsFragment = new AttendeeFragmentBuilder()
				.interestFilter(tag.name)
				.build();

		getBaseActivity().switchContent(searchResultsFragment);
	}

	static void logTagsLoadError(Throwable e) {
		Timber.e(e, "can not load attendee");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		ButterKnife.inject(this, view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.reset(this);
	}

	/**
	 * Returns true when the address, the bio or the tag list is non-empty. For example, an empty
	 * address and bio with one tag gives true, while all three empty, or empty text with null
	 * tags, gives false.
	 */
	public static boolean canShowFragment(Attendee attendee) {
		final BadgeAttributes attrs = attendee.badge.attrs;
		return !TextUtils.isEmpty(attrs.address)
				|| !TextUtils.isEmpty(attrs.bio)
				|| (attrs.tags != null && !attrs.tags.isEmpty());
	}
}
