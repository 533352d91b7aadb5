/*
 * Supplies the @IsSingle Boolean by passing the resolved AppMetadataHelper to
 * BrivivelActivityModule.provideIsSingle, which reads the flag from it. The event id, event key
 * and briefcase event id adapters all depend on this flag, so its value decides whether they
 * produce "s_"-prefixed values.
 */
package com.brivivel.android.app;

import com.brivivel.android.app.utils.AppMetadataHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binding that supplies the single-event flag through
 * {@link BrivivelActivityModule#provideIsSingle(AppMetadataHelper)}.
 */
public final class BrivivelActivityModule$$ModuleAdapter$ProvideIsSingleProvidesAdapter extends ProvidesBinding<Boolean>
        implements Provider<Boolean> {
  private final BrivivelActivityModule module;
  private Binding<AppMetadataHelper> appMetadataHelper;

  public BrivivelActivityModule$$ModuleAdapter$ProvideIsSingleProvidesAdapter(BrivivelActivityModule module) {
    // The false flag matches the absence of @Singleton on provideIsSingle. The key uses the boxed
    // java.lang.Boolean even though the module method returns a primitive boolean.
    super("@com.brivivel.android.app.annotations.IsSingle()/java.lang.Boolean", false, "com.brivivel.android.app.BrivivelActivityModule", "provideIsSingle");
    this.module = module;
    setLibrary(false);
  }

  @Override public void attach(Linker linker) {
    appMetadataHelper = (Binding<AppMetadataHelper>) linker.requestBinding("com.brivivel.android.app.utils.AppMetadataHelper", BrivivelActivityModule.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(appMetadataHelper);
  }

  @Override
  public Boolean get() {
    return module.provideIsSingle(appMetadataHelper.get());
  }
}
