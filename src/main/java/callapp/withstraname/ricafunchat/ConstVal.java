/*
 * Process-wide settings; MoreApp is the link the more-apps button opens, as AdfirstActivityTest
 * checks.
 */
package callapp.withstraname.ricafunchat;

public class ConstVal {
    public static boolean isShow = true;
    // The store page of the maker's other apps; the real one isn't known, so this is a placeholder.
    public static String MoreApp = "https://play.google.com/store/apps/developer?id=Placeholder";
}
