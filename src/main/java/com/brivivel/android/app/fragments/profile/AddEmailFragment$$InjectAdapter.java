/*
 * Dagger binding for AddEmailFragment. The linker calls attach to look up bindings for the two
 * provider fields and for BaseAppFragment's members, and getDependencies reports those three to
 * the object graph. get builds a fragment with its no-argument constructor and passes it to
 * injectMembers. That method fills this class's fields and then hands the object to the supertype
 * binding so the inherited fields are set too. attach must run before get or injectMembers,
 * because the binding fields stay null until then.
 */
package com.brivivel.android.app.fragments.profile;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binding that creates and injects AddEmailFragment instances.
 */
public final class AddEmailFragment$$InjectAdapter extends Binding<AddEmailFragment> implements Provider<AddEmailFragment>, MembersInjector<AddEmailFragment> {
  private Binding<SocialProvider> mSocialProvider;
  private Binding<ReactiveDataFacade> mReactiveDataFacade;
  private Binding<BaseAppFragment> supertype;

  /**
   * The first key is the fragment's provide key and the second its members-injection key; false
   * means the binding is not a singleton.
   */
  public AddEmailFragment$$InjectAdapter() {
    super("com.brivivel.android.app.fragments.profile.AddEmailFragment", "members/com.brivivel.android.app.fragments.profile.AddEmailFragment", false, AddEmailFragment.class);
  }

  /**
   * Requests the bindings of the injected fields and of the supertype.
   */
  @Override public void attach(Linker linker) {
    mSocialProvider = (Binding<SocialProvider>) linker.requestBinding("com.brivivel.android.app.providers.SocialProvider", AddEmailFragment.class, getClass().getClassLoader());
    mReactiveDataFacade = (Binding<ReactiveDataFacade>) linker.requestBinding("com.brivivel.android.app.providers.ReactiveDataFacade", AddEmailFragment.class, getClass().getClassLoader());
    // The extra flags ask only for the supertype's members binding, so BaseAppFragment does not
    // need injectable members of its own.
    supertype = (Binding<BaseAppFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseAppFragment", AddEmailFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Adds this binding's dependencies to the second set.
   */
  @Override public void getDependencies(Set<Binding<?>> injectableBindings, Set<Binding<?>> dependencies) {
    // All three bindings go into the second set and none into the first, because the fragment
    // takes no constructor arguments.
    dependencies.add(mSocialProvider);
    dependencies.add(mReactiveDataFacade);
    dependencies.add(supertype);
  }

  /**
   * The returned instance is injected with this binding dependencies.
   */
  @Override public AddEmailFragment get() {
    AddEmailFragment result = new AddEmailFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the fields of the given fragment.
   */
  @Override public void injectMembers(AddEmailFragment object) {
    // Each get() asks a dependency's binding for an instance. The subclass fields are set before
    // the supertype injection runs.
    object.mSocialProvider = mSocialProvider.get();
    object.mReactiveDataFacade = mReactiveDataFacade.get();
    supertype.injectMembers(object);
  }

}
