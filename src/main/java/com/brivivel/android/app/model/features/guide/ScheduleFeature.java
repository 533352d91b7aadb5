/*
 * Holds a schedule feature's tracks, days and settings from JSON and decorates sessions once in
 * the constructor. Each session takes the color of a track it names, and it takes the feature's
 * icon as its placeholder. Sessions are reached through days, and both the bookmarkable and the
 * taggable views flatten every day's sessions into one list in day order.
 */
package com.brivivel.android.app.model.features.guide;

import com.brivivel.android.app.model.briefcase.notes.Taggable;
import com.brivivel.android.app.model.features.BookmarkableFeature;
import com.brivivel.android.app.model.features.HasItems;
import com.brivivel.android.app.model.features.HasTaggableItems;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.items.Day;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.Track;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.FlattenOperator;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

public class ScheduleFeature extends Feature implements BookmarkableFeature<Session>, HasItems<Day>, HasTaggableItems {
    public final List<Track> tracks;
    public final List<Day> days;
    public final Settings settings;

    @JsonCreator
    public ScheduleFeature(@JsonProperty("tracks") List<Track> tracks,
                           @JsonProperty("days") List<Day> days,
                           @JsonProperty("settings") Settings settings,
                           @JsonProperty("icon") String icon) {
        // Null lists become empty lists, so the loops in setupTrackColor and
        // setupSessionsPlaceholder can iterate days without a null check.
        this.tracks = Utils.emptyIfNull(tracks);
        this.days = Utils.emptyIfNull(days);
        this.settings = settings;
        setupTrackColor();
        // icon must be set before setupSessionsPlaceholder, which copies it onto each session.
        this.icon = icon;
        setupSessionsPlaceholder();
    }

    /**
     * Days whose sessions list is null are skipped; each session gets the current icon, which is
     * null if the JSON had none.
     */
    private void setupSessionsPlaceholder() {
        for (Day day: days){
            if(day.sessions != null) {
                for(Session session: day.sessions){
                    session.placeholderIcon = this.icon;
                }
            }
        }
    }

    @Override
    public List<Day> getItems() {
        return days;
    }

    @Override
    public List<Session> getBookmarkableItems() {
        // Maps each day to its sessions list and flattens those lists into one, using
        // RxUtils.traverse with FlattenOperator.
        return RxUtils.traverse(days, observable -> observable.map(day -> day.sessions).lift(new FlattenOperator<>()));
    }

    private void setupTrackColor(){
        if (tracks != null) {
            // Tracks are looked up by id, and with duplicate ids the later track wins.
            Map<String, Track> tracksMap = new HashMap<>();

            for (Track track: tracks) {
                tracksMap.put(track.id, track);
            }

            for(Day day: days){
                if (day.sessions == null) {
                    continue;
                }
                for(Session session: day.sessions) {
                    if (session.track != null) {

                        // Every known track id overwrites trackColor, so the last one wins: with
                        // track ["a","b"] and both known, the session takes b's color. Unknown ids
                        // leave the color unchanged.
                        for (String trackId: session.track) {

                            if (tracksMap.get(trackId) != null) {
                                session.trackColor = tracksMap.get(trackId).color;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public List<Taggable> getTaggableItems() {
        if (days == null) {
            return Collections.emptyList();
        } else {
            // Sessions are collected day by day into a new list, and days with a null sessions
            // list are skipped.
            final List<Taggable> result = new ArrayList<>();
            for (Day day : days) {
                if (day.sessions != null) {
                    result.addAll(day.sessions);
                }
            }
            return result;
        }
    }

    /**
     * When settings is absent from the JSON, the settings field is null. When settings is present
     * without showTracks, multiTrack stays false.
     */
    @Getter
    @Setter
    public static class Settings {

        // "showTracks" in the JSON: the schedule shows tracks, so ScheduleRootFragment offers the
        // track filter.
        @JsonProperty("showTracks")
        public boolean multiTrack;
    }
}
