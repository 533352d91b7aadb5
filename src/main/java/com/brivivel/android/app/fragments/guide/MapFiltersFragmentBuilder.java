package com.brivivel.android.app.fragments.guide;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Builds MapFiltersFragment with the "featureId" and "selectedTracks" arguments. These keys must
 * match those read in injectArguments.
 */
public final class MapFiltersFragmentBuilder {
  private final Bundle mArguments;

  /**
   *<p>Method will create a builder that will generate a new instance on every subsequent call to build().</p>
   *<p>Required fields will be set using the parameters with the same name in this method.</p>
   */
  public MapFiltersFragmentBuilder(String featureId, ArrayList<String> selectedTracks) {
    mArguments = new Bundle();
    mArguments.putString("featureId", featureId);
    // A null list is still stored under its key, so containsKey passes at injection and the field
    // ends up null.
    mArguments.putStringArrayList("selectedTracks", selectedTracks);
  }

  /**
   *<p>Method for creating a fragment with all required arguments.</p>
   */
  public static com.brivivel.android.app.fragments.guide.MapFiltersFragment newMapFiltersFragment(String featureId, ArrayList<String> selectedTracks) {
    return new com.brivivel.android.app.fragments.guide.MapFiltersFragmentBuilder(featureId, selectedTracks).build();
  }

  /**
   *<p>Injects required arguments set (via the builder) into the given object.</p>
   *@throws java.lang.IllegalStateException when no arguments are set or a required argument is not set.
   */
  public static final void injectArguments(com.brivivel.android.app.fragments.guide.MapFiltersFragment target) {
    // Throws if the fragment was created without this builder's arguments.
    Bundle arguments = target.getArguments();
    if(arguments==null){
      throw new IllegalStateException("No arguments set");
    }
    if(!arguments.containsKey("featureId")) {
       throw new IllegalStateException("required argument featureId is not set");
    }
    target.featureId = arguments.getString("featureId");
    if(!arguments.containsKey("selectedTracks")) {
       throw new IllegalStateException("required argument selectedTracks is not set");
    }
    target.selectedTracks = arguments.getStringArrayList("selectedTracks");
  }

  /**
   *<p>Creates a new instance of the fragment <code>com.brivivel.android.app.fragments.guide.MapFiltersFragment</code>.</p>
   */
  public com.brivivel.android.app.fragments.guide.MapFiltersFragment build() {
    com.brivivel.android.app.fragments.guide.MapFiltersFragment fragment = new com.brivivel.android.app.fragments.guide.MapFiltersFragment();
    // Every build() from one builder attaches the same Bundle object, so those fragments share
    // their arguments.
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   *<p>Sets the arguments on the given fragment and returns it.</p>
   */
  public <F extends com.brivivel.android.app.fragments.guide.MapFiltersFragment> F build(F instance) {
    instance.setArguments(mArguments);
    return instance;
  }
}
