/*
 * Dagger binding that builds BadgesListFragment and fills its injected field. The linker calls
 * attach first to resolve the ReactiveDataFacade binding and the BaseAppFragment members binding.
 * get and injectMembers then read from those bindings, so they fail on a null binding if attach
 * has not run. Injection sets this class's own field, then hands the same object to the supertype
 * binding for the base class's members.
 */
package com.brivivel.android.app.fragments;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.ReactiveDataFacade;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class BadgesListFragment$$InjectAdapter extends Binding<BadgesListFragment> implements Provider<BadgesListFragment>, MembersInjector<BadgesListFragment> {
  private Binding<ReactiveDataFacade> mReactiveDataFacade;
  private Binding<BaseAppFragment> supertype;

  public BadgesListFragment$$InjectAdapter() {
    // Provider key and members key for the fragment; false marks the binding as not a singleton,
    // so each get returns a new instance.
    super("com.brivivel.android.app.fragments.BadgesListFragment", "members/com.brivivel.android.app.fragments.BadgesListFragment", false, BadgesListFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mReactiveDataFacade = (Binding<ReactiveDataFacade>) linker.requestBinding("com.brivivel.android.app.providers.ReactiveDataFacade", BadgesListFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseAppFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseAppFragment", BadgesListFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mReactiveDataFacade);
    injectMembersBindings.add(supertype);
  }

  @Override
  public BadgesListFragment get() {
    BadgesListFragment result = new BadgesListFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(BadgesListFragment object) {
    object.mReactiveDataFacade = mReactiveDataFacade.get();
    supertype.injectMembers(object);
  }

}
