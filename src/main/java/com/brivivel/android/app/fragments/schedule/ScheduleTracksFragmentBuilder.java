/*
 * Packs the arguments for ScheduleTracksFragment into a Bundle and unpacks them onto its fields.
 * The constructor stores the required featureId, selectedTracks optionally adds a list, and build
 * attaches the bundle to a new or supplied fragment. injectArguments is the reverse step and
 * expects a fragment whose arguments came from this builder.
 */
package com.brivivel.android.app.fragments.schedule;

import android.os.Bundle;

import java.util.ArrayList;

public final class ScheduleTracksFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public ScheduleTracksFragmentBuilder(String featureId) {
    mArguments.putString("featureId", featureId);
  }
  public static ScheduleTracksFragment newScheduleTracksFragment(String featureId) {
    return new ScheduleTracksFragmentBuilder(featureId).build();
  }

  public ScheduleTracksFragmentBuilder selectedTracks(ArrayList<String> selectedTracks) {
    mArguments.putStringArrayList("selectedTracks", selectedTracks);
    return this;
  }

  /**
   * Throws IllegalStateException when the arguments are absent or lack featureId. selectedTracks
   * is copied only when present; otherwise the field keeps its current value.
   */
  public static final void injectArguments(ScheduleTracksFragment target) {
    Bundle args = target.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!args.containsKey("featureId")) {
      throw new IllegalStateException("required argument featureId is not set");
    }
    target.featureId = args.getString("featureId");
    if (args.containsKey("selectedTracks")) {
      target.selectedTracks = args.getStringArrayList("selectedTracks");
    }
  }

  public ScheduleTracksFragment build() {
    ScheduleTracksFragment fragment = new ScheduleTracksFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  public <F extends ScheduleTracksFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
