/*
 * Hosts the settings screen, filling two containers of its layout with a social panel and a
 * profile settings panel as child fragments, and takes its title from a string resource.
 */
package com.brivivel.android.app.fragments.settings;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.conversionsgoogle.R;

public class AppSettingsFragment extends BaseAppFragment {

    public static AppSettingsFragment newInstance() {
        return new AppSettingsFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_app_settings;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Children are added only on first creation, because after a restore the child fragment
        // manager brings back the earlier children and adding again would stack duplicates in each
        // container.
        if (savedInstanceState == null) {
            android.support.v4.app.FragmentTransaction tx = getChildFragmentManager().beginTransaction();

            Bundle arguments = getArguments();
            new BadgePanelFragment().setArguments(arguments);

            tx.add(R.id.social_panel_container,
                    SocialPanelFragment.newInstance(false, null));
            tx.add(R.id.general_settings_panel,
                    ProfileSettingsFragment.newInstance(true));

            tx.commit();
        }
    }

    @Override
    public String getTitle(Context c) {
        return c.getString(R.string.settings);
    }
}
