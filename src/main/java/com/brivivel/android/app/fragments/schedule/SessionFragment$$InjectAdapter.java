/*
 * Builds SessionFragment instances and fills their injected fields from Dagger's binding graph.
 * attach looks up one binding per dependency by its string key. getDependencies reports those
 * bindings as member-injection dependencies. injectMembers copies each resolved value into the
 * fragment and then hands off to the BaseAppFragment members binding. attach must run before get
 * or injectMembers, because until then every binding field is null.
 */
package com.brivivel.android.app.fragments.schedule;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.repository.HelperRepository;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SessionFragment$$InjectAdapter extends Binding<SessionFragment> implements MembersInjector<SessionFragment>, Provider<SessionFragment> {
  private Binding<String> mBriefcaseEventId;

  private Binding<HelperRepository> mHelperRepository;

  private Binding<SocialProvider> mSocialProvider;

  private Binding<KeenHelper> mKeenHelper;

  private Binding<BaseAppFragment> supertype;

  public SessionFragment$$InjectAdapter() {
    // The first key is the one used to provide an instance, the second the one used for field
    // injection, and false marks the binding as not a singleton.
    super("com.brivivel.android.app.fragments.schedule.SessionFragment", "members/com.brivivel.android.app.fragments.schedule.SessionFragment", false, SessionFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key includes the BriefcaseEventId qualifier, so only a String bound under that qualifier
    // matches, never an unqualified String.
    mBriefcaseEventId = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.BriefcaseEventId()/java.lang.String", SessionFragment.class, getClass().getClassLoader());
    mHelperRepository = (Binding<HelperRepository>) linker.requestBinding("com.brivivel.android.app.repository.HelperRepository", SessionFragment.class, getClass().getClassLoader());
    mSocialProvider = (Binding<SocialProvider>) linker.requestBinding("com.brivivel.android.app.providers.SocialProvider", SessionFragment.class, getClass().getClassLoader());
    mKeenHelper = (Binding<KeenHelper>) linker.requestBinding("com.brivivel.android.app.keen.KeenHelper", SessionFragment.class, getClass().getClassLoader());
    // The members/ prefix asks for the superclass's field-injection binding rather than a way to
    // construct a BaseAppFragment.
    supertype = (Binding<BaseAppFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseAppFragment", SessionFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All five go into the member-injection set and none into getBindings, because get builds the
    // fragment with its no-argument constructor and needs nothing for construction itself.
    injectMembersBindings.add(mBriefcaseEventId);
    injectMembersBindings.add(mHelperRepository);
    injectMembersBindings.add(mSocialProvider);
    injectMembersBindings.add(mKeenHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SessionFragment get() {
    SessionFragment result = new SessionFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SessionFragment object) {
    object.mBriefcaseEventId = mBriefcaseEventId.get();
    object.mHelperRepository = mHelperRepository.get();
    object.mSocialProvider = mSocialProvider.get();
    object.mKeenHelper = mKeenHelper.get();
    // The superclass's fields are filled last, after this class's own four fields.
    supertype.injectMembers(object);
  }

}
