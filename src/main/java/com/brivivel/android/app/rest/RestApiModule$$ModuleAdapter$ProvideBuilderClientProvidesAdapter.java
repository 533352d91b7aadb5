/*
 * Lets the object graph obtain a BuilderClient: attach asks the linker for the ObjectMapper
 * binding, and get passes that mapper to the module's provideBuilderClient, so attach has to run
 * first.
 */
package com.brivivel.android.app.rest;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binding that supplies {@link BuilderClient} through {@link RestApiModule#provideBuilderClient}.
 */
public final class RestApiModule$$ModuleAdapter$ProvideBuilderClientProvidesAdapter extends ProvidesBinding<BuilderClient>
    implements Provider<BuilderClient> {
  private final RestApiModule module;
  private Binding<ObjectMapper> objectMapper;

  public RestApiModule$$ModuleAdapter$ProvideBuilderClientProvidesAdapter(RestApiModule module) {
    // true marks the binding as a singleton, matching @Singleton on provideBuilderClient;
    // setLibrary flags it as a library binding, as the module adapter also declares.
    super("com.brivivel.android.app.rest.BuilderClient", true, "com.brivivel.android.app.rest.RestApiModule", "provideBuilderClient");
    this.module = module;
    setLibrary(true);
  }

  @Override
  public void attach(Linker linker) {
    objectMapper = (Binding<ObjectMapper>) linker.requestBinding("com.fasterxml.jackson.databind.ObjectMapper", RestApiModule.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembers) {
    get.add(objectMapper);
  }

  @Override
  public BuilderClient get() {
    return module.provideBuilderClient(objectMapper.get());
  }

}
