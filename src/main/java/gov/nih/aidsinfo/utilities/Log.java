package gov.nih.aidsinfo.utilities;

/**
 * The app's logging switch: messages reach android.util.Log only while logging is on.
 */
public class Log {

    private static boolean LOG = true;

    public static void setLOG(boolean log) {
        LOG = log;
    }

    public static void d(String tag, String message) {
        if (LOG) {
            android.util.Log.d(tag, String.valueOf(message));
        }
    }

    public static void e(String tag, String message) {
        if (LOG) {
            android.util.Log.e(tag, String.valueOf(message));
        }
    }
}
