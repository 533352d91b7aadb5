package com.brivivel.android.app.fragments.guide;

import com.brivivel.android.app.fragments.base.SearchableFeatureFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<SpeakersFragment>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the Dagger-managed dependencies via a
 *     {@link MembersInjector MembersInjector&lt;SpeakersFragment&gt;}.
 * <li>Providing Dagger-created instances via a
 *     {@code Provider<SpeakersFragment>}.
 * </ul>
 */
public final class SpeakersFragment$$InjectAdapter extends Binding<SpeakersFragment>
    implements Provider<SpeakersFragment>, MembersInjector<SpeakersFragment> {
  private Binding<SearchableFeatureFragment> supertype;

  public SpeakersFragment$$InjectAdapter() {
    super("com.brivivel.android.app.fragments.guide.SpeakersFragment", "members/com.brivivel.android.app.fragments.guide.SpeakersFragment", false, SpeakersFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    supertype = (Binding<SearchableFeatureFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.SearchableFeatureFragment", SpeakersFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<SpeakersFragment>}.
   */
  @Override
  public SpeakersFragment get() {
    SpeakersFragment result = new SpeakersFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code MembersInjector<SpeakersFragment>}.
   */
  @Override
  public void injectMembers(SpeakersFragment object) {
    supertype.injectMembers(object);
  }

}
