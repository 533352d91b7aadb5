/*
 * Holds three values of independent types whose references are fixed at construction; create lets
 * the compiler infer the three type arguments.
 */
package com.brivivel.android.app.utils;

/**
 * Three values held together.
 */
public class Triple<A, B, C> {
    public final A first;
    public final B second;
    public final C third;

    public Triple(A first, B second, C third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public static <A, B, C> Triple<A, B, C> create(A first, B second, C third) {
        return new Triple<>(first, second, third);
    }
}
