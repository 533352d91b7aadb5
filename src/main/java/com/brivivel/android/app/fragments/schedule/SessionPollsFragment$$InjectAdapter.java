/*
 * Supplies SessionPollsFragment instances to the Dagger object graph and fills their injected
 * fields. In attach, the linker resolves the SocialProvider binding and the BaseAppFragment
 * members binding, and getDependencies reports both. get builds a fragment with the no-argument
 * constructor and passes it to injectMembers. injectMembers sets mSocialProvider and then lets the
 * superclass binding inject its own fields. attach must run before get or injectMembers, since
 * both dereference the bindings it stores.
 */
package com.brivivel.android.app.fragments.schedule;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.SocialProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SessionPollsFragment$$InjectAdapter extends Binding<SessionPollsFragment> implements MembersInjector<SessionPollsFragment>, Provider<SessionPollsFragment> {
  private Binding<SocialProvider> mSocialProvider;
  private Binding<BaseAppFragment> supertype;

  public SessionPollsFragment$$InjectAdapter() {
    // The false flag leaves the binding unscoped, so every call to get builds a new fragment.
    super("com.brivivel.android.app.fragments.schedule.SessionPollsFragment", "members/com.brivivel.android.app.fragments.schedule.SessionPollsFragment", false, SessionPollsFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mSocialProvider = (Binding<SocialProvider>) linker.requestBinding("com.brivivel.android.app.providers.SocialProvider", SessionPollsFragment.class, getClass().getClassLoader());
    // The members/ key asks for field injection of the superclass rather than construction of it.
    supertype = (Binding<BaseAppFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseAppFragment", SessionPollsFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mSocialProvider);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SessionPollsFragment get() {
    SessionPollsFragment result = new SessionPollsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SessionPollsFragment object) {
    object.mSocialProvider = mSocialProvider.get();
    supertype.injectMembers(object);
  }
}
