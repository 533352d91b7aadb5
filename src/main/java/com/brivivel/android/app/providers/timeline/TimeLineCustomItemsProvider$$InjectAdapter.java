/*
 * Builds and fills TimeLineCustomItemsProvider instances for the Dagger 1 object graph. The linker
 * first calls attach, which looks up one binding per dependency by its key string. getDependencies
 * then reports the constructor's Context separately from the six field dependencies. get
 * constructs the provider with the resolved Context and passes it to injectMembers, which assigns
 * each field from its binding. attach must therefore run before either of them, or the binding
 * fields are still null.
 */
package com.brivivel.android.app.providers.timeline;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing an object that can have its members injected.
 */
public final class TimeLineCustomItemsProvider$$InjectAdapter extends Binding<TimeLineCustomItemsProvider> implements MembersInjector<TimeLineCustomItemsProvider>, Provider<TimeLineCustomItemsProvider> {
  /**
   * Context is requested twice under the same key: this binding feeds the constructor argument,
   * and contextFieldBinding feeds the mContext field.
   */
  private Binding<Context> contextParameterBinding;
  private Binding<ReactiveDataFacade> reactiveDataFacadeBinding;
  private Binding<HoustonProvider> houstonProviderBinding;
  private Binding<SharedPreferences> sharedPreferencesBinding;
  private Binding<ObjectMapper> objectMapperBinding;
  private Binding<Context> contextFieldBinding;
  private Binding<AppMetadataHelper> appMetadataHelperBinding;

  public TimeLineCustomItemsProvider$$InjectAdapter() {
    // The arguments are the provides key, the members-injection key prefixed with "members/",
    // false so the binding is not a singleton and each get builds a new instance, and the class
    // recorded as the requirer.
    super("com.brivivel.android.app.providers.timeline.TimeLineCustomItemsProvider", "members/com.brivivel.android.app.providers.timeline.TimeLineCustomItemsProvider", false, TimeLineCustomItemsProvider.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each lookup names TimeLineCustomItemsProvider as the requester and uses this class's loader;
    // the unchecked casts rely on each key string matching the field's declared type.
    contextParameterBinding = (Binding<Context>) linker.requestBinding("android.content.Context", TimeLineCustomItemsProvider.class, getClass().getClassLoader());
    reactiveDataFacadeBinding = (Binding<ReactiveDataFacade>) linker.requestBinding("com.brivivel.android.app.providers.ReactiveDataFacade", TimeLineCustomItemsProvider.class, getClass().getClassLoader());
    houstonProviderBinding = (Binding<HoustonProvider>) linker.requestBinding("com.brivivel.android.app.providers.HoustonProvider", TimeLineCustomItemsProvider.class, getClass().getClassLoader());
    sharedPreferencesBinding = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", TimeLineCustomItemsProvider.class, getClass().getClassLoader());
    objectMapperBinding = (Binding<ObjectMapper>) linker.requestBinding("com.fasterxml.jackson.databind.ObjectMapper", TimeLineCustomItemsProvider.class, getClass().getClassLoader());
    contextFieldBinding = (Binding<Context>) linker.requestBinding("android.content.Context", TimeLineCustomItemsProvider.class, getClass().getClassLoader());
    appMetadataHelperBinding = (Binding<AppMetadataHelper>) linker.requestBinding("com.brivivel.android.app.utils.AppMetadataHelper", TimeLineCustomItemsProvider.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only the constructor argument goes into getBindings; the other six go into
    // injectMembersBindings because only injectMembers reads them.
    getBindings.add(contextParameterBinding);
    injectMembersBindings.add(reactiveDataFacadeBinding);
    injectMembersBindings.add(houstonProviderBinding);
    injectMembersBindings.add(sharedPreferencesBinding);
    injectMembersBindings.add(objectMapperBinding);
    injectMembersBindings.add(contextFieldBinding);
    injectMembersBindings.add(appMetadataHelperBinding);
  }

  @Override
  public TimeLineCustomItemsProvider get() {
    // Fields are filled after construction, so the constructor can use only its Context argument
    // and none of the injected fields.
    TimeLineCustomItemsProvider result = new TimeLineCustomItemsProvider(contextParameterBinding.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TimeLineCustomItemsProvider object) {
    object.mReactiveDataFacade = reactiveDataFacadeBinding.get();
    object.mHoustonProvider = houstonProviderBinding.get();
    object.mSharedPreferences = sharedPreferencesBinding.get();
    object.mObjectMapper = objectMapperBinding.get();
    object.mContext = contextFieldBinding.get();
    object.mAppMetadataHelper = appMetadataHelperBinding.get();
  }
}
