package com.brivivel.android.app.fragments.profile;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.SocialProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binder<ResetPasswordStep1Fragment>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 *
 * <ul>
 * <li>Creating new instances via no-args constructor
 * <li>Injecting fields annotated with {@code @Inject}
 * <li>Satisfying the {@code Binder<ResetPasswordStep1Fragment>} requirement
 * </ul>
 */
public final class ResetPasswordStep1Fragment$$InjectAdapter extends Binding<ResetPasswordStep1Fragment>
    implements MembersInjector<ResetPasswordStep1Fragment>, Provider<ResetPasswordStep1Fragment> {
  private Binding<SocialProvider> mSocialProvider;
  private Binding<BaseAppFragment> supertype;

  public ResetPasswordStep1Fragment$$InjectAdapter() {
    // Provider key, members key, not a singleton, and the class that requires it. Each get()
    // therefore builds a new fragment.
    super("com.brivivel.android.app.fragments.profile.ResetPasswordStep1Fragment", "members/com.brivivel.android.app.fragments.profile.ResetPasswordStep1Fragment", false, ResetPasswordStep1Fragment.class);
  }

  /**
   * Used internally to link bindings/provides together.
   */
  @Override
  public void attach(Linker linker) {
    mSocialProvider = (Binding<SocialProvider>) linker.requestBinding("com.brivivel.android.app.providers.SocialProvider", ResetPasswordStep1Fragment.class, getClass().getClassLoader());
    // mustHaveInjections is false and library is true, so BaseAppFragment need not declare any
    // @Inject members of its own.
    supertype = (Binding<BaseAppFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseAppFragment", ResetPasswordStep1Fragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are members-injection dependencies. Nothing goes into getBindings because the
    // constructor takes no arguments.
    injectMembersBindings.add(mSocialProvider);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ResetPasswordStep1Fragment get() {
    // Relies on the no-arg constructor, so the fragment must keep one.
    ResetPasswordStep1Fragment result = new ResetPasswordStep1Fragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ResetPasswordStep1Fragment object) {
    // This class's field is set first, then the supertype's members. Calling this again reassigns
    // mSocialProvider.
    object.mSocialProvider = mSocialProvider.get();
    supertype.injectMembers(object);
  }

}
