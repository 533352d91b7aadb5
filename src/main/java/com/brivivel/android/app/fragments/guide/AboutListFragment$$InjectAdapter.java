package com.brivivel.android.app.fragments.guide;

import com.brivivel.android.app.fragments.base.SearchableFeatureFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<AboutListFragment>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the Dagger-managed dependencies via a
 *     {@link MembersInjector MembersInjector&lt;AboutListFragment&gt;}.
 * <li>Providing Dagger-created instances via a
 *     {@code Provider<AboutListFragment>}.
 * </ul>
 */
public final class AboutListFragment$$InjectAdapter extends Binding<AboutListFragment>
    implements Provider<AboutListFragment>, MembersInjector<AboutListFragment> {
  private Binding<SearchableFeatureFragment> supertype;

  public AboutListFragment$$InjectAdapter() {
    super("com.brivivel.android.app.fragments.guide.AboutListFragment", "members/com.brivivel.android.app.fragments.guide.AboutListFragment", false, AboutListFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    supertype = (Binding<SearchableFeatureFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.SearchableFeatureFragment", AboutListFragment.class, getClass().getClassLoader(), false, true);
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
   * {@code Provider<AboutListFragment>}.
   */
  @Override
  public AboutListFragment get() {
    AboutListFragment result = new AboutListFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code MembersInjector<AboutListFragment>}.
   */
  @Override
  public void injectMembers(AboutListFragment object) {
    supertype.injectMembers(object);
  }

}
