/*
 * Creates and fills BookmarkByEventFragment for a Dagger object graph. The linker first calls
 * attach, which resolves one binding per injected field plus the superclass's members binding, and
 * getDependencies then reports all of them as member-injection dependencies. get builds the
 * fragment with its no-argument constructor and passes it to injectMembers, which copies each
 * binding's value into the matching field and then lets the BaseAppFragment binding fill the
 * inherited fields.
 */
package com.brivivel.android.app.fragments.bookmarks;

import android.content.Context;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.AppMetadataHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class BookmarkByEventFragment$$InjectAdapter extends Binding<BookmarkByEventFragment> implements MembersInjector<BookmarkByEventFragment>, Provider<BookmarkByEventFragment> {
  private Binding<String> mAppId;
  private Binding<Boolean> isSingle;
  private Binding<AppMetadataHelper> mAppMetadataHelper;
  private Binding<Context> ctx;
  private Binding<ReactiveDataFacade> mReactiveDataFacade;
  private Binding<BaseAppFragment> supertype;

  public BookmarkByEventFragment$$InjectAdapter() {
    // The first key provides instances and the "members/" key is for member injection only. The
    // false marks the binding as not a singleton, so each get call returns a new fragment.
    super("com.brivivel.android.app.fragments.bookmarks.BookmarkByEventFragment", "members/com.brivivel.android.app.fragments.bookmarks.BookmarkByEventFragment", false, BookmarkByEventFragment.class);
  }

  @Override public void attach(Linker linker) {
    // A qualified key puts the annotation before the type, so these String and Boolean values come
    // from the AppId and IsSingle bindings, not from a plain String or Boolean.
    mAppId = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.AppId()/java.lang.String", BookmarkByEventFragment.class, getClass().getClassLoader());
    isSingle = (Binding<Boolean>) linker.requestBinding("@com.brivivel.android.app.annotations.IsSingle()/java.lang.Boolean", BookmarkByEventFragment.class, getClass().getClassLoader());
    mAppMetadataHelper = (Binding<AppMetadataHelper>) linker.requestBinding("com.brivivel.android.app.utils.AppMetadataHelper", BookmarkByEventFragment.class, getClass().getClassLoader());
    ctx = (Binding<Context>) linker.requestBinding("android.content.Context", BookmarkByEventFragment.class, getClass().getClassLoader());
    mReactiveDataFacade = (Binding<ReactiveDataFacade>) linker.requestBinding("com.brivivel.android.app.providers.ReactiveDataFacade", BookmarkByEventFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseAppFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseAppFragment", BookmarkByEventFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * getBindings stays empty because the constructor takes no arguments, so every dependency is a
   * field.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mAppId);
    injectMembersBindings.add(isSingle);
    injectMembersBindings.add(mAppMetadataHelper);
    injectMembersBindings.add(ctx);
    injectMembersBindings.add(mReactiveDataFacade);
    injectMembersBindings.add(supertype);
  }

  @Override public BookmarkByEventFragment get() {
    BookmarkByEventFragment result = new BookmarkByEventFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(BookmarkByEventFragment object) {
    object.mAppId = mAppId.get();
    // The Boolean is unboxed into a boolean field, so a null from this binding would throw here.
    object.isSingle = isSingle.get();
    object.mAppMetadataHelper = mAppMetadataHelper.get();
    object.ctx = ctx.get();
    object.mReactiveDataFacade = mReactiveDataFacade.get();
    // This runs after the subclass fields are set, so the superclass injection already sees them.
    supertype.injectMembers(object);
  }
}
