/*
 * Supplies the @EventKey string from three resolved bindings: the single-event flag, the @EventId
 * string and the @ApiKey string. The @EventId binding depends on @IsSingle as well, so resolving
 * this key pulls in the flag both directly and through the event id.
 */
package com.brivivel.android.app;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binding that supplies the event key through
 * {@link BrivivelActivityModule#provideEventKey(boolean, String, String)}.
 */
public final class BrivivelActivityModule$$ModuleAdapter$ProvideEventKeyProvidesAdapter extends ProvidesBinding<String>
        implements Provider<String> {
  private final BrivivelActivityModule module;
  private Binding<Boolean> isSingle;
  private Binding<String> eventId;
  private Binding<String> apiKey;

  public BrivivelActivityModule$$ModuleAdapter$ProvideEventKeyProvidesAdapter(BrivivelActivityModule module) {
    super("@com.brivivel.android.app.annotations.EventKey()/java.lang.String", true, "com.brivivel.android.app.BrivivelActivityModule", "provideEventKey");
    this.module = module;
    setLibrary(false);
  }

  @Override public void attach(Linker linker) {
    isSingle = (Binding<Boolean>) linker.requestBinding("@com.brivivel.android.app.annotations.IsSingle()/java.lang.Boolean", BrivivelActivityModule.class, getClass().getClassLoader());
    // This is the graph's @EventId value, which may already be the "s_"-prefixed app id rather
    // than the raw id given to the module's constructor.
    eventId = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.EventId()/java.lang.String", BrivivelActivityModule.class, getClass().getClassLoader());
    apiKey = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.ApiKey()/java.lang.String", BrivivelActivityModule.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(isSingle);
    getBindings.add(eventId);
    getBindings.add(apiKey);
  }

  @Override
  public String get() {
    // For a single-event app with apiKey "k1", the result is "s_k1". Otherwise, the resolved event
    // id is returned unchanged.
    return module.provideEventKey(isSingle.get(), eventId.get(), apiKey.get());
  }
}
