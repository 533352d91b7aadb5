/*
 * Creates MapListFragment instances and fills their injected fields for the Dagger object graph.
 * attach looks up three bindings by key from the Linker: the String qualified with
 * BriefcaseEventId, HelperRepository, and the member injector of SearchableFragment.
 * getDependencies reports all three as member-injection dependencies, so the graph knows what this
 * type needs. get and injectMembers work only after attach has run, because the binding fields
 * stay null until then.
 */
package com.brivivel.android.app.fragments.guide;

import com.brivivel.android.app.fragments.base.SearchableFragment;
import com.brivivel.android.app.repository.HelperRepository;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class MapListFragment$$InjectAdapter extends Binding<MapListFragment> implements MembersInjector<MapListFragment>, Provider<MapListFragment> {
  private Binding<String> mBriefcaseEventId;
  private Binding<HelperRepository> mHelperRepository;
  private Binding<SearchableFragment> supertype;

  public MapListFragment$$InjectAdapter() {
    // The arguments are the provide key, the members key, false for a non-singleton binding, and
    // the class that requires it.
    super("com.brivivel.android.app.fragments.guide.MapListFragment", "members/com.brivivel.android.app.fragments.guide.MapListFragment", false, MapListFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    mBriefcaseEventId = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.BriefcaseEventId()/java.lang.String", MapListFragment.class, getClass().getClassLoader());
    mHelperRepository = (Binding<HelperRepository>) linker.requestBinding("com.brivivel.android.app.repository.HelperRepository", MapListFragment.class, getClass().getClassLoader());
    // The "members/" key requests only the field injector of the superclass, not a provider of
    // SearchableFragment instances.
    supertype = (Binding<SearchableFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.SearchableFragment", MapListFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to retrieve bindings for a type's dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mBriefcaseEventId);
    injectMembersBindings.add(mHelperRepository);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MapListFragment get() {
    // The no-argument constructor is used, then every field is injected before the fragment is
    // handed out.
    MapListFragment result = new MapListFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MapListFragment object) {
    object.mBriefcaseEventId = mBriefcaseEventId.get();
    object.mHelperRepository = mHelperRepository.get();
    // The superclass injector runs last, so fields declared in SearchableFragment are filled on
    // the same instance.
    supertype.injectMembers(object);
  }

}
