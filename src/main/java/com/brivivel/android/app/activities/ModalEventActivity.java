/*
 * Shows one fragment, given by class name and arguments in the launch intent, under its own
 * toolbar. The intent builders pack the app and event ids, the fragment's class and arguments, and
 * an up-button flag. onCreate builds the fragment from those extras on first creation or takes the
 * one the fragment manager restored, then hides the toolbar padding for fragments drawn beneath
 * the toolbar. Later fragments replace it on the back stack, while the home button closes the
 * activity.
 */
package com.brivivel.android.app.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.fragments.base.BaseFragment;
import com.brivivel.conversionsgoogle.R;

/**
 * Hosts a single fragment; the up button finishes the activity.
 */
public class ModalEventActivity extends BaseAppActivity {

    /**
     * Intent extra; false removes the toolbar's navigation icon, and a missing value counts as
     * true.
     */
    public final static String ADD_UP = "addUp";

    /**
     * Package-private so ModalEventActivity$$ViewInjector can assign them during
     * ButterKnife.inject.
     */
    View toolbarPaddingView;
    Toolbar toolbar;

    public static Intent intent(Context context, String appId, String eventId, BaseFragment targetFragment) {
        return intent(context, appId, eventId, targetFragment, true);
    }

    public static Intent intent(Context context, String appId, String eventId,
                                BaseFragment targetFragment, boolean addUp) {
        Intent intent = new Intent(context, ModalEventActivity.class);
        BaseAppActivity.putArgs(intent, appId, eventId);
        // Only the class name and arguments are sent, so the fragment is rebuilt from its
        // arguments alone.
        intent.putExtra("fragmentName", targetFragment.getClass().getName())
                .putExtra("fragmentArgs", targetFragment.getArguments())
                .putExtra(ADD_UP, addUp);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modal);
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        if (!getIntent().getBooleanExtra(ADD_UP, true)) {
            toolbar.setNavigationIcon(null);
        }

        BaseFragment currentFragment;
        // After re-creation the restored fragment is already in content_frame; adding a new one
        // would stack a second copy.
        if (savedInstanceState == null) {
            currentFragment = ((BaseFragment) Fragment.instantiate(this,
                    getIntent().getStringExtra("fragmentName"),
                    getIntent().getBundleExtra("fragmentArgs")));
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_frame, currentFragment)
                    .commit();
        } else {
            currentFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        }

        // Pages below toolbar: hide toolbar padding view
        // Other pages: show toolbar padding view
        boolean isBelowToolbar = currentFragment.isBelowToolbar();
        toolbarPaddingView.setVisibility(isBelowToolbar ? View.GONE : View.VISIBLE);
    }

    @Override
    public void switchContent(BaseFragment fragment, boolean forceMain, boolean keepCurrent) {
        // Each replacement joins the back stack, so back returns to the previous fragment; the two
        // flags are ignored here.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment)
                .addToBackStack((String) null)
                .commit();
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the activity rather than popping the fragment back stack.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

}
