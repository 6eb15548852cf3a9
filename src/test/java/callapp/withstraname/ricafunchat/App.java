/*
 * Test helper that starts the app by the manifest's launcher intent, as Android does, after
 * emptying the static grid lists and making AsyncTask work run on the calling thread. runFor then
 * advances the main looper in small real-time steps, so that work on other threads, such as
 * Picasso's icon loads, can post its results. Tests call launch first and runFor afterwards when
 * they wait for such work.
 */
package callapp.withstraname.ricafunchat;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts the app as Android does: the launcher activity that the manifest names. */
final class App {
    private App() {
    }

    /** Launches the app; its background tasks run in place, so their results are in when it returns. */
    static Activity launch() throws Exception {
        // A new process starts with the app grid empty.
        AppDetail.Appname.clear();
        AppDetail.Applink.clear();
        AppDetail.Appicon.clear();
        // Each AsyncTask runs at once on the thread that executes it, so by the time setup
        // returns, the grid request has finished and its result is bound.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Frames take no time, so the clock moves only when a test moves it.
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
        Context context = RuntimeEnvironment.getApplication();
        // This is null if the manifest names no launcher activity, and the next line then throws
        // NullPointerException.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, resume and visible, so its views are
        // laid out when this returns.
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /** Runs the main looper for the given time, while the work of other threads (icons) comes in. */
    static void runFor(Duration time) throws InterruptedException {
        // The loop steps by 100 ms: 250 ms runs three steps, or 300 ms of looper time, and
        // anything under 1 ms runs none.
        for (long step = 0; step < time.toMillis(); step += 100) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real sleep gives other threads 20 ms per step to post their work, so ten seconds
            // of looper time costs about two seconds of wall time.
            Thread.sleep(20);
        }
    }
}
