/*
 * Turns flat lists of sponsors, speakers, exhibitors, sessions and events into SortedData: an
 * ordered list of section titles plus a map from each title to that section's items. A feature's
 * sorting field picks how titles are made: from an item's first letter, from the feature's
 * priority-ordered levels, groups or categories, or as a single MANUAL section. Those three
 * sorters then drop empty sections and order each section with PriorityComparator for that sorting
 * name. Sessions are sectioned by formatted start time and events by month and year, and lists
 * passed in may be reordered in place.
 */
package com.brivivel.android.app.utils;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Pair;

import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.guide.list.ExhibitorsFeature;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.model.features.guide.list.SponsorsFeature;
import com.brivivel.android.app.model.features.guide.list.SponsorsFeature.Level;
import com.brivivel.android.app.model.features.items.Exhibitor;
import com.brivivel.android.app.model.features.items.Group;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.model.features.items.Sponsor;
import com.brivivel.android.app.model.features.HasPriority;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.conversionsgoogle.R;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import rx.functions.Func1;

/**
 * Helper to sort feature data into the map for different categories
 */
public class DataUtils {
    /**
     * Title of the single section used when no finer sorting applies; that section holds the
     * caller's own list, not a copy.
     */
    public static final String MANUAL = "MANUAL";

    public static DataUtils.SortedData<Sponsor> sortSponsors(Context context, List<Sponsor> list, SponsorsFeature sf) {
        DataUtils.SortedData<Sponsor> result = new DataUtils.SortedData<>();
        // Unknown sorting values fall to the default MANUAL section; a null sorting makes the
        // String switch throw a NullPointerException.
        switch (sf.sorting) {
            case "company":
                result.groups = new ArrayList<>();
                result.data = new HashMap<>();

                for (Sponsor sponsor : list) {
                    String key;

                    // Sponsors with no company share the <None> section; others go under their
                    // uppercased first character, so acme and Apex both land in A.
                    if (TextUtils.isEmpty(sponsor.company)) {
                        key = "<None>";
                    } else {
                        key = "" + sponsor.company.charAt(0);
                        key = key.toUpperCase();
                    }

                    // groups keeps first-seen order and mirrors the map keys, so a new key gets
                    // both a title and an empty list before the sponsor is added.
                    if (!result.groups.contains(key)) {
                        result.groups.add(key);
                        result.data.put(key, new ArrayList<Sponsor>());
                    }

                    result.data.get(key).add(sponsor);
                }

                // Natural String order puts <None> after digit titles and before letter titles,
                // because < falls between them.
                Collections.sort(result.groups);

                break;
            case "website":
                result.groups = new ArrayList<>();
                result.data = new HashMap<>();

                for (Sponsor sponsor : list) {

                    String key;

                    // Same first-letter scheme, applied to the website, but these titles are not
                    // sorted and stay in the order first met in the list.
                    if (TextUtils.isEmpty(sponsor.website)) {
                        key = "<None>";
                    } else {
                        key = "" + sponsor.website.charAt(0);
                        key = key.toUpperCase();
                    }

                    if (!result.groups.contains(key)) {
                        result.groups.add(key);
                        result.data.put(key, new ArrayList<Sponsor>());
                    }

                    result.data.get(key).add(sponsor);
                }

                break;
            case "level":
                result.groups = new ArrayList<>();
                result.data = new HashMap<>();
                // Without defined levels, the whole list becomes one MANUAL section.
                if (sf.levels != null && !sf.levels.isEmpty()) {
                    List<SponsorsFeature.Level> levels = sf.levels;
                    // Sorts the feature's own levels list in place by manual priority, which sets
                    // the section order.
                    Collections.sort(levels, new DataUtils.PriorityComparator());
                    for (SponsorsFeature.Level level : levels) {
                        result.groups.add(level.name);
                        result.data.put(level.name, new ArrayList<Sponsor>());

                        // A sponsor listing several level ids appears in each matching section.
                        for (Sponsor sponsor : list) {
                            if (sponsor.getLevels().contains(level.id)) {
                                result.data.get(level.name).add(sponsor);
                            }
                        }
                    }
                    // The uncategorized section, titled from a localized string, is added after
                    // all level sections and takes sponsors whose level list is null, empty or
                    // starts with null.
                    result.groups.add(context.getString(R.string.uncategorized));
                    result.data.put(context.getString(R.string.uncategorized), new ArrayList<Sponsor>());

                    for (Sponsor sponsor : list) {
                        if (sponsor.getLevels() == null || sponsor.getLevels().isEmpty() || sponsor.getLevels().get(0) == null) {
                            result.data.get(context.getString(R.string.uncategorized)).add(sponsor);
                        }
                    }
                } else {
                    result.groups.add(MANUAL);
                    result.data.put(MANUAL, list);
                }

                break;

            default:
                result.groups = new ArrayList<>();
                result.groups.add(MANUAL);
                result.data = new HashMap<>();
                result.data.put(MANUAL, list);
        }


        // Iterates over a copy so that removing titles does not disturb the loop; a section left
        // empty, such as a level no sponsor references, loses both its title and its map entry.
        for (String s : new ArrayList<>(result.groups)) {
            if (result.data.get(s).isEmpty()) {
                result.data.remove(s);
                result.groups.remove(s);
            }
        }


        // Each section is ordered by the items' priority under the sorting name itself, for
        // example the company entry of each sponsor's priority map.
        for (String s : result.groups) {
            Collections.sort(result.data.get(s), new DataUtils.PriorityComparator(sf.sorting));
        }


        return result;
    }

    /**
     * Works like sortSponsors with first name, last name or group, except that a speaker with an
     * empty name gets an empty-string title, which sorts ahead of every other title.
     */
    public static DataUtils.SortedData<Speaker> sortSpeakers(Context context, List<Speaker> list, SpeakersFeature sf) {
        DataUtils.SortedData<Speaker> result = new DataUtils.SortedData<>();

        switch (sf.sorting) {
            case "firstName":
                result.groups = new ArrayList<>();
                result.data = new HashMap<>();

                for (Speaker speaker : list) {
                    String key;

                    if (TextUtils.isEmpty(speaker.firstName)) {
                        key = "";
                    } else {
                        key = "" + speaker.firstName.charAt(0);
                        key = key.toUpperCase();
                    }

                    if (!result.groups.contains(key)) {
                        result.groups.add(key);
                        result.data.put(key, new ArrayList<Speaker>());
                    }

                    result.data.get(key).add(speaker);
                }

                Collections.sort(result.groups);

                break;
            case "lastName":
                result.groups = new ArrayList<>();
                result.data = new HashMap<>();

                for (Speaker speaker : list) {
                    String key;

                    if (TextUtils.isEmpty(speaker.lastName)) {
                        key = "";
                    } else {
                        key = "" + speaker.lastName.charAt(0);
                        key = key.toUpperCase();
                    }

                    if (!result.groups.contains(key)) {
                        result.groups.add(key);
                        result.data.put(key, new ArrayList<Speaker>());
                    }

                    result.data.get(key).add(speaker);
                }

                Collections.sort(result.groups);

                break;
            case "group":
                result.groups = new ArrayList<>();
                result.data = new HashMap<>();
                // Group sections follow the feature's groups, sorted in place by manual priority;
                // without groups the list becomes one MANUAL section.
                if (sf.groups != null && !sf.groups.isEmpty()) {
                    List<Group> groups = sf.groups;
                    Collections.sort(groups, new DataUtils.PriorityComparator());
                    for (Group group : groups) {
                        result.groups.add(group.name);
                        result.data.put(group.name, new ArrayList<Speaker>());

                        for (Speaker speaker : list) {
                            // getGroup holds group ids, so a speaker in two groups shows up in
                            // both sections.
                            if (speaker.getGroup().contains(group.id)) {
                                result.data.get(group.name).add(speaker);
                            }
                        }
                    }

                    result.groups.add(context.getString(R.string.uncategorized));
                    result.data.put(context.getString(R.string.uncategorized), new ArrayList<Speaker>());

                    for (Speaker speaker : list) {
                        // Speakers with no group ids, or whose first id is null, go to the
                        // uncategorized section added after all groups.
                        if (speaker.getGroup() == null || speaker.getGroup().isEmpty() || speaker.getGroup().get(0) == null) {
                            result.data.get(context.getString(R.string.uncategorized)).add(speaker);
                        }
                    }
                } else {
                    result.groups.add(MANUAL);
                    result.data.put(MANUAL, list);
                }

                break;
            default:
                result.groups = new ArrayList<>();
                result.groups.add(MANUAL);
                result.data = new HashMap<>();
                result.data.put(MANUAL, list);
                break;
        }


        for (String s : new ArrayList<>(result.groups)) {
            if (result.data.get(s).isEmpty()) {
                result.data.remove(s);
                result.groups.remove(s);
            }
        }


        // Sorts by priority under the sorting name, such as lastName; in the default case the
        // caller's list is the MANUAL section and is reordered in place.
        for (String s : result.groups) {
            Collections.sort(result.data.get(s), new DataUtils.PriorityComparator(sf.sorting));
        }

        return result;
    }

    /**
     * Exhibitors follow the same plan, using company initials or the feature's categories; an
     * empty company gives an empty-string title.
     */
    public static DataUtils.SortedData<Exhibitor> sortExhibitors(Context context, List<Exhibitor> list, ExhibitorsFeature ef) {
        DataUtils.SortedData<Exhibitor> result = new DataUtils.SortedData<>();

        switch (ef.sorting) {

            case "company":
                result.groups = new ArrayList<>();
                result.data = new HashMap<>();

                for (Exhibitor exhibitor : list) {
                    String key;

                    if (TextUtils.isEmpty(exhibitor.company)) {
                        key = "";
                    } else {
                        key = "" + exhibitor.company.charAt(0);
                        key = key.toUpperCase();
                    }

                    if (!result.groups.contains(key)) {
                        result.groups.add(key);
                        result.data.put(key, new ArrayList<Exhibitor>());
                    }

                    result.data.get(key).add(exhibitor);
                }

                Collections.sort(result.groups);

                break;

            case "category":
                result.groups = new ArrayList<>();
                result.data = new HashMap<>();
                // Categories are Group objects sorted in place by manual priority; an exhibitor is
                // placed under each category id it lists.
                if (ef.categories != null && !ef.categories.isEmpty()) {
                    List<Group> groups = ef.categories;
                    Collections.sort(groups, new DataUtils.PriorityComparator());
                    for (Group group : groups) {
                        result.groups.add(group.name);
                        result.data.put(group.name, new ArrayList<Exhibitor>());

                        for (Exhibitor exhibitor : list) {
                            if (exhibitor.getCategories().contains(group.id)) {
                                result.data.get(group.name).add(exhibitor);
                            }
                        }
                    }

                    result.groups.add(context.getString(R.string.uncategorized));
                    result.data.put(context.getString(R.string.uncategorized), new ArrayList<Exhibitor>());

                    for (Exhibitor exhibitor : list) {
                        // Exhibitors with a null, empty or null-first category list go to the
                        // uncategorized section added after all categories.
                        if (exhibitor.getCategories() == null || exhibitor.getCategories().isEmpty() || exhibitor.getCategories().get(0) == null) {
                            result.data.get(context.getString(R.string.uncategorized)).add(exhibitor);
                        }
                    }
                } else {
                    result.groups.add(MANUAL);
                    result.data.put(MANUAL, list);
                }

                break;

            default:
                result.groups = new ArrayList<>();
                result.groups.add(MANUAL);
                result.data = new HashMap<>();
                result.data.put(MANUAL, list);
                break;
        }

        for (String s : new ArrayList<>(result.groups)) {
            if (result.data.get(s).isEmpty()) {
                result.data.remove(s);
                result.groups.remove(s);
            }
        }

        // The priority key is the sorting name, so category sorting reads each exhibitor's
        // category entry.
        for (String s : result.groups) {
            Collections.sort(result.data.get(s), new DataUtils.PriorityComparator(ef.sorting));
        }

        return result;
    }

    /**
     * Groups sessions by their start time of day, formatted in UTC, so sessions at the same clock
     * time on different days share one section. Section order follows the earliest start date that
     * produced each title, and each section is ordered by manual priority.
     */
    public static DataUtils.SortedData<Session> sortSessions(Context context, List<Session> list, ScheduleFeature feature) {
        DataUtils.SortedData<Session> sd = new DataUtils.SortedData<>();

        sd.groups = new ArrayList<>();
        sd.data = new HashMap<>();

        List<Pair<Date, String>> dates = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        // The calendar uses UTC to match the FORMAT_UTC titles.
        cal.setTimeZone(TimeZone.getTimeZone("UTC"));
        for (Session session: list) {
            String title = DateUtils.formatDateTime(context, session.startTime.getTime(),DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_UTC);
            cal.setTime(session.startTime);
            int hours = cal.get(Calendar.HOUR_OF_DAY);
            Pair<Date,String> pair = Pair.create(session.startTime,title);
            // Pair equality compares both date and title, so only identical start instants
            // collapse here; equal titles from other days are merged in the next step.
            if(!dates.contains(pair)){
                dates.add(pair);
            }
        }

        // Orders pairs by start date, so a title's first position in the sorted list is set by its
        // earliest occurrence.
        Collections.sort(dates, Utils.compareBy(new Func1<Pair<Date, String>, Date>() {
    @Override
    public Date call(Pair<Date, String> dateStringPair) {
        return dateStringPair.first;
    }
}));

        for(Pair<Date,String> pair:dates) {
            // Skips titles already added, such as the same clock time on a later day, keeping one
            // section per time title.
            if (!sd.groups.contains(pair.second)) {
                sd.groups.add(pair.second);
                sd.data.put(pair.second, new ArrayList<Session>());
            }
        }

        for (Session session : list) {
            String date = DateUtils.formatDateTime(context, session.startTime.getTime(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_UTC);
            // The title is recomputed with the same flags so that it matches a key created above,
            // which means every session finds its section.
            sd.data.get(date).add(session);
        }

        for (String s : sd.groups) {
            // Within a time slot, sessions follow their manual priority.
            Collections.sort(sd.data.get(s), new DataUtils.PriorityComparator());
        }

        return sd;
    }

    public static int getPinDrawableFromGroup(Group group){
        return DataUtils.getPinDrawableFromGroupName(group.name);
    }

    /**
     * Lowercases the name and returns the pin for the first keyword it contains, checked in a
     * fixed order, and defaults to the venue pin for null, blank or unmatched names. The order
     * matters: Coffee Bar matches coffee before bar, and any name containing bar, such as
     * barbecue, gets the bar pin.
     */
    public static int getPinDrawableFromGroupName(String name){
        int icon = R.drawable.map_pin_venue;

        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(name.trim())) {
            name = name.toLowerCase();
            if(name.toLowerCase().contains("hotel")) {
                icon = R.drawable.map_pin_hotel;
            } else if(name.contains("venue")) {
                icon = R.drawable.map_pin_venue;
            } else if(name.contains("restaurant")) {
                icon = R.drawable.map_pin_restaurant;
            }else if(name.contains("food")) {
                icon = R.drawable.map_pin_fast_food;
            } else if(name.contains("coffee")) {
                icon = R.drawable.map_pin_coffee;
            } else if(name.contains("bar")) {
                icon = R.drawable.map_pin_bar;
            } else if(name.contains("attraction")){
                icon = R.drawable.map_pin_local_attraction;
            } else if(name.contains("sights")) {
                icon = R.drawable.map_pin_sights;
            } else if(name.contains("arts")) {
                icon = R.drawable.map_pin_art;
            } else if(name.contains("nightlife")) {
                    icon = R.drawable.map_pin_night_life;
            }
        }
        return icon;
    }

    /**
     * Sections events by the month-and-year text of their start date, with events lacking a start
     * date under an empty title. Sections are ordered by the first date seen for each title, with
     * the dateless section last, and events inside each section by start date, with lowercase name
     * breaking ties.
     */
    public static DataUtils.SortedData<ReactiveDataFacade.EventCardTuple> sortEvents(Context context, List<ReactiveDataFacade.EventCardTuple> events) {
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
        // Only for the ru-RU locale, month names come from the months string array instead of the
        // formatter's default names.
        if (Locale.getDefault().equals(new Locale("ru", "RU"))) {
            DateFormatSymbols symbols= new DateFormatSymbols();
            symbols.setMonths(context.getResources().getStringArray(R.array.months));
            sdf.setDateFormatSymbols(symbols);
        }
        DataUtils.SortedData<ReactiveDataFacade.EventCardTuple> result = new DataUtils.SortedData<>();
        Map<Date, String> dateMap = new HashMap<>();
        result.groups = new ArrayList<>();
        result.data = new HashMap<>();
        for (ReactiveDataFacade.EventCardTuple tuple : events) {
            // Events in the same month format to the same key and so share one section.
            String key = tuple.second.startDate != null ? sdf.format(tuple.second.startDate.getTime()) : "";
            if (!result.groups.contains(key)) {
                result.groups.add(key);
                result.data.put(key, new ArrayList<ReactiveDataFacade.EventCardTuple>());
                // Only the first event's date is kept for each title, so later events in the same
                // month do not change the section order.
                dateMap.put(tuple.second.startDate, key);
            }
            result.data.get(key).add(tuple);
        }
        for (String s : new ArrayList<>(result.groups)) {
            if (result.data.get(s).isEmpty()) {
                result.data.remove(s);
                result.groups.remove(s);
            }
        }
        // Sorting the kept dates and mapping them back to titles gives the section order; the
        // comparator puts null last, so the empty title ends up at the end.
        List<Date> datesSorted = new ArrayList<>(dateMap.keySet());
        Collections.sort(datesSorted, new Comparator<Date>() {
            @Override
            public int compare(Date lhs, Date rhs) {
                return compareDatesNullsLast(lhs, rhs);
            }

            private int compareDatesNullsLast(Date lhs, Date rhs) {
                return lhs == null ? 1 : rhs == null ? -1 : lhs.compareTo(rhs);
            }
        });
        // groups is rebuilt from the sorted dates, replacing the first-seen order built in the
        // loop.
        result.groups = new ArrayList<>();
        for (Date date: datesSorted) {
            result.groups.add(dateMap.get(date));
        }
        for (String s : result.groups) {
            // Two passes: a sort by lowercase name, then a stable sort by start date, so events
            // with the same start stay in alphabetical order.
            Collections.sort(result.data.get(s), Utils.compareBy(new Func1<ReactiveDataFacade.EventCardTuple, String>() {
    @Override
    public String call(ReactiveDataFacade.EventCardTuple eventCardTuple) {
        return eventCardTuple.second.name.toLowerCase();
    }
}));
            Collections.sort(result.data.get(s), new Comparator<ReactiveDataFacade.EventCardTuple>() {
                @Override
                public int compare(ReactiveDataFacade.EventCardTuple lhs, ReactiveDataFacade.EventCardTuple rhs) {
                    return compareStartDatesNullsLast(lhs, rhs);
                }

                private int compareStartDatesNullsLast(ReactiveDataFacade.EventCardTuple lhs, ReactiveDataFacade.EventCardTuple rhs) {
                    return lhs.second.startDate == null ? 1 : rhs.second.startDate == null ? -1 : lhs.second.startDate.compareTo(rhs.second.startDate);
                }
            });
        }
        return result;
    }

    /**
     * Section titles in display order, and each section's items.
     */
    public static class SortedData<T> {
        /**
         * Titles in display order; each one is a key of data.
         */
        public List<String> groups;
        public Map<String, List<T>> data;
    }

    /**
     * Orders items by their priority for one sorting ("manual" by default): the server gives each
     * item a position per sorting. Items without one go last.
     */
    public static class PriorityComparator<T extends HasPriority> implements Comparator<T> {
        /**
         * Key looked up in each item's priority map, such as manual or company.
         */
        private final String mSorting;

        public PriorityComparator() {
            this("manual");
        }

        public PriorityComparator(String sorting) {
            mSorting = sorting;
        }

        @Override
        public int compare(T lhs, T rhs) {
            // Double.compare gives a total order, so two items that both lack a priority compare
            // equal and keep their relative order under the stable sort.
            return Double.compare(priorityOf(lhs), priorityOf(rhs));
        }

        private double priorityOf(T item) {
            final Map<String, Double> priority = item.getPriority();
            final Double value = priority != null ? priority.get(mSorting) : null;
            return value != null ? value : Double.MAX_VALUE;
        }
    }
}
