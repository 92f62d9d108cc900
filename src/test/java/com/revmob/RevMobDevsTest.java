/*
 * Runs the ad code against an HttpServer on the loopback address. Every request is counted:
 * /ad.png answers a 30x20 PNG, known fetch paths answer canned JSON, and any other path answers
 * "{}". AdFetcher.SERVER_PROPERTY, set inside each test, points the ad code at the server and is
 * cleared before the server stops. The tests cover the fullscreen ad on the main screen, the
 * popup's message, and the banner fetch with and without an image link.
 */
package com.revmob;

import static com.lorrabex.photoeffects.TestSupport.picture;
import static com.lorrabex.photoeffects.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrabex.photoeffects.PhotoEffectsActivity;
import com.revmob.ads.Ad;
import com.revmob.ads.AdFetcher;
import com.revmob.ads.HTTPHelper;
import com.revmob.ads.LoadError;
import com.revmob.ads.OnLoadListener;
import com.revmob.ads.banner.BannerAd;
import com.revmob.ads.banner.BannerAdFetcher;
import com.revmob.android.DeviceInformation;
import com.revmob.android.StoredData;
import com.revmob.android.UserInformation;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/** The ad code against a small ad server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class RevMobDevsTest {
    HttpServer server;
    String base;
    /**
     * Fetch paths mapped to the JSON they answer, read on the server's threads.
     */
    final Map<String, String> answers = new HashMap<>();
    /**
     * Counts every request, so a test can prove none was made.
     */
    final AtomicInteger requests = new AtomicInteger();

    @Before
    public void startServer() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture(30, 20).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system pick a free port, read back into base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            String path = exchange.getRequestURI().getPath();
            // Paths without an answer get an empty JSON object.
            byte[] body = path.equals("/ad.png") ? png.toByteArray()
                    : answers.getOrDefault(path, "{}").getBytes(StandardCharsets.UTF_8);
            // The exact body length is sent with the headers.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Each ad carries two links: an image served by this server and a click link to a market
        // URL.
        String links = "[{\"rel\":\"image\",\"href\":\"" + base + "/ad.png\"},{\"rel\":\"click\",\"href\":\"market://details?id=ad\"}]";
        // The fullscreen answer sits under PhotoEffectsActivity.REVMOB_APP_ID, the id the main
        // screen fetches with; the other answers use the ids "app" and "noimage" that the tests
        // pass.
        answers.put("/api/v4/mobile_apps/" + PhotoEffectsActivity.REVMOB_APP_ID + "/fullscreens/fetch.json", "{\"fullscreen\":{\"links\":" + links + "}}");
        answers.put("/api/v4/mobile_apps/app/pop_ups/fetch.json", "{\"pop_up\":{\"message\":\"Try our game\",\"links\":" + links + "}}");
        answers.put("/api/v4/mobile_apps/app/banners/fetch.json", "{\"banner\":{\"links\":" + links + "}}");
        // The "noimage" banner has only the click link.
        answers.put("/api/v4/mobile_apps/noimage/banners/fetch.json", "{\"banner\":{\"links\":[{\"rel\":\"click\",\"href\":\"market://details?id=ad\"}]}}");
    }

    @After
    public void stopServer() {
        System.clearProperty(AdFetcher.SERVER_PROPERTY);
        server.stop(0);
    }

    @Test
    public void mainScreenShowsTheFullscreenAdOnlyWithAServerSet() throws Exception {
        // Without the property, the main screen makes no request and shows no dialog.
        Robolectric.buildActivity(PhotoEffectsActivity.class).setup();
        assertEquals(0, requests.get());
        assertNull(ShadowDialog.getLatestDialog());

        System.setProperty(AdFetcher.SERVER_PROPERTY, base);
        Robolectric.buildActivity(PhotoEffectsActivity.class).setup();
        // The fullscreen dialog's first content child shows the 30 px wide picture from /ad.png.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup content = dialog.findViewById(android.R.id.content);
        assertEquals(30, ((ImageView) content.getChildAt(0)).getDrawable().getIntrinsicWidth());
    }

    @Test
    public void popupShowsItsMessage() throws Exception {
        System.setProperty(AdFetcher.SERVER_PROPERTY, base);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The popup's message comes from the pop_up answer.
        RevMobDevs.showPopup(activity, "app");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Try our game", ((TextView) popup.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void bannerNeedsBothItsImageAndClickLinks() throws Exception {
        System.setProperty(AdFetcher.SERVER_PROPERTY, base);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<Object> outcome = new AtomicReference<>();
        // The listener stores whichever outcome arrives, an Ad or a LoadError.
        OnLoadListener listener = new OnLoadListener() {
            public void onAdReceived(Ad ad) {
                outcome.set(ad);
            }

            public void onAdNotReceived(LoadError reason, String description) {
                outcome.set(reason);
            }
        };
        UserInformation user = new UserInformation(0, 0, new StoredData(activity));
        // The fetch runs off the UI thread and reports through the listener, so the test waits for
        // outcome.
        new BannerAdFetcher(activity, "app", new HTTPHelper(), new DeviceInformation(activity), user).fetch("320x50", listener);
        waitFor(() -> outcome.get() != null);
        BannerAd banner = (BannerAd) outcome.get();
        // The banner keeps the click link and the 20 px high picture.
        assertEquals("market://details?id=ad", banner.clickUrl);
        assertEquals(20, banner.image.getIntrinsicHeight());

        // Cleared so that the wait sees the second fetch's outcome, not the first.
        outcome.set(null);
        new BannerAdFetcher(activity, "noimage", new HTTPHelper(), new DeviceInformation(activity), user).fetch("320x50", listener);
        waitFor(() -> outcome.get() != null);
        // Without an image link, the banner fetch reports INVALID_ANSWER.
        assertEquals(LoadError.INVALID_ANSWER, outcome.get());
    }
}
