package com.brivivel.android.app.fragments.guide;

import com.brivivel.android.app.fragments.base.SearchableFeatureFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<SponsorsFragment>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the Dagger-managed dependencies via a
 *     {@link MembersInjector MembersInjector&lt;SponsorsFragment&gt;}.
 * <li>Providing Dagger-created instances via a
 *     {@code Provider<SponsorsFragment>}.
 * </ul>
 */
public final class SponsorsFragment$$InjectAdapter extends Binding<SponsorsFragment>
    implements Provider<SponsorsFragment>, MembersInjector<SponsorsFragment> {
  private Binding<SearchableFeatureFragment> supertype;

  public SponsorsFragment$$InjectAdapter() {
    super("com.brivivel.android.app.fragments.guide.SponsorsFragment", "members/com.brivivel.android.app.fragments.guide.SponsorsFragment", false, SponsorsFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    supertype = (Binding<SearchableFeatureFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.SearchableFeatureFragment", SponsorsFragment.class, getClass().getClassLoader(), false, true);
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
   * {@code Provider<SponsorsFragment>}.
   */
  @Override
  public SponsorsFragment get() {
    SponsorsFragment result = new SponsorsFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code MembersInjector<SponsorsFragment>}.
   */
  @Override
  public void injectMembers(SponsorsFragment object) {
    supertype.injectMembers(object);
  }

}
