/*
 * Performs Dagger member injection for BaseSocialContentAdapter. attach asks the linker for a
 * binding for each of the four injected types by key. getDependencies reports those bindings as
 * member-injection dependencies so the graph links them. injectMembers then writes each binding's
 * get() result into the matching public field, which requires attach to have run first.
 */
package com.brivivel.android.app.adapters.timeline;

import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.providers.timeline.LocalTimelineManager;
import com.brivivel.android.app.utils.FlowUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class BaseSocialContentAdapter$$InjectAdapter extends Binding<BaseSocialContentAdapter>
    implements MembersInjector<BaseSocialContentAdapter> {
  private Binding<SocialProvider> mSocialProvider;
  private Binding<ReactiveDataFacade> mReactiveDataFacade;
  private Binding<FlowUtils> mFlowUtils;
  private Binding<LocalTimelineManager> mLocalTimelineManager;

  public BaseSocialContentAdapter$$InjectAdapter() {
    // A null provide key, a "members/" key and a non-singleton flag mean this binding cannot
    // construct an adapter. It can only fill the fields of an existing instance.
    super(null, "members/com.brivivel.android.app.adapters.timeline.BaseSocialContentAdapter", false, BaseSocialContentAdapter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each request uses the dependency's fully qualified class name as its key. The adapter class
    // is passed as the requester, and this class's loader is used to resolve the binding.
    mSocialProvider = (Binding<SocialProvider>) linker.requestBinding("com.brivivel.android.app.providers.SocialProvider", BaseSocialContentAdapter.class, getClass().getClassLoader());
    mReactiveDataFacade = (Binding<ReactiveDataFacade>) linker.requestBinding("com.brivivel.android.app.providers.ReactiveDataFacade", BaseSocialContentAdapter.class, getClass().getClassLoader());
    mFlowUtils = (Binding<FlowUtils>) linker.requestBinding("com.brivivel.android.app.utils.FlowUtils", BaseSocialContentAdapter.class, getClass().getClassLoader());
    mLocalTimelineManager = (Binding<LocalTimelineManager>) linker.requestBinding("com.brivivel.android.app.providers.timeline.LocalTimelineManager", BaseSocialContentAdapter.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four bindings go into the member-injection set and none into getBindings, because the
    // adapter receives none of them through a constructor.
    injectMembersBindings.add(mSocialProvider);
    injectMembersBindings.add(mReactiveDataFacade);
    injectMembersBindings.add(mFlowUtils);
    injectMembersBindings.add(mLocalTimelineManager);
  }

  @Override
  public void injectMembers(BaseSocialContentAdapter object) {
    // Each get() resolves its dependency at the moment of injection, as its own binding provides
    // it. The fields stay null until this runs.
    object.mSocialProvider = mSocialProvider.get();
    object.mReactiveDataFacade = mReactiveDataFacade.get();
    object.mFlowUtils = mFlowUtils.get();
    object.mLocalTimelineManager = mLocalTimelineManager.get();
  }
}
