/*
 * Runs the app under Robolectric against a local WallpaperServer that serves stubs/images. Each
 * test starts the server on a free port and makes it the HTTP proxy, so any http URL, such as CAR,
 * reaches the local server whatever its host. Asynchronous work is awaited by advancing the main
 * looper, where the app's callbacks are posted.
 */
package com.daldatix.wallpaper.activity;

import static com.daldatix.wallpaper.activity.WallpaperApp.TrackerName.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.*;
import android.os.*;
import android.widget.*;
import com.daldatix.wallpaper.R;
import com.squareup.picasso.*;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.time.*;
import java.util.function.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.shadows.*;
import wallpaperserver.WallpaperServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * The host need not exist: through the proxy, the server answers the path /red_car.png with
     * that file from stubs/images.
     */
    private static final String CAR = "http://wallpaper-server.example/red_car.png";

    private final WallpaperApp _app = (WallpaperApp) RuntimeEnvironment.getApplication();
    private HttpServer _server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from the server's address
        // below.
        _server = WallpaperServer.start(new File("stubs/images"), 0);
        // These standard Java networking properties send plain HTTP requests through the given
        // proxy.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + _server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        _server.stop(0);
        // Cleared so later tests do not proxy to a stopped server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void startOpensSearch() {
        assertEquals(Search.class.getName(),
                _app.getPackageManager().getLaunchIntentForPackage(_app.getPackageName()).getComponent().getClassName());
    }

    @Test
    public void searchListsMatchesAndOpensOne() throws Exception {
        Search activity = Robolectric.buildActivity(Search.class).setup().get();
        ListView results = activity.findViewById(R.id.lv_results);
        ((EditText) activity.findViewById(R.id.et_words)).setText("Red");
        activity.findViewById(R.id.btn_search).performClick();
        // "Red" is lowercased by the server and matched against the image file names, and two
        // files are expected to match.
        await(() -> results.getCount() == 2);
        // The server sorts file names, so row 0 is the alphabetically first match, expected to be
        // red_car.png.
        results.performItemClick(null, 0, 0);
        // The tapped URL must reach Wallpaper under the "img_url" extra.
        assertEquals(CAR, shadowOf(_app).getNextStartedActivity().getStringExtra("img_url"));
    }

    @Test
    public void setWallpaper() throws Exception {
        Wallpaper activity = Robolectric.buildActivity(Wallpaper.class, Wallpaper.createIntent(_app, CAR)).setup().get();
        await(() -> ((ImageView) activity.findViewById(R.id.iv_wallpaper)).getDrawable() != null);
        // Drops CAR from Picasso's cache, so a later load of that URL cannot be served from
        // memory.
        Picasso.with(_app).invalidate(CAR);
        activity.findViewById(R.id.btn_set_wallpaper).performClick();
        System.gc();
        // The activity is expected to finish itself once the wallpaper is set.
        await(activity::isFinishing);
        assertNotNull(shadowOf(WallpaperManager.getInstance(_app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals("Wallpaper set!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void trackersAreMadeOnce() {
        // The same tracker name must give the same object each time, and different names must give
        // different ones.
        assertSame(_app.getTracker(APP_TRACKER), _app.getTracker(APP_TRACKER));
        assertNotSame(_app.getTracker(APP_TRACKER), _app.getTracker(GLOBAL_TRACKER));
    }

    /**
     * Checks the condition up to 100 times; each pass advances the main looper's clock by 100 ms
     * so posted callbacks run, then sleeps 50 ms of real time for background threads. If the
     * condition still fails after about 5 s, the final assert fails the test.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
