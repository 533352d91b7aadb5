package com.brivivel.android.app.fragments;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binding that creates {@link AdsGalleryFragment} instances and injects their members.
 */
public final class AdsGalleryFragment$$InjectAdapter extends Binding<AdsGalleryFragment> implements MembersInjector<AdsGalleryFragment>, Provider<AdsGalleryFragment> {
  /**
   * Both bindings stay null until attach links them.
   */
  private Binding<ObjectMapper> objectMapper;
  private Binding<BaseAppFragment> supertype;

  public AdsGalleryFragment$$InjectAdapter() {
    // NOT_SINGLETON means every get() builds a new fragment.
    super("com.brivivel.android.app.fragments.AdsGalleryFragment", "members/com.brivivel.android.app.fragments.AdsGalleryFragment", NOT_SINGLETON, AdsGalleryFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    objectMapper = (Binding<ObjectMapper>) linker.requestBinding("com.fasterxml.jackson.databind.ObjectMapper", AdsGalleryFragment.class, getClass().getClassLoader());
    // Requested as a members binding, so fields declared on BaseAppFragment are injected as well.
    supertype = (Binding<BaseAppFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseAppFragment", AdsGalleryFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(objectMapper);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-injected instance of this {@code @Inject}-annotated
   * class.
   */
  @Override
  public AdsGalleryFragment get() {
    AdsGalleryFragment result = new AdsGalleryFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject}-annotated fields in the given instance,
   * as well as any supertype fields.
   */
  @Override
  public void injectMembers(AdsGalleryFragment object) {
    // The fragment's own field is set first, then the supertype fills the inherited fields.
    object.objectMapper = objectMapper.get();
    supertype.injectMembers(object);
  }

}
