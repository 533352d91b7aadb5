/*
 * Shows one note picked by id: its date, its tags and its text. It also offers a share action and
 * navigation from each tag. newInstance stores the id in the arguments. onViewCreated filters
 * every briefcase emission down to that note and binds it on the main thread; a lookup failure
 * closes the fragment. Separately, the attendee list is loaded once and is used by onTagClick to
 * open profiles only for known attendees. The share intent is built from both bindNote and
 * onCreateOptionsMenu, because either may run first, and it is set only once both the note and the
 * provider exist.
 */
package com.brivivel.android.app.fragments.note;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.ShareActionProvider;
import android.text.format.DateUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.ModalEventActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.adapters.NotesAdapter;
import com.brivivel.android.app.adapters.note.TagsAdapter;
import com.brivivel.android.app.annotations.AppId;
import com.brivivel.android.app.annotations.EventId;
import com.brivivel.android.app.fragments.TimeLineFragment;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragmentBuilder;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.briefcase.notes.EventTag;
import com.brivivel.android.app.model.briefcase.notes.NoteBriefcase;
import com.brivivel.android.app.model.briefcase.notes.NoteTag;
import com.brivivel.android.app.model.briefcase.notes.ObjectTag;
import com.brivivel.android.app.model.briefcase.notes.Taggable;
import com.brivivel.android.app.model.features.HasTaggableItems;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Truss;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conversionsgoogle.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import javax.inject.Inject;

import org.apmem.tools.layouts.FlowLayout;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.internal.util.UtilityFunctions;

import timber.log.Timber;

public class ViewNoteFragment extends BaseAppFragment implements Injectable {
    /**
     * Argument key for the note id; onViewCreated and onEditNoteClick read it back.
     */
    private static final String PARAM_NOTE_ID = "ViewNoteFragment.PARAM_NOTE_ID";

    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MMMM, EEEE");

    static {
        DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Filled by the inject adapter before the view is created. mEventId may be null, and
     * onTagClick treats null as having no current event.
     */
    @Inject
    ReactiveDataFacade mReactiveDataFacade;
    @Inject @AppId
    String mAppId;
    @Inject @EventId
    String mEventId;

    /**
     * Set by the view injector and cleared by reset, so these are usable only while the view
     * exists.
     */
    TextView dayView;
    TextView dayOfWeekView;
    FlowLayout tagsView;
    TextView noteTagView;
    View topLineView;
    View bottomLineView;

    /**
     * Null until the first bindNote; setupShareIntent does nothing while it is null.
     */
    private NoteBriefcase mNoteBriefcase;
    /**
     * Starts empty, so an attendee tag clicked before the attendees arrive matches nothing and
     * opens nothing.
     */
    private List<Attendee> mAttendeeList = new ArrayList<>();

    private ShareActionProvider mShareActionProvider;

    /**
     * The id goes into the arguments rather than a field, so it survives the fragment being
     * recreated.
     */
    public static ViewNoteFragment newInstance(String noteId) {
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_NOTE_ID, noteId);

        ViewNoteFragment f = new ViewNoteFragment();
        f.setArguments(bundle);

        return f;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this, onCreateOptionsMenu would never be called and no share action would
        // appear.
        setHasOptionsMenu(true);
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.notes_view, menu);

        MenuItem shareMenuItem = menu.findItem(R.id.menu_share);
        mShareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(shareMenuItem);
        // Covers the case where the note was bound before the menu existed.
        setupShareIntent();
    }

    private void setupShareIntent() {
        // Both parts are needed; whichever of bindNote and onCreateOptionsMenu runs second builds
        // the intent.
        if (mNoteBriefcase != null && mShareActionProvider != null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT,
                    Utils.buildNotesShareText(getActivity(), Arrays.asList(mNoteBriefcase)));
            mShareActionProvider.setShareIntent(intent);
        }
    }

    @Override protected int getLayoutResource() {
        return R.layout.fragment_view_note;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both divider lines are hidden on every view creation of this screen.
        topLineView.setVisibility(View.GONE);
        bottomLineView.setVisibility(View.GONE);

        // Requires creation through newInstance; otherwise getArguments() returns null and this
        // line throws.
        final String noteId = getArguments().getString(PARAM_NOTE_ID);

        // flatMap runs on each briefcase list. If no note matches, the inner first() errors, the
        // stream ends, and onNoteLoadError closes the fragment.
        Observable<NoteBriefcase> noteObservable = getBaseActivity().getBriefcaseHelper().getBriefcaseObservable()
                .flatMap(ViewNoteFragment$$Lambda$1.create(noteId));
        // first() takes one snapshot, which is flattened and collected back into a single list.
        // The subscription is tied to onDestroy, not the view. There is no observeOn here, so
        // setAttendeeList runs on the emitting thread.
        addSubscriptionOnDestroy(mReactiveDataFacade.getAttendeeAllUpdates()
                .first()
                .flatMapIterable(UtilityFunctions.identity())
                .toList()
                .subscribe(ViewNoteFragment$$Lambda$2.create(this), ViewNoteFragment$$Lambda$3.getInstance()));
        // Observed on the main thread because bindNote touches views. It is unsubscribed with the
        // view, so no bind can reach views that reset has nulled.
        addSubscriptionOnDestroyView(noteObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(ViewNoteFragment$$Lambda$4.create(this), ViewNoteFragment$$Lambda$5.create(this)));
    }

    final void setAttendeeList(List attendeeList) {
        mAttendeeList = attendeeList;
    }

    static void logError(final Throwable t) {
        Timber.e(t, "error");
    }

    final void bindNote(NoteBriefcase noteBriefcase) {
        this.mNoteBriefcase = noteBriefcase;
        setupShareIntent();
        Calendar calendar = Calendar.getInstance();
        // The timestamp is in seconds; multiplying by the long 1000L gives milliseconds without
        // int overflow, e.g. 1000000000 s becomes 1000000000000 ms. The Calendar uses the default
        // time zone.
        calendar.setTimeInMillis(noteBriefcase.timestamp * 1000L);

        String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        // Pads single-digit days, so 7 becomes "07".
        day = day.length() == 1 ? "0" + day : day;
        dayView.setText(day);

        // The bold span covers the first formatted date and the ", " after it. The weekday, "at"
        // and the time that follow are plain.
        Truss truss = new Truss();
        truss.pushSpan(new StyleSpan(Typeface.BOLD));
        truss.append(NotesAdapter.MONTH_DATE_FORMAT.format(calendar.getTime()));
        truss.append(", ");
        truss.popSpan();
        truss.append(NotesAdapter.DAY_OF_WEEK_DATE_FORMAT.format(calendar.getTime()));
        truss.append(" ");
        truss.append(getString(R.string.at));
        truss.append(" ");
        truss.append(DateUtils.formatDateTime(getActivity(), calendar.getTimeInMillis(), DateUtils.FORMAT_SHOW_TIME));
        dayOfWeekView.setText(truss.build());
        // Tags that are null or empty hide the tag row entirely.
        if (noteBriefcase.attrs.tags != null && !noteBriefcase.attrs.tags.isEmpty()) {
            if (noteBriefcase.attrs.tags.size() == 1) {
                // One tag gets a default weight of 1 and several get 0; FlowLayout applies this to
                // children that set no weight of their own.
                tagsView.setWeightDefault(1f);
            } else {
                tagsView.setWeightDefault(0f);
            }
            // bindNote runs on every emission, so the old tag views are removed before new ones
            // are added.
            tagsView.removeAllViews();
            tagsView.setVisibility(View.VISIBLE);
            for (NoteTag tag : noteBriefcase.attrs.tags) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_item_tag, null, false);
                view.setOnClickListener(ViewNoteFragment$$Lambda$6.create(this, tag));
                TagsAdapter.bind(
                        (TextView) view.findViewById(R.id.tag_view),
                        view.findViewById(R.id.session_track_color),
                        view.findViewById(R.id.root_container),
                        (ImageView) view.findViewById(R.id.icon), tag);
                int margin = (int) view.getResources().getDimension(R.dimen.extra_small_margin);
                // Each tag sits in a FrameLayout whose right and bottom padding spaces the tags
                // apart in the flow.
                FrameLayout frameLayout = new FrameLayout(getActivity());
                frameLayout.setPadding(0, 0, margin, margin);
                frameLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tagsView.addView(frameLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        } else {
            tagsView.setVisibility(View.GONE);
        }
        // The note text is set whether or not the note has tags.
        noteTagView.setText(noteBriefcase.attrs.text);
    }

    /**
     * Acts on "event-tag" and "object-tag" types; any other type does nothing.
     */
    final void onTagClick(NoteTag tag, View view) {
        if (tag.getType().equals("event-tag")) {
            String eventId = (((EventTag) tag).event);
            // With no current event, the tagged event opens in a new MainActivity. If it is the
            // current event, the timeline replaces this screen. Otherwise a new MainActivity opens
            // for that event and this activity finishes.
            if (mEventId == null) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                BaseAppActivity.putArgs(intent, mAppId, eventId);
                startActivity(intent);
            } else {
                if (mEventId.equals(eventId)) {
                    getBaseActivity().switchContent(new TimeLineFragment(), true, false);
                } else {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    BaseAppActivity.putArgs(intent, mAppId, eventId);
                    startActivity(intent);
                    getBaseActivity().finish();
                }
            }
        } else if (tag.getType().equals("object-tag")) {
            Taggable object = ((ObjectTag) tag).object;
            String eventId = ((ObjectTag) tag).event;
            // An attendee profile opens only if the id is in mAttendeeList, and the loop stops at
            // the first match.
            if (object instanceof Attendee) {
                for (Attendee attendee : mAttendeeList) {
                    if (attendee.getId().equals(object.getId())) {
                        getBaseActivity().switchContent(new AttendeeProfileFragmentBuilder(object.getId()).build());
                        break;
                    }
                }
            } else {
                Class clazz = Utils.getFeauteClass(object);
                // An object with no feature class opens nothing.
                if (clazz != null) {
                    Feature feature = null;

                    // toBlocking().first() blocks the calling thread until the app configuration
                    // emits.
                    List<Feature> featuresByClass = getBaseActivity().getHoustonProvider()
                            .getApplicationConfig().toBlocking().first().data.getFeaturesByClass(clazz);

                    // first feature whose taggable items contain the tagged object
                    for (Feature feature1 : featuresByClass) {
                        // Lets the outer loop stop as soon as the inner loop finds the object.
                        boolean success = false;
                        if (feature1 instanceof HasTaggableItems) {
                            HasTaggableItems taggables = (HasTaggableItems) feature1;
                            for (Taggable taggable : taggables.getTaggableItems()) {
                                if (taggable.getId().equals(object.getId())) {
                                    feature = feature1;
                                    success = true;
                                    break;
                                }
                            }
                        }
                        if (success) {
                            break;
                        }
                    }

                    // With no matching feature, the details fragment is requested with a null
                    // feature name.
                    BaseAppFragment itemDetailsFragment = feature != null ? Utils.getItemDetailsFragment(feature.name, object) : Utils.getItemDetailsFragment(null, object);

                    // An event id equal to the app id, or to "s_" plus it, is cleared. For app id
                    // "abc", both "abc" and "s_abc" become null before the modal activity starts.
                    if (mAppId.equals(eventId) || ("s_" + mAppId).equals(eventId)) {
                        eventId = null;
                    }

                    // If no details fragment exists for the object, nothing opens.
                    if (itemDetailsFragment != null) {
                        startActivity(ModalEventActivity.intent(getActivity(), mAppId, eventId, itemDetailsFragment));
                    }
                }
            }
        }
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.note);
    }

    /**
     * Also reached when no note has the requested id, so a missing note closes the screen.
     */
    final void onNoteLoadError(Throwable t) {
        Timber.e(t, "View note error");
        closeFragment();
    }

    static Observable<NoteBriefcase> filterNotesById(String noteId, List briefcases) {
        // ofType drops briefcases that are not notes, and first(predicate) emits only the first
        // match. If none matches, it signals NoSuchElementException.
        return Observable.from(briefcases).ofType(NoteBriefcase.class).first(ViewNoteFragment$$Lambda$7.create(noteId));
    }

    static Boolean isNoteWithId(String noteId, NoteBriefcase noteBriefcase) {
        return noteBriefcase.id.equals(noteId);
    }

    public void onEditNoteClick() {
        // The edit screen opens with the same note id taken from the arguments.
        getBaseActivity().switchContent(NewNoteFragment.newInstance(getArguments().getString(PARAM_NOTE_ID)));
    }
}
