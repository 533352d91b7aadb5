package com.brivivel.android.app.fragments.create_post;

import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.providers.timeline.LocalTimelineManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link Binding} to perform injection for the {@link EditMessageFragment} class.
 */
public final class EditMessageFragment$$InjectAdapter
    extends Binding<EditMessageFragment> implements MembersInjector<EditMessageFragment>, Provider<EditMessageFragment> {
  private Binding<SocialProvider> mSocialProvider;
  private Binding<ReactiveDataFacade> mReactiveDataFacade;
  private Binding<LocalTimelineManager> mLocalTimelineManager;
  private Binding<BasePostFragment> supertype;

  public EditMessageFragment$$InjectAdapter() {
    // The first key is the provider key and the second is the members-injection key. Both use the
    // fully qualified class name.
    super("com.brivivel.android.app.fragments.create_post.EditMessageFragment", "members/com.brivivel.android.app.fragments.create_post.EditMessageFragment", false, com.brivivel.android.app.fragments.create_post.EditMessageFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mSocialProvider = (Binding<SocialProvider>) linker.requestBinding("com.brivivel.android.app.providers.SocialProvider", EditMessageFragment.class, getClass().getClassLoader());
    mReactiveDataFacade = (Binding<ReactiveDataFacade>) linker.requestBinding("com.brivivel.android.app.providers.ReactiveDataFacade", EditMessageFragment.class, getClass().getClassLoader());
    mLocalTimelineManager = (Binding<LocalTimelineManager>) linker.requestBinding("com.brivivel.android.app.providers.timeline.LocalTimelineManager", EditMessageFragment.class, getClass().getClassLoader());
    // The members key of BasePostFragment is linked here so that the fields the superclass injects
    // get filled too.
    supertype = (Binding<BasePostFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.create_post.BasePostFragment", EditMessageFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies for the object graph.
   *
   * @param getBindings is a set that this method will add the dependencies to.
   * @param injectMembersBindings is a set that this method will add the injectMembers
   *     dependencies to.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into the members set. None goes into getBindings, because the instance
    // is built with its no-argument constructor.
    injectMembersBindings.add(mSocialProvider);
    injectMembersBindings.add(mReactiveDataFacade);
    injectMembersBindings.add(mLocalTimelineManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public EditMessageFragment get() {
    // The fragment is created with its no-argument constructor and then has its fields injected.
    EditMessageFragment result = new EditMessageFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@link javax.inject.Inject @Inject} annotated fields in the given instance,
   * <i>and</i> all of its superclasses.
   * <p>
   * If an exception is thrown, the state of the instance and its superclasses is undefined.
   */
  @Override
  public void injectMembers(EditMessageFragment object) {
    object.mSocialProvider = mSocialProvider.get();
    object.mReactiveDataFacade = mReactiveDataFacade.get();
    object.mLocalTimelineManager = mLocalTimelineManager.get();
    // This class's own fields are set first, then the superclass's.
    supertype.injectMembers(object);
  }

}
