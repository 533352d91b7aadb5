/*
 * Lets the Dagger object graph construct a ProfileTagsFragment and fill its fields. The linker
 * calls attach first; get and injectMembers then hand all injection to the BaseAppFragment members
 * binding, which stays null until attach has run.
 */
package com.brivivel.android.app.fragments.profiles;

import com.brivivel.android.app.fragments.base.BaseAppFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding for ProfileTagsFragment, which declares no injected fields of its own: it injects the fields
 * of BaseAppFragment.
 */
public final class ProfileTagsFragment$$InjectAdapter extends Binding<ProfileTagsFragment> implements Provider<ProfileTagsFragment>, MembersInjector<ProfileTagsFragment> {
  private Binding<BaseAppFragment> supertype;

  public ProfileTagsFragment$$InjectAdapter() {
    super("com.brivivel.android.app.fragments.profiles.ProfileTagsFragment", "members/com.brivivel.android.app.fragments.profiles.ProfileTagsFragment", false, ProfileTagsFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    // The members/ key asks only for field injection of the superclass, not for a way to construct
    // one.
    supertype = (Binding<BaseAppFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseAppFragment", ProfileTagsFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Declared as a members-injection dependency because only injectMembers uses it.
    injectMembersBindings.add(supertype);
  }

  @Override
  public ProfileTagsFragment get() {
    ProfileTagsFragment result = new ProfileTagsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ProfileTagsFragment object) {
    supertype.injectMembers(object);
  }
}
