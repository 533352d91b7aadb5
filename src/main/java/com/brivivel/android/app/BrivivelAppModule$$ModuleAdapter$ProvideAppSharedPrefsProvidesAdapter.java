package com.brivivel.android.app;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding<android.content.SharedPreferences>} implementation which satisfies
 * Dagger's infrastructure requirements including: - Injecting the Module's
 * dependencies via the Module's constructor - Implementing Provider<android.content.SharedPreferences> so
 * the Dagger can inject Provider<android.content.SharedPreferences>, Lazy<android.content.SharedPreferences> and Provider<Lazy<android.content.SharedPreferences>>
 *  if necessary should satisy a binding of android.content.SharedPreferences.
 */
public final class BrivivelAppModule$$ModuleAdapter$ProvideAppSharedPrefsProvidesAdapter
    extends ProvidesBinding<android.content.SharedPreferences>
    implements Provider<android.content.SharedPreferences>
{
  private final BrivivelAppModule module;

  public BrivivelAppModule$$ModuleAdapter$ProvideAppSharedPrefsProvidesAdapter(BrivivelAppModule module) {
    // true matches @Singleton, so the first result is reused. The ForApplication qualifier keeps
    // this key apart from the plain SharedPreferences binding.
    super("@com.brivivel.android.app.annotations.ForApplication()/android.content.SharedPreferences", true, "com.brivivel.android.app.BrivivelAppModule", "provideAppSharedPrefs");
    this.module = module;
    // Mirrors library = true on the module.
    setLibrary(true);
  }

  @Override public android.content.SharedPreferences get() {
    return module.provideAppSharedPrefs();
  }
}
