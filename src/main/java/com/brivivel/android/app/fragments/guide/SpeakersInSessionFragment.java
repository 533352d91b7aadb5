/*
 * Lists the speakers of one session, gathered from every speakers feature in the app config.
 * newInstance stores the session id in the arguments. onViewCreated reads it back and, on each
 * config emission, collects the matching speakers paired with their feature name, sorts them, and
 * sets a fresh adapter on the list. The pairs are kept so that a click can find the feature name
 * to use as the detail screen's title.
 */
package com.brivivel.android.app.fragments.guide;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ListView;

import com.brivivel.android.app.adapters.guide.SpeakersAdapter;
import com.brivivel.android.app.annotations.AppStageId;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.repository.HelperRepository;
import com.brivivel.android.app.utils.DataUtils;
import com.brivivel.android.app.utils.FeaturesUtils;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conversionsgoogle.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import rx.functions.Func1;

public class SpeakersInSessionFragment extends BaseAppFragment implements Injectable {

    public static SpeakersInSessionFragment newInstance(final String sessionId) {
        SpeakersInSessionFragment fragment = new SpeakersInSessionFragment();
        fragment.setArguments(Utils.fromStringPair(PARAM_SESSION_ID, sessionId));

        return fragment;
    }

    private static final String PARAM_SESSION_ID = "SpeakersInSessionFragment.PARAM_SESSION_ID";

    @Inject HelperRepository mHelperRepository;
    @Inject @AppStageId String mAppStageID;

    protected ListView mListView;

    @Override
    protected int getLayoutResource() {
        return R.layout.list_with_dividers;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final String sessionId = getArguments().getString(PARAM_SESSION_ID);

        // Each config emission rebuilds the whole list. The subscription ends when the view is
        // destroyed.
        addSubscriptionOnDestroyView(getBaseActivity().getHoustonProvider().getApplicationConfig()
                .subscribe(new rx.functions.Action1<AppStageConfig>() {
            @Override
            public void call(final AppStageConfig stageConfig) {
                final List<Pair<String, Speaker>> items = new ArrayList<Pair<String, Speaker>>();
                // The sort order comes from the first feature that contributes a matching speaker.
                // If features A and B both match, A's sorting wins and B's is ignored.
                String sorting = null;
                for (SpeakersFeature feature : stageConfig.data.getFeaturesByClass(SpeakersFeature.class)) {
                    if (feature.speakers != null) {
                        for (Speaker speaker : feature.speakers) {
                            // Speakers with no session list are skipped. A speaker listed under
                            // two features is added twice.
                            if (speaker.scheduleSessions != null && speaker.scheduleSessions.contains(sessionId)) {
                                items.add(Pair.create(feature.name, speaker));
                                if (sorting == null) {
                                    sorting = feature.sorting;
                                }
                            }
                        }
                    }
                }

                // The list is reset to no padding on a white background. The cache color hint
                // matches that white, which ListView uses while scrolling.
                mListView.setPadding(0, 0, 0, 0);
                mListView.setBackgroundColor(Color.WHITE);
                mListView.setCacheColorHint(Color.WHITE);

                List<Speaker> list = new ArrayList<Speaker>();
                for (final Pair<String, Speaker> item : items) {
                    list.add(item.second);
                }

                Comparator<Speaker> comparator;
                // A null, empty or "manual" sorting orders speakers by lowercased full name. Any
                // other value is handed to PriorityComparator as is.
                if (TextUtils.isEmpty(sorting) || sorting.equals("manual")) {
                    comparator = Utils.compareBy(new Func1<Speaker, String>() {
                        @Override public String call(final Speaker value) {
                            return getFullName(value);
                        }
                    });
                } else {
                    comparator = new DataUtils.PriorityComparator<Speaker>(sorting);
                }

                Collections.sort(list, comparator);

                // The default placeholder is used instead of a feature icon, since the speakers
                // may come from several features.
                SpeakersAdapter speakersAdapter = new SpeakersAdapter(
                        getActivity(), list, mHelperRepository, mAppStageID,
                        FeaturesUtils.getDefaultSpeakersPlaceholder());

                speakersAdapter.setDontSetBackground(true);
                speakersAdapter.setOnItemClickListener(o -> onSpeakerClick(items, o));

                mListView.setAdapter(speakersAdapter);
            }

            String getFullName(final Speaker speaker) {
                // Concatenation turns a null name part into the text "null". Lowercasing makes the
                // order case-insensitive, so "Ann Lee" sorts as "ann lee".
                return (speaker.firstName + " " + speaker.lastName).toLowerCase();
            }

            final void onSpeakerClick(final List<Pair<String, Speaker>> items,
                                      final Speaker value) {
                // The title is the feature name of the first pair whose speaker equals the clicked
                // one by Speaker.equals. If no pair matches, the title stays null.
                String title = null;
                for (Pair<String, Speaker> item : items) {
                    if (item.second.equals(value)) {
                        title = item.first;
                        break;
                    }
                }

                getBaseActivity().switchContent(SpeakerDetailsFragment.newInstance(title, value.id));
            }
        }));
    }
}
