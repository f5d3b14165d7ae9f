// Plain stand-in for the analytics library's Tracker (renamed o7): D = set screen name, n = send a hit, g = enable exception reporting; hits are logged, not sent.
package o7;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class Tracker {
    private final String trackingId;
    private String screenName;
    private boolean exceptionReporting;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void g(boolean enabled) {
        this.exceptionReporting = enabled;
    }

    public void D(String screenName) {
        this.screenName = screenName;
    }

    public void n(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        if (screenName != null) {
            hit.put("&cd", screenName);
        }
        Log.d("Tracker", trackingId + " " + hit);
    }
}
