/*
 * get builds a SignupFragment with its no-argument constructor and passes it to injectMembers.
 * injectMembers hands it to the BaseLoginFragment member binding found in attach. attach must run
 * first, or supertype is still null.
 */
package com.brivivel.android.app.fragments.profile;

import com.brivivel.android.app.fragments.base.BaseLoginFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding for SignupFragment, which declares no injected fields of its own: it injects the fields
 * of BaseLoginFragment.
 */
public final class SignupFragment$$InjectAdapter extends Binding<SignupFragment> implements Provider<SignupFragment>, MembersInjector<SignupFragment> {
  private Binding<BaseLoginFragment> supertype;

  public SignupFragment$$InjectAdapter() {
    super("com.brivivel.android.app.fragments.profile.SignupFragment", "members/com.brivivel.android.app.fragments.profile.SignupFragment", false, SignupFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    // The members/ key asks for the superclass's field injector, not for a provider of
    // BaseLoginFragment.
    supertype = (Binding<BaseLoginFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseLoginFragment", SignupFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Reported only as a member-injection dependency, since only the superclass's fields are
    // injected.
    injectMembersBindings.add(supertype);
  }

  @Override
  public SignupFragment get() {
    SignupFragment result = new SignupFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SignupFragment object) {
    supertype.injectMembers(object);
  }
}
