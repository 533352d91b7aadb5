package com.brivivel.android.app.fragments;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.HoustonProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code com.brivivel.android.app.fragments.RequestADemoFragment}'s
 * constructor, fields, and methods.
 */
public final class RequestADemoFragment$$InjectAdapter extends Binding<RequestADemoFragment> implements MembersInjector<RequestADemoFragment>, Provider<RequestADemoFragment> {
  private Binding<HoustonProvider> mHoustonProvider;

  private Binding<BaseAppFragment> supertype;

  public RequestADemoFragment$$InjectAdapter() {
    // The two keys are the provide key and the members key; false marks the binding as not a
    // singleton, so every get() builds a new fragment.
    super("com.brivivel.android.app.fragments.RequestADemoFragment", "members/com.brivivel.android.app.fragments.RequestADemoFragment", false, RequestADemoFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    mHoustonProvider = (Binding<HoustonProvider>)linker.requestBinding("com.brivivel.android.app.providers.HoustonProvider", RequestADemoFragment.class, getClass().getClassLoader());
    // The "members/" key asks only for field injection of the superclass, not for a way to
    // construct it. The false flag lets BaseAppFragment have no injectable members without failing
    // at link time.
    supertype = (Binding<BaseAppFragment>)linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseAppFragment", RequestADemoFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies.
   * Objects returned in parameter {@code getBindings} will be injected with their own dependencies before being passed to this {@code Binding}.
   * Objects returned in parameter {@code injectMembersBindings} can have their dependencies injected, but not passed to this
   * {@code Binding}
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings go into injectMembersBindings and none into getBindings, because the
    // constructor takes no arguments.
    injectMembersBindings.add(mHoustonProvider);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a new instance of {@code com.brivivel.android.app.fragments.RequestADemoFragment}. Dependencies of this type will be resolved
   * for the new instance.
   */
  @Override
  public RequestADemoFragment get() {
    RequestADemoFragment result = new RequestADemoFragment();
    // Fields are set only after the no-argument constructor returns, so the constructor must not
    // use mHoustonProvider.
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependencies into the specified {@code com.brivivel.android.app.fragments.RequestADemoFragment}'s fields and methods.
   * Use this to inject dependencies of dependencies.
   */
  @Override
  public void injectMembers(RequestADemoFragment object) {
    // This class's field is set first, then the superclass members through the supertype binding.
    object.mHoustonProvider = mHoustonProvider.get();
    supertype.injectMembers(object);
  }
}
