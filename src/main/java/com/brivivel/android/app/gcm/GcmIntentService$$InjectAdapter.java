package com.brivivel.android.app.gcm;

import android.content.SharedPreferences;

import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.AppMetadataHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<GcmIntentService>} implementation which satisfies dependencies of injectable types and injects their
 * members.
 */
public final class GcmIntentService$$InjectAdapter extends Binding<GcmIntentService> implements MembersInjector<GcmIntentService>, Provider<GcmIntentService> {

    private Binding<ReactiveDataFacade> mReactiveDataFacade;
    private Binding<BriefcaseHelper> mBriefcaseHelper;
    private Binding<AppMetadataHelper> mAppMetadataHelper;
    private Binding<SharedPreferences> mAppSharedPrefs;

    /**
     * Creates a new {@code Binding<GcmIntentService>} which injects members and performs dependency injection.
     */
    public GcmIntentService$$InjectAdapter() {
        super("com.brivivel.android.app.gcm.GcmIntentService", "members/com.brivivel.android.app.gcm.GcmIntentService", false, GcmIntentService.class);
    }

    /**
     * Requests the bindings for the injected members from the linker.
     *
     * @param linker the linker that can create Java injection bindings for any type
     */
    @Override
    public void attach(Linker linker) {
        mReactiveDataFacade = (Binding<ReactiveDataFacade>) linker.requestBinding("com.brivivel.android.app.providers.ReactiveDataFacade", GcmIntentService.class, getClass().getClassLoader());
        mBriefcaseHelper =
            (Binding<BriefcaseHelper>) linker.requestBinding("com.brivivel.android.app.persistance.BriefcaseHelper", GcmIntentService.class, getClass().getClassLoader());
        mAppMetadataHelper =
            (Binding<AppMetadataHelper>) linker.requestBinding("com.brivivel.android.app.utils.AppMetadataHelper", GcmIntentService.class, getClass().getClassLoader());
        mAppSharedPrefs =
            (Binding<SharedPreferences>) linker.requestBinding(
                "@com.brivivel.android.app.annotations.ForApplication()/android.content.SharedPreferences",
                GcmIntentService.class,
                getClass().getClassLoader());
    }

    /**
     * Adds this binding's dependencies to the given sets.
     *
     * @param getBindings this adapter's dependencies
     * @param injectMembersBindings this adapter's MembersInjector dependencies
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mReactiveDataFacade);
        injectMembersBindings.add(mBriefcaseHelper);
        injectMembersBindings.add(mAppMetadataHelper);
        injectMembersBindings.add(mAppSharedPrefs);
    }

    /**
     * Returns a fully injected instance of GcmIntentService.
     *
     * @return a fully injected instance of GcmIntentService.
     */
    @Override
    public GcmIntentService get() {
        GcmIntentService result = new GcmIntentService();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@code GcmIntentService} members into the {@code target} argument.
     *
     * @param target an object instance that should be injected based on this binding.
     */
    @Override
    public void injectMembers(GcmIntentService target) {
        target.mReactiveDataFacade = mReactiveDataFacade.get();
        target.mBriefcaseHelper = mBriefcaseHelper.get();
        target.mAppMetadataHelper = mAppMetadataHelper.get();
        target.mAppSharedPrefs = mAppSharedPrefs.get();
    }
}
