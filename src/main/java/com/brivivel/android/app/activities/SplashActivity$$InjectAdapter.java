/*
 * Supplies SplashActivity's six injected fields from an object graph. The linker first calls
 * attach, which looks up one binding per field by its key string. getDependencies then reports
 * those bindings as members-injection dependencies so the graph can resolve them before use.
 * injectMembers copies each binding's current value into the matching activity field, and get
 * builds a fresh activity and runs that same field injection.
 */
package com.brivivel.android.app.activities;

import android.content.SharedPreferences;

import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A Dagger binding that injects the fields of SplashActivity.  This
 * should not be instantiated by normal code.
 */
public final class SplashActivity$$InjectAdapter extends Binding<SplashActivity> implements MembersInjector<SplashActivity>, Provider<SplashActivity> {
  /**
   * Each binding field stays null until attach runs, so getDependencies, get and injectMembers
   * depend on linking having happened first.
   */
  private Binding<HoustonProvider> mHoustonProvider;
  private Binding<SocialProvider> mSocialProvider;
  private Binding<KeenHelper> mKeenHelper;
  private Binding<AppMetadataHelper> mAppMetadataHelper;
  private Binding<SharedPreferences> mPreferences;
  private Binding<ObjectMapper> mMapper;

  public SplashActivity$$InjectAdapter() {
    // The first key names the class for provision and the second, with the "members/" prefix,
    // names it for field injection; the false argument marks this binding as not a singleton.
    super("com.brivivel.android.app.activities.SplashActivity", "members/com.brivivel.android.app.activities.SplashActivity", false, SplashActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    mHoustonProvider = (Binding<HoustonProvider>) linker.requestBinding("com.brivivel.android.app.providers.HoustonProvider", SplashActivity.class, getClass().getClassLoader());
    mSocialProvider = (Binding<SocialProvider>) linker.requestBinding("com.brivivel.android.app.providers.SocialProvider", SplashActivity.class, getClass().getClassLoader());
    mKeenHelper = (Binding<KeenHelper>) linker.requestBinding("com.brivivel.android.app.keen.KeenHelper", SplashActivity.class, getClass().getClassLoader());
    mAppMetadataHelper = (Binding<AppMetadataHelper>) linker.requestBinding("com.brivivel.android.app.utils.AppMetadataHelper", SplashActivity.class, getClass().getClassLoader());
    // The key puts the ForApplication qualifier before the type, matching the qualified
    // mPreferences field, so only a SharedPreferences binding provided under that qualifier
    // satisfies it.
    mPreferences = (Binding<SharedPreferences>) linker.requestBinding("@com.brivivel.android.app.annotations.ForApplication()/android.content.SharedPreferences", SplashActivity.class, getClass().getClassLoader());
    mMapper = (Binding<ObjectMapper>) linker.requestBinding("com.fasterxml.jackson.databind.ObjectMapper", SplashActivity.class, getClass().getClassLoader());
  }

  /**
   * Used internally to get dependencies of Provider/MembersInjector at run time
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All six go into the members-injection set and none into getBindings, because the activity is
    // filled only through fields and its constructor takes no dependencies.
    injectMembersBindings.add(mHoustonProvider);
    injectMembersBindings.add(mSocialProvider);
    injectMembersBindings.add(mKeenHelper);
    injectMembersBindings.add(mAppMetadataHelper);
    injectMembersBindings.add(mPreferences);
    injectMembersBindings.add(mMapper);
  }

  /**
   * Uses the no-argument constructor and then the same field injection that injectMembers performs
   * on an existing instance.
   */
  @Override public SplashActivity get() {
    SplashActivity result = new SplashActivity();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(SplashActivity object) {
    // Each binding's get is called on every injection, so whether instances are shared between
    // activities depends on how each binding provides them.
    object.mHoustonProvider = mHoustonProvider.get();
    object.mSocialProvider = mSocialProvider.get();
    object.mKeenHelper = mKeenHelper.get();
    object.mAppMetadataHelper = mAppMetadataHelper.get();
    object.mPreferences = mPreferences.get();
    object.mMapper = mMapper.get();
  }

}
