/*
 * Dagger binding that creates and injects MentionsFragment. attach asks the linker for the
 * ReactiveDataFacade binding and for the BaseAppFragment members binding, and getDependencies
 * reports both as members-injection dependencies. get builds a fragment with the no-argument
 * constructor and then runs injectMembers. attach must run before get or injectMembers, because
 * both binding fields stay null until the linker fills them.
 */
package com.brivivel.android.app.fragments;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.ReactiveDataFacade;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class responsible for injecting an object
 *
 */
public final class MentionsFragment$$InjectAdapter extends Binding<MentionsFragment> implements MembersInjector<MentionsFragment>, Provider<MentionsFragment> {
    private Binding<ReactiveDataFacade> mReactiveDataFacade;
    private Binding<BaseAppFragment> supertype;

    public MentionsFragment$$InjectAdapter() {
        // The first key is the provides key and the second is the members key; false marks the
        // binding as not a singleton.
        super("com.brivivel.android.app.fragments.MentionsFragment", "members/com.brivivel.android.app.fragments.MentionsFragment", false, MentionsFragment.class);
    }

    /**
     * Used internally to link bindings/providers together.
     */
    @Override
    public void attach(Linker linker) {
        mReactiveDataFacade = (Binding<ReactiveDataFacade>) linker.requestBinding("com.brivivel.android.app.providers.ReactiveDataFacade", MentionsFragment.class, getClass().getClassLoader());
        // The two extra arguments let the superclass binding exist without injectable members of
        // its own and mark it as a library binding.
        supertype = (Binding<BaseAppFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseAppFragment", MentionsFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally to get dependencies.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mReactiveDataFacade);
        injectMembersBindings.add(supertype);
    }

    /**
     * Used internally to create instances.
     */
    @Override
    public MentionsFragment get() {
        MentionsFragment result = new MentionsFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Used internally to inject members on injectable objects.
     */
    @Override
    public void injectMembers(MentionsFragment object) {
        // The fragment's own field is set first, then the superclass's injectable members are
        // filled through the supertype binding.
        object.mReactiveDataFacade = mReactiveDataFacade.get();
        supertype.injectMembers(object);
    }
}
