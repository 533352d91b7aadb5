/*
 * Drives a short-message compose screen: a 140-character counter, an optional photo URI taken from
 * the arguments, a send item whose visibility subclasses may set, and an @-mention flow. Typing
 * '@' at the start or after a space, or moving the cursor onto an attendee span, opens
 * MentionsFragment with this fragment as its target. The picker's result arrives in
 * onActivityResult, is parked in mUpdateBundle, and is applied to the text by a runnable posted
 * from the next onViewCreated, then cleared. mIsOpeningMentionsFragment is shared by these steps:
 * it stops repeat opens and keeps the keyboard up while the picker is shown.
 */
package com.brivivel.android.app.fragments.create_post;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.android.app.fragments.MentionsFragment;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.MentionsHelper;
import com.brivivel.android.app.widget.BrivivelEditText;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conversionsgoogle.R;

import java.util.List;

import javax.inject.Inject;

import rx.android.widget.WidgetObservable;

import timber.log.Timber;

public class BasePostFragment extends BaseAppFragment implements Injectable {

    /**
     * These keys are used only inside mUpdateBundle, carrying the picker's result from
     * onActivityResult to the next onViewCreated.
     */
    private static final String KEY_UPDATE_BUNDLE_ATTENDEE_ID = "UpdateBundle.KEY_UPDATE_BUNDLE_ATTENDEE_ID";
    private static final String KEY_UPDATE_BUNDLE_TEXT = "UpdateBundle.KEY_UPDATE_BUNDLE_TEXT";
    private static final String KEY_UPDATE_BUNDLE_IS_MENTION = "UpdateBundle.KEY_UPDATE_BUNDLE_IS_MENTION";
    private static final String KEY_UPDATE_BUNDLE_IS_EDITED = "UpdateBundle.KEY_UPDATE_BUNDLE_IS_EDITED";

    /**
     * onActivityResult ignores results that carry any other request code.
     */
    private static final int REQUEST_ADD_MENTION = 1;

    ImageView photoImageView;

    BrivivelEditText messageEditText;

    TextView charsLeftTextView;

    List<CheckBox> socialCheckboxes;

    ProgressLayout progressLayout;

    protected Uri photoUri;

    /**
     * Read by onPrepareOptionsMenu to show or hide the send item; true unless a subclass changes
     * it.
     */
    protected boolean sendVisible = true;

    @Inject
    ReactiveDataFacade mReactiveDataFacade;

    /**
     * Null while no mention result is waiting; set in onActivityResult and consumed once by the
     * runnable posted in onViewCreated.
     */
    private Bundle mUpdateBundle;

    /**
     * Set true just before the picker opens and reset to false in each onViewCreated.
     */
    boolean mIsOpeningMentionsFragment = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_send_message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments to be set; photoUri stays null when the key is absent.
        photoUri = getArguments().getParcelable("SendMessageFragment.PARAM_PHOTO_URI");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // A new view means the picker has closed, so the cursor listener may open it again.
        mIsOpeningMentionsFragment = false;

        // Passing true makes the observable emit the current text at once, so the counter is
        // filled before any typing.
        addSubscriptionOnDestroyView(
                WidgetObservable.text(messageEditText, true)
                        .subscribe(event -> {
                            // Example: 130 characters gives left = 10; 150 characters gives -10,
                            // so the counter is handed a negative number.
                            int left = 140 - event.text().length();
                            String charsLeft = getResources().getQuantityString(R.plurals.d_symbols_left, left, left);
                            charsLeftTextView.setText(charsLeft);
                        })
        );

        final MentionsHelper mentionsHelper = new MentionsHelper(getActivity());

        // Posted so it runs after onViewCreated returns; the listeners are attached only after the
        // pending edit, so inserting the picked text cannot fire them.
        messageEditText.post(() -> {

            if(mUpdateBundle != null) {

                String data = mUpdateBundle.getString(KEY_UPDATE_BUNDLE_TEXT);
                String attendeeId = mUpdateBundle.getString(KEY_UPDATE_BUNDLE_ATTENDEE_ID);
                boolean isMention = mUpdateBundle.getBoolean(KEY_UPDATE_BUNDLE_IS_MENTION);
                boolean isEdited = mUpdateBundle.getBoolean(KEY_UPDATE_BUNDLE_IS_EDITED);

                Editable editableText = messageEditText.getText();
                // A plain pick deletes the one character before the cursor, such as the '@' that
                // opened the picker, before the result is inserted.
                if(!isEdited) {
                    editableText.delete(
                            messageEditText.getSelectionEnd() - 1,
                            messageEditText.getSelectionEnd()
                    );
                } else {
                    // An edited pick removes every image or attendee span the cursor touches. It
                    // then deletes the text range of the last touched span in the array. With none,
                    // start and end stay 0 and nothing is deleted.
                    Object spans[] = editableText.getSpans(0, editableText.length(), Object.class);

                    int spanStart = 0;
                    int spanEnd = 0;
                    int selectionEnd = messageEditText.getSelectionEnd();
                    for(Object span : spans) {
                        if(span instanceof ImageSpan || span instanceof MentionsHelper.AttendeeSpan) {
                            int start = editableText.getSpanStart(span);
                            int end = editableText.getSpanEnd(span);

                            // The range is inclusive: a span from 5 to 12 matches a cursor at 5
                            // through 12, but not at 13.
                            if(selectionEnd < end + 1 && selectionEnd > start - 1) {
                                spanStart = start;
                                spanEnd = end;
                                editableText.removeSpan(span);
                            }
                        }
                    }
                    editableText.delete(spanStart, spanEnd);
                }

                if(!isMention) {
                    editableText.insert(messageEditText.getSelectionEnd(), data);
                } else {
                    CharSequence mention = mentionsHelper.mentionForAttendee(attendeeId, data);
                    editableText.insert(messageEditText.getSelectionEnd(), mention);

                    // An edited mention in the middle of the text moves the cursor to the end;
                    // otherwise a space follows the mention so typing continues after it.
                    if(isEdited && messageEditText.getSelectionEnd() != messageEditText.getText().length()) {
                        messageEditText.setSelection(editableText.length());
                    } else {
                        editableText.insert(messageEditText.getSelectionEnd(), " ");
                    }
                }
                // Cleared so the result is applied only once, not again on a later view creation.
                mUpdateBundle = null;
            }

            messageEditText.setOnSelectionChangedListener((selStart, selEnd) -> {
                if(!mIsOpeningMentionsFragment) {
                    Editable editableText = messageEditText.getText();
                    MentionsHelper.AttendeeSpan[] spans =
                            editableText.getSpans(0, editableText.length(), MentionsHelper.AttendeeSpan.class);

                    int selectionEnd = messageEditText.getSelectionEnd();

                    for(MentionsHelper.AttendeeSpan span : spans) {
                        int spanStart = editableText.getSpanStart(span);
                        int spanEnd = editableText.getSpanEnd(span);
                        // Same inclusive range as in the edit branch; the picker receives the
                        // span's text to edit, and break opens it for the first match only.
                        if(selectionEnd < spanEnd + 1 && selectionEnd > spanStart - 1) {

                            mIsOpeningMentionsFragment = true;

                            MentionsFragment mentionsFragment =
                                    MentionsFragment.newInstance(
                                            getTitle(getActivity()),
                                            editableText.subSequence(spanStart, spanEnd).toString()
                                    );
                            mentionsFragment.setTargetFragment(this, REQUEST_ADD_MENTION);
                            getBaseActivity().switchInnerFragment(mentionsFragment);
                            break;
                        }
                    }
                }
            });

            messageEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Empty
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Timber.d("onTextChanged: %s, start: %s, before: %s, count: %s", s, start, before, count);
                    // count > 0 limits this to insertions, and only the first inserted character
                    // is checked. Example: inserting '@' at 3 in "hi @" sees ' ' at 2 and opens
                    // the picker; "a@" does not.
                    if(s.length() > 0 && count > 0 && s.charAt(start) == '@' && (start == 0 || s.charAt(start - 1) == ' ')) {

                        mIsOpeningMentionsFragment = true;

                        MentionsFragment mentionsFragment = MentionsFragment.newInstance(getTitle(getActivity()));
                        mentionsFragment.setTargetFragment(BasePostFragment.this, REQUEST_ADD_MENTION);
                        getBaseActivity().switchInnerFragment(mentionsFragment);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty
                }
            });

        });
    }

    @Override
    protected boolean shouldHideKeyboardOnPause() {
        // Keeps the keyboard up when the pause comes from opening the picker.
        return !mIsOpeningMentionsFragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only stores the result; the text changes later, when the view is recreated. Missing
        // boolean extras read as false.
        if (requestCode == REQUEST_ADD_MENTION && resultCode == Activity.RESULT_OK) {

            String resultText = data.getStringExtra("MentionsFragment.RESULT_TEXT");
            boolean isAttendee = data.getBooleanExtra("MentionsFragment.RESULT_IS_ATTENEE", false);
            boolean isEdited = data.getBooleanExtra("MentionsFragment.RESULT_IS_EDITED", false);
            String attendeeId = data.getStringExtra("MentionsFragment.RESULT_ATTENDEE_ID");

            mUpdateBundle = new Bundle();
            mUpdateBundle.putString(KEY_UPDATE_BUNDLE_TEXT, resultText);
            mUpdateBundle.putString(KEY_UPDATE_BUNDLE_ATTENDEE_ID, attendeeId);
            mUpdateBundle.putBoolean(KEY_UPDATE_BUNDLE_IS_MENTION, isAttendee);
            mUpdateBundle.putBoolean(KEY_UPDATE_BUNDLE_IS_EDITED, isEdited);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menu.findItem(R.id.send_send_send).setVisible(sendVisible);
    }

    /**
     * Sends key events instead of editing the text, so the '@' goes through the editor's key
     * handling and then the text watcher that opens the picker. Example: "hello|" becomes "hello
     * @".
     */
    protected void insertAtSymbol() {

        // Separate the @ from a preceding word with a space

        int selectionStart = messageEditText.getSelectionStart();
        if(selectionStart > 0 && messageEditText.getText().charAt(selectionStart - 1) != ' ') {
            messageEditText.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE, 0));
            messageEditText.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SPACE, 0));
        }

        messageEditText.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_AT, 0));
        messageEditText.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_AT, 0));
    }

}
