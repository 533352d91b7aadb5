package com.brivivel.android.app.fragments.guide;

import com.brivivel.android.app.fragments.base.BaseTaggableFeatureItemDetailsFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<ExhibitorDetailsFragment>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the Dagger-managed dependencies via a
 *     {@link MembersInjector MembersInjector&lt;ExhibitorDetailsFragment&gt;}.
 * <li>Providing Dagger-created instances via a
 *     {@code Provider<ExhibitorDetailsFragment>}.
 * </ul>
 */
public final class ExhibitorDetailsFragment$$InjectAdapter extends Binding<ExhibitorDetailsFragment>
    implements Provider<ExhibitorDetailsFragment>, MembersInjector<ExhibitorDetailsFragment> {
  private Binding<BaseTaggableFeatureItemDetailsFragment> supertype;

  public ExhibitorDetailsFragment$$InjectAdapter() {
    super("com.brivivel.android.app.fragments.guide.ExhibitorDetailsFragment", "members/com.brivivel.android.app.fragments.guide.ExhibitorDetailsFragment", false, ExhibitorDetailsFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    supertype = (Binding<BaseTaggableFeatureItemDetailsFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseTaggableFeatureItemDetailsFragment", ExhibitorDetailsFragment.class, getClass().getClassLoader(), false, true);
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
   * {@code Provider<ExhibitorDetailsFragment>}.
   */
  @Override
  public ExhibitorDetailsFragment get() {
    ExhibitorDetailsFragment result = new ExhibitorDetailsFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code MembersInjector<ExhibitorDetailsFragment>}.
   */
  @Override
  public void injectMembers(ExhibitorDetailsFragment object) {
    supertype.injectMembers(object);
  }

}
