package com.brivivel.android.app.fragments.profile;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.SocialProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binding that creates and injects ChangePasswordFragment instances.
 */
public final class ChangePasswordFragment$$InjectAdapter extends Binding<ChangePasswordFragment> implements Provider<ChangePasswordFragment>, MembersInjector<ChangePasswordFragment> {
  private Binding<SocialProvider> mSocialProvider;
  private Binding<BaseAppFragment> supertype;

  public ChangePasswordFragment$$InjectAdapter() {
    // These are the keys for providing the fragment and for injecting its members. The false flag
    // marks this binding as not a singleton.
    super("com.brivivel.android.app.fragments.profile.ChangePasswordFragment", "members/com.brivivel.android.app.fragments.profile.ChangePasswordFragment", false, ChangePasswordFragment.class);
  }

  /**
   * Requests the bindings of the injected fields and of the supertype.
   */
  @Override public void attach(Linker linker) {
    mSocialProvider = (Binding<SocialProvider>) linker.requestBinding("com.brivivel.android.app.providers.SocialProvider", ChangePasswordFragment.class, getClass().getClassLoader());
    // The members/ key asks only for BaseAppFragment's field injection. injectMembers applies it
    // after mSocialProvider.
    supertype = (Binding<BaseAppFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseAppFragment", ChangePasswordFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Adds this binding's dependencies to the second set.
   */
  @Override public void getDependencies(Set<Binding<?>> injectableBindings, Set<Binding<?>> dependencies) {
    // Both bindings go into the second set, and the first set is not touched.
    dependencies.add(mSocialProvider);
    dependencies.add(supertype);
  }

  /**
   * The returned instance is injected with this binding dependencies.
   */
  @Override public ChangePasswordFragment get() {
    ChangePasswordFragment result = new ChangePasswordFragment();
    // The new fragment is injected before it is returned.
    injectMembers(result);
    return result;
  }

  /**
   * Injects the fields of the given fragment.
   */
  @Override public void injectMembers(ChangePasswordFragment object) {
    object.mSocialProvider = mSocialProvider.get();
    supertype.injectMembers(object);
  }

}
