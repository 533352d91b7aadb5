/*
 * Static helpers for RxJava 1 that turn callback-based or blocking work into Observables: OkHttp
 * calls, Picasso image loads, shared-preference changes, temp-file writes and revision-paged
 * loading. They also supply small predicates and custom operators. The error operators are built
 * on mapError, which rewrites only the terminal error and leaves values and completion alone.
 * explainErrors and explainRpcErrors use it to turn JsonRpcException failures into
 * ExplainedException. In the paged loader, each chunk request starts only after the previous chunk
 * has been emitted, because the next start revision comes from that chunk.
 */
package com.brivivel.android.app.utils.rx;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.androidsocialnetworks.lib.SocialPerson;
import com.brivivel.android.app.model.exceptions.ExplainedException;
import com.brivivel.android.app.model.features.items.SearchableItem;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.rpc.JsonRpcException;
import com.brivivel.android.app.utils.Utils;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okio.ByteString;

import rx.Observable;
import rx.Observer;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.android.content.ContentObservable;
import rx.exceptions.CompositeException;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subscriptions.BooleanSubscription;
import rx.subscriptions.Subscriptions;
import rx.util.async.Async;

public class RxUtils {
    /**
     * Predicate that passes any non-null value, meant for filter.
     */
    public static Func1<Object,Boolean> notNull = new Func1<Object,Boolean>() {
        @Override
        public Boolean call(Object a) {
            return a != null;
        }
    };

    /**
     * Negates a Boolean; a null input throws NullPointerException on unboxing.
     */
    public static final Func1<Boolean,Boolean> not = new Func1<Boolean, Boolean>() {
        @Override
        public Boolean call(Boolean a) {
            return !a;
        }
    };

    /**
     * Collects the person's fields into a map and serializes it to JSON with the given mapper. It
     * sends the JSON to profileSettings under a key made of the network's enum name plus
     * "_metadata". A serialization failure comes back as an error Observable instead of being
     * thrown.
     */
    public static Observable<String> saveSocialMetadata(SocialPerson person, int networkType,
                                                        SocialProvider socialProvider,
                                                        ObjectMapper mapper) {


        Map<String,String> fields = new HashMap<>();
        String providerName = Utils.getBrivivelSocialNetworkById(networkType).name()+"_metadata";
        fields.put("accountID", person.id);
        fields.put("name", person.name);
        String nickname = person.nickname;


        // Falls back to the display name when the nickname is null or empty.
        fields.put("nickname", TextUtils.isEmpty(nickname) ? person.name : nickname);
        // profileURL is sent only for network type 2.
        if (networkType == 2) {
            fields.put("profileURL", person.profileURL);
        }

        Observable<String> metadataUpdate;
        if (providerName != null) {
            try {
                metadataUpdate = socialProvider
                        .profileSettings(providerName, mapper.writeValueAsString(fields));
            } catch (JsonProcessingException jpe) {
                metadataUpdate = Observable.error(jpe);
            }
        } else {
            metadataUpdate = Observable.just("Not ok");
        }
        return metadataUpdate;
    }

    /**
     * Runs the function over an Observable of the list's items and collects its output into one
     * list. A null list is treated as empty. It blocks the calling thread until the transformed
     * stream completes; toList always yields exactly one list, possibly empty.
     */
    @Deprecated
    public static <T,R> List<R> traverse(List<T> list,
                                         Func1<Observable<T>, Observable<R>> observableFunc) {
        return observableFunc.call(Observable.from(list != null ? list : Collections.<T>emptyList()))
                .toList().toBlocking().last();
    }

    /**
     * Emits the given key each time that preference changes, dropping change notifications for
     * every other key.
     */
    public static Observable<String> getSharedPrefUpdateObservable(SharedPreferences preferences, final String key) {
        return ContentObservable.fromSharedPreferencesChanges(preferences)
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return s.equals(key);
                    }
                });
    }

    /**
     * Returns an Observable that loads bitmap from given url or error, when fail
     */
    public static Observable<Bitmap> loadImage(final Context context,
                                               final String url) {
        // Async.start begins the load right away on the io scheduler, not on subscription, and
        // hands its single result to later subscribers. Picasso's get() is synchronous, so its
        // checked exceptions are wrapped to reach onError.
        return Async.start(new Func0<Bitmap>() {
            @Override
            public Bitmap call() {
                try {
                    return Picasso.with(context).load(url).get();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }, Schedulers.io());
    }

    /**
     * Replaces a null list with an immutable empty list, for example inside map.
     */
    public static <T> Func1<List<T>,List<T>> emptyIfNull() {
        return new Func1<List<T>, List<T>>() {
            @Override
            public List<T> call(List<T> ts) {
                return ts == null ? Collections.<T>emptyList() : ts;
            }

        };
    }

    /**
     * Recursively loads data chunk by chunk starting from lastRev
     * and pours data downstream.
     *
     * @param lastRev   starting revision
     * @param loader    loads chunk of newItems for given revision
     * @param revGetter extracts revision of item
     * @param <T>       Type of item
     */
    public static <T> Observable<T> loadAllfromLastRev(final String lastRev,
                                                       final Func1<String, Observable<List<T>>> loader,
                                                       final Func1<T, String> revGetter) {
        // Orders items by their revision string; used to find the newest item of each chunk.
        final Comparator<T> comparator = Utils.<T>compareBy(revGetter);
        // concat subscribes to each chunk Observable in the order the recursion emits them,
        // flattening all chunks into one item stream.
        return Observable.concat(Observable.create(new Observable.OnSubscribe<Observable<T>>() {
            @Override
            public void call(Subscriber<? super Observable<T>> subscriber) {
                subscribeToNestedChunks(lastRev, loader, revGetter, comparator, subscriber);
            }

        }));
    }

    /**
     * Loads the chunk for fromRev and emits it, then recurses from the revision of that chunk's
     * maximum item. Example: with fromRev "5", a chunk with revisions 6, 7 and 8 is emitted and
     * the next load starts from "8". The loop ends only when the loader returns an empty list.
     * With a synchronous loader, each chunk adds stack depth because the recursion runs inside the
     * onNext callback.
     */
    private static <T> void subscribeToNestedChunks(final String fromRev,
                                                    final Func1<String, Observable<List<T>>> loader,
                                                    final Func1<T, String> revGetter,
                                                    final Comparator<T> comparator,
                                                    final Subscriber<? super Observable<T>> subscriber) {


        final Observable<List<T>> myPartLoader = loader.call(fromRev);

        Subscription neededPart = myPartLoader.subscribe(new Action1<List<T>>() {
            @Override
            public void call(List<T> ts) {
                if (ts.size() == 0) {
                    subscriber.onCompleted(); // stop recursion
                } else {
                    subscriber.onNext(Observable.from(ts));

                    // Stops requesting further chunks once downstream has unsubscribed.
                    if (!subscriber.isUnsubscribed()) {
                        // Picks the chunk's largest revision per the comparator, regardless of the
                        // order the loader returned the items in.
                        String nextChunksRev = revGetter.call(Collections.max(ts, comparator));

                        subscribeToNestedChunks(nextChunksRev, loader, revGetter, comparator, subscriber);
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                // A failed chunk ends the whole stream with that error; chunks already emitted
                // stay delivered.
                subscriber.onError(e);
            }
        });

        // Ties the chunk load to the outer subscriber, so unsubscribing cancels a load still in
        // flight.
        subscriber.add(neededPart);
    }



    /**
     * Enqueues the call on subscription and emits its single Response, then completes.
     * unsubscribeOn moves the cancel action onto the io scheduler instead of the thread that
     * unsubscribes. The Response is emitted whatever its HTTP status; only transport failures
     * become errors.
     */
    public static Observable<Response> fromOkCall(final Call call) {
         return Observable.create(new Observable.OnSubscribe<Response>() {
            @Override
            public void call(final Subscriber<? super Response> subscriber) {

                // Runs call.cancel() once, when the subscriber unsubscribes.
                subscriber.add(BooleanSubscription.create(new Action0() {
                    @Override
                    public void call() {
                        call.cancel();
                    }
                }));

                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        // Failures reported after unsubscription, such as those following cancel,
                        // are dropped.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onError(e);
                        }
                    }

                    @Override
                    public void onResponse(Response response) {
                        // Exceptions thrown by downstream onNext are caught and turned into
                        // onError.
                        try {
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onNext(response);
                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.onCompleted();
                                }
                            }

                        } catch (Exception any) {
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onError(any);
                            }
                        }
                    }
                });
            }
        }).unsubscribeOn(Schedulers.io());
    }

    /**
     * Attaches the action to the subscriber and returns that same subscriber, so the action runs
     * when it is unsubscribed; apply with lift.
     */
    public static <T> Observable.Operator<T, T> doOnUnsubscribe(final Action0 action0) {
        return new Observable.Operator<T, T>() {
            @Override
            public Subscriber<? super T> call(Subscriber<? super T> subscriber) {
                subscriber.add(Subscriptions.create(action0));
                return subscriber;
            }
        };
    }

    /**
     * JsonRpcException becomes an ExplainedException carrying the RPC error's message. Any other
     * error is wrapped in a RuntimeException.
     */
    public static <T> Observable<T> explainErrors(Observable<T> observable) {
        return observable.lift(RxUtils.<T>mapError(new Func1<Throwable, Throwable>() {
            @Override
            public Throwable call(Throwable throwable) {
                if (throwable instanceof JsonRpcException) {
                    String message = ((JsonRpcException) throwable).mRpcError.message;
                    return new ExplainedException(message, throwable);
                }
                return new RuntimeException(throwable);
            }
        }));
    }

    /**
     * Observer that ignores every event, including errors, so subscribing with it never raises a
     * missing-error-handler exception.
     */
    public static Observer<Object> nop() {
        return new Observer<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {

            }
        };
    }

    /**
     * defer runs the producer separately for each subscription, on the given scheduler, rather
     * than when the Observable is built.
     */
    public static <T> Observable<T> async(final Func0<T> producer, Scheduler scheduler) {
        return Observable.defer(new Func0<Observable<T>>() {
            @Override
            public Observable<T> call() {
                return Observable.just(producer.call());
            }
        }).subscribeOn(scheduler);
    }

    /**
     * Uses the computation scheduler when none is given.
     */
    public static <T> Observable<T> async(final Func0<T> producer) {
        return async(producer, Schedulers.computation());
    }

    /**
     * Forwards values and completion unchanged and replaces the error with func's result. If func
     * itself throws, the original error and the new one are delivered together in a
     * CompositeException.
     */
    public static <T> Observable.Operator<T, T> mapError(final Func1<Throwable,Throwable> func) {
        return new Observable.Operator<T,T>() {
            @Override
            public Subscriber<? super T> call(final Subscriber<? super T> subscriber) {


                // Passing the downstream subscriber to the constructor shares its subscription
                // list, so unsubscription propagates upstream.
                return new Subscriber<T>(subscriber) {
                    @Override
                    public void onCompleted() {
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            subscriber.onError(func.call(e));
                        } catch (Throwable together) {
                            subscriber.onError(new CompositeException("can not map exception", Arrays.asList(together, e)));
                        }
                    }

                    @Override
                    public void onNext(T t) {
                        subscriber.onNext(t);
                    }

                };
            }
        };
    }

    /**
     * combineLatest emits a newly filtered source whenever the query or the source changes.
     * Nothing is emitted until both inputs have produced a value. distinctUntilChanged keeps a
     * repeated identical query from re-emitting.
     */
    public static <T extends SearchableItem> Observable<Observable<T>> search(Observable<String> input,
                                                                              Observable<Observable<T>> faqs) {

        return Observable.combineLatest(input.distinctUntilChanged(), faqs, new Func2<String,Observable<T>,Observable<T>>() {
            @Override
            public Observable<T> call(final String q, Observable<T> faqs) {

                // A null query leaves the source unfiltered.
                if (q != null) {
                    faqs = faqs.filter(new Func1<T,Boolean>() {
                                @Override
                                public Boolean call(T faq) {
                                    return Utils.match(q, faq);
                                }
                            });
                }
                return faqs;
            }
        });
    }

    /**
     * Writes the bytes to a new file from Utils.cretateTmpFile on the io scheduler and emits that
     * file. The finally block closes the stream even when the write fails. Any exception is
     * wrapped so it reaches onError.
     */
    public static Observable<File> saveTempFile(final byte[] content, final Context context) {
        return async(new Func0<File>() {
            @Override
            public File call() {
                try {
                    File file = Utils.cretateTmpFile(context);


                    BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(file));
                    try {
                        ByteString.of(content)
                                .write(os);
                    } finally {
                        os.close();
                    }
                    return file;

                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }, Schedulers.io());
    }

    /**
     * Treats a null iterable as an empty stream.
     */
    public static <T> Observable<T> safeFrom(Iterable<T> iterable) {
        return iterable != null ? Observable.from(iterable) : Observable.<T>empty();
    }

    /**
     * pairs alternate a substring to look for in the RPC message with the explanation to use; the
     * first match in argument order wins. An odd trailing entry serves as the default explanation.
     * Example: ("timeout", "Try later", "Unknown") turns "request timeout" into "Try later" and
     * anything else into "Unknown". Errors that are not JsonRpcException pass through unchanged.
     */
    public static <T> Observable.Operator<T, T> explainRpcErrors(final String... pairs) {
        return mapError(new Func1<Throwable, Throwable>() {
            @Override
            public Throwable call(Throwable throwable) {
                if (throwable instanceof JsonRpcException) {
                    String message = ((JsonRpcException) throwable).mRpcError.message;
                    // Stopping at length minus one keeps i+1 inside the array when the count is
                    // odd.
                    for (int i = 0; i < pairs.length -1; i+=2) {
                        String contains = pairs[i];
                        String explanation = pairs[i+1];
                        if (message.contains(contains)) {
                            return new ExplainedException(explanation, throwable);
                        }
                    }
                    if (pairs.length%2 == 1) {
                        return new ExplainedException(pairs[pairs.length -1], throwable);
                    }
                }
                return throwable;
            }
        });
    }
}
