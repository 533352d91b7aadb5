/*
 * Connects SendMessageFragment to the dependency graph. attach must run first: it looks up
 * bindings for the four injected fields and the superclass members binding. getDependencies
 * reports those five lookups. get builds a fragment and injects it, and injectMembers fills an
 * existing fragment field by field before passing it to the superclass binding. The binding is not
 * a singleton, so each get call returns a new fragment.
 */
package com.brivivel.android.app.fragments.create_post;

import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.providers.timeline.LocalTimelineManager;
import com.brivivel.android.app.utils.FlowUtils;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Acts as the fragment's binding, its members injector and its provider at once, so one object
 * answers both the provide key and the members key.
 */
public final class SendMessageFragment$$InjectAdapter extends Binding<SendMessageFragment> implements MembersInjector<SendMessageFragment>,Provider<SendMessageFragment> {
  private Binding<SocialProvider> mSocialProvider;
  private Binding<ObjectMapper> mObjectMapper;
  private Binding<FlowUtils> mFlowUtils;
  private Binding<LocalTimelineManager> mLocalTimelineManager;
  /**
   * Members-only binding for BasePostFragment. It injects the inherited fields and never
   * constructs an object.
   */
  private Binding<BasePostFragment> supertype;

  /**
   * The arguments are the provide key, the members key, the singleton flag (false) and the class
   * that requires the binding.
   */
  public SendMessageFragment$$InjectAdapter() {
    super("com.brivivel.android.app.fragments.create_post.SendMessageFragment", "members/com.brivivel.android.app.fragments.create_post.SendMessageFragment", false, com.brivivel.android.app.fragments.create_post.SendMessageFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    // Every binding field stays null until this runs. If get or injectMembers is called before
    // linking, it fails with a NullPointerException.
    mSocialProvider = (Binding<SocialProvider>) linker.requestBinding("com.brivivel.android.app.providers.SocialProvider", com.brivivel.android.app.fragments.create_post.SendMessageFragment.class, getClass().getClassLoader());
    mObjectMapper = (Binding<ObjectMapper>) linker.requestBinding("com.fasterxml.jackson.databind.ObjectMapper", com.brivivel.android.app.fragments.create_post.SendMessageFragment.class, getClass().getClassLoader());
    mFlowUtils = (Binding<FlowUtils>) linker.requestBinding("com.brivivel.android.app.utils.FlowUtils", com.brivivel.android.app.fragments.create_post.SendMessageFragment.class, getClass().getClassLoader());
    mLocalTimelineManager = (Binding<LocalTimelineManager>) linker.requestBinding("com.brivivel.android.app.providers.timeline.LocalTimelineManager", com.brivivel.android.app.fragments.create_post.SendMessageFragment.class, getClass().getClassLoader());
    // Requested by its members key, so it covers only field injection on the superclass.
    supertype = (Binding<BasePostFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.create_post.BasePostFragment", com.brivivel.android.app.fragments.create_post.SendMessageFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * All five bindings go to the members set and none to the get set, because the fragment is built
   * with its no-argument constructor and has no constructor injection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mSocialProvider);
    injectMembersBindings.add(mObjectMapper);
    injectMembersBindings.add(mFlowUtils);
    injectMembersBindings.add(mLocalTimelineManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SendMessageFragment get() {
    // A fragment built here has no arguments Bundle. newInstance is the path that sets one.
    SendMessageFragment result = new SendMessageFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SendMessageFragment object) {
    // Fills this class's own fields first, then lets the superclass binding fill the fields
    // declared in BasePostFragment.
    object.mSocialProvider = mSocialProvider.get();
    object.mObjectMapper = mObjectMapper.get();
    object.mFlowUtils = mFlowUtils.get();
    object.mLocalTimelineManager = mLocalTimelineManager.get();
    supertype.injectMembers(object);
  }
}
