/*
 * Shows an event's attendees as a searchable list, sorted by name, with pull-to-refresh. onCreate
 * builds the adapter and takes the facade's attendee update stream. onViewCreated filters each
 * list the stream emits: an attendee must have a name, must not be banned and, if set, must match
 * the interest tag. It passes the list through the search helper, sorts it and switches between
 * the list, a no-profiles prompt and a no-results message. Search queries are also reported after
 * a pause, and the sign-up button opens whatever login or profile step FlowUtils returns.
 */
package com.brivivel.android.app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brivivel.android.app.adapters.AttendeeAdapter;
import com.brivivel.android.app.annotations.BriefcaseEventId;
import com.brivivel.android.app.fragments.base.SearchableFragment;
import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragmentBuilder;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.profile.tags.BadgeTag;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.repository.HelperRepository;
import com.brivivel.android.app.ui.Source;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.conversionsgoogle.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class AttendeeFragment extends SearchableFragment implements Injectable {

    /**
     * These fields are package-private so that the inject adapter can assign them, and they hold
     * values only after injection has run.
     */
    @Inject @BriefcaseEventId String mBriefcaseEventId;
    @Inject HelperRepository mHelperRepository;
    @Inject ReactiveDataFacade mReactiveDataFacade;
    @Inject FlowUtils mFlowUtils;

    // views are bound by AttendeeFragment$$ViewInjector
    SwipeRefreshLayout swipeRefreshLayout;
    View emptyContainer;
    ListView listView;
    TextView noProfilesTextView;
    TextView beTheFirstAttendeeTextView;
    LinearLayout signUpContainer;
    View divider;

    // set by AttendeeFragmentBuilder.injectArguments
    String interestFilter;

    private AttendeeAdapter mAttendeeAdapter;

    /**
     * Holds the stream of full attendee lists from the facade; onCreate captures it and
     * onViewCreated consumes it.
     */
    private Observable<List<Attendee>> mAttendeeAllUpdates;

    public static AttendeeFragment newInstance() {
        // No interestFilter is set, but the builder still attaches its empty Bundle, so the
        // fragment has non-null arguments.
        return new AttendeeFragmentBuilder().build();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_attendee_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter needs the injected repository and event id, so injection must already have
        // happened at this point.
        mAttendeeAdapter = new AttendeeAdapter(getActivity(), mHelperRepository, mBriefcaseEventId);

        mReactiveDataFacade.updateAttendeeAll();

        // Tapping a row opens the profile of that attendee, looked up by id.
        mAttendeeAdapter.setOnItemClickListener(item -> {
            Attendee attendee = item;
            getBaseActivity()
                    .switchContent(AttendeeProfileFragmentBuilder.newAttendeeProfileFragment(attendee.id));
        });

        mAttendeeAllUpdates = mReactiveDataFacade.getAttendeeAllUpdates();

        getBaseActivity().setupTitle(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView.setAdapter(mAttendeeAdapter);


        // Each emitted list becomes its own Observable of attendees; entries with an empty badge
        // name or a banned flag are dropped before the optional interest filter runs.
        final Observable<Observable<Attendee>> filtered = mAttendeeAllUpdates.map(list -> {
            Observable<Attendee> attendees = Observable.from((Iterable<Attendee>) list).filter(attendee ->
                !TextUtils.isEmpty(attendee.badge.attrs.name) // cut out anonymous.
                        && !attendee.isBanned()               // filter out banned
            );
            // interestFilter is read when each list arrives. With a filter set, an attendee passes
            // only if one of its badge tags has exactly that name, compared case-sensitively, and
            // an attendee with a null tag list is excluded.
            return interestFilter != null ? attendees.filter(attendee -> {
                List<BadgeTag> tags = Utils.nullSafe(() -> attendee.badge.attrs.tags);
                if (tags == null) {
                    return false;
                }

                for (BadgeTag tag : tags) {
                    if (interestFilter.equals(tag.name)) {
                        return true;
                    }
                }
                return false;
            }) : attendees;
        });

        final Observable<Observable<Attendee>> searchSourceObservable = filtered;

        // For each new filtered set, switchMap drops the work on the previous one.
        // isEmpty().toBlocking() waits until the set is fully checked. An empty set emits null,
        // meaning no attendee is visible at all; otherwise the search helper's output is sorted by
        // badge name, ignoring case. Example: of three attendees, one with an empty name and one
        // banned, one entry is left, so the search path runs.
        final Observable<List<Attendee>> attendeeListUpdates = filtered.publish(o ->
                o.switchMap(listObservable ->
                        listObservable.isEmpty().toBlocking().last()
                                ? Observable.just((List<Attendee>)null)
                                : RxUtils.search(searchObs, searchSourceObservable).switchMap(listObservable2 ->
                                        listObservable2.toSortedList((attendee1, attendee2) ->
                                                attendee1.badge.attrs.name.compareToIgnoreCase(
                                                        attendee2.badge.attrs.name
                                                )
                                        )
                                )
                )
        );

        addSubscriptionOnDestroyView(
                attendeeListUpdates
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            // null and an empty list mean different states: null means there are
                            // no visible attendees at all, while an empty list came from the
                            // search path.
                            List<Attendee> array = result;
                            if (array == null) {
                                // -- no profiles
                                swipeRefreshLayout.setVisibility(View.GONE);
                                emptyContainer.setVisibility(View.VISIBLE);
                                divider.setVisibility(View.VISIBLE);
                                signUpContainer.setVisibility(View.VISIBLE);
                                noProfilesTextView.setText(R.string.no_profiles);
                                beTheFirstAttendeeTextView.setVisibility(View.VISIBLE);
                            } else if (array.isEmpty()) {
                                // -- no search result
                                swipeRefreshLayout.setVisibility(View.GONE);
                                emptyContainer.setVisibility(View.VISIBLE);
                                // INVISIBLE rather than GONE hides the sign-up area and divider
                                // but keeps their space in the layout.
                                signUpContainer.setVisibility(View.INVISIBLE);
                                divider.setVisibility(View.INVISIBLE);
                                noProfilesTextView.setText(R.string.no_search_result);
                                beTheFirstAttendeeTextView.setVisibility(View.GONE);
                            } else {
                                // Only this branch updates the adapter, so the previous list stays
                                // in the adapter while an empty state is shown.
                                mAttendeeAdapter.swap(array);
                                swipeRefreshLayout.setVisibility(View.VISIBLE);
                                emptyContainer.setVisibility(View.GONE);
                            }
                        })
        );

        // materialize().first() turns the first item, error or completion into one notification,
        // so the spinner stops whatever the refresh outcome is, and the subscription ends after
        // that.
        swipeRefreshLayout.setOnRefreshListener(() ->
            addSubscriptionOnDestroyView(
                    mReactiveDataFacade.updateAttendeeAll()
                            .observeOn(AndroidSchedulers.mainThread())
                            .materialize().first()
                            .subscribe(notification -> swipeRefreshLayout.setRefreshing(false))
            )
        );
        swipeRefreshLayout.setColorScheme(
                R.color.appearance_light_blue,
                R.color.appearance_green,
                R.color.appearance_yellow,
                R.color.appearance_red
        );

        final KeenHelper keenHelper = getBaseActivity().getKeenHelper();

        // A query is reported after two seconds without typing. Empty text is skipped, and
        // distinctUntilChanged drops a repeat, so typing 'ann', clearing the box and typing 'ann'
        // again reports it only once.
        addSubscriptionOnDestroyView(searchObs
                .debounce(2, TimeUnit.SECONDS)
                .filter(s -> !TextUtils.isEmpty(s))
                .distinctUntilChanged()
                .subscribe(query -> {
                    Timber.d("attendee search report for \"%s\"", query);
                    keenHelper.reportAttendeeSearch(query);
                },
                error -> Timber.e(error, "some error during listening for attendee search"))
        );
    }

    @Override
    public String getTitle(Context context) {
        // A list filtered by interest takes the interest itself as its title.
        return interestFilter != null ? interestFilter : context.getString(R.string.people);
    }

    public void onSignUpClick() {
        // FlowUtils supplies the step to show, and it is switched in on the main thread.
        addSubscriptionOnDestroyView(
                mFlowUtils.loginOrCompleteProfileFragment()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(baseAppFragment -> getBaseActivity().switchContent(
                                baseAppFragment,
                                Source.LEFT_MENU,
                                false,
                                true
                        ))
        );
    }
}
