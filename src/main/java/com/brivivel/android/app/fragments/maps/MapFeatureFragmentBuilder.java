/*
 * Collects a fragment's arguments in a Bundle and attaches that Bundle to a new or supplied
 * MapFeatureFragment. injectArguments reads the Bundle back into the fragment's fields.
 * mapFeatureId and title are required, and selectedGroups is optional.
 */
package com.brivivel.android.app.fragments.maps;

import android.os.Bundle;

import java.util.ArrayList;

// Injection and builder for {@link com.brivivel.android.app.fragments.maps.MapFeatureFragment}.
public final class MapFeatureFragmentBuilder {
  /**
   * Every fragment built by one builder instance receives this same Bundle object.
   */
  private final Bundle mArguments = new Bundle();

  public MapFeatureFragmentBuilder(String mapFeatureId, String title) {
    mArguments.putString("mapFeatureId", mapFeatureId);
    mArguments.putString("title", title);
  }

  public static com.brivivel.android.app.fragments.maps.MapFeatureFragment newMapFeatureFragment(String mapFeatureId, String title) {
    return new MapFeatureFragmentBuilder(mapFeatureId, title).build();
  }

  public MapFeatureFragmentBuilder selectedGroups(ArrayList<String> selectedGroups) {
    mArguments.putStringArrayList("selectedGroups", selectedGroups);
    return this;
  }

  /**
   * The checks run in order: mapFeatureId, then selectedGroups, then title. If title is missing,
   * the exception comes after the first two fields are already assigned.
   */
  public static final void injectArguments(com.brivivel.android.app.fragments.maps.MapFeatureFragment target) {
    Bundle args = target.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!args.containsKey("mapFeatureId")) {
      throw new IllegalStateException("required argument mapFeatureId is not set");
    }
    target.mapFeatureId = args.getString("mapFeatureId");
    // When the key is absent the field keeps its current value, and null elsewhere means no filter
    // is applied.
    if (args.containsKey("selectedGroups")) {
      target.selectedGroups = args.getStringArrayList("selectedGroups");
    }
    if (!args.containsKey("title")) {
      throw new IllegalStateException("required argument title is not set");
    }
    target.title = args.getString("title");
  }

  public com.brivivel.android.app.fragments.maps.MapFeatureFragment build() {
    com.brivivel.android.app.fragments.maps.MapFeatureFragment fragment = new com.brivivel.android.app.fragments.maps.MapFeatureFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Attaches the arguments to a caller-supplied instance, which may be a subclass, and returns it
   * with its own type.
   */
  public <F extends com.brivivel.android.app.fragments.maps.MapFeatureFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
