package com.brivivel.android.app;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding<String>} implementation which satisfies
 * Dagger's infrastructure requirements including: - Injecting the Module's
 * dependencies via the Module's constructor - Implementing Provider<String> so
 * the Dagger can inject Provider<String>, Lazy<String> and Provider<Lazy<String>>
 *  if necessary should satisy a binding of String.
 */
public final class BrivivelAppModule$$ModuleAdapter$ProvideAppStageIdProvidesAdapter
    extends ProvidesBinding<String>
    implements Provider<String>
{
  private final BrivivelAppModule module;

  public BrivivelAppModule$$ModuleAdapter$ProvideAppStageIdProvidesAdapter(BrivivelAppModule module) {
    // The AppStageId qualifier is part of the key and must match getBindings. false marks it
    // unscoped, like provideAppStageId.
    super("@com.brivivel.android.app.annotations.AppStageId()/java.lang.String", false, "com.brivivel.android.app.BrivivelAppModule", "provideAppStageId");
    this.module = module;
    // Mirrors library = true on the module.
    setLibrary(true);
  }

  @Override public String get() {
    return module.provideAppStageId();
  }
}
