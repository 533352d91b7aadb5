/*
 * Owns three CompositeSubscription sets scoped to destroy, destroy-view and pause. They are
 * created in onCreate, onViewCreated and onResume and unsubscribed in onDestroy, onDestroyView and
 * onPause. Subclasses may add to a set only after its create step, because before that the set is
 * null. The class also injects Injectable fragments on attach, inflates and view-binds the layout
 * named by getLayoutResource, and hides the soft keyboard on pause.
 */
package com.brivivel.android.app.fragments.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseAppFragment extends BaseFragment {
    public static final String PARAM_IS_LAUNCHED_FROM_GUIDE = BaseAppFragment.class.getSimpleName() + ".PARAM_IS_LAUNCHED_FROM_GUIDE";

    private CompositeSubscription removeOnDestroy;
    private CompositeSubscription removeOnDestroyView;
    private CompositeSubscription removeOnPause;

    protected int getLayoutResource() {
        // -1 means the fragment inflates no layout of its own
        return -1;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Only fragments marked Injectable get their @Inject fields filled, and this happens here
        // so they are set before onCreate runs.
        if (this instanceof Injectable) {
            getBaseActivity().inject(this);
        }
    }

    protected void addSubscriptionOnDestroy(Subscription subscription) {
        removeOnDestroy.add(subscription);
    }

    public void addSubscriptionOnDestroyView(Subscription subscription) {
        removeOnDestroyView.add(subscription);
    }

    protected void addSubscriptionOnPause(Subscription subscription) {
        removeOnPause.add(subscription);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh set is made per creation, because an unsubscribed CompositeSubscription cancels
        // anything added to it afterwards.
        removeOnDestroy = new CompositeSubscription();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final int layoutResource = getLayoutResource();
        View view;

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        if (layoutResource != -1) {
            view = inflater.inflate(layoutResource, container, false);

            // inject that view
            ButterKnife.inject(this, view);
        } else {
            view = super.onCreateView(inflater, container, savedInstanceState);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Recreated for every view, since the previous set was unsubscribed in onDestroyView.
        removeOnDestroyView = new CompositeSubscription();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Replaces the pause-scoped set on each resume; the old set is normally already
        // unsubscribed by onPause.
        if (removeOnPause != null && !removeOnPause.isUnsubscribed()) {
            removeOnPause.unsubscribe();
        }

        removeOnPause = new CompositeSubscription();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (shouldHideKeyboardOnPause()) {
            final View view = getBaseActivity().getCurrentFocus();
            if (view != null && view.getWindowToken() != null) {
                final InputMethodManager imm = (InputMethodManager) getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }

        // This set is non-null here because Android always calls onResume before onPause.
        removeOnPause.unsubscribe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (removeOnDestroy != null) {
            removeOnDestroy.unsubscribe();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (null != removeOnDestroyView) {
            removeOnDestroyView.unsubscribe();
        }
    }

    @Override
    public BaseAppActivity getBaseActivity() {
        return (BaseAppActivity) super.getBaseActivity();
    }

    protected boolean isLaunchedFromGuide() {
        // Reads the launched-from-guide flag, defaulting to false when the argument is absent.
        return Utils.nullSafe(
                () -> getArguments().getBoolean(PARAM_IS_LAUNCHED_FROM_GUIDE, false),
                false
        );
    }

    protected boolean shouldHideKeyboardOnPause() {
        return true;
    }
}
