/*
 * Turns a stream of lists into a stream of their elements: each list from upstream is walked in
 * order and its elements are passed one by one to the downstream subscriber, while completion and
 * errors go straight through.
 */
package com.brivivel.android.app.utils.rx;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.exceptions.OnErrorThrowable;

/**
 * An operator that "emits" each element of a List instance separately.
 *
 * @param <T> Type of target element.
 */
@Deprecated
public class FlattenOperator<T> implements Observable.Operator<T, List<T>> {

    @Override
    public Subscriber<? super List<T>> call(final Subscriber<? super T> child) {

        // Built on the child, so both share one subscription and a downstream unsubscribe is seen
        // by isUnsubscribed below.
        return new Subscriber<List<T>>(child) {

            @Override
            public void onNext(List<T> ts) {
                emitEach(ts);
            }

            @Override
            public void onCompleted() {
                child.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                child.onError(e);
            }

            public void emitEach(List<T> ts) {
                for (T t : ts) {
                    // Checked before each element, so a list of 5 cut off after the second element
                    // yields only 2 items.
                    if (isUnsubscribed()) {
                        break;
                    }

                    try {
                        child.onNext(t);
                    } catch (Exception e) {
                        // A throw from the child becomes an error carrying the failing element as
                        // its last cause, and the rest of the list is dropped.
                        onError(OnErrorThrowable.addValueAsLastCause(e, t));
                        break;
                    }
                }
            }
        };
    }
}
