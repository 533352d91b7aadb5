/*
 * Builds and fills AttendeeProfileFragment instances for Dagger's runtime object graph. attach
 * resolves one binding per injected field by type name, plus a qualified Boolean key and a
 * members-only binding for the base fragment. getDependencies reports all of these as
 * members-injection dependencies. get constructs a fragment with its no-argument constructor and
 * hands it to injectMembers, which copies each binding's value into the matching field and then
 * lets the supertype binding fill the inherited fields. attach has to run before get or
 * injectMembers, because the binding fields stay null until it does.
 */
package com.brivivel.android.app.fragments.profiles;

import com.brivivel.android.app.fragments.base.BaseTaggableFeatureItemDetailsFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.providers.ItemStreamerProvider;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.FlowUtils;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AttendeeProfileFragment$$InjectAdapter extends Binding<AttendeeProfileFragment> implements Provider<AttendeeProfileFragment>, MembersInjector<AttendeeProfileFragment> {
  private Binding<SocialProvider> mSocialProvider;
  private Binding<ReactiveDataFacade> mReactiveDataFacade;
  private Binding<ObjectMapper> mMapper;
  private Binding<ItemStreamerProvider> mItemStreamerProvider;
  private Binding<KeenHelper> mKeenHelper;
  private Binding<FlowUtils> mFlowUtils;
  private Binding<Boolean> isSingle;
  private Binding<BaseTaggableFeatureItemDetailsFragment> supertype;

  public AttendeeProfileFragment$$InjectAdapter() {
    // The provide key is the class name and the members key is the same name with the members/
    // prefix. The false flag marks the binding as not a singleton, so each get call constructs a
    // new fragment.
    super("com.brivivel.android.app.fragments.profiles.AttendeeProfileFragment", "members/com.brivivel.android.app.fragments.profiles.AttendeeProfileFragment", false, AttendeeProfileFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mSocialProvider = (Binding<SocialProvider>) linker.requestBinding("com.brivivel.android.app.providers.SocialProvider", AttendeeProfileFragment.class, getClass().getClassLoader());
    mReactiveDataFacade = (Binding<ReactiveDataFacade>) linker.requestBinding("com.brivivel.android.app.providers.ReactiveDataFacade", AttendeeProfileFragment.class, getClass().getClassLoader());
    mMapper = (Binding<ObjectMapper>) linker.requestBinding("com.fasterxml.jackson.databind.ObjectMapper", AttendeeProfileFragment.class, getClass().getClassLoader());
    mItemStreamerProvider = (Binding<ItemStreamerProvider>) linker.requestBinding("com.brivivel.android.app.providers.ItemStreamerProvider", AttendeeProfileFragment.class, getClass().getClassLoader());
    mKeenHelper = (Binding<KeenHelper>) linker.requestBinding("com.brivivel.android.app.keen.KeenHelper", AttendeeProfileFragment.class, getClass().getClassLoader());
    mFlowUtils = (Binding<FlowUtils>) linker.requestBinding("com.brivivel.android.app.utils.FlowUtils", AttendeeProfileFragment.class, getClass().getClassLoader());
    // The qualifier annotation is part of the key, so only a Boolean bound with that qualifier
    // satisfies this request; a plain Boolean binding does not.
    isSingle = (Binding<Boolean>) linker.requestBinding("@com.brivivel.android.app.annotations.IsSingle()/java.lang.Boolean", AttendeeProfileFragment.class, getClass().getClassLoader());
    // The members/ key asks for a binding that injects the base class's fields into an existing
    // object instead of constructing one.
    supertype = (Binding<BaseTaggableFeatureItemDetailsFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseTaggableFeatureItemDetailsFragment", AttendeeProfileFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mSocialProvider);
    injectMembersBindings.add(mReactiveDataFacade);
    injectMembersBindings.add(mMapper);
    injectMembersBindings.add(mItemStreamerProvider);
    injectMembersBindings.add(mKeenHelper);
    injectMembersBindings.add(mFlowUtils);
    injectMembersBindings.add(isSingle);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AttendeeProfileFragment get() {
    AttendeeProfileFragment result = new AttendeeProfileFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AttendeeProfileFragment object) {
    object.mSocialProvider = mSocialProvider.get();
    object.mReactiveDataFacade = mReactiveDataFacade.get();
    object.mMapper = mMapper.get();
    object.mItemStreamerProvider = mItemStreamerProvider.get();
    object.mKeenHelper = mKeenHelper.get();
    object.mFlowUtils = mFlowUtils.get();
    // The Boolean is unboxed into a primitive field, so a null value from the binding would throw
    // here.
    object.isSingle = isSingle.get();
    // This runs after this class's own fields are set, so the inherited fields are injected last.
    supertype.injectMembers(object);
  }
}
