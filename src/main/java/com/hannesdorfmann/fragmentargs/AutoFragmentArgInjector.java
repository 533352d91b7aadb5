/*
 * Routes a fragment to the argument injector of its own builder class by checking its runtime type
 * against a fixed list of fragment classes. The list is tested from top to bottom and the first
 * match wins, so at most one builder runs for each target. Each builder's injectArguments copies
 * that fragment's arguments into its fields.
 */
package com.hannesdorfmann.fragmentargs;

import com.brivivel.android.app.fragments.AttendeeFragment;
import com.brivivel.android.app.fragments.AttendeeFragmentBuilder;
import com.brivivel.android.app.fragments.BadgesListFragment;
import com.brivivel.android.app.fragments.BadgesListFragmentBuilder;
import com.brivivel.android.app.fragments.EventCardFragment;
import com.brivivel.android.app.fragments.EventCardFragmentBuilder;
import com.brivivel.android.app.fragments.LoginFragment;
import com.brivivel.android.app.fragments.LoginFragmentBuilder;
import com.brivivel.android.app.fragments.bookmarks.FeatureBookmarksFragment;
import com.brivivel.android.app.fragments.bookmarks.FeatureBookmarksFragmentBuilder;
import com.brivivel.android.app.fragments.guide.MapFiltersFragment;
import com.brivivel.android.app.fragments.guide.MapFiltersFragmentBuilder;
import com.brivivel.android.app.fragments.guide.MapFragment;
import com.brivivel.android.app.fragments.guide.MapFragmentBuilder;
import com.brivivel.android.app.fragments.guide.MapListFragment;
import com.brivivel.android.app.fragments.guide.MapListFragmentBuilder;
import com.brivivel.android.app.fragments.maps.MapFeatureFragment;
import com.brivivel.android.app.fragments.maps.MapFeatureFragmentBuilder;
import com.brivivel.android.app.fragments.profile.SignupFragment;
import com.brivivel.android.app.fragments.profile.SignupFragmentBuilder;
import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragment;
import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragmentBuilder;
import com.brivivel.android.app.fragments.schedule.ScheduleFilteredByTracksFragment;
import com.brivivel.android.app.fragments.schedule.ScheduleFilteredByTracksFragmentBuilder;
import com.brivivel.android.app.fragments.schedule.ScheduleTracksFragment;
import com.brivivel.android.app.fragments.schedule.ScheduleTracksFragmentBuilder;

/**
 * The injector that FragmentArgs.inject loads by this name: hands each fragment that has a builder
 * to the builder's injectArguments. Other fragments are left alone.
 */
public final class AutoFragmentArgInjector implements FragmentArgsInjector {

    /**
     * The target comes in as Object so that one injector serves every fragment class. A null
     * target, or an instance of an unlisted class, fails every instanceof test and returns without
     * effect.
     */
    @Override
    public void inject(Object target) {
        // Each branch casts only after its own instanceof test, so no cast here can throw. If one
        // listed class extends another, the subclass's branch must come before the parent's, or
        // the subclass would be handed to the parent's builder.
        if (target instanceof AttendeeFragment) {
            AttendeeFragmentBuilder.injectArguments((AttendeeFragment) target);
        } else if (target instanceof BadgesListFragment) {
            BadgesListFragmentBuilder.injectArguments((BadgesListFragment) target);
        } else if (target instanceof EventCardFragment) {
            EventCardFragmentBuilder.injectArguments((EventCardFragment) target);
        } else if (target instanceof LoginFragment) {
            LoginFragmentBuilder.injectArguments((LoginFragment) target);
        } else if (target instanceof FeatureBookmarksFragment) {
            FeatureBookmarksFragmentBuilder.injectArguments((FeatureBookmarksFragment) target);
        } else if (target instanceof MapFiltersFragment) {
            MapFiltersFragmentBuilder.injectArguments((MapFiltersFragment) target);
        } else if (target instanceof MapFragment) {
            // The map branches are separate checks on different classes. A new fragment with a
            // builder needs a branch like these, or this injector leaves it untouched.
            MapFragmentBuilder.injectArguments((MapFragment) target);
        } else if (target instanceof MapListFragment) {
            MapListFragmentBuilder.injectArguments((MapListFragment) target);
        } else if (target instanceof MapFeatureFragment) {
            MapFeatureFragmentBuilder.injectArguments((MapFeatureFragment) target);
        } else if (target instanceof SignupFragment) {
            SignupFragmentBuilder.injectArguments((SignupFragment) target);
        } else if (target instanceof AttendeeProfileFragment) {
            AttendeeProfileFragmentBuilder.injectArguments((AttendeeProfileFragment) target);
        } else if (target instanceof ScheduleFilteredByTracksFragment) {
            ScheduleFilteredByTracksFragmentBuilder.injectArguments((ScheduleFilteredByTracksFragment) target);
        } else if (target instanceof ScheduleTracksFragment) {
            // This is the last branch: a target that matches none of the branches is left alone,
            // with no error or log.
            ScheduleTracksFragmentBuilder.injectArguments((ScheduleTracksFragment) target);
        }
    }
}
