// Stand-in for Google Cloud Messaging (com.google.android.gms.gcm.GoogleCloudMessaging): registration gives each install
// its own id (made once, kept with the app's data), so two phones get two registrations. The push server's side is the
// back end stand-in (GET /gcm/<registration>); the host delivers what it holds as GCM's RECEIVE broadcast (Driver).
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
    public static final String MESSAGE_TYPE_MESSAGE = "gcm";

    private final Context mContext;

    private GoogleCloudMessaging(Context context) {
        mContext = context;
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context.getApplicationContext());
    }

    /** This install's id: made at its first registration, the same ever after (the senders are not told apart). */
    public String register(String... senderIds) throws IOException {
        SharedPreferences prefs = mContext.getSharedPreferences("gcm-standin", Context.MODE_PRIVATE);
        String id = prefs.getString("registration", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("registration", id).commit();
        }
        return id;
    }

    public String getMessageType(Intent intent) {
        String messageType = intent.getStringExtra("message_type");
        return messageType != null ? messageType : MESSAGE_TYPE_MESSAGE;
    }
}
