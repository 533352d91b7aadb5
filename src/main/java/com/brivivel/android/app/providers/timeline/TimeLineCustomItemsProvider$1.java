package com.brivivel.android.app.providers.timeline;

/**
 * Declares no fields or methods.
 */
class TimeLineCustomItemsProvider$1 {
}
