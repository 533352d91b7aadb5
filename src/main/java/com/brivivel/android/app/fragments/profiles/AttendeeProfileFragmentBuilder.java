/*
 * Builds an AttendeeProfileFragment whose argument Bundle carries a required attendee id under the
 * key "attendeeId", and reads that id back into the fragment's attendeeId field through
 * injectArguments.
 */
package com.brivivel.android.app.fragments.profiles;

import android.os.Bundle;

public final class AttendeeProfileFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public AttendeeProfileFragmentBuilder(String _attendeeId) {
    mArguments.putString("attendeeId", _attendeeId);
  }

  public static AttendeeProfileFragment newAttendeeProfileFragment(String _attendeeId) {
    return new AttendeeProfileFragmentBuilder(_attendeeId).build();
  }

  /**
   * Throws IllegalStateException when the fragment has no arguments or the key is absent. A key
   * that is present with a null value passes, and attendeeId becomes null.
   */
  public static final void injectArguments(AttendeeProfileFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!args.containsKey("attendeeId")) {
      throw new IllegalStateException("required argument attendeeId is not set");
    }
    fragment.attendeeId = args.getString("attendeeId");
  }

  public AttendeeProfileFragment build() {
    AttendeeProfileFragment fragment = new AttendeeProfileFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Attaches this builder's own Bundle, so every fragment built from one builder shares the same
   * argument instance.
   */
  public <F extends AttendeeProfileFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
