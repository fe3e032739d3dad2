/*
 * Runs the app against an HTTP server on the loopback address whose one handler answers every path
 * with the JSON held in response, then checks what the app makes of that reply. setUp starts the
 * server on a free port and points VaultAppConstants.adsServiceUrl at it. Each test calls
 * startWith, which launches and unlocks the app and waits until the ad request has gone through,
 * and then reads the parsed models, the preferences and the screens. The three tests cover a full
 * reply, when the rating prompt appears, and a reply with an empty sequence and no trending list.
 */
package com.example.privatevault.vault_trendingapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanex.socialshare.EvdanexPrefUtils;
import com.example.privatevault.App;
import com.example.privatevault.R;
import com.example.privatevault.vault_activity.MainActivity;
import com.example.privatevault.vault_notes.NotesListActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** The ad data, fetched from a stand-in ad service on this machine. */
@RunWith(RobolectricTestRunner.class)
public class AdDataTest {
    /**
     * A format string: %s takes the ads_sequence value, so each test picks its comma-separated
     * network codes while the other flags stay fixed (priority 2, type 1, show rate 2).
     */
    private static final String FLAGS = "\"Flags\":{\"ads_priority\":{\"Summary\":\"p\",\"value\":2},"
            + "\"ads_type\":{\"Summary\":\"t\",\"value\":1},\"show_rate\":{\"Summary\":\"r\",\"value\":2},"
            + "\"ads_sequence\":{\"Summary\":\"s\",\"value\":\"%s\"}}";
    /**
     * The single house ad; the first test reads its name and description back from the popup and
     * its app_id from the store link.
     */
    private static final String POPUP = "\"Popup_Ads\":[{\"app_id\":\"com.example.game\",\"app_name\":\"Great Game\","
            + "\"app_description\":\"Play it now\",\"app_icon\":\"game.png\",\"ads_image\":\"\",\"is_redirect\":1}]";
    /**
     * Left out of the third test's reply, which then expects no model at all.
     */
    private static final String TRENDING = "\"Trending_Apps\":[{\"app_id\":\"com.example.notes\",\"app_name\":\"Notes Pro\","
            + "\"app_description\":\"Better notes\",\"app_icon\":\"notes.png\"}]";

    private HttpServer server;
    /**
     * Body for every request, read when the server answers, so it must be set before the app
     * launches, as startWith does.
     */
    private String response;
    private App app;

    @Before
    public void setUp() throws Exception {
        App.resetStatics();
        // Port 0 lets the system pick a free port; the URL below reads it back through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = response.getBytes(StandardCharsets.UTF_8);
            // The length is the byte count of the UTF-8 body, not its character count.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The app appends its id after app_id=; the handler ignores the path and query, so every
        // request gets the same reply.
        VaultAppConstants.adsServiceUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/app_services.php?app_id=";
        App.setVaultPin("1234");
    }

    @After
    public void tearDown() {
        // Delay 0 stops the server at once instead of waiting for open exchanges.
        server.stop(0);
    }

    /** Starts and unlocks the app, then waits for its ad request to be answered and parsed. */
    private void startWith(String json) throws Exception {
        response = json;
        app = App.launch();
        app.pin("1234");
        // SERIAL_EXECUTOR runs its tasks one at a time in the order given, so this no-op finishes
        // only after every AsyncTask queued before it, including the ad request; get throws a
        // TimeoutException after 20 seconds.
        FutureTask<Void> fetched = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(fetched);
        fetched.get(20, TimeUnit.SECONDS);
        app.settle();
    }

    @Test
    public void adDataFillsTheModelsAndTheSequence() throws Exception {
        startWith("{" + String.format(FLAGS, "f,u") + "," + POPUP + "," + TRENDING + "}");
        // Index 0 is the model built from this reply; the third test shows that a reply without
        // Trending_Apps leaves the list empty.
        Vault_Manage_App_Model model = VaultAppConstants.appManageModelArrayList.get(0);
        assertEquals("Notes Pro", model.getTrending_Apps().get(0).getApp_name());
        EvdanexPrefUtils prefs = new EvdanexPrefUtils(app.front());
        assertEquals("f,u", prefs.getString("VaultTypeAds", null));
        // AdsTotalPosition is the number of sequence entries: "f,u" has 2.
        assertEquals(2, prefs.getInt("AdsTotalPosition", 0));
        assertEquals(2, prefs.getInt(VaultAppConstants.Priority, 0));
        // extraparameter holds 1, the value of ads_type, the only flag set to 1 in FLAGS.
        assertEquals(1, prefs.getInt(VaultAppConstants.extraparameter, 0));

        // The next home screen shows the house ad; is_redirect 1 hides "No thanks". Its own
        // request must not replace the list before it is read: the service is gone by then.
        VaultAppConstants.adsServiceUrl = "http://127.0.0.1:9/";
        app.open(new Intent(app.front(), MainActivity.class));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Great Game", ((TextView) popup.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("Play it now", ((TextView) popup.findViewById(R.id.txtDescription)).getText().toString());
        assertEquals(View.GONE, popup.findViewById(R.id.btnNoThanks).getVisibility());
        app.clickInDialog(R.id.btnFree);
        // outside collects the intents that leave the app; the last one must be the store link for
        // the popup's app_id.
        assertTrue(app.outside.get(app.outside.size() - 1).getData().toString().endsWith("id=com.example.game"));

        // Back on home opens the trending apps; a tap opens the store page, Exit closes the app.
        app.back();
        VaultTrendingAppScreen trending = app.front(VaultTrendingAppScreen.class);
        ListView list = trending.findViewById(R.id.lv_trending);
        // performItemClick needs a view, so the adapter builds row 0 the way the list would.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        app.settle();
        assertTrue(app.outside.get(app.outside.size() - 1).getData().toString().endsWith("id=com.example.notes"));
        app.click(R.id.tv_exit);
        // isFinishing is true once finish has been called, even before the activity is destroyed.
        assertTrue(trending.isFinishing());
    }

    @Test
    public void showRateTwoAsksOnEverySecondOpeningUntilRated() throws Exception {
        // Sequence "f" with show_rate 2: the first notes opening shows no dialog and the second
        // shows the rating dialog.
        startWith("{" + String.format(FLAGS, "f") + "," + POPUP + "," + TRENDING + "}");
        Dialog before = ShadowDialog.getLatestDialog();
        app.click(R.id.ly_notes);
        // The same dialog object as before means the first opening showed nothing new.
        assertEquals(before, ShadowDialog.getLatestDialog());
        app.back();
        app.click(R.id.ly_notes);
        app.front(NotesListActivity.class);
        app.clickInDialog(R.id.iv_submit);
        // After isRated is 1, the next two openings include another second opening, yet the last
        // check expects no new dialog.
        assertEquals(1, new EvdanexPrefUtils(app.front()).getInt("isRated", 0));
        Dialog rated = ShadowDialog.getLatestDialog();
        app.back();
        app.click(R.id.ly_notes);
        app.back();
        app.click(R.id.ly_notes);
        assertEquals(rated, ShadowDialog.getLatestDialog());
    }

    @Test
    public void emptySequenceFallsBackAndMissingListsLeaveNoModel() throws Exception {
        // An empty sequence falls back to the single entry "f" with a count of 1, and without
        // Trending_Apps no model is built.
        startWith("{" + String.format(FLAGS, "") + "," + POPUP + "}");
        assertTrue(VaultAppConstants.appManageModelArrayList.isEmpty());
        EvdanexPrefUtils prefs = new EvdanexPrefUtils(app.front());
        assertEquals("f", prefs.getString("VaultTypeAds", null));
        assertEquals(1, prefs.getInt("AdsTotalPosition", 0));
        app.back();
        // With no trending model, back on home closes the app instead of opening the trending
        // screen, so no activity is left.
        assertTrue(app.stack.isEmpty());
    }
}
