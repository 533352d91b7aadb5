/*
 * Lets Dagger build and fill an AttendeeFragment: attach looks up one binding per injected field
 * plus one for the SearchableFragment members, getDependencies reports them to Dagger, and get or
 * injectMembers copies the values in. attach must run before the other methods, because until then
 * every binding field is null.
 */
package com.brivivel.android.app.fragments;

import com.brivivel.android.app.fragments.base.SearchableFragment;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.repository.HelperRepository;
import com.brivivel.android.app.utils.FlowUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * The adapter is both provider and members injector, and it assigns the fragment's fields
 * directly, so those fields in AttendeeFragment cannot be private.
 */
public final class AttendeeFragment$$InjectAdapter extends Binding<AttendeeFragment> implements MembersInjector<AttendeeFragment>, Provider<AttendeeFragment> {
    private Binding<ReactiveDataFacade> mReactiveDataFacade;
    private Binding<String> mBriefcaseEventId;
    private Binding<HelperRepository> mHelperRepository;
    private Binding<FlowUtils> mFlowUtils;
    private Binding<SearchableFragment> supertype;

    /**
     * The first key is used to provide instances and the second to inject members; false marks the
     * binding as not a singleton, so each get() builds a new fragment.
     */
    public AttendeeFragment$$InjectAdapter() {
        super("com.brivivel.android.app.fragments.AttendeeFragment", "members/com.brivivel.android.app.fragments.AttendeeFragment", false, AttendeeFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        mReactiveDataFacade = (Binding<ReactiveDataFacade>) linker.requestBinding("com.brivivel.android.app.providers.ReactiveDataFacade", AttendeeFragment.class, getClass().getClassLoader());
        // The qualifier annotation is part of the key, so only a String bound with
        // @BriefcaseEventId matches, not any String.
        mBriefcaseEventId = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.BriefcaseEventId()/java.lang.String", AttendeeFragment.class, getClass().getClassLoader());
        mHelperRepository = (Binding<HelperRepository>) linker.requestBinding("com.brivivel.android.app.repository.HelperRepository", AttendeeFragment.class, getClass().getClassLoader());
        mFlowUtils = (Binding<FlowUtils>) linker.requestBinding("com.brivivel.android.app.utils.FlowUtils", AttendeeFragment.class, getClass().getClassLoader());
        // The members key asks only for field injection of the superclass, and the false flag lets
        // the lookup succeed even if that superclass has no injectable members of its own.
        supertype = (Binding<SearchableFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.SearchableFragment", AttendeeFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Every dependency is a field and none is a constructor argument, so getBindings stays empty
     * and everything goes into the members set.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mReactiveDataFacade);
        injectMembersBindings.add(mBriefcaseEventId);
        injectMembersBindings.add(mHelperRepository);
        injectMembersBindings.add(mFlowUtils);
        injectMembersBindings.add(supertype);
    }

    @Override
    public AttendeeFragment get() {
        AttendeeFragment result = new AttendeeFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Fills this class's four fields first, then hands the same object to the SearchableFragment
     * binding for its inherited members.
     */
    @Override
    public void injectMembers(AttendeeFragment object) {
        object.mReactiveDataFacade = mReactiveDataFacade.get();
        object.mBriefcaseEventId = mBriefcaseEventId.get();
        object.mHelperRepository = mHelperRepository.get();
        object.mFlowUtils = mFlowUtils.get();
        supertype.injectMembers(object);
    }

}
