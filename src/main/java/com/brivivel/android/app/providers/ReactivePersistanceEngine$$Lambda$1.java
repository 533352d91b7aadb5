/*
 * Wraps a one-argument Func1 as an Updatable so addItem can register it; update hands the cached
 * value to callFunc1, which calls the function with that value and drops the update argument.
 */
package com.brivivel.android.app.providers;

import rx.Observable;
import rx.functions.Func1;

final class ReactivePersistanceEngine$$Lambda$1 implements ReactivePersistanceEngine.Updatable {
  private final Func1 func;

  private ReactivePersistanceEngine$$Lambda$1(Func1 func) {
    this.func = func;
  }

  public static ReactivePersistanceEngine.Updatable create(Func1 func) {
    return new ReactivePersistanceEngine$$Lambda$1(func);
  }

  @Override public Observable update(Object cache, Object arg) {
    return ReactivePersistanceEngine.callFunc1(func, cache, arg);
  }
}
