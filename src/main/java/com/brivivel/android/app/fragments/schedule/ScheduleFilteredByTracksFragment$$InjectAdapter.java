/*
 * Dagger binding that constructs ScheduleFilteredByTracksFragment and injects it. attach must run
 * before get or injectMembers, because both go through supertype, which attach fills by requesting
 * the members binding of BaseAppFragment.
 */
package com.brivivel.android.app.fragments.schedule;

import com.brivivel.android.app.fragments.base.BaseAppFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding for ScheduleFilteredByTracksFragment, which declares no injected fields of its own: it injects the fields
 * of BaseAppFragment.
 */
public final class ScheduleFilteredByTracksFragment$$InjectAdapter extends Binding<ScheduleFilteredByTracksFragment> implements Provider<ScheduleFilteredByTracksFragment>, MembersInjector<ScheduleFilteredByTracksFragment> {
  /**
   * Null until attach; injects the fields that BaseAppFragment declares.
   */
  private Binding<BaseAppFragment> supertype;

  public ScheduleFilteredByTracksFragment$$InjectAdapter() {
    super("com.brivivel.android.app.fragments.schedule.ScheduleFilteredByTracksFragment", "members/com.brivivel.android.app.fragments.schedule.ScheduleFilteredByTracksFragment", false, ScheduleFilteredByTracksFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    supertype = (Binding<BaseAppFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseAppFragment", ScheduleFilteredByTracksFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Nothing goes into getBindings, since construction needs no injected values.
    injectMembersBindings.add(supertype);
  }

  @Override
  public ScheduleFilteredByTracksFragment get() {
    // Built with the no-argument constructor, then injected before the caller receives it.
    ScheduleFilteredByTracksFragment result = new ScheduleFilteredByTracksFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ScheduleFilteredByTracksFragment object) {
    // Every injected field of this fragment comes from the superclass binding.
    supertype.injectMembers(object);
  }
}
