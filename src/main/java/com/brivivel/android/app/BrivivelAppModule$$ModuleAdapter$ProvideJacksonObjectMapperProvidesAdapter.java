package com.brivivel.android.app;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding<com.fasterxml.jackson.databind.ObjectMapper>} implementation which satisfies
 * Dagger's infrastructure requirements including: - Injecting the Module's
 * dependencies via the Module's constructor - Implementing Provider<com.fasterxml.jackson.databind.ObjectMapper> so
 * the Dagger can inject Provider<com.fasterxml.jackson.databind.ObjectMapper>, Lazy<com.fasterxml.jackson.databind.ObjectMapper> and Provider<Lazy<com.fasterxml.jackson.databind.ObjectMapper>>
 *  if necessary should satisy a binding of com.fasterxml.jackson.databind.ObjectMapper.
 */
public final class BrivivelAppModule$$ModuleAdapter$ProvideJacksonObjectMapperProvidesAdapter
    extends ProvidesBinding<com.fasterxml.jackson.databind.ObjectMapper>
    implements Provider<com.fasterxml.jackson.databind.ObjectMapper>
{
  private final BrivivelAppModule module;

  public BrivivelAppModule$$ModuleAdapter$ProvideJacksonObjectMapperProvidesAdapter(BrivivelAppModule module) {
    // true matches @Singleton, so the mapper is built once and every injection shares it. The
    // unqualified type name is the key.
    super("com.fasterxml.jackson.databind.ObjectMapper", true, "com.brivivel.android.app.BrivivelAppModule", "provideJacksonObjectMapper");
    this.module = module;
    setLibrary(true);
  }

  /**
   * Only called the first time, because the binding is a singleton.
   */
  @Override public com.fasterxml.jackson.databind.ObjectMapper get() {
    return module.provideJacksonObjectMapper();
  }
}
