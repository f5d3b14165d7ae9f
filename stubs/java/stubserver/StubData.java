// Data of the stand-in server: read from /stubdata on the class path, plus what clients store while it runs.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stories, collections, menu, config, authors, entities, notifications, members and comments
 * from the data files; sessions, tokens, bookmarks and uploads in memory.
 */
final class StubData {
    final JsonObject config;
    final JsonObject menuGroups;
    final Map<String, JsonObject> storiesById = new LinkedHashMap<>();
    final Map<String, JsonObject> storiesBySlug = new HashMap<>();
    final Map<String, JsonObject> collectionsBySlug = new LinkedHashMap<>();
    final Map<String, JsonObject> authorsById = new LinkedHashMap<>();
    final Map<String, JsonObject> entitiesBySlug = new HashMap<>();
    final JsonArray notifications;
    final JsonObject pages;
    final List<JsonObject> comments = new ArrayList<>();

    /** Members by id; each keeps its salt and password hash, which never leave the server. */
    final Map<String, JsonObject> members = new ConcurrentHashMap<>();
    /** Session token (qt-auth cookie) to member id. */
    final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** Password reset tokens to member id. */
    final Map<String, String> resetTokens = new ConcurrentHashMap<>();
    /** One-time activation tokens (the links the activation emails carry) to member id. */
    final Map<String, String> activationTokens = new ConcurrentHashMap<>();
    /** Bookmarks per "account/member": page key to its stored item. */
    final Map<String, Map<String, JsonObject>> bookmarks = new ConcurrentHashMap<>();
    /** Uploaded files by key (the avatar upload's second step). */
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    /** This server's address, e.g. http://localhost:8765/; "{base}/" in the data files stands for it. */
    final String baseUrl;

    private final SecureRandom random = new SecureRandom();
    private final byte[] secret = new byte[32];

    StubData(String baseUrl) throws IOException {
        this.baseUrl = baseUrl;
        random.nextBytes(secret);
        config = read("config.json").getAsJsonObject();
        menuGroups = read("menu-groups.json").getAsJsonObject();
        for (JsonElement e : read("stories.json").getAsJsonArray()) {
            JsonObject story = e.getAsJsonObject();
            storiesById.put(str(story, "id"), story);
            storiesBySlug.put(str(story, "slug"), story);
            // A slug may also be given as the story's path on the site (its URL less this server's address).
            storiesBySlug.putIfAbsent(str(story, "url").replace(baseUrl, ""), story);
        }
        for (JsonElement e : read("collections.json").getAsJsonArray()) {
            collectionsBySlug.put(str(e.getAsJsonObject(), "slug"), e.getAsJsonObject());
        }
        for (JsonElement e : read("authors.json").getAsJsonArray()) {
            authorsById.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        for (JsonElement e : read("entities.json").getAsJsonArray()) {
            entitiesBySlug.put(str(e.getAsJsonObject(), "slug"), e.getAsJsonObject());
        }
        notifications = read("notifications.json").getAsJsonArray();
        pages = read("pages.json").getAsJsonObject();
        for (JsonElement e : read("comments.json").getAsJsonArray()) {
            comments.add(e.getAsJsonObject());
        }
        for (JsonElement e : read("members.json").getAsJsonArray()) {
            JsonObject member = e.getAsJsonObject();
            members.put(str(member, "id"), member);
        }
    }

    private JsonElement read(String name) throws IOException {
        try (InputStream in = StubData.class.getResourceAsStream("/stubdata/" + name)) {
            if (in == null) {
                throw new IOException("/stubdata/" + name + " is not on the class path");
            }
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}/", baseUrl);
            return StubServer.GSON.fromJson(text, JsonElement.class);
        }
    }

    static String str(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static long num(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? 0L : value.getAsLong();
    }

    // ---- members and tokens

    JsonObject memberByEmail(String email) {
        if (email == null) {
            return null;
        }
        for (JsonObject member : members.values()) {
            if (email.trim().equalsIgnoreCase(str(member, "email"))) {
                return member;
            }
        }
        return null;
    }

    boolean passwordMatches(JsonObject member, String password) {
        return password != null && hash(str(member, "salt"), password).equals(str(member, "password-hash"));
    }

    void setPassword(JsonObject member, String password) {
        byte[] salt = new byte[8];
        random.nextBytes(salt);
        String saltText = hex(salt);
        member.addProperty("salt", saltText);
        member.addProperty("password-hash", hash(saltText, password));
    }

    synchronized JsonObject addMember(String name, String email, String password) {
        JsonObject member = new JsonObject();
        int id = 1000 + members.size() + 1;
        while (members.containsKey(String.valueOf(id))) {
            id++;
        }
        member.addProperty("id", id);
        member.addProperty("name", name);
        member.addProperty("email", email);
        member.addProperty("verification-status", (String) null);
        member.add("metadata", new JsonObject());
        member.addProperty("created-at", System.currentTimeMillis());
        if (password != null) {
            setPassword(member, password);
        }
        members.put(String.valueOf(id), member);
        return member;
    }

    /** The member as clients see it: without salt and password hash. */
    static JsonObject publicMember(JsonObject member) {
        JsonObject copy = member.deepCopy();
        copy.remove("salt");
        copy.remove("password-hash");
        return copy;
    }

    String newSession(JsonObject member) {
        String token = randomToken();
        sessions.put(token, str(member, "id"));
        return token;
    }

    JsonObject memberBySession(String token) {
        if (token == null) {
            return null;
        }
        String id = sessions.get(token.trim());
        return id == null ? null : members.get(id);
    }

    String randomToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    /** A signed token (header.payload.signature, HMAC-SHA256) naming the member and the realm. */
    String integrationToken(JsonObject member, String realm) {
        JsonObject header = new JsonObject();
        header.addProperty("alg", "HS256");
        header.addProperty("typ", "JWT");
        JsonObject payload = new JsonObject();
        payload.addProperty("sub", str(member, "id"));
        payload.addProperty("email", str(member, "email"));
        payload.addProperty("name", str(member, "name"));
        payload.addProperty("realm", realm);
        payload.addProperty("iat", System.currentTimeMillis() / 1000);
        String body = b64(StubServer.GSON.toJson(header)) + "." + b64(StubServer.GSON.toJson(payload));
        return body + "." + Base64.getUrlEncoder().withoutPadding().encodeToString(sign(body));
    }

    /** The member named by a token: a signed integration token or a session token. */
    JsonObject memberByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        token = token.trim();
        if (token.regionMatches(true, 0, "Bearer ", 0, 7)) {
            token = token.substring(7).trim();
        }
        String[] parts = token.split("\\.");
        if (parts.length == 3) {
            byte[] expected = sign(parts[0] + "." + parts[1]);
            byte[] given;
            try {
                given = Base64.getUrlDecoder().decode(parts[2]);
            } catch (IllegalArgumentException e) {
                return null;
            }
            if (!MessageDigest.isEqual(expected, given)) {
                return null;
            }
            JsonObject payload = StubServer.GSON.fromJson(
                    new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8), JsonObject.class);
            String id = str(payload, "sub");
            return id == null ? null : members.get(id);
        }
        return memberBySession(token);
    }

    byte[] sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret, "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(String text) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    static String hash(String salt, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return hex(digest.digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }
}
