/*
 * Supplies the members binding for SessionPollsAdapter to the Dagger graph. attach must run before
 * injectMembers, because it fills supertype, which injectMembers uses.
 */
package com.brivivel.android.app.adapters.timeline;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding for SessionPollsAdapter. It declares no fields of its own, so it only injects the members of
 * BaseSocialContentAdapter.
 */
public final class SessionPollsAdapter$$InjectAdapter extends Binding<SessionPollsAdapter>
    implements MembersInjector<SessionPollsAdapter> {
  private Binding<BaseSocialContentAdapter> supertype;

  public SessionPollsAdapter$$InjectAdapter() {
    // With no provide key, this binding only injects into adapters created elsewhere; it never
    // creates one. The false flag leaves it unscoped.
    super(null, "members/com.brivivel.android.app.adapters.timeline.SessionPollsAdapter", false, SessionPollsAdapter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The members key asks the linker only for field injection of the superclass.
    supertype = (Binding<BaseSocialContentAdapter>) linker.requestBinding("members/com.brivivel.android.app.adapters.timeline.BaseSocialContentAdapter", SessionPollsAdapter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Reported as a members dependency so the linker checks it along with this binding.
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(SessionPollsAdapter object) {
    supertype.injectMembers(object);
  }
}
