package com.brivivel.android.app.fragments;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivel.android.app.Driver;
import com.brivivel.standin.BackendStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConversationsTest {

    @BeforeClass
    public static void backend() throws Exception {
        Driver.startBackend(0);
    }

    /** Whether the text is shown in bold (the unread mark) in the view tree (a View, taken as an Object). */
    static boolean bold(Object view, String text) {
        // contentEquals compares the whole text, so "Dana" does not match "Dana Ruiz". A matching
        // TextView with a null typeface counts as not bold.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            Typeface typeface = ((TextView) view).getTypeface();
            return typeface != null && typeface.isBold();
        }
        // The instanceof check in the loop condition ends the loop at once for a view that is not
        // a group. A matching but non-bold TextView returns false only for its own branch, so the
        // search goes on through its siblings.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (bold(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void myConversationsWithUnreadMarksOpenTheChat() {
        Driver d = new Driver().start().login("anna@example.com", "anna-pass-1");
        d.open(Driver.SUMMIT, new ConverstationsFragment());
        assertTrue(d.screen(), d.waitForText("Can you join the partner roadmap workshop?"));
        String list = d.screen();
        // The list text puts Dana's row above Ben's.
        assertTrue(list, list.indexOf("Dana Ruiz") < list.indexOf("Ben Okafor") && list.contains("Thanks, on my way."));
        View root = d.activity.getWindow().getDecorView();
        assertTrue(bold(root, "Dana Ruiz") && bold(root, "Ben Okafor"));

        d.tap("Dana Ruiz");
        assertTrue(d.waitForText("Type a message"));
        assertTrue(d.screen().contains("Can you join the partner roadmap workshop?"));
        // The chat is marked read by a request that can arrive after the chat is shown, so the log
        // is waited on rather than read once.
        assertTrue(d.waitFor(() -> BackendStandIn.log().contains("POST /v4/ briefcase.save"))); // marked read
        d.back();
        // Only Dana's chat was opened, so only her name loses its bold.
        assertTrue(d.waitFor(() -> !bold(d.activity.getWindow().getDecorView(), "Dana Ruiz")));
        assertTrue(bold(d.activity.getWindow().getDecorView(), "Ben Okafor"));

        // a cleared conversation is left out
        d.tap("Ben Okafor");
        assertTrue(d.waitForText("Thanks, on my way."));
        d.tapIcon("More options");
        // Gives the overflow menu time to open before Clear is tapped.
        d.frames(300);
        d.tap("Clear");
        d.back();
        assertTrue(d.waitFor(() -> !d.screen().contains("Ben Okafor")));
        assertTrue(d.screen().contains("Dana Ruiz"));
    }
}
