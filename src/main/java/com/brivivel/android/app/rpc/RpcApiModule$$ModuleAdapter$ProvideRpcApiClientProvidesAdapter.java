/*
 * Supplies the RpcApiClient binding of RpcApiModule. attach() looks up the OkHttpClient and
 * ObjectMapper bindings. getDependencies() lists both as provision dependencies. get() passes
 * their current values to the module's provideRpcApiClient. attach() must run before get().
 */
package com.brivivel.android.app.rpc;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binding that supplies {@link RpcApiClient} through {@link RpcApiModule#provideRpcApiClient}.
 */
public final class RpcApiModule$$ModuleAdapter$ProvideRpcApiClientProvidesAdapter extends ProvidesBinding<RpcApiClient>
    implements Provider<RpcApiClient> {
  private final RpcApiModule module;
  private Binding<OkHttpClient> client;
  private Binding<ObjectMapper> objectMapper;

  public RpcApiModule$$ModuleAdapter$ProvideRpcApiClientProvidesAdapter(RpcApiModule module) {
    // Singleton, matching @Singleton on provideRpcApiClient, and library.
    super("com.brivivel.android.app.rpc.RpcApiClient", true, "com.brivivel.android.app.rpc.RpcApiModule", "provideRpcApiClient");
    this.module = module;
    // A library binding may go unused in the graph without being reported.
    setLibrary(true);
  }

  @Override
  public void attach(Linker linker) {
    client = (Binding<OkHttpClient>) linker.requestBinding("com.squareup.okhttp.OkHttpClient", RpcApiModule.class, getClass().getClassLoader());
    objectMapper = (Binding<ObjectMapper>) linker.requestBinding("com.fasterxml.jackson.databind.ObjectMapper", RpcApiModule.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembers) {
    get.add(client);
    get.add(objectMapper);
  }

  @Override
  public RpcApiClient get() {
    // Each call reaches the module, which builds a new client; keeping only one instance depends
    // on the singleton flag set in the constructor.
    return module.provideRpcApiClient(client.get(), objectMapper.get());
  }

}
