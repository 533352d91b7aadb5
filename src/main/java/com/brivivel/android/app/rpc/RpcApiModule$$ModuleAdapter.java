package com.brivivel.android.app.rpc;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@code @Provides} methods for RpcApiModule.
 */
public final class RpcApiModule$$ModuleAdapter extends ModuleAdapter<RpcApiModule> {
  private static final String[] INJECTS = {  };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public RpcApiModule$$ModuleAdapter() {
    // Not an override module, not complete (the client and mapper come from BrivivelAppModule),
    // and a library module.
    super(RpcApiModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public RpcApiModule newModule() {
    return new RpcApiModule();
  }

  @Override
  public void getBindings(BindingsGroup map, RpcApiModule module) {
    map.contributeProvidesBinding("com.brivivel.android.app.rpc.RpcApiClient", new RpcApiModule$$ModuleAdapter$ProvideRpcApiClientProvidesAdapter(module));
  }
}
