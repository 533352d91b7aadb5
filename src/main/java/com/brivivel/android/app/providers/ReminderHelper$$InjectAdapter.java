/*
 * Creates and fills a ReminderHelper for a Dagger object graph by field injection. attach() looks
 * up one binding per field by key: Context, BriefcaseHelper, HoustonProvider, and two Strings told
 * apart by their AppId and EventId qualifiers. getDependencies() reports all five as
 * member-injection dependencies. get() builds an instance with the no-argument constructor, then
 * injectMembers() copies each binding's value into the matching field. attach() must run before
 * get() or injectMembers(), because the binding fields stay null until then.
 */
package com.brivivel.android.app.providers;

import android.content.Context;

import com.brivivel.android.app.persistance.BriefcaseHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ReminderHelper$$InjectAdapter extends Binding<ReminderHelper> implements Provider<ReminderHelper>, MembersInjector<ReminderHelper> {
  private Binding<Context> mContext;
  private Binding<BriefcaseHelper> mBriefcaseHelper;
  private Binding<HoustonProvider> mHoustonProvider;
  private Binding<String> mAppId;
  private Binding<String> mEventId;

  public ReminderHelper$$InjectAdapter() {
    // The first key is the provider key and the second the members-injection key; false marks the
    // binding as not a singleton, so each get() returns a new ReminderHelper.
    super("com.brivivel.android.app.providers.ReminderHelper", "members/com.brivivel.android.app.providers.ReminderHelper", false, ReminderHelper.class);
  }

  @Override
  public void attach(Linker linker) {
    mContext = (Binding<Context>) linker.requestBinding("android.content.Context", ReminderHelper.class, getClass().getClassLoader());
    mBriefcaseHelper = (Binding<BriefcaseHelper>) linker.requestBinding("com.brivivel.android.app.persistance.BriefcaseHelper", ReminderHelper.class, getClass().getClassLoader());
    mHoustonProvider = (Binding<HoustonProvider>) linker.requestBinding("com.brivivel.android.app.providers.HoustonProvider", ReminderHelper.class, getClass().getClassLoader());
    // The qualifier annotation before the slash keeps the two String bindings apart; swapping
    // these keys would swap the app and event ids.
    mAppId = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.AppId()/java.lang.String", ReminderHelper.class, getClass().getClassLoader());
    mEventId = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.EventId()/java.lang.String", ReminderHelper.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mContext);
    injectMembersBindings.add(mBriefcaseHelper);
    injectMembersBindings.add(mHoustonProvider);
    injectMembersBindings.add(mAppId);
    injectMembersBindings.add(mEventId);
  }

  @Override
  public ReminderHelper get() {
    ReminderHelper result = new ReminderHelper();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ReminderHelper object) {
    object.mContext = mContext.get();
    object.mBriefcaseHelper = mBriefcaseHelper.get();
    object.mHoustonProvider = mHoustonProvider.get();
    object.mAppId = mAppId.get();
    object.mEventId = mEventId.get();
  }
}
