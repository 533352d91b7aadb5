/*
 * Covers the guide's content features: speakers, sponsors and exhibitors, about pages, a web page
 * feature, news and Twitter. Each runs on a Robolectric Driver against a back end started once for
 * the class. The open helper builds a Feature from JSON and turns it into a screen, and the tests
 * then tap, type and check the screen text. Intents the app hands to Android are captured by
 * opened, and the WebView's shadow is read by web. engineLoads reports the page loads that
 * Robolectric's WebView never performs, and served checks request lines in the BackendStandIn log.
 */
package com.brivivel.android.app.fragments.guide;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.webkit.WebView;

import com.brivivel.android.app.Driver;
import com.brivivel.android.app.fragments.base.AbstractFeatureFragment;
import com.brivivel.android.app.fragments.base.BaseFragment;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.conversionsgoogle.R;
import com.brivivel.standin.BackendStandIn;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static com.brivivel.android.app.activities.GuideHomeTest.startGuide;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Speakers, sponsors, exhibitors, documents; about pages; a web page; news; Twitter. */
@RunWith(RobolectricTestRunner.class)
public class GuideContentTest {

    /**
     * Started once for the whole class, so the request log builds up across tests. served
     * therefore shows only that a call happened at some point, not in which test.
     */
    @BeforeClass
    public static void backend() throws Exception {
        Driver.startBackend(0);
    }

    /** A feature screen of Partner Day, made by the app's own factory from the feature's type, id and name. */
    @SuppressWarnings("unchecked")
    static Driver open(Driver d, String type, String id, String name, Class screen) throws Exception {
        // The feature JSON holds only type, id and name. Jackson maps it to a Feature, and the
        // app's code picks the screen from that.
        Feature feature = new ObjectMapper().readValue(
                "{\"type\":\"" + type + "\",\"id\":\"" + id + "\",\"name\":\"" + name + "\"}", Feature.class);
        // PagerFragment has its own factory method, used here for news and Twitter. Every other
        // screen class goes through AbstractFeatureFragment.create with the application context.
        Object fragment = screen == PagerFragment.class ? PagerFragment.newInstance(feature)
                : AbstractFeatureFragment.create(feature, screen, RuntimeEnvironment.getApplication());
        // Opens the screen in the Partner Day event on the driver passed in, so a driver that
        // already logged in keeps its session.
        return d.open(Driver.PARTNER_DAY, (BaseFragment) fragment);
    }

    /** Taps; returns the Intent that the tap asked Android to open (mail, dialer, browser). */
    static Object opened(Driver d, String text) {
        d.tap(text);
        // getNextStartedActivity takes the next Intent from Robolectric's queue of started
        // activities. It gives null when the tap started nothing.
        Object intent = shadowOf(d.activity).getNextStartedActivity();
        d.settle(100);  // buttons take one tap a frame
        return intent;
    }

    static ShadowWebView web(Driver d) {
        // The shadow records what was loaded and how many times goBack, goForward and reload were
        // called, which the tests count instead of looking at a rendered page.
        return shadowOf((WebView) d.activity.findViewById(R.id.web_view));
    }

    static boolean served(String call) {
        // Matches by prefix, so a call with a longer path or query, such as a tweet id after
        // statuses/show/, still counts.
        return BackendStandIn.log().stream().anyMatch(line -> line.startsWith(call));
    }

    @Test
    public void speakersSearchedAndOpened() throws Exception {
        Driver d = open(new Driver(), "feature-speakers", "pd-f-speakers", "Speakers", SpeakersFragment.class);
        assertTrue(d.screen(), d.waitForText("Lea Moreau"));
        d.tapIcon("Search");
        d.type("search_src_text", "haddad");
        // The search filters the list in place. The wait ends once a speaker who does not match is
        // gone.
        assertTrue(d.waitFor(() -> !d.screen().contains("Lea Moreau")));
        d.tap("Omar Haddad");
        assertTrue(d.screen(), d.waitForText("Testing on real devices"));  // his sessions
        // The mail Intent comes wrapped under EXTRA_INTENT, as a chooser carries it, so the inner
        // Intent is taken before its address is read.
        Intent mail = ((Intent) opened(d, "omar@speakers.example")).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("omar@speakers.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The phone number goes straight into a tel: Uri with its spaces kept.
        assertEquals("tel:+1 555 0100", ((Intent) opened(d, "+1 555 0100")).getDataString());
        assertTrue(served("GET /files/speaker-omar.png"));
    }

    @Test
    public void sponsorsByLevelADocumentAndExhibitorsByCategorySearched() throws Exception {
        Driver d = open(new Driver(), "feature-sponsors", "pd-f-sponsors", "Sponsors", SponsorsFragment.class);
        assertTrue(d.screen(), d.waitForText("Silver"));
        // Sponsors sit under their level heading, so the Gold heading must come before its sponsor
        // in the screen text.
        assertTrue(d.screen().indexOf("Gold") < d.screen().indexOf("Northwind Labs"));
        d.tap("Northwind Labs");
        assertTrue(d.screen(), d.waitForText("hello@northwind.example"));
        assertEquals("https://northwind.example", ((Intent) opened(d, "https://northwind.example")).getDataString());
        d.tap("Documents");
        // The document tap hands Android an Intent whose data ends with the file's path on the
        // back end.
        assertTrue(((Intent) opened(d, "brochure.pdf")).getDataString().endsWith("/files/brochure-northwind.pdf"));

        // The same driver opens a second feature in the same event, in the same activity.
        open(d, "feature-exhibitors", "pd-f-exhibitors", "Exhibitors", ExhibitorsFragment.class);
        assertTrue(d.screen(), d.waitForText("Infrastructure"));
        d.tapIcon("Search");
        d.type("search_src_text", "zeppelin");  // no match: an empty list
        assertTrue(d.screen(), d.waitFor(() -> !d.screen().contains("Tailspin Toys")));
        // Clearing the query brings the full list back.
        d.type("search_src_text", "");
        assertTrue(d.waitForText("Tailspin Toys"));
        d.tap("Tailspin Toys");
        assertTrue(d.screen(), d.waitForText("booth@tailspintoys.example"));
        assertTrue(d.screen().contains("A12"));
    }

    @Test
    public void aboutPagesAndAFeatureOfOneSection() throws Exception {
        Driver d = open(new Driver(), "feature-about", "pd-f-about", "About", AboutListFragment.class);
        assertTrue(d.screen(), d.waitForText("Code of conduct"));
        // Page titles must show in this order in the list.
        assertTrue(d.screen().indexOf("Welcome") < d.screen().indexOf("Wi-Fi"));
        d.tap("Wi-Fi");
        assertTrue(d.waitFor(() -> d.activity.findViewById(R.id.web_view) != null));
        // Page content reaches the WebView as data with a base URL rather than as a URL to load.
        // It is therefore checked through the last loadDataWithBaseURL call.
        assertTrue(web(d).getLastLoadDataWithBaseURL().data.contains("Summit-Guest"));

        // startGuide comes from GuideHomeTest and returns a driver on a guide home that lists
        // About us and Website.
        Driver g = startGuide();
        g.tap("About us");  // one section: it opens at once
        assertTrue(g.screen(), g.waitForText("Who we are"));
        assertTrue(web(g).getLastLoadDataWithBaseURL().data.contains("We run tech events"));
    }

    /** The web engine (which Robolectric lacks) finishes a page: a new one (into its history) or one of its history. */
    static void engineLoads(Driver d, String newPage) {
        WebView view = (WebView) d.activity.findViewById(R.id.web_view);
        if (newPage != null) {
            // The new page is pushed onto the shadow's history first, so the history is already
            // updated when the client hears that the page finished.
            shadowOf(view).pushEntryToHistory(newPage);
        }
        // With null nothing is pushed, and only the finish of a page already in history is
        // reported, as after going back or forward.
        shadowOf(view).getWebViewClient().onPageFinished(view, newPage);
    }

    @Test
    public void aWebPageFeature() {
        Driver d = startGuide();
        d.tap("Website");
        assertTrue(d.waitForText("Refresh"));
        String page = web(d).getLastLoadedUrl();  // the organiser's page, as the config names it
        assertTrue(page, page.endsWith("/pages/organiser.html"));
        engineLoads(d, page);
        assertFalse(d.activity.findViewById(R.id.go_back).isEnabled());  // nothing to go back to yet
        engineLoads(d, page.replace("organiser", "venue"));  // the user follows a link, which stays in the web view
        d.tapIcon("Back");
        // Only the call to goBack is checked. engineLoads(d, null) then reports the page finish
        // that a real engine would send after going back.
        assertEquals(1, web(d).getGoBackInvocations());
        engineLoads(d, null);
        d.settle(100);
        d.tapIcon("Forward");
        assertEquals(1, web(d).getGoForwardInvocations());
        d.settle(100);
        opened(d, "Refresh");
        assertEquals(1, web(d).getReloadInvocations());
        // Share hands Android a view Intent.
        assertEquals(Intent.ACTION_VIEW, ((Intent) opened(d, "Share")).getAction());
    }

    @Test
    public void newsReadAndSearched() throws Exception {
        Driver d = open(new Driver(), "feature-news", "pd-f-news", "News", PagerFragment.class);
        assertTrue(d.screen(), d.waitForText("Partner Day registration opens"));
        // News is fetched through a feed-loading call, with the feed address passed as q.
        assertTrue(served("GET /ajax/services/feed/load q=https://news.eventapp.example/summit.rss"));
        d.tapIcon("Search");
        d.type("search_src_text", "attendance");
        assertTrue(d.waitFor(() -> !d.screen().contains("Partner Day registration opens")));
        d.tap("Record attendance on day one");
        assertTrue(d.waitFor(() -> d.activity.findViewById(R.id.web_view) != null));
        assertTrue(d.screen(), d.screen().contains("Record attendance on day one"));
        // A news item opens in the WebView with its body passed as data. A phrase from the body
        // shows that the right item loaded.
        assertTrue(web(d).getLastLoadDataWithBaseURL().data.contains("1,200 people"));
    }

    @Test
    public void tweetsOfAQueryAndOfAUserSearchedAndOneOpened() throws Exception {
        Driver d = open(new Driver(), "feature-twitter", "pd-f-twitter", "Twitter", PagerFragment.class);
        assertTrue(d.screen(), d.waitForText("Save the date: #partnerday next month"));
        // The first Twitter page is a search query and the next is a user timeline, each served by
        // its own endpoint.
        assertTrue(served("GET /1.1/search/tweets.json q=#partnerday"));
        d.tap("\u203a");  // the next page: @summitteam
        assertTrue(d.waitForText("Registration is open! #wintersummit"));
        assertTrue(served("GET /1.1/statuses/user_timeline.json"));
        d.tapIcon("Search");
        d.type("search_src_text", "lunch");
        assertTrue(d.waitFor(() -> !d.screen().contains("Registration is open")));
        d.tap("Lunch and demos in the expo hall now #wintersummit");
        assertTrue(d.screen(), d.waitForText("Reply"));
        assertTrue(d.screen().contains("@summitteam"));
        // Opening a single tweet fetches it on its own through statuses/show.
        assertTrue(served("GET /1.1/statuses/show/"));
    }

    @Test
    public void withoutAConnectedTwitterAccountTheAppAsksForOne() throws Exception {
        Driver d = open(new Driver().start().login("anna@example.com", "anna-pass-1"),
                "feature-twitter", "pd-f-twitter", "Twitter", PagerFragment.class);
        assertTrue(d.waitForText("Save the date: #partnerday next month"));
        // Without a connected account, composing shows a dialog, while reply and star on a tweet
        // only show a toast.
        d.tapIcon("New tweet");
        assertTrue(d.screen(), d.waitForText("Please connect Twitter to post tweets."));
        d.tap("Cancel");
        // Settling after the dialog closes lets the list take the next tap.
        d.settle(300);
        d.tap("Save the date: #partnerday next month");
        assertTrue(d.waitForText("Reply"));
        d.tap("Reply");
        assertEquals("Please connect Twitter first.", Driver.toast());
        d.settle(100);
        d.tapIcon("Star");
        assertEquals("Please connect Twitter first.", Driver.toast());
    }

    @Test
    public void withAConnectedTwitterAccountATweetIsWrittenStarredRetweetedAndRepliedTo() throws Exception {
        Driver d = open(new Driver().start().login("anna@example.com", "anna-pass-1"),
                "feature-twitter", "pd-f-twitter", "Twitter", PagerFragment.class);
        assertTrue(d.waitForText("Save the date: #partnerday next month"));
        d.tapIcon("New tweet");
        assertTrue(d.screen(), d.waitForText("Please connect Twitter to post tweets."));
        // Connect links the account here and goes straight on to the compose screen, prefilled
        // with the feature's hashtag.
        d.tap("Connect");
        assertTrue(d.screen(), d.waitForText("[edit] #partnerday "));
        d.type("message_edit_text", "#partnerday See you at booth 12");
        d.tap("Send");
        assertTrue(d.waitFor(() -> "Posted".equals(Driver.toast())));
        assertTrue(served("POST /1.1/statuses/update.json"));
        // Pulling the swipe layout refreshes the list, so the new tweet can be found by search.
        d.pull(d.activity.findViewById(R.id.swipe_layout));
        d.tapIcon("Search");
        d.type("search_src_text", "booth");
        assertTrue(d.screen(), d.waitForText("#partnerday See you at booth 12"));
        d.tap("#partnerday See you at booth 12");
        assertTrue(d.screen(), d.waitForText("Reply"));
        d.tapIcon("Star");
        // Star state is read from the icon's tint, compared with a SRC_IN filter of the expected
        // colour.
        assertTrue(d.waitFor(() -> colour(d, R.id.star, 0xFFF59E3D)));
        d.tapIcon("Star");
        assertTrue(d.waitFor(() -> colour(d, R.id.star, 0xFFB3B3B3)));
        // Unstarring calls favorites/destroy, and undoing the retweet below calls
        // statuses/destroy.
        assertTrue(served("POST /1.1/favorites/destroy.json"));
        d.tapIcon("Retweet");
        assertTrue(d.waitFor(() -> colour(d, R.id.retweet, 0xFF6E9337)));
        d.tapIcon("Retweet");
        assertTrue(d.waitFor(() -> colour(d, R.id.retweet, 0xFFB3B3B3)));
        assertTrue(served("POST /1.1/statuses/destroy/"));

        d.tap("Reply");
        assertTrue(d.screen(), d.waitForText("[edit] @brivivelapp "));
        d.type("message_edit_text", "");  // Twitter refuses an empty tweet
        d.tap("Send");
        // The refusal shows as a generic error dialog. After OK, the compose field is still there
        // to retype.
        assertTrue(d.screen(), d.waitForText("Unknown error."));
        d.tap("OK");
        d.type("message_edit_text", "@brivivelapp Booth 12 is by the entrance #partnerday");
        d.tap("Send");
        assertTrue(d.waitFor(() -> "Posted".equals(Driver.toast())));
        assertTrue(d.screen(), d.waitForText("Reply"));
        // Back returns from the tweet to the list, which is refreshed again before the reply is
        // searched for.
        d.back();
        d.pull(d.activity.findViewById(R.id.swipe_layout));
        d.tapIcon("Search");
        d.type("search_src_text", "entrance");
        assertTrue(d.screen(), d.waitForText("@brivivelapp Booth 12 is by the entrance #partnerday"));
    }

    static boolean colour(Driver d, int id, int colour) {
        // True only when the view's colour filter equals a SRC_IN PorterDuffColorFilter of the
        // given colour. A view with no filter gives false.
        return new PorterDuffColorFilter(colour, PorterDuff.Mode.SRC_IN)
                .equals(((android.widget.ImageView) d.activity.findViewById(id)).getColorFilter());
    }
}
