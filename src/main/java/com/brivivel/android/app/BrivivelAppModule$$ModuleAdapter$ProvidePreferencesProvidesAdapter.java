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
public final class BrivivelAppModule$$ModuleAdapter$ProvidePreferencesProvidesAdapter
    extends ProvidesBinding<android.content.SharedPreferences>
    implements Provider<android.content.SharedPreferences>
{
  private final BrivivelAppModule module;

  public BrivivelAppModule$$ModuleAdapter$ProvidePreferencesProvidesAdapter(BrivivelAppModule module) {
    // The key is the unqualified type, separate from the ForApplication key. false means every get
    // calls providePreferences again.
    super("android.content.SharedPreferences", false, "com.brivivel.android.app.BrivivelAppModule", "providePreferences");
    this.module = module;
    setLibrary(true);
  }

  /**
   * Opens prefs by the same derived name as the qualified binding.
   */
  @Override public android.content.SharedPreferences get() {
    return module.providePreferences();
  }
}
