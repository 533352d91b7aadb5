/*
 * Unsubscribe hook for update: holds the subscription update opened to start its pipeline and
 * cancels it through unsubscribe once the observable returned to the caller is unsubscribed.
 */
package com.brivivel.android.app.providers;

import rx.Subscription;
import rx.functions.Action0;

final class ReactivePersistanceEngine$$Lambda$9 implements Action0 {
  private final Subscription subscription;

  private ReactivePersistanceEngine$$Lambda$9(Subscription subscription) {
    this.subscription = subscription;
  }

  public static Action0 create(Subscription subscription) {
    return new ReactivePersistanceEngine$$Lambda$9(subscription);
  }

  @Override public void call() {
    ReactivePersistanceEngine.unsubscribe(subscription);
  }
}
