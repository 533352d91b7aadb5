/*
 * flatMap step of update that holds the key's Updatable and the argument given to update. For each
 * cached value read, it calls updateWith, which returns updatable.update(cached, value), the
 * observable of new values.
 */
package com.brivivel.android.app.providers;

import rx.functions.Func1;

final class ReactivePersistanceEngine$$Lambda$6 implements Func1 {
  private final ReactivePersistanceEngine.Updatable updatable;
  private final Object value;

  private ReactivePersistanceEngine$$Lambda$6(ReactivePersistanceEngine.Updatable updatable, Object value) {
    this.updatable = updatable;
    this.value = value;
  }

  public static Func1 create(ReactivePersistanceEngine.Updatable updatable, Object value) {
    return new ReactivePersistanceEngine$$Lambda$6(updatable, value);
  }

  @Override public Object call(Object cached) {
    return ReactivePersistanceEngine.updateWith(updatable, value, cached);
  }
}
