/*
 * Packs a feature id and a list of selected track ids into an arguments Bundle for the
 * tracks-filtered schedule fragment. injectArguments reads them back into the fragment's fields.
 * Callers build or pass in the fragment first, and the fragment calls injectArguments before it
 * uses those fields.
 */
package com.brivivel.android.app.fragments.schedule;

import android.os.Bundle;

import java.util.ArrayList;

public final class ScheduleFilteredByTracksFragmentBuilder {

  private final Bundle mArguments;

  public ScheduleFilteredByTracksFragmentBuilder(String paramFeatureID, ArrayList<String> selectedTracks) {
    mArguments = new Bundle();
    mArguments.putString("paramFeatureID", paramFeatureID);
    mArguments.putStringArrayList("selectedTracks", selectedTracks);
  }

  public ScheduleFilteredByTracksFragment build() {
    ScheduleFilteredByTracksFragment fragment = new ScheduleFilteredByTracksFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Puts the same arguments on a fragment supplied by the caller, such as a subclass instance, and
   * returns it with its own type.
   */
  public <F extends ScheduleFilteredByTracksFragment> F build(final F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }

  public static ScheduleFilteredByTracksFragment newScheduleFilteredByTracksFragment(String paramFeatureID, ArrayList<String> selectedTracks) {
    return new ScheduleFilteredByTracksFragmentBuilder(paramFeatureID, selectedTracks).build();
  }

  /**
   * Throws IllegalStateException when there is no Bundle or when a key is missing. selectedTracks
   * is checked first, so if both keys are missing the error names it.
   */
  public static final void injectArguments(ScheduleFilteredByTracksFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!args.containsKey("selectedTracks")) {
      throw new IllegalStateException("required argument selectedTracks is not set");
    }
    fragment.selectedTracks = args.getStringArrayList("selectedTracks");
    if (!args.containsKey("paramFeatureID")) {
      throw new IllegalStateException("required argument paramFeatureID is not set");
    }
    fragment.featureId = args.getString("paramFeatureID");
  }
}
