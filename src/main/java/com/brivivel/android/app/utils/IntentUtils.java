package com.brivivel.android.app.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands a link, an e-mail address or a phone number to the app that handles it.
 */
public class IntentUtils {

    public static void openBrowser(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void sendEmail(Context context, String email) {
        context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null)));
    }

    public static void showDialer(Context context, String phone) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null)));
    }
}
