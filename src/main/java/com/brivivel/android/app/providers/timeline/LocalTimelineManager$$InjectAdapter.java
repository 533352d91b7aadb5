/*
 * Lets Dagger build LocalTimelineManager and fill its injected fields. attach looks up one binding
 * per dependency by key, and getDependencies reports all five as field-injection dependencies. get
 * creates an instance with the no-argument constructor and passes it to injectMembers, which
 * copies each binding's value into the matching package-visible field. attach must run before get
 * or injectMembers, because until then the binding fields are null.
 */
package com.brivivel.android.app.providers.timeline;

import android.content.Context;

import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.squareup.okhttp.OkHttpClient;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class LocalTimelineManager$$InjectAdapter extends Binding<LocalTimelineManager> implements MembersInjector<LocalTimelineManager>, Provider<LocalTimelineManager> {
  private Binding<SocialProvider> mSocialProvider;
  private Binding<ReactiveDataFacade> mReactiveDataFacade;
  private Binding<KeenHelper> mKeenHelper;
  private Binding<OkHttpClient> mOkClient;
  private Binding<Context> ctx;

  public LocalTimelineManager$$InjectAdapter() {
    // The keys are the class name and the same name prefixed with members/; true marks the binding
    // as a singleton, in line with @Singleton on the class.
    super("com.brivivel.android.app.providers.timeline.LocalTimelineManager", "members/com.brivivel.android.app.providers.timeline.LocalTimelineManager", true, LocalTimelineManager.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each request passes LocalTimelineManager.class as the type needing the dependency, and this
    // class's loader for resolving the key.
    mSocialProvider = (Binding<SocialProvider>) linker.requestBinding("com.brivivel.android.app.providers.SocialProvider", LocalTimelineManager.class, getClass().getClassLoader());
    mReactiveDataFacade = (Binding<ReactiveDataFacade>) linker.requestBinding("com.brivivel.android.app.providers.ReactiveDataFacade", LocalTimelineManager.class, getClass().getClassLoader());
    mKeenHelper = (Binding<KeenHelper>) linker.requestBinding("com.brivivel.android.app.keen.KeenHelper", LocalTimelineManager.class, getClass().getClassLoader());
    mOkClient = (Binding<OkHttpClient>) linker.requestBinding("com.squareup.okhttp.OkHttpClient", LocalTimelineManager.class, getClass().getClassLoader());
    ctx = (Binding<Context>) linker.requestBinding("android.content.Context", LocalTimelineManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Everything goes to the members set and nothing to getBindings, since construction takes no
    // arguments and every dependency arrives through a field.
    injectMembersBindings.add(mSocialProvider);
    injectMembersBindings.add(mReactiveDataFacade);
    injectMembersBindings.add(mKeenHelper);
    injectMembersBindings.add(mOkClient);
    injectMembersBindings.add(ctx);
  }

  @Override
  public LocalTimelineManager get() {
    LocalTimelineManager result = new LocalTimelineManager();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LocalTimelineManager object) {
    object.mSocialProvider = mSocialProvider.get();
    object.mReactiveDataFacade = mReactiveDataFacade.get();
    object.mKeenHelper = mKeenHelper.get();
    object.mOkClient = mOkClient.get();
    object.ctx = ctx.get();
  }
}
