/*
 * Dagger binding that builds LikesListFragment instances and fills their injected fields. The
 * linker calls attach first to resolve one binding per dependency plus the BaseAppFragment members
 * binding. getDependencies then reports all of them as member-injection dependencies. After that,
 * get or injectMembers reads each binding and assigns the fragment's package-visible fields before
 * handing off to the superclass injector.
 */
package com.brivivel.android.app.fragments;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.repository.HelperRepository;
import com.brivivel.android.app.utils.FlowUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class LikesListFragment$$InjectAdapter extends Binding<LikesListFragment>
    implements MembersInjector<LikesListFragment>, Provider<LikesListFragment> {
  private Binding<ReactiveDataFacade> mReactiveDataFacade;
  /**
   * Keyed with the BriefcaseEventId qualifier, so it resolves to the String bound under that
   * annotation and not to a plain String binding.
   */
  private Binding<String> mBriefcaseEventId;
  private Binding<HelperRepository> mHelperRepository;
  private Binding<SocialProvider> mSocialProvider;
  private Binding<FlowUtils> mFlowUtils;
  /**
   * Members-only binding for BaseAppFragment, used to inject the fields declared by the
   * superclass.
   */
  private Binding<BaseAppFragment> supertype;

  /**
   * The provide key is the class name and the members key adds the members/ prefix; false marks
   * the binding as not a singleton, so each get call builds a new fragment.
   */
  public LikesListFragment$$InjectAdapter() {
    super("com.brivivel.android.app.fragments.LikesListFragment", "members/com.brivivel.android.app.fragments.LikesListFragment", false, LikesListFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Every request is made on behalf of LikesListFragment through this adapter's class loader;
    // the fields stay null until attach runs, so get and injectMembers depend on it having been
    // called first.
    mReactiveDataFacade = (Binding<ReactiveDataFacade>) linker.requestBinding("com.brivivel.android.app.providers.ReactiveDataFacade", LikesListFragment.class, getClass().getClassLoader());
    mBriefcaseEventId = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.BriefcaseEventId()/java.lang.String", LikesListFragment.class, getClass().getClassLoader());
    mHelperRepository = (Binding<HelperRepository>) linker.requestBinding("com.brivivel.android.app.repository.HelperRepository", LikesListFragment.class, getClass().getClassLoader());
    mSocialProvider = (Binding<SocialProvider>) linker.requestBinding("com.brivivel.android.app.providers.SocialProvider", LikesListFragment.class, getClass().getClassLoader());
    mFlowUtils = (Binding<FlowUtils>) linker.requestBinding("com.brivivel.android.app.utils.FlowUtils", LikesListFragment.class, getClass().getClassLoader());
    // Requested by members key with mustHaveInjections false, so BaseAppFragment may lack
    // injectable fields of its own without failing linking.
    supertype = (Binding<BaseAppFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseAppFragment", LikesListFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * getBindings stays empty because construction takes no arguments; every dependency, the
   * superclass members included, is needed only for field injection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mReactiveDataFacade);
    injectMembersBindings.add(mBriefcaseEventId);
    injectMembersBindings.add(mHelperRepository);
    injectMembersBindings.add(mSocialProvider);
    injectMembersBindings.add(mFlowUtils);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LikesListFragment get() {
    LikesListFragment result = new LikesListFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LikesListFragment object) {
    object.mReactiveDataFacade = mReactiveDataFacade.get();
    object.mBriefcaseEventId = mBriefcaseEventId.get();
    object.mHelperRepository = mHelperRepository.get();
    object.mSocialProvider = mSocialProvider.get();
    object.mFlowUtils = mFlowUtils.get();
    // Runs after the subclass fields are set, so BaseAppFragment's own injected fields are filled
    // last.
    supertype.injectMembers(object);
  }

}
