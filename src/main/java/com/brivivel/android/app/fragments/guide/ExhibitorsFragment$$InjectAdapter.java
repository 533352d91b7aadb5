package com.brivivel.android.app.fragments.guide;

import com.brivivel.android.app.fragments.base.SearchableFeatureFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<ExhibitorsFragment>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the Dagger-managed dependencies via a
 *     {@link MembersInjector MembersInjector&lt;ExhibitorsFragment&gt;}.
 * <li>Providing Dagger-created instances via a
 *     {@code Provider<ExhibitorsFragment>}.
 * </ul>
 */
public final class ExhibitorsFragment$$InjectAdapter extends Binding<ExhibitorsFragment>
    implements Provider<ExhibitorsFragment>, MembersInjector<ExhibitorsFragment> {
  private Binding<SearchableFeatureFragment> supertype;

  public ExhibitorsFragment$$InjectAdapter() {
    super("com.brivivel.android.app.fragments.guide.ExhibitorsFragment", "members/com.brivivel.android.app.fragments.guide.ExhibitorsFragment", false, ExhibitorsFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    supertype = (Binding<SearchableFeatureFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.SearchableFeatureFragment", ExhibitorsFragment.class, getClass().getClassLoader(), false, true);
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
   * {@code Provider<ExhibitorsFragment>}.
   */
  @Override
  public ExhibitorsFragment get() {
    ExhibitorsFragment result = new ExhibitorsFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code MembersInjector<ExhibitorsFragment>}.
   */
  @Override
  public void injectMembers(ExhibitorsFragment object) {
    supertype.injectMembers(object);
  }

}
