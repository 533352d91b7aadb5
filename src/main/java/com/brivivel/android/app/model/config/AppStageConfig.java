package com.brivivel.android.app.model.config;

/**
 * The app stage config snapshot: {"snapshot": 3, "data": {"type": "application" | "event", ...}}.
 * snapshot is the version sent back on the next fetch.
 */
public class AppStageConfig {
    public int snapshot;
    public ConfigDetails data;
}
