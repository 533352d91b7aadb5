/*
 * Base list adapter for social timeline content that holds state its view holders share. The
 * constructor takes the host container, uses the container's activity as context and injects the
 * four dependencies through that activity. View holders then read the container, the context, a
 * free-form customStore map and the current attendee id. pushUpdate emits on an update stream and
 * refreshes the list. A new attendee id refreshes the list only when it differs from the current
 * one.
 */
package com.brivivel.android.app.adapters.timeline;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.providers.timeline.LocalTimelineManager;
import com.brivivel.android.app.utils.FlowUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

public abstract class BaseSocialContentAdapter extends BaseAdapter {

    /**
     * A PublishSubject delivers only the pushes made after a subscriber joins. Earlier update
     * requests are not replayed.
     */
    private final PublishSubject updates = PublishSubject.create();

    @Nullable
    private String myAttendeeId;

    private final SocialAdapterContainer mSocialAdapterContainer;

    @Inject
    public SocialProvider mSocialProvider;

    @Inject
    public ReactiveDataFacade mReactiveDataFacade;

    @Inject
    public FlowUtils mFlowUtils;

    @Inject
    public LocalTimelineManager mLocalTimelineManager;

    /**
     * Keyed state that survives view-holder rebinds, such as each recent pager's selected page. It
     * lives as long as this adapter.
     */
    private final Map<String, Object> customStore = new HashMap<>();

    protected Context context;

    public BaseSocialContentAdapter(SocialAdapterContainer container) {
        mSocialAdapterContainer = container;
        context = mSocialAdapterContainer.getBaseActivity();
        // Injection happens inside the constructor, so the @Inject fields are set only once
        // construction finishes and cannot be used before this line.
        mSocialAdapterContainer.getBaseActivity().inject(this);
    }

    public Context getContext() {
        return context;
    }

    public Map<String, Object> getCustomStore() {
        return customStore;
    }

    protected void pushUpdate() {
        // Emits null as a bare signal, so subscribers must not rely on the value they receive.
        updates.onNext((Object) null);
        notifyDataSetChanged();
    }

    public Observable getUpdatesRequests() {
        // asObservable hides the subject, so callers can listen but cannot push updates
        // themselves.
        return updates.asObservable();
    }

    public SocialAdapterContainer getSocialAdapterContainer() {
        return mSocialAdapterContainer;
    }

    @Nullable
    public String getMyId() {
        return myAttendeeId;
    }

    public Subscription loginedAction(Action0 action) {
        // Both overloads hand the action to FlowUtils together with the host activity.
        return mFlowUtils.loginedAction(action, getSocialAdapterContainer().getBaseActivity());
    }

    public Subscription loginedAction(Action1<Attendee> action) {
        return mFlowUtils.loginedAction(action, getSocialAdapterContainer().getBaseActivity());
    }

    public void setMyAttendeeId(String myAttendeeId) {
        // TextUtils.equals treats two nulls as equal. For example, null to null causes no refresh,
        // while null to "a" or "a" to null triggers one.
        if (!TextUtils.equals(myAttendeeId, this.myAttendeeId)) {
            this.myAttendeeId = myAttendeeId;
            notifyDataSetChanged();
        }
    }

    @Nullable
    public String getMyAttendeeId() {
        return myAttendeeId;
    }

}
