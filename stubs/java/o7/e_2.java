// Plain stand-in for the analytics library's HitBuilders.EventBuilder (renamed o7.e_2): g = category, f = action, h = label, d = custom dimension, a = build.
package o7;

import java.util.HashMap;
import java.util.Map;

public class e_2 {
    private final Map<String, String> params = new HashMap<>();

    public e_2() {
        params.put("&t", "event");
    }

    public e_2 d(int index, String dimension) {
        params.put("&cd" + index, dimension);
        return this;
    }

    public e_2 g(String category) {
        params.put("&ec", category);
        return this;
    }

    public e_2 f(String action) {
        params.put("&ea", action);
        return this;
    }

    public e_2 h(String label) {
        params.put("&el", label);
        return this;
    }

    public Map<String, String> a() {
        return new HashMap<>(params);
    }
}
