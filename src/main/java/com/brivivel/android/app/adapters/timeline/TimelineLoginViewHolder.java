/*
 * Timeline row that invites the user to log in or complete their profile. It inflates a fixed
 * layout and binds nothing per item. On tap it asks the adapter's flow utilities for the matching
 * fragment and hands it to the host activity.
 */
package com.brivivel.android.app.adapters.timeline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.conversionsgoogle.R;

import rx.android.schedulers.AndroidSchedulers;

public class TimelineLoginViewHolder extends TimelineViewHolder {

    protected TimelineLoginViewHolder(BaseSocialContentAdapter baseSocialContentAdapter) {
        super(baseSocialContentAdapter);
    }

    @Override
    protected void bindView(TimeLineItem rawItem, Context context) {
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.adapter_item_timeline_login, parent, false);
    }

    @Override
    protected int getIconResource() {
        return R.drawable.ic_timeline_icon_create_profile;
    }

    @Override
    public void onClick(View v) {
        // Results are moved to the main thread because switchContent changes the activity's
        // fragments, and the observable may emit on another thread.
        getBaseSocialContentAdapter().mFlowUtils.loginOrCompleteProfileFragment()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(f -> getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity().switchContent(f));
    }
}
