/*
 * Supplies ViewNoteFragment instances and fills their injected fields. attach() looks up four
 * bindings by key string, and getDependencies() reports them to the graph. get() and
 * injectMembers() then read those bindings. attach() must therefore run before either of them, or
 * every binding field is still null. injectMembers() sets the fragment's own three fields first
 * and then passes the object to BaseAppFragment's members binding.
 */
package com.brivivel.android.app.fragments.note;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.ReactiveDataFacade;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ViewNoteFragment$$InjectAdapter extends Binding<ViewNoteFragment>
    implements MembersInjector<ViewNoteFragment>, Provider<ViewNoteFragment> {
  private Binding<String> mEventId;
  private Binding<String> mAppId;
  private Binding<ReactiveDataFacade> mReactiveDataFacade;

  private Binding<BaseAppFragment> supertype;

  public ViewNoteFragment$$InjectAdapter() {
    // The first key is used when the fragment is asked for as a dependency, and the "members/" key
    // when only its fields are injected. The false marks it as not a singleton, so each get()
    // builds a new fragment.
    super("com.brivivel.android.app.fragments.note.ViewNoteFragment", "members/com.brivivel.android.app.fragments.note.ViewNoteFragment", false, ViewNoteFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mEventId = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.EventId()/java.lang.String", ViewNoteFragment.class, getClass().getClassLoader());
    mAppId = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.AppId()/java.lang.String", ViewNoteFragment.class, getClass().getClassLoader());
    mReactiveDataFacade = (Binding<ReactiveDataFacade>) linker.requestBinding("com.brivivel.android.app.providers.ReactiveDataFacade", ViewNoteFragment.class, getClass().getClassLoader());
    // Requests the superclass by its "members/" key, so only BaseAppFragment's field injection is
    // linked, not its construction.
    supertype = (Binding<BaseAppFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseAppFragment", ViewNoteFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four bindings are needed for member injection. The no-argument constructor in get()
    // needs none, so nothing is added to getBindings.
    injectMembersBindings.add(mEventId);
    injectMembersBindings.add(mAppId);
    injectMembersBindings.add(mReactiveDataFacade);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ViewNoteFragment get() {
    ViewNoteFragment result = new ViewNoteFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ViewNoteFragment object) {
    object.mEventId = mEventId.get();
    object.mAppId = mAppId.get();
    object.mReactiveDataFacade = mReactiveDataFacade.get();
    // The superclass fields are filled after this class's own, which completes injection of the
    // whole hierarchy.
    supertype.injectMembers(object);
  }

}
