/*
 * Full-screen picker for an @-mention. newInstance stores a title and an optional existing mention
 * text in the arguments. onViewCreated seeds the input with "@" plus that text and turns every
 * text change into a filtered, name-sorted attendee list shown through MentionsAdapter. Four paths
 * end the picker: choosing an attendee, pressing exit, clearing the text, or typing a trailing
 * space with no match. Each sends an Intent with RESULT_OK to the target fragment's
 * onActivityResult and then closes, so the caller must set a target fragment first;
 * RESULT_IS_EDITED tells it whether PARAM_EDIT was supplied.
 */
package com.brivivel.android.app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.brivivel.android.app.adapters.MentionsAdapter;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.conversionsgoogle.R;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.android.widget.OnTextChangeEvent;
import rx.android.widget.WidgetObservable;

public class MentionsFragment extends BaseAppFragment implements Injectable {

    private static final String PARAM_TITLE = "MentionsFragment.PARAM_TITLE";
    private static final String PARAM_EDIT = "MentionsFragment.PARAM_EDIT";

    /**
     * Result extras read by the target fragment; RESULT_IS_ATTENEE and RESULT_ATTENDEE_ID are only
     * put when an attendee is picked from the list.
     */
    public static final String RESULT_IS_ATTENEE = "MentionsFragment.RESULT_IS_ATTENEE";
    public static final String RESULT_ATTENDEE_ID = "MentionsFragment.RESULT_ATTENDEE_ID";
    public static final String RESULT_TEXT = "MentionsFragment.RESULT_TEXT";
    public static final String RESULT_IS_EDITED = "MentionsFragment.RESULT_IS_EDITED";

    public static MentionsFragment newInstance(String title) {
        return newInstance(title, null);
    }

    public static MentionsFragment newInstance(String title, String mentionText) {
        final Bundle bundle = new Bundle();
        bundle.putString(PARAM_TITLE, title);
        // Null or empty mention text leaves PARAM_EDIT out, so the result then reports
        // RESULT_IS_EDITED as false.
        if (!TextUtils.isEmpty(mentionText)) {
            bundle.putString(PARAM_EDIT, mentionText);
        }
        final MentionsFragment fragment = new MentionsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    EditText mentionInput;

    ListView attendeeList;

    /**
     * Set through the injection adapter; onViewCreated dereferences it directly.
     */
    @Inject
    ReactiveDataFacade mReactiveDataFacade;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_mentions;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Named, non-banned attendees sorted by name
        Observable<List<Attendee>> attendeeAll = mReactiveDataFacade.updateAttendeeAll()
                .onErrorResumeNext(t -> mReactiveDataFacade.getAttendeeAllUpdates().first())
                .flatMap(list -> Observable.from(list)
                        .filter(attendee -> !TextUtils.isEmpty(attendee.badge.attrs.name) && !attendee.isBanned())
                        .toSortedList((attendee, other) -> attendee.badge.attrs.name.compareToIgnoreCase(other.badge.attrs.name)));

        addSubscriptionOnDestroyView(
                WidgetObservable.text(mentionInput)
                        .map(OnTextChangeEvent::text)
                        .switchMap(text -> {
                            // Deleting everything, the '@' included, ends the picker with an empty
                            // RESULT_TEXT; empty() then emits no list, so the subscriber below
                            // does nothing for this change.
                            if (text.length() == 0) {
                                final Intent result = new Intent();
                                result.putExtra(RESULT_TEXT, "");
                                result.putExtra(RESULT_IS_EDITED, getArguments() != null && getArguments().containsKey(PARAM_EDIT));
                                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, result);
                                closeFragment();
                                return Observable.<List<Attendee>>empty();
                            }

                            // Text after the leading '@' filters the attendees by name
                            final String mentionsText = text.subSequence(1, text.length()).toString().toLowerCase().trim();
                            // An empty query shows the full sorted list. Otherwise the full list
                            // is read synchronously with toBlocking and filtered by substring,
                            // which keeps the sort order. switchMap drops the pending result of
                            // older text when newer text arrives.
                            return TextUtils.isEmpty(mentionsText.trim()) ? attendeeAll : Observable.from(attendeeAll.toBlocking().first())
                                    .filter(attendee -> attendee.badge.attrs.name.toLowerCase().contains(mentionsText))
                                    .toList();
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(attendees -> {
                            // A trailing space with no matching attendee is treated as free text,
                            // and the typed text, '@' included, is returned; for example "@lunch "
                            // with no match.
                            if (attendees.isEmpty() && mentionInput.getText().toString().endsWith(" ")) {
                                final Intent result = new Intent();
                                result.putExtra(RESULT_TEXT, mentionInput.getText().toString());
                                result.putExtra(RESULT_IS_EDITED, getArguments() != null && getArguments().containsKey(PARAM_EDIT));
                                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, result);
                                closeFragment();
                            } else {
                                // A new adapter is built for every emitted list.
                                attendeeList.setAdapter(MentionsAdapter.create(getActivity(), attendees));
                            }
                        })
        );

        // Setting the text after subscribing fires a change event, so the list loads at once for
        // "@"; the append below fires a second event with the edit text.
        mentionInput.setText("@");
        if (getArguments() != null && getArguments().containsKey(PARAM_EDIT)) {
            mentionInput.getText().append(getArguments().getString(PARAM_EDIT));
        }

        // Posting runs focus and cursor placement on a later pass of the UI message loop, leaving
        // the cursor after all the seeded text.
        mentionInput.post(() -> {
            mentionInput.requestFocus();
            mentionInput.setSelection(mentionInput.getText().length());
        });
    }

    @Override
    protected boolean shouldHideKeyboardOnPause() {
        // Returning false tells the base fragment not to hide the keyboard when this fragment
        // pauses.
        return false;
    }

    public void onItemClick(int position) {
        // The item is read from the adapter currently set, so position must refer to the list
        // being shown.
        Attendee attendee = (Attendee) attendeeList.getItemAtPosition(position);

        final Intent result = new Intent();
        // The returned text comes from getSafeName, while the filtering above matches on
        // badge.attrs.name.
        result.putExtra(RESULT_TEXT, attendee.getSafeName());
        result.putExtra(RESULT_IS_ATTENEE, true);
        result.putExtra(RESULT_ATTENDEE_ID, attendee.getId());
        result.putExtra(RESULT_IS_EDITED, getArguments() != null && getArguments().containsKey(PARAM_EDIT));
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, result);
        closeFragment();
    }

    public void onExitClick() {
        final Intent result = new Intent();
        // Exit returns whatever is typed, including the leading '@'.
        result.putExtra(RESULT_TEXT, mentionInput.getText().toString());
        result.putExtra(RESULT_IS_EDITED, getArguments() != null && getArguments().containsKey(PARAM_EDIT));
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, result);
        closeFragment();
    }

    @Override
    public String getTitle(Context ctx) {
        return getArguments().getString(PARAM_TITLE);
    }
}
