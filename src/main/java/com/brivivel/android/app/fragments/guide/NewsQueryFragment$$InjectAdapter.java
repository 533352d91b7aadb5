package com.brivivel.android.app.fragments.guide;

import com.brivivel.android.app.fragments.base.BaseQueryFragment;
import com.brivivel.android.app.rest.RssClient;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<NewsQueryFragment>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the Dagger-managed dependencies via a
 *     {@link MembersInjector MembersInjector&lt;NewsQueryFragment&gt;}.
 * <li>Providing Dagger-created instances via a
 *     {@code Provider<NewsQueryFragment>}.
 * </ul>
 */
public final class NewsQueryFragment$$InjectAdapter extends Binding<NewsQueryFragment>
    implements Provider<NewsQueryFragment>, MembersInjector<NewsQueryFragment> {
  private Binding<RssClient> mRssClient;
  private Binding<BaseQueryFragment> supertype;

  public NewsQueryFragment$$InjectAdapter() {
    super("com.brivivel.android.app.fragments.guide.NewsQueryFragment", "members/com.brivivel.android.app.fragments.guide.NewsQueryFragment", false, NewsQueryFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mRssClient = (Binding<RssClient>) linker.requestBinding("com.brivivel.android.app.rest.RssClient"   , NewsQueryFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseQueryFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseQueryFragment", NewsQueryFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mRssClient);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<NewsQueryFragment>}.
   */
  @Override
  public NewsQueryFragment get() {
    NewsQueryFragment result = new NewsQueryFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code MembersInjector<NewsQueryFragment>}.
   */
  @Override
  public void injectMembers(NewsQueryFragment object) {
    object.mRssClient = mRssClient.get();
    supertype.injectMembers(object);
  }

}
