package com.brivivel.android.app.fragments.note;

import com.brivivel.android.app.Driver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProbeTags20Test {
    @BeforeClass
    public static void backend() throws Exception {
        Driver.startBackend(0);
    }

    private static void tag(Driver d, String word, String pick) {
        d.waitForText("Tag");
        d.tap("Tag");
        d.type("Add tag", word);
        d.waitForText(pick);
        d.settle(300);
        System.out.println("SCREEN tag " + word + "\n" + d.screen());
        d.tap(pick);
        d.settle(500);
    }

    @Test
    public void probe() {
        Driver d = new Driver().start().login("anna@example.com", "anna-pass-1").open(Driver.SUMMIT, NotesFragment.newInstance());
        d.waitForText("New note");
        d.tap("New note");
        d.waitForText("Tag");
        d.type("Write a note", "tags");
        tag(d, "Winter", "Winter Tech Summit");
        tag(d, "Chen", "Chen Li");
        System.out.println("SCREEN n1\n" + d.screen());
        d.tap("Done");
        d.waitForText("tags");
        d.tap("tags");
        d.waitForText("Edit note");
        d.settle(500);
        System.out.println("SCREEN v\n" + d.screen());
        d.tap("Chen Li");
        d.settle(2000);
        System.out.println("SCREEN chen " + d.activity + "\n" + d.screen());
        d.back();
        d.settle(500);
        d.tap("Winter Tech Summit");
        d.settle(2000);
        System.out.println("SCREEN evt " + d.activity + "\n" + d.screen());
    }
}
