/*
 * Holds the key string that AdfirstActivity.encrypt writes, as AdfirstActivityTest shows.
 */
package callapp.withstraname.ricafunchat;

public class StaticVar {
    public static String encriptedkey;
}
