/*
 * Supplies SessionsInSpeakerFragment instances to the Dagger object graph and fills their injected
 * fields. attach resolves three bindings: HelperRepository, the String qualified by
 * BriefcaseEventId, and the BaseAppFragment members binding. getDependencies reports all three as
 * members-injection dependencies. get constructs a fragment with its no-argument constructor and
 * injects it. injectMembers sets the two fields before handing the object to the superclass
 * binding. attach has to be called before get or injectMembers, which dereference the stored
 * bindings.
 */
package com.brivivel.android.app.fragments.schedule;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.repository.HelperRepository;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SessionsInSpeakerFragment$$InjectAdapter extends Binding<SessionsInSpeakerFragment> implements MembersInjector<SessionsInSpeakerFragment>, Provider<SessionsInSpeakerFragment> {
  private Binding<HelperRepository> mHelperRepository;
  private Binding<String> mBriefcaseEventId;
  private Binding<BaseAppFragment> supertype;

  public SessionsInSpeakerFragment$$InjectAdapter() {
    // The false flag leaves the binding unscoped, so each get returns a new fragment.
    super("com.brivivel.android.app.fragments.schedule.SessionsInSpeakerFragment", "members/com.brivivel.android.app.fragments.schedule.SessionsInSpeakerFragment", false, SessionsInSpeakerFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mHelperRepository = (Binding<HelperRepository>) linker.requestBinding("com.brivivel.android.app.repository.HelperRepository", SessionsInSpeakerFragment.class, getClass().getClassLoader());
    // The key carries the qualifier annotation, so only a String bound under BriefcaseEventId
    // satisfies it, not any plain String.
    mBriefcaseEventId = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.BriefcaseEventId()/java.lang.String", SessionsInSpeakerFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseAppFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseAppFragment", SessionsInSpeakerFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mHelperRepository);
    injectMembersBindings.add(mBriefcaseEventId);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SessionsInSpeakerFragment get() {
    SessionsInSpeakerFragment result = new SessionsInSpeakerFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SessionsInSpeakerFragment object) {
    object.mHelperRepository = mHelperRepository.get();
    object.mBriefcaseEventId = mBriefcaseEventId.get();
    supertype.injectMembers(object);
  }
}
