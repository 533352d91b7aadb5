/*
 * Builds and fills TimeLineAgregator instances for the Dagger 1 object graph. attach asks the
 * Linker for one binding per injected field, each keyed by the fully qualified type name.
 * getDependencies reports all nine bindings as members-injection dependencies so the graph can
 * check them. get creates the object through its no-argument constructor and hands it to
 * injectMembers, which copies each binding's current value into the matching protected field.
 * attach has to run before get or injectMembers, because until then every binding field is null.
 */
package com.brivivel.android.app.providers.timeline;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link Binding <T>} implementation which injects the members of
 * dependency injected classes.  Most apps won't need to use this class.
 */
public final class TimeLineAgregator$$InjectAdapter extends Binding<TimeLineAgregator> implements MembersInjector<TimeLineAgregator>, Provider<TimeLineAgregator> {
  /**
   * Each field holds the resolved binding for one dependency and is named after the target field
   * it fills; all of them stay null until attach runs.
   */
  private Binding<HoustonProvider> mHoustonProvider;
  private Binding<ReactiveDataFacade> mReactiveDataFacade;
  private Binding<SocialProvider> mSocialProvider;
  private Binding<TimeLineCustomItemsProvider> mCustomItemsProvider;
  private Binding<SharedPreferences> mPreferences;
  private Binding<ObjectMapper> mMapper;
  private Binding<BriefcaseHelper> mBriefcaseHelper;
  private Binding<LocalTimelineManager> mLocalTimelineManager;
  private Binding<Context> ctx;

  public TimeLineAgregator$$InjectAdapter() {
    // The two keys are the provide key and the members-injection key for the class. The true flag
    // marks the binding as a singleton, matching the @Singleton on the class, and the class object
    // is recorded as the requirer.
    super("com.brivivel.android.app.providers.timeline.TimeLineAgregator", "members/com.brivivel.android.app.providers.timeline.TimeLineAgregator", true, TimeLineAgregator.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each request names the dependency by its fully qualified type name, passes TimeLineAgregator
    // as the requirer and uses this class's loader to resolve it.
    mHoustonProvider = (Binding<HoustonProvider>) linker.requestBinding("com.brivivel.android.app.providers.HoustonProvider", TimeLineAgregator.class, getClass().getClassLoader());
    mReactiveDataFacade = (Binding<ReactiveDataFacade>) linker.requestBinding("com.brivivel.android.app.providers.ReactiveDataFacade", TimeLineAgregator.class, getClass().getClassLoader());
    mSocialProvider = (Binding<SocialProvider>) linker.requestBinding("com.brivivel.android.app.providers.SocialProvider", TimeLineAgregator.class, getClass().getClassLoader());
    mCustomItemsProvider = (Binding<TimeLineCustomItemsProvider>) linker.requestBinding("com.brivivel.android.app.providers.timeline.TimeLineCustomItemsProvider", TimeLineAgregator.class, getClass().getClassLoader());
    mPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", TimeLineAgregator.class, getClass().getClassLoader());
    mMapper = (Binding<ObjectMapper>) linker.requestBinding("com.fasterxml.jackson.databind.ObjectMapper", TimeLineAgregator.class, getClass().getClassLoader());
    mBriefcaseHelper = (Binding<BriefcaseHelper>) linker.requestBinding("com.brivivel.android.app.persistance.BriefcaseHelper", TimeLineAgregator.class, getClass().getClassLoader());
    mLocalTimelineManager = (Binding<LocalTimelineManager>) linker.requestBinding("com.brivivel.android.app.providers.timeline.LocalTimelineManager", TimeLineAgregator.class, getClass().getClassLoader());
    ctx = (Binding<Context>) linker.requestBinding("android.content.Context", TimeLineAgregator.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes to the members set and none to the get set, because the target is
    // built with no constructor arguments and receives everything through field assignment.
    injectMembersBindings.add(mHoustonProvider);
    injectMembersBindings.add(mReactiveDataFacade);
    injectMembersBindings.add(mSocialProvider);
    injectMembersBindings.add(mCustomItemsProvider);
    injectMembersBindings.add(mPreferences);
    injectMembersBindings.add(mMapper);
    injectMembersBindings.add(mBriefcaseHelper);
    injectMembersBindings.add(mLocalTimelineManager);
    injectMembersBindings.add(ctx);
  }

  @Override
  public TimeLineAgregator get() {
    // The new object has none of its dependencies until injectMembers returns, so its constructor
    // cannot use any injected field.
    TimeLineAgregator result = new TimeLineAgregator();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TimeLineAgregator object) {
    // These direct assignments work only because the target fields are protected and this class is
    // in the same package; making those fields private would break these lines.
    object.mHoustonProvider = mHoustonProvider.get();
    object.mReactiveDataFacade = mReactiveDataFacade.get();
    object.mSocialProvider = mSocialProvider.get();
    object.mCustomItemsProvider = mCustomItemsProvider.get();
    object.mPreferences = mPreferences.get();
    object.mMapper = mMapper.get();
    object.mBriefcaseHelper = mBriefcaseHelper.get();
    object.mLocalTimelineManager = mLocalTimelineManager.get();
    object.ctx = ctx.get();
  }
}
