package com.brivivel.android.app.fragments.note;

import com.brivivel.android.app.Driver;
import com.brivivel.android.app.adapters.note.TagsAdapter;
import com.brivivel.android.app.model.briefcase.notes.EventTag;
import com.brivivel.android.app.model.briefcase.notes.NoteTag;
import com.brivivel.android.app.model.briefcase.notes.ObjectTag;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.fragments.schedule.SessionFragment;
import com.brivivel.standin.BackendStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    @BeforeClass
    public static void backend() throws Exception {
        Driver.startBackend(0);
    }

    /** A note on a session (its "more" menu) with a text and a speaker tag: listed, read, edited, shared, synced, deleted. */
    @Test
    public void noteOnASessionIsListedReadEditedSharedSyncedAndDeleted() throws Exception {
        Driver d = new Driver().start().open(Driver.SUMMIT, SessionFragment.newInstance("Schedule", "ws-s2"));
        assertTrue(d.waitForText("Room 2"));
        d.tapIcon("Notes");
        d.tap("Add note");
        assertTrue(d.screen(), d.waitForText("Building offline-first apps\nTag"));
        d.type("Write a note", "Ask Omar about sync");
        addTag(d, "follow-up");
        d.tapIcon("Add note");
        addTag(d, "Omar");
        d.tap("Omar Haddad");
        assertTrue(d.screen(), d.waitForText("follow-up\nOmar Haddad"));
        d.tap("Done");
        assertTrue(d.waitFor(() -> !d.screen().contains("Done")));
        d.settle(500);
        d.tapIcon("Notes");
        d.tap("Notes");
        assertTrue(d.screen(), d.waitForText("See all your notes"));
        d.tap("See all your notes");
        assertTrue(d.screen(), d.waitForText("Ask Omar about sync"));

        d.tap("Ask Omar about sync");
        assertTrue(d.screen(), d.waitForText("Ask Omar about sync\nBuilding offline-first apps\nfollow-up\nOmar Haddad\nEdit note"));
        assertTrue(Ui.shared(d).endsWith("Building offline-first apps, follow-up, Omar Haddad\nAsk Omar about sync"));
        d.tap("Omar Haddad");
        assertTrue(d.screen(), d.waitForText("omar@speakers.example"));
        d.back();
        d.tap("Edit note");
        assertTrue(d.screen(), d.waitForText("[edit] Ask Omar about sync"));
        d.type("Write a note", "Ask Omar about offline sync");
        d.tap("Done");
        assertTrue(d.screen(), d.waitForText("Ask Omar about offline sync\nBuilding"));
        d.back();
        assertTrue(BackendStandIn.log().contains("POST /v4/ briefcase.save"));

        // a new install keeps nothing on the phone; a pull on the list gets the note back from the stand-in
        d.activity.getSharedPreferences("storate_" + Driver.APP_ID, 0).edit().remove("local_briefcases").commit();
        assertTrue(d.screen(), d.waitForText("No notes yet"));
        Ui.pull(d);
        assertTrue(d.screen(), d.waitForText("Ask Omar about offline sync"));
        assertTrue(BackendStandIn.log().contains("POST /v4/ briefcase.sync"));

        d.longPress("Ask Omar about offline sync");
        d.settle(300);
        d.tap("Delete");
        d.tap("Delete");
        assertTrue(d.screen(), d.waitForText("No notes yet"));
    }

    /** A tag needs a text, a note a text or a tag of the user's own: blank ones (from an item's notes) are not kept. */
    @Test
    public void blankTagAndBlankNoteAreNotKept() {
        Driver d = new Driver().start().open(Driver.SUMMIT, NotesFragment.newInstance("ws-s2"));
        int calls = BackendStandIn.log().size();
        d.tap("New note");
        assertTrue(d.screen(), d.waitForText("Building offline-first apps\nTag"));
        addTag(d, "  ");
        d.tapIcon("Add note");
        d.settle(300);
        assertFalse(d.screen().contains("Done"));
        d.back();
        assertTrue(d.screen(), d.waitForText("Done"));
        d.tap("Done");
        d.settle(1000);
        assertTrue(d.screen(), d.screen().contains("No notes yet"));
        assertFalse(BackendStandIn.log().subList(calls, BackendStandIn.log().size()).contains("POST /v4/ briefcase.save"));
    }

    /** A tag row that showed an item's tinted placeholder shows an event tag's picture, bound to it next, untinted. */
    @Test
    public void eventTagPictureOnAReusedRowIsNotTinted() {
        assertEquals("tinted, then untinted", Ui.tagRowTints());
    }

    private static void addTag(Driver d, String text) {
        d.waitForText("Tag");
        d.tap("Tag");
        d.type("Add tag", text);
        d.waitFor(() -> text.trim().isEmpty() || d.screen().contains(text));
        d.settle(300);
    }

    static class Ui {
        /** Binds a speaker tag (no picture: the tinted placeholder), then an event tag with a picture, to one row. */
        static String tagRowTints() {
            TagsAdapter adapter = new TagsAdapter(java.util.Arrays.<NoteTag>asList(new ObjectTag(Driver.SUMMIT, new Speaker()),
                    new EventTag(Driver.SUMMIT, "Winter Tech Summit", "http://127.0.0.1/summit.png")));
            TagsAdapter.ViewHolder row = adapter.onCreateViewHolder(new android.widget.FrameLayout(RuntimeEnvironment.getApplication()), 0);
            android.widget.ImageView icon = (android.widget.ImageView) row.itemView.findViewById(com.brivivel.conversionsgoogle.R.id.icon);
            adapter.onBindViewHolder(row, 0);
            String first = icon.getColorFilter() == null ? "untinted" : "tinted";
            adapter.onBindViewHolder(row, 1);
            return first + ", then " + (icon.getColorFilter() == null ? "untinted" : "tinted");
        }

        /** The text that the share button hands to the app the user picks. */
        static String shared(Driver d) {
            return android.support.v7.internal.widget.ActivityChooserModel.get(d.activity, "share_history.xml")
                    .getIntent().getStringExtra(android.content.Intent.EXTRA_TEXT);
        }

        /** A finger pulls the empty list down: at the end of the gesture the layout calls its refresh listener. */
        static void pull(Driver d) throws Exception {
            java.lang.reflect.Field listener = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(
                    d.activity.findViewById(com.brivivel.conversionsgoogle.R.id.swipe_layout_2))).onRefresh();
        }
    }
}
