package logging;

import android.util.Log;

/** Stand-in for the app store's in-app review service (not rebuilt): its log. */
public class Logger {
    private final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public void info(String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }

    public void error(String format, Object... args) {
        Log.e(tag, String.format(format, args));
    }
}
