/*
 * Supplies HelperRepository by constructing it with no arguments and then filling its
 * briefcaseHelper, keenHelper and reminderHelper fields from bindings the linker resolves. attach
 * must run before get or injectMembers, because the three binding fields stay null until then.
 * getDependencies reports them as members-injection dependencies so the graph links them before
 * use.
 */
package com.brivivel.android.app.repository;

import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.ReminderHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class HelperRepository$$InjectAdapter extends Binding<HelperRepository>
    implements MembersInjector<HelperRepository>, Provider<HelperRepository> {
  private Binding<BriefcaseHelper> briefcaseHelper;
  private Binding<KeenHelper> keenHelper;
  private Binding<ReminderHelper> reminderHelper;

  public HelperRepository$$InjectAdapter() {
    // The first key serves providing the type, the second serves injecting members into an
    // existing instance; false leaves the binding unscoped.
    super("com.brivivel.android.app.repository.HelperRepository", "members/com.brivivel.android.app.repository.HelperRepository", false, HelperRepository.class);
  }

  @Override
  public void attach(Linker linker) {
    briefcaseHelper = (Binding<BriefcaseHelper>) linker.requestBinding("com.brivivel.android.app.persistance.BriefcaseHelper", HelperRepository.class, getClass().getClassLoader());
    keenHelper = (Binding<KeenHelper>) linker.requestBinding("com.brivivel.android.app.keen.KeenHelper", HelperRepository.class, getClass().getClassLoader());
    reminderHelper = (Binding<ReminderHelper>) linker.requestBinding("com.brivivel.android.app.providers.ReminderHelper", HelperRepository.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(briefcaseHelper);
    injectMembersBindings.add(keenHelper);
    injectMembersBindings.add(reminderHelper);
  }

  @Override
  public HelperRepository get() {
    // Each call builds and injects a new instance, so callers of get do not share one repository.
    HelperRepository result = new HelperRepository();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(HelperRepository object) {
    object.briefcaseHelper = briefcaseHelper.get();
    object.keenHelper = keenHelper.get();
    object.reminderHelper = reminderHelper.get();
  }

}
