/*
 * Lets the object graph obtain a RestClient: attach resolves an ObjectMapper and an
 * AppStageId-qualified String, and get calls provideClient with both in that order, so attach must
 * come before get.
 */
package com.brivivel.android.app.rest;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binding that supplies {@link RestClient} through {@link RestApiModule#provideClient}.
 */
public final class RestApiModule$$ModuleAdapter$ProvideClientProvidesAdapter extends ProvidesBinding<RestClient>
    implements Provider<RestClient> {
  private final RestApiModule module;
  private Binding<ObjectMapper> objectMapper;
  private Binding<String> appStageId;

  public RestApiModule$$ModuleAdapter$ProvideClientProvidesAdapter(RestApiModule module) {
    // true marks the binding as a singleton, in line with @Singleton on provideClient.
    super("com.brivivel.android.app.rest.RestClient", true, "com.brivivel.android.app.rest.RestApiModule", "provideClient");
    this.module = module;
    setLibrary(true);
  }

  @Override
  public void attach(Linker linker) {
    objectMapper = (Binding<ObjectMapper>) linker.requestBinding("com.fasterxml.jackson.databind.ObjectMapper", RestApiModule.class, getClass().getClassLoader());
    // The key puts the qualifier annotation before the type, so only a String bound with
    // @AppStageId satisfies it, not a plain String.
    appStageId = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.AppStageId()/java.lang.String", RestApiModule.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembers) {
    get.add(objectMapper);
    get.add(appStageId);
  }

  @Override
  public RestClient get() {
    return module.provideClient(objectMapper.get(), appStageId.get());
  }

}
