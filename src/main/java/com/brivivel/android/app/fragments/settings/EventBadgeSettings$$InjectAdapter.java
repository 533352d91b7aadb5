/*
 * Supplies EventBadgeSettings instances through dependency injection and fills in their injected
 * fields. attach must run first: it looks up one binding per injected field by key string, plus
 * the members-only binding of BaseAppFragment. getDependencies then reports all of these to the
 * graph. get builds a fragment with the no-argument constructor and hands it to injectMembers.
 * That method copies a value from each binding into the matching package-visible field and then
 * lets the superclass binding fill the inherited fields. Calling get or injectMembers before
 * attach finds every binding field still null.
 */
package com.brivivel.android.app.fragments.settings;

import android.content.SharedPreferences;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link EventBadgeSettings}.
 */
public final class EventBadgeSettings$$InjectAdapter extends Binding<EventBadgeSettings> implements MembersInjector<EventBadgeSettings>, Provider<EventBadgeSettings> {
  private Binding<ReactiveDataFacade> mReactiveDataFacade;
  private Binding<Boolean> isSingle;
  private Binding<SocialProvider> mSocialProvider;
  private Binding<String> appId;
  private Binding<String> eventId;
  private Binding<SharedPreferences> mSharedPreferences;
  private Binding<ObjectMapper> mMapper;
  private Binding<KeenHelper> mKeenHelper;
  private Binding<BaseAppFragment> supertype;

  public EventBadgeSettings$$InjectAdapter() {
    // The first key is the provide key and the second the members key. The false marks the binding
    // as not a singleton, so each get call builds a new fragment.
    super("com.brivivel.android.app.fragments.settings.EventBadgeSettings", "members/com.brivivel.android.app.fragments.settings.EventBadgeSettings", false, EventBadgeSettings.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mReactiveDataFacade = (Binding<ReactiveDataFacade>)linker.requestBinding("com.brivivel.android.app.providers.ReactiveDataFacade", EventBadgeSettings.class, getClass().getClassLoader());
    // Qualified keys have the form "@Annotation()/type". This is how the Boolean and the two
    // String fields are told apart from other bindings of the same type.
    isSingle = (Binding<Boolean>)linker.requestBinding("@com.brivivel.android.app.annotations.IsSingle()/java.lang.Boolean", EventBadgeSettings.class, getClass().getClassLoader());
    mSocialProvider = (Binding<SocialProvider>)linker.requestBinding("com.brivivel.android.app.providers.SocialProvider", EventBadgeSettings.class, getClass().getClassLoader());
    appId = (Binding<String>)linker.requestBinding("@com.brivivel.android.app.annotations.AppId()/java.lang.String", EventBadgeSettings.class, getClass().getClassLoader());
    eventId = (Binding<String>)linker.requestBinding("@com.brivivel.android.app.annotations.EventId()/java.lang.String", EventBadgeSettings.class, getClass().getClassLoader());
    mSharedPreferences = (Binding<SharedPreferences>)linker.requestBinding("@com.brivivel.android.app.annotations.ForApplication()/android.content.SharedPreferences", EventBadgeSettings.class, getClass().getClassLoader());
    mMapper = (Binding<ObjectMapper>)linker.requestBinding("com.fasterxml.jackson.databind.ObjectMapper", EventBadgeSettings.class, getClass().getClassLoader());
    mKeenHelper = (Binding<KeenHelper>)linker.requestBinding("com.brivivel.android.app.keen.KeenHelper", EventBadgeSettings.class, getClass().getClassLoader());
    // The "members/" key asks only for field injection of BaseAppFragment, not for a way to
    // construct it. The two extra flags pass the linker's own options for that request.
    supertype = (Binding<BaseAppFragment>)linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseAppFragment", EventBadgeSettings.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies of injected/provided objects
   * according to their dependency graph.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into injectMembersBindings and none into getBindings, because
    // construction uses the no-argument constructor and needs nothing from the graph.
    injectMembersBindings.add(mReactiveDataFacade);
    injectMembersBindings.add(isSingle);
    injectMembersBindings.add(mSocialProvider);
    injectMembersBindings.add(appId);
    injectMembersBindings.add(eventId);
    injectMembersBindings.add(mSharedPreferences);
    injectMembersBindings.add(mMapper);
    injectMembersBindings.add(mKeenHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public EventBadgeSettings get() {
    EventBadgeSettings result = new EventBadgeSettings();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(EventBadgeSettings object) {
    // Each get() call pulls a fresh value from the linked binding, so the fragment holds whatever
    // that binding currently provides.
    object.mReactiveDataFacade = mReactiveDataFacade.get();
    object.isSingle = isSingle.get();
    object.mSocialProvider = mSocialProvider.get();
    object.appId = appId.get();
    object.eventId = eventId.get();
    object.mSharedPreferences = mSharedPreferences.get();
    object.mMapper = mMapper.get();
    object.mKeenHelper = mKeenHelper.get();
    // Inherited fields are not known here, so the superclass binding injects them into the same
    // object after the subclass fields are set.
    supertype.injectMembers(object);
  }

}
