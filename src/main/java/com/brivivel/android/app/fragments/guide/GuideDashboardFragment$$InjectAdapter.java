package com.brivivel.android.app.fragments.guide;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.HoustonProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that builds GuideDashboardFragment with its no-arg constructor, then injects
 * mHoustonProvider and the BaseAppFragment members.
 */
public final class GuideDashboardFragment$$InjectAdapter extends Binding<GuideDashboardFragment> implements Provider<GuideDashboardFragment>, MembersInjector<GuideDashboardFragment> {
  private Binding<HoustonProvider> mHoustonProvider;
  private Binding<BaseAppFragment> supertype;

  public GuideDashboardFragment$$InjectAdapter() {
    // Arguments are the provide key, the members key, false for a non-singleton binding, and the
    // class requesting it.
    super("com.brivivel.android.app.fragments.guide.GuideDashboardFragment", "members/com.brivivel.android.app.fragments.guide.GuideDashboardFragment", false, GuideDashboardFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mHoustonProvider = (Binding<HoustonProvider>) linker.requestBinding("com.brivivel.android.app.providers.HoustonProvider", GuideDashboardFragment.class, getClass().getClassLoader());
    // The members/ key pulls in BaseAppFragment field injection, so inherited @Inject fields are
    // also filled.
    supertype = (Binding<BaseAppFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseAppFragment", GuideDashboardFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graphs.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both entries are members-injection dependencies. No constructor dependencies exist.
    injectMembersBindings.add(mHoustonProvider);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-initialized instance of {@code GuideDashboardFragment}, injecting its
   * dependencies.
   */
  @Override
  public GuideDashboardFragment get() {
    GuideDashboardFragment result = new GuideDashboardFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependencies into the fields and methods of {@code instance}.
   */
  @Override
  public void injectMembers(GuideDashboardFragment object) {
    // attach must have run first, or these bindings are still null. The own field is set before
    // the supertype's.
    object.mHoustonProvider = mHoustonProvider.get();
    supertype.injectMembers(object);
  }

}
