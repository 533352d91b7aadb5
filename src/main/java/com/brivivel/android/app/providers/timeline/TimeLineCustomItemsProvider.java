/*
 * Produces extra timeline entries: a login item when no profile is present, and, when
 * mAppMetadataHelper.isSingle() holds, a static map image of the highest-priority map feature's
 * places. customItemUpdates joins profile updates, the app config and a map of saved dates, and
 * rebuilds the list from the latest of each whenever one changes. Each item's date is looked up by
 * key in that map. A missing date is set to now and written back to shared preferences as JSON, so
 * the item keeps the same date across rebuilds and restarts.
 */
package com.brivivel.android.app.providers.timeline;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.WindowManager;

import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.guide.MapFeature;
import com.brivivel.android.app.model.features.items.Place;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.model.timeline.custom.LoginTimelineItem;
import com.brivivel.android.app.model.timeline.custom.MapCustomTimeLineItem;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.DataUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.conversionsgoogle.R;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TimeLineCustomItemsProvider {

    private static final String LOGIN_CUSTOM_ITEM_DATE = "login_custom_item_date";

    private static final String ABOUT_CUSTOM_ITEM_DATE = "about_custom_item_date";

    private static final String CUSTOM_ITEMS_TIMESTAMPS = "custom_times_timestamps";

    @Inject HoustonProvider mHoustonProvider;
    @Inject SharedPreferences mSharedPreferences;
    @Inject ObjectMapper mObjectMapper;
    @Inject ReactiveDataFacade mReactiveDataFacade;
    @Inject Context mContext;
    @Inject AppMetadataHelper mAppMetadataHelper;
    private final int screenWidth;
    
    @Inject
    public TimeLineCustomItemsProvider(Context context) {
        // The smaller display dimension is used as the map image width
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // On a 1080 by 1920 display this gives 1080 whichever way the device is held.
        screenWidth = Math.min(wm.getDefaultDisplay().getWidth(), wm.getDefaultDisplay().getHeight());
    }

    public Observable<List<TimeLineItem>> customItemUpdates() {
        // combineLatest emits nothing until all three sources have emitted once, then a freshly
        // built list on every later emission from any of them.
        return Observable
                .combineLatest(mReactiveDataFacade.getProfileUpdates(),
                        mHoustonProvider.getApplicationConfig(),
                        getSavedDatesUpdates(),
                        TimeLineCustomItemsProvider::createDataBundle)
                    .map(TimeLineCustomItemsProvider.this::buildCustomItems);
    }

    static TimeLineCustomItemsProvider.CustomItemsDataBundle createDataBundle(Profile profile, AppStageConfig appStageConfig, Map<String, Date> savedDates) {
        return new TimeLineCustomItemsProvider.CustomItemsDataBundle(profile, appStageConfig, savedDates);
    }
        
    final List<TimeLineItem> buildCustomItems(TimeLineCustomItemsProvider.CustomItemsDataBundle bundle) {
        Map<String, Date> savedDates = bundle.timestamps;
        AppStageConfig appStageConfig = bundle.config;
        // This raw list holds at most two items: the login item and one map item.
        List result = new ArrayList(4);
        Func1<String, Date> getOrCreateDate = (key) -> getOrCreateDate(savedDates, key);
        if (bundle.profile == null) {
            Date date = getOrCreateDate.call(LOGIN_CUSTOM_ITEM_DATE);
            result.add(new LoginTimelineItem(date));
        }
        if (mAppMetadataHelper.isSingle()) {
            List<MapFeature> mapFeatures = appStageConfig.data.getFeaturesByClass(MapFeature.class);
            if (mapFeatures.size() > 0) {
                // The feature that the PriorityComparator orders first is chosen; any other map
                // features are ignored.
                MapFeature mapFeature = Collections.min(mapFeatures, new DataUtils.PriorityComparator());
                int height = mContext.getResources().getDimensionPixelOffset(R.dimen.timeline_map_height);
                int width = screenWidth;
                if (mapFeature.places != null) {
                    Utils.StatiGoogleMapBuilder mapBuilder = Utils.StatiGoogleMapBuilder.create(width, height, 2);
                    // A fixed zoom is set only for a single place; with more places the builder is
                    // left without one.
                    if (mapFeature.places.size() == 1) {
                        mapBuilder = mapBuilder.zoom(13);
                    }
        
                    for (Place place : mapFeature.places) {
                        mapBuilder = mapBuilder.addMarker(place.lat, place.lng);
                    }
        
                    String url = mapBuilder.build();
                    // The date is keyed by the feature id, so if a different feature is chosen it
                    // gets its own date.
                    Date date = getOrCreateDate.call(mapFeature.id);
                    String appName = mAppMetadataHelper.getApplicationName();
                    result.add(new MapCustomTimeLineItem(date, url, mapFeature.id, appName));
                }
            }    
        } 
        return result;
    }

    // Returns the saved date for the key; a missing one is set to now and persisted
    final Date getOrCreateDate(Map<String, Date> savedDates, String key) {
        Date date = savedDates.get(key);
        if (date == null) {
            // The new date is added to the bundle's map in place, so a later lookup for the same
            // key in this map returns it without another write.
            date = new Date();
            savedDates.put(key, date);
            try {
                mSharedPreferences.edit().putString(
                        CUSTOM_ITEMS_TIMESTAMPS, mObjectMapper.writeValueAsString(savedDates))
                        .apply();
        
            } catch (JsonProcessingException ignore) {

            }
        }
        return date;
    }

    private Observable<Map<String, Date>> getSavedDatesUpdates() {
        return Observable
                .merge(
                    Observable.just(CUSTOM_ITEMS_TIMESTAMPS),
                        RxUtils.getSharedPrefUpdateObservable(mSharedPreferences, CUSTOM_ITEMS_TIMESTAMPS)
                )
                .observeOn(Schedulers.io())
                .map(TimeLineCustomItemsProvider.this::loadSavedDates);
    }

    final Map<String, Date> loadSavedDates(String key) {
        Map<String, Date> map;
        // A missing entry defaults to "{}", which parses to an empty map; unreadable JSON also
        // yields an empty HashMap, so every item then gets a new date.
        String string = mSharedPreferences.getString(key, "{}");
        try {
            map = mObjectMapper.readValue(string, mObjectMapper.getTypeFactory().constructMapType(HashMap.class, String.class, Date.class));
        } catch (IOException ignore) {
            map = new HashMap<>();
        }
        return map;
    }

    static class CustomItemsDataBundle {

        Profile profile;
        Map<String, Date> timestamps;
        AppStageConfig config;

        CustomItemsDataBundle(Profile profile, AppStageConfig config, Map<String, Date> timestamps) {
            this.profile = profile;
            this.config = config;
            this.timestamps = timestamps;
        }
    }
}
