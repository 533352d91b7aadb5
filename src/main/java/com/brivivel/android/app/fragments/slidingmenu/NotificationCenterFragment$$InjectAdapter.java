/*
 * Dagger binding for NotificationCenterFragment: attach resolves the ReactiveDataFacade binding
 * and the BaseAppFragment members binding, then injectMembers sets the fragment's own facade field
 * and passes the object on for the superclass fields. attach has to come first, as both bindings
 * are null before it.
 */
package com.brivivel.android.app.fragments.slidingmenu;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.ReactiveDataFacade;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class NotificationCenterFragment$$InjectAdapter extends Binding<NotificationCenterFragment> implements Provider<NotificationCenterFragment>, MembersInjector<NotificationCenterFragment> {
  private Binding<ReactiveDataFacade> mReactiveDataFacade;
  private Binding<BaseAppFragment> supertype;

  public NotificationCenterFragment$$InjectAdapter() {
    super("com.brivivel.android.app.fragments.slidingmenu.NotificationCenterFragment", "members/com.brivivel.android.app.fragments.slidingmenu.NotificationCenterFragment", false, NotificationCenterFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    // Without the members/ prefix this key asks for a provided ReactiveDataFacade instance, which
    // get supplies at each injection.
    mReactiveDataFacade = (Binding<ReactiveDataFacade>) linker.requestBinding("com.brivivel.android.app.providers.ReactiveDataFacade", NotificationCenterFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseAppFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseAppFragment", NotificationCenterFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are members-injection dependencies; getBindings gets none, because
    // construction takes no arguments.
    injectMembersBindings.add(mReactiveDataFacade);
    injectMembersBindings.add(supertype);
  }

  @Override
  public NotificationCenterFragment get() {
    NotificationCenterFragment result = new NotificationCenterFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(NotificationCenterFragment object) {
    // The subclass field is set before the superclass fields are injected.
    object.mReactiveDataFacade = mReactiveDataFacade.get();
    supertype.injectMembers(object);
  }
}
