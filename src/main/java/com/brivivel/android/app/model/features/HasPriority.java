package com.brivivel.android.app.model.features;

import java.util.Map;

/**
 * Priorities by sorting name, read by DataUtils.PriorityComparator; may be null.
 */
public interface HasPriority {
    Map<String, Double> getPriority();
}
