package com.brivivel.android.app;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding<com.squareup.okhttp.OkHttpClient>} implementation which satisfies
 * Dagger's infrastructure requirements including: - Injecting the Module's
 * dependencies via the Module's constructor - Implementing Provider<com.squareup.okhttp.OkHttpClient> so
 * the Dagger can inject Provider<com.squareup.okhttp.OkHttpClient>, Lazy<com.squareup.okhttp.OkHttpClient> and Provider<Lazy<com.squareup.okhttp.OkHttpClient>>
 *  if necessary should satisy a binding of com.squareup.okhttp.OkHttpClient.
 */
public final class BrivivelAppModule$$ModuleAdapter$ProvideOkHttpClientProvidesAdapter
    extends ProvidesBinding<com.squareup.okhttp.OkHttpClient>
    implements Provider<com.squareup.okhttp.OkHttpClient>
{
  private final BrivivelAppModule module;

  public BrivivelAppModule$$ModuleAdapter$ProvideOkHttpClientProvidesAdapter(BrivivelAppModule module) {
    // true matches @Singleton, so one client is shared by every injection point.
    super("com.squareup.okhttp.OkHttpClient", true, "com.brivivel.android.app.BrivivelAppModule", "provideOkHttpClient");
    this.module = module;
    setLibrary(true);
  }

  /**
   * Reached once, because later requests reuse the cached client.
   */
  @Override public com.squareup.okhttp.OkHttpClient get() {
    return module.provideOkHttpClient();
  }
}
