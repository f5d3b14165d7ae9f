// Plain stand-in for the analytics library's HitBuilders.ScreenViewBuilder (renamed o7.h_2): c = campaign URL, d = custom dimension, a = build.
package o7;

import java.util.HashMap;
import java.util.Map;

public class h_2 {
    private final Map<String, String> params = new HashMap<>();

    public h_2() {
        params.put("&t", "screenview");
    }

    public h_2 c(String url) {
        params.put("&dl", url);
        return this;
    }

    public h_2 d(int index, String dimension) {
        params.put("&cd" + index, dimension);
        return this;
    }

    public Map<String, String> a() {
        return new HashMap<>(params);
    }
}
