package com.brivivel.android.app.fragments.profiles;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.FlowUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A per-type injector supporting both field and method injection.
 *
 */
public final class ProfileInformationFragment$$InjectAdapter extends Binding<ProfileInformationFragment> implements Provider<ProfileInformationFragment>, MembersInjector<ProfileInformationFragment> {
  private Binding<ReactiveDataFacade> mReactiveDataFacade;
  private Binding<FlowUtils> mFlowUtils;
  private Binding<BaseAppFragment> supertype;

  public ProfileInformationFragment$$InjectAdapter() {
    // The first key identifies the fragment binding and the "members/" key its field injection.
    // NOT_SINGLETON means every get() builds a new fragment.
    super("com.brivivel.android.app.fragments.profiles.ProfileInformationFragment", "members/com.brivivel.android.app.fragments.profiles.ProfileInformationFragment", NOT_SINGLETON, ProfileInformationFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mReactiveDataFacade = (Binding<ReactiveDataFacade>) linker.requestBinding("com.brivivel.android.app.providers.ReactiveDataFacade", ProfileInformationFragment.class, getClass().getClassLoader());
    mFlowUtils = (Binding<FlowUtils>) linker.requestBinding("com.brivivel.android.app.utils.FlowUtils", ProfileInformationFragment.class, getClass().getClassLoader());
    // The supertype is requested by its members key, so BaseAppFragment's own injected fields are
    // filled for this instance too.
    supertype = (Binding<BaseAppFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseAppFragment", ProfileInformationFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mReactiveDataFacade);
    injectMembersBindings.add(mFlowUtils);
    // All three are members-injection dependencies only. get() uses the no-arg constructor, so
    // nothing is needed for construction.
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<ProfileInformationFragment>}.
   */
  @Override
  public ProfileInformationFragment get() {
    // A fresh instance goes through the same injectMembers path used for instances the framework
    // creates.
    ProfileInformationFragment result = new ProfileInformationFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code MembersInjector<ProfileInformationFragment>}.
   */
  @Override
  public void injectMembers(ProfileInformationFragment object) {
    object.mReactiveDataFacade = mReactiveDataFacade.get();
    object.mFlowUtils = mFlowUtils.get();
    // This class's fields are set first, then the superclass's fields through the supertype
    // binding.
    supertype.injectMembers(object);
  }

}
