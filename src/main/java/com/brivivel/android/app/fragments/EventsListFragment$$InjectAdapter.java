/*
 * Lets the Dagger object graph build and fill an EventsListFragment. attach looks up bindings for
 * the AppId string, the two providers and the BaseAppFragment members, and getDependencies reports
 * them to the graph. injectMembers copies each resolved value into the fragment's fields and then
 * passes the same object to the supertype binding. get creates a fragment with the no-argument
 * constructor and runs injectMembers on it, so attach must run before either call, or the binding
 * fields are still null.
 */
package com.brivivel.android.app.fragments;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.providers.ReactiveDataFacade;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class EventsListFragment$$InjectAdapter extends Binding<EventsListFragment>
        implements MembersInjector<EventsListFragment>, Provider<EventsListFragment> {

    private Binding<String> appId;
    private Binding<HoustonProvider> mHoustonProvider;
    private Binding<ReactiveDataFacade> mReactiveDataFacade;
    private Binding<BaseAppFragment> supertype;

    public EventsListFragment$$InjectAdapter() {
        // The first key is the provided type and the second is the members-injection key; false
        // marks the binding as not singleton, so each get call returns a new fragment.
        super("com.brivivel.android.app.fragments.EventsListFragment", "members/com.brivivel.android.app.fragments.EventsListFragment", false,
                EventsListFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        // The key carries the AppId qualifier, so this resolves the qualified String binding
        // rather than a plain String one.
        appId = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.AppId()/java.lang.String",
                EventsListFragment.class, getClass().getClassLoader());
        mHoustonProvider = (Binding<HoustonProvider>) linker.requestBinding("com.brivivel.android.app.providers.HoustonProvider",
                EventsListFragment.class, getClass().getClassLoader());
        mReactiveDataFacade = (Binding<ReactiveDataFacade>) linker.requestBinding("com.brivivel.android.app.providers.ReactiveDataFacade",
                EventsListFragment.class, getClass().getClassLoader());
        // Requests the base class's members binding so the fields BaseAppFragment declares can be
        // filled after this class's own fields.
        supertype = (Binding<BaseAppFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseAppFragment",
                EventsListFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All four go into the members-injection set and none into the get set, because the
        // fragment is built with a no-argument constructor.
        injectMembersBindings.add(appId);
        injectMembersBindings.add(mHoustonProvider);
        injectMembersBindings.add(mReactiveDataFacade);
        injectMembersBindings.add(supertype);
    }

    @Override
    public EventsListFragment get() {
        EventsListFragment result = new EventsListFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(EventsListFragment object) {
        object.appId = appId.get();
        object.mHoustonProvider = mHoustonProvider.get();
        object.mReactiveDataFacade = mReactiveDataFacade.get();
        // The base class's fields are filled last, after this class's three fields.
        supertype.injectMembers(object);
    }
}
