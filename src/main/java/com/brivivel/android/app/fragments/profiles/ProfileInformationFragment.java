/*
 * Shows an attendee's name, position, company and photo plus a message button, all fed by the
 * parent fragment, which must implement AttendeeProfileHost. onViewCreated wires three
 * subscriptions: attendee updates bind the views on the main thread, the host's isMe stream sets
 * the message view's visibility, and clicks on that view are paired with the latest attendee. A
 * click runs through FlowUtils.loginedAction, then takes the current user's own attendee once to
 * build a ChatFragment and switch to it. Every subscription, including the login one, is
 * registered through addSubscriptionOnDestroyView.
 */
package com.brivivel.android.app.fragments.profiles;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.android.app.fragments.ChatFragment;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.conversionsgoogle.R;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.android.view.OnClickEvent;
import rx.android.view.ViewActions;
import rx.android.view.ViewObservable;

import timber.log.Timber;

public class ProfileInformationFragment extends BaseAppFragment implements Injectable {
	ImageView mPhotoImageView;
	TextView mNameTextView;
	TextView mPositionTextView;
	TextView mCompanyTextView;
	TextView mMessageTextView;

	@Inject ReactiveDataFacade mReactiveDataFacade;
	@Inject FlowUtils mFlowUtils;

	@Override
	protected int getLayoutResource() {
		return R.layout.layout_profile_header_page_info;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Throws ClassCastException when the parent fragment does not implement
		// AttendeeProfileHost. With no parent at all, it fails with NullPointerException on the
		// next line.
		final AttendeeProfileHost profileHost = (AttendeeProfileHost) getParentFragment();
		final Observable<Attendee> attendeeObservable = profileHost.getAttendeeObservable();

		addSubscriptionOnDestroyView(
				attendeeObservable
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::bindAttendee, ProfileInformationFragment::logAttendeeLoadError));

		// isMe is passed through RxUtils.not before it reaches setVisibility, so the message
		// view's visibility follows the inverted flag.
		addSubscriptionOnDestroyView(
				profileHost.isMe()
				.map(RxUtils.not)
				.subscribe(ViewActions.setVisibility(mMessageTextView)));

		// switchMap drops the click stream of the previous attendee whenever a new one arrives, so
		// each click carries the most recently emitted attendee.
		addSubscriptionOnDestroyView(
				attendeeObservable
				.switchMap(this::chatClicks)
				.subscribe(this::onChatClicked, ProfileInformationFragment::logChatClickError));


	}

	final void bindAttendee(Attendee attendee) {
		final BadgeAttributes badgeAttributes = attendee.badge.attrs;
		Utils.setValueOrHide(badgeAttributes.name, mNameTextView);
		Utils.setValueOrHide(badgeAttributes.position, mPositionTextView);
		Utils.setValueOrHide(badgeAttributes.company, mCompanyTextView);

		final Picasso picasso = Picasso.with(getActivity());
		// A null or empty icon URL skips loading. cancelRequest stops any load started for an
		// earlier attendee, so it cannot later overwrite the placeholder set here.
		if (!TextUtils.isEmpty(badgeAttributes.icon)) {
			final int placeholderResId = R.drawable.ic_profile_icon_placeholder;
			picasso.load(badgeAttributes.icon)
					.placeholder(placeholderResId)
					.error(placeholderResId)
					.fit()
					.into(mPhotoImageView);
		} else {
			picasso.cancelRequest(mPhotoImageView);
			mPhotoImageView.setImageResource(R.drawable.ic_profile_icon_placeholder);
		}
	}

	static void logAttendeeLoadError(Throwable e) {
		Timber.e(e, "can not load attendee");
	}

	static Attendee attendeeOnClick(Attendee attendee, OnClickEvent e) {
		return attendee;
	}

	final Observable<Attendee> chatClicks(Attendee attendee) {
		return ViewObservable.clicks(mMessageTextView, false)
				.subscribeOn(AndroidSchedulers.mainThread())
				.map(e -> attendeeOnClick(attendee, e));
	}

	final void onChatClicked(Attendee attendee) {
		final Subscription loggedInSub =
				mFlowUtils.loginedAction(
						() -> openChat(attendee),
						getBaseActivity());
		addSubscriptionOnDestroyView(loggedInSub);
	}

	final void openChat(Attendee attendee) {
		// first() takes a single value from the user's own attendee updates, so one click builds
		// one chat. If that stream completes without a value, the error goes to logOpenChatError.
		addSubscriptionOnDestroyView(
				mReactiveDataFacade.getMyAttendeeUpdates()
						.first()
						.map(me -> createChatFragment(attendee, me))
						.subscribe(this::showChat, ProfileInformationFragment::logOpenChatError));
	}

	static ChatFragment createChatFragment(Attendee attendee, Attendee me) {
		return ChatFragment.newInstance(attendee.badge.id, me.badge.id, attendee.badge.attrs.name);
	}

	final void showChat(ChatFragment chatFragment) {
		getBaseActivity().switchContent(chatFragment);
	}

	static void logOpenChatError(Throwable e) {
		Timber.e(e, "Can not open chat");
	}

	static void logChatClickError(Throwable e) {
		Timber.e(e, "chat message click handler error");
	}
}
