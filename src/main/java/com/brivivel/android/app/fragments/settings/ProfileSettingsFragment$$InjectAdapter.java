/*
 * Wires ProfileSettingsFragment into a Dagger object graph. attach asks the Linker for one binding
 * per injected field, keyed by type and, for qualified fields, by annotation, plus the members
 * binding of BaseAppFragment; getDependencies reports all of them so the graph can validate and
 * order them. injectMembers reads each binding's current value into the fragment's package-private
 * fields and then runs the supertype's injection, while get builds a new fragment with the
 * no-argument constructor and injects it. attach must run before get or injectMembers, because
 * every binding field is null until then.
 */
package com.brivivel.android.app.fragments.settings;

import android.content.SharedPreferences;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ProfileSettingsFragment$$InjectAdapter extends Binding<ProfileSettingsFragment>
    implements MembersInjector<ProfileSettingsFragment>, Provider<ProfileSettingsFragment> {
  /**
   * Each binding field below stays null until attach resolves it; the key requested there decides
   * which module provision fills it.
   */
  private Binding<ReactiveDataFacade> mReactiveDataFacade;

  private Binding<SharedPreferences> mSharedPreferences;

  private Binding<SocialProvider> mSocialProvider;

  private Binding<HoustonProvider> mHoustonProvider;
  /**
   * The two String bindings are told apart only by the qualifier prefix in their keys, since both
   * share the type java.lang.String.
   */
  private Binding<String> appId;
  private Binding<String> eventId;
  private Binding<BaseAppFragment> supertype;

  public ProfileSettingsFragment$$InjectAdapter() {
    // The first key serves get() and the members key serves injectMembers(); NOT_SINGLETON makes
    // each get() call build a fresh fragment.
    super("com.brivivel.android.app.fragments.settings.ProfileSettingsFragment", "members/com.brivivel.android.app.fragments.settings.ProfileSettingsFragment", NOT_SINGLETON, ProfileSettingsFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // A qualified key carries its annotation as a prefix, for example
    // "@com.brivivel.android.app.annotations.AppId()/java.lang.String". It must match the key the
    // providing module declares.
    mReactiveDataFacade = (Binding<ReactiveDataFacade>) linker.requestBinding("com.brivivel.android.app.providers.ReactiveDataFacade", ProfileSettingsFragment.class, getClass().getClassLoader());
    mSharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("@com.brivivel.android.app.annotations.ForApplication()/android.content.SharedPreferences", ProfileSettingsFragment.class, getClass().getClassLoader());
    mSocialProvider = (Binding<SocialProvider>) linker.requestBinding("com.brivivel.android.app.providers.SocialProvider", ProfileSettingsFragment.class, getClass().getClassLoader());
    mHoustonProvider = (Binding<HoustonProvider>) linker.requestBinding("com.brivivel.android.app.providers.HoustonProvider", ProfileSettingsFragment.class, getClass().getClassLoader());
    appId = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.AppId()/java.lang.String", ProfileSettingsFragment.class, getClass().getClassLoader());
    eventId = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.EventId()/java.lang.String", ProfileSettingsFragment.class, getClass().getClassLoader());
    // Requests the members binding of BaseAppFragment rather than a provider binding, so only its
    // field injection is reused; the false flag lets linking succeed even if that class has no
    // injected members.
    supertype = (Binding<BaseAppFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseAppFragment", ProfileSettingsFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical graphs.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Everything goes into injectMembersBindings and nothing into getBindings, because get() needs
    // no constructor arguments and only reuses injectMembers.
    injectMembersBindings.add(mReactiveDataFacade);
    injectMembersBindings.add(mSharedPreferences);
    injectMembersBindings.add(mSocialProvider);
    injectMembersBindings.add(mHoustonProvider);
    injectMembersBindings.add(appId);
    injectMembersBindings.add(eventId);
    injectMembersBindings.add(supertype);
  }

  @Override public ProfileSettingsFragment get() {
    ProfileSettingsFragment result = new ProfileSettingsFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(ProfileSettingsFragment object) {
    object.mReactiveDataFacade = mReactiveDataFacade.get();
    object.mSharedPreferences = mSharedPreferences.get();
    object.mSocialProvider = mSocialProvider.get();
    object.mHoustonProvider = mHoustonProvider.get();
    object.appId = appId.get();
    object.eventId = eventId.get();
    supertype.injectMembers(object);
  }
}
