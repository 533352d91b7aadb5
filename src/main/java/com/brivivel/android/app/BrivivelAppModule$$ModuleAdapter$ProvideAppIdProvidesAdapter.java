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
public final class BrivivelAppModule$$ModuleAdapter$ProvideAppIdProvidesAdapter
    extends ProvidesBinding<String>
    implements Provider<String>
{
  private final BrivivelAppModule module;

  public BrivivelAppModule$$ModuleAdapter$ProvideAppIdProvidesAdapter(BrivivelAppModule module) {
    // The key carries the AppId qualifier and must match getBindings. false keeps it unscoped, so
    // each get asks the module again.
    super("@com.brivivel.android.app.annotations.AppId()/java.lang.String", false, "com.brivivel.android.app.BrivivelAppModule", "provideAppId");
    this.module = module;
    // Mirrors library = true on the module.
    setLibrary(true);
  }

  @Override public String get() {
    return module.provideAppId();
  }
}
