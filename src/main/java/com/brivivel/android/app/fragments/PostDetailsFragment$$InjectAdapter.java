/*
 * Dagger binding that both creates and field-injects PostDetailsFragment. attach looks up by key
 * the bindings for the four injected fields and the members-only binding of BaseAppFragment.
 * getDependencies reports all five to the linker. get builds a fragment with the no-argument
 * constructor and hands it to injectMembers, which fills the four fields and then lets the
 * superclass binding inject the inherited ones. attach has to run before get or injectMembers,
 * because every binding field stays null until it does.
 */
package com.brivivel.android.app.fragments;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.FlowUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class PostDetailsFragment$$InjectAdapter extends Binding<PostDetailsFragment> implements Provider<PostDetailsFragment>, MembersInjector<PostDetailsFragment> {
  private Binding<SocialProvider> mSocialProvider;
  private Binding<ReactiveDataFacade> mReactiveDataFacade;
  private Binding<KeenHelper> mKeenHelper;
  private Binding<FlowUtils> mFlowUtils;
  private Binding<BaseAppFragment> supertype;

  public PostDetailsFragment$$InjectAdapter() {
    // The provision key is the plain class name and the members key carries the "members/" prefix;
    // false marks the binding as not a singleton.
    super("com.brivivel.android.app.fragments.PostDetailsFragment", "members/com.brivivel.android.app.fragments.PostDetailsFragment", false, PostDetailsFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mSocialProvider = (Binding<SocialProvider>) linker.requestBinding("com.brivivel.android.app.providers.SocialProvider", PostDetailsFragment.class, getClass().getClassLoader());
    mReactiveDataFacade = (Binding<ReactiveDataFacade>) linker.requestBinding("com.brivivel.android.app.providers.ReactiveDataFacade", PostDetailsFragment.class, getClass().getClassLoader());
    mKeenHelper = (Binding<KeenHelper>) linker.requestBinding("com.brivivel.android.app.keen.KeenHelper", PostDetailsFragment.class, getClass().getClassLoader());
    mFlowUtils = (Binding<FlowUtils>) linker.requestBinding("com.brivivel.android.app.utils.FlowUtils", PostDetailsFragment.class, getClass().getClassLoader());
    // The "members/" key asks only for field injection of BaseAppFragment, not for a way to
    // construct it.
    supertype = (Binding<BaseAppFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseAppFragment", PostDetailsFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All five go into the members set and none into getBindings, since get needs nothing beyond
    // what injectMembers needs.
    injectMembersBindings.add(mSocialProvider);
    injectMembersBindings.add(mReactiveDataFacade);
    injectMembersBindings.add(mKeenHelper);
    injectMembersBindings.add(mFlowUtils);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PostDetailsFragment get() {
    PostDetailsFragment result = new PostDetailsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PostDetailsFragment object) {
    object.mSocialProvider = mSocialProvider.get();
    object.mReactiveDataFacade = mReactiveDataFacade.get();
    object.mKeenHelper = mKeenHelper.get();
    object.mFlowUtils = mFlowUtils.get();
    // Superclass fields are injected after this class's own four, on the same object.
    supertype.injectMembers(object);
  }

}
