/*
 * Dagger binding that builds GuideNotificationCenterFragment instances and fills their injected
 * fields. attach must run first: it asks the Linker for one binding per dependency, and the fields
 * stay null until then. getDependencies reports those bindings so the graph can check and link
 * them. get creates a fragment and passes it to injectMembers, which sets the fragment's own three
 * fields and then hands the same object to the superclass's members binding.
 */
package com.brivivel.android.app.fragments.slidingmenu;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.ReminderHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class GuideNotificationCenterFragment$$InjectAdapter extends Binding<GuideNotificationCenterFragment>
        implements MembersInjector<GuideNotificationCenterFragment>, Provider<GuideNotificationCenterFragment> {
    private Binding<ReactiveDataFacade> mReactiveDataFacade;
    private Binding<String> appId;
    private Binding<ReminderHelper> mReminderHelper;
    private Binding<BaseAppFragment> supertype;

    public GuideNotificationCenterFragment$$InjectAdapter() {
        // The first key is the plain class name and the second carries the members/ prefix. The
        // false flag marks the binding as not a singleton, so each get() builds a new fragment.
        super("com.brivivel.android.app.fragments.slidingmenu.GuideNotificationCenterFragment", "members/com.brivivel.android.app.fragments.slidingmenu.GuideNotificationCenterFragment", false, GuideNotificationCenterFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        mReactiveDataFacade = (Binding<ReactiveDataFacade>) linker.requestBinding("com.brivivel.android.app.providers.ReactiveDataFacade", GuideNotificationCenterFragment.class, getClass().getClassLoader());
        // The key includes the @AppId qualifier, so only a String bound under that qualifier can
        // satisfy this field, not any String.
        appId = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.AppId()/java.lang.String", GuideNotificationCenterFragment.class, getClass().getClassLoader());
        mReminderHelper = (Binding<ReminderHelper>) linker.requestBinding("com.brivivel.android.app.providers.ReminderHelper", GuideNotificationCenterFragment.class, getClass().getClassLoader());
        // The superclass is requested by its members key, so only BaseAppFragment's field
        // injection is reused and no BaseAppFragment is ever constructed here.
        supertype = (Binding<BaseAppFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseAppFragment", GuideNotificationCenterFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All four go into the members-injection set, since none of them is a constructor
        // argument.
        injectMembersBindings.add(mReactiveDataFacade);
        injectMembersBindings.add(appId);
        injectMembersBindings.add(mReminderHelper);
        injectMembersBindings.add(supertype);
    }

    @Override
    public GuideNotificationCenterFragment get() {
        GuideNotificationCenterFragment result = new GuideNotificationCenterFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(GuideNotificationCenterFragment object) {
        object.mReactiveDataFacade = mReactiveDataFacade.get();
        object.appId = appId.get();
        object.mReminderHelper = mReminderHelper.get();
        // Runs after the three assignments, so the superclass fields are filled last on the same
        // object.
        supertype.injectMembers(object);
    }

}
