/*
 * Maps each preference change seen by getUpdatesFor to a re-read of the key's cached value through
 * cachedAfterUpdate; the emitted string is passed along, but cachedAfterUpdate does not use it.
 */
package com.brivivel.android.app.providers;

import rx.functions.Func1;

final class ReactivePersistanceEngine$$Lambda$4 implements Func1 {
  private final ReactivePersistanceEngine engine;
  private final String key;

  private ReactivePersistanceEngine$$Lambda$4(ReactivePersistanceEngine engine, String key) {
    this.engine = engine;
    this.key = key;
  }

  public static Func1 create(ReactivePersistanceEngine engine, String key) {
    return new ReactivePersistanceEngine$$Lambda$4(engine, key);
  }

  @Override public Object call(Object value) {
    return engine.cachedAfterUpdate(key, (String) value);
  }
}
