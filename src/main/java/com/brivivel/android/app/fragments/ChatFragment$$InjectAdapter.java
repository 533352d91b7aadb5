/*
 * Supplies ChatFragment instances to Dagger's object graph and fills their injected fields. attach
 * asks the Linker for one binding per injected field, plus the members binding of BaseAppFragment.
 * getDependencies reports those bindings to the graph. get builds a fragment and hands it to
 * injectMembers, which sets the fields and then runs the parent class's injection. attach must run
 * before get or injectMembers, because every binding field stays null until it does.
 */
package com.brivivel.android.app.fragments;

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
 * Binding from Dagger
 */
public final class ChatFragment$$InjectAdapter extends Binding<ChatFragment> implements MembersInjector<ChatFragment>, Provider<ChatFragment> {
  private Binding<SocialProvider> mSocialProvider;
  private Binding<ObjectMapper> mMapper;
  private Binding<ReactiveDataFacade> mReactiveDataFacade;
  private Binding<KeenHelper> mKeenHelper;
  private Binding<BaseAppFragment> supertype;

  public ChatFragment$$InjectAdapter() {
    // The first key serves requests for the fragment itself, and the "members/" key serves
    // field-only injection; false is passed as the singleton flag.
    super("com.brivivel.android.app.fragments.ChatFragment", "members/com.brivivel.android.app.fragments.ChatFragment", false, ChatFragment.class);
  }

  @Override public void attach(Linker linker) {
    mSocialProvider = (Binding<SocialProvider>) linker.requestBinding("com.brivivel.android.app.providers.SocialProvider", ChatFragment.class, getClass().getClassLoader());
    mMapper = (Binding<ObjectMapper>) linker.requestBinding("com.fasterxml.jackson.databind.ObjectMapper", ChatFragment.class, getClass().getClassLoader());
    mReactiveDataFacade = (Binding<ReactiveDataFacade>) linker.requestBinding("com.brivivel.android.app.providers.ReactiveDataFacade", ChatFragment.class, getClass().getClassLoader());
    mKeenHelper = (Binding<KeenHelper>) linker.requestBinding("com.brivivel.android.app.keen.KeenHelper", ChatFragment.class, getClass().getClassLoader());
    // The "members/" prefix asks for the parent class's field-injection binding rather than a
    // provider that constructs a BaseAppFragment.
    supertype = (Binding<BaseAppFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseAppFragment", ChatFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * All five bindings go into injectMembersBindings and none into getBindings, because the
   * fragment is built with its no-argument constructor and receives everything through fields.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mSocialProvider);
    injectMembersBindings.add(mMapper);
    injectMembersBindings.add(mReactiveDataFacade);
    injectMembersBindings.add(mKeenHelper);
    injectMembersBindings.add(supertype);
  }

  @Override public ChatFragment get() {
    ChatFragment result = new ChatFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(ChatFragment object) {
    object.mSocialProvider = mSocialProvider.get();
    object.mMapper = mMapper.get();
    object.mReactiveDataFacade = mReactiveDataFacade.get();
    object.mKeenHelper = mKeenHelper.get();
    // Parent injection runs after this class's own fields are set, so BaseAppFragment's injected
    // fields are filled too.
    supertype.injectMembers(object);
  }

  }
