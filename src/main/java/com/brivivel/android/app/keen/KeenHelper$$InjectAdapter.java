/*
 * Dagger binding that supplies the singleton KeenHelper. attach looks up one binding for each of
 * the four injected fields by its key string. getDependencies reports them as member-injection
 * dependencies, and get builds a KeenHelper and fills its fields from those bindings. attach must
 * run before get or injectMembers, because the binding fields stay null until it does.
 */
package com.brivivel.android.app.keen;

import android.content.SharedPreferences;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that creates {@link KeenHelper} and injects its members.
 */
public final class KeenHelper$$InjectAdapter extends Binding<KeenHelper> implements MembersInjector<KeenHelper>, Provider<KeenHelper> {
  private Binding<String> appId;
  private Binding<String> eventId;
  private Binding<SharedPreferences> prefs;
  private Binding<SharedPreferences> eventPrefs;

  public KeenHelper$$InjectAdapter() {
    // The arguments are the provide key, the members key, true to mark this binding as a singleton
    // (matching @Singleton on KeenHelper), and the class that needs it.
    super("com.brivivel.android.app.keen.KeenHelper", "members/com.brivivel.android.app.keen.KeenHelper", true, KeenHelper.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each key joins a qualifier annotation and a type, so the unqualified SharedPreferences key
    // below resolves to a different binding than the @ForApplication one.
    appId = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.AppId()/java.lang.String", KeenHelper.class, getClass().getClassLoader());
    eventId = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.EventId()/java.lang.String", KeenHelper.class, getClass().getClassLoader());
    prefs = (Binding<SharedPreferences>) linker.requestBinding("@com.brivivel.android.app.annotations.ForApplication()/android.content.SharedPreferences", KeenHelper.class, getClass().getClassLoader());
    eventPrefs = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", KeenHelper.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four go into the member-injection set and none into getBindings, because KeenHelper is
    // built with its no-argument constructor and gets everything through its fields.
    injectMembersBindings.add(appId);
    injectMembersBindings.add(eventId);
    injectMembersBindings.add(prefs);
    injectMembersBindings.add(eventPrefs);
  }

  @Override
  public KeenHelper get() {
    // Fields are set after construction, so the constructor can't read them.
    KeenHelper result = new KeenHelper();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(KeenHelper object) {
    object.appId = appId.get();
    object.eventId = eventId.get();
    object.prefs = prefs.get();
    object.eventPrefs = eventPrefs.get();
  }
}
