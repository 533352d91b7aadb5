package com.brivivel.android.app;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding<android.os.Handler>} implementation which satisfies
 * Dagger's infrastructure requirements including: - Injecting the Module's
 * dependencies via the Module's constructor - Implementing Provider<android.os.Handler> so
 * the Dagger can inject Provider<android.os.Handler>, Lazy<android.os.Handler> and Provider<Lazy<android.os.Handler>>
 *  if necessary should satisy a binding of android.os.Handler.
 */
public final class BrivivelAppModule$$ModuleAdapter$ProvideCommitHandlerProvidesAdapter
    extends ProvidesBinding<android.os.Handler>
    implements Provider<android.os.Handler>
{
  private final BrivivelAppModule module;

  public BrivivelAppModule$$ModuleAdapter$ProvideCommitHandlerProvidesAdapter(BrivivelAppModule module) {
    // false marks the binding unscoped, so singleton caching never applies to this handler.
    super("android.os.Handler", false, "com.brivivel.android.app.BrivivelAppModule", "provideCommitHandler");
    this.module = module;
    setLibrary(true);
  }

  /**
   * Each call creates a handler on a freshly started background thread.
   */
  @Override public android.os.Handler get() {
    return module.provideCommitHandler();
  }
}
