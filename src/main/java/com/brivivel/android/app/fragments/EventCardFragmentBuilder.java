/*
 * Carries the event id in a Bundle under "eventId". The constructor stores it, build attaches the
 * bundle to a new EventCardFragment, and injectArguments later copies it into the fragment's
 * eventId field. It throws if the arguments or the key are missing.
 */
package com.brivivel.android.app.fragments;

import android.os.Bundle;

/**
 * Builds EventCardFragment with its required event id.
 */
public final class EventCardFragmentBuilder {
  /**
   * build passes this same bundle to the fragment, so two builds share one bundle.
   */
  private final Bundle mArguments = new Bundle();

  public EventCardFragmentBuilder(String eventId) {
    mArguments.putString("eventId", eventId);
  }

  public static EventCardFragment newEventCardFragment(String eventId) {
    return new EventCardFragmentBuilder(eventId).build();
  }

  public static final void injectArguments(EventCardFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    // A key stored with a null value passes this check and gives a null eventId.
    if (!args.containsKey("eventId")) {
      throw new IllegalStateException("required argument eventId is not set");
    }
    fragment.eventId = args.getString("eventId");
  }

  public EventCardFragment build() {
    EventCardFragment fragment = new EventCardFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }
}
