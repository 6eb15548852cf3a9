/*
 * Robolectric tests of the app grid against AppGridServer, which each test starts with a data file
 * and which is stopped after every test. They check the served names and icons, an empty grid for
 * an unknown package or with no server, the store link of a tapped cell, and that only the first
 * launch counts an install, shows the loading toast and shows the interstitial 1200 ms later.
 */
package callapp.withstraname.ricafunchat;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import appgrid.AppGridServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppGridTest {
    private static final String PACKAGE = "callapp.withstraname.ricafunchat";
    private AppGridServer server;

    /**
     * Runs even when an assertion fails, so port 443 is free for the next test's server.
     */
    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void gridShowsTheServedAppsWithTheirIcons() throws Exception {
        server = new AppGridServer(Paths.get("stubs/appgrid/apps.json"));
        RecyclerView grid = App.launch().findViewById(R.id.recycle_view_exit);
        // The names are there right after launch because App.launch makes the grid request run in
        // place; the order follows the data file.
        assertEquals(Arrays.asList("Sunny Weather", "Square Notes", "Peak Tracker"), names(grid));
        // Icons arrive through Picasso on other threads, so real time must pass before the third
        // cell's drawable is set.
        App.runFor(Duration.ofSeconds(10));
        assertNotNull(((ImageView) grid.getChildAt(2).findViewById(R.id.app_icon)).getDrawable());
    }

    @Test
    public void gridIsEmptyForAnUnknownPackageAndWithoutServer() throws Exception {
        Path others = Files.createTempFile("apps", ".json");
        // The file lists apps only under other.package, so this app's package gets {} and no
        // cells.
        Files.write(others, "{\"other.package\": [{\"appName\": \"Other\", \"appIcon\": \"\", \"appPackageName\": \"o\"}]}".getBytes());
        server = new AppGridServer(others);
        assertEquals(0, names(App.launch().findViewById(R.id.recycle_view_exit)).size());
        // With no server at all, the request fails and the grid must still come up empty, not
        // crash.
        server.stop();
        server = null;
        assertEquals(0, names(App.launch().findViewById(R.id.recycle_view_exit)).size());
    }

    @Test
    public void tappingAnAppOpensItsStorePage() throws Exception {
        server = new AppGridServer(Paths.get("stubs/appgrid/apps.json"));
        Activity activity = App.launch();
        ((RecyclerView) activity.findViewById(R.id.recycle_view_exit)).getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.squarenotes", intent.getDataString());
    }

    @Test
    public void onlyTheFirstLaunchCountsTheInstallAndShowsTheInterstitial() throws Exception {
        server = new AppGridServer(Paths.get("stubs/appgrid/apps.json"));
        App.launch();
        // The first launch reports one install of this package to SaveAppCount.
        assertEquals(1, (int) server.installs.get(PACKAGE));
        assertEquals("Please Wait Ads is Loading", ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
        // 1199 ms is one short of the delay, so nothing is logged yet; one more millisecond brings
        // the log, which pins the delay at exactly 1200 ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1199));
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());

        // The second launch in the same test finds what the first one left behind, so it must
        // count no install, show no toast and log no second interstitial.
        App.launch();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, (int) server.installs.get(PACKAGE));
        // shownToastCount covers the whole test, so 1 means the second launch added no toast.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    /**
     * Reads only the attached children, that is the cells laid out on screen, so a cell beyond the
     * visible area would be missing.
     */
    private static List<String> names(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.app_name)).getText().toString());
        }
        return names;
    }
}
