/*
 * Builds the app's sliding side menu: a list of features and, when the app is not event-scoped,
 * the user's checked-in events, above panels for account settings, profile, search and a
 * powered-by link. Injected providers expose RxJava streams that are subscribed in onCreate and
 * onViewCreated and tied to the fragment's or the view's lifetime by addSubscriptionOnDestroy or
 * addSubscriptionOnDestroyView. Profile and attendee updates are reduced to a UIState, which
 * switchUIState maps onto panel visibility. The application config decides which adapters the
 * merged list holds and which features appear. Taps go through onItemClick and getFeatureFragment
 * to swap the activity's content. The panel color follows the "app_color" preference while the
 * fragment is resumed.
 */
package com.brivivel.android.app.fragments.slidingmenu;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.internal.VersionUtils;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.adapters.FeaturesAdapter;
import com.brivivel.android.app.adapters.MenuEventAdapter;
import com.brivivel.android.app.annotations.AppId;
import com.brivivel.android.app.annotations.EventId;
import com.brivivel.android.app.fragments.AttendeeFragment;
import com.brivivel.android.app.fragments.EventCodeFragment;
import com.brivivel.android.app.fragments.EventsListFragment;
import com.brivivel.android.app.fragments.PoweredByBrivivelFragment;
import com.brivivel.android.app.fragments.TimeLineFragment;
import com.brivivel.android.app.fragments.WebViewFeatureFragment;
import com.brivivel.android.app.fragments.base.AbstractFeatureFragment;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.base.BaseFragment;
import com.brivivel.android.app.fragments.guide.AboutDetailsFragment;
import com.brivivel.android.app.fragments.guide.AboutListFragment;
import com.brivivel.android.app.fragments.guide.ExhibitorsFragment;
import com.brivivel.android.app.fragments.guide.PagerFragment;
import com.brivivel.android.app.fragments.guide.SpeakersFragment;
import com.brivivel.android.app.fragments.guide.SponsorsFragment;
import com.brivivel.android.app.fragments.maps.MapFeatureFragmentBuilder;
import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragment;
import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragmentBuilder;
import com.brivivel.android.app.fragments.schedule.ScheduleRootFragment;
import com.brivivel.android.app.fragments.settings.AppSettingsFragment;
import com.brivivel.android.app.fragments.settings.EventBadgeSettings;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.config.AppConfigDetails;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.fake.EventCodeFeature;
import com.brivivel.android.app.model.features.fake.EventFeature;
import com.brivivel.android.app.model.features.fake.FakeAttnedeeFeature;
import com.brivivel.android.app.model.features.fake.TimeLineFeature;
import com.brivivel.android.app.model.features.guide.MapFeature;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.guide.WebViewFeature;
import com.brivivel.android.app.model.features.guide.list.AboutFeature;
import com.brivivel.android.app.model.features.guide.list.ExhibitorsFeature;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.model.features.guide.list.SponsorsFeature;
import com.brivivel.android.app.model.features.guide.page.ExhibitMapFeature;
import com.brivivel.android.app.model.features.guide.page.NewsFeature;
import com.brivivel.android.app.model.features.guide.page.TwitterFeature;
import com.brivivel.android.app.model.features.items.AboutSection;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.transformation.RoundedTransformation;
import com.brivivel.android.app.ui.Source;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.DataUtils;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.widget.BrivivelButton;
import com.brivivel.conversionsgoogle.R;
import com.commonsware.cwac.merge.MergeAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Implements Injectable and is filled by LeftMenuFragment$$InjectAdapter and
 * LeftMenuFragment$$ViewInjector, so the fields they write must stay package-visible and keep the
 * names those classes assign.
 */
public class LeftMenuFragment extends BaseAppFragment implements SharedPreferences.OnSharedPreferenceChangeListener, Injectable {

    /**
     * Set by LeftMenuFragment$$ViewInjector.inject and nulled by its reset, like the other view
     * fields below; every method that touches them assumes the view exists.
     */
    ListView menuListView;

    View createAccountLayout;
    View accountSettingsContainer;
    View backToEventsView;
    View poweredByBrivivelContainer;

    ImageView backToEventsArrow;
    ImageView accountSettingsIcon;
    View profileContainer;
    View searchView;
    ImageView poweredByBrivivelInfo;
    ImageView poweredByBrivivel;
    BrivivelButton createProfileButton;

    @Inject
    AppMetadataHelper mAppMetadataHelper;
    @Inject
    ReactiveDataFacade mReactiveDataFacade;

    View statusBarPaddingView;
    LinearLayout rootLayout;

    @AppId
    @Inject
    protected String mAppId;
    /**
     * A null mEventId is what onViewCreated reads as app-level mode (UIState.APP) for apps that
     * are not single-event; onItemClick passes mAppId into MainActivity's arguments.
     */
    @EventId
    @Inject
    protected String mEventId;

    @Inject
    protected HoustonProvider mHoustonProvider;

    @Inject SocialProvider mSocialProvider;
    @Inject KeenHelper mKeenHelper;
    @Inject FlowUtils mFlowUtils;

    /**
     * Holds the last state applied by switchUIState; the first emission of the merged state stream
     * sets it again to NOT_LOGINED.
     */
    private UIState mUIState = UIState.NOT_LOGINED;
    /**
     * Created in onViewCreated and shared by setupFeatures, the config callback, onItemClick and
     * openTimeline, so those methods must not run before the view is created.
     */
    private FeaturesAdapter mFeaturesAdapter;
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_left_menu;
    }

    /**
     * Inflated with no parent, so the header row is laid out by the list that later holds it; it
     * goes into the MergeAdapter as a non-clickable section title.
     */
    private View getHeader(String text) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_item_feature_header, null);
        TextView textView = (TextView) view.findViewById(R.id.text);
        textView.setText(text);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These refreshes are started once per fragment instance and subscribed with
        // RxUtils.nop(), so their results are used only through the getCommonSettings and social
        // streams elsewhere; tying them to onDestroy keeps them alive across view recreation.
        addSubscriptionOnDestroy(mReactiveDataFacade.updateCommonSettings()
                .subscribe(RxUtils.nop()));
        addSubscriptionOnDestroy(mReactiveDataFacade.updateSocialSettings()
                .subscribe(RxUtils.nop()));
    }

    /**
     * Reads the activity's current app color each time, so onSharedPreferenceChanged can call this
     * to repaint after the color changes.
     */
    private void updateBackToEventsColor() {
        ColorDrawable colorDrawable = new ColorDrawable(getBaseActivity()
                .getAppColor());
        // Alpha 200 of 255 leaves the color about 78 percent opaque, and the same drawable
        // instance backs both panels.
        colorDrawable.setAlpha(200);
        backToEventsView.setBackgroundDrawable(colorDrawable);
        accountSettingsContainer.setBackgroundDrawable(colorDrawable);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ARGB constants: 0xFF8D8D8D is an opaque mid-gray for the powered-by icons and 0xFFFFFFFF
        // is opaque white for the icons on the colored panels.
        Utils.setImageViewOverrideColor(poweredByBrivivel, 0xFF8D8D8D);
        Utils.setImageViewOverrideColor(poweredByBrivivelInfo, 0xFF8D8D8D);
        Utils.setImageViewOverrideColor(backToEventsArrow, 0xFFFFFFFF);
        Utils.setImageViewOverrideColor(accountSettingsIcon, 0xFFFFFFFF);
        updateBackToEventsColor();

        addSubscriptionOnDestroyView(
                mReactiveDataFacade.getCommonSettings()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(commonSettings -> {
                            boolean showPoweredBy;
                            // Before any common settings are known, the builder resource flag
                            // decides whether the powered-by panel shows.
                            if (commonSettings == null) {
                                showPoweredBy = getResources().getBoolean(R.bool.builder_show_powered_by);
                            } else {
                                showPoweredBy = commonSettings.showPoweredBy;
                            }
                            poweredByBrivivelContainer.setVisibility(showPoweredBy ? View.VISIBLE : View.GONE);
                        })
        );

        // The merged list starts empty and gets its adapters only when the first application
        // config arrives, so the list view has no adapter until then.
        final MergeAdapter adapter = new MergeAdapter();
        mFeaturesAdapter = new FeaturesAdapter(getActivity());
        setupFeatures(mFeaturesAdapter);
        // Requests a fresh profile; its result reaches the menu through getProfileUpdates in the
        // stream below.
        mReactiveDataFacade.updateProfile();
        addSubscriptionOnDestroyView(
                Observable.merge(
                    Observable.just(UIState.NOT_LOGINED),
                    mReactiveDataFacade.getProfileUpdates()
                            .filter(profile -> profile != null)
                            .switchMap(profile -> {
                                // Single-event apps follow the attendee stream: no attendee gives
                                // SINGLE_EVENT_NOT_COMPLETED, and any attendee gives EVENT_SINGLE.
                                // Otherwise a null mEventId gives APP and a set one gives
                                // EVENT_MULTI; for example, a multi-event app opened on one event
                                // shows the back-to-events and profile panels.
                                if (mAppMetadataHelper.isSingle()) {
                                    return mReactiveDataFacade.getMyAttendeeUpdates()
                                            .map(attendee -> attendee == null ? UIState.SINGLE_EVENT_NOT_COMPLETED :
                                                    UIState.EVENT_SINGLE);
                                } else if (mEventId == null) {
                                    return Observable.just(UIState.APP);
                                } else {
                                    return Observable.just(UIState.EVENT_MULTI);
                                }
                            })
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(state -> switchUIState(state))
        );

        // first() builds the list structure once per view from the first config; later configs
        // still update the feature rows through setupFeatures, which uses combineLatest instead.
        addSubscriptionOnDestroyView(mHoustonProvider.getApplicationConfig()
                    .first()
                    .subscribe(config -> {
                        // The features adapter is added first, so merged list positions of feature
                        // rows equal their positions in mFeaturesAdapter, which onItemClick relies
                        // on.
                        adapter.addAdapter(mFeaturesAdapter);
                        // Configs that are not event or single-event get a header and the list of
                        // checked-in events below the features.
                        if (!config.data.isEventOrSingleEvent()) {

                            final View header = getHeader(getString(R.string.your_events_checked_in));

                            // Passing false adds the header as a disabled row, so it cannot be
                            // tapped or selected.
                            adapter.addView(header, false);
                            // The callback receives the tuple whose checkout was requested and
                            // asks for confirmation before doing anything.
                            final MenuEventAdapter menuEventsAdapter = new MenuEventAdapter(getActivity(),
                                    (eventCardTuple) -> {

                                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                        builder.setMessage(getString(R.string.checkout_confirmation_question,
                                                eventCardTuple.second.name));
                                        builder.setNegativeButton(android.R.string.cancel, null );
                                        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                                            // The network check runs before the progress dialog,
                                            // so an offline tap shows only an alert and starts no
                                            // request.
                                            if (!Utils.isNetworkAvailable(getActivity())) {
                                                Utils.showAlert(getActivity(), getString(R.string.alert), getString(R.string.no_internet_connection));
                                            } else {
                                                // The last two arguments make the dialog
                                                // indeterminate and cancelable; cancelling it only
                                                // closes the dialog and leaves the checkout running.
                                                final ProgressDialog progress = ProgressDialog.show(getActivity(),
                                                        getString(R.string.checking_out),
                                                        getString(R.string.this_can_take_feq_seconds), true, true);
                                                // The checkout is reported, then the event tuple
                                                // list is refreshed so the filtered list below drops
                                                // the event. doOnTerminate closes the dialog on
                                                // success and on error, errors are only logged, and
                                                // the subscription is tied to onDestroy so it
                                                // outlives a view rebuild.
                                                addSubscriptionOnDestroy(mSocialProvider.checkout(eventCardTuple.first.id)
                                                        .doOnNext((r) -> mKeenHelper.reportCheckout(eventCardTuple.first.id))
                                                        .flatMap((r) -> mReactiveDataFacade.updateEventTuplesList())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .doOnTerminate(progress::dismiss)
                                                        .subscribe(r -> Timber.d("%s checkout ok", eventCardTuple.first.id), e -> Timber.e(e, "failed to checkout event %s", eventCardTuple.first.id))
                                                );
                                            }
                                        });
                                        builder.create().show();
                                    });
                            adapter.addAdapter(menuEventsAdapter);
                            // Filtering runs on the io scheduler and keeps only tuples whose event
                            // has an attendee with checkedIn set; a null list is treated as empty,
                            // and the result returns to the main thread for the view updates.
                            addSubscriptionOnDestroyView(mReactiveDataFacade.getEventTuplesListUpdates()
                                            .observeOn(Schedulers.io())
                                            .flatMap(eventCardTuples -> Observable.from(Utils.emptyIfNull(eventCardTuples))
                                                    .filter(ec -> ec.first.attendee != null && ec.first.attendee.checkedIn)
                                                    .toList()
                                            )
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(eventCardTuples -> {
                                                // With no checked-in events the header is both
                                                // hidden and made inactive in the MergeAdapter, so
                                                // no empty title row remains in the list.
                                                header.setVisibility(eventCardTuples.size() > 0 ? View.VISIBLE : View.GONE);
                                                adapter.setActive(header, eventCardTuples.size() > 0);
                                                // Orders the events by the startDate of each tuple's
                                                // second element, earliest first, passing 0 (equal)
                                                // to Utils.nullSafe as the fallback result.
                                                Collections.sort(eventCardTuples, (t1, t2) ->
                                                        Utils.nullSafe(() ->
                                                                t1.second.startDate.compareTo(t2.second.startDate),
                                                                0)
                                                );
                                                menuEventsAdapter.swap(eventCardTuples);
                                            })
                            );

                       } else {
                           // For AppConfigDetails configs the account settings panel is hidden
                           // here, independent of what switchUIState shows.
                           if (config.data instanceof AppConfigDetails) {
                               accountSettingsContainer.setVisibility(View.GONE);
                           }
                           // The profile panel is refilled on every attendee update, and each
                           // update also replaces the settings icon's click listener.
                           addSubscriptionOnDestroyView(mReactiveDataFacade.getMyAttendeeUpdates()
                                   .observeOn(AndroidSchedulers.mainThread())
                                   .subscribe(attendee -> {
                                       TextView nameTv = (TextView) profileContainer.findViewById(R.id.badge_name_text_view);
                                       TextView companyTv = (TextView) profileContainer.findViewById(R.id.badge_company_text_view);
                                       ImageView avatarIv = (ImageView) profileContainer.findViewById(R.id.avatar_image_view);
                                       ImageView profileSettingsView = (ImageView) profileContainer.findViewById(R.id.profile_settings_image_view);


                                       if (attendee != null) {
                                           nameTv.setText(attendee.badge.attrs.name);
                                           Utils.setValueOrHide(attendee.badge.attrs.company, companyTv);
                                           String photo = attendee.badge.attrs.icon;
                                           // An empty icon string becomes null because Picasso
                                           // rejects an empty path, while a null path shows the
                                           // placeholder.
                                           photo = "".equals(photo) ? null : photo;
                                           Picasso.with(getActivity())
                                                   .load(photo)
                                                   .error(R.drawable.left_menu_profile_avatar)
                                                   .placeholder(R.drawable.left_menu_profile_avatar)
                                                   .fit()
                                                   .transform(new RoundedTransformation(
                                                           getResources().getDimensionPixelSize(R.dimen.round_radius),
                                                           getResources().getDimensionPixelSize(R.dimen.event_icon_border)
                                                   ))
                                                   .into(avatarIv);

                                           // With an attendee, the settings icon opens the badge
                                           // editor for that badge, using the SE factory for
                                           // AppConfigDetails configs and the ME factory for the
                                           // others.
                                           profileSettingsView.setOnClickListener(view1 -> {
                                               if (!Utils.isNetworkAvailable(getActivity())) {
                                                   Utils.showAlert(getActivity(), getString(R.string.alert), getString(R.string.no_internet_connection));
                                               } else {
                                                   if (config.data instanceof AppConfigDetails) {
                                                       getBaseActivity().switchContent(
                                                               EventBadgeSettings.newInstanceEditProfileSE(attendee.badge.id, false),
                                                               Source.LEFT_MENU, false, true
                                                       );
                                                   } else {
                                                       getBaseActivity().switchContent(
                                                               EventBadgeSettings.newInstanceEditProfileME(attendee.badge.id, false),
                                                               Source.LEFT_MENU, false, true
                                                       );
                                                   }
                                               }
                                           });

                                       } else {
                                           // Without an attendee, the same icon starts the
                                           // login-or-complete-profile flow and shows whichever
                                           // fragment it emits.
                                           profileSettingsView.setOnClickListener(view1 -> {
                                               if (!Utils.isNetworkAvailable(getActivity())) {
                                                   Utils.showAlert(getActivity(), getString(R.string.alert), getString(R.string.no_internet_connection));
                                               } else {
                                                   addSubscriptionOnDestroyView(mFlowUtils.loginOrCompleteProfileFragment()
                                                           .observeOn(AndroidSchedulers.mainThread())
                                                           .subscribe(fragment -> {
                                                               getBaseActivity().switchContent((BaseAppFragment) fragment, Source.LEFT_MENU, false, true);
                                                           })
                                                   );
                                               }
                                           });
                                       }
                                   }, throwable -> {
                                       // Any error in the attendee stream is shown to the user,
                                       // and the stream ends there, so the profile panel stops
                                       // updating for this view.
                                       Utils.showAlert(getActivity(), throwable.getLocalizedMessage());
                                   })
                           );
                       }
                        // Single choice mode keeps one row checked, matching the selection that
                        // mFeaturesAdapter tracks.
                        menuListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                        menuListView.setAdapter(adapter);
                    })
        );
    }

    /**
     * Fills the features adapter from the application config: configured features sorted by
     * priority, with fixed menu entries inserted at the top depending on the config type.
     */
    private void setupFeatures(FeaturesAdapter adapter) {
        // emits whether there is a hidden event that the user has not attended yet
        final Observable<Boolean> eventCheckedIn;
        // Multi-event apps start with false and then emit true when any tuple is a hidden event
        // not yet attended; isEmpty().map(!has) turns "no such tuple" into false. Single-event
        // apps always get false.
        if (!mAppMetadataHelper.isSingle()) {
            eventCheckedIn = Observable.merge(
                    Observable.just(false),
                    mReactiveDataFacade.getEventTuplesListUpdates()
                    .flatMap(eventTuples -> Observable.from(Utils.emptyIfNull(eventTuples))
                            .filter(eventTuple -> {
                                final boolean eventHidden;
                                // A tuple counts as hidden only when visibility equals "hidden";
                                // false is passed to Utils.nullSafe as the fallback.
                                eventHidden = Utils.nullSafe(() -> eventTuple.second.visibility.equals("hidden"), false);
                                return eventHidden && !eventTuple.first.attended;
                            })
                            .isEmpty()
                            .map(has -> !has))
            );
        } else {
            eventCheckedIn = Observable.just(false);
        }

        // combineLatest waits until both the config and the flag have emitted, then rebuilds and
        // swaps the whole feature list each time either one changes.
        addSubscriptionOnDestroyView(
                Observable.combineLatest(
                        mHoustonProvider.getApplicationConfig(),
                        eventCheckedIn,
                        Pair::create
                )
                .observeOn(AndroidSchedulers.mainThread())
                .map(appStageConfigPair -> {
                    AppStageConfig config = appStageConfigPair.first;
                    boolean hasCheckedInEvent = appStageConfigPair.second;
                    // The features are copied into a new list so the sort and the inserts below
                    // leave the config's own list unchanged; a null list gives an empty menu
                    // section.
                    List<Feature> features = config.data.features != null
                            ? new ArrayList<>(config.data.features) : new ArrayList<>();

                    Collections.sort(features, new DataUtils.PriorityComparator());
                    // Event configs get TimeLineFeature at index 0 and FakeAttnedeeFeature at
                    // index 1, which openTimeline relies on. Other configs get EventCodeFeature at
                    // 0 if the flag is set, then EventFeature at 0, giving EventFeature,
                    // EventCodeFeature and then the sorted features.
                    if (config.data.isEventOrSingleEvent()) {
                        features.add(0, new TimeLineFeature(getActivity()));
                        features.add(1, new FakeAttnedeeFeature(getActivity()));
                    } else {

                        if (hasCheckedInEvent) {
                            features.add(0, new EventCodeFeature(getActivity()));
                        }
                        features.add(0, new EventFeature(getActivity()));
                    }
                    return features;
                })
                .subscribe(features -> adapter.swap(features))
        );
    }

    /**
     * Rows of the merged list can be features, event tuples or the disabled header; any other item
     * type is ignored.
     */
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Object item = adapterView.getAdapter().getItem(position);
        if (item instanceof Feature) {
            Feature feature = (Feature) adapterView.getAdapter().getItem(position);
            try {
                BaseFragment fragment = getFeatureFragment(mKeenHelper, feature, getBaseActivity());
                getBaseActivity().switchContent(fragment, Source.LEFT_MENU, true, false);
                // Selection is set only after switchContent returns, so a failing feature leaves
                // the previous row selected; the merged position is valid here because the
                // features adapter comes first.
                mFeaturesAdapter.setSelectedIndex(position);
            } catch (Exception e) {
                e.printStackTrace();
                Utils.showAlert(getActivity(), "" + e.getLocalizedMessage());
            }
        } else if (item instanceof ReactiveDataFacade.EventCardTuple) {
            // Tapping a checked-in event starts MainActivity in a new task with the app id and
            // that event's id.
            final Event event = ((ReactiveDataFacade.EventCardTuple) item).first;
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseAppActivity.putArgs(intent, mAppId, event.id);
            startActivity(intent);
        }
    }

    /**
     * Marks index 0 selected and opens the timeline; index 0 holds TimeLineFeature only in event
     * configs, where setupFeatures put it.
     */
    public void openTimeline() {
        mFeaturesAdapter.setSelectedIndex(0);
        getBaseActivity().switchContent(TimeLineFragment.newInstance(), true, false);
    }

    /**
     * Maps a feature to the fragment that shows it, reporting the feature to keenHelper first when
     * its type is not empty. The instanceof checks run in order and the first match wins, so
     * ExhibitMapFeature is tested before MapFeature and gets a paged fragment.
     */
    public static BaseFragment getFeatureFragment(KeenHelper keenHelper, Feature feature, BaseAppActivity activity) {
        BaseFragment fragment;
        if (!TextUtils.isEmpty(feature.type)) {
            keenHelper.reportFeature(feature);
        }

        if (feature instanceof ExhibitMapFeature) {
            fragment = PagerFragment.newInstance(feature, true);
        } else if (feature instanceof MapFeature) {
            fragment = MapFeatureFragmentBuilder.newMapFeatureFragment(feature.id, feature.name);
        } else if (feature instanceof ExhibitorsFeature) {
            fragment = AbstractFeatureFragment.create(
                    (ExhibitorsFeature) feature,
                    ExhibitorsFragment.class, activity
            );
        } else if (feature instanceof NewsFeature) {
            fragment = PagerFragment.newInstance(feature);
        } else if (feature instanceof ScheduleFeature) {
            fragment = ScheduleRootFragment.newInstance(feature);
        } else if (feature instanceof SpeakersFeature) {
            fragment = AbstractFeatureFragment.create(
                    (SpeakersFeature) feature,
                    SpeakersFragment.class,
                    activity
            );
        } else if (feature instanceof TwitterFeature) {
            fragment = PagerFragment.newInstance(feature);
        } else if (feature instanceof TimeLineFeature) {
            fragment = new TimeLineFragment();
        } else if (feature instanceof SponsorsFeature) {
            fragment = AbstractFeatureFragment.create(
                    (SponsorsFeature) feature,
                    SponsorsFragment.class,
                    activity
            );
        } else if (feature instanceof AboutFeature) {
            AboutFeature aboutFeature = (AboutFeature) feature;
            // An About feature with exactly one section opens that section directly and reports
            // its details; a null, empty or larger list of sections opens the section list.
            if (aboutFeature.sections != null && aboutFeature.sections.size() == 1) {
                AboutSection section = aboutFeature.sections.get(0);
                fragment = AboutDetailsFragment.newInstance(
                        aboutFeature.name,
                        section.title,
                        section.content
                );

                keenHelper.reportObjectDetails(feature.id, section.type, section.id);
            } else {
                fragment = AbstractFeatureFragment.create(
                        (AboutFeature) feature,
                        AboutListFragment.class,
                        activity
                );
            }
        } else if (feature instanceof EventFeature) {
            fragment = EventsListFragment.newInstance();
        } else if (feature instanceof FakeAttnedeeFeature) {
            fragment = AttendeeFragment.newInstance();
        } else if (feature instanceof WebViewFeature) {
            // A WebViewFeature with no webview throws, which onItemClick turns into an alert.
            if (((WebViewFeature) feature).webview == null) {
                throw new IllegalStateException("WebView is empty!");
            }
            fragment = WebViewFeatureFragment.newInstance(feature.name, (((WebViewFeature) feature).webview.url));
        } else if (feature instanceof EventCodeFeature) {
            fragment = EventCodeFragment.newInstance();
        } else {
            // Features of any type not listed above throw here instead of returning null.
            throw new IllegalStateException("Can't find Fragment for this feature: " + feature);
        }
        return fragment;
    }

    @SuppressWarnings("Duplicates")
    protected void onProfileClicked() {
        addSubscriptionOnDestroyView(
                mFlowUtils.loginOrCompleteProfileFragment()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(fragment -> {
                            getBaseActivity().switchContent((BaseAppFragment) fragment, Source.LEFT_MENU, false, true);
                        })
        );
    }

    public void onPoweredByBrivivelClick() {
        // The powered-by and settings screens both pass Source.LEFT_MENU with the same two flags
        // as the profile screens.
        getBaseActivity().switchContent(PoweredByBrivivelFragment.newInstance(), Source.LEFT_MENU, false, true);
    }

    @SuppressWarnings("Duplicates")
    public void onAccoutSettingsClick() {
        getBaseActivity().switchContent(AppSettingsFragment.newInstance(), Source.LEFT_MENU, false, true);
    }

    /**
     * CLEAR_TOP with SINGLE_TOP removes activities above an existing MainActivity and delivers
     * this intent to it, with the "clear" action marking the request and no transition animation.
     */
    public void onBackToEventsListClick() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.setAction("clear");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    @SuppressWarnings("Duplicates")
    public void onSeachClick() {
        // Opens a new search screen on each tap.
        getBaseActivity().switchContent(new SearchFragment(), Source.LEFT_MENU, false, true);
    }

    @SuppressWarnings("Duplicates")
    public void onProfileClick() {
            // Uses only the current attendee value; when it is null the filter drops it and the
            // tap does nothing. Errors are shown as an alert.
            addSubscriptionOnDestroyView(mReactiveDataFacade.getMyAttendeeUpdates()
                            .first()
                            .filter(attendee -> attendee != null)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(attendee -> {
                                        AttendeeProfileFragment fragment = new AttendeeProfileFragmentBuilder(attendee.id).build();
                                        getBaseActivity().switchContent(fragment, Source.LEFT_MENU, false, true);
                                    },
                                    throwable -> {
                                        Utils.showAlert(getActivity(), throwable.getMessage());
                                    }
                            )
            );
    }

    /**
     * Applies one state to the panels. NOT_LOGINED and SINGLE_EVENT_NOT_COMPLETED show the
     * create-account panel, labelled sign up or complete profile. APP shows only account settings.
     * The two event states show profile and search, and only EVENT_MULTI adds back-to-events.
     */
    final void switchUIState(UIState state) {
        mUIState = state;
        switch (state) {
            case NOT_LOGINED:
                createAccountLayout.setVisibility(View.VISIBLE);
                createProfileButton.setText(getString(R.string.sign_up));
                accountSettingsContainer.setVisibility(View.GONE);
                backToEventsView.setVisibility(View.GONE);
                profileContainer.setVisibility(View.GONE);
                searchView.setVisibility(View.VISIBLE);
                break;
            case APP:
                createAccountLayout.setVisibility(View.GONE);
                accountSettingsContainer.setVisibility(View.VISIBLE);
                backToEventsView.setVisibility(View.GONE);
                profileContainer.setVisibility(View.GONE);
                searchView.setVisibility(View.GONE);
                break;
            case EVENT_MULTI:
                backToEventsView.setVisibility(View.VISIBLE);
                createAccountLayout.setVisibility(View.GONE);
                accountSettingsContainer.setVisibility(View.GONE);
                profileContainer.setVisibility(View.VISIBLE);
                searchView.setVisibility(View.VISIBLE);
                break;
            case EVENT_SINGLE:
                backToEventsView.setVisibility(View.GONE);
                createAccountLayout.setVisibility(View.GONE);
                accountSettingsContainer.setVisibility(View.GONE);
                profileContainer.setVisibility(View.VISIBLE);
                searchView.setVisibility(View.VISIBLE);
                break;
            case SINGLE_EVENT_NOT_COMPLETED:
                backToEventsView.setVisibility(View.GONE);
                createProfileButton.setText(getString(R.string.complete_profile));
                createAccountLayout.setVisibility(View.VISIBLE);
                accountSettingsContainer.setVisibility(View.GONE);
                profileContainer.setVisibility(View.GONE);
                searchView.setVisibility(View.VISIBLE);
                break;
        }

        // the status bar padding takes the background of the first visible panel
        if (VersionUtils.isAtLeastL()) {
            for (int i = 1; i < rootLayout.getChildCount(); ++i) {
                View child = rootLayout.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE) {
                    statusBarPaddingView.setBackgroundDrawable(child.getBackground());
                    break;
                }
            }
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the app color key matters here; other preference changes are ignored.
        if (key.equals("app_color")) {
            updateBackToEventsColor();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The preference listener is registered only between onResume and onPause, so color
        // changes are applied only while the fragment is resumed.
        getBaseActivity().getAppSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }


    @Override
    public void onPause() {
        // Unregistered before super.onPause, in the reverse order of onResume.
        getBaseActivity().getAppSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }


}
