// Analytics host of the stand-in server (the config's shrubbery-host, {base}/analytics/): takes the app's events and keeps them per event type.
package stubserver;

import static stubserver.StubData.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

final class AnalyticsApi {
    /** Event type to the events of that type, in the order they came; the array's size is the count. */
    private final JsonObject eventsByType = new JsonObject();

    synchronized Response route(Request r) {
        if (r.matches("POST", "analytics", "events")) {
            JsonObject event = r.json();
            String type = str(event, "event-type");
            if (type == null) {
                return Response.error(400, "An event-type is needed");
            }
            if (!eventsByType.has(type)) {
                eventsByType.add(type, new JsonArray());
            }
            eventsByType.getAsJsonArray(type).add(event);
            return new Response(204, "text/plain", "");
        }
        if (r.matches("GET", "analytics", "events")) {
            return Response.json(eventsByType.deepCopy());
        }
        return null;
    }
}
