/*
 * Lets Dagger build and fill a GuideDashboardListFragment. attach resolves bindings for
 * mHoustonProvider, mKeenHelper and the BaseAppFragment members, and getDependencies hands those
 * three to the graph. injectMembers sets both fields from their bindings and then passes the
 * fragment to the supertype binding. get creates a fragment with the no-argument constructor and
 * injects it the same way, so attach has to run before get or injectMembers.
 */
package com.brivivel.android.app.fragments.guide;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.providers.HoustonProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class for Dagger to inject the dependencies of GuideDashboardListFragment
 * and to inject dependencies into GuideDashboardListFragment.
 */
public final class GuideDashboardListFragment$$InjectAdapter extends Binding<GuideDashboardListFragment>
        implements Provider<GuideDashboardListFragment>, MembersInjector<GuideDashboardListFragment> {
    private Binding<HoustonProvider> mHoustonProvider;
    private Binding<KeenHelper> mKeenHelper;
    /**
     * Looked up by its "members/" key and used only via injectMembers, which fills the fields
     * declared in BaseAppFragment.
     */
    private Binding<BaseAppFragment> supertype;

    public GuideDashboardListFragment$$InjectAdapter() {
        // The false argument makes the binding non-singleton, so each get call returns a freshly
        // constructed fragment.
        super("com.brivivel.android.app.fragments.guide.GuideDashboardListFragment", "members/com.brivivel.android.app.fragments.guide.GuideDashboardListFragment", false, GuideDashboardListFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        mHoustonProvider = (Binding<HoustonProvider>) linker.requestBinding("com.brivivel.android.app.providers.HoustonProvider", GuideDashboardListFragment.class, getClass().getClassLoader());
        mKeenHelper = (Binding<KeenHelper>) linker.requestBinding("com.brivivel.android.app.keen.KeenHelper", GuideDashboardListFragment.class, getClass().getClassLoader());
        supertype = (Binding<BaseAppFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseAppFragment", GuideDashboardListFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Only the members-injection set is filled, because the fragment's constructor needs no
        // injected arguments.
        injectMembersBindings.add(mHoustonProvider);
        injectMembersBindings.add(mKeenHelper);
        injectMembersBindings.add(supertype);
    }

    @Override
    public GuideDashboardListFragment get() {
        GuideDashboardListFragment result = new GuideDashboardListFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(GuideDashboardListFragment object) {
        object.mHoustonProvider = mHoustonProvider.get();
        object.mKeenHelper = mKeenHelper.get();
        // Runs after both fields are set, so the superclass's injected fields are filled last.
        supertype.injectMembers(object);
    }
}
