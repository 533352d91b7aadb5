/*
 * Dagger 1 binding that supplies and fills `FeatureBookmarksFragment`. `attach` asks the `Linker`
 * for one binding per injected field, plus the members binding of `BaseAppFragment`.
 * `getDependencies` reports all of them as members-injection dependencies. `injectMembers` copies
 * each binding's current value into the matching fragment field and then hands the object to the
 * superclass binding. `attach` has to run before `get` or `injectMembers`, because until then
 * every binding field is null.
 */
package com.brivivel.android.app.fragments.bookmarks;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.repository.HelperRepository;
import com.brivivel.android.app.utils.AppMetadataHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class FeatureBookmarksFragment$$InjectAdapter extends Binding<FeatureBookmarksFragment>
  implements MembersInjector<FeatureBookmarksFragment>, Provider<FeatureBookmarksFragment> {
  private Binding<String> mBriefcaseEventId;
  private Binding<HoustonProvider> mHoustonProvider;
  private Binding<ReactiveDataFacade> mReactiveDataFacade;
  private Binding<AppMetadataHelper> mAppMetadataHelper;
  private Binding<HelperRepository> mHelperRepository;
  private Binding<BriefcaseHelper> briefcaseHelper;
  private Binding<BaseAppFragment> supertype;

  public FeatureBookmarksFragment$$InjectAdapter() {
    // The provide key is the class name, and the members key is the same name prefixed with
    // "members/". The false flag marks the binding as not a singleton, so each `get()` builds a
    // new fragment.
    super("com.brivivel.android.app.fragments.bookmarks.FeatureBookmarksFragment", "members/com.brivivel.android.app.fragments.bookmarks.FeatureBookmarksFragment", false, FeatureBookmarksFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    // The key carries the `@BriefcaseEventId` qualifier, so only a `String` bound with that
    // qualifier satisfies it, not just any `String`.
    mBriefcaseEventId = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.BriefcaseEventId()/java.lang.String", FeatureBookmarksFragment.class, getClass().getClassLoader());
    mHoustonProvider = (Binding<HoustonProvider>) linker.requestBinding("com.brivivel.android.app.providers.HoustonProvider", FeatureBookmarksFragment.class, getClass().getClassLoader());
    mReactiveDataFacade = (Binding<ReactiveDataFacade>) linker.requestBinding("com.brivivel.android.app.providers.ReactiveDataFacade", FeatureBookmarksFragment.class, getClass().getClassLoader());
    mAppMetadataHelper = (Binding<AppMetadataHelper>) linker.requestBinding("com.brivivel.android.app.utils.AppMetadataHelper", FeatureBookmarksFragment.class, getClass().getClassLoader());
    mHelperRepository = (Binding<HelperRepository>) linker.requestBinding("com.brivivel.android.app.repository.HelperRepository", FeatureBookmarksFragment.class, getClass().getClassLoader());
    briefcaseHelper = (Binding<BriefcaseHelper>) linker.requestBinding("com.brivivel.android.app.persistance.BriefcaseHelper", FeatureBookmarksFragment.class, getClass().getClassLoader());
    // This asks for the members-injection binding of the superclass rather than a provider, so
    // base-class fields are filled on the same object. The two extra flags tell the linker that
    // the base class need not declare injections and that this binding may go unused.
    supertype = (Binding<BaseAppFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseAppFragment", FeatureBookmarksFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into the members set and `getBindings` is left empty, because the
    // fragment is built with its no-argument constructor and takes nothing through it.
    injectMembersBindings.add(mBriefcaseEventId);
    injectMembersBindings.add(mHoustonProvider);
    injectMembersBindings.add(mReactiveDataFacade);
    injectMembersBindings.add(mAppMetadataHelper);
    injectMembersBindings.add(mHelperRepository);
    injectMembersBindings.add(briefcaseHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public FeatureBookmarksFragment get() {
    FeatureBookmarksFragment result = new FeatureBookmarksFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FeatureBookmarksFragment object) {
    object.mBriefcaseEventId = mBriefcaseEventId.get();
    object.mHoustonProvider = mHoustonProvider.get();
    object.mReactiveDataFacade = mReactiveDataFacade.get();
    object.mAppMetadataHelper = mAppMetadataHelper.get();
    object.mHelperRepository = mHelperRepository.get();
    object.briefcaseHelper = briefcaseHelper.get();
    // Subclass fields are set first, then the superclass binding fills the fields declared on
    // `BaseAppFragment`.
    supertype.injectMembers(object);
  }
}
