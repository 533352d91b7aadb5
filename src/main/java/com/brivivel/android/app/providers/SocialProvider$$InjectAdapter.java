/*
 * Connects SocialProvider to Dagger's object graph. attach looks up one binding per dependency,
 * getDependencies reports them to the graph, and get builds an instance. Three bindings feed the
 * constructor and six fill injected fields afterwards. attach must therefore run before get or
 * injectMembers, because both read the bindings it sets.
 */
package com.brivivel.android.app.providers;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.rpc.RpcApiClient;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Serves both as the provider, through get, and as a members injector, so an instance built
 * elsewhere can have only its fields filled through injectMembers.
 */
public final class SocialProvider$$InjectAdapter extends Binding<SocialProvider> implements MembersInjector<SocialProvider>, Provider<SocialProvider> {
  private Binding<String> appIdBinding;
  private Binding<RpcApiClient> rpcApiClientBinding;
  private Binding<SharedPreferences> sharedPreferencesBinding;
  private Binding<String> apiKeyBinding;
  private Binding<String> eventIdBinding;
  private Binding<ObjectMapper> mapperBinding;
  private Binding<AppMetadataHelper> appMetadataHelperBinding;
  private Binding<KeenHelper> keenHelperBinding;
  private Binding<Context> contextBinding;

  public SocialProvider$$InjectAdapter() {
    // The two keys name the provided type and its members-injection form. The true flag marks the
    // binding as singleton, matching @Singleton on SocialProvider, so the graph keeps one
    // instance.
    super("com.brivivel.android.app.providers.SocialProvider", "members/com.brivivel.android.app.providers.SocialProvider", true, SocialProvider.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each key pairs a qualifier annotation with the type, e.g. @AppId()/java.lang.String. It must
    // match the qualifier on SocialProvider's constructor parameter or field, otherwise the plain
    // String dependencies could not be told apart.
    appIdBinding = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.AppId()/java.lang.String", SocialProvider.class, getClass().getClassLoader());
    rpcApiClientBinding = (Binding<RpcApiClient>) linker.requestBinding("com.brivivel.android.app.rpc.RpcApiClient", SocialProvider.class, getClass().getClassLoader());
    sharedPreferencesBinding = (Binding<SharedPreferences>) linker.requestBinding("@com.brivivel.android.app.annotations.ForApplication()/android.content.SharedPreferences", SocialProvider.class, getClass().getClassLoader());
    apiKeyBinding = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.ApiKey()/java.lang.String", SocialProvider.class, getClass().getClassLoader());
    eventIdBinding = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.EventKey()/java.lang.String", SocialProvider.class, getClass().getClassLoader());
    mapperBinding = (Binding<ObjectMapper>) linker.requestBinding("com.fasterxml.jackson.databind.ObjectMapper", SocialProvider.class, getClass().getClassLoader());
    appMetadataHelperBinding = (Binding<AppMetadataHelper>) linker.requestBinding("com.brivivel.android.app.utils.AppMetadataHelper", SocialProvider.class, getClass().getClassLoader());
    keenHelperBinding = (Binding<KeenHelper>) linker.requestBinding("com.brivivel.android.app.keen.KeenHelper", SocialProvider.class, getClass().getClassLoader());
    contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", SocialProvider.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor dependencies go into getBindings and field dependencies into
    // injectMembersBindings, mirroring the split between get and injectMembers below.
    getBindings.add(appIdBinding);
    getBindings.add(rpcApiClientBinding);
    getBindings.add(sharedPreferencesBinding);
    injectMembersBindings.add(apiKeyBinding);
    injectMembersBindings.add(eventIdBinding);
    injectMembersBindings.add(mapperBinding);
    injectMembersBindings.add(appMetadataHelperBinding);
    injectMembersBindings.add(keenHelperBinding);
    injectMembersBindings.add(contextBinding);
  }

  @Override
  public SocialProvider get() {
    // The fields are still unset while the constructor runs, and injectMembers fills them only
    // afterwards, so SocialProvider's constructor can only capture them in lambdas run later.
    SocialProvider result = new SocialProvider(appIdBinding.get(), rpcApiClientBinding.get(), sharedPreferencesBinding.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SocialProvider object) {
    // Assigns SocialProvider's protected and package-visible fields directly, which works because
    // this class sits in the same package.
    object.mApiKey = apiKeyBinding.get();
    object.mEventId = eventIdBinding.get();
    object.mMapper = mapperBinding.get();
    object.mAppMetadataHelper = appMetadataHelperBinding.get();
    object.mKeenHelper = keenHelperBinding.get();
    object.mContext = contextBinding.get();
  }
}
