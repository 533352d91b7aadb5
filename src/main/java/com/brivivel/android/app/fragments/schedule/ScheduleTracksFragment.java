/*
 * Lets the user pick which tracks of a schedule feature to filter by, as a checkable list with a
 * leading all row and a trailing none row. onViewCreated reads the current config synchronously,
 * builds the track rows, restores checked states from selectedTracks and hands the rows to
 * TracksAdapter. Row clicks toggle a track, and check keeps the all row consistent. The done menu
 * action collects the checked ids and opens ScheduleFilteredByTracksFragment with them. featureId
 * and selectedTracks are filled from the arguments by
 * ScheduleTracksFragmentBuilder.injectArguments.
 */
package com.brivivel.android.app.fragments.schedule;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.adapters.TracksAdapter;
import com.brivivel.android.app.adapters.base.AbstractCustomViewAdapter;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.items.Day;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.Track;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conversionsgoogle.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ScheduleTracksFragment extends BaseAppFragment {

    /**
     * Required. It is used to look up the feature and is passed on to the filtered schedule.
     */
    String featureId;

    /**
     * Ids to pre-check, which may include "id_all" and "id_none". Null or empty means every row
     * starts unchecked.
     */
    ArrayList<String> selectedTracks;

    ListView listView;

    /**
     * Holds the displayed rows. check and the done action both read its item list, so the checked
     * state lives on those Track objects.
     */
    private TracksAdapter mTracksAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //header
        TextView header = new TextView(view.getContext());
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        header.setLayoutParams(lp);
        header.setText(R.string.track);
        header.setAllCaps(true);
        header.setGravity(Gravity.CENTER_HORIZONTAL);
        listView.addHeaderView(header);

        mTracksAdapter = new TracksAdapter(getActivity());
        listView.setAdapter(mTracksAdapter);

        // toBlocking().first() waits on the calling thread for the first config instead of
        // subscribing.
        AppStageConfig appStageConfig = getBaseActivity().getHoustonProvider().getApplicationConfig().toBlocking().first();
        ScheduleFeature feature = (ScheduleFeature) appStageConfig.data.getFeatureById(featureId);
        // A missing feature only shows an alert and leaves the list with just its header.
        if (feature == null) {
            Utils.showAlert(getActivity(), getString(R.string.empty));
        } else {
            if (feature.tracks == null || feature.tracks.isEmpty()) {
                Utils.showAlert(getActivity(), getString(R.string.empty));
                return;
            }

            // Every session of every day is appended under each of the feature's tracks. The map
            // therefore gets track keys only when at least one day has a session; with no sessions
            // it stays empty and the alert below is shown.
            Map<Track, List<Session>> trackToSessions = new HashMap<>();
            for (Day day : feature.days) {
                List<Session> daySessions = day.sessions;

                for (Session session : daySessions) {
                    for (Track track : feature.tracks) {

                        List<Session> sessions = trackToSessions.get(track);
                        if (sessions == null) {
                            sessions = new ArrayList<>();
                            trackToSessions.put(track, sessions);
                        }

                        sessions.add(session);
                    }
                }
            }

            //tracks that associated with at least one session
            List<Track> tracks = new ArrayList<>(trackToSessions.keySet());

            if (!tracks.isEmpty()) {
                // The two synthetic rows are created fresh on each view creation, so their checked
                // state comes only from selectedTracks.
                final Track allTrack  = Track.all(getActivity());
                Track noneTrack = Track.none(getActivity());

                //initial state of checkboxes
                if(selectedTracks == null || selectedTracks.isEmpty()) {
                    //filter disabled -> nothing is checked
                    allTrack.isChecked = false;
                    noneTrack.isChecked = false;
                    for(Track track : tracks) {
                        track.isChecked = false;
                    }
                } else { //some tracks were selected by user momentary
                    // Example: selectedTracks [t2, id_none] checks track t2 and the none row, and
                    // leaves every other row unchecked, including all.
                    allTrack.isChecked = false;
                    Set<String> selectedTracksSet = new HashSet<>(selectedTracks);
                    for(Track track : tracks) {
                        track.isChecked = selectedTracksSet.contains(track.id);
                    }
                    if(selectedTracksSet.contains("id_all")){
                        allTrack.isChecked = true;
                    }
                    if(selectedTracksSet.contains("id_none")){
                        noneTrack.isChecked = true;
                    }
                }

                //sort tracks by title
                Collections.sort(tracks, new Comparator<Track>() {
                    @Override
                    public int compare(Track lhs, Track rhs) {
                        return compareTracksByTitle(lhs, rhs);
                    }
                });

                // Sorting comes first because HashMap key order is unspecified. The all row must
                // then sit at index 0 and none at the end, since check treats index 0 as the all
                // row.
                tracks.add(0, allTrack);
                tracks.add(noneTrack);

                // swap replaces the adapter's rows. The click listener is attached afterwards.
                mTracksAdapter.swap(tracks);

                mTracksAdapter.setOnItemClickListener(new AbstractCustomViewAdapter.OnItemClickListener<Track>() {
                    @Override
                    public void onItemClick(Track data) {
                        onTrackClick(data);
                    }
                });
                listView.setSelector(R.drawable.list_selector_events_list);
            } else {
                Utils.showAlert(getActivity(), getString(R.string.empty));
            }
        }
    }

    /**
     * Case-sensitive String order. A track with a null title makes the sort throw.
     */
    static int compareTracksByTitle(Track l, Track r) {
        return l.title.compareTo(r.title);
    }

    /**
     * Called from the adapter's item click listener with the row's Track. The flag flips before
     * check propagates it.
     */
    public void onTrackClick(Track track) {
        track.isChecked = !track.isChecked;
        check(track);
    }

    private void check(Track track) {
        List<Track> list = mTracksAdapter.getItems();

        // Toggling the all row copies its new state to every other row, including none.
        if (track.id.equals("id_all")) {
            for (int i = 1; i < list.size(); i++) {
                list.get(i).isChecked = track.isChecked;
            }
        } else {
            // Otherwise the all row ends up checked exactly when every row after it is checked.
            // Example: all, A, B, none gives size 4. With A, B and none checked, count is 3, and 3
            // < 3 is false, so all becomes checked. Unchecking none drops count to 2 and clears
            // it.
            int count = 0;
            for (int i = 1; i < list.size(); i++) {
                if (list.get(i).isChecked) {
                    count++;
                }
            }

            list.get(0).isChecked = !(count < list.size() - 1);
        }
        // Refresh is needed because checked flags were changed in place on the Track objects.
        mTracksAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Id 1 is the value onOptionsItemSelected tests for the done action.
        MenuItem searchItem = menu.add(Menu.NONE, 1, Menu.NONE, getString(R.string.done));
        searchItem.setIcon(R.drawable.ic_action_check);
        searchItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {

            // Collects the ids of every checked row in list order, including the synthetic all and
            // none rows when they are checked. This list becomes the filtered screen's selection.
            List<Track> tracks = mTracksAdapter.getItems();
            ArrayList<String> selectedTracks = new ArrayList<>();
            for (int i = 0; i < tracks.size(); i++) {
                Track track = tracks.get(i);
                if (track.isChecked) {
                    selectedTracks.add(track.id);
                }
            }

            BaseAppActivity activity = getBaseActivity();

            // The activity handles a back press first, then switches in the filtered schedule
            // built from the same featureId and the collected ids.
            activity.onBackPressed();
            activity.switchContent(ScheduleFilteredByTracksFragmentBuilder.newScheduleFilteredByTracksFragment(featureId, selectedTracks));

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(
                R.string.filter_by
        );
    }
}
