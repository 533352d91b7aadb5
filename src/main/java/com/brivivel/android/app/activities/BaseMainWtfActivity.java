package com.brivivel.android.app.activities;

import android.os.Build;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.fragments.base.BaseFragment;
import com.brivivel.android.app.ui.Source;

/**
 * Base of the main screens: the drawer activities and GuideActivity. Every switchContent call ends
 * in showFragment with its two flags. Here that opens the fragment as BaseActivity does (forceMain:
 * as the content of MainActivity; keepChild: in DetailsActivity on top of this screen).
 * GuideActivity overrides showFragment to show it in place, as the new root or nested on the back
 * stack.
 */
public abstract class BaseMainWtfActivity extends BaseAppActivity {

    protected boolean isNotificationIconVisible = false;

    @Override
    public void switchContent(BaseFragment fragment, Source source, boolean forceMain, boolean keepChild) {
        switchFragment(fragment, forceMain, keepChild);
    }

    protected void switchFragment(BaseFragment fragment, boolean forceMain, boolean keepChild) {
        showFragment(fragment, forceMain, keepChild);
    }

    protected void showFragment(BaseFragment fragment, boolean clearStack, boolean isNested) {
        navigateToFragment(fragment, clearStack, isNested);
    }

    protected void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
    }
}
