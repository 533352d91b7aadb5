/*
 * Creates the RestApiModule instance and registers its three provides bindings under the class
 * names of RestClient, RssClient and BuilderClient, all sharing that one module instance.
 */
package com.brivivel.android.app.rest;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@code @Provides} methods for RestApiModule.
 */
public final class RestApiModule$$ModuleAdapter extends ModuleAdapter<RestApiModule> {
  private static final String[] INJECTS = {  };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public RestApiModule$$ModuleAdapter() {
    // The first false means the module overrides nothing; the second marks it incomplete, since
    // ObjectMapper and the AppStageId String come from other modules; true marks it a library
    // module.
    super(RestApiModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public RestApiModule newModule() {
    return new RestApiModule();
  }

  @Override
  public void getBindings(BindingsGroup map, RestApiModule module) {
    map.contributeProvidesBinding("com.brivivel.android.app.rest.RestClient", new RestApiModule$$ModuleAdapter$ProvideClientProvidesAdapter(module));
    map.contributeProvidesBinding("com.brivivel.android.app.rest.RssClient", new RestApiModule$$ModuleAdapter$ProvideRssClientProvidesAdapter(module));
    map.contributeProvidesBinding("com.brivivel.android.app.rest.BuilderClient", new RestApiModule$$ModuleAdapter$ProvideBuilderClientProvidesAdapter(module));
  }
}
