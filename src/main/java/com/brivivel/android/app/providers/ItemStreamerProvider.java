/*
 * Builds ItemStreamer instances, giving each one the injected SharedPreferences and ObjectMapper
 * plus the caller's cursor function. The overloads differ in what else they pass. The first passes
 * a transform, a cache id and an item class. The second passes a transform with a null cache id
 * and class. The third also passes nulls, together with an identity transform that returns its
 * observable unchanged.
 */
package com.brivivel.android.app.providers;

import android.content.SharedPreferences;

import com.brivivel.android.app.data.Identifiable;
import com.brivivel.android.app.data.Streamable;
import com.fasterxml.jackson.databind.ObjectMapper;

import javax.inject.Inject;

import rx.Observable;

public class ItemStreamerProvider {

    @Inject SharedPreferences mSharedPreferences;
    @Inject ObjectMapper mMapper;

    public <I extends Identifiable, T extends Streamable<I>> ItemStreamer<I, T>
        createStreamer(final ItemStreamer.CursorObservableFunc<I, T> cursorObservableFunc,
                   final ItemStreamer.TransformFunc<I> transformFunc,
                   final String cacheId,
                   final Class<I> clazz) {
        return new ItemStreamer<I, T>(cursorObservableFunc,
                transformFunc,
                mSharedPreferences,
                mMapper,
                cacheId,
                clazz);
    }

    public <I extends Identifiable, T extends Streamable<I>> ItemStreamer<I, T>
        createStreamer(final ItemStreamer.CursorObservableFunc<I, T> cursorObservableFunc,
                       final ItemStreamer.TransformFunc<I> transformFunc) {
        return new ItemStreamer<I, T>(cursorObservableFunc,
                transformFunc,
                mSharedPreferences,
                mMapper,
                null,
                null);
    }

    public <I extends Identifiable, T extends Streamable<I>> ItemStreamer<I, T>
    createStreamer(final ItemStreamer.CursorObservableFunc<I, T> cursorObservableFunc) {
        return new ItemStreamer<I, T>(cursorObservableFunc,
                ItemStreamerProvider.<I>identity(),
                mSharedPreferences,
                mMapper,
                null,
                null);
    }

    /**
     * One generic helper adapts the untyped passThrough method to TransformFunc for any item type
     * I.
     */
    private static <I extends Identifiable> ItemStreamer.TransformFunc<I> identity() {
        return ItemStreamerProvider::passThrough;
    }

    /**
     * Raw types let this single method serve every item type.
     */
    static Observable passThrough(Observable observable) {
        return observable;
    }

}
