// Member auth API of the stand-in server: sign-in, sign-up, activation links, passwords, profile, avatar upload, integration token, poll login.
package stubserver;

import static stubserver.StubData.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;

import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

final class MemberApi {
    private static final String SESSION_COOKIE = "qt-auth";
    private static final String POLL_COOKIE = "poll-session";
    /** The server's log, which stands for the activation email: each one is a line with its link. */
    private static final Logger LOG = Logger.getLogger("stubserver");

    private final StubData data;

    MemberApi(StubData data) {
        this.data = data;
    }

    Response route(Request r) {
        if (r.matches("POST", "api", "auth", "v1", "login")) {
            JsonObject body = r.json();
            return login(emailOf(body), str(body, "password"));
        }
        if (r.matches("POST", "api", "auth", "v1", "login", "google-one-tap")) {
            return googleLogin(str(r.json(), "token"));
        }
        if (r.matches("POST", "api", "auth", "v1", "signup")) {
            return signUp(r.json());
        }
        if (r.matches("POST", "api", "auth", "v1", "users", "forgot-password")) {
            JsonObject member = data.memberByEmail(emailOf(r.json()));
            if (member == null) {
                return Response.error(404, "No member with this email");
            }
            data.resetTokens.put(data.randomToken(), str(member, "id"));
            return message("A link to reset the password was sent to " + str(member, "email"));
        }
        if (r.matches("POST", "api", "auth", "v1", "users", "send-verification-link")
                || r.matches("POST", "api", "v1", "members", "verification-email")) {
            JsonObject sent = r.json();
            String email = emailOf(sent);
            if (email == null && sent.get("member") instanceof JsonObject) {
                email = emailOf(sent.getAsJsonObject("member"));
            }
            JsonObject member = data.memberByEmail(email);
            if (member == null) {
                return Response.error(404, "No member with this email");
            }
            sendActivationLink(member);
            JsonObject body = memberBody(member);
            body.addProperty("message", "A verification link was sent to " + str(member, "email"));
            return Response.json(body);
        }
        if (r.matches("GET", "activate")) {
            String id = r.param("token") == null ? null : data.activationTokens.remove(r.param("token"));
            JsonObject member = id == null ? null : data.members.get(id);
            if (member == null) {
                return Response.html(404, "<html><body><p>This activation link is unknown or was used.</p></body></html>");
            }
            member.addProperty("verification-status", "email");
            return Response.html(200, "<html><body><p>" + ContentApi.escape(str(member, "email"))
                    + " is activated: sign in with it now.</p></body></html>");
        }
        if (r.matches("GET", "api", "auth", "v1", "users", "me")) {
            JsonObject member = data.memberBySession(r.header("X-QT-AUTH"));
            return member == null ? Response.error(401, "Not signed in") : Response.json(memberBody(member));
        }
        if (r.matches("PATCH", "api", "v1", "members", "profile")) {
            return updateProfile(r);
        }
        if (r.matches("POST", "api", "member", "metadata")) {
            return updateMetadata(r);
        }
        if (r.matches("GET", "api", "sign")) {
            return signUpload(r);
        }
        if (r.matches("POST", "upload")) {
            return upload(r);
        }
        if (r.method.equals("GET") && r.segments.length > 1 && r.segments[0].equals("uploads")) {
            byte[] file = data.uploads.get(r.path.substring("/uploads/".length()));
            return file == null ? Response.error(404, "No such file")
                    : new Response(200, "application/octet-stream", file);
        }
        if (r.matches("GET", "access-token", "integrations", "*")) {
            JsonObject member = data.memberBySession(r.header("X-QT-AUTH"));
            if (member == null) {
                return Response.error(401, "Not signed in");
            }
            JsonObject body = new JsonObject();
            body.addProperty("success", true);
            return Response.json(body).header("x-integration-token", data.integrationToken(member, r.segments[2]));
        }
        if (r.matches("GET", "login", "facebook")) {
            return Response.html(200, pollLoginForm(""));
        }
        if (r.matches("POST", "login", "facebook")) {
            Map<String, String> form = new LinkedHashMap<>();
            StubServer.parseForm(r.bodyText(), form);
            JsonObject member = data.memberByEmail(form.get("email"));
            if (member == null || !data.passwordMatches(member, form.get("password"))) {
                return Response.html(401, pollLoginForm("Wrong email or password."));
            }
            return new Response(302, "text/html; charset=utf-8", "")
                    .header("Set-Cookie", POLL_COOKIE + "=" + data.newSession(member) + "; Path=/")
                    .header("Location", "/me#_=_");
        }
        if (r.matches("GET", "me")) {
            JsonObject member = data.memberBySession(r.cookie(POLL_COOKIE));
            return member == null ? Response.html(401, pollLoginForm("Please sign in."))
                    : Response.html(200, "<html><body><p>Signed in as "
                    + ContentApi.escape(str(member, "name")) + "</p></body></html>");
        }
        return null;
    }

    private static String pollLoginForm(String message) {
        return "<html><body><p>" + ContentApi.escape(message) + "</p>"
                + "<form method=\"post\" action=\"/login/facebook\">"
                + "<input name=\"email\" type=\"email\" placeholder=\"Email\"><br>"
                + "<input name=\"password\" type=\"password\" placeholder=\"Password\"><br>"
                + "<button type=\"submit\">Sign in</button></form></body></html>";
    }

    private static String emailOf(JsonObject body) {
        String email = str(body, "email");
        return email != null ? email : str(body, "username");
    }

    /** {"member":..., "user":...}: the app reads the member from either key. */
    private static JsonObject memberBody(JsonObject member) {
        JsonObject body = new JsonObject();
        JsonObject visible = StubData.publicMember(member);
        body.add("member", visible);
        body.add("user", visible.deepCopy());
        body.addProperty("active-sessions-count", 1);
        return body;
    }

    private static Response message(String text) {
        JsonObject body = new JsonObject();
        body.addProperty("message", text);
        return Response.json(body);
    }

    private Response signedIn(JsonObject member) {
        JsonObject body = memberBody(member);
        body.addProperty("message", "Signed in");
        return Response.json(body).header("Set-Cookie",
                SESSION_COOKIE + "=" + data.newSession(member) + "; Path=/; HttpOnly");
    }

    private Response login(String email, String password) {
        if (email == null || email.trim().isEmpty() || password == null || password.isEmpty()) {
            return Response.error(400, "Email and password are needed");
        }
        JsonObject member = data.memberByEmail(email);
        if (member == null || !data.passwordMatches(member, password)) {
            return Response.error(401, "Wrong email or password");
        }
        return signedIn(member);
    }

    /**
     * Google's sign-in is a stand-in on the device: its token is a JWT-shaped text whose middle part
     * holds the account's email, or the email itself. A new email becomes a new, verified member.
     */
    private Response googleLogin(String token) {
        String email = null;
        // Only the middle, payload part of the token is decoded, and its signature part is never
        // checked; a Google ID token is a signed JWT whose email is believed only after that
        // signature is verified against Google's published keys.
        if (token != null && token.split("\\.").length == 3) {
            try {
                JsonObject payload = StubServer.GSON.fromJson(new String(
                        Base64.getUrlDecoder().decode(token.split("\\.")[1]), StandardCharsets.UTF_8), JsonObject.class);
                email = str(payload, "email");
            } catch (RuntimeException e) {
                email = null;
            }
        }
        if (email == null && token != null && token.contains("@")) {
            email = token.trim();
        }
        if (email == null || !email.contains("@")) {
            return Response.error(401, "The Google token names no account");
        }
        JsonObject member = data.memberByEmail(email);
        if (member == null) {
            member = data.addMember(email.substring(0, email.indexOf('@')), email, null);
            member.addProperty("verification-status", "google");
        }
        return signedIn(member);
    }

    private Response signUp(JsonObject request) {
        String email = str(request, "email");
        String password = str(request, "password");
        if (email == null || !email.contains("@") || password == null || password.length() < 6) {
            return Response.error(400, "An email and a password of at least 6 characters are needed");
        }
        if (data.memberByEmail(email) != null) {
            return Response.error(409, "A member with this email exists");
        }
        String name = str(request, "name");
        JsonObject member = data.addMember(name == null ? email.substring(0, email.indexOf('@')) : name, email,
                password);
        sendActivationLink(member);
        return Response.json(memberBody(member));
    }

    /** Logs the activation email: a link on this server with a new one-time token. */
    private void sendActivationLink(JsonObject member) {
        String token = data.randomToken();
        data.activationTokens.put(token, str(member, "id"));
        LOG.info("Activation email to " + str(member, "email") + ": " + data.baseUrl + "activate?token=" + token);
    }

    private Response updateProfile(Request r) {
        JsonObject member = data.memberBySession(r.header("X-QT-AUTH"));
        if (member == null) {
            return Response.error(401, "Not signed in");
        }
        JsonObject body = r.json();
        String name = str(body, "name");
        if (name != null && !name.trim().isEmpty()) {
            member.addProperty("name", name.trim());
        }
        String key = str(body, "temp-s3-key");
        if (key != null && !key.isEmpty()) {
            if (!data.uploads.containsKey(key)) {
                return Response.error(422, "No upload with key " + key);
            }
            member.addProperty("avatar-s3-key", key);
            member.addProperty("avatar-url", data.baseUrl + "uploads/" + key);
        }
        return Response.json(memberBody(member));
    }

    private Response updateMetadata(Request r) {
        JsonObject member = data.memberBySession(r.header("X-QT-AUTH"));
        if (member == null) {
            return Response.error(401, "Not signed in");
        }
        JsonObject body = r.json();
        for (Map.Entry<String, JsonElement> entry : body.entrySet()) {
            String key = entry.getKey();
            // Identity and secrets stay as the server has them.
            if (key.equals("id") || key.equals("email") || key.equals("salt") || key.equals("password-hash")
                    || key.equals("verification-status") || entry.getValue().isJsonNull()) {
                continue;
            }
            member.add(key, entry.getValue().deepCopy());
        }
        return Response.json(memberBody(member));
    }

    /** A signed form for one upload: the policy names the key, the signature covers the policy. */
    private Response signUpload(Request r) {
        JsonObject member = data.memberBySession(r.header("X-QT-AUTH"));
        if (member == null) {
            return Response.error(401, "Not signed in");
        }
        String fileName = r.param("file-name");
        if (fileName == null || fileName.isEmpty()) {
            return Response.error(400, "file-name is needed");
        }
        String mime = r.param("mime-type");
        String key = "temp/" + data.randomToken() + "/" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        JsonObject policy = new JsonObject();
        policy.addProperty("key", key);
        policy.addProperty("member-id", str(member, "id"));
        policy.addProperty("expiration", System.currentTimeMillis() + 3_600_000L);
        String policyText = Base64.getEncoder().encodeToString(
                StubServer.GSON.toJson(policy).getBytes(StandardCharsets.UTF_8));
        JsonObject body = new JsonObject();
        body.addProperty("action", data.baseUrl + "upload");
        body.addProperty("key", key);
        body.addProperty("policy", policyText);
        body.addProperty("signature", Base64.getEncoder().encodeToString(data.sign(policyText)));
        body.addProperty("AWSAccessKeyId", "stand-in");
        body.addProperty("acl", "public-read");
        body.addProperty("success_action_status", "201");
        body.addProperty("Content-Type", mime == null || mime.contains("/") ? mime : "image/" + mime);
        return Response.json(body);
    }

    private Response upload(Request r) {
        String type = r.header("Content-Type");
        if (type == null || !type.contains("boundary=")) {
            return Response.error(400, "A multipart form is needed");
        }
        Map<String, byte[]> parts = Multipart.parse(r.body, type.substring(type.indexOf("boundary=") + 9));
        String policy = text(parts.get("policy"));
        String signature = text(parts.get("signature"));
        String key = text(parts.get("key"));
        byte[] file = parts.get("file");
        if (policy == null || signature == null || key == null || file == null) {
            return Response.error(400, "key, policy, signature and file are needed");
        }
        if (!Base64.getEncoder().encodeToString(data.sign(policy)).equals(signature)) {
            return Response.error(403, "The signature does not match the policy");
        }
        JsonObject signed = StubServer.GSON.fromJson(
                new String(Base64.getDecoder().decode(policy), StandardCharsets.UTF_8), JsonObject.class);
        if (!key.equals(str(signed, "key")) || signed.get("expiration").getAsLong() < System.currentTimeMillis()) {
            return Response.error(403, "The policy does not allow this upload");
        }
        data.uploads.put(key, file);
        String status = text(parts.get("success_action_status"));
        // The status named in the form is sent back with an empty body, and any number is
        // accepted; S3 takes only 200, 201 or 204, and on 201 it answers with an XML document
        // giving the location, bucket, key and ETag.
        return new Response(status == null ? 204 : Integer.parseInt(status.trim()), "text/plain", "")
                .header("Location", data.baseUrl + "uploads/" + key);
    }

    private static String text(byte[] part) {
        return part == null ? null : new String(part, StandardCharsets.UTF_8);
    }
}
