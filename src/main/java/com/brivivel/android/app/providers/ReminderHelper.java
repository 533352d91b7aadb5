/*
 * Keeps reminder alarms in step with the user's saved schedule entries.
 * updateReminderNotifications() takes the first application config from HoustonProvider and
 * indexes the ScheduleBriefcase entries from BriefcaseHelper by session id. It then walks the
 * bookmarkable sessions of every ScheduleFeature in that config, and sets or cancels a
 * ReminderReceiver alarm for each session that has an entry. The injected fields must be set
 * before the call.
 */
package com.brivivel.android.app.providers;

import android.content.Context;

import com.brivivel.android.app.annotations.AppId;
import com.brivivel.android.app.annotations.EventId;
import com.brivivel.android.app.model.briefcase.ScheduleBriefcase;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.receivers.ReminderReceiver;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.Subscription;

import timber.log.Timber;

/**
 * Keeps a ReminderReceiver alarm for each session of this event's schedule that is in my schedule
 * with a reminder, and cancels the alarm of a session taken out of it or saved without reminder.
 */
public class ReminderHelper {

    @Inject Context mContext;
    @Inject BriefcaseHelper mBriefcaseHelper;
    @Inject HoustonProvider mHoustonProvider;
    @AppId @Inject String mAppId;
    @EventId @Inject String mEventId;

    /**
     * The returned Subscription lets the caller stop the work before the config arrives; errors on
     * the config stream are only logged.
     */
    public Subscription updateReminderNotifications() {
        return mHoustonProvider.getApplicationConfig()
                .first()
                .subscribe(config -> {
                    Map<String, ScheduleBriefcase> scheduled = new HashMap<>();
                    for (ScheduleBriefcase briefcase : mBriefcaseHelper.getBriefcasesByType(ScheduleBriefcase.class)) {
                        // If two briefcases name the same session, the later one in the list wins.
                        scheduled.put(briefcase.attrs.session, briefcase);
                    }
                    for (ScheduleFeature schedule : config.data.getFeaturesByClass(ScheduleFeature.class)) {
                        for (Session session : schedule.getBookmarkableItems()) {
                            ScheduleBriefcase briefcase = scheduled.get(session.id);
                            if (briefcase == null) {
                                // Sessions without a briefcase are skipped, so an alarm set
                                // earlier for them is not cancelled here.
                                continue;
                            }
                            int minutes = briefcase.attrs.mins;
                            // An alarm needs a visible briefcase, a positive lead time in minutes
                            // and a start time; mins of 0 or a null startTime cancels the alarm
                            // instead.
                            if (!briefcase.isBriefcaseHidden() && minutes > 0 && session.startTime != null) {
                                ReminderReceiver.setAlarm(mContext, mAppId, mEventId, session.id,
                                        session.title, session.startTime, minutes);
                            } else {
                                ReminderReceiver.cancel(mContext, session.id);
                            }
                        }
                    }
                }, e -> Timber.e(e, "can not update reminders"));
    }
}
