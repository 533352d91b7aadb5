/*
 * Runs the app's own clients, taken from its Dagger object graph, against BackendStandIn.
 * HoustonProvider must fetch and save snapshot 6, then give 6 again when the server answers the
 * repeated request with 304. The SocialProvider, read out of ReactiveDataFacade's private field,
 * must make a single call and send two zipped calls inside inTransaction as one batch of two. A
 * failed login must throw JsonRpcException with the server's error message.
 */
package com.brivivel.android.app.providers;

import com.brivivel.android.app.BrivivelApplication;
import com.brivivel.android.app.Driver;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.events.EventResponse;
import com.brivivel.android.app.rpc.JsonRpcException;
import com.brivivel.standin.BackendStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import dagger.ObjectGraph;
import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The app's own clients, taken from its Dagger graph, against the back end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackendClientsTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Starts the back end once, before any test of the class runs.
        Driver.startBackend(0);
    }

    private static ObjectGraph graph() {
        // Each call asks the application for the graph of Driver.APP_ID; the tests share it
        // through getOrCreateObjectGraph.
        return ((BrivivelApplication) RuntimeEnvironment.getApplication()).getOrCreateObjectGraph(Driver.APP_ID, null);
    }

    /** The graph's SocialProvider, as the data facade (an entry point of the graph) holds it. */
    private static SocialProvider social() throws Exception {
        // The provider is read by reflection from ReactiveDataFacade's private mSocialProvider, so
        // renaming that field breaks these tests.
        java.lang.reflect.Field field = ReactiveDataFacade.class.getDeclaredField("mSocialProvider");
        field.setAccessible(true);
        return (SocialProvider) field.get(graph().get(ReactiveDataFacade.class));
    }

    @Test
    public void snapshotIsFetchedAndSavedAndAnUnchangedOneKeepsIt() {
        HoustonProvider houston = graph().get(HoustonProvider.class);
        // toBlocking().first() waits for the first emitted config.
        AppStageConfig fetched = houston.pullAndCache().toBlocking().first();
        assertEquals(6, fetched.snapshot);
        // The same version must also come back from the saved copy.
        assertEquals(6, houston.getSavedConfigObservable().toBlocking().first().snapshot);

        // the app now sends version 6: the stand-in answers 304 and the saved config is used
        AppStageConfig again = houston.pullAndCache().toBlocking().first();
        assertEquals(6, again.snapshot);
        // An unchanged snapshot must keep the full feature list, not an empty config.
        assertEquals(fetched.data.features.size(), again.data.features.size());
    }

    @Test
    public void oneCallAndABatchOfTwoThroughSocialProvider() throws Exception {
        SocialProvider social = social();
        EventResponse events = social.eventList().toBlocking().first();
        assertTrue(events.items.stream().anyMatch(e -> Driver.SUMMIT.equals(e.id)));

        // Log size before the batch, so only the entries it adds are checked.
        int before = BackendStandIn.log().size();
        // zip pairs the two calls into one item and toList gathers it, so the list holds one
        // element, while inTransaction sends both calls together.
        List<Object> both = social.inTransaction(Observable.zip(social.eventList(), social.eventList(),
                (e, n) -> (Object) e).toList()).toBlocking().first();
        assertEquals(1, both.size());
        List<String> served = BackendStandIn.log().subList(before, BackendStandIn.log().size());
        // The server must log one batch of two calls, not two single calls.
        assertTrue(served.toString(), served.contains("BATCH 2"));
    }

    @Test
    public void anRpcErrorReachesTheCallerWithItsMessage() throws Exception {
        SocialProvider social = social();
        try {
            social.login("anna@example.com", "not-her-password").toBlocking().first();
            // Reached only if the wrong password gave a result instead of an error.
            fail();
        } catch (JsonRpcException e) {
            // The RPC error's message must reach the caller unchanged inside JsonRpcException.
            assertEquals("wrong_email_pass", e.mRpcError.message);
        }
    }
}
