// Stands in for Google's geocoding, place-autocomplete and place-details web APIs (maps/api/...), answered from
// the small gazetteer in shop-data.json. Part of the local stand-in server (see BackendServer).
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stub.backend.BackendServer.Req;
import stub.backend.BackendServer.Res;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Answers the three Google paths from the gazetteer in the loaded shop data rather than from
 * Google's map data; unlike Google, it never reads the language, sessiontoken or fields
 * parameters, so names come back as stored and details always sends its whole fixed set of fields.
 */
final class Google {
    /** A point farther than this from every gazetteer place has no address. */
    private static final double MAX_KM = 40;
    private final BackendServer server;

    Google(BackendServer server) { this.server = server; }

    private List<JsonObject> places() { return Json.objects(server.data.root, "gazetteer"); }

    void routes() {
        server.on("GET", "maps/api/geocode/json", true, this::geocode);
        server.on("GET", "maps/api/place/autocomplete/json", true, this::autocomplete);
        server.on("GET", "maps/api/place/details/json", true, this::details);
    }

    private static Res status(String status, String message) {
        return Res.json(200, Json.obj("status", status, "error_message", message, "results", new JsonArray(), "predictions", new JsonArray()));
    }

    private static boolean keyMissing(Req r) { return r.q("key") == null; }

    private static JsonObject component(String name, String shortName, String... types) {
        JsonArray t = new JsonArray();
        for (String x : types) t.add(x);
        return Json.obj("long_name", name, "short_name", shortName, "types", t);
    }

    /** The address components of a place, most specific first, from the given level up. */
    private static List<JsonObject> components(JsonObject p, int from) {
        List<JsonObject> all = List.of(
                component(Json.str(p, "route"), Json.str(p, "route"), "route"),
                component(Json.str(p, "neighborhood"), Json.str(p, "neighborhood"), "neighborhood", "political"),
                component(Json.str(p, "sublocality"), Json.str(p, "sublocality"), "political", "sublocality", "sublocality_level_1"),
                component(Json.str(p, "locality"), Json.str(p, "locality"), "locality", "political"),
                component(Json.str(p, "admin"), Json.str(p, "admin"), "administrative_area_level_1", "political"),
                component(Json.str(p, "country_name"), Json.str(p, "country"), "country", "political"));
        return all.subList(from, all.size());
    }

    private static String formatted(List<JsonObject> parts) {
        List<String> names = new ArrayList<>();
        for (JsonObject c : parts) names.add(Json.str(c, "long_name"));
        return String.join(", ", names);
    }

    /** Reverse geocoding: the nearest place's results, street first and country last, as Google lists them. */
    private Res geocode(Req r) {
        if (keyMissing(r)) return status("REQUEST_DENIED", "You must use an API key to authenticate each request.");
        String latlng = r.q("latlng");
        String[] ll = latlng == null ? new String[0] : latlng.split(",");
        double lat, lng;
        try {
            lat = Double.parseDouble(ll[0].trim());
            lng = Double.parseDouble(ll[1].trim());
        } catch (RuntimeException e) {
            return status("INVALID_REQUEST", "Invalid request. Invalid 'latlng' parameter.");
        }
        JsonObject best = null;
        // A point more than 40 km from every gazetteer place gets ZERO_RESULTS here, where Google
        // would still give an address for most places on land.
        double bestKm = MAX_KM;
        for (JsonObject p : places()) {
            double km = ShopData.distanceKm(lat, lng, Json.num(p, "lat", 0), Json.num(p, "lng", 0));
            if (km < bestKm) { best = p; bestKm = km; }
        }
        if (best == null) return status("ZERO_RESULTS", null);
        String[][] levels = {{"route"}, {"neighborhood", "political"}, {"political", "sublocality", "sublocality_level_1"},
                {"locality", "political"}, {"administrative_area_level_1", "political"}, {"country", "political"}};
        JsonArray results = new JsonArray();
        for (int i = 0; i < levels.length; i++) {
            List<JsonObject> parts = components(best, i);
            JsonArray types = new JsonArray();
            for (String t : levels[i]) types.add(t);
            // Every result's location is the queried point itself, while Google gives each result
            // the location of the feature it names.
            results.add(Json.obj("address_components", Json.array(parts), "formatted_address", formatted(parts),
                    "place_id", Json.str(best, "place_id") + (i == 0 ? "" : "-" + i), "types", types,
                    "geometry", Json.obj("location", Json.obj("lat", lat, "lng", lng))));
        }
        return Res.json(200, Json.obj("results", results, "status", "OK"));
    }

    /** Places whose name or address holds the typed text, in the countries named by components=country:XX|... */
    private Res autocomplete(Req r) {
        if (keyMissing(r)) return status("REQUEST_DENIED", "You must use an API key to authenticate each request.");
        String input = r.q("input");
        if (input == null) return status("INVALID_REQUEST", "Invalid request. Missing the 'input' parameter.");
        List<String> countries = new ArrayList<>();
        String comp = r.q("components");
        if (comp != null) for (String c : comp.split("\\|")) if (c.toLowerCase(Locale.ROOT).startsWith("country:")) countries.add(c.substring(8).trim().toUpperCase(Locale.ROOT));
        JsonArray predictions = new JsonArray();
        for (JsonObject p : places()) {
            if (!countries.isEmpty() && !countries.contains(Json.str(p, "country"))) continue;
            String description = Json.str(p, "name") + ", " + formatted(components(p, 3));
            if (!ShopData.matches(description, input) && !ShopData.matches(Json.str(p, "route"), input)) continue;
            JsonArray types = new JsonArray();
            // Every prediction is typed sublocality and political whatever the place is, whereas
            // Google types each prediction by what it matched.
            types.add("sublocality");
            types.add("political");
            predictions.add(Json.obj("description", description, "place_id", Json.str(p, "place_id"), "reference", Json.str(p, "place_id"),
                    "types", types, "structured_formatting", Json.obj("main_text", Json.str(p, "name"), "secondary_text", formatted(components(p, 3)))));
        }
        return Res.json(200, Json.obj("predictions", predictions, "status", predictions.size() == 0 ? "ZERO_RESULTS" : "OK"));
    }

    private Res details(Req r) {
        if (keyMissing(r)) return status("REQUEST_DENIED", "You must use an API key to authenticate each request.");
        String id = r.q("placeid") != null ? r.q("placeid") : r.q("place_id");
        if (id == null) return status("INVALID_REQUEST", "Invalid request. Missing the 'placeid' parameter.");
        JsonObject p = places().stream().filter(x -> Json.str(x, "place_id").equals(id)).findFirst().orElse(null);
        if (p == null) return Res.json(200, Json.obj("status", "NOT_FOUND"));
        List<JsonObject> parts = components(p, 0);
        return Res.json(200, Json.obj("result", Json.obj("place_id", id, "name", Json.str(p, "name"), "formatted_address", formatted(parts),
                "address_components", Json.array(parts),
                "geometry", Json.obj("location", Json.obj("lat", Json.num(p, "lat", 0), "lng", Json.num(p, "lng", 0)))), "status", "OK"));
    }
}
