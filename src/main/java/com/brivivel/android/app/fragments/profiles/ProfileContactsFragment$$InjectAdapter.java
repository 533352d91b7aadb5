/*
 * Dagger 1 binding for ProfileContactsFragment that can either create a new fragment or fill the
 * injected fields of one that already exists. attach must run before get or injectMembers, because
 * it sets the field bindings those methods read. getDependencies then reports all five bindings so
 * the graph can link them. Injection sets this class's four fields first and then passes the same
 * object to the BaseAppFragment members binding, so the inherited fields are filled too.
 */
package com.brivivel.android.app.fragments.profiles;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ProfileContactsFragment$$InjectAdapter extends Binding<com.brivivel.android.app.fragments.profiles.ProfileContactsFragment> implements  javax.inject.Provider<ProfileContactsFragment>, MembersInjector<com.brivivel.android.app.fragments.profiles.ProfileContactsFragment> {
  private  Binding<com.brivivel.android.app.providers.ReactiveDataFacade> mReactiveDataFacade;
  private  Binding<com.brivivel.android.app.utils.FlowUtils> mFlowUtils;
  private  Binding<com.brivivel.android.app.providers.SocialProvider> mSocialProvider;
  private  Binding<com.fasterxml.jackson.databind.ObjectMapper> mMapper;
  private Binding<com.brivivel.android.app.fragments.base.BaseAppFragment> supertype;

  public ProfileContactsFragment$$InjectAdapter() {
    // Registers two keys: the plain type name for provision and the members/ key for field
    // injection. The false flag marks the binding as not a singleton, so each get returns a new
    // fragment.
    super("com.brivivel.android.app.fragments.profiles.ProfileContactsFragment", "members/com.brivivel.android.app.fragments.profiles.ProfileContactsFragment", false, com.brivivel.android.app.fragments.profiles.ProfileContactsFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mReactiveDataFacade = (Binding<com.brivivel.android.app.providers.ReactiveDataFacade>) linker.requestBinding("com.brivivel.android.app.providers.ReactiveDataFacade", com.brivivel.android.app.fragments.profiles.ProfileContactsFragment.class, getClass().getClassLoader());
    mFlowUtils = (Binding<com.brivivel.android.app.utils.FlowUtils>) linker.requestBinding("com.brivivel.android.app.utils.FlowUtils", com.brivivel.android.app.fragments.profiles.ProfileContactsFragment.class, getClass().getClassLoader());
    mSocialProvider = (Binding<com.brivivel.android.app.providers.SocialProvider>) linker.requestBinding("com.brivivel.android.app.providers.SocialProvider", com.brivivel.android.app.fragments.profiles.ProfileContactsFragment.class, getClass().getClassLoader());
    mMapper = (Binding<com.fasterxml.jackson.databind.ObjectMapper>) linker.requestBinding("com.fasterxml.jackson.databind.ObjectMapper", com.brivivel.android.app.fragments.profiles.ProfileContactsFragment.class, getClass().getClassLoader());
    // Only the supertype request passes the extra flags. false means the base class does not need
    // to have injectable members, and true marks the request as a library binding.
    supertype = (Binding<com.brivivel.android.app.fragments.base.BaseAppFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseAppFragment", com.brivivel.android.app.fragments.profiles.ProfileContactsFragment.class, getClass().getClassLoader(),false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All five bindings go into the members set and none into the get set, because the fragment is
    // built with its no-argument constructor and needs nothing at construction.
    injectMembersBindings.add(mReactiveDataFacade);
    injectMembersBindings.add(mFlowUtils);
    injectMembersBindings.add(mSocialProvider);
    injectMembersBindings.add(mMapper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public com.brivivel.android.app.fragments.profiles.ProfileContactsFragment get() {
    com.brivivel.android.app.fragments.profiles.ProfileContactsFragment result = new com.brivivel.android.app.fragments.profiles.ProfileContactsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.brivivel.android.app.fragments.profiles.ProfileContactsFragment object) {
    object.mReactiveDataFacade = mReactiveDataFacade.get();
    object.mFlowUtils = mFlowUtils.get();
    object.mSocialProvider = mSocialProvider.get();
    object.mMapper = mMapper.get();
    // Runs after the subclass fields are set, so BaseAppFragment's own injected fields end up on
    // the same instance.
    supertype.injectMembers(object);
  }

}
