/*
 * Wires a WebViewFeatureFragment into the Dagger object graph. attach resolves two bindings from
 * the linker, and getDependencies reports both as members-injection dependencies. injectMembers
 * sets the fragment's application-scoped SharedPreferences, then hands the remaining fields to the
 * WebViewFragment members binding. get creates a fragment with the no-arg constructor and runs
 * injectMembers on it. attach must run before get or injectMembers, because until then both
 * binding fields are null.
 */
package com.brivivel.android.app.fragments;

import android.content.SharedPreferences;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Compile-time safe injection helper implementation for
 * {@link com.brivivel.android.app.fragments.WebViewFeatureFragment WebViewFeatureFragment}
 *
 */
public final class WebViewFeatureFragment$$InjectAdapter extends Binding<WebViewFeatureFragment> implements MembersInjector<WebViewFeatureFragment>, Provider<WebViewFeatureFragment> {

  private Binding<WebViewFragment> webViewFragmentBinding;
  private Binding<SharedPreferences> mAppSharedPreferences;


  public WebViewFeatureFragment$$InjectAdapter() {
    // The false argument marks this binding as not a singleton, so each get call creates a new
    // fragment instead of reusing one.
    super("com.brivivel.android.app.fragments.WebViewFeatureFragment", "members/com.brivivel.android.app.fragments.WebViewFeatureFragment", false, com.brivivel.android.app.fragments.WebViewFeatureFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    mAppSharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("@com.brivivel.android.app.annotations.ForApplication()/android.content.SharedPreferences", com.brivivel.android.app.fragments.WebViewFeatureFragment.class, getClass().getClassLoader());
    // The members/ key asks only for field injection of the superclass, not for a way to construct
    // a WebViewFragment.
    webViewFragmentBinding = (Binding<WebViewFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.WebViewFragment", com.brivivel.android.app.fragments.WebViewFeatureFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies at run time.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mAppSharedPreferences);
    injectMembersBindings.add(webViewFragmentBinding);
  }

  @Override
  public WebViewFeatureFragment get() {
    com.brivivel.android.app.fragments.WebViewFeatureFragment result = new com.brivivel.android.app.fragments.WebViewFeatureFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(WebViewFeatureFragment object) {
    object.mAppSharedPreferences = mAppSharedPreferences.get();
    webViewFragmentBinding.injectMembers(object);
  }

}
