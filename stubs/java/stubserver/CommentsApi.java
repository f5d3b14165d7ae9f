// Comments platform of the stand-in server: most-commented pages, bookmarks per account and member, my comments, comments page.
package stubserver;

import static stubserver.StubData.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

final class CommentsApi {
    private final StubData data;

    CommentsApi(StubData data) {
        this.data = data;
    }

    Response route(Request r) {
        if (r.matches("GET", "api", "v1", "accounts", "*", "all_pages") || r.matches("GET", "api", "v1", "all_pages")) {
            return mostCommented(r.intParam("per_page", 5), r.intParam("page", 1));
        }
        if (r.matches("GET", "api", "v1", "accounts", "*", "bookmarks")) {
            return withMember(r, member -> listBookmarks(bookmarksOf(r.segments[3], member), r.intParam("page", 1),
                    r.intParam("per_page", 20)));
        }
        if (r.matches("POST", "api", "v1", "accounts", "*", "bookmarks", "bulk")) {
            return withMember(r, member -> addBookmarks(bookmarksOf(r.segments[3], member), r.json()));
        }
        if (r.matches("DELETE", "api", "v1", "accounts", "*", "bookmarks", "*")) {
            return withMember(r, member -> {
                JsonObject removed = bookmarksOf(r.segments[3], member).remove(r.segments[5]);
                if (removed == null) {
                    return Response.error(404, "No bookmark " + r.segments[5]);
                }
                JsonObject body = new JsonObject();
                body.addProperty("deleted", r.segments[5]);
                return Response.json(body);
            });
        }
        if (r.matches("GET", "api", "v1", "accounts", "*", "my_comments")) {
            return withMember(r, member -> myComments(member, r.intParam("page", 1), r.intParam("per_page", 10)));
        }
        if (r.matches("GET", "iframe")) {
            return commentsPage(r);
        }
        return null;
    }

    private interface MemberAction {
        Response run(JsonObject member);
    }

    /** The member named by the Authorization header (an integration or session token), else 401. */
    private Response withMember(Request r, MemberAction action) {
        String token = r.header("Authorization");
        if (token == null) {
            token = r.param("session_id");
        }
        JsonObject member = data.memberByToken(token);
        return member == null ? Response.error(401, "A valid access token is needed") : action.run(member);
    }

    private Map<String, JsonObject> bookmarksOf(String account, JsonObject member) {
        return data.bookmarks.computeIfAbsent(account + "/" + str(member, "id"),
                k -> java.util.Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    /** Newest first, with page counted from 1. */
    private Response listBookmarks(Map<String, JsonObject> stored, int page, int perPage) {
        List<Map.Entry<String, JsonObject>> entries;
        synchronized (stored) {
            entries = new ArrayList<>(stored.entrySet());
        }
        java.util.Collections.reverse(entries);
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, page - 1) * perPage; i < entries.size() && list.size() < perPage; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("id", entries.get(i).getKey());
            item.addProperty("type", "bookmark");
            item.add("attributes", entries.get(i).getValue().deepCopy());
            list.add(item);
        }
        JsonObject body = new JsonObject();
        body.add("data", list);
        body.add("meta", meta(page, perPage, entries.size()));
        return Response.json(body);
    }

    private static JsonObject meta(int page, int perPage, int total) {
        JsonObject meta = new JsonObject();
        meta.addProperty("page", page);
        meta.addProperty("per_page", perPage);
        meta.addProperty("total_count", total);
        return meta;
    }

    /** Stores each item of {"data":{"attributes":[item...]}} under its key (the base64 page key). */
    private Response addBookmarks(Map<String, JsonObject> stored, JsonObject request) {
        JsonObject requestData = request.getAsJsonObject("data");
        if (requestData == null || !requestData.has("attributes")) {
            return Response.error(400, "data.attributes is needed");
        }
        JsonArray saved = new JsonArray();
        for (JsonElement e : requestData.getAsJsonArray("attributes")) {
            JsonObject item = e.getAsJsonObject();
            String key = str(item, "key");
            if (key == null || !item.has("metadata")) {
                return Response.error(400, "Each bookmark needs its key and metadata");
            }
            stored.remove(key);
            stored.put(key, item.deepCopy());
            saved.add(key);
        }
        JsonObject body = new JsonObject();
        body.add("saved", saved);
        return Response.json(201, body);
    }

    /** Pages by their number of comments, most first. */
    private Response mostCommented(int perPage, int page) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject comment : data.comments) {
            counts.merge(str(comment, "page-url"), 1, Integer::sum);
        }
        List<Map.Entry<String, Integer>> ranked = new ArrayList<>(counts.entrySet());
        ranked.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, page - 1) * perPage; i < ranked.size() && list.size() < perPage; i++) {
            String url = ranked.get(i).getKey();
            JsonObject story = storyByUrl(url);
            JsonObject attributes = new JsonObject();
            attributes.addProperty("id", i + 1);
            attributes.addProperty("url", url);
            attributes.addProperty("headline", str(story, "headline"));
            attributes.addProperty("hero_image_url", story == null ? null
                    : data.baseUrl + "images/" + str(story, "hero-image-s3-key"));
            attributes.addProperty("comments_count", ranked.get(i).getValue());
            JsonObject item = new JsonObject();
            item.addProperty("id", String.valueOf(i + 1));
            item.addProperty("type", "page");
            item.add("attributes", attributes);
            list.add(item);
        }
        JsonObject pages = new JsonObject();
        pages.add("data", list);
        JsonObject body = new JsonObject();
        body.addProperty("total_count", ranked.size());
        body.add("pages", pages);
        return Response.json(body);
    }

    private JsonObject storyByUrl(String url) {
        for (JsonObject story : data.storiesById.values()) {
            if (url != null && url.equals(str(story, "url"))) {
                return story;
            }
        }
        return null;
    }

    private List<JsonObject> commentsOn(String url) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject comment : data.comments) {
            if (url.equals(str(comment, "page-url"))) {
                found.add(comment);
            }
        }
        return found;
    }

    /** The member's comments, newest first, page counted from 1. */
    private Response myComments(JsonObject member, int page, int perPage) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject comment : data.comments) {
            if (str(member, "id").equals(str(comment, "member-id"))) {
                mine.add(comment);
            }
        }
        mine.sort(Comparator.comparing((JsonObject c) -> str(c, "created-at")).reversed());
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, page - 1) * perPage; i < mine.size() && list.size() < perPage; i++) {
            JsonObject comment = mine.get(i);
            JsonObject story = storyByUrl(str(comment, "page-url"));
            JsonObject pageObject = new JsonObject();
            pageObject.addProperty("url", str(comment, "page-url"));
            pageObject.addProperty("title", str(story, "headline"));
            JsonObject attributes = new JsonObject();
            attributes.addProperty("id", str(comment, "id"));
            attributes.addProperty("text", str(comment, "text"));
            attributes.addProperty("created_at", str(comment, "created-at"));
            attributes.addProperty("commenter_name", str(member, "name"));
            attributes.add("page", pageObject);
            JsonObject item = new JsonObject();
            item.addProperty("id", str(comment, "id"));
            item.addProperty("type", "comment");
            item.add("attributes", attributes);
            list.add(item);
        }
        JsonObject body = new JsonObject();
        body.add("data", list);
        body.add("meta", meta(page, perPage, mine.size()));
        return Response.json(body);
    }

    /** The comments widget for one page: page_url is base64 of the URL-encoded page address. */
    private Response commentsPage(Request r) {
        String url;
        try {
            url = URLDecoder.decode(new String(Base64.getDecoder().decode(r.param("page_url").trim()),
                    StandardCharsets.UTF_8), StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            return Response.html(400, "<html><body>page_url is not a base64 page address</body></html>");
        }
        JsonObject member = data.memberByToken(r.param("jwt"));
        StringBuilder html = new StringBuilder("<html><body><h3>Comments</h3>");
        List<JsonObject> comments = commentsOn(url);
        if (comments.isEmpty()) {
            html.append("<p>No comments yet.</p>");
        }
        for (JsonObject comment : comments) {
            String memberId = str(comment, "member-id");
            JsonObject author = memberId == null ? null : data.members.get(memberId);
            String name = author != null ? str(author, "name") : str(comment, "author");
            html.append("<p><b>").append(ContentApi.escape(name)).append("</b>: ")
                    .append(ContentApi.escape(str(comment, "text"))).append("</p>");
        }
        if (member != null) {
            html.append("<p>Signed in as ").append(ContentApi.escape(str(member, "name"))).append("</p>");
        } else {
            html.append("<a href=\"").append(data.baseUrl).append("iframe?account_id=")
                    .append(ContentApi.escape(r.param("account_id"))).append("&action=login\">Sign in to comment</a>");
        }
        return Response.html(200, html.append("</body></html>").toString());
    }
}
