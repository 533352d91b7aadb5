/*
 * Shows the user's badges in a pull-to-refresh list, in one of two modes. In browse mode a tap
 * opens the badge editor. In selector mode a tap checks a row and the check-in menu item returns
 * the chosen badge id to the calling activity. onViewCreated subscribes to the stream of badge
 * lists and feeds each sorted list into the adapter. onResume and the refresh gesture only trigger
 * updates, whose results arrive through that stream.
 */
package com.brivivel.android.app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.brivivel.android.app.adapters.BadgesAdapter;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.settings.EventBadgeSettings;
import com.brivivel.android.app.model.ProfileDataBundle;
import com.brivivel.android.app.model.profile.Badge;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.conversionsgoogle.R;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.Subscriptions;

public class BadgesListFragment extends BaseAppFragment implements Injectable {

    public static final String PARAM_BADGE_ID = "badgeId";

    /**
     * Set by BadgesListFragment$$ViewInjector, so these stay package-private and are null until
     * views are bound.
     */
    ListView listView;
    SwipeRefreshLayout swipeRefreshLayout;

    @Inject
    ReactiveDataFacade mReactiveDataFacade;
    private BadgesAdapter mBadgesAdapter;

    /**
     * Chooses selector mode: single-choice rows, the check-in menu item and the tooltip. False
     * means browse and edit.
     */
    boolean isSelector = false;

    ProfileDataBundle initialData = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBadgesAdapter = new BadgesAdapter(getActivity());
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View root, Bundle bundle) {
        super.onViewCreated(root, bundle);

        listView.setChoiceMode(isSelector ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_NONE);
        // materialize wraps every value, error or completion as a notification and first keeps the
        // earliest one. The spinner therefore stops on success, on failure and on an empty update
        // alike, and an error never reaches subscribe as an unhandled failure.
        swipeRefreshLayout.setOnRefreshListener(() -> mReactiveDataFacade.updateMyBadges()
                .observeOn(AndroidSchedulers.mainThread())
                .materialize()
                .first()
                .subscribe(notification -> swipeRefreshLayout.setRefreshing(false)));
        swipeRefreshLayout.setColorScheme(
                R.color.appearance_light_blue,
                R.color.appearance_green,
                R.color.appearance_yellow,
                R.color.appearance_red);

        // The footer is added before setAdapter because older ListView versions reject
        // addFooterView once an adapter is set. It sits after every badge row and opens the
        // create-badge screen.
        View newBadgeView = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_item_badge_new, listView, false);
        newBadgeView.setOnClickListener(view -> onAddNewProfileClick());
        listView.addFooterView(newBadgeView);
        listView.setAdapter(mBadgesAdapter);
        // Row 0 starts checked, so check-in without a tap picks the first badge in the sorted
        // list.
        if (isSelector) {
            listView.setItemChecked(0, true);
        }

        addSubscriptionOnDestroyView(
                mReactiveDataFacade.getMyBadgesUpdates()
                        .doOnNext(new Action1<List<Badge>>() {
                            @Override
                            public void call(List<Badge> badges) {
                                // Sorts the emitted list in place, in the reverse of the order
                                // Utils.compareBy gives on badge ids. As a doOnNext before
                                // observeOn, it runs on whatever thread emits, before the hand-off
                                // to the main thread.
                                Collections.sort(badges, Collections.reverseOrder(
                                        Utils.compareBy(new Func1<Badge, String>() {
                                            @Override
                                            public String call(Badge badge) {
                                                return badge.id;
                                            }
                                        })));
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<List<Badge>>() {
                            @Override
                            public void call(List<Badge> badges) {
                                mBadgesAdapter.swap(badges);
                                // Rebuilding the menu makes onPrepareOptionsMenu recheck the badge
                                // count, so check-in appears once badges load.
                                getActivity().supportInvalidateOptionsMenu();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable error) {
                                Utils.userError(getActivity(), error,
                                        "Unknown error while badges fetching", "error updating badges");
                            }
                        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests a fresh badge list on every resume. The result is ignored here because new
        // lists reach the adapter through the getMyBadgesUpdates subscription.
        addSubscriptionOnDestroyView(mReactiveDataFacade.updateMyBadges()
                .subscribe(RxUtils.<Boolean>nop()));

        if (isSelector) {
            // Shows the check-in tooltip under the action bar once badges are available
            addSubscriptionOnPause(Observable.timer(2L, TimeUnit.SECONDS)
                    .filter(new Func1<Long, Boolean>() {
                        @Override
                        public Boolean call(Long tick) {
                            return mBadgesAdapter.getCount() > 0;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long tick) {
                            final Toast toast = new Toast(getActivity());
                            int margin = getResources().getDimensionPixelSize(R.dimen.normal_margin);
                            // Anchors the toast at the top right, offset down by the action bar
                            // height minus normal_margin; a 56 px bar and a 16 px margin give a y
                            // offset of 40 px.
                            toast.setGravity(Gravity.TOP | Gravity.RIGHT, 0,
                                    getBaseActivity().getSupportActionBar().getHeight() - margin);
                            toast.setView(LayoutInflater.from(getActivity()).inflate(R.layout.checkin_tooltip, null));
                            toast.setDuration(Toast.LENGTH_LONG);
                            // Registering the cancel as a pause subscription hides the toast if
                            // the fragment pauses while the long toast is still showing.
                            addSubscriptionOnPause(
                                    Subscriptions.create(new Action0() {
                                        @Override
                                        public void call() {
                                            toast.cancel();
                                        }
                                    })
                            );
                            toast.show();
                        }
                    }));
        }
    }

    protected void onBadgeClick(View view, int position) {
        // Selector mode only moves the check mark; browse mode opens the editor for the tapped
        // badge's id.
        if (isSelector) {
            listView.setItemChecked(position, true);

        } else {
            getBaseActivity().switchContent(
                    EventBadgeSettings.newInstanceEditBadgeME(mBadgesAdapter.getItem(position).id));
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_badges_list;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.profiles);
    }

    private void onAddNewProfileClick() {
        // initialData passes unchanged to the create screen, even when it is still null.
        EventBadgeSettings fragment =
                EventBadgeSettings.newInstanceCreateBadgeME(initialData);
        getBaseActivity().switchContent(fragment);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_select_badge, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Check-in shows only in selector mode with at least one badge, so the checked-position
        // lookup below has rows to read.
        menu.findItem(R.id.checkin).setVisible(isSelector && mBadgesAdapter.getCount() > 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        if (item.getItemId() == R.id.checkin) {
            // Returns the checked badge's id to the calling activity as a PARAM_BADGE_ID extra
            // with RESULT_OK, then finishes that activity.
            String badgeId = mBadgesAdapter.getItem(listView.getCheckedItemPosition()).id;
            Intent data = new Intent();
            data.putExtra(PARAM_BADGE_ID, badgeId);
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
