/*
 * Side effect that update runs on the writeHandler thread for every new value. It passes
 * saveResult the key and the request time taken when update was called, so saveResult can drop
 * results from an update that a newer one for the same key has replaced.
 */
package com.brivivel.android.app.providers;

import rx.functions.Action1;

final class ReactivePersistanceEngine$$Lambda$7 implements Action1 {
  private final ReactivePersistanceEngine engine;
  private final String key;
  private final long timestamp;

  private ReactivePersistanceEngine$$Lambda$7(ReactivePersistanceEngine engine, String key, long timestamp) {
    this.engine = engine;
    this.key = key;
    this.timestamp = timestamp;
  }

  public static Action1 create(ReactivePersistanceEngine engine, String key, long timestamp) {
    return new ReactivePersistanceEngine$$Lambda$7(engine, key, timestamp);
  }

  @Override public void call(Object result) {
    engine.saveResult(key, timestamp, result);
  }
}
