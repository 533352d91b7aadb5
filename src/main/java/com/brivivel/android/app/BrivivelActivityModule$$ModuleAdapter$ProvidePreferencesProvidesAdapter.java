/*
 * Supplies the SharedPreferences store by resolving the Android Context and the @AppId string and
 * passing both to BrivivelActivityModule.providePreferences. That method opens a store named after
 * the app id and the module's event id. Unlike the id adapters, this binding is keyed by the plain
 * SharedPreferences type with no qualifier.
 */
package com.brivivel.android.app;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binding that supplies the per-event {@link SharedPreferences} through
 * {@link BrivivelActivityModule#providePreferences(Context, String)}.
 */
public final class BrivivelActivityModule$$ModuleAdapter$ProvidePreferencesProvidesAdapter extends
        ProvidesBinding<SharedPreferences> implements Provider<SharedPreferences> {
  private final BrivivelActivityModule module;
  private Binding<Context> context;
  private Binding<String> appId;

  public BrivivelActivityModule$$ModuleAdapter$ProvidePreferencesProvidesAdapter(BrivivelActivityModule module) {
    // false matches providePreferences having no @Singleton, so this binding requests no caching
    // of its own.
    super("android.content.SharedPreferences", false, "com.brivivel.android.app.BrivivelActivityModule", "providePreferences");
    this.module = module;
    setLibrary(false);
  }

  @Override public void attach(Linker linker) {
    // Context is requested by its plain type, so whichever Context binding the graph holds is the
    // one used to open the store.
    context = (Binding<Context>) linker.requestBinding("android.content.Context", BrivivelActivityModule.class, getClass().getClassLoader());
    appId = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.AppId()/java.lang.String", BrivivelActivityModule.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
    getBindings.add(appId);
  }

  @Override
  public SharedPreferences get() {
    return module.providePreferences(context.get(), appId.get());
  }
}
