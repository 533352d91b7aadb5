/*
 * Shows the user's visible notes from the briefcase helper's observable list, either all of them
 * or only those tagged with the object id passed as an argument, newest first. Each emission of
 * that list is filtered and sorted, and a fresh NotesAdapter is built on the main thread.
 * Pull-to-refresh on either swipe layout triggers a sync. A long press, or a tap while the
 * contextual action mode is open, toggles selection in the adapter. The ActionModeCallback shares
 * the selected notes as plain text, or deletes them after confirmation by marking them hidden and
 * saving them locally. mNotesAdapter, mActionMode and mShareActionProvider are shared between the
 * fragment and the callback.
 */
package com.brivivel.android.app.fragments.note;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ShareActionProvider;

import com.brivivel.android.app.adapters.NotesAdapter;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.briefcase.notes.NoteBriefcase;
import com.brivivel.android.app.model.briefcase.notes.NoteTag;
import com.brivivel.android.app.model.briefcase.notes.ObjectTag;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conversionsgoogle.R;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class NotesFragment extends BaseAppFragment {

    /**
     * Argument key for the taggable id; a null value means the global list of all notes.
     */
    private static final String PARAM_TAGGABLE_ID = "NotesFragment.PARAM_TAGGABLE_ID";

    /**
     * These package-visible fields are assigned by NotesFragment$$ViewInjector.inject and nulled
     * by its reset.
     */
    StickyListHeadersListView mListView;
    View mEmptyView;
    // swipeLayout1 is shown when list is not empty
    // swipeLayout2 is shown when list is empty
    SwipeRefreshLayout mSwipeRefreshLayout1;
    SwipeRefreshLayout mSwipeRefreshLayout2;

    /**
     * Replaced by a new adapter on every briefcase emission; the selection state lives inside it.
     */
    NotesAdapter mNotesAdapter;
    /**
     * Non-null only while the contextual action bar is shown; onDestroyActionMode sets it back to
     * null.
     */
    ActionMode mActionMode;
    /**
     * Set in onCreateActionMode and cleared in onDestroyActionMode, so it is null whenever no
     * action mode is open.
     */
    ShareActionProvider mShareActionProvider;

    public NotesFragment() {
    }

    public static NotesFragment newInstance() {
        // A null taggable id gives the unfiltered list.
        return newInstance(null);
    }

    public static NotesFragment newInstance(String taggableID) {
        Bundle args = new Bundle();
        args.putString(PARAM_TAGGABLE_ID, taggableID);

        NotesFragment fragment = new NotesFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_notes;
    }

    /**
     * Passes the current taggable id, which is null in the global list.
     */
    public void onNewNoteClick() {
        getBaseActivity().switchContent(
                NewNoteFragment.newInstanceFromFeatureItem(getTaggableID()));
    }

    @Override
    public boolean isNotificationMenuVisible() {
        return true;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.notes);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // materialize turns completion and errors into ordinary notifications, so the subscriber
        // runs and stops both spinners whether the sync succeeds or fails. Both are stopped
        // because either layout may be the visible one.
        SwipeRefreshLayout.OnRefreshListener listener = () -> getBaseActivity().getBriefcaseHelper().sync().materialize()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    mSwipeRefreshLayout1.setRefreshing(false);
                    mSwipeRefreshLayout2.setRefreshing(false);
                });

        mSwipeRefreshLayout1.setColorSchemeResources(
                R.color.appearance_light_blue,
                R.color.appearance_green,
                R.color.appearance_yellow,
                R.color.appearance_red
        );
        mSwipeRefreshLayout2.setColorSchemeResources(
                R.color.appearance_light_blue,
                R.color.appearance_green,
                R.color.appearance_yellow,
                R.color.appearance_red
        );
        mSwipeRefreshLayout1.setOnRefreshListener(listener);
        mSwipeRefreshLayout2.setOnRefreshListener(listener);

        addSubscriptionOnDestroyView(
            getBaseActivity().getBriefcaseHelper().getBriefcaseObservable()
                    .flatMap(o -> Observable.from((List) o)
                            .ofType(NoteBriefcase.class)
                            .filter(note -> ((NoteBriefcase) note).hidden != null
                                    && !((NoteBriefcase) note).hidden.status)
                            .filter(note -> {
                                NoteBriefcase briefcase = (NoteBriefcase) note;
                                if (getTaggableID() == null) {
                                    // We are in "global" list of notes, allow any note
                                    return true;
                                } else {
                                    // A note without tags is excluded. Only tags of type
                                    // "object-tag" count, and the first whose object id matches
                                    // keeps the note; for taggable id "A", a note with an
                                    // unrelated tag plus an object tag for "A" is kept.
                                    if (briefcase.attrs.tags != null && !briefcase.attrs.tags.isEmpty()) {
                                        for (NoteTag tag : briefcase.attrs.tags) {

                                            switch (tag.getType()) {
                                                case "object-tag" :
                                                    ObjectTag objectTag = ((ObjectTag)tag);
                                                    if (objectTag.object.getId().equals(getTaggableID())) {
                                                        return true;
                                                    }
                                            }
                                        }
                                    }
                                    return false;
                                }
                            })
                            // sort notes from the most recent to the first added
                            .toSortedList((o1, o2) -> {
                                NoteBriefcase briefcase1 = (NoteBriefcase) o1;
                                NoteBriefcase briefcase2 = (NoteBriefcase) o2;
                                if (briefcase1.timestamp < briefcase2.timestamp) {
                                    return 1;
                                } else if (briefcase1.timestamp > briefcase2.timestamp) {
                                    return -1;
                                } else {
                                    return 0;
                                }
                            }))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                        List<NoteBriefcase> notesList = (List<NoteBriefcase>) o;

                        // workaround main list empty view logic
                        mListView.setEmptyView(mSwipeRefreshLayout2);
                        
                        // Selection positions belong to the old adapter, so an open action mode is
                        // ended before the list is rebuilt.
                        if (mActionMode != null) {
                            mActionMode.finish();
                        }
                        mNotesAdapter = new NotesAdapter(getActivity(), notesList);
                        // The bottom line is hidden only in the global list.
                        mNotesAdapter.setHideBottomLine(getTaggableID() == null);
                        mNotesAdapter.setOnNoteClickListener(new NotesAdapter.OnNoteClickListener() {
                            @Override
                            public void onNoteClick(int position) {
                                onNoteItemClick(position);
                            }

                            @Override
                            public boolean onNoteLongClick(int position) {
                                return onNoteItemLongClick(position);
                            }
                        });
                        //if launched from feature for an item and we don't have already a footer to show all your notes
                        if (getTaggableID() != null && mListView.getFooterViewsCount() == 0) {
                            View footer = getBaseActivity().getLayoutInflater().inflate(R.layout.footer_see_all_your_notes, null);
                            // The footer opens the unfiltered notes list.
                            footer.setOnClickListener(v -> getBaseActivity().switchContent(NotesFragment.newInstance()));
                            mListView.addFooterView(footer);
                        }
                        // Zero divider height is the normal, non-selection look; onListItemSelect
                        // switches to a visible divider.
                        mListView.setDividerHeight(0);
                        mListView.setAdapter(mNotesAdapter);
                    })
        );
    }

    @Override
    public void onDestroyView() {
        // The adapter is detached from the list before the base class tears down the view.
        mListView.setAdapter(null);
        super.onDestroyView();
    }

    public void onNoteItemClick(int position) {
        // While the action mode is open, a tap changes selection instead of opening the note.
        if (mActionMode == null) {
            NoteBriefcase note = mNotesAdapter.getItem(position);
            getBaseActivity().switchContent(ViewNoteFragment.newInstance(note.id));
        } else {
            onListItemSelect(position);
        }
    }

    public boolean onNoteItemLongClick(int position) {
        onListItemSelect(position);
        // Returning true consumes the long press.
        return true;
    }

    private void onListItemSelect(int position) {
        // Selection mode shows a 1dp selection divider, which onDestroyActionMode removes again.
        mListView.getWrappedList().setFooterDividersEnabled(true);
        mListView.setDividerHeight(Utils.dipToPixels(getActivity(), 1));
        mListView.setDivider(getResources().getDrawable(R.drawable.notes_selection_divider));
        
        mNotesAdapter.toggleSelection(position);
        // For example, the first selected item gives a count of 1 and starts the action mode;
        // deselecting the last one gives 0 and finishes it.
        boolean hasChecked = mNotesAdapter.getSelectedCount() > 0;
        if (hasChecked && mActionMode == null) {
            // there are some selected items, start the actionMode
            mActionMode = getBaseActivity().startActionMode(new ActionModeCallback());
        } else if (!hasChecked && mActionMode != null) {
            // there no selected items, finish the actionMode
            mActionMode.finish();
        }
        if (mActionMode != null) {
            mActionMode.setTitle(String.valueOf(mNotesAdapter.getSelectedCount()) + " selected");
            // The provider comes from onCreateActionMode, so the share intent is rebuilt on each
            // selection change while the mode is open.
            if (mShareActionProvider != null) {
                List<NoteBriefcase> noteBriefcases = mNotesAdapter.getItems();
                SparseBooleanArray selectedIds = mNotesAdapter.getSelectedIds();
                List<NoteBriefcase> selected = new ArrayList<>();
                // Selection is keyed by list position; with positions 0 and 2 checked, items 0 and
                // 2 are shared in list order.
                for (int i = 0; i < noteBriefcases.size(); i++) {
                    if (selectedIds.get(i)) {
                        selected.add(noteBriefcases.get(i));
                    }
                }
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        Utils.buildNotesShareText(getActivity(), selected)
                );
                mShareActionProvider.setShareIntent(shareIntent);
            }
        }
    }

    /**
     * Notes are not removed from the list here; each selected one gets hidden.status = true and is
     * saved locally, and the visibility filter then drops it on the next emission. hidden is
     * non-null because only notes with a hidden value reach the adapter.
     */
    final void deleteNotes() {
        List<NoteBriefcase> notes = mNotesAdapter.getItems();
        SparseBooleanArray selected = mNotesAdapter.getSelectedIds();
        for (int i = 0; i < notes.size(); i++) {
            if (selected.get(i)) {
                NoteBriefcase item = notes.get(i);
                item.hidden.status = true;
                getBaseActivity().getBriefcaseHelper().saveLocal(item);
            }
        }
    }

    /**
     * Relies on the arguments Bundle set in newInstance.
     */
    public String getTaggableID() {
        Bundle args = getArguments();
        return args.getString(PARAM_TAGGABLE_ID);
    }

    @Override
    public void onStart() {
        super.onStart();
        // When launched from the guide, the action bar home button is disabled.
        if (isLaunchedFromGuide()) {
            getBaseActivity().getSupportActionBar().setHomeButtonEnabled(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    class ActionModeCallback implements ActionMode.Callback {

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false reports that the menu was not changed.
            return false;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.notes_context, menu);

            MenuItem item = menu.findItem(R.id.menu_share);
            // The share provider is kept so onListItemSelect can give it the current selection as
            // a share intent.
            mShareActionProvider = (ShareActionProvider) item.getActionProvider();

            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            boolean handled = true;
            // Only the delete item is handled; any other item returns false so it is not consumed
            // here.
            switch (item.getItemId()) {
                case R.id.menu_delete:
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(R.string.confirm_deletion);
                    builder.setMessage(R.string.delete_notes_alert);
                    builder.setNegativeButton(android.R.string.cancel,
                            (dialog, which) -> ActionModeCallback.this.finishActionMode(mode, dialog, which));
                    builder.setPositiveButton(R.string.delete,
                            (dialog, which) -> ActionModeCallback.this.deleteSelectedNotes(mode, dialog, which));
                    builder.show();
                    break;
                default:
                    handled = false;
            }
            return handled;
        }

        void finishActionMode(ActionMode mode, DialogInterface dialog, int which) {
            mode.finish();
        }


        final void deleteSelectedNotes(ActionMode mode, DialogInterface dialog, int which) {
            // Notes are marked hidden before the mode finishes, because finishing clears the
            // adapter selection that deleteNotes reads.
            deleteNotes();
            mode.finish();
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Resets the shared state and removes the selection divider, returning the list to its
            // zero-divider look.
            mNotesAdapter.removeSelection();
            mActionMode = null;
            mShareActionProvider = null;
            mListView.setDividerHeight(Utils.dipToPixels(getActivity(), 0));
            mListView.setDivider(null);
        }
    }
}
