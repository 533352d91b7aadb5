/*
 * Lets Dagger create ItemStreamerProvider. get calls the no-argument constructor and then sets the
 * SharedPreferences and ObjectMapper fields from the bindings that attach looks up, so attach must
 * run before get.
 */
package com.brivivel.android.app.providers;

import android.content.SharedPreferences;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ItemStreamerProvider$$InjectAdapter extends Binding<ItemStreamerProvider> implements Provider<ItemStreamerProvider>, MembersInjector<ItemStreamerProvider> {
  private Binding<SharedPreferences> mSharedPreferences;
  private Binding<ObjectMapper> mMapper;

  public ItemStreamerProvider$$InjectAdapter() {
    // The false flag makes this a non-singleton binding, so each get returns a new provider.
    super("com.brivivel.android.app.providers.ItemStreamerProvider", "members/com.brivivel.android.app.providers.ItemStreamerProvider", false, ItemStreamerProvider.class);
  }

  @Override
  public void attach(Linker linker) {
    mSharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", ItemStreamerProvider.class, getClass().getClassLoader());
    mMapper = (Binding<ObjectMapper>) linker.requestBinding("com.fasterxml.jackson.databind.ObjectMapper", ItemStreamerProvider.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are member dependencies because neither is passed to the constructor.
    injectMembersBindings.add(mSharedPreferences);
    injectMembersBindings.add(mMapper);
  }

  @Override
  public ItemStreamerProvider get() {
    ItemStreamerProvider result = new ItemStreamerProvider();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ItemStreamerProvider object) {
    object.mSharedPreferences = mSharedPreferences.get();
    object.mMapper = mMapper.get();
  }
}
