/*
 * Lets the dependency injection library create and fill a SpeakersInSessionFragment. attach
 * resolves three bindings by key: the helper repository, the string qualified with AppStageId, and
 * the members binding of BaseAppFragment. getDependencies reports all three as member-injection
 * dependencies. get builds a new fragment and runs injectMembers on it. attach must run before get
 * or injectMembers, because both read the bindings it sets.
 */
package com.brivivel.android.app.fragments.guide;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SpeakersInSessionFragment$$InjectAdapter extends Binding<SpeakersInSessionFragment> implements MembersInjector<SpeakersInSessionFragment>, Provider<SpeakersInSessionFragment> {
  private Binding<com.brivivel.android.app.repository.HelperRepository> mHelperRepository;
  private Binding<java.lang.String> mAppStageID;
  private Binding<com.brivivel.android.app.fragments.base.BaseAppFragment> supertype;

  public SpeakersInSessionFragment$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, so each get call returns a new
    // fragment.
    super("com.brivivel.android.app.fragments.guide.SpeakersInSessionFragment", "members/com.brivivel.android.app.fragments.guide.SpeakersInSessionFragment", false, com.brivivel.android.app.fragments.guide.SpeakersInSessionFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mHelperRepository = (Binding<com.brivivel.android.app.repository.HelperRepository>) linker.requestBinding("com.brivivel.android.app.repository.HelperRepository", com.brivivel.android.app.fragments.guide.SpeakersInSessionFragment.class, getClass().getClassLoader());
    // The key joins the qualifier and the type, so only a String bound with AppStageId matches.
    mAppStageID = (Binding<java.lang.String>) linker.requestBinding("@com.brivivel.android.app.annotations.AppStageId()/java.lang.String", com.brivivel.android.app.fragments.guide.SpeakersInSessionFragment.class, getClass().getClassLoader());
    supertype = (Binding<com.brivivel.android.app.fragments.base.BaseAppFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseAppFragment", com.brivivel.android.app.fragments.guide.SpeakersInSessionFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mHelperRepository);
    injectMembersBindings.add(mAppStageID);
    injectMembersBindings.add(supertype);
  }

  @Override
  public com.brivivel.android.app.fragments.guide.SpeakersInSessionFragment get() {
    com.brivivel.android.app.fragments.guide.SpeakersInSessionFragment result = new com.brivivel.android.app.fragments.guide.SpeakersInSessionFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.brivivel.android.app.fragments.guide.SpeakersInSessionFragment object) {
    object.mHelperRepository = mHelperRepository.get();
    object.mAppStageID = mAppStageID.get();
    // This class's own fields are set first, then the base class's injected members.
    supertype.injectMembers(object);
  }

}
