/*
 * Lets Dagger build PersistanceManager. attach looks up the bindings for SharedPreferences and
 * ObjectMapper. get passes the preferences to the constructor and then sets the mapper field
 * through injectMembers. attach must run before get or injectMembers, because both read the
 * bindings it stores.
 */
package com.brivivel.android.app.persistance;

import android.content.SharedPreferences;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class PersistanceManager$$InjectAdapter extends Binding<PersistanceManager> implements Provider<PersistanceManager>, MembersInjector<PersistanceManager> {
  private Binding<SharedPreferences> preferences;
  private Binding<ObjectMapper> mMapper;

  public PersistanceManager$$InjectAdapter() {
    // The false flag makes this a non-singleton binding, so each get call builds a new
    // PersistanceManager.
    super("com.brivivel.android.app.persistance.PersistanceManager", "members/com.brivivel.android.app.persistance.PersistanceManager", false, PersistanceManager.class);
  }

  @Override
  public void attach(Linker linker) {
    preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", PersistanceManager.class, getClass().getClassLoader());
    mMapper = (Binding<ObjectMapper>) linker.requestBinding("com.fasterxml.jackson.databind.ObjectMapper", PersistanceManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Preferences go into getBindings because get needs them for the constructor, while the mapper
    // is only needed for member injection.
    getBindings.add(preferences);
    injectMembersBindings.add(mMapper);
  }

  @Override
  public PersistanceManager get() {
    PersistanceManager result = new PersistanceManager(preferences.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PersistanceManager object) {
    object.mMapper = mMapper.get();
  }
}
