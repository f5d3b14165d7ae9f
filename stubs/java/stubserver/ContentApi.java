// Content API of the stand-in server: config, menu, collections, stories, search, authors, entities, notifications, pages.
package stubserver;

import static stubserver.StubData.num;
import static stubserver.StubData.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

final class ContentApi {
    private final StubData data;

    ContentApi(StubData data) {
        this.data = data;
    }

    Response route(Request r) {
        if (r.matches("GET", "v1", "mobile", "config")) {
            return Response.json(data.config);
        }
        if (r.matches("GET", "v1", "mobile", "menu-groups")) {
            return menuGroup(r.param("title"));
        }
        if (r.matches("GET", "api", "v1", "collections", "*")) {
            JsonObject collection = data.collectionsBySlug.get(r.segments[3]);
            if (collection == null) {
                return Response.error(404, "No collection " + r.segments[3]);
            }
            return Response.json(collectionResponse(collection, r.intParam("offset", 0), r.intParam("limit", 20),
                    r.param("item-type"), split(r.param("exclude-story-ids")), split(r.param("fields"))));
        }
        if (r.matches("GET", "api", "v1", "breaking-news")) {
            JsonObject collection = data.collectionsBySlug.get("breaking-news");
            return Response.json(collectionResponse(collection, r.intParam("offset", 0), r.intParam("limit", 5),
                    "story", null, split(r.param("fields"))));
        }
        if (r.matches("GET", "api", "v1", "story")) {
            JsonObject story = r.param("slug") == null ? null : data.storiesBySlug.get(r.param("slug"));
            return story == null ? Response.error(404, "No story with slug " + r.param("slug")) : wrapStory(story, null);
        }
        if (r.matches("GET", "api", "v1", "stories", "external-id", "*")) {
            for (JsonObject story : data.storiesById.values()) {
                if (r.segments[4].equals(str(story, "external-id"))) {
                    return wrapStory(story, split(r.param("fields")));
                }
            }
            return Response.error(404, "No story with external id " + r.segments[4]);
        }
        if (r.matches("GET", "api", "v1", "stories")) {
            return storyList(r);
        }
        if (r.matches("GET", "api", "v1", "advanced-search")) {
            return search(r.param("q"), r.intParam("offset", 0), r.intParam("limit", 20));
        }
        if (r.matches("GET", "api", "v1", "authors")) {
            JsonArray authors = new JsonArray();
            Set<String> ids = split(r.param("ids"));
            if (ids != null) {
                for (String id : ids) {
                    JsonObject author = data.authorsById.get(id);
                    if (author != null) {
                        authors.add(author);
                    }
                }
            }
            JsonObject body = new JsonObject();
            body.add("authors", authors);
            return Response.json(body);
        }
        if (r.matches("GET", "api", "v1", "entities", "*")) {
            JsonObject entity = data.entitiesBySlug.get(r.segments[3].toLowerCase(Locale.ROOT));
            if (entity == null) {
                return Response.error(404, "No entity " + r.segments[3]);
            }
            JsonObject body = new JsonObject();
            body.add("entity", entity);
            return Response.json(body);
        }
        if (r.matches("GET", "api", "v1", "notifications")) {
            return notifications(r.intParam("page", 0), r.intParam("limit", 10));
        }
        if (r.matches("GET", "pages", "*")) {
            String page = str(data.pages, r.segments[1]);
            return page == null ? Response.html(404, "<html><body>Not found</body></html>") : Response.html(200, page);
        }
        if (r.method.equals("GET") && r.segments.length > 1 && r.segments[0].equals("images")) {
            return image(r.path);
        }
        if (r.matches("GET", "poll", "*", "iframe")) {
            return poll(r.segments[1]);
        }
        return null;
    }

    private Response menuGroup(String title) {
        JsonObject groups = data.menuGroups;
        if (title == null || title.isEmpty()) {
            for (Map.Entry<String, JsonElement> entry : groups.entrySet()) {
                return Response.json(entry.getValue());
            }
        }
        JsonElement group = groups.get(title);
        return group == null ? Response.error(404, "No menu group " + title) : Response.json(group);
    }

    private Response wrapStory(JsonObject story, Set<String> fields) {
        JsonObject body = new JsonObject();
        body.add("story", pick(story, fields));
        return Response.json(body);
    }

    /** A copy holding only the given fields (all when fields is null). */
    private static JsonObject pick(JsonObject object, Set<String> fields) {
        if (fields == null) {
            return object.deepCopy();
        }
        JsonObject copy = new JsonObject();
        for (String field : fields) {
            if (object.has(field)) {
                copy.add(field, object.get(field).deepCopy());
            }
        }
        return copy;
    }

    private static Set<String> split(String list) {
        if (list == null || list.trim().isEmpty()) {
            return null;
        }
        Set<String> values = new LinkedHashSet<>();
        for (String value : list.split(",")) {
            if (!value.trim().isEmpty()) {
                values.add(value.trim());
            }
        }
        return values;
    }

    /** A story as a list item: its fields without the cards, "type":"story" and the same under "story". */
    JsonObject storyItem(JsonObject story, Set<String> fields) {
        JsonObject summary = pick(story, fields);
        summary.remove("cards");
        JsonObject item = summary.deepCopy();
        item.addProperty("id", str(story, "id"));
        item.addProperty("type", "story");
        item.add("story", summary);
        return item;
    }

    private JsonObject collectionItem(JsonObject collection, JsonObject ref, int depth) {
        JsonObject item = new JsonObject();
        item.add("id", collection.get("id"));
        item.addProperty("type", "collection");
        for (String key : new String[]{"name", "slug", "summary", "template", "metadata"}) {
            if (collection.has(key)) {
                item.add(key, collection.get(key).deepCopy());
            }
        }
        JsonObject associated = ref.has("associated-metadata") ? ref.getAsJsonObject("associated-metadata")
                : collection.getAsJsonObject("associated-metadata");
        if (associated != null) {
            item.add("associated-metadata", associated.deepCopy());
        }
        if (depth < 2) {
            int shown = associated != null && associated.has("number_of_stories_to_show")
                    ? associated.get("number_of_stories_to_show").getAsInt() : 8;
            item.add("items", expand(collection, null, null, null, depth + 1, 0, shown));
        }
        return item;
    }

    /** The collection's items, filtered, then offset/limit applied. */
    private JsonArray expand(JsonObject collection, String itemType, Set<String> excluded, Set<String> fields,
                             int depth, int offset, int limit) {
        JsonArray out = new JsonArray();
        for (JsonElement e : filtered(collection, itemType, excluded)) {
            if (offset-- > 0) {
                continue;
            }
            if (out.size() >= limit) {
                break;
            }
            JsonObject ref = e.getAsJsonObject();
            if ("collection".equals(str(ref, "type"))) {
                out.add(collectionItem(data.collectionsBySlug.get(str(ref, "slug")), ref, depth));
            } else {
                JsonObject item = storyItem(data.storiesById.get(str(ref, "id")), fields);
                // Every collection item carries its association's metadata; a story's is empty unless the ref sets it.
                item.add("associated-metadata", ref.has("associated-metadata")
                        ? ref.get("associated-metadata").deepCopy() : new JsonObject());
                out.add(item);
            }
        }
        return out;
    }

    private List<JsonElement> filtered(JsonObject collection, String itemType, Set<String> excluded) {
        List<JsonElement> refs = new ArrayList<>();
        for (JsonElement e : collection.getAsJsonArray("items")) {
            JsonObject ref = e.getAsJsonObject();
            String type = str(ref, "type");
            if (itemType != null && !itemType.equals(type)) {
                continue;
            }
            if ("story".equals(type) && (!data.storiesById.containsKey(str(ref, "id"))
                    || excluded != null && excluded.contains(str(ref, "id")))) {
                continue;
            }
            if ("collection".equals(type) && !data.collectionsBySlug.containsKey(str(ref, "slug"))) {
                continue;
            }
            refs.add(ref);
        }
        return refs;
    }

    JsonObject collectionResponse(JsonObject collection, int offset, int limit, String itemType,
                                  Set<String> excluded, Set<String> fields) {
        JsonObject body = new JsonObject();
        for (String key : new String[]{"id", "slug", "name", "summary", "template", "metadata",
                "updated-at", "collection-date"}) {
            if (collection.has(key)) {
                body.add(key, collection.get(key).deepCopy());
            }
        }
        body.addProperty("total-count", filtered(collection, itemType, excluded).size());
        body.add("items", expand(collection, itemType, excluded, fields, 0, Math.max(0, offset), Math.max(0, limit)));
        return body;
    }

    private List<JsonObject> newestFirst(List<JsonObject> stories) {
        stories.sort(Comparator.comparingLong((JsonObject s) -> num(s, "published-at")).reversed());
        return stories;
    }

    private Response storyList(Request r) {
        String tag = r.param("tag");
        String author = r.param("author");
        String section = r.param("section");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject story : data.storiesById.values()) {
            if (tag != null && !listHas(story, "tags", "slug", tag)) {
                continue;
            }
            if (author != null && !listHas(story, "authors", "id", author)) {
                continue;
            }
            if (section != null && !listHas(story, "sections", "slug", section)) {
                continue;
            }
            found.add(story);
        }
        return Response.json(page(newestFirst(found), r.intParam("offset", 0), r.intParam("limit", 20)));
    }

    private static boolean listHas(JsonObject story, String list, String key, String value) {
        JsonArray items = story.has(list) ? story.getAsJsonArray(list) : new JsonArray();
        for (JsonElement e : items) {
            if (value.equals(str(e.getAsJsonObject(), key))) {
                return true;
            }
        }
        return false;
    }

    private JsonObject page(List<JsonObject> stories, int offset, int limit) {
        JsonArray items = new JsonArray();
        for (int i = Math.max(0, offset); i < stories.size() && items.size() < limit; i++) {
            items.add(storyItem(stories.get(i), null));
        }
        JsonObject body = new JsonObject();
        body.add("items", items);
        body.addProperty("total-count", stories.size());
        body.addProperty("total", stories.size());
        return body;
    }

    /** Stories whose headline, subheadline or text holds every word of the term, newest first. */
    private Response search(String term, int offset, int limit) {
        String[] words = term == null ? new String[0] : term.toLowerCase(Locale.ROOT).trim().split("\\s+");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject story : data.storiesById.values()) {
            String text = searchableText(story);
            boolean all = true;
            for (String word : words) {
                if (!word.isEmpty() && !text.contains(word)) {
                    all = false;
                    break;
                }
            }
            if (all) {
                found.add(story);
            }
        }
        JsonObject body = page(newestFirst(found), offset, limit);
        body.addProperty("term", term == null ? "" : term);
        return Response.json(body);
    }

    private static String searchableText(JsonObject story) {
        StringBuilder text = new StringBuilder();
        text.append(str(story, "headline")).append(' ').append(str(story, "subheadline")).append(' ');
        if (story.has("cards")) {
            for (JsonElement card : story.getAsJsonArray("cards")) {
                appendElements(card.getAsJsonObject(), text);
            }
        }
        return text.toString().replaceAll("<[^>]*>", " ").toLowerCase(Locale.ROOT);
    }

    private static void appendElements(JsonObject holder, StringBuilder text) {
        if (!holder.has("story-elements")) {
            return;
        }
        for (JsonElement e : holder.getAsJsonArray("story-elements")) {
            JsonObject element = e.getAsJsonObject();
            if (element.has("text")) {
                text.append(str(element, "text")).append(' ');
            }
            if (element.has("title")) {
                text.append(str(element, "title")).append(' ');
            }
            appendElements(element, text);
        }
    }

    private Response notifications(int page, int limit) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : data.notifications) {
            all.add(e.getAsJsonObject());
        }
        all.sort(Comparator.comparing((JsonObject n) -> str(n, "sent_time")).reversed());
        JsonArray items = new JsonArray();
        for (int i = Math.max(0, page) * limit; i < all.size() && items.size() < limit; i++) {
            items.add(all.get(i));
        }
        JsonObject body = new JsonObject();
        body.add("notifications", items);
        return Response.json(body);
    }

    /** The poll page for a poll element of a story (element "polltype-id"). */
    private Response poll(String id) {
        for (JsonObject story : data.storiesById.values()) {
            JsonObject element = findPoll(story, id);
            if (element != null) {
                JsonObject meta = element.getAsJsonObject("metadata");
                StringBuilder html = new StringBuilder("<html><body><h3>")
                        .append(escape(str(meta, "question"))).append("</h3><form>");
                for (JsonElement option : meta.getAsJsonArray("options")) {
                    html.append("<label><input type=\"radio\" name=\"o\"> ")
                            .append(escape(option.getAsString())).append("</label><br>");
                }
                return Response.html(200, html.append("</form><a href=\"/login/facebook\" target=\"_top\">Sign in to vote</a>")
                        .append("</body></html>").toString());
            }
        }
        return Response.html(404, "<html><body>No such poll</body></html>");
    }

    private static JsonObject findPoll(JsonObject holder, String id) {
        for (String list : Arrays.asList("cards", "story-elements")) {
            if (!holder.has(list)) {
                continue;
            }
            for (JsonElement e : holder.getAsJsonArray(list)) {
                JsonObject element = e.getAsJsonObject();
                if (id.equals(str(element, "polltype-id"))) {
                    return element;
                }
                JsonObject inner = findPoll(element, id);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    /** A plain image for an image key: one solid colour picked from the key. */
    private static Response image(String key) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 36,
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = java.awt.Color.HSBtoRGB((key.hashCode() & 0xff) / 255f, 0.45f, 0.75f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 36; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (java.io.IOException e) {
            return Response.error(500, e.getMessage());
        }
        return new Response(200, "image/png", out.toByteArray());
    }

    static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }
}
