/*
 * Registers the nine provider methods of BrivivelAppModule with Dagger. getBindings wraps each
 * method in its adapter and adds it under a key: the type name, prefixed by a qualifier annotation
 * where there is one. The constructor declares the included RestApiModule and RpcApiModule.
 */
package com.brivivel.android.app;

import com.brivivel.android.app.rest.RestApiModule;
import com.brivivel.android.app.rpc.RpcApiModule;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

public final class BrivivelAppModule$$ModuleAdapter extends ModuleAdapter<BrivivelAppModule> {
  /**
   * The module declares no injection targets of its own, so these arrays stay empty.
   */
  private static final String[] INJECTS = { };

  private static final Class<?>[] STATIC_INJECTIONS = { };

  private static final Class<?>[] INCLUDES = {
    RestApiModule.class,
    RpcApiModule.class,
  };

  public BrivivelAppModule$$ModuleAdapter() {
    // The arguments are: no injects, no static injections, no overrides, includes RestApiModule
    // and RpcApiModule, complete, and library.
    super(BrivivelAppModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  /**
   * Each key must match the key the adapter passes to its super constructor. The two
   * SharedPreferences bindings differ only by the ForApplication qualifier. The ForApplication
   * preferences, ObjectMapper and OkHttpClient adapters are flagged singleton.
   */
  @Override
  public void getBindings(BindingsGroup map, BrivivelAppModule module) {
    map.contributeProvidesBinding("android.content.Context", new BrivivelAppModule$$ModuleAdapter$ProvideApplicationContextProvidesAdapter(module));
    map.contributeProvidesBinding("@com.brivivel.android.app.annotations.ForApplication()/android.content.SharedPreferences", new BrivivelAppModule$$ModuleAdapter$ProvideAppSharedPrefsProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.SharedPreferences", new BrivivelAppModule$$ModuleAdapter$ProvidePreferencesProvidesAdapter(module));
    map.contributeProvidesBinding("@com.brivivel.android.app.annotations.AppId()/java.lang.String", new BrivivelAppModule$$ModuleAdapter$ProvideAppIdProvidesAdapter(module));
    map.contributeProvidesBinding("@com.brivivel.android.app.annotations.AppStageId()/java.lang.String", new BrivivelAppModule$$ModuleAdapter$ProvideAppStageIdProvidesAdapter(module));
    map.contributeProvidesBinding("@com.brivivel.android.app.annotations.ApiKey()/java.lang.String", new BrivivelAppModule$$ModuleAdapter$ProvideApiKeyProvidesAdapter(module));
    map.contributeProvidesBinding("com.fasterxml.jackson.databind.ObjectMapper", new BrivivelAppModule$$ModuleAdapter$ProvideJacksonObjectMapperProvidesAdapter(module));
    map.contributeProvidesBinding("android.os.Handler", new BrivivelAppModule$$ModuleAdapter$ProvideCommitHandlerProvidesAdapter(module));
    map.contributeProvidesBinding("com.squareup.okhttp.OkHttpClient", new BrivivelAppModule$$ModuleAdapter$ProvideOkHttpClientProvidesAdapter(module));
  }
}
