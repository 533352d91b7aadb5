package com.brivivel.android.app.fragments;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.ReactiveDataFacade;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code com.brivivel.android.app.fragments.SocialButtonsFragment}'s
 * constructor, fields, and methods.
 */
public final class SocialButtonsFragment$$InjectAdapter extends Binding<SocialButtonsFragment> implements MembersInjector<SocialButtonsFragment>, Provider<SocialButtonsFragment> {
  private Binding<ReactiveDataFacade> mReactiveDataFacade;

  private Binding<BaseAppFragment> supertype;

  public SocialButtonsFragment$$InjectAdapter() {
    // The provide key and members key name this fragment. false means not a singleton, so each
    // get() returns a fresh instance.
    super("com.brivivel.android.app.fragments.SocialButtonsFragment", "members/com.brivivel.android.app.fragments.SocialButtonsFragment", false, SocialButtonsFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // The facade is looked up by its fully qualified name, so renaming or moving that class
    // changes the key the linker must resolve.
    mReactiveDataFacade = (Binding<ReactiveDataFacade>)linker.requestBinding("com.brivivel.android.app.providers.ReactiveDataFacade", SocialButtonsFragment.class, getClass().getClassLoader());
    // Requests only the superclass's member injection. The false flag allows BaseAppFragment to
    // declare no injected fields.
    supertype = (Binding<BaseAppFragment>)linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseAppFragment", SocialButtonsFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies.
   * Objects returned in parameter {@code getBindings} will be injected with their own dependencies before being passed to this {@code Binding}.
   * Objects returned in parameter {@code injectMembersBindings} can have their dependencies injected, but not passed to this
   * {@code Binding}
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Nothing is added to getBindings; construction needs no dependencies, only field injection
    // does.
    injectMembersBindings.add(mReactiveDataFacade);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a new instance of {@code com.brivivel.android.app.fragments.SocialButtonsFragment}. Dependencies of this type will be resolved
   * for the new instance.
   */
  @Override
  public SocialButtonsFragment get() {
    SocialButtonsFragment result = new SocialButtonsFragment();
    // Injection follows construction, so the facade is still null inside the constructor.
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependencies into the specified {@code com.brivivel.android.app.fragments.SocialButtonsFragment}'s fields and methods.
   * Use this to inject dependencies of dependencies.
   */
  @Override
  public void injectMembers(SocialButtonsFragment object) {
    // The facade field is set before the superclass members are injected.
    object.mReactiveDataFacade = mReactiveDataFacade.get();
    supertype.injectMembers(object);
  }
}
