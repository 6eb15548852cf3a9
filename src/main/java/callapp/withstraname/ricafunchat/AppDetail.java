/*
 * Process-wide static state for the start screen: the two ad placement strings and the app grid's
 * data, which DataAdapterBean reads.
 */
package callapp.withstraname.ricafunchat;

import java.util.ArrayList;

public class AppDetail {
    // The ad placements; the real ones aren't known, so these are placeholders.
    public static String fb_native = "NATIVE_PLACEMENT_ID";
    public static String fb_inter = "INTERSTITIAL_PLACEMENT_ID";

    // The app grid, one entry per app at the same index in each list.
    public static ArrayList<String> Appname = new ArrayList<>();
    public static ArrayList<String> Applink = new ArrayList<>();
    public static ArrayList<String> Appicon = new ArrayList<>();
}
