/*
 * Maps a feature's icon id to a drawable resource id, in a small and a large size, with a fixed
 * fallback drawable for each size. Small icons check five named ids first. Any other id is
 * translated through OLD_ICONS and looked up at runtime as a drawable named by a prefix plus the
 * id. Large icons skip the named ids and go straight to the translated lookup. An empty id, or a
 * lookup that finds nothing, yields the fallback, so callers always get a nonzero id.
 */
package com.brivivel.android.app.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.conversionsgoogle.R;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class FeaturesUtils {

    /**
     * Every member is static; the private constructor stops anyone from creating an instance.
     */
    private FeaturesUtils() {
    }

    /**
     * Delegates with the feature's icon field; a null feature throws NullPointerException before
     * any lookup happens.
     */
    public static int getIconResource(Context context, Feature feature) {
        return getIconResource(context, feature.icon);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both give icon_31, and five exact,
     * case-sensitive ids map to fixed drawables.
     */
    public static int getIconResource(Context context, String iconId) {
        int resource;
        if (TextUtils.isEmpty(iconId)) {
            resource = R.drawable.icon_31;
        } else {
            switch (iconId) {
                case "events":
                    resource = R.drawable.icon_14;
                    break;

                case "attendee":
                    resource = R.drawable.icon_72;
                    break;

                case "timeline":
                    resource = R.drawable.ic_timeline;
                    break;

                case "eventcode":
                    resource = R.drawable.ic_left_menu_enter_code;
                    break;

                case "eventbrite":
                    resource = R.drawable.ic_event_card_eventbrite;
                    break;

                default: {
                    // Ids found in the map are replaced by their mapped suffix and all others are
                    // used unchanged: about_1 is looked up as icon_26, while 41 is looked up as
                    // icon_41.
                    String resId = OLD_ICONS.containsKey(iconId) ? OLD_ICONS.get(iconId) : iconId;

                    try {
                        // The name is looked up only in this app's own package, so a drawable that
                        // exists only in a library package is not found.
                        resource = context.getResources().getIdentifier(
                                "icon_" + resId, "drawable", context.getPackageName());
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                        Timber.d("can't get icon for: " + iconId);
                        resource = R.drawable.icon_31;
                    }
                    // getIdentifier returns 0 for unknown names instead of throwing
                    if (resource == 0) {
                        resource = R.drawable.icon_31;
                    }
                    break;
                }
            }


        }
        return resource;
    }


    public static int getLargeIconResource(Context context, Feature feature) {
        return getLargeIconResource(context, feature.icon);
    }

    /**
     * Follows the same translation and fallback as getIconResource, but with no named ids and with
     * the large_ prefix; for example map_3 becomes large_02 through OLD_ICONS.
     */
    public static int getLargeIconResource(Context context, String iconId) {
        int resource;
        if (TextUtils.isEmpty(iconId)) {
            resource = R.drawable.large_31;
        } else {
            String resId = OLD_ICONS.containsKey(iconId) ? OLD_ICONS.get(iconId) : iconId;

            try {
                resource = context.getResources().getIdentifier(
                        "large_" + resId, "drawable", context.getPackageName());
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
                // Logs the translated suffix, not the id the caller passed, unlike the small-icon
                // variant.
                Timber.d("can't get icon for: " + resId);
                resource = R.drawable.large_31;
            }
            // getIdentifier returns 0 for unknown names instead of throwing
            if (resource == 0) {
                resource = R.drawable.large_31;
            }
        }
        return resource;
    }

    /**
     * These four getters return fixed ids and need no context or lookup, unlike the icon methods
     * above.
     */
    public static int getDefaultSpeakersPlaceholder() {
        return R.drawable.icon_70;
    }

    public static int getDefaultNewsPlaceholder() {
        return R.drawable.icon_81;
    }

    public static int getDefaultSponsorPlaceholder() {
        return R.drawable.icon_87;
    }

    public static int getDefaultExhibitorPlaceholder() {
        return R.drawable.icon_41;
    }

    /**
     * Fallback for old icons
     */
    private static final Map<String, String> OLD_ICONS = new HashMap<String, String>() {{
        // Keys must match exactly, and several keys share a value, so exhibitmap_1 and
        // exhibitmaps_1 both resolve to the same drawable.
        put("about_1", "26");
        put("about_2", "95");
        put("about_3", "36");
        put("about_4", "34");
        put("custom_1", "66");
        // The keys 01 to 09 drop the leading zero, so 05 resolves to icon_5 rather than icon_05.
        put("01", "1");
        put("02", "2");
        put("03", "3");
        put("04", "4");
        put("05", "5");
        put("06", "6");
        put("07", "7");
        put("08", "8");
        put("09", "9");
        put("exhibitmap_1", "50");
        put("exhibitmap_2", "46");
        put("exhibitmap_3", "52");
        put("exhibitmap_4", "44");
        put("exhibitmaps_1", "50");
        put("exhibitmaps_2", "46");
        put("exhibitmaps_3", "52");
        put("exhibitmaps_4", "44");
        put("exhibitors_1", "41");
        put("exhibitors_2", "81");
        put("exhibitors_3", "63");
        put("exhibitors_4", "94");
        put("map_1", "48");
        put("map_2", "45");
        put("map_3", "02");
        put("map_4", "98");
        put("news_1", "32");
        put("news_2", "78");
        put("news_3", "33");
        put("news_4", "81");
        put("schedule_1", "13");
        put("schedule_2", "15");
        put("schedule_3", "14");
        put("schedule_4", "12");
        put("speakers_1", "69");
        put("speakers_2", "97");
        put("speakers_3", "72");
        put("speakers_4", "70");
        put("sponsors_1", "87");
        put("sponsors_2", "96");
        put("sponsors_3", "60");
        put("sponsors_4", "86");
        put("twitter_1", "100");
        put("twitter_2", "100");
        put("twitter_3", "100");
        put("twitter_4", "100");
    }};

}
