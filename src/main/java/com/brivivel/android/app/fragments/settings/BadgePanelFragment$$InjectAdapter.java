/*
 * Fills the four injected fields of BadgePanelFragment and the fields of its base class through
 * Dagger's binding graph. attach asks the Linker for one binding per field, plus the members-only
 * binding of BaseAppFragment. getDependencies reports all five bindings. injectMembers reads each
 * binding into its field and then hands the object to the supertype binding. get builds a fresh
 * fragment and injects it. attach must run before get or injectMembers, because the bindings are
 * null until then.
 */
package com.brivivel.android.app.fragments.settings;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.squareup.okhttp.OkHttpClient;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Injector for BadgePanelFragment.
 *
 */
public final class BadgePanelFragment$$InjectAdapter
        extends Binding<BadgePanelFragment>
        implements MembersInjector<BadgePanelFragment>, Provider<BadgePanelFragment> {

    /**
     * There is one binding per injected field of BadgePanelFragment, and each stays null until
     * attach assigns it.
     */
    private Binding<SocialProvider> mSocialProvider;
    private Binding<ReactiveDataFacade> mReactiveDataFacade;
    private Binding<HoustonProvider> mHoustonProvider;
    private Binding<OkHttpClient> mOkHttpClient;

    /**
     * Members-only binding of BaseAppFragment; it injects the fields that the base class declares.
     */
    private Binding<BaseAppFragment> supertype;

    public BadgePanelFragment$$InjectAdapter() {
        // Registers the provider key and the members key for BadgePanelFragment; false marks the
        // binding as not a singleton, so each get call builds a new fragment.
        super(
                "com.brivivel.android.app.fragments.settings.BadgePanelFragment",
                "members/com.brivivel.android.app.fragments.settings.BadgePanelFragment",
                false,
                BadgePanelFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        mSocialProvider = (Binding<SocialProvider>) linker.requestBinding(
                "com.brivivel.android.app.providers.SocialProvider",
                BadgePanelFragment.class,
                getClass().getClassLoader());
        mReactiveDataFacade = (Binding<ReactiveDataFacade>) linker.requestBinding(
                "com.brivivel.android.app.providers.ReactiveDataFacade",
                BadgePanelFragment.class,
                getClass().getClassLoader());
        mHoustonProvider = (Binding<HoustonProvider>) linker.requestBinding(
                "com.brivivel.android.app.providers.HoustonProvider",
                BadgePanelFragment.class,
                getClass().getClassLoader());
        mOkHttpClient = (Binding<OkHttpClient>) linker.requestBinding(
                "com.squareup.okhttp.OkHttpClient",
                BadgePanelFragment.class,
                getClass().getClassLoader());
        // The two trailing flags are Dagger's mustHaveInjections (false) and library (true)
        // arguments for a members-only request.
        supertype = (Binding<BaseAppFragment>) linker.requestBinding(
                "members/com.brivivel.android.app.fragments.base.BaseAppFragment",
                BadgePanelFragment.class,
                getClass().getClassLoader(),
                false,
                true);
    }

    /**
     * All five bindings go into the members-injection set and none into the get set, because get
     * builds the fragment with its no-argument constructor.
     */
    @Override
    public void getDependencies(
            Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mSocialProvider);
        injectMembersBindings.add(mReactiveDataFacade);
        injectMembersBindings.add(mHoustonProvider);
        injectMembersBindings.add(mOkHttpClient);
        injectMembersBindings.add(supertype);
    }

    @Override
    public BadgePanelFragment get() {
        BadgePanelFragment result = new BadgePanelFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(BadgePanelFragment object) {
        object.mSocialProvider = mSocialProvider.get();
        object.mReactiveDataFacade = mReactiveDataFacade.get();
        object.mHoustonProvider = mHoustonProvider.get();
        object.mOkHttpClient = mOkHttpClient.get();
        // This class's own fields are set first, and then the base-class injection runs.
        supertype.injectMembers(object);
    }
}
