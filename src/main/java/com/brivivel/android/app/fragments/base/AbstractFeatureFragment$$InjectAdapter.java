package com.brivivel.android.app.fragments.base;

import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.repository.HelperRepository;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A class providing injection for {@link AbstractFeatureFragment}.
 */
public final class AbstractFeatureFragment$$InjectAdapter extends Binding<AbstractFeatureFragment> implements MembersInjector<AbstractFeatureFragment> {

	private Binding<HoustonProvider> mHoustonProvider;
	private Binding<String> mBriefcaseEventId;
	private Binding<HelperRepository> mHelperRepository;

	private Binding<SearchableFragment> supertype;

	public AbstractFeatureFragment$$InjectAdapter() {
		// There is no provide key, so this binding only fills fields of an existing instance and
		// never constructs one.
		super(null, "members/com.brivivel.android.app.fragments.base.AbstractFeatureFragment", false, AbstractFeatureFragment.class);
	}

	/**
	* Get the generated {@link Binding}s, and declare that we depend on them.
	*/
	@Override
	public void attach(Linker linker) {
		mHoustonProvider = (Binding<HoustonProvider>) linker.requestBinding("com.brivivel.android.app.providers.HoustonProvider", AbstractFeatureFragment.class, AbstractFeatureFragment$$InjectAdapter.class.getClassLoader());
		// The key carries the qualifier, so only a String bound under BriefcaseEventId satisfies
		// it, not any String.
		mBriefcaseEventId = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.BriefcaseEventId()/java.lang.String", AbstractFeatureFragment.class, AbstractFeatureFragment$$InjectAdapter.class.getClassLoader());
		mHelperRepository = (Binding<HelperRepository>) linker.requestBinding("com.brivivel.android.app.repository.HelperRepository", AbstractFeatureFragment.class, AbstractFeatureFragment$$InjectAdapter.class.getClassLoader());

		// Lets SearchableFragment's own fields be injected too. SearchableFragment is not required
		// to declare injections of its own.
		supertype = (Binding<SearchableFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.SearchableFragment", AbstractFeatureFragment.class, AbstractFeatureFragment$$InjectAdapter.class.getClassLoader(), false, true);
	}

	/**
	* Adds the bindings this object injects to the injection set.
	* 
	* @param getBindings the set of provided bindings.
	* @param injectBindings the set of bindings needed for injection.
	*/
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectBindings) {
		// Every binding used in injectMembers is listed here, so the graph checks them before
		// injection runs.
		injectBindings.add(mHoustonProvider);
		injectBindings.add(mBriefcaseEventId);
		injectBindings.add(mHelperRepository);

		injectBindings.add(supertype);
	}

	/**
	* Assign the dependent bindings from the 
	* {@link #attach} stage to the actual fields in the target {@code Object}.
	* 
	* @param object the {@link AbstractFeatureFragment} to be injected with it's dependencies.
	*/
	@Override
	public void injectMembers(AbstractFeatureFragment object) {
		object.mHoustonProvider = mHoustonProvider.get();
		object.mBriefcaseEventId = mBriefcaseEventId.get();
		object.mHelperRepository = mHelperRepository.get();

		// Superclass fields are filled after this class's own fields.
		supertype.injectMembers(object);
	}
}
