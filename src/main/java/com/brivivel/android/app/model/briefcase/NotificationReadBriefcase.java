package com.brivivel.android.app.model.briefcase;

import java.util.Map;

/**
 * Read from the server's briefcase list and kept as it is.
 */
public class NotificationReadBriefcase extends Briefcase<Map<String, Object>> {
}
