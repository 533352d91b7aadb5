/*
 * Supplies Dagger's object graph with a binding that builds TwitterQueryFragment instances and
 * fills their injected fields. attach looks up bindings by key for the three field types and for
 * the members binding of BaseQueryFragment. getDependencies reports all four as members-injection
 * dependencies. get builds a fragment with the no-argument constructor and hands it to
 * injectMembers, which sets the three fields and then runs the superclass's member injection.
 * attach must run before get or injectMembers, because both read the bindings it stores.
 */
package com.brivivel.android.app.fragments.guide;

import com.brivivel.android.app.fragments.base.BaseQueryFragment;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.FlowUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class TwitterQueryFragment$$InjectAdapter extends Binding<TwitterQueryFragment>
        implements MembersInjector<TwitterQueryFragment>, Provider<TwitterQueryFragment> {
  private Binding<FlowUtils> mFlowUtils;
  private Binding<ReactiveDataFacade> mReactiveDataFacade;
  private Binding<AppMetadataHelper> mAppMetadataHelper;
  private Binding<BaseQueryFragment> supertype;

  public TwitterQueryFragment$$InjectAdapter() {
    // The first key is for providing the type and the second, with the members/ prefix, is for
    // field injection; false marks the binding as not a singleton.
    super("com.brivivel.android.app.fragments.guide.TwitterQueryFragment", "members/com.brivivel.android.app.fragments.guide.TwitterQueryFragment", false, TwitterQueryFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mFlowUtils = (Binding<FlowUtils>) linker.requestBinding("com.brivivel.android.app.utils.FlowUtils", TwitterQueryFragment.class, getClass().getClassLoader());
    mReactiveDataFacade = (Binding<ReactiveDataFacade>) linker.requestBinding("com.brivivel.android.app.providers.ReactiveDataFacade", TwitterQueryFragment.class, getClass().getClassLoader());
    mAppMetadataHelper = (Binding<AppMetadataHelper>) linker.requestBinding("com.brivivel.android.app.utils.AppMetadataHelper", TwitterQueryFragment.class, getClass().getClassLoader());
    // The members/ key asks only for BaseQueryFragment's field injection, not for a way to
    // construct one; the trailing flags are passed to Dagger's linker for this supertype request.
    supertype = (Binding<BaseQueryFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseQueryFragment", TwitterQueryFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four bindings go into the members-injection set and none into getBindings, because the
    // fragment is built with a constructor that takes no parameters.
    injectMembersBindings.add(mFlowUtils);
    injectMembersBindings.add(mReactiveDataFacade);
    injectMembersBindings.add(mAppMetadataHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public TwitterQueryFragment get() {
    TwitterQueryFragment result = new TwitterQueryFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TwitterQueryFragment object) {
    object.mFlowUtils = mFlowUtils.get();
    object.mReactiveDataFacade = mReactiveDataFacade.get();
    object.mAppMetadataHelper = mAppMetadataHelper.get();
    // Superclass fields are filled last, after this class's own three fields.
    supertype.injectMembers(object);
  }

}
