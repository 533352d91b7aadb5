/*
 * get() builds a LoginFragment with the no-arg constructor and hands it to injectMembers, which
 * only delegates to the BaseLoginFragment members binding. attach stores that binding, so it must
 * run before either method. The binding has a provide key and is unscoped, so each get returns a
 * new fragment.
 */
package com.brivivel.android.app.fragments;

import com.brivivel.android.app.fragments.base.BaseLoginFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link Binding} to perform injection for the {@link LoginFragment} class. It has no fields of
 * its own; all of them come from BaseLoginFragment.
 */
public final class LoginFragment$$InjectAdapter extends Binding<LoginFragment> implements MembersInjector<LoginFragment>, Provider<LoginFragment> {
  private Binding<BaseLoginFragment> supertype;

  public LoginFragment$$InjectAdapter() {
    super("com.brivivel.android.app.fragments.LoginFragment", "members/com.brivivel.android.app.fragments.LoginFragment", false, LoginFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The members key asks only for field injection of the superclass, not for a way to create
    // one.
    supertype = (Binding<BaseLoginFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseLoginFragment", LoginFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Reported as a members dependency so the graph checks BaseLoginFragment's bindings too.
    injectMembersBindings.add(supertype);
  }

  @Override
  public LoginFragment get() {
    LoginFragment result = new LoginFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LoginFragment object) {
    supertype.injectMembers(object);
  }

}
