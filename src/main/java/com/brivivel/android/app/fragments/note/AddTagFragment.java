/*
 * Lets the user tag a note with free text or with a suggested event, person or guide item, and
 * edit an existing tag. newInstance stores in the arguments the IDs and titles of tags the note
 * already has, plus an optional title; a non-null title puts the title, menu icon, empty-list icon
 * and save logic into edit mode. Each edit of the text field runs search again. Search merges its
 * event, people and feature sections into one list adapter on the main thread. Saving typed text
 * or picking a suggestion turns the choice into a tag, passes it to the NewNoteFragment set as
 * target fragment, then calls closeFragment.
 */
package com.brivivel.android.app.fragments.note;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivivel.android.app.activities.base.BaseActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.adapters.AttendeeAdapter;
import com.brivivel.android.app.adapters.EventCardAdapter;
import com.brivivel.android.app.adapters.base.AbstractCustomViewAdapter;
import com.brivivel.android.app.adapters.base.ImmutableListCustomViewAdapter;
import com.brivivel.android.app.adapters.guide.ExhibitorsAdapter;
import com.brivivel.android.app.adapters.guide.PlacesAdapter;
import com.brivivel.android.app.adapters.guide.SessionsAdapter;
import com.brivivel.android.app.adapters.guide.SpeakersAdapter;
import com.brivivel.android.app.adapters.guide.SponsorsAdapter;
import com.brivivel.android.app.annotations.BriefcaseEventId;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.briefcase.notes.NoteTag;
import com.brivivel.android.app.model.briefcase.notes.Taggable;
import com.brivivel.android.app.model.briefcase.notes.TextTag;
import com.brivivel.android.app.model.features.HasItems;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.guide.MapFeature;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.guide.list.ExhibitorsFeature;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.model.features.guide.list.SponsorsFeature;
import com.brivivel.android.app.model.features.items.SearchableItem;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.FeaturesUtils;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.conversionsgoogle.R;
import com.commonsware.cwac.merge.MergeAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.android.widget.OnTextChangeEvent;
import rx.android.widget.WidgetObservable;
import rx.functions.Func1;
import rx.internal.util.UtilityFunctions;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class AddTagFragment extends BaseAppFragment implements Injectable {

    /**
     * Argument keys are prefixed with the class's simple name, for example
     * "AddTagFragment.PARAM_TAG_TITLE".
     */
    private static final String PARAM_EXISTING_TAGS = AddTagFragment.class
            .getSimpleName() + ".PARAM_EXISTING_TAGS";
    private static final String PARAM_EXISTING_TAGS_IDS = AddTagFragment.class
            .getSimpleName() + ".PARAM_EXISTING_TAGS_IDS";
    private static final String PARAM_TAG_TITLE = AddTagFragment.class
            .getSimpleName() + ".PARAM_TAG_TITLE";

    /**
     * These four views are assigned by AddTagFragment$$ViewInjector and are null until then;
     * onPrepareOptionsMenu checks tagView for that reason.
     */
    EditText tagView;
    ListView listView;
    View emptyView;
    TextView emptyTextView;

    /**
     * Injected by AddTagFragment$$InjectAdapter and used when building the suggestion adapters and
     * when turning a picked item into a tag.
     */
    @BriefcaseEventId
    @Inject String mBriefcaseEventId;
    @Inject ReactiveDataFacade mReactiveDataFacade;

    /**
     * Runs the delayed keyboard request from onViewCreated; onPause clears it.
     */
    private Handler mHandler = new Handler();
    /**
     * Titles of tags the note already has; a typed text tag whose title is in here is not added a
     * second time. onViewCreated replaces this list with the argument list.
     */
    private List<String> mExistingTags = new ArrayList<>();
    /**
     * IDs of tags the note already has; every search section filters out items with these IDs, so
     * they are never offered again.
     */
    private List<String> mExistingTagsIDS = new ArrayList<>();

    public AddTagFragment() {
        // empty ctr for instantiate
    }

    /**
     * Passes a null title, which opens the screen in add mode.
     */
    public static AddTagFragment newInstance(ArrayList<String> existingTagsIds, ArrayList<String> existingTags) {
        return newInstance(existingTagsIds, existingTags, null);
    }

    /**
     * A null tagTitle means add mode; otherwise it is the title being edited, read back through
     * getInitialTagTitle.
     */
    public static AddTagFragment newInstance(ArrayList<String> existingTagsIds, ArrayList<String> existingTags, String tagTitle) {
        Bundle args = new Bundle();
        args.putStringArrayList(PARAM_EXISTING_TAGS_IDS, existingTagsIds);
        args.putStringArrayList(PARAM_EXISTING_TAGS, existingTags);
        args.putString(PARAM_TAG_TITLE, tagTitle);

        AddTagFragment result = new AddTagFragment();
        result.setArguments(args);

        return result;
    }

    @Override
    public String getTitle(Context context) {
        // The screen title follows the same mode test as the rest of the fragment: no initial
        // title means add, any title means edit.
        if (getInitialTagTitle() == null) {
            return context.getString(R.string.add_tag);
        }
        else {
            return context.getString(R.string.edit_tag);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the framework calls onCreateOptionsMenu and onPrepareOptionsMenu for the save
        // action.
        setHasOptionsMenu(true);
    }

    @Override protected boolean shouldHideKeyboardOnPause() {
        return false;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_add_note_tag;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Item id 1 is the save action; onPrepareOptionsMenu finds it by that id and
        // onOptionsItemSelected handles it.
        MenuItem item = menu.add(0, 1, 0, R.string.add_note);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (tagView != null) {
            Drawable icon;
            if (getInitialTagTitle() == null) {
                icon = getResources().getDrawable(R.drawable.ic_action_add_note_tag);
            } else {
                icon = getResources().getDrawable(R.drawable.ic_action_edit_tag);
            }
            // Blank or whitespace-only text dims the icon to alpha 77 of 255, about 30% opaque;
            // any other text shows it fully opaque. This runs again on every text change because
            // the text stream invalidates the menu.
            if (android.text.TextUtils.isEmpty(tagView.getText().toString().trim())) {
                icon.setAlpha(77);
            } else {
                icon.setAlpha(255);
            }
            MenuItem menuItem = menu.findItem(1);
            menuItem.setIcon(icon);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case 1: // Save tag
                // Trimmed text is empty. In edit mode this removes the original tag from the note
                // and closes. In add mode it does nothing, but the click still counts as handled.
                if (android.text.TextUtils.isEmpty(tagView.getText().toString().trim())) {
                    if (getInitialTagTitle() != null) {
                        ((NewNoteFragment)getTargetFragment())
                                .removeTag(getInitialTagTitle());
                        closeFragment();
                    }
                    return true;
                }
                // The saved title is trimmed, so "  demo " becomes the text tag "demo".
                handleDoneClick(new com.brivivel.android.app.model.briefcase.notes.TextTag(
                        tagView.getText().toString().trim()));
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    private void handleDoneClick(NoteTag tag) {
        // A null tag does nothing and the screen stays open.
        if (tag != null) {
            // In edit mode the old title is replaced by the new tag, and no duplicate check is
            // made.
            if (getInitialTagTitle() != null) {
                ((NewNoteFragment) getTargetFragment())
                        .editTag(getInitialTagTitle(), tag);
            } else {
                // Only text tags are checked against existing titles. Other tag kinds come from
                // suggestions, which search has already filtered by ID.
                if (tag.getType().equals("text-tag")) {
                    if (!mExistingTags.contains(tag.getTitle())) {
                        ((NewNoteFragment) getTargetFragment()).handleAddTag(tag);
                    }
                } else {
                    ((NewNoteFragment) getTargetFragment()).handleAddTag(tag);
                }
            }
            // Closes whenever the tag is non-null, including when a duplicate text tag was
            // skipped.
            closeFragment();
        }
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Refreshes the menu now that tagView exists, so the save icon gets its alpha.
        getBaseActivity().supportInvalidateOptionsMenu();

        // The list shows emptyView whenever its adapter is null or empty, so the prompt and
        // no-suggestions texts below appear there.
        listView.setEmptyView(emptyView);

        // Replaces the empty default lists with the ones passed to newInstance.
        mExistingTags = getArguments().getStringArrayList(PARAM_EXISTING_TAGS);
        mExistingTagsIDS = getArguments().getStringArrayList(PARAM_EXISTING_TAGS_IDS);

        // Requests focus and shows the keyboard 50 ms later. The check guards against the view or
        // activity having gone in the meantime, and onPause cancels the request.
        mHandler.postDelayed(() -> {
            if (tagView != null && getBaseActivity() != null) {
                tagView.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) getBaseActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(tagView, 0);
            }
        }, 50);

        tagView.setImeActionLabel(getString(R.string.done), EditorInfo.IME_ACTION_DONE);
        // Both a hardware Enter key and the keyboard's Done action save. Either is consumed even
        // when the text is blank, and then nothing is saved.
        tagView.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            boolean handled = false;
            if (((keyEvent != null) && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                || (actionId == EditorInfo.IME_ACTION_DONE)) {
                handled = true;
                if (TextUtils.isEmpty(tagView.getText().toString().trim())) return handled;
                handleDoneClick(new TextTag(tagView.getText().toString().trim()));
            }
            return handled;
        });

        // The leading null makes the list show the "start typing" prompt before any input. Each
        // text change refreshes the menu icon. switchMap unsubscribes from the previous search
        // when a new term arrives, so results for stale text are never shown. An empty term maps
        // to a null adapter instead of a search.
        addSubscriptionOnDestroyView(Observable.just((String) null)
            .concatWith(WidgetObservable.text(tagView)
                    .doOnNext(ev -> getBaseActivity().supportInvalidateOptionsMenu())
                    .map(ev -> ev.text().toString()))
            .switchMap(term -> {
                if (android.text.TextUtils.isEmpty(term)) {
                    return Observable.just((MergeAdapter) null);
                } else {
                    // Search always receives the term in lower case.
                    return search(term.toLowerCase());
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((searchResult -> {
                    // A null result means no term, so the prompt is shown; an empty adapter means
                    // the term matched nothing in any section.
                    if (searchResult == null) {
                        emptyTextView.setText(R.string.start_typing_to_see_suggestions);
                    } else if (searchResult.isEmpty()) {
                        final String text = getString(R.string.add_tag_no_suggestions);
                        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
                        int iconId = getInitialTagTitle() == null ? R.drawable.ic_add_tag_empty_add : R.drawable.ic_add_tag_empty_edit;
                        ImageSpan imageSpan = new ImageSpan(getActivity(), iconId);
                        // The image replaces the single "+" character of the message. If "+" is at
                        // index 4, the span covers 4 to 5. The icon is the add or the edit one,
                        // depending on the mode.
                        ssb.setSpan(imageSpan, text.indexOf("+"), text.indexOf("+") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        emptyTextView.setText(ssb);
                    }
                    // This runs for every result; a null adapter clears the list so the empty view
                    // appears.
                    listView.setAdapter(searchResult);
                }), (throwable -> {
                    Utils.userError(getActivity(), throwable,
                        getString(R.string.error), "Fail");
                })
            ));

        // Prefilled after the subscription exists, so the text change runs a search for the old
        // title and refreshes the menu; the cursor goes to the end of the text.
        if (getInitialTagTitle() != null) {
            tagView.setText(getInitialTagTitle());
            tagView.setSelection(getInitialTagTitle().length());
        }

    }

    /**
     * Builds a MergeAdapter for a term with up to three kinds of section: events, people, then
     * guide features. Sections with no matches are left out. Each source takes only its first
     * emission, so the combined list completes and yields one adapter per term.
     */
    public Observable<MergeAdapter> search(String term) {
        Timber.d("search: " + term);
        final BaseAppActivity baseActivity = getBaseActivity();

        // Takes the current application config once and does the feature sorting and filtering on
        // the computation scheduler.
        Observable<Pair<String, AbstractCustomViewAdapter>> configObservable =
                getBaseActivity().getHoustonProvider().getApplicationConfig()
                        .first()
                .observeOn(Schedulers.computation())
                .flatMap(config -> {
                    List<Feature> features;
                    // Copies the list so the sort below does not reorder the config's own list;
                    // null features give no feature sections.
                    if (config.data.features != null) {
                        features = new ArrayList<>(config.data.features);
                    } else {
                        features = new ArrayList<>();
                    }

                    final List<String> orderedFeatureTypes = Arrays.asList(
                            "feature-people", "feature-schedule",
                            "feature-speakers", "feature-sponsors",
                            "feature-staff", "feature-companies",
                            "feature-exhibitors", "feature-about",
                            "feature-maps", "feature-news");

                    // Sorts by position in orderedFeatureTypes: "feature-speakers" (2) comes
                    // before "feature-maps" (8). Types not in the list get Integer.MAX_VALUE and
                    // go last, keeping their relative order because Collections.sort is stable.
                    Collections.sort(features, Utils.compareBy(feature -> {
                        int index = orderedFeatureTypes.indexOf(feature.type);
                        if (index == -1) {
                            return Integer.MAX_VALUE;
                        } else {
                            return index;
                        }
                    }));

                    // Only features with items are considered. Speakers, sponsors, exhibitors,
                    // maps and schedule each get their own adapter type.
                    return Observable.from(features)
                            .filter(feature -> feature instanceof HasItems)
                            .flatMap(feature -> {
                                if (feature instanceof SpeakersFeature) {
                                    final SpeakersFeature speakersFeature = (SpeakersFeature) feature;
                                    return getAdaptersForFeature(speakersFeature,
                                            speakersFeature, items ->
                                                    new SpeakersAdapter(
                                                            baseActivity, items,
                                                            getBaseActivity().getHelperRepository(),
                                                            mBriefcaseEventId,
                                                            FeaturesUtils.getIconResource(baseActivity, speakersFeature)),
                                            term, getBaseActivity());
                                } else if (feature instanceof SponsorsFeature) {
                                    final SponsorsFeature sponsorsFeature = (SponsorsFeature) feature;
                                    return getAdaptersForFeature(sponsorsFeature,
                                            sponsorsFeature, items ->
                                                    new SponsorsAdapter(
                                                            baseActivity, items,
                                                            getBaseActivity().getHelperRepository(),
                                                            mBriefcaseEventId,
                                                            FeaturesUtils.getIconResource(baseActivity, sponsorsFeature)),
                                            term, getBaseActivity());
                                } else if (feature instanceof ExhibitorsFeature) {
                                    final ExhibitorsFeature exhibitorsFeature = (ExhibitorsFeature) feature;
                                    return getAdaptersForFeature(exhibitorsFeature,
                                            exhibitorsFeature, items ->
                                                    new ExhibitorsAdapter(
                                                            baseActivity, items,
                                                            getBaseActivity().getHelperRepository(),
                                                            mBriefcaseEventId,
                                                            FeaturesUtils.getIconResource(baseActivity, exhibitorsFeature)),
                                            term, getBaseActivity());
                                } else if (feature instanceof MapFeature) {
                                    final MapFeature mapFeature = (MapFeature) feature;
                                    return getAdaptersForFeature(mapFeature,
                                            mapFeature, items ->
                                                    new PlacesAdapter(
                                                            baseActivity, items,
                                                            getBaseActivity().getHelperRepository(),
                                                            mBriefcaseEventId),
                                            term, getBaseActivity());
                                } else if (feature instanceof ScheduleFeature) {
                                    final ScheduleFeature agendaFeature = (ScheduleFeature) feature;
                                    return getAdaptersForFeature(agendaFeature,
                                            agendaFeature::getBookmarkableItems,
                                            items -> new SessionsAdapter(baseActivity, items,
                                                    mBriefcaseEventId, SessionsAdapter.Mode.BOOKMARKS,
                                                    getBaseActivity().getHelperRepository()),
                                            term, getBaseActivity());
                                }
                                // Any other feature with items yields no section.
                                return Observable.empty();
                            })
                            .filter(RxUtils.notNull);
                });

        // concat keeps the section order (events, then people, then features); toList waits until
        // all three have completed before merging.
        return Observable.concat(
            // Events
            mReactiveDataFacade.getEventTuplesListUpdates()
                .first()
                .flatMapIterable(UtilityFunctions.identity())
                    .filter(eventListPair -> eventListPair.first.attendee != null
                        && eventListPair.first.attendee.checkedIn)
                    .filter(eventListPair -> Utils.match(term, eventListPair))
                    .filter(eventListPair -> !mExistingTagsIDS.contains(eventListPair.first.id))
                    .toSortedList((o, o2) -> o.second.startDate.compareTo(o2.second.startDate))
                    .map(tuples -> {
                        EventCardAdapter eventsAdapter = new EventCardAdapter(baseActivity, tuples);
                        eventsAdapter.setOnItemClickListener(item -> {
                            // Event and people clicks pass no category.
                            handleObjectClick(null, item);
                        });
                        return Pair.create(baseActivity.getString(R.string.events), (AbstractCustomViewAdapter) eventsAdapter);
                    }),
            // People
            mReactiveDataFacade.getAttendeeAllUpdates()
                .first()
                .flatMapIterable(UtilityFunctions.identity())
                .filter(attendee -> Utils.match(term, attendee))
                .filter(attendee -> !mExistingTagsIDS.contains(attendee.id))
                .toList()
                .map(attendees -> {
                    AttendeeAdapter peopleAdapter =
                            new AttendeeAdapter(
                                    getBaseActivity(), attendees,
                                    getBaseActivity().getHelperRepository(),
                                    mBriefcaseEventId);
                    peopleAdapter.setOnItemClickListener(item -> handleObjectClick(null, item));
                    return Pair.create(
                            getBaseActivity().getString(R.string.people),
                            (AbstractCustomViewAdapter)peopleAdapter);
                }),
            // Features
            configObservable
            ).toList()
                .map(pairs -> {
                    // Empty sections are skipped. The click listener is set again here with the
                    // section title as the category, replacing the listener set when the adapter
                    // was built.
                    MergeAdapter adapter = new MergeAdapter();
                    for (Pair<String, AbstractCustomViewAdapter> pair : pairs) {
                        if (!pair.second.isEmpty()) {
                            pair.second.setOnItemClickListener(item -> handleObjectClick(pair.first, item));
                            adapter.addAdapter(pair.second);
                        }
                    }
                    return adapter;
                });
    }

    /**
     * Returns one (feature name, adapter) pair even when no item matches; the merge step drops
     * that empty adapter. A null item list yields no pair at all.
     */
    private <I extends SearchableItem & Taggable>
    Observable<Pair<String, AbstractCustomViewAdapter>>
    getAdaptersForFeature(Feature feature,
                          HasItems<I> items,
                          Func1<List<I>, ImmutableListCustomViewAdapter> adapterCreateFunc,
                          String term,
                          BaseActivity baseActivity) {
        final Observable<Pair<String, AbstractCustomViewAdapter>> empty = Observable.empty();

        final String name = feature.name;
        final List<I> itemsList = items.getItems();
        if (itemsList == null) {
            return empty;
        }
        return Observable.from(itemsList)
                .filter(item -> Utils.match(term, item))
                .filter(item -> !mExistingTagsIDS.contains(item.getId()))
                .toList()
                .map(itemList -> {
                    final ImmutableListCustomViewAdapter adapter = adapterCreateFunc.call(itemList);
                    adapter.setOnItemClickListener(item ->
                            handleObjectClick(feature.name, item));
                    return Pair.create(name, (AbstractCustomViewAdapter) adapter);
                });

    }

    private void handleObjectClick(String category, Object item) {
        // Turns the clicked object into a tag using the event id, then saves it exactly like typed
        // text.
        handleDoneClick(Utils.getItemAsTag(mBriefcaseEventId, item));
    }

    public String getInitialTagTitle() {
        // Read from the arguments on each call; it is null in add mode.
        return getArguments().getString(PARAM_TAG_TITLE);
    }

    @Override public void onPause() {
        // Drops the pending keyboard request so it cannot run after the fragment is paused.
        mHandler.removeCallbacksAndMessages(null);
        super.onPause();
    }
}
