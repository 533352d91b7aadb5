/*
 * Lets Dagger build HoustonProvider, which has only injected fields. attach requests seven
 * bindings, two of them Strings told apart by the ApiKey and EventId qualifiers. get calls the
 * no-argument constructor and then assigns every field from its binding.
 */
package com.brivivel.android.app.providers;

import android.content.Context;

import com.brivivel.android.app.persistance.PersistanceManager;
import com.brivivel.android.app.rest.RestClient;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class HoustonProvider$$InjectAdapter extends Binding<HoustonProvider> implements Provider<HoustonProvider>, MembersInjector<HoustonProvider> {
  private Binding<PersistanceManager> preferences;
  private Binding<RestClient> apiClient;
  private Binding<ObjectMapper> mMapper;
  private Binding<String> mApiKey;
  private Binding<String> mEventId;
  private Binding<Context> context;
  private Binding<AppMetadataHelper> mAppMetadataHelper;

  public HoustonProvider$$InjectAdapter() {
    // The true flag makes this a singleton binding, matching the @Singleton on HoustonProvider, so
    // the graph hands out one shared instance.
    super("com.brivivel.android.app.providers.HoustonProvider", "members/com.brivivel.android.app.providers.HoustonProvider", true, HoustonProvider.class);
  }

  @Override
  public void attach(Linker linker) {
    preferences = (Binding<PersistanceManager>) linker.requestBinding("com.brivivel.android.app.persistance.PersistanceManager", HoustonProvider.class, getClass().getClassLoader());
    apiClient = (Binding<RestClient>) linker.requestBinding("com.brivivel.android.app.rest.RestClient", HoustonProvider.class, getClass().getClassLoader());
    mMapper = (Binding<ObjectMapper>) linker.requestBinding("com.fasterxml.jackson.databind.ObjectMapper", HoustonProvider.class, getClass().getClassLoader());
    // A qualified key puts the annotation before the type, so this String is bound apart from the
    // EventId String below and from any plain String.
    mApiKey = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.ApiKey()/java.lang.String", HoustonProvider.class, getClass().getClassLoader());
    mEventId = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.EventId()/java.lang.String", HoustonProvider.class, getClass().getClassLoader());
    context = (Binding<Context>) linker.requestBinding("android.content.Context", HoustonProvider.class, getClass().getClassLoader());
    mAppMetadataHelper = (Binding<AppMetadataHelper>) linker.requestBinding("com.brivivel.android.app.utils.AppMetadataHelper", HoustonProvider.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into the members set and none into getBindings, since the constructor
    // takes no arguments.
    injectMembersBindings.add(preferences);
    injectMembersBindings.add(apiClient);
    injectMembersBindings.add(mMapper);
    injectMembersBindings.add(mApiKey);
    injectMembersBindings.add(mEventId);
    injectMembersBindings.add(context);
    injectMembersBindings.add(mAppMetadataHelper);
  }

  @Override
  public HoustonProvider get() {
    HoustonProvider result = new HoustonProvider();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(HoustonProvider object) {
    // The fields are package-private in HoustonProvider, and this class can assign them because it
    // is in the same package.
    object.preferences = preferences.get();
    object.apiClient = apiClient.get();
    object.mMapper = mMapper.get();
    object.mApiKey = mApiKey.get();
    object.mEventId = mEventId.get();
    object.context = context.get();
    object.mAppMetadataHelper = mAppMetadataHelper.get();
  }
}
