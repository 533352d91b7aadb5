/*
 * Packs four string identifiers into a Bundle, attaches that Bundle to a FeatureBookmarksFragment
 * as its arguments, and later copies the values back onto the fragment's fields. Callers use
 * newFeatureBookmarksFragment, or construct a builder and call one of the build methods.
 * injectArguments can only succeed after such a build, because it throws IllegalStateException
 * when the bundle or any key is absent.
 */
package com.brivivel.android.app.fragments.bookmarks;

import android.os.Bundle;

public final class FeatureBookmarksFragmentBuilder {
    /**
     * Both build methods pass this one Bundle object to setArguments.
     */
    private final Bundle mArguments = new Bundle();
    
    /**
     * Null values are stored under their keys, and injectArguments checks only that each key
     * exists, so a null passes through to the fragment's field.
     */
    public FeatureBookmarksFragmentBuilder(String appId, String eventId, String featureClassName, String featureId) {
        mArguments.putString("appId", appId);
        mArguments.putString("eventId", eventId);
        mArguments.putString("featureClassName", featureClassName);
        mArguments.putString("featureId", featureId);
    }

    public static FeatureBookmarksFragment newFeatureBookmarksFragment(String appId, String eventId, String featureClassName, String featureId) {
        return new FeatureBookmarksFragmentBuilder(appId, eventId, featureClassName, featureId).build();
    }

    /**
     * Keys are checked in the order eventId, appId, featureClassName, featureId, and each field is
     * assigned right after its check, so on a missing key the earlier fields stay set and the
     * later ones are not.
     */
    public static final void injectArguments(FeatureBookmarksFragment fragment) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            throw new IllegalStateException("No arguments set");
        }
        if (!args.containsKey("eventId")) {
            throw new IllegalStateException("required argument eventId is not set");
        }
        fragment.eventId = args.getString("eventId");
        if (!args.containsKey("appId")) {
            throw new IllegalStateException("required argument appId is not set");
        }
        // The appId argument is stored in the fragment's stageId field.
        fragment.stageId = args.getString("appId");
        if (!args.containsKey("featureClassName")) {
            throw new IllegalStateException("required argument featureClassName is not set");
        }
        fragment.featureClassName = args.getString("featureClassName");
        if (!args.containsKey("featureId")) {
            throw new IllegalStateException("required argument featureId is not set");
        }
        fragment.featureId = args.getString("featureId");
    }

    public FeatureBookmarksFragment build() {
        FeatureBookmarksFragment fragment = new FeatureBookmarksFragment();
        fragment.setArguments(mArguments);
        return fragment;
    }
    
    /**
     * Gives an existing fragment, such as a subclass instance, the same arguments and returns it
     * typed as F.
     */
    public <F extends FeatureBookmarksFragment> F build(F fragment) {
        fragment.setArguments(mArguments);
        return fragment;
    }
}
