/*
 * Shows a demo-request form and sends it through HoustonProvider. onSubmitClick first checks for a
 * network, then checks the name and email fields in order. It then hides the form behind a
 * progress state and subscribes to requestADemo. The result swaps in the success view or restores
 * the form. The view fields are filled by the view injector and mHoustonProvider by the members
 * injector, and both must be in place before a submit click can run.
 */
package com.brivivel.android.app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conversionsgoogle.R;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class RequestADemoFragment extends BaseAppFragment implements Injectable {

    protected View formContainer;

    protected View successContainer;

    protected ProgressLayout progressLayout;

    protected View submitButton;

    protected TextView nameEditText;

    protected TextView emailEditText;

    protected TextView phoneEditText;

    /**
     * Set by the members injector, not by the constructor, so it is null until injection has run.
     */
    @Inject
    HoustonProvider mHoustonProvider;

    public static RequestADemoFragment newInstance() {
        return new RequestADemoFragment();
    }

    public RequestADemoFragment() {
    }

    /**
     * The layout must contain every id the view injector looks up as required, or binding fails.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_request_a_demo;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Only the first failing check shows an error and takes focus. With both name and email empty,
     * only the name field is marked.
     */
    public void onSubmitClick() {
        if (!Utils.isNetworkAvailable(getActivity())) {
            Utils.showAlert(getActivity(), getString(R.string.alert),
                    getString(R.string.no_internet_connection));
        } else {
            String name = nameEditText.getText().toString();
            String email = emailEditText.getText().toString();
            // The organisation is always sent as an empty string, since the form has no field for
            // it.
            String org = "";
            String phone = phoneEditText.getText().toString();

            // Trimming makes a name of only spaces, such as "   ", count as empty.
            if (TextUtils.isEmpty(name.trim())) {
                nameEditText.setError(getString(R.string.please_enter_your_name));
                nameEditText.requestFocus();
            } else if (TextUtils.isEmpty(email.trim())) {
                emailEditText.setError(getString(R.string.please_enter_email));
                emailEditText.requestFocus();
            } else if (!email.contains("@")) {
                emailEditText.setError(getString(R.string.please_enter_valid_email));
                emailEditText.requestFocus();
            } else {
                // The form is hidden before the request starts. Both result branches switch the
                // progress layout back to CONTENT, so the spinner does not stay up.
                progressLayout.switchState(ProgressLayout.State.PROGRESS);
                formContainer.setVisibility(View.GONE);
                // The callback touches views, so it is moved to the main thread. The subscription
                // is handed to the base class to be released when the fragment is destroyed.
                addSubscriptionOnDestroy(
                        mHoustonProvider
                                .requestADemo(name, email, org, phone)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean success) {

                                        // On success the form stays hidden and the success view
                                        // appears. On failure an alert is shown and the form comes
                                        // back so the user can send again.
                                        if (success) {
                                            progressLayout.switchState(ProgressLayout.State.CONTENT);
                                            formContainer.setVisibility(View.GONE);
                                            successContainer.setVisibility(View.VISIBLE);
                                        } else {
                                            Utils.showAlert(getActivity(), getString(R.string.error));
                                            progressLayout.switchState(ProgressLayout.State.CONTENT);
                                            formContainer.setVisibility(View.VISIBLE);
                                            successContainer.setVisibility(View.GONE);
                                        }

                                        // hide soft input
                                        View view = getActivity().getCurrentFocus();
                                        // getCurrentFocus returns null when no view has focus, and
                                        // there is then no window token to hide the keyboard from.
                                        if (view != null) {
                                            InputMethodManager imm = (InputMethodManager) getActivity()
                                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                                            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                        }
                                    }
                                }));
            }
        }
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.request_a_demo);
    }
}
