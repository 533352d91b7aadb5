/*
 * Shows the sessions of one schedule feature, limited to the tracks chosen by the user, in a
 * sticky-header list. Once the view exists, it waits for the app config and the briefcase
 * observable. Each time either one emits, it rebuilds the filtered list, recounts the results for
 * the title, and fills or refreshes the adapter on the main thread. The options menu leads back to
 * the track picker and passes along the current selection. The builder's injectArguments must fill
 * selectedTracks and featureId before the view is created.
 */
package com.brivivel.android.app.fragments.schedule;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.adapters.guide.SessionsAdapter;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.items.Day;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.Track;
import com.brivivel.android.app.utils.DataUtils.PriorityComparator;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.conversionsgoogle.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ScheduleFilteredByTracksFragment extends BaseAppFragment implements Injectable {

    /**
     * Track ids chosen in the picker, filled from the arguments; the special id "id_none" stands
     * for sessions with no track.
     */
    ArrayList<String> selectedTracks;
    String featureId;

    StickyListHeadersListView listView;
    TextView emptyText;
    View emptyView;
    ImageView emptyImage;

    /**
     * List scroll state saved in onPause and restored only when a new adapter is attached.
     */
    private Parcelable mState;
    /**
     * Result count shown in the title; -1 means no load has finished yet.
     */
    int resultCount = -1;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_sessions_filtered;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // combineLatest reruns loadSessions whenever the config or the briefcase emits, after both
        // have emitted once. observeOn is needed because loadSessions changes views.
        addSubscriptionOnDestroyView(
                Observable.combineLatest(
                        getBaseActivity().getHoustonProvider().getApplicationConfig(),
                        getBaseActivity().getBriefcaseHelper().getBriefcaseObservable(),
                        Pair::create
                ).observeOn(AndroidSchedulers.mainThread()).subscribe((pair) -> loadSessions(pair))
        );
    }

    void loadSessions(Pair configAndSessions) {
        ScheduleFeature feature = (ScheduleFeature) ((AppStageConfig) configAndSessions.first).data.getFeatureById(featureId);
        List<Session> sessions = new ArrayList<>();

        // An empty selection yields an empty list, so the list shows its empty view and the title
        // reads no results.
        if (selectedTracks.size() == 0) {
            sessions = Collections.emptyList();
        } else {
            List<Track> filteredTracks = new ArrayList<>();
            for (Track track : feature.tracks) {
                if (selectedTracks.contains(track.id)) {
                    filteredTracks.add(track);
                }
            }
            Collections.sort(filteredTracks, (t1, t2) -> compareTracksByTitle(t1, t2));

            // Sessions without a track are added only when "id_none" is selected. Such sessions
            // cannot match a track above, so they are not added twice within a day.
            boolean noTracks = selectedTracks.contains("id_none");
            for (Day day : feature.days) {
                for (Track track : filteredTracks) {
                    for (Session session : day.sessions) {
                        // A session tagged with more than one selected track is added once, under
                        // the first of them.
                        if (session.track != null && session.track.contains(track.id) && !sessions.contains(session)) {
                            sessions.add(session);
                        }
                    }
                }
                if (noTracks) {
                    for (Session session : day.sessions) {
                        if (session.track == null || session.track.size() == 0) {
                            sessions.add(session);
                        }
                    }
                }
            }
        }

        // Both sorts are stable, so the final order is by start time, with priority breaking ties.
        Collections.sort(sessions, new PriorityComparator());
        Collections.sort(sessions, (s1, s2) -> compareSessionsByStartTime(s1, s2));

        // The count is stored before setupTitle so that getTitle reads the new value.
        resultCount = sessions.size();
        getBaseActivity().setupTitle(this);

        listView.setVisibility(View.VISIBLE);
        listView.setEmptyView(emptyView);

        // On the first load the adapter is created and the saved scroll state is restored. Later
        // emissions swap the data into the existing adapter, which keeps the list position.
        if (listView.getAdapter() == null) {
            SessionsAdapter adapter = new SessionsAdapter(getActivity(), sessions, getBaseActivity().getBriefcaseEventId(), SessionsAdapter.Mode.MY_SCHEDULE, getBaseActivity().getHelperRepository());

            adapter.setOnItemClickListener((item) -> openSession(feature, item));

            listView.setAdapter(adapter);

            if (mState != null) listView.onRestoreInstanceState(mState);
        } else {
            SessionsAdapter adapter = (SessionsAdapter) listView.getAdapter();
            adapter.swap(sessions);
            adapter.onBookmarksNeedInvalidate();
            adapter.initializeFirstItemsInSections();
            adapter.notifyDataSetChanged();
        }
    }

    private static int compareTracksByTitle(Track t1, Track t2) {
        return t1.title.compareTo(t2.title);
    }

    private static int compareSessionsByStartTime(Session s1, Session s2) {
        return s1.startTime.compareTo(s2.startTime);
    }

    final void openSession(ScheduleFeature feature, Session session) {
        getBaseActivity().switchContent(SessionFragment.newInstance(feature.name, session.id));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the list state so that the next newly attached adapter can return to the same
        // scroll position.
        mState = listView.onSaveInstanceState();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.filter_settings, menu);
        MenuItem filterItem = menu.findItem(R.id.menu_filter);
        filterItem.setVisible(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_filter:
                // The picker is opened with the current selection. The activity is read before
                // closeFragment so that switchContent can still be called once this fragment is
                // closed.
                ScheduleTracksFragment fragment = new ScheduleTracksFragmentBuilder(featureId).selectedTracks(selectedTracks).build();
                BaseAppActivity activity = getBaseActivity();
                closeFragment();
                activity.switchContent(fragment, false, true);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public String getTitle(Context context) {
        // -1 gives the plain schedule title and 0 gives the no-results text. Any other count is
        // formatted in, for example 5 through results_d.
        return (resultCount == -1) ?
                context.getString(R.string.schedule)
                : (resultCount == 0) ?
                context.getString(R.string.no_results)
                : context.getString(R.string.results_d, resultCount);
    }

}
