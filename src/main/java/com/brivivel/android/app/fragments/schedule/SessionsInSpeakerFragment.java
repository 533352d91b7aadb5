/*
 * Builds, from the application config, the list of sessions one speaker takes part in, and opens a
 * session when its row is tapped. newInstance stores the speaker id. On each config emission,
 * onViewCreated scans every schedule feature, day and session, keeping each session whose speaker
 * list contains the id together with the owning feature's name. The sessions are sorted by start
 * time and handed to a new SessionsAdapter. The click handler reuses the kept pairs to recover the
 * feature name that SessionFragment needs. The subscription ends when the view is destroyed.
 */
package com.brivivel.android.app.fragments.schedule;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ListView;

import com.brivivel.android.app.adapters.guide.SessionsAdapter;
import com.brivivel.android.app.adapters.guide.SessionsAdapter.Mode;
import com.brivivel.android.app.annotations.BriefcaseEventId;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.items.Day;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.repository.HelperRepository;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conversionsgoogle.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Lists the sessions associated with this speaker of the schedule feature.
 */
public class SessionsInSpeakerFragment extends BaseAppFragment implements Injectable {

    private static final String PARAM_SPEAKER_ID = "SessionsInSpeakerFragment.PARAM_SPEAKER_ID";

    protected ListView mListView;

    @Inject HelperRepository mHelperRepository;
    @BriefcaseEventId @Inject String mBriefcaseEventId;

    public static SessionsInSpeakerFragment newInstance(String speakerId) {
        final SessionsInSpeakerFragment fragment = new SessionsInSpeakerFragment();
        final Bundle args = Utils.fromStringPair(PARAM_SPEAKER_ID, speakerId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.list_with_dividers;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Read from the arguments set by newInstance; a fragment created without arguments fails
        // here.
        final String speakerId = getArguments().getString(PARAM_SPEAKER_ID);

        addSubscriptionOnDestroyView(
                getBaseActivity().getHoustonProvider().getApplicationConfig()
                        .subscribe(configObject -> {
                            final AppStageConfig configuration = configObject;
                            final List<Pair<String, Session>> sessions = new ArrayList<>();

                            for (final ScheduleFeature scheduleFeature : configuration.data
                                    .getFeaturesByClass(ScheduleFeature.class)) {
                                // Features, days and session lists may each be null; an absent
                                // level is skipped rather than failing.
                                if (null != scheduleFeature.days) {
                                    for (final Day day : scheduleFeature.days) {
                                        if (null != day.sessions) {
                                            for (final Session session : day.sessions) {
                                                // A session is matched when its speaker list
                                                // contains the id. A session found under several
                                                // features is added once per feature.
                                                if ((null != session.speakers)
                                                        && session.speakers.contains(speakerId)) {
//                        /** Congrats, we found a session with speaker**/
                                                    sessions.add(Pair.create(scheduleFeature.name, session));
                                                }
                                            }// end of schedule's sessions
                                        }
                                    } // end of schedule's days
                                }
                            } // end of config's schedule features

                            // Clears the padding and paints the background and cache colour hint
                            // white, so rows drawn during scrolling sit on the same white.
                            mListView.setPadding(0, 0, 0, 0);
                            mListView.setBackgroundColor(Color.WHITE);
                            mListView.setCacheColorHint(Color.WHITE);

                            final List<Session> listSessions = new ArrayList<Session>();
                            for (final Pair<String, Session> pair : sessions) {
                                listSessions.add(pair.second);
                            }
                            // aSessions is the same list object as listSessions, so sorting it
                            // reorders only this copy; the pairs in sessions keep their scan order
                            // for the click lookup.
                            final List<Session> aSessions = listSessions;
                            // Ascending start time: sessions starting at 9:00, 14:00 and 11:00 are
                            // listed as 9:00, 11:00, 14:00.
                            Collections.sort(aSessions, Utils.compareBy(s -> s.startTime));

                            final SessionsAdapter sessionsAdapter = new SessionsAdapter(getActivity(),
                                    aSessions, mBriefcaseEventId, SessionsAdapter.Mode.SESSIONS_IN_SPEAKER, mHelperRepository);
                            sessionsAdapter.setOnItemClickListener(s -> {
                                /** Finding the Feature Name **/
                                final Session aSession = s;
                                // Stays null if no pair holds an equal session, and
                                // SessionFragment then receives a null feature name.
                                String aScheduleFeatureName = null;

                                for (final Pair<String, Session> pair : sessions) {
                                    // Uses equals, and the first matching pair wins, so a session
                                    // listed under two features opens under the first feature
                                    // scanned.
                                    if (aSession.equals(pair.second)) {
                                        /** Found the feature **/
                                        aScheduleFeatureName = pair.first;
                                        break;
                                    }
                                }
                                // Create our Fragment
                                final SessionFragment newFragment = SessionFragment
                                        .newInstance(aScheduleFeatureName, aSession.id);
                                // Switching fragment
                                getBaseActivity().switchContent(newFragment);
                            });
                            // Replaces any adapter set by an earlier config emission.
                            mListView.setAdapter(sessionsAdapter);
                        }));
    }
}
