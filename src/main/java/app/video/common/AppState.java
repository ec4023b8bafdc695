package app.video.common;

import android.graphics.Typeface;

/** The app-wide state that the screens share. */
public class AppState {
    /** Screen openings since the interstitial last showed. */
    public static int adCounter;
    /** The related list's page; 0 after its last page was passed. */
    public static int currentPage = 1;
    /**
     * Static, so it outlives each screen; Screens.resetAppState puts it back to 0 before every
     * test.
     */
    public static int backPressCount;
    /** The report's reason: the one the spinner shows first until the user picks another. */
    public static String reportSubject = "Copyright Issue";
    /**
     * The report is refused while this description is empty.
     */
    public static String reportMessage;
    /** The app's font; null keeps the system font. */
    public static Typeface typeface;
}
