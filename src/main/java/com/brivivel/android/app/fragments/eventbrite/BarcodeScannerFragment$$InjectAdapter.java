package com.brivivel.android.app.fragments.eventbrite;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.SocialProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that provides and injects {@link BarcodeScannerFragment}.
 */
public final class BarcodeScannerFragment$$InjectAdapter extends Binding<BarcodeScannerFragment> implements MembersInjector<BarcodeScannerFragment>, Provider<BarcodeScannerFragment> {
  /**
   * Both stay null until attach runs. get and injectMembers depend on attach having been called.
   */
  private Binding<SocialProvider> mSocialProvider;
  private Binding<BaseAppFragment> supertype;

  public BarcodeScannerFragment$$InjectAdapter() {
    // The keys must match the fully qualified class name. The "members/" key serves field
    // injection only. false marks this binding as not a singleton.
    super("com.brivivel.android.app.fragments.eventbrite.BarcodeScannerFragment", "members/com.brivivel.android.app.fragments.eventbrite.BarcodeScannerFragment", false, BarcodeScannerFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mSocialProvider = (Binding<SocialProvider>) linker.requestBinding("com.brivivel.android.app.providers.SocialProvider", BarcodeScannerFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseAppFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseAppFragment", BarcodeScannerFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> injectables, Set<Binding<?>> injectMembersBindings) {
    // Both count as member dependencies because the constructor takes no arguments.
    injectMembersBindings.add(mSocialProvider);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance satisfying this binding.
   */
  @Override
  public BarcodeScannerFragment get() {
    BarcodeScannerFragment result = new BarcodeScannerFragment();
    // The no-argument constructor supplies nothing. Every dependency arrives through fields.
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@link javax.inject.Inject @Inject} annotated fields in the given instance,
   * satisfying the dependencies of {@code object}
   */
  @Override
  public void injectMembers(BarcodeScannerFragment object) {
    object.mSocialProvider = mSocialProvider.get();
    // Fields declared in BaseAppFragment are injected through its own binding after this class's
    // field.
    supertype.injectMembers(object);
  }

}
