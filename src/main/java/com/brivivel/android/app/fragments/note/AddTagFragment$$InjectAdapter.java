/*
 * Supplies AddTagFragment instances to a Dagger 1 object graph and fills their injected fields.
 * attach must run first: it resolves bindings for the BriefcaseEventId-qualified String, the
 * ReactiveDataFacade and the BaseAppFragment members binding. getDependencies reports those three
 * as members-injection dependencies so the graph can check for cycles. get builds a fragment
 * through injectMembers, which sets this class's two fields and then lets the supertype binding
 * fill the fields declared in BaseAppFragment.
 */
package com.brivivel.android.app.fragments.note;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.ReactiveDataFacade;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AddTagFragment$$InjectAdapter extends Binding<AddTagFragment> implements MembersInjector<AddTagFragment>, Provider<AddTagFragment> {
    private Binding<String> mBriefcaseEventId;
    private Binding<ReactiveDataFacade> mReactiveDataFacade;
    private Binding<BaseAppFragment> supertype;

    public AddTagFragment$$InjectAdapter() {
        // The arguments are the provide key, the members-only key, false for "not a singleton" so
        // each get() creates a new fragment, and the class that requires the binding.
        super("com.brivivel.android.app.fragments.note.AddTagFragment", "members/com.brivivel.android.app.fragments.note.AddTagFragment", false, AddTagFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // The key carries the qualifier annotation, so only a String bound with BriefcaseEventId
        // satisfies it and not an unqualified String.
        mBriefcaseEventId = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.BriefcaseEventId()/java.lang.String", AddTagFragment.class, getClass().getClassLoader());
        mReactiveDataFacade = (Binding<ReactiveDataFacade>) linker.requestBinding("com.brivivel.android.app.providers.ReactiveDataFacade", AddTagFragment.class, getClass().getClassLoader());
        // The "members/" key asks only for field injection of the parent class, not for a way to
        // construct a BaseAppFragment.
        supertype = (Binding<BaseAppFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseAppFragment", AddTagFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally obtain dependency information, such as for cyclical
     * graph detection.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mBriefcaseEventId);
        injectMembersBindings.add(mReactiveDataFacade);
        injectMembersBindings.add(supertype);
    }

    @Override
    public AddTagFragment get() {
        AddTagFragment result = new AddTagFragment();
        // Fields are filled before the fragment is returned, so a caller of get() never sees null
        // injected fields.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(AddTagFragment object) {
        object.mBriefcaseEventId = mBriefcaseEventId.get();
        object.mReactiveDataFacade = mReactiveDataFacade.get();
        // Runs after this class's own fields are set, so the fields declared in BaseAppFragment
        // are injected last.
        supertype.injectMembers(object);
    }
}
