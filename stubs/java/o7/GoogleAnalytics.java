// Plain stand-in for the analytics library's GoogleAnalytics (renamed o7): hands out trackers that keep their hits on this device.
package o7;

import android.content.Context;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private final Logger logger = new Logger();

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Logger getLogger() {
        return logger;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }

    public Tracker newTracker(int configResId) {
        return new Tracker("res:" + configResId);
    }

    public static final class Logger {
        private int logLevel;

        public void setLogLevel(int level) {
            this.logLevel = level;
        }
    }
}
