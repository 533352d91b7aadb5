/*
 * Lets the object graph obtain an RssClient: attach resolves the ObjectMapper binding and get
 * hands that mapper to provideRssClient, so get works only after attach.
 */
package com.brivivel.android.app.rest;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binding that supplies {@link RssClient} through {@link RestApiModule#provideRssClient}.
 */
public final class RestApiModule$$ModuleAdapter$ProvideRssClientProvidesAdapter extends ProvidesBinding<RssClient>
    implements Provider<RssClient> {
  private final RestApiModule module;
  private Binding<ObjectMapper> objectMapper;

  public RestApiModule$$ModuleAdapter$ProvideRssClientProvidesAdapter(RestApiModule module) {
    // true makes the binding a singleton, matching @Singleton on provideRssClient.
    super("com.brivivel.android.app.rest.RssClient", true, "com.brivivel.android.app.rest.RestApiModule", "provideRssClient");
    this.module = module;
    setLibrary(true);
  }

  @Override
  public void attach(Linker linker) {
    objectMapper = (Binding<ObjectMapper>) linker.requestBinding("com.fasterxml.jackson.databind.ObjectMapper", RestApiModule.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembers) {
    // Listing the mapper as a get-time dependency lets the graph link and check it before this
    // binding is used.
    get.add(objectMapper);
  }

  @Override
  public RssClient get() {
    return module.provideRssClient(objectMapper.get());
  }

}
