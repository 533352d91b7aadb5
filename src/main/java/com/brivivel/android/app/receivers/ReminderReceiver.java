/*
 * Schedules a wake-up alarm ahead of a session and, when that broadcast arrives, posts a
 * notification whose tap opens the session in ModalEventActivity. setAlarm and cancel both build
 * their broadcast intent through createReminderIntent, so cancel matches the alarm that setAlarm
 * set for the same session id. onReceive reads back the extras setAlarm stored and passes the text
 * and tap action to notify.
 */
package com.brivivel.android.app.receivers;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat.BigTextStyle;
import android.support.v4.app.NotificationCompat.Builder;

import com.brivivel.android.app.activities.ModalEventActivity;
import com.brivivel.android.app.fragments.schedule.SessionFragment;
import com.brivivel.conversionsgoogle.R;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class ReminderReceiver extends BroadcastReceiver {

    private static final int REMINDER_ID = 465;

    private static final String BRIVIVEL_REMINDER_ACTION = "BRIVIVEL.REMINDER_ACTION";
    private static final String SESSION_ID = "sessionId";
    private static final java.lang.String REMINDER_MIN = "reminder_in_minutes";
    private static final java.lang.String SESSION_NAME = "sessionName";
    private static final java.lang.String APP_ID = "appId";
    private static final java.lang.String EVENT_ID = "eventId";

    @Override
    public void onReceive(Context context, Intent intent) {
        String appId = intent.getStringExtra(APP_ID);
        String eventId = intent.getStringExtra(EVENT_ID);
        String sessionId = intent.getStringExtra(SESSION_ID);
        String sessionName = intent.getStringExtra(SESSION_NAME);
        // Falls back to 10 minutes when the extra is absent; setAlarm always stores it.
        final int minutes = intent.getIntExtra(REMINDER_MIN, 10);

        // An eventId equal to "s_" + appId is passed on as null. The request code comes from the
        // session id, so FLAG_UPDATE_CURRENT replaces only the extras of that session's tap action.
        final PendingIntent pendingIntent =
                PendingIntent.getActivity(context, sessionId.hashCode(), ModalEventActivity.intent(context, appId,
                        eventId != null && eventId.equals("s_" + appId) ? null : eventId,
                        SessionFragment.newInstance(null, sessionId)),
                        PendingIntent.FLAG_UPDATE_CURRENT);

        // The text is the s_in_d_minutes resource filled with the session name and minute count,
        // so an alarm set 15 minutes ahead shows 15; the same string serves as both the content
        // text and the expanded text.
        final String message = context.getString(R.string.s_in_d_minutes, sessionName, minutes);
        notify(context, sessionId,
                message,
                message,
                pendingIntent);
    }

    /**
     * Posts under the tag "reminder_" plus the session id with a fixed id, so a second reminder
     * for one session replaces the first while different sessions show side by side.
     */
    private void notify(Context context, String sessionId, String contentText, String tickerText,
            PendingIntent pendingIntent) {
        final Uri ringtone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // setDefaults(-1) turns on every default (sound, vibration, lights), and setAutoCancel
        // removes the notification once it is tapped.
        final Notification notification = new Builder(context)
                .setSound(ringtone)
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setContentText(contentText).setSmallIcon(R.drawable.ic_launcher)
                .setContentIntent(pendingIntent)
                .setStyle(new BigTextStyle().bigText(tickerText))
                .setAutoCancel(true)
                .setDefaults(-1).build();
        final NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify("reminder_" + sessionId, REMINDER_ID, notification);
    }

    /**
     * Does nothing when the reminder time has already passed: a session starting at 10:00 with
     * minutesBefore 15 triggers at 9:45, so a call made at 9:50 sets no alarm.
     */
    public static void setAlarm(Context context, String appId, String eventId, String sessionId,
            String sessionName, Date sessionStart, int minutesBefore) {
        long triggerAt = sessionStart.getTime() - TimeUnit.MINUTES.toMillis(minutesBefore);
        if (triggerAt > System.currentTimeMillis()) {

            final Intent intent = createReminderIntent(context, sessionId);
            intent.putExtra(SESSION_ID, sessionId);
            intent.putExtra(SESSION_NAME, sessionName);
            intent.putExtra(APP_ID, appId);
            intent.putExtra(EVENT_ID, eventId);
            intent.putExtra(REMINDER_MIN, minutesBefore);

            // Request code 0 is shared by all sessions; the session category keeps the intents
            // apart, and FLAG_UPDATE_CURRENT swaps in fresh extras when the same session is
            // rescheduled.
            final PendingIntent pendingIntent =
                    PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager =
                    (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // RTC_WAKEUP counts wall-clock time and wakes the device; a later set with an equal
            // intent replaces this alarm.
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
        }
    }

    /**
     * Rebuilds the intent setAlarm used for this session; FLAG_CANCEL_CURRENT cancels any matching
     * pending intent, and AlarmManager.cancel drops alarms whose intent matches.
     */
    public static void cancel(Context context, String sessionId) {
        final Intent intent = createReminderIntent(context, sessionId);
        final PendingIntent pendingIntent =
                PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Intent matching ignores extras but compares action, component and categories, so the session
     * id as category is what separates one session's reminder from another's.
     */
    private static Intent createReminderIntent(Context context, String sessionId) {
        final Intent intent = new Intent(context, ReminderReceiver.class);
        intent.setAction(BRIVIVEL_REMINDER_ACTION);
        intent.addCategory(sessionId);
        return intent;
    }
}
