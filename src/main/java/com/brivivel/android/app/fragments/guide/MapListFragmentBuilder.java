/*
 * Packs featureId and selectedGroups into a Bundle that becomes a MapListFragment's arguments, and
 * injectArguments reads them back into the fragment's fields. The constructor always puts both
 * keys, even null values, so fragments made here pass the containsKey checks. A null
 * selectedGroups is stored and read back as null, which the fragment treats as no group filter.
 * Both build methods reuse this builder's one Bundle instance.
 */
package com.brivivel.android.app.fragments.guide;

import android.os.Bundle;

import java.util.ArrayList;

public final class MapListFragmentBuilder {
  private final Bundle mArguments;

  public MapListFragmentBuilder(String featureId, ArrayList<String> selectedGroups) {
        mArguments = new Bundle();
    mArguments.putString("featureId", featureId);
    mArguments.putStringArrayList("selectedGroups", selectedGroups);

      }

  public static MapListFragment newMapListFragment(String featureId, ArrayList<String> selectedGroups) {
    return new MapListFragmentBuilder(featureId, selectedGroups)
      .build();
  }

  public static final void injectArguments(MapListFragment fragment) {
    final Bundle args = fragment.getArguments();
    // A fragment with no arguments, or without either key, fails here instead of running with
    // unset fields.
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!args.containsKey("featureId")) {
      throw new IllegalStateException("required argument featureId is not set");
    }
    fragment.featureId = args.getString("featureId");
    if (!args.containsKey("selectedGroups")) {
      throw new IllegalStateException("required argument selectedGroups is not set");
    }
    fragment.selectedGroups = args.getStringArrayList("selectedGroups");
  }

  public MapListFragment build() {
    final MapListFragment fragment = new MapListFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Gives an existing instance, such as a subclass, the same arguments and returns it with its own
   * type.
   */
  public <F extends MapListFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
