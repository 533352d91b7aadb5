package com.brivivel.android.app.fragments;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.ReactiveDataFacade;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for the members of {@link EventCodeFragment}.
 */
public final class EventCodeFragment$$InjectAdapter extends Binding<EventCodeFragment>
        implements MembersInjector<EventCodeFragment>, Provider<EventCodeFragment> {
    private Binding<ReactiveDataFacade> mReactiveDataFacade;
    private Binding<BaseAppFragment> supertype;

    public EventCodeFragment$$InjectAdapter() {
        super("com.brivivel.android.app.fragments.EventCodeFragment", "members/com.brivivel.android.app.fragments.EventCodeFragment", false, com.brivivel.android.app.fragments.EventCodeFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override public void attach(Linker linker) {
        mReactiveDataFacade = (Binding<ReactiveDataFacade>) linker.requestBinding("com.brivivel.android.app.providers.ReactiveDataFacade", com.brivivel.android.app.fragments.EventCodeFragment.class, getClass().getClassLoader());
        supertype = (Binding<BaseAppFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseAppFragment", com.brivivel.android.app.fragments.EventCodeFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Adds the bindings needed for members injection.
     */
    @Override public void getDependencies(Set<Binding<?>> bindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mReactiveDataFacade);
        injectMembersBindings.add(supertype);
    }

    /**
     * Creates a new instance and injects its members.
     */
    @Override
    public com.brivivel.android.app.fragments.EventCodeFragment get() {
        EventCodeFragment result = new EventCodeFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@link javax.inject.Inject} annotated fields in the given instance,
     * Injects dependencies in the supertype's {@code injectMembers(Object)}.
     */
    @Override
    public void injectMembers(com.brivivel.android.app.fragments.EventCodeFragment object) {
        object.mReactiveDataFacade = mReactiveDataFacade.get();
        supertype.injectMembers(object);
    }

}
