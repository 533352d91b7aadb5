/*
 * Supplies the @AppStageId string to the object graph by passing the resolved @AppId string to
 * BrivivelActivityModule.provideAppStageId. The linker must call attach before get, because get
 * reads the appId binding that attach fills in and would otherwise find the field null.
 */
package com.brivivel.android.app;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binding that supplies the app stage id through {@link BrivivelActivityModule#provideAppStageId(String)}.
 */
public final class BrivivelActivityModule$$ModuleAdapter$ProvideAppStageIdProvidesAdapter
        extends ProvidesBinding<String> implements Provider<String> {
  private final BrivivelActivityModule module;
  private Binding<String> appId;

  public BrivivelActivityModule$$ModuleAdapter$ProvideAppStageIdProvidesAdapter(BrivivelActivityModule module) {
    // The true flag matches the @Singleton on provideAppStageId, and the key names the @AppStageId
    // String that this binding answers for.
    super("@com.brivivel.android.app.annotations.AppStageId()/java.lang.String", true, "com.brivivel.android.app.BrivivelActivityModule", "provideAppStageId");
    this.module = module;
    setLibrary(false);
  }

  @Override public void attach(Linker linker) {
    appId = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.AppId()/java.lang.String", BrivivelActivityModule.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(appId);
  }

  @Override
  public String get() {
    return module.provideAppStageId(appId.get());
  }
}
