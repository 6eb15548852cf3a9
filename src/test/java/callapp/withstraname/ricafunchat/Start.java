/*
 * Runnable entry point written as a test: it serves grid data from a file, launches the app, lets
 * two seconds pass for the ad and the icons, then prints the latest toast and a depth-first dump
 * of the visible screen. The dump prints each TextView's text, each ImageView with an id by its
 * resource name, and walks into other containers.
 */
package callapp.withstraname.ricafunchat;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import appgrid.AppGridServer;

import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start command, not a test: serves the app grid from stubs/appgrid/apps.json (or the
 * file that -Dappgrid.data names), starts the app and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        AppGridServer server = new AppGridServer(Paths.get(System.getProperty("appgrid.data", "stubs/appgrid/apps.json")));
        try {
            Activity activity = App.launch();
            // Two seconds is past the 1200 ms interstitial delay that AppGridTest pins, so the
            // printed screen reflects the ad.
            App.runFor(Duration.ofSeconds(2));
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            print(activity.getWindow().getDecorView());
        } finally {
            server.stop();
        }
    }

    private static void print(View view) {
        // An invisible or gone view hides its whole subtree from the dump.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextView subclasses such as Button print as text, and their children are not visited.
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ImageView && view.getId() != View.NO_ID) {
            System.out.println("[image " + view.getResources().getResourceEntryName(view.getId()) + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
