/*
 * Shared stateless handler used by update: it turns any error from reading the cached value into
 * null, so the key's Updatable still runs and receives null as its cached value.
 */
package com.brivivel.android.app.providers;

import rx.functions.Func1;

final class ReactivePersistanceEngine$$Lambda$5 implements Func1 {
  private static final ReactivePersistanceEngine$$Lambda$5 INSTANCE = new ReactivePersistanceEngine$$Lambda$5();

  private ReactivePersistanceEngine$$Lambda$5() { }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override public Object call(Object error) {
    return ReactivePersistanceEngine.ignoreError((Throwable) error);
  }
}
