/*
 * Supplies LeftMenuFragment instances and fills their injected fields through Dagger's runtime
 * binding model. attach must run first. It asks the Linker for one binding per injected field,
 * keyed by the type's name, with the two String keys prefixed by their qualifier annotation. It
 * also requests a members-only binding for BaseAppFragment. getDependencies reports all nine
 * bindings so the graph can link them. get builds a fragment with its no-argument constructor and
 * hands it to injectMembers, which copies each binding's value into the matching field and then
 * lets the supertype binding fill the inherited ones.
 */
package com.brivivel.android.app.fragments.slidingmenu;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.FlowUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class LeftMenuFragment$$InjectAdapter extends Binding<LeftMenuFragment> implements MembersInjector<LeftMenuFragment>, Provider<LeftMenuFragment> {
  private Binding<String> mAppId;
  private Binding<String> mEventId;
  private Binding<HoustonProvider> mHoustonProvider;
  private Binding<ReactiveDataFacade> mReactiveDataFacade;
  private Binding<SocialProvider> mSocialProvider;
  private Binding<KeenHelper> mKeenHelper;
  private Binding<FlowUtils> mFlowUtils;
  private Binding<AppMetadataHelper> mAppMetadataHelper;
  /**
   * Members-only binding for the superclass, used here just to inject the fields BaseAppFragment
   * declares and never to create an instance.
   */
  private Binding<BaseAppFragment> supertype;

  public LeftMenuFragment$$InjectAdapter() {
    // The first key is the provision key and the second the members-injection key; the false flag
    // marks the binding as not a singleton, so every get call builds a new fragment.
    super("com.brivivel.android.app.fragments.slidingmenu.LeftMenuFragment", "members/com.brivivel.android.app.fragments.slidingmenu.LeftMenuFragment", false, LeftMenuFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    // The key carries the AppId qualifier, so it resolves to a different binding than a plain
    // String or the EventId one; it must spell the annotation's fully qualified name exactly.
    mAppId = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.AppId()/java.lang.String", LeftMenuFragment.class, getClass().getClassLoader());
    
    mEventId = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.EventId()/java.lang.String", LeftMenuFragment.class, getClass().getClassLoader());
    
    mHoustonProvider = (Binding<HoustonProvider>) linker.requestBinding("com.brivivel.android.app.providers.HoustonProvider", LeftMenuFragment.class, getClass().getClassLoader());
    mReactiveDataFacade = (Binding<ReactiveDataFacade>) linker.requestBinding("com.brivivel.android.app.providers.ReactiveDataFacade", LeftMenuFragment.class, getClass().getClassLoader());
    mSocialProvider = (Binding<SocialProvider>) linker.requestBinding("com.brivivel.android.app.providers.SocialProvider", LeftMenuFragment.class, getClass().getClassLoader());
    mKeenHelper = (Binding<KeenHelper>) linker.requestBinding("com.brivivel.android.app.keen.KeenHelper", LeftMenuFragment.class, getClass().getClassLoader());
    mFlowUtils = (Binding<FlowUtils>) linker.requestBinding("com.brivivel.android.app.utils.FlowUtils", LeftMenuFragment.class, getClass().getClassLoader());
    mAppMetadataHelper = (Binding<AppMetadataHelper>) linker.requestBinding("com.brivivel.android.app.utils.AppMetadataHelper", LeftMenuFragment.class, getClass().getClassLoader());

    // The trailing false lets this request succeed even when BaseAppFragment has no injectable
    // members of its own.
    supertype = (Binding<BaseAppFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseAppFragment", LeftMenuFragment.class,
        getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding is listed as a members-injection dependency and none as a get dependency,
    // because the fragment is built with a plain constructor and only its fields need values.
    injectMembersBindings.add(mAppId);
    injectMembersBindings.add(mEventId);
    injectMembersBindings.add(mHoustonProvider);
    injectMembersBindings.add(mReactiveDataFacade);
    injectMembersBindings.add(mSocialProvider);
    injectMembersBindings.add(mKeenHelper);
    injectMembersBindings.add(mFlowUtils);
    injectMembersBindings.add(mAppMetadataHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LeftMenuFragment get() {
    LeftMenuFragment result = new LeftMenuFragment();
    // Fields are assigned after construction, so they are still null while the fragment's
    // constructor runs.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LeftMenuFragment object) {
    object.mAppId = mAppId.get();
    object.mEventId = mEventId.get();
    object.mHoustonProvider = mHoustonProvider.get();
    object.mReactiveDataFacade = mReactiveDataFacade.get();
    object.mSocialProvider = mSocialProvider.get();
    object.mKeenHelper = mKeenHelper.get();
    object.mFlowUtils = mFlowUtils.get();
    object.mAppMetadataHelper = mAppMetadataHelper.get();
    // The inherited fields are filled last, after this class's own eight fields have been set.
    supertype.injectMembers(object);
  }

}
