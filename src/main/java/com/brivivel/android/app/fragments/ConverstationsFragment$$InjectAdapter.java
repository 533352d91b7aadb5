/*
 * get() creates a ConverstationsFragment with the no-arg constructor and passes it to
 * injectMembers. injectMembers sets mReactiveDataFacade from its own binding, then lets the
 * BaseAppFragment members binding fill the inherited fields. attach looks up both bindings and
 * must run before get or injectMembers. getDependencies reports both, so the graph can be checked
 * before any injection.
 */
package com.brivivel.android.app.fragments;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.ReactiveDataFacade;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link Binding} to perform injection for the {@link ConverstationsFragment} class.
 */
public final class ConverstationsFragment$$InjectAdapter extends Binding<ConverstationsFragment> implements MembersInjector<ConverstationsFragment>, Provider<ConverstationsFragment> {
  private Binding<ReactiveDataFacade> mReactiveDataFacade;
  private Binding<BaseAppFragment> supertype;

  public ConverstationsFragment$$InjectAdapter() {
    // The binding has a provide key as well as a members key, so the graph can both create and
    // inject the fragment; false leaves it unscoped, so each get returns a new fragment.
    super("com.brivivel.android.app.fragments.ConverstationsFragment", "members/com.brivivel.android.app.fragments.ConverstationsFragment", false, ConverstationsFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The facade is requested by its plain key, without the members prefix, so the value comes
    // from its provider.
    mReactiveDataFacade = (Binding<ReactiveDataFacade>) linker.requestBinding("com.brivivel.android.app.providers.ReactiveDataFacade", ConverstationsFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseAppFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseAppFragment", ConverstationsFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mReactiveDataFacade);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ConverstationsFragment get() {
    ConverstationsFragment result = new ConverstationsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ConverstationsFragment object) {
    // The class's own field is set first, then the inherited ones.
    object.mReactiveDataFacade = mReactiveDataFacade.get();
    supertype.injectMembers(object);
  }
}
