/*
 * Holds a note's text and its tag list while the note is written or edited. onCreate fills the
 * tags from the stored note when a note id is given. After recreation it restores them from saved
 * JSON instead. For a new note started from an item, it looks that item up and adds the item's
 * tag. onViewCreated puts in the initial text and binds mTags to a horizontal tag list, and each
 * tag change rebinds a fresh adapter. The done menu item saves through the activity's briefcase
 * helper and closes the fragment.
 */
package com.brivivel.android.app.fragments.note;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import butterknife.InjectView;

import com.brivivel.android.app.adapters.note.TagsAdapter;
import com.brivivel.android.app.annotations.BriefcaseEventId;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.briefcase.notes.EventTag;
import com.brivivel.android.app.model.briefcase.notes.NoteBriefcase;
import com.brivivel.android.app.model.briefcase.notes.NoteTag;
import com.brivivel.android.app.model.briefcase.notes.ObjectTag;
import com.brivivel.android.app.model.briefcase.notes.Taggable;
import com.brivivel.android.app.model.features.HasTaggableItems;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.LinedEditText;
import com.brivivel.conversionsgoogle.R;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

/**
 * Writes a new note or edits one: its text and its tags. Tags are added, edited and removed
 * through AddTagFragment, which calls back handleAddTag, editTag and removeTag. Done saves the
 * note as a NoteBriefcase.
 */
public class NewNoteFragment extends BaseAppFragment implements Injectable, TagsAdapter.OnTagClickListener {

    /**
     * Each factory stores only one of these two keys, so a fragment either edits a stored note or
     * starts a new one.
     */
    private static final String PARAM_NOTE_ID = "NewNoteFragment.PARAM_NOTE_ID";
    private static final String PARAM_TAGGABLE_ID = "NewNoteFragment.PARAM_TAGGABLE_ID";
    private static final String SAVE_STATE_TAGS = "NewNoteFragment.SAVE_STATE_TAGS";
    /**
     * One type token serves both writing and reading mTags as JSON, so both directions agree on
     * the element type.
     */
    private static final TypeReference<List<NoteTag>> TAGS_TYPE = new TypeReference<List<NoteTag>>() {};
    /**
     * Request code passed with setTargetFragment when AddTagFragment is opened.
     */
    private static final int REQUEST_TAG = 1;

    @Inject @BriefcaseEventId
    String mBriefcaseEventId;
    @Inject ReactiveDataFacade mReactiveDataFacade;
    @Inject ObjectMapper mMapper;

    @InjectView(R.id.note_edit_text)
    LinedEditText noteEditText;
    @InjectView(R.id.tags_recycler_view)
    RecyclerView tagsRecyclerView;

    /**
     * The single list that every tag callback changes; each TagsAdapter is given this same list.
     */
    private List<NoteTag> mTags = new ArrayList<>();
    /**
     * Stays null for a new note.
     */
    private String mInitialText;

    /**
     * A new note, tagged with the item of this id when it is not null.
     */
    public static NewNoteFragment newInstanceFromFeatureItem(String taggableId) {
        return create(PARAM_TAGGABLE_ID, taggableId);
    }

    /**
     * Edits the note of this id.
     */
    public static NewNoteFragment newInstance(String noteId) {
        return create(PARAM_NOTE_ID, noteId);
    }

    private static NewNoteFragment create(String key, String value) {
        Bundle args = new Bundle();
        args.putString(key, value);
        NewNoteFragment fragment = new NewNoteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        String noteId = getArguments().getString(PARAM_NOTE_ID);
        // Every stored note is scanned with no early exit; if two share the id, the last one's
        // text wins and the tags of all of them are added.
        if (noteId != null) {
            for (NoteBriefcase note : getBaseActivity().getBriefcaseHelper().getBriefcasesByType(NoteBriefcase.class)) {
                if (noteId.equals(note.id)) {
                    mInitialText = note.attrs.text;
                    // A stored note may have no tag list, so only a present one is copied.
                    if (note.attrs.tags != null) {
                        mTags.addAll(note.attrs.tags);
                    }
                }
            }
        }

        final String taggableId = getArguments().getString(PARAM_TAGGABLE_ID);
        // After recreation the saved JSON replaces the tags read above, keeping changes made
        // before the restart. The item lookup is then skipped, so the item's tag is not added a
        // second time.
        if (savedInstanceState != null) {
            mTags = readTags(savedInstanceState.getString(SAVE_STATE_TAGS));
        } else if (taggableId != null) {
            // The item is looked up among the config's taggable items, then among the attendees.
            Observable<Taggable> items = Observable.concat(
                    getBaseActivity().getHoustonProvider().getApplicationConfig().first()
                            .flatMapIterable(config -> config.data.features)
                            .ofType(HasTaggableItems.class)
                            .flatMapIterable(HasTaggableItems::getTaggableItems),
                    mReactiveDataFacade.getAttendeeAllUpdates().first()
                            .flatMapIterable(attendees -> attendees));
            // The first item whose id matches ends the search. Because concat is sequential, the
            // attendees are only fetched when no config item matched. If nothing matches, first
            // emits an error, which is only logged. The subscription is dropped when the fragment
            // is destroyed.
            addSubscriptionOnDestroy(items
                    .first(item -> taggableId.equals(item.getId()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(item -> handleAddTag(Utils.getItemAsTag(mBriefcaseEventId, item)),
                            t -> Timber.e(t, "tagged item not found")));
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_new_note;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.note);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tags scroll sideways in a single row.
        tagsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Text typed before the view was last destroyed is restored over this afterwards.
        noteEditText.setText(mInitialText);
        bindTags();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A write failure is only logged, and the tags key is then absent from the bundle.
        try {
            outState.putString(SAVE_STATE_TAGS, mMapper.writerFor(TAGS_TYPE).writeValueAsString(mTags));
        } catch (IOException e) {
            Timber.e(e, "can not save note tags");
        }
    }

    /**
     * Catches every exception, not just IOException, so any parse failure yields an empty,
     * changeable list.
     */
    private List<NoteTag> readTags(String json) {
        try {
            return mMapper.readValue(json, TAGS_TYPE);
        } catch (Exception e) {
            Timber.e(e, "can not restore note tags");
            return new ArrayList<>();
        }
    }

    private void bindTags() {
        // handleAddTag can run from the lookup started in onCreate before the view exists. The tag
        // still goes into mTags, and onViewCreated binds it later.
        if (tagsRecyclerView != null) {
            TagsAdapter adapter = new TagsAdapter(mTags);
            adapter.setOnTagClickListener(this);
            tagsRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Item id 1 is the id onOptionsItemSelected checks for.
        MenuItem item = menu.add(0, 1, 0, R.string.done);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            saveNote();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * An edited note keeps its id, so it replaces the stored one. A note without text and without a
     * tag of the user's own (the item's tag is added automatically) is not saved.
     */
    private void saveNote() {
        String text = noteEditText.getText().toString();
        String taggableId = getArguments().getString(PARAM_TAGGABLE_ID);
        boolean ownTag = false;
        for (NoteTag tag : mTags) {
            // A tag counts as the user's own unless it is an ObjectTag for the item this note was
            // started from. Started from item a, with only the tag for a and blank text, ownTag
            // stays false and nothing is saved. When editing, taggableId is null, so any tag
            // counts.
            ownTag |= !(tag instanceof ObjectTag && ((ObjectTag) tag).object.getId().equals(taggableId));
        }
        // Text is trimmed, so whitespace-only text counts as empty. The fragment closes either
        // way, so a note that fails this check is simply dropped.
        if (!text.trim().isEmpty() || ownTag) {
            String noteId = getArguments().getString(PARAM_NOTE_ID);
            // A new list is passed, so later changes to mTags do not change the saved note's list.
            getBaseActivity().getBriefcaseHelper().saveLocal(new NoteBriefcase(
                    noteId != null ? noteId : UUID.randomUUID().toString(), text, new ArrayList<>(mTags)));
        }
        closeFragment();
    }

    @Override
    public void onAddTagClick() {
        openAddTag(null);
    }

    @Override
    public void onTagClick(NoteTag tag) {
        // Tags are identified by title, so the title is what AddTagFragment gets to edit.
        openAddTag(tag.getTitle());
    }

    @Override
    public void onTagLongClick(NoteTag tag) {
        removeTag(tag.getTitle());
    }

    /**
     * Opens AddTagFragment over this screen; a null title adds a tag, any other edits that tag.
     */
    private void openAddTag(String tagTitle) {
        // titles gets an entry for every tag, but ids only for ObjectTag and EventTag, so the two
        // lists can differ in length.
        ArrayList<String> ids = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        for (NoteTag tag : mTags) {
            titles.add(tag.getTitle());
            if (tag instanceof ObjectTag) {
                ids.add(((ObjectTag) tag).object.getId());
            } else if (tag instanceof EventTag) {
                ids.add(((EventTag) tag).event);
            }
        }
        AddTagFragment fragment = AddTagFragment.newInstance(ids, titles, tagTitle);
        fragment.setTargetFragment(this, REQUEST_TAG);
        getBaseActivity().switchInnerFragment(fragment);
    }

    /**
     * Duplicates are not checked, so a tag added twice shows twice.
     */
    public void handleAddTag(NoteTag tag) {
        mTags.add(tag);
        bindTags();
    }

    public void editTag(String oldTagTitle, NoteTag newTag) {
        // An unknown old title leaves the list unchanged, but it is still rebound.
        int index = indexOfTag(oldTagTitle);
        if (index != -1) {
            mTags.set(index, newTag);
        }
        bindTags();
    }

    public void removeTag(String tagTitle) {
        int index = indexOfTag(tagTitle);
        if (index != -1) {
            mTags.remove(index);
        }
        bindTags();
    }

    /**
     * Returns the first tag with this title, so with duplicate titles only the first is edited or
     * removed. title must not be null.
     */
    private int indexOfTag(String title) {
        for (int i = 0; i < mTags.size(); i++) {
            if (title.equals(mTags.get(i).getTitle())) {
                return i;
            }
        }
        return -1;
    }
}
