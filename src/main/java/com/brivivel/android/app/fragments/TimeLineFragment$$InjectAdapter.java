/*
 * Performs Dagger field injection for the timeline fragment through Dagger's runtime binding API.
 * attach asks the linker for a binding for each injected field by its key, plus a members-only
 * binding for the base fragment. getDependencies reports all of these as member-injection
 * dependencies so the linker can resolve them as a group. injectMembers copies each binding's
 * value into the matching fragment field and then hands the object to the base-class binding. get
 * builds a new fragment and injects it, and attach must run first because every binding field is
 * null until then.
 */
package com.brivivel.android.app.fragments;

import android.content.SharedPreferences;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.timeline.LocalTimelineManager;
import com.brivivel.android.app.providers.timeline.TimeLineAgregator;
import com.brivivel.android.app.utils.FlowUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class TimeLineFragment$$InjectAdapter extends Binding<TimeLineFragment> implements MembersInjector<TimeLineFragment>, Provider<TimeLineFragment> {
  private Binding<TimeLineAgregator> mAgregator;
  private Binding<HoustonProvider> mHoustonProvider;
  private Binding<ReactiveDataFacade> mReactiveDataFacade;
  private Binding<KeenHelper> mKeenHelper;
  private Binding<FlowUtils> mFlowUtils;
  private Binding<LocalTimelineManager> mLocalTimelineManager;
  private Binding<SharedPreferences> mAppSharedPreferences;
  private Binding<BaseAppFragment> supertype;

  public TimeLineFragment$$InjectAdapter() {
    // Both keys name the fragment: the first is used to provide it, the "members/" one only to
    // inject fields. The false flag marks it as not a singleton, so each get call builds a new
    // fragment.
    super("com.brivivel.android.app.fragments.TimeLineFragment", "members/com.brivivel.android.app.fragments.TimeLineFragment", false, TimeLineFragment.class);
  }
  @Override
  public void attach(Linker linker) {
    // Each request is keyed by the type's fully qualified name and credits this fragment as the
    // requester, so a missing binding can be reported against it.
    mAgregator = (Binding<TimeLineAgregator>) linker.requestBinding("com.brivivel.android.app.providers.timeline.TimeLineAgregator", TimeLineFragment.class, getClass().getClassLoader());
    mHoustonProvider = (Binding<HoustonProvider>) linker.requestBinding("com.brivivel.android.app.providers.HoustonProvider", TimeLineFragment.class, getClass().getClassLoader());
    mReactiveDataFacade = (Binding<ReactiveDataFacade>) linker.requestBinding("com.brivivel.android.app.providers.ReactiveDataFacade", TimeLineFragment.class, getClass().getClassLoader());
    mKeenHelper = (Binding<KeenHelper>) linker.requestBinding("com.brivivel.android.app.keen.KeenHelper", TimeLineFragment.class, getClass().getClassLoader());
    mFlowUtils = (Binding<FlowUtils>) linker.requestBinding("com.brivivel.android.app.utils.FlowUtils", TimeLineFragment.class, getClass().getClassLoader());
    mLocalTimelineManager = (Binding<LocalTimelineManager>) linker.requestBinding("com.brivivel.android.app.providers.timeline.LocalTimelineManager", TimeLineFragment.class, getClass().getClassLoader());
    // The annotation prefix on this key selects the SharedPreferences bound with the
    // ForApplication qualifier rather than an unqualified one.
    mAppSharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("@com.brivivel.android.app.annotations.ForApplication()/android.content.SharedPreferences", TimeLineFragment.class, getClass().getClassLoader());
    // The "members/" key asks only for field injection of the superclass, not for constructing it;
    // the two trailing flags loosen the linker's checks for this supertype binding.
    supertype = (Binding<BaseAppFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseAppFragment", TimeLineFragment.class, getClass().getClassLoader(), false, true);
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mAgregator);
    injectMembersBindings.add(mHoustonProvider);
    injectMembersBindings.add(mReactiveDataFacade);
    injectMembersBindings.add(mKeenHelper);
    injectMembersBindings.add(mFlowUtils);
    injectMembersBindings.add(mLocalTimelineManager);
    injectMembersBindings.add(mAppSharedPreferences);
    injectMembersBindings.add(supertype);
  }
  @Override
  public TimeLineFragment get() {
    TimeLineFragment result = new TimeLineFragment();
    // A fragment from get is fully injected before it is returned, including its base-class
    // fields.
    injectMembers(result);
    return result;
  }
  @Override
  public void injectMembers(TimeLineFragment object) {
    object.mAgregator = mAgregator.get();
    object.mHoustonProvider = mHoustonProvider.get();
    object.mReactiveDataFacade = mReactiveDataFacade.get();
    object.mKeenHelper = mKeenHelper.get();
    object.mFlowUtils = mFlowUtils.get();
    object.mLocalTimelineManager = mLocalTimelineManager.get();
    object.mAppSharedPreferences = mAppSharedPreferences.get();
    // The base-class fields are filled last, after this class's own seven fields.
    supertype.injectMembers(object);
  }
}
