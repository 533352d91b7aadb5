package com.brivivel.android.app.fragments.create_post;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.ReactiveDataFacade;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@linkplain dagger.internal.Binding binding} which stands in for both {@link dagger.MembersInjector}
 * and {@link javax.inject.Provider} for {@code BasePostFragment}.
 */
public final class BasePostFragment$$InjectAdapter extends Binding<BasePostFragment>
    implements MembersInjector<BasePostFragment>, Provider<BasePostFragment> {
  /**
   * Resolved in attach and used only by injectMembers.
   */
  private Binding<ReactiveDataFacade> mReactiveDataFacade;
  private Binding<BaseAppFragment> supertype;

  /**
   * Constructs a new {@code BasePostFragment$$InjectAdapter}.
   */
  public BasePostFragment$$InjectAdapter() {
    // The provide key and the members key follow Dagger's naming; false marks the binding as not a
    // singleton.
    super("com.brivivel.android.app.fragments.create_post.BasePostFragment", "members/com.brivivel.android.app.fragments.create_post.BasePostFragment", false, BasePostFragment.class);
  }

  /**
   * Links the dependencies used during member injection.
   * {@inheritDoc}
   */
  @Override
  public void attach(Linker linker) {
    mReactiveDataFacade = (Binding<ReactiveDataFacade>) linker.requestBinding("com.brivivel.android.app.providers.ReactiveDataFacade", BasePostFragment.class, getClass().getClassLoader());
    // Requests the superclass members binding so fields declared in BaseAppFragment are injected
    // too.
    supertype = (Binding<BaseAppFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseAppFragment", BasePostFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Collects the bindings used during member injection.
   * {@inheritDoc}
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mReactiveDataFacade);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a newly created {@code BasePostFragment} after injecting its {@code @Inject} annotated dependencies.
   * {@inheritDoc}
   */
  @Override
  public BasePostFragment get() {
    BasePostFragment result = new BasePostFragment();
    // Built with the no-arg constructor, then filled through the same path as members injection.
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance.
   * {@inheritDoc}
   */
  @Override
  public void injectMembers(BasePostFragment object) {
    object.mReactiveDataFacade = mReactiveDataFacade.get();
    // This class's field is set first, then the superclass's fields.
    supertype.injectMembers(object);
  }
}
