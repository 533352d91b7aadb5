package com.brivivel.android.app;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding<android.content.Context>} implementation which satisfies
 * Dagger's infrastructure requirements including: - Injecting the Module's
 * dependencies via the Module's constructor - Implementing Provider<android.content.Context> so
 * the Dagger can inject Provider<android.content.Context>, Lazy<android.content.Context> and Provider<Lazy<android.content.Context>>
 *  if necessary should satisy a binding of android.content.Context.
 */
public final class BrivivelAppModule$$ModuleAdapter$ProvideApplicationContextProvidesAdapter
    extends ProvidesBinding<android.content.Context>
    implements Provider<android.content.Context>
{
  private final BrivivelAppModule module;

  public BrivivelAppModule$$ModuleAdapter$ProvideApplicationContextProvidesAdapter(BrivivelAppModule module) {
    // There is no qualifier, so the key is the bare type name. The binding is unscoped, yet get
    // always returns the single context held by the module.
    super("android.content.Context", false, "com.brivivel.android.app.BrivivelAppModule", "provideApplicationContext");
    this.module = module;
    setLibrary(true);
  }

  /**
   * Returns whatever context was passed to the module constructor.
   */
  @Override public android.content.Context get() {
    return module.provideApplicationContext();
  }
}
