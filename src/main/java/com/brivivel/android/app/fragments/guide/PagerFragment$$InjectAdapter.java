/*
 * Dagger 1 binding that creates a PagerFragment and fills its injected members. attach must run
 * before getDependencies, get or injectMembers, because it resolves the two bindings those methods
 * read. get builds the fragment with its no-argument constructor and then injects it.
 * injectMembers sets mHoustonProvider and then passes the fragment to the SearchableFragment
 * members binding, so the superclass fields are injected as well.
 */
package com.brivivel.android.app.fragments.guide;

import com.brivivel.android.app.fragments.base.SearchableFragment;
import com.brivivel.android.app.providers.HoustonProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link PagerFragment}'s members.
 */
public final class PagerFragment$$InjectAdapter extends Binding<PagerFragment>
		implements MembersInjector<PagerFragment>, Provider<PagerFragment> {
	/**
	 * Both bindings stay null until attach has run.
	 */
	private Binding<HoustonProvider> mHoustonProvider;
	private Binding<SearchableFragment> supertype;

	public PagerFragment$$InjectAdapter() {
		// The provide key carries the type parameters, while the members key is the plain class
		// name; false marks the binding as not a singleton.
		super("com.brivivel.android.app.fragments.guide.PagerFragment<Z, T>",
				"members/com.brivivel.android.app.fragments.guide.PagerFragment", false, PagerFragment.class);
	}

	@Override
	public void attach(Linker linker) {
		mHoustonProvider = (Binding<HoustonProvider>) linker.requestBinding("com.brivivel.android.app.providers.HoustonProvider",
				PagerFragment.class, getClass().getClassLoader());
		// The trailing false and true request the superclass members binding with
		// mustHaveInjections off and the library flag on.
		supertype = (Binding<SearchableFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.SearchableFragment",
				PagerFragment.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembers) {
		// Both are member-injection dependencies; the fragment has no constructor arguments, so
		// nothing is added to the get set.
		injectMembers.add(mHoustonProvider);
		injectMembers.add(supertype);
	}

	@Override
	public PagerFragment get() {
		final PagerFragment fragment = new PagerFragment();
		injectMembers(fragment);
		return fragment;
	}

	/** Sets the members in the target fragment. */
	@Override
	public void injectMembers(PagerFragment fragment) {
		fragment.mHoustonProvider = mHoustonProvider.get();
		supertype.injectMembers(fragment);
	}
}
