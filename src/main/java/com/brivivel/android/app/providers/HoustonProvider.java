/*
 * Supplies the stage config as a shared Rx stream that emits the saved copy and then copies
 * fetched from the server, which are saved through PersistanceManager. The saved copy comes from
 * preferences or, when none exists and the app is single-event or has no event id, from the
 * bundled config.json asset. Items pushed into requests trigger refetches, and errors carries
 * fetch failures that are not HTTP 304. The class also sends demo requests and fetches event
 * cards.
 */
package com.brivivel.android.app.providers;

import android.content.Context;
import android.util.Log;

import com.brivivel.android.app.annotations.ApiKey;
import com.brivivel.android.app.annotations.EventId;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.events.EventCardResponse;
import com.brivivel.android.app.persistance.PersistanceManager;
import com.brivivel.android.app.rest.RestClient;
import com.brivivel.android.app.rpc.RpcRequest;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.InputStream;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Notification;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import timber.log.Timber;

@Singleton
public class HoustonProvider {

    @Inject PersistanceManager preferences;
    @Inject RestClient apiClient;
    @Inject ObjectMapper mMapper;
    @Inject @ApiKey String mApiKey;
    @Inject @EventId String mEventId;
    @Inject Context context;
    @Inject AppMetadataHelper mAppMetadataHelper;

    /**
     * Built lazily by getApplicationConfig under its lock and reused after that.
     */
    private Observable<AppStageConfig> mConfigObservable;

    /**
     * Each null pushed here starts one fetch inside the config stream. A PublishSubject keeps no
     * past items, so a push made while nothing is subscribed is lost.
     */
    private final PublishSubject<Void> requests = PublishSubject.create();
    private final PublishSubject<Throwable> errors = PublishSubject.create();

    // created once and shared by all callers
    public synchronized Observable<AppStageConfig> getApplicationConfig() {
        if (mConfigObservable == null) {
            mConfigObservable =
                createAppObservable();

            requests.onNext(null);
        }
        return mConfigObservable;
    }

    private Observable<AppStageConfig> createAppObservable() {
        // Merges the saved config, read on an io thread and skipped when null, with one fetch on
        // subscription whose errors are swallowed and one fetch per requests item. replay(1) with
        // refCount shares one upstream subscription and gives late subscribers the last config.
        return Observable.merge(
                getSavedConfigObservable()
                        .filter(HoustonProvider::isConfigPresent)
                        .subscribeOn(Schedulers.io()),
                Observable.mergeDelayError(
                        loadLatest().onErrorResumeNext(Observable.empty()),
                        requests.flatMap(this::loadLatestOrSaved))
        ).observeOn(AndroidSchedulers.mainThread())
         .replay(1)
         .refCount();
    }

    static Boolean isConfigPresent(AppStageConfig config) {
        return config != null;
    }

    Observable loadLatestOrSaved(Void aVoid) {
        // A failed fetch is reported and then replaced by the saved config, so the error does not
        // end the requests stream.
        return loadLatest()
                .doOnError(this::reportLoadError)
                .onErrorResumeNext(this::savedConfigOnError);
    }

    void reportLoadError(Throwable throwable) {
        Timber.e(throwable, "LOL ERROR");
        if (!checkNotModified(throwable)) {
            errors.onNext(throwable);
        }
    }

    Observable savedConfigOnError(Throwable throwable) {
        return Observable.just(getSavedConfig());
    }

    public Observable<AppStageConfig> getSavedConfigObservable() {
        return Observable.defer(this::loadSavedConfigObservable);
    }

    Observable loadSavedConfigObservable() {
        Timber.d("subscribing to saved config");
        return Observable.just(getSavedConfig());
    }

    public Observable<AppStageConfig> pullAndCache() {
        return loadLatest();
    }

    private boolean checkNotModified(Throwable throwable) {
        // True only for a Retrofit error that carries an HTTP response with status 304; errors
        // without a response give false.
        return throwable instanceof RetrofitError
                && ((RetrofitError)throwable).getResponse() != null
                && ((RetrofitError)throwable).getResponse().getStatus() == 304;
    }

    private AppStageConfig getSavedConfig() {
        Log.d("app config provider", "reading saved config");
        AppStageConfig config = preferences.getAppConfig();
        // trying to read config from assets json
        if (config == null
                && (mEventId == null || mAppMetadataHelper.isSingle())) {
            try {
                InputStream is = context.getAssets().open("config.json");
                config = mMapper.readValue(is, AppStageConfig.class);
                preferences.saveApplicationConfig(config);
            } catch (Exception e) {
                Timber.e(e, "can not read config from assets");
            }
        }

        return config;
    }

    private Observable<AppStageConfig> loadLatest() {
        Log.d("app config provider", "loading from network");
        // The saved snapshot number is sent as text, for example "0" before any config is stored;
        // fallbackToSaved turns a 304 reply into the stored config.
        return appStageConfig("" + preferences.getCurrentApplicationVersion())
                .doOnNext(HoustonProvider::logConfigLoaded)
                .doOnNext(this::persistConfig)
                .onErrorResumeNext(this::fallbackToSaved);
    }

    static void logConfigLoaded(AppStageConfig config) {
        Log.d("app config provider", "config loaded from network");
    }

    void persistConfig(AppStageConfig config) {
        preferences.saveApplicationConfig(config);
    }

    Observable fallbackToSaved(Throwable throwable) {
        // Any other error is wrapped in a RuntimeException, which Rx delivers as onError.
        if (!checkNotModified(throwable)) {
            throw new RuntimeException(throwable);
        } else {
            return Observable.just(preferences.getAppConfig());
        }
    }

    // triggers a new config request right away
    public Observable<Boolean> refresh() {
        // Emits true at once, then false for each notification of the first config after the one
        // skip(1) drops. materialize turns an error or completion into an item, so a failure also
        // yields false. cache() replays this to later subscribers.
        Observable<Boolean> ret = Observable.merge(Observable.just(true),
            getApplicationConfig()
                .skip(1)
                .first()
                .materialize()
                .map(HoustonProvider::ignoreNotification))
                .cache()
                .observeOn(AndroidSchedulers.mainThread());

        requests.onNext(null);

        return ret;
    }

    static Boolean ignoreNotification(Notification notification) {
        return false;
    }

    public Observable<Boolean> requestADemo(String name, String email, String company, String phone) {
        return
        apiClient.requestADemo(new RpcRequest("hub.requestDemo", name, email, company, phone))
                .map(HoustonProvider::isSuccess)
                .onErrorReturn(HoustonProvider::demoRequestFailed);
    }

    static Boolean isSuccess(Response response) {
        // Only an exact 200 counts as success; a network error becomes false through
        // demoRequestFailed.
        return response.getStatus() == 200;
    }

    static Boolean demoRequestFailed(Throwable throwable) {
        Timber.e(throwable, "request a demo failed");
        return false;
    }

    public Observable<Throwable> errors() {
        return errors.asObservable();
    }

    private Observable<AppStageConfig> appStageConfig(String version) {
        return apiClient.latestSnapshot(new RpcRequest("hub.snapshot.fetch"), mApiKey,
                /* check if it is single-event or multi-event */
                mAppMetadataHelper.isSingle() ? null : mEventId, version);
    }

    public Observable<Map<String, EventCardResponse>> eventCards(final Map<String, Integer> idsWithVersions) {
        return apiClient.eventCards(new RpcRequest("hub.snapshot.eventCard", idsWithVersions), mApiKey);
    }

}
