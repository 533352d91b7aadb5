package com.brivivel.android.app.data;

import java.util.List;

/**
 * One page of a paged stream (timeline, chat, notifications, activity): the items of the page.
 */
public interface Streamable<I extends Identifiable> {
    List<I> getItems();
}
