/*
 * Dagger members-injection binding that fills a BaseLoginFragment's injected fields from bindings
 * resolved by the object graph. The Linker calls attach first to look up one binding per field
 * plus the parent class's members binding, and getDependencies then reports them. Only after both
 * can injectMembers call get() on each binding and write the result into the fragment. One set of
 * field bindings is held by the adapter and used for every fragment it injects.
 */
package com.brivivel.android.app.fragments.base;

import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.FlowUtils;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class BaseLoginFragment$$InjectAdapter extends Binding<BaseLoginFragment> implements MembersInjector<BaseLoginFragment> {
  private Binding<SocialProvider> mSocialProvider;
  private Binding<ReactiveDataFacade> mReactiveDataFacade;
  private Binding<ObjectMapper> mMapper;
  private Binding<KeenHelper> mKeenHelper;
  private Binding<AppMetadataHelper> mAppMetadataHelper;
  private Binding<FlowUtils> mFlowUtils;
  private Binding<String> appId;
  private Binding<BaseAppFragment> supertype;

  public BaseLoginFragment$$InjectAdapter() {
    // The null provide key means this binding can only inject an existing fragment and never
    // creates one; false marks it as not a singleton.
    super(null, "members/com.brivivel.android.app.fragments.base.BaseLoginFragment", false, com.brivivel.android.app.fragments.base.BaseLoginFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each lookup names BaseLoginFragment as the class that requires the binding.
    mSocialProvider = (Binding<SocialProvider>) linker.requestBinding("com.brivivel.android.app.providers.SocialProvider", com.brivivel.android.app.fragments.base.BaseLoginFragment.class, getClass().getClassLoader());
    mReactiveDataFacade = (Binding<ReactiveDataFacade>) linker.requestBinding("com.brivivel.android.app.providers.ReactiveDataFacade", com.brivivel.android.app.fragments.base.BaseLoginFragment.class, getClass().getClassLoader());
    mMapper = (Binding<ObjectMapper>) linker.requestBinding("com.fasterxml.jackson.databind.ObjectMapper", com.brivivel.android.app.fragments.base.BaseLoginFragment.class, getClass().getClassLoader());
    mKeenHelper = (Binding<KeenHelper>) linker.requestBinding("com.brivivel.android.app.keen.KeenHelper", com.brivivel.android.app.fragments.base.BaseLoginFragment.class, getClass().getClassLoader());
    mAppMetadataHelper = (Binding<AppMetadataHelper>) linker.requestBinding("com.brivivel.android.app.utils.AppMetadataHelper", com.brivivel.android.app.fragments.base.BaseLoginFragment.class, getClass().getClassLoader());
    mFlowUtils = (Binding<FlowUtils>) linker.requestBinding("com.brivivel.android.app.utils.FlowUtils", com.brivivel.android.app.fragments.base.BaseLoginFragment.class, getClass().getClassLoader());
    // The @AppId qualifier is part of the key, so this resolves the application-id string rather
    // than a plain String binding.
    appId = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.AppId()/java.lang.String", com.brivivel.android.app.fragments.base.BaseLoginFragment.class, getClass().getClassLoader());
    // The parent class's members binding lets BaseAppFragment's own fields be injected too; the
    // first extra flag lets that class have no injected fields of its own.
    supertype = (Binding<BaseAppFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseAppFragment", com.brivivel.android.app.fragments.base.BaseLoginFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into the members-injection set and none into getBindings, because this
    // binding only injects.
    injectMembersBindings.add(mSocialProvider);
    injectMembersBindings.add(mReactiveDataFacade);
    injectMembersBindings.add(mMapper);
    injectMembersBindings.add(mKeenHelper);
    injectMembersBindings.add(mAppMetadataHelper);
    injectMembersBindings.add(mFlowUtils);
    injectMembersBindings.add(appId);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(BaseLoginFragment object) {
    // Fields are assigned directly, which works because they are package-private and this adapter
    // sits in the same package.
    object.mSocialProvider = mSocialProvider.get();
    object.mReactiveDataFacade = mReactiveDataFacade.get();
    object.mMapper = mMapper.get();
    object.mKeenHelper = mKeenHelper.get();
    object.mAppMetadataHelper = mAppMetadataHelper.get();
    object.mFlowUtils = mFlowUtils.get();
    object.appId = appId.get();
    // The parent's fields are injected after this class's seven.
    supertype.injectMembers(object);
  }

}
