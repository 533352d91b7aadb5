/*
 * Lets the Dagger 1 object graph provide FlowUtils instances and fill their injected fields.
 * attach must run first: it asks the Linker for six bindings by key, and qualified dependencies
 * use an annotation-prefixed key, such as the IsSingle Boolean. getDependencies reports all six as
 * members-injection dependencies. get creates a FlowUtils with its no-argument constructor, then
 * calls injectMembers, which copies each binding's value into the matching field.
 */
package com.brivivel.android.app.utils;

import android.content.SharedPreferences;

import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.MembersInjector} implementation for {@link com.brivivel.android.app.utils.FlowUtils}.
 */
public final class FlowUtils$$InjectAdapter extends Binding<FlowUtils>
        implements MembersInjector<FlowUtils>, Provider<FlowUtils> {
    /**
     * These fields stay null until attach runs, so calling get or injectMembers before attach
     * throws NullPointerException.
     */
    private Binding<ReactiveDataFacade> mReactiveDataFacade;
    private Binding<HoustonProvider> mHoustonProvider;
    private Binding<Boolean> isSingle;
    private Binding<String> eventId;
    private Binding<SharedPreferences> mSharedPreferences;
    private Binding<ObjectMapper> mMapper;

    public FlowUtils$$InjectAdapter() {
        // The two keys register this binding as both the provider of FlowUtils and its members
        // injector; false marks it as not a singleton, so each get returns a new instance.
        super("com.brivivel.android.app.utils.FlowUtils", "members/com.brivivel.android.app.utils.FlowUtils", false, com.brivivel.android.app.utils.FlowUtils.class);
    }

    @Override
    public void attach(Linker linker) {
        // Each request names FlowUtils as the class that requires the binding and loads through
        // this adapter's class loader.
        mReactiveDataFacade = (Binding<ReactiveDataFacade>) linker.requestBinding("com.brivivel.android.app.providers.ReactiveDataFacade", com.brivivel.android.app.utils.FlowUtils.class, getClass().getClassLoader());
        mHoustonProvider = (Binding<HoustonProvider>) linker.requestBinding("com.brivivel.android.app.providers.HoustonProvider", com.brivivel.android.app.utils.FlowUtils.class, getClass().getClassLoader());
        isSingle = (Binding<Boolean>) linker.requestBinding("@com.brivivel.android.app.annotations.IsSingle()/java.lang.Boolean", com.brivivel.android.app.utils.FlowUtils.class, getClass().getClassLoader());
        eventId = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.EventId()/java.lang.String", com.brivivel.android.app.utils.FlowUtils.class, getClass().getClassLoader());
        mSharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("@com.brivivel.android.app.annotations.ForApplication()/android.content.SharedPreferences", com.brivivel.android.app.utils.FlowUtils.class, getClass().getClassLoader());
        mMapper = (Binding<ObjectMapper>) linker.requestBinding("com.fasterxml.jackson.databind.ObjectMapper", com.brivivel.android.app.utils.FlowUtils.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All six bindings go into injectMembersBindings and none into getBindings, because
        // construction takes no arguments.
        injectMembersBindings.add(mReactiveDataFacade);
        injectMembersBindings.add(mHoustonProvider);
        injectMembersBindings.add(isSingle);
        injectMembersBindings.add(eventId);
        injectMembersBindings.add(mSharedPreferences);
        injectMembersBindings.add(mMapper);
    }

    @Override
    public FlowUtils get() {
        // The instance is built first and its fields filled afterwards, so the constructor must
        // not rely on injected fields.
        FlowUtils result = new FlowUtils();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(FlowUtils object) {
        object.mReactiveDataFacade = mReactiveDataFacade.get();
        object.mHoustonProvider = mHoustonProvider.get();
        // The Boolean is unboxed into a primitive field, so a null from its binding would throw
        // here.
        object.isSingle = isSingle.get();
        object.eventId = eventId.get();
        object.mSharedPreferences = mSharedPreferences.get();
        object.mMapper = mMapper.get();
    }

}
