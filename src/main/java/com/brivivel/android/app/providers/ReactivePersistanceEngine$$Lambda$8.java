/*
 * Shared do-nothing onNext for the subscription update opens itself; that subscription only starts
 * the pipeline, since saving already happens in an earlier doOnNext step.
 */
package com.brivivel.android.app.providers;

import rx.functions.Action1;

final class ReactivePersistanceEngine$$Lambda$8 implements Action1 {
  private static final ReactivePersistanceEngine$$Lambda$8 INSTANCE = new ReactivePersistanceEngine$$Lambda$8();

  private ReactivePersistanceEngine$$Lambda$8() { }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override public void call(Object result) {
    ReactivePersistanceEngine.ignoreResult(result);
  }
}
