/*
 * Supplies a FragmentStatePagerAdapter with one fragment page per item of a PagenableFeature. The
 * page count and the titles read the feature's item list each time they are asked. Each page is a
 * new instance of the feature's page fragment class. Its arguments are the item's arguments plus
 * the feature's id, icon and name.
 */
package com.brivivel.android.app.adapters.pager;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.util.Log;

import com.brivivel.android.app.model.features.base.PagenableFeature;
import com.brivivel.android.app.model.features.items.PagenableItem;

public class PagerAdapter<Z extends PagenableItem> extends FragmentStatePagerAdapter {

    private Context mContext;
    private PagenableFeature<Z> mPagenableFeature;

    public PagerAdapter(Context context, FragmentManager fm, PagenableFeature<Z> pagenableFeature) {
        super(fm);
        this.mPagenableFeature = pagenableFeature;
        this.mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        try {
            // newInstance needs an accessible no-arg constructor. Both reflective failures are
            // logged and rethrown unchecked, so the pager never receives a null fragment.
            final Fragment fragment = (Fragment) mPagenableFeature.getPageQueryFragment().newInstance();
            final Bundle args = mPagenableFeature.getItems().get(position).getArgs();
            // The feature keys are put after the item's own arguments, so they overwrite any
            // same-named entries in that bundle.
            args.putString("BaseQueryFragment.PARAM_FEATURE_ID", mPagenableFeature.id);
            args.putString("BaseQueryFragment.PARAM_ICON", mPagenableFeature.icon);
            args.putString("BaseQueryFragment.PARAM_FEATURE_NAME", mPagenableFeature.name);
            fragment.setArguments(args);
            return fragment;
        } catch (InstantiationException e) {
            Log.e("ERROR", "ERROR", e);
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            Log.e("ERROR", "ERROR", e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public int getCount() {
        return mPagenableFeature.getItems().size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        final String pageTitle = mPagenableFeature.getItems().get(position).getPageTitle(mContext);
        // An empty or null item title falls back to the feature name, so every page still has a
        // label.
        return TextUtils.isEmpty(pageTitle) ? mPagenableFeature.name : pageTitle;
    }
}
