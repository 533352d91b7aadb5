/*
 * Dagger binding that resolves BaseActivity's three injected fields: the KeenHelper and the
 * strings qualified by AppId and EventId. attach requests each dependency from the linker, and
 * getDependencies reports them as member-injection needs. injectMembers copies each current value
 * into an activity, and get constructs a BaseActivity and injects it.
 */
package com.brivivel.android.app.activities.base;

import com.brivivel.android.app.keen.KeenHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class BaseActivity$$InjectAdapter extends Binding<BaseActivity> implements MembersInjector<BaseActivity>, Provider<BaseActivity> {
  private Binding<KeenHelper> mKeenHelper;
  private Binding<String> appId;
  private Binding<String> eventId;

  public BaseActivity$$InjectAdapter() {
    super("com.brivivel.android.app.activities.base.BaseActivity", "members/com.brivivel.android.app.activities.base.BaseActivity", false, BaseActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    mKeenHelper = (Binding<KeenHelper>) linker.requestBinding("com.brivivel.android.app.keen.KeenHelper", BaseActivity.class, getClass().getClassLoader());
    // The qualifier annotation is part of the key, keeping the two String bindings apart.
    appId = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.AppId()/java.lang.String", BaseActivity.class, getClass().getClassLoader());
    eventId = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.EventId()/java.lang.String", BaseActivity.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mKeenHelper);
    injectMembersBindings.add(appId);
    injectMembersBindings.add(eventId);
  }

  @Override
  public BaseActivity get() {
    BaseActivity result = new BaseActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Valid only after attach has filled the three bindings.
   */
  @Override
  public void injectMembers(BaseActivity object) {
    object.mKeenHelper = mKeenHelper.get();
    object.appId = appId.get();
    object.eventId = eventId.get();
  }
}
