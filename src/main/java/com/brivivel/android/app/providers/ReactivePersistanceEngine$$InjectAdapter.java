/*
 * Builds ReactivePersistanceEngine instances for the Dagger object graph and fills their four
 * injected fields. The linker first calls attach to resolve a binding for each dependency, and
 * getDependencies reports those bindings as member-injection needs. After that, get creates an
 * engine and hands it to injectMembers, which copies one value from each binding into the matching
 * field.
 */
package com.brivivel.android.app.providers;

import android.content.SharedPreferences;
import android.os.Handler;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ReactivePersistanceEngine$$InjectAdapter extends Binding<ReactivePersistanceEngine> implements MembersInjector<ReactivePersistanceEngine>, Provider<ReactivePersistanceEngine> {
  private Binding<SharedPreferences> mSharedPreferences;
  private Binding<SharedPreferences> mApplicationSharedPreferences;
  private Binding<ObjectMapper> mMapper;
  private Binding<Handler> writeHandler;

  public ReactivePersistanceEngine$$InjectAdapter() {
    // The first key is the provide key and the second the members key. The false flag means the
    // binding is not a singleton, so each get call returns a new engine.
    super("com.brivivel.android.app.providers.ReactivePersistanceEngine", "members/com.brivivel.android.app.providers.ReactivePersistanceEngine", false, ReactivePersistanceEngine.class);
  }

  @Override
  public void attach(Linker linker) {
    mSharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", ReactivePersistanceEngine.class, getClass().getClassLoader());
    // The two SharedPreferences bindings differ only by key. The key qualified with ForApplication
    // is the one that fills mApplicationSharedPreferences.
    mApplicationSharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("@com.brivivel.android.app.annotations.ForApplication()/android.content.SharedPreferences", ReactivePersistanceEngine.class, getClass().getClassLoader());
    mMapper = (Binding<ObjectMapper>) linker.requestBinding("com.fasterxml.jackson.databind.ObjectMapper", ReactivePersistanceEngine.class, getClass().getClassLoader());
    writeHandler = (Binding<Handler>) linker.requestBinding("android.os.Handler", ReactivePersistanceEngine.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four bindings go to injectMembersBindings and none to getBindings, because they fill
    // fields while the engine is built with a no-argument constructor.
    injectMembersBindings.add(mSharedPreferences);
    injectMembersBindings.add(mApplicationSharedPreferences);
    injectMembersBindings.add(mMapper);
    injectMembersBindings.add(writeHandler);
  }

  @Override
  public ReactivePersistanceEngine get() {
    ReactivePersistanceEngine result = new ReactivePersistanceEngine();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ReactivePersistanceEngine object) {
    // attach must have run first; until then every binding field here is null.
    object.mSharedPreferences = mSharedPreferences.get();
    object.mApplicationSharedPreferences = mApplicationSharedPreferences.get();
    object.mMapper = mMapper.get();
    object.writeHandler = writeHandler.get();
  }
}
