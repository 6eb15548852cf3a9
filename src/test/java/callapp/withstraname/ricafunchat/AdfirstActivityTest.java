/*
 * Robolectric tests of the launcher screen, AdfirstActivity, each starting it afresh through
 * App.launch. They cover the default saved colour, the native ad unit filled from the SDK's
 * NativeAd, where each button's click leads, the back press, and the static encrypt helper. The
 * click helper launches the screen, clicks a view by id and returns the Intent that the screen
 * started.
 */
package callapp.withstraname.ricafunchat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdfirstActivityTest {
    @Test
    public void startShowsTheScreenAndSetsTheColourOnlyWhenUnset() throws Exception {
        Activity activity = App.launch();
        assertTrue(activity instanceof AdfirstActivity);
        assertTrue(activity.findViewById(R.id.recycle_view_exit).isShown());
        // SharedPreferences live on across launches within one test, which lets the second launch
        // see what the first one wrote.
        SharedPreferences pref = activity.getSharedPreferences("pref", Context.MODE_PRIVATE);
        assertEquals("#e92210", pref.getString("color", null));

        // commit writes at once, so the next launch reads #123456, and the unchanged value then
        // proves that launch keeps a colour that is already set.
        pref.edit().putString("color", "#123456").commit();
        App.launch();
        assertEquals("#123456", pref.getString("color", null));
    }

    @Test
    public void nativeAdFillsItsUnit() throws Exception {
        ViewGroup container = App.launch().findViewById(R.id.ll_native_ad_container);
        // Exactly one child: the inflated ad unit, placed in the container once the ad has loaded.
        assertEquals(1, container.getChildCount());
        View unit = container.getChildAt(0);
        // These texts come from NativeAd's getters, so a mismatch means a view was bound to the
        // wrong getter.
        assertEquals("Stand-in advertiser", text(unit, R.id.native_ad_title));
        assertEquals("The stand-in ad's body text.", text(unit, R.id.native_ad_body));
        assertEquals("Liked by stand-in users", text(unit, R.id.native_ad_social_context));
        assertEquals("Sponsored", text(unit, R.id.native_ad_sponsored_label));
        assertEquals("Install now", text(unit, R.id.native_ad_call_to_action));
        assertTrue(unit.findViewById(R.id.native_ad_call_to_action).isShown());
        // The AdChoicesView must be the first child of its container.
        assertTrue(((ViewGroup) unit.findViewById(R.id.ad_choices_container)).getChildAt(0) instanceof AdChoicesView);
        // Only the title and the call-to-action were registered as clickable; the body must stay
        // inert.
        assertTrue(unit.findViewById(R.id.native_ad_title).hasOnClickListeners());
        assertTrue(unit.findViewById(R.id.native_ad_call_to_action).hasOnClickListeners());
        assertFalse(unit.findViewById(R.id.native_ad_body).hasOnClickListeners());
    }

    @Test
    public void getStartedOpensLogIn() throws Exception {
        Intent intent = click(R.id.getStrtedButton);
        assertEquals(MainLogInActivity.class.getName(), intent.getComponent().getClassName());
        // The masking checks only that CLEAR_TOP is set, so any other flags the screen adds don't
        // fail the test.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Building MainLogInActivity from that intent checks that the screen it names can really
        // start.
        Robolectric.buildActivity(MainLogInActivity.class, intent).setup();
    }

    @Test
    public void moreAppsOpensTheMakersStorePage() throws Exception {
        Intent intent = click(R.id.getMoreButton);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(ConstVal.MoreApp, intent.getDataString());
    }

    @Test
    public void rateOpensThisAppsStorePage() throws Exception {
        Intent intent = click(R.id.getRateButton);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=callapp.withstraname.ricafunchat",
                intent.getDataString());
    }

    @Test
    public void privacyPolicyOpensThePolicy() throws Exception {
        Intent intent = click(R.id.txt_start_privacy);
        assertEquals(PolicyActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Activity policy = Robolectric.buildActivity(PolicyActivity.class, intent).setup().get();
        // PolicyActivity's TextView is the only child of the content frame, so it is read at index
        // 0.
        TextView shown = (TextView) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(policy.getString(R.string.policy_text), shown.getText().toString());
    }

    @Test
    public void backFinishesTheScreenAndOpensExit() throws Exception {
        Activity activity = App.launch();
        activity.onBackPressed();
        // Back must both finish this screen and start ExitAppActivity; the next lines check the
        // second part.
        assertTrue(activity.isFinishing());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExitAppActivity.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(ExitAppActivity.class, intent).setup();
    }

    @Test
    public void encryptDecodesHexAndMarksTheKeyBySixthCharacter() {
        // The hex "1fff" is read in pairs, 1f and ff, giving 31 and, as a signed Java byte, -1.
        assertArrayEquals(new byte[]{31, -1}, AdfirstActivity.encrypt("secreT9", "1fff"));
        // The stored key is the given key, then the byte array's default toString starting "[B@",
        // then a marker picked by the sixth character: here 'T' of "secreT9" gives ";".
        assertTrue(StaticVar.encriptedkey.startsWith("secreT9[B@"));
        assertTrue(StaticVar.encriptedkey.endsWith(";"));
        // Empty hex gives an empty array; "abcde-" has '-' as its sixth character, which gives the
        // marker 1.0.
        AdfirstActivity.encrypt("abcde-", "");
        assertTrue(StaticVar.encriptedkey.endsWith("1.0"));
        // A short key takes its sixth character from the appended array text: '@' is unlisted.
        AdfirstActivity.encrypt("abc", "00");
        // The hash after "[B@" changes from run to run, so the pattern accepts any hex digits
        // before the final marker 0.
        assertTrue(StaticVar.encriptedkey.matches("abc\\[B@\\p{XDigit}+0"));
        // The odd length "1ff" leaves a half pair, and the test expects
        // StringIndexOutOfBoundsException, not padding.
        assertThrows(StringIndexOutOfBoundsException.class, () -> AdfirstActivity.encrypt("secreT9", "1ff"));
    }

    /**
     * Each call launches a new activity, so clicks share no screen state; getNextStartedActivity
     * removes the intent it returns and gives null if the click started nothing.
     */
    private static Intent click(int id) throws Exception {
        Activity activity = App.launch();
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The cast is unchecked, so an id whose view is not a TextView throws ClassCastException.
     */
    private static String text(View unit, int id) {
        return ((TextView) unit.findViewById(id)).getText().toString();
    }
}
