/*
 * Supplies the @EventId string by passing the single-event flag and the @AppId string to
 * BrivivelActivityModule.provideEventId. Both dependencies are looked up once in attach and then
 * read on every get, so calling get before attach would find null fields.
 */
package com.brivivel.android.app;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binding that supplies the event id through {@link BrivivelActivityModule#provideEventId(boolean, String)}.
 */
public final class BrivivelActivityModule$$ModuleAdapter$ProvideEventIdProvidesAdapter extends ProvidesBinding<String>
        implements Provider<String> {
  private final BrivivelActivityModule module;
  private Binding<Boolean> isSingle;
  private Binding<String> appId;

  public BrivivelActivityModule$$ModuleAdapter$ProvideEventIdProvidesAdapter(BrivivelActivityModule module) {
    // Passing true here matches the @Singleton on provideEventId, unlike the IsSingle adapter,
    // which passes false.
    super("@com.brivivel.android.app.annotations.EventId()/java.lang.String", true, "com.brivivel.android.app.BrivivelActivityModule", "provideEventId");
    this.module = module;
    setLibrary(false);
  }

  @Override public void attach(Linker linker) {
    isSingle = (Binding<Boolean>) linker.requestBinding("@com.brivivel.android.app.annotations.IsSingle()/java.lang.Boolean", BrivivelActivityModule.class, getClass().getClassLoader());
    appId = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.AppId()/java.lang.String", BrivivelActivityModule.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(isSingle);
    getBindings.add(appId);
  }

  @Override
  public String get() {
    // With isSingle true and appId "abc", the module returns "s_abc". With false, it returns the
    // event id the module was constructed with and ignores appId.
    return module.provideEventId(isSingle.get(), appId.get());
  }
}
