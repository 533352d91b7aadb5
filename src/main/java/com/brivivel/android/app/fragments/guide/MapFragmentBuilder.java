package com.brivivel.android.app.fragments.guide;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Builds MapFragment with the "featureId" and "selectedGroups" arguments. These keys must match
 * those read in injectArguments.
 */
public final class MapFragmentBuilder {
  private final Bundle mArguments;

  /**
   *<p>Method will create a builder that will generate a new instance on every subsequent call to build().</p>
   *<p>Required fields will be set using the parameters with the same name in this method.</p>
   */
  public MapFragmentBuilder(String featureId, ArrayList<String> selectedGroups) {
    mArguments = new Bundle();
    mArguments.putString("featureId", featureId);
    // A null list is stored as is, and MapFragment then shows every place.
    mArguments.putStringArrayList("selectedGroups", selectedGroups);
  }

  /**
   *<p>Method for creating a fragment with all required arguments.</p>
   */
  public static com.brivivel.android.app.fragments.guide.MapFragment newMapFragment(String featureId, ArrayList<String> selectedGroups) {
    return new com.brivivel.android.app.fragments.guide.MapFragmentBuilder(featureId, selectedGroups).build();
  }

  /**
   *<p>Injects required arguments set (via the builder) into the given object.</p>
   *@throws java.lang.IllegalStateException when no arguments are set or a required argument is not set.
   */
  public static final void injectArguments(com.brivivel.android.app.fragments.guide.MapFragment target) {
    // Throws if the fragment was created without this builder's arguments.
    Bundle arguments = target.getArguments();
    if(arguments==null){
      throw new IllegalStateException("No arguments set");
    }
    if(!arguments.containsKey("featureId")) {
       throw new IllegalStateException("required argument featureId is not set");
    }
    target.featureId = arguments.getString("featureId");
    if(!arguments.containsKey("selectedGroups")) {
       throw new IllegalStateException("required argument selectedGroups is not set");
    }
    target.selectedGroups = arguments.getStringArrayList("selectedGroups");
  }

  /**
   *<p>Creates a new instance of the fragment <code>com.brivivel.android.app.fragments.guide.MapFragment</code>.</p>
   */
  public MapFragment build() {
    MapFragment fragment = new MapFragment();
    // Every build() from one builder attaches the same Bundle object.
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   *<p>Sets the arguments on the given fragment and returns it.</p>
   */
  public <F extends MapFragment> F build(F instance) {
    instance.setArguments(mArguments);
    return instance;
  }
}
