/*
 * Asks for an event's access code and reports success to the hosting activity. newInstance stores
 * the expected code and a flag in the arguments, and onViewCreated masks the field and raises the
 * keyboard. onCheckInClick compares the typed text with the stored code. On a match it finishes
 * the activity with RESULT_OK and the flag; otherwise it shows one of two alert dialogs.
 */
package com.brivivel.android.app.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.conversionsgoogle.R;

public class EventPasswordFragment extends BaseAppFragment {

    private static final String PARAM_CODE = "EventPasswordFragment.PARAM_CODE";
    /**
     * Public because it also names the boolean extra put on the result intent, while PARAM_CODE is
     * read only inside this class.
     */
    public static final String PARAM_IS_EVENTBRITE = "EventPasswordFragment.PARAM_IS_EVENTBRITE";

    EditText accessCode;

    public static EventPasswordFragment newInstance(
            String accessCode, boolean isEventBriteCode) {
        Bundle args = new Bundle();
        args.putString(PARAM_CODE, accessCode);
        args.putBoolean(PARAM_IS_EVENTBRITE, isEventBriteCode);
        EventPasswordFragment fragment = new EventPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_event_password;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        accessCode.setTypeface(Typeface.DEFAULT);
        accessCode.setTransformationMethod(new PasswordTransformationMethod());

        // Focus is requested before showSoftInput, which shows the keyboard for the currently
        // focused view.
        accessCode.requestFocus();
        InputMethodManager inputMethodManager
                = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(accessCode, 0);
    }

    public void onCheckInClick() {
        // Both values come from the arguments set in newInstance, so the fragment must be created
        // through it.
        String correctCode = getArguments().getString(PARAM_CODE);
        boolean isEvendbrite = getArguments().getBoolean(PARAM_IS_EVENTBRITE);
        String enteredCode = accessCode.getText().toString();
        // The match is exact and case-sensitive: a stored "abc" against typed "ABC" goes to the
        // invalid-code alert.
        if (correctCode.equals(enteredCode)) {
            Intent result = new Intent();
            result.putExtra(PARAM_IS_EVENTBRITE, isEvendbrite);
            // The result is set before finish so that the activity ends carrying RESULT_OK and the
            // flag.
            getActivity().setResult(Activity.RESULT_OK, result);
            getActivity().finish();
        } else {
            // Empty text gets a prompt to enter the code rather than the invalid-code message;
            // this branch is reached only when the stored code is not itself empty.
            if (TextUtils.isEmpty(enteredCode)) {
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.please_enter_code)
                        .setMessage(R.string.please_enter_the_access_code)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            } else {
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.invalid_access_Code)
                        .setMessage(R.string.password_is_invalid_message)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
        }
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.enter_password);
    }

}
