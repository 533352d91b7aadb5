/*
 * Dagger binding that builds a SearchFragment and fills its injected fields. The linker first
 * calls attach to resolve bindings for the data facade, the qualified event id string and the
 * SearchableFragment members. getDependencies then reports those bindings, and get or
 * injectMembers reads each one into the target's fields.
 */
package com.brivivel.android.app.fragments.slidingmenu;

import com.brivivel.android.app.fragments.base.SearchableFragment;
import com.brivivel.android.app.providers.ReactiveDataFacade;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link com.brivivel.android.app.fragments.slidingmenu.SearchFragment}
 */
public final class SearchFragment$$InjectAdapter extends Binding<SearchFragment> implements MembersInjector<SearchFragment>, Provider<SearchFragment> {
  private Binding<ReactiveDataFacade> mReactiveDataFacade;
  private Binding<String> mBriefcaseEventId;
  private Binding<com.brivivel.android.app.fragments.base.SearchableFragment> supertype;

  public SearchFragment$$InjectAdapter() {
    // Passes the fragment's provide key and members key; false marks it as not a singleton, so
    // each get builds a new instance.
    super("com.brivivel.android.app.fragments.slidingmenu.SearchFragment", "members/com.brivivel.android.app.fragments.slidingmenu.SearchFragment", false, SearchFragment.class);
  }

  @Override public void attach(Linker linker) {
    mReactiveDataFacade = (Binding<ReactiveDataFacade>) linker.requestBinding("com.brivivel.android.app.providers.ReactiveDataFacade", SearchFragment.class, getClass().getClassLoader());
    // The key carries the BriefcaseEventId qualifier, so only a String bound with that annotation
    // matches.
    mBriefcaseEventId = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.BriefcaseEventId()/java.lang.String", SearchFragment.class, getClass().getClassLoader());
    supertype = (Binding<SearchableFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.SearchableFragment", SearchFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go to the members set and none to the get set, since the no-argument constructor
    // needs nothing injected.
    injectMembersBindings.add(mReactiveDataFacade);
    injectMembersBindings.add(mBriefcaseEventId);
    injectMembersBindings.add(supertype);
  }

  @Override public SearchFragment get() {
    SearchFragment result = new SearchFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(SearchFragment object) {
    object.mReactiveDataFacade = mReactiveDataFacade.get();
    object.mBriefcaseEventId = mBriefcaseEventId.get();
    supertype.injectMembers(object);
  }

}
