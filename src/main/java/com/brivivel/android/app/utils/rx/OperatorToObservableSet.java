/*
 * Gathers all elements of a finite stream into a set and, on completion, emits one copy of it
 * followed by completion; duplicates collapse by equals and hashCode, an empty stream yields one
 * empty set, and errors pass straight through.
 */
package com.brivivel.android.app.utils.rx;

import java.util.HashSet;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;

public final class OperatorToObservableSet<T> implements Observable.Operator<Set<T>, T> {
    /**
     * Call this method to actually perform the operator.
     */
    @Override
    public Subscriber<? super T> call(final Subscriber<? super Set<T>> child) {
        return new Subscriber<T>(child) {

            final Set<T> items = new HashSet<>();
            
            private boolean done = false;
            
            @Override
            public void onStart() {
                // collect everything, so request without backpressure limits
                request(Long.MAX_VALUE);
            }
            
            @Override
            public void onCompleted() {
                try {
                    // Set first so any element arriving afterwards is ignored by onNext.
                    done = true;
                    // Inputs 1, 2, 1 produce {1, 2}; a copy is sent rather than the collecting set
                    // itself.
                    child.onNext(new HashSet<>(items));
                    child.onCompleted();
                } catch (Throwable e) {
                    // A throw from the child while emitting is reported as an error instead of
                    // escaping onCompleted.
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                child.onError(e);
            }

            @Override
            public void onNext(T o) {
                if (!done) {
                    items.add(o);
                }
            }
        };
    }
}
