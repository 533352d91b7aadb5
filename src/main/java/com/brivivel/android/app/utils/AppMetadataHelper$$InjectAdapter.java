/*
 * Supplies AppMetadataHelper instances to the Dagger object graph. attach looks up bindings for a
 * Context and for an AppId-qualified String, getDependencies reports both, and get builds a helper
 * from their current values. attach must run before get, since both fields stay null until then.
 */
package com.brivivel.android.app.utils;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Binding Binding} that provides {@link AppMetadataHelper} instances.
 */
public final class AppMetadataHelper$$InjectAdapter extends Binding<AppMetadataHelper> implements Provider<AppMetadataHelper> {
  private Binding<Context> ctx;
  private Binding<String> appId;

  public AppMetadataHelper$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, so each get call constructs a new
    // helper.
    super("com.brivivel.android.app.utils.AppMetadataHelper", "members/com.brivivel.android.app.utils.AppMetadataHelper", false, AppMetadataHelper.class);
  }

  @Override
  public void attach(Linker linker) {
    ctx = (Binding<Context>) linker.requestBinding("android.content.Context", AppMetadataHelper.class, getClass().getClassLoader());
    appId = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.AppId()/java.lang.String", AppMetadataHelper.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(ctx);
    getBindings.add(appId);
  }

  @Override
  public AppMetadataHelper get() {
    return new AppMetadataHelper(ctx.get(), appId.get());
  }
}
