// Plain stand-in for Firebase Remote Config's FirebaseRemoteConfig (u = set settings, w = set defaults, k = activate, p = string value): fetch reads the publisher's parameters from /remote-config.json on the class path (stubs/resources), activate makes them the values, and a key they lack gives the default the app set.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    /** Values changed on the publisher's side after the file was written (tests); the next fetch brings them. */
    private final Map<String, String> changed = new HashMap<>();
    private Map<String, String> fetched;
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public synchronized Task<Void> u(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return u(settings);
    }

    public synchronized Task<Void> w(Map<String, Object> defaults) {
        this.defaults.clear();
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            this.defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return Tasks.forResult(null);
    }

    /** Reads the parameters; a value that is not a plain one (auth_config) is kept as its JSON text. */
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        try (InputStream in = FirebaseRemoteConfig.class.getResourceAsStream("/remote-config.json")) {
            Map<String, String> values = new HashMap<>();
            JsonObject file = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
            for (Map.Entry<String, JsonElement> entry : file.entrySet()) {
                JsonElement value = entry.getValue();
                values.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
            synchronized (this) {
                values.putAll(changed);
                fetched = values;
            }
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /** Makes the fetched values the active ones; false when nothing new was fetched since the last activation. */
    public synchronized Task<Boolean> k() {
        if (fetched == null) {
            return Tasks.forResult(Boolean.FALSE);
        }
        active.clear();
        active.putAll(fetched);
        fetched = null;
        return Tasks.forResult(Boolean.TRUE);
    }

    public String p(String key) {
        return getString(key);
    }

    public synchronized String getString(String key) {
        String value = active.containsKey(key) ? active.get(key) : defaults.get(key);
        return value != null ? value : "";
    }

    /** For tests: the publisher sets this parameter to value (null: back to the file's). */
    public synchronized void setRemoteValue(String key, String value) {
        if (value == null) {
            changed.remove(key);
        } else {
            changed.put(key, value);
        }
    }
}
