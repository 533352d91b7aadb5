/*
 * Wraps a no-argument Func0 as an Updatable so addItem can register it; update goes through
 * callFunc0, which calls the function and ignores both the cached value and the update argument.
 */
package com.brivivel.android.app.providers;

import rx.Observable;
import rx.functions.Func0;

final class ReactivePersistanceEngine$$Lambda$2 implements ReactivePersistanceEngine.Updatable {
  private final Func0 func;

  private ReactivePersistanceEngine$$Lambda$2(Func0 func) {
    this.func = func;
  }

  public static ReactivePersistanceEngine.Updatable create(Func0 func) {
    return new ReactivePersistanceEngine$$Lambda$2(func);
  }

  @Override public Observable update(Object cache, Object arg) {
    return ReactivePersistanceEngine.callFunc0(func, cache, arg);
  }
}
