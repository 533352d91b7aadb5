/*
 * Defers parsing a stored JSON string: getCached passes this to Async.start on the io scheduler,
 * and call runs readCached, which parses into the key's registered type and fills the memory
 * cache, or throws.
 */
package com.brivivel.android.app.providers;

import rx.functions.Func0;

final class ReactivePersistanceEngine$$Lambda$10 implements Func0 {
  private final ReactivePersistanceEngine engine;
  private final String json;
  private final String key;

  private ReactivePersistanceEngine$$Lambda$10(ReactivePersistanceEngine engine, String json, String key) {
    this.engine = engine;
    this.json = json;
    this.key = key;
  }

  public static Func0 create(ReactivePersistanceEngine engine, String json, String key) {
    return new ReactivePersistanceEngine$$Lambda$10(engine, json, key);
  }

  @Override public Object call() {
    return engine.readCached(json, key);
  }
}
