/*
 * Gives the Dagger graph a members binding for TimeLineAdapter, which is only injected into, never
 * built. Call attach first, since injectMembers relies on the supertype binding it stores.
 */
package com.brivivel.android.app.adapters.timeline;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding for TimeLineAdapter. It declares no fields of its own, so it only injects the members of
 * BaseSocialContentAdapter.
 */
public final class TimeLineAdapter$$InjectAdapter extends Binding<TimeLineAdapter>
    implements MembersInjector<TimeLineAdapter> {
  private Binding<BaseSocialContentAdapter> supertype;

  public TimeLineAdapter$$InjectAdapter() {
    // A null provide key means the graph cannot create a TimeLineAdapter; false means no singleton
    // scope.
    super(null, "members/com.brivivel.android.app.adapters.timeline.TimeLineAdapter", false, TimeLineAdapter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    supertype = (Binding<BaseSocialContentAdapter>) linker.requestBinding("members/com.brivivel.android.app.adapters.timeline.BaseSocialContentAdapter", TimeLineAdapter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listing the superclass binding here lets the linker validate it before injection.
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(TimeLineAdapter object) {
    // Every injected field comes from BaseSocialContentAdapter.
    supertype.injectMembers(object);
  }
}
