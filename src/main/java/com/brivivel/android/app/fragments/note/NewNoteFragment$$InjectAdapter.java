/*
 * Dagger binding for NewNoteFragment. attach looks up bindings for its three injected fields, the
 * String qualified with BriefcaseEventId, the ReactiveDataFacade and the ObjectMapper, plus the
 * member injector of BaseAppFragment. getDependencies reports all four as member-injection
 * dependencies. get builds a fresh fragment and injects it. attach must run before get or
 * injectMembers, or the binding fields are still null.
 */
package com.brivivel.android.app.fragments.note;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class NewNoteFragment$$InjectAdapter extends Binding<NewNoteFragment> implements Provider<NewNoteFragment>, MembersInjector<NewNoteFragment> {
  private Binding<String> mBriefcaseEventId;
  private Binding<ReactiveDataFacade> mReactiveDataFacade;
  private Binding<ObjectMapper> mMapper;
  private Binding<BaseAppFragment> supertype;

  public NewNoteFragment$$InjectAdapter() {
    super("com.brivivel.android.app.fragments.note.NewNoteFragment", "members/com.brivivel.android.app.fragments.note.NewNoteFragment", false, NewNoteFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    // The key carries the qualifier annotation, so this asks for the String bound with
    // BriefcaseEventId rather than any plain String.
    mBriefcaseEventId = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.BriefcaseEventId()/java.lang.String", NewNoteFragment.class, getClass().getClassLoader());
    mReactiveDataFacade = (Binding<ReactiveDataFacade>) linker.requestBinding("com.brivivel.android.app.providers.ReactiveDataFacade", NewNoteFragment.class, getClass().getClassLoader());
    mMapper = (Binding<ObjectMapper>) linker.requestBinding("com.fasterxml.jackson.databind.ObjectMapper", NewNoteFragment.class, getClass().getClassLoader());
    // The members/ key asks for the superclass's field injector, not for a provider of
    // BaseAppFragment.
    supertype = (Binding<BaseAppFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseAppFragment", NewNoteFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mBriefcaseEventId);
    injectMembersBindings.add(mReactiveDataFacade);
    injectMembersBindings.add(mMapper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public NewNoteFragment get() {
    NewNoteFragment result = new NewNoteFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(NewNoteFragment object) {
    // Each value comes from its linked binding; whether it is new or shared depends on how that
    // binding is declared.
    object.mBriefcaseEventId = mBriefcaseEventId.get();
    object.mReactiveDataFacade = mReactiveDataFacade.get();
    object.mMapper = mMapper.get();
    // The superclass fields are injected after this class's own three.
    supertype.injectMembers(object);
  }
}
