/*
 * Supplies EventCardFragment and fills its injected fields for the Dagger 1 runtime. attach asks
 * the linker for one binding per injected field, plus the BaseAppFragment members binding.
 * getDependencies reports all of them as members-injection dependencies, and injectMembers copies
 * each binding's value into the fragment before handing the object to the supertype binding, so
 * inherited fields are filled too. get creates a new fragment and injects it. attach must run
 * before get or injectMembers, because every binding field stays null until then.
 */
package com.brivivel.android.app.fragments;

import android.content.SharedPreferences;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class EventCardFragment$$InjectAdapter extends Binding<EventCardFragment> implements MembersInjector<EventCardFragment>, Provider<EventCardFragment> {
  private Binding<SocialProvider> mSocialProvider;
  private Binding<ReactiveDataFacade> mReactiveDataFacade;
  private Binding<String> appId;
  private Binding<String> mCurrentEventId;
  private Binding<KeenHelper> mKeenHelper;
  private Binding<SharedPreferences> mAppSharedPreferences;
  private Binding<BaseAppFragment> supertype;

  public EventCardFragment$$InjectAdapter() {
    // The first key is the provision key and the second is the members-injection key; false marks
    // the binding as not a singleton.
    super("com.brivivel.android.app.fragments.EventCardFragment", "members/com.brivivel.android.app.fragments.EventCardFragment", false, EventCardFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mSocialProvider = (Binding<SocialProvider>) linker.requestBinding("com.brivivel.android.app.providers.SocialProvider", EventCardFragment.class, getClass().getClassLoader());
    mReactiveDataFacade = (Binding<ReactiveDataFacade>) linker.requestBinding("com.brivivel.android.app.providers.ReactiveDataFacade", EventCardFragment.class, getClass().getClassLoader());
    // Qualified keys put the annotation before the type, so the app id and the event id are
    // separate bindings even though both are Strings.
    appId = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.AppId()/java.lang.String", EventCardFragment.class, getClass().getClassLoader());
    mCurrentEventId = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.EventId()/java.lang.String", EventCardFragment.class, getClass().getClassLoader());
    mKeenHelper = (Binding<KeenHelper>) linker.requestBinding("com.brivivel.android.app.keen.KeenHelper", EventCardFragment.class, getClass().getClassLoader());
    mAppSharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("@com.brivivel.android.app.annotations.ForApplication()/android.content.SharedPreferences", EventCardFragment.class, getClass().getClassLoader());
    // The two trailing flags relax the linker's checks for this supertype binding, since it is
    // only used to inject inherited members.
    supertype = (Binding<BaseAppFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseAppFragment", EventCardFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into the members set and getBindings stays empty, because the fragment is
    // built with its plain no-argument constructor.
    injectMembersBindings.add(mSocialProvider);
    injectMembersBindings.add(mReactiveDataFacade);
    injectMembersBindings.add(appId);
    injectMembersBindings.add(mCurrentEventId);
    injectMembersBindings.add(mKeenHelper);
    injectMembersBindings.add(mAppSharedPreferences);
    injectMembersBindings.add(supertype);
  }

  @Override
  public EventCardFragment get() {
    EventCardFragment result = new EventCardFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(EventCardFragment object) {
    object.mSocialProvider = mSocialProvider.get();
    object.mReactiveDataFacade = mReactiveDataFacade.get();
    object.appId = appId.get();
    object.mCurrentEventId = mCurrentEventId.get();
    object.mKeenHelper = mKeenHelper.get();
    object.mAppSharedPreferences = mAppSharedPreferences.get();
    // The supertype runs after this class's own fields are set, so fields declared in
    // BaseAppFragment are filled last.
    supertype.injectMembers(object);
  }

}
