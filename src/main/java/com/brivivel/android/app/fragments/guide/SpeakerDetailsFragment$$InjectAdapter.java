/*
 * Dagger binding that creates SpeakerDetailsFragment and fills its injected fields. The linker
 * calls attach first to resolve the ObjectMapper binding and the superclass members binding; get
 * and injectMembers read those fields, so they only work after attach. get constructs the fragment
 * and hands it to injectMembers. injectMembers sets mMapper and then delegates to the
 * BaseTaggableFeatureItemDetailsFragment binding for the inherited fields. getDependencies reports
 * the same two bindings so the graph can validate and link them.
 */
package com.brivivel.android.app.fragments.guide;

import com.brivivel.android.app.fragments.base.BaseTaggableFeatureItemDetailsFragment;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing injectable members or constructor params for class {@link com.brivivel.android.app.fragments.guide.SpeakerDetailsFragment SpeakerDetailsFragment}.
 */
public final class SpeakerDetailsFragment$$InjectAdapter extends Binding<com.brivivel.android.app.fragments.guide.SpeakerDetailsFragment> implements MembersInjector<com.brivivel.android.app.fragments.guide.SpeakerDetailsFragment>, Provider<com.brivivel.android.app.fragments.guide.SpeakerDetailsFragment> {
  /**
   * Resolved in attach; supplies the value copied into the fragment's mMapper on every injection.
   */
  private Binding<ObjectMapper> mMapper;
  /**
   * Members-only binding for the parent class, so inherited injected fields are filled by that
   * class's own binding rather than here.
   */
  private Binding<BaseTaggableFeatureItemDetailsFragment> supertype;

  /**
   * Creates a new binding representing injectable members or constructor params for class {@link com.brivivel.android.app.fragments.guide.SpeakerDetailsFragment SpeakerDetailsFragment}.
   */
  public SpeakerDetailsFragment$$InjectAdapter() {
    // Passes the provide key, the members key used by other bindings' "members/" requests, false
    // for not a singleton (each get builds a new fragment), and the class as the requester.
    super("com.brivivel.android.app.fragments.guide.SpeakerDetailsFragment", "members/com.brivivel.android.app.fragments.guide.SpeakerDetailsFragment", false, com.brivivel.android.app.fragments.guide.SpeakerDetailsFragment.class);
  }

  /**
   * Links all injectable members.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mMapper = (Binding<ObjectMapper>)linker.requestBinding("com.fasterxml.jackson.databind.ObjectMapper", com.brivivel.android.app.fragments.guide.SpeakerDetailsFragment.class, getClass().getClassLoader());
    // The trailing false/true let the parent resolve even if it has no injectable members of its
    // own, and mark the request as library-level so it is not reported as unused.
    supertype = (Binding<BaseTaggableFeatureItemDetailsFragment>)linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseTaggableFeatureItemDetailsFragment", com.brivivel.android.app.fragments.guide.SpeakerDetailsFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Append all injectable member bindings to {@code injectMembersBindings}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings go into the members set because they are used only when filling fields, not as
    // constructor arguments.
    injectMembersBindings.add(mMapper);
    injectMembersBindings.add(supertype);
  }

  /**
   * Get the instance of {@link com.brivivel.android.app.fragments.guide.SpeakerDetailsFragment SpeakerDetailsFragment}.
   */
  @Override
  public com.brivivel.android.app.fragments.guide.SpeakerDetailsFragment get() {
    com.brivivel.android.app.fragments.guide.SpeakerDetailsFragment result = new com.brivivel.android.app.fragments.guide.SpeakerDetailsFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects members into {@code object}.
   */
  @Override
  public void injectMembers(com.brivivel.android.app.fragments.guide.SpeakerDetailsFragment object) {
    // The own field is set before the parent binding runs; each call asks the ObjectMapper binding
    // again, so reuse depends on how that binding is scoped.
    object.mMapper = mMapper.get();
    supertype.injectMembers(object);
  }
}
