/*
 * Root fragment that gives subclasses a typed host activity, a default title and toolbar flags,
 * and fills FragmentArgs-annotated arguments in onCreate.
 */
package com.brivivel.android.app.fragments.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.brivivel.android.app.activities.base.BaseActivity;
import com.hannesdorfmann.fragmentargs.FragmentArgs;

public abstract class BaseFragment extends Fragment {

    protected BaseActivity getBaseActivity() {
        // Throws ClassCastException if the host is not a BaseActivity, and returns null while the
        // fragment is detached.
        return (BaseActivity) getActivity();
    }

    public String getTitle(Context context) {
        return null;
    }

    public boolean isNotificationMenuVisible() {
        return false;
    }

    public boolean isBelowToolbar() {
        return false;
    }

    public void closeFragment() {
        getBaseActivity().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentArgs.inject(this);
    }
}
