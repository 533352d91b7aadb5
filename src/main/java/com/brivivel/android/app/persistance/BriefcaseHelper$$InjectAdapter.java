/*
 * Dagger binding that builds a BriefcaseHelper and fills its injected fields. attach resolves the
 * three field bindings through the Linker, getDependencies reports them as members-injection
 * dependencies, and get or injectMembers then reads each one. attach must therefore run before get
 * or injectMembers, since the binding fields are null until then.
 */
package com.brivivel.android.app.persistance;

import android.content.SharedPreferences;

import com.brivivel.android.app.providers.SocialProvider;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class BriefcaseHelper$$InjectAdapter extends Binding<BriefcaseHelper> implements MembersInjector<BriefcaseHelper>, Provider<BriefcaseHelper> {
  private Binding<SharedPreferences> mSharedPreferences;
  private Binding<ObjectMapper> mMapper;
  private Binding<SocialProvider> mSocialProvider;

  public BriefcaseHelper$$InjectAdapter() {
    // The first key serves provision and the second members injection; the true flag marks the
    // binding as a singleton, matching the class's @Singleton.
    super("com.brivivel.android.app.persistance.BriefcaseHelper", "members/com.brivivel.android.app.persistance.BriefcaseHelper", true, BriefcaseHelper.class);
  }

  @Override
  public void attach(Linker linker) {
    // The key carries the ForApplication qualifier, so only the application-scoped
    // SharedPreferences binding satisfies it.
    mSharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("@com.brivivel.android.app.annotations.ForApplication()/android.content.SharedPreferences", BriefcaseHelper.class, getClass().getClassLoader());
    mMapper = (Binding<ObjectMapper>) linker.requestBinding("com.fasterxml.jackson.databind.ObjectMapper", BriefcaseHelper.class, getClass().getClassLoader());
    mSocialProvider = (Binding<SocialProvider>) linker.requestBinding("com.brivivel.android.app.providers.SocialProvider", BriefcaseHelper.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go in the members set because they are injected into fields, not passed to the
    // no-argument constructor.
    injectMembersBindings.add(mSharedPreferences);
    injectMembersBindings.add(mMapper);
    injectMembersBindings.add(mSocialProvider);
  }

  @Override
  public BriefcaseHelper get() {
    BriefcaseHelper result = new BriefcaseHelper();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(BriefcaseHelper object) {
    object.mSharedPreferences = mSharedPreferences.get();
    object.mMapper = mMapper.get();
    object.mSocialProvider = mSocialProvider.get();
  }

}
