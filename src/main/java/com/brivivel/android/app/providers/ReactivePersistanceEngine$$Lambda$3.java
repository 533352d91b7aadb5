/*
 * Error handler for getUpdatesFor: when reading the cached value fails, because nothing is stored
 * or the stored JSON could not be parsed, call discards the error and resumes with a fresh update
 * for the key.
 */
package com.brivivel.android.app.providers;

import rx.functions.Func1;

final class ReactivePersistanceEngine$$Lambda$3 implements Func1 {
  private final ReactivePersistanceEngine engine;
  private final String key;

  private ReactivePersistanceEngine$$Lambda$3(ReactivePersistanceEngine engine, String key) {
    this.engine = engine;
    this.key = key;
  }

  public static Func1 create(ReactivePersistanceEngine engine, String key) {
    return new ReactivePersistanceEngine$$Lambda$3(engine, key);
  }

  @Override public Object call(Object error) {
    return engine.updateOnError(key, (Throwable) error);
  }
}
