/*
 * Holds a fixed log tag and a static token that starts out null.
 */
package unnamed;

public final class Constants3 {
    public static final String TAG = "ExoPlayerImpl";
    public static String token;
}
