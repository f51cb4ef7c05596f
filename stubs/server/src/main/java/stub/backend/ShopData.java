// Part of the stand-in for the shop's backend (see BackendServer): the catalogue loaded from shop-data.json
// (countries, verticals, stores with their zones, hours, menus and products, support pages) and the
// endpoints that read it.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stub.backend.BackendServer.Fail;
import stub.backend.BackendServer.Req;
import stub.backend.BackendServer.Res;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class ShopData {
    final JsonObject root;
    private final BackendServer server;
    /** Store ratings: the ones in the data file, then those customers give through order ratings. */
    final List<JsonObject> ratings = new ArrayList<>();

    ShopData(JsonObject root, BackendServer server) {
        this.root = root;
        this.server = server;
        int id = 1;
        for (JsonObject r : Json.objects(root, "store_ratings")) {
            JsonObject x = r.deepCopy();
            x.addProperty("id", id++);
            x.addProperty("customer_id", 0);
            x.addProperty("order_id", 0);
            ratings.add(x);
        }
    }

    String rule(String k) { return Json.str(root.getAsJsonObject("rules"), k); }

    int ruleInt(String k) { return Integer.parseInt(rule(k)); }

    /** An image path from the data as a URL on this server. */
    String img(String path) { return path == null ? null : server.url() + path; }

    static String tr(JsonObject o, String k, String lang) {
        String ar = Json.str(o, k + "_ar");
        return "ar".equals(lang) && ar != null ? ar : Json.str(o, k);
    }

    // ---- countries ---------------------------------------------------------------------------------

    List<JsonObject> countries() { return Json.objects(root, "countries"); }

    JsonObject country(String iso) {
        if (iso == null) return null;
        return countries().stream().filter(c -> Json.str(c, "iso_two_code").equalsIgnoreCase(iso.trim())).findFirst().orElse(null);
    }

    JsonObject countryById(int id) {
        return countries().stream().filter(c -> Json.integer(c, "id") == id).findFirst().orElse(null);
    }

    JsonObject countryByDialCode(String code) {
        String c = code.startsWith("+") ? code : "+" + code;
        return countries().stream().filter(x -> Json.str(x, "phone_code").equals(c)).findFirst().orElse(null);
    }

    /** CountryDto. */
    JsonObject countryDto(JsonObject c, String lang) {
        return Json.obj("name", Json.str(c, "name"), "name_arabic", Json.str(c, "name_arabic"),
                "translated_name", "ar".equals(lang) ? Json.str(c, "name_arabic") : Json.str(c, "name"),
                "iso_two_code", Json.str(c, "iso_two_code"), "iso_three_code", Json.str(c, "iso_three_code"),
                "flag", img(Json.str(c, "flag")), "phone_code", Json.str(c, "phone_code"));
    }

    /** StoreCountryDto. */
    JsonObject storeCountry(JsonObject c) {
        return Json.obj("id", Json.integer(c, "id"), "name", Json.str(c, "name"), "iso_two_code", Json.str(c, "iso_two_code"),
                "currency_code", Json.str(c, "currency_code"), "display_currency_code", Json.str(c, "display_currency_code"),
                "decimal_places", Json.integer(c, "decimal_places"));
    }

    static double round(JsonObject country, double v) {
        return BigDecimal.valueOf(v).setScale(Json.integer(country, "decimal_places"), RoundingMode.HALF_UP).doubleValue();
    }

    /** A money text such as "KWD 1.250". */
    static String money(JsonObject country, double v) {
        int dp = Json.integer(country, "decimal_places");
        return Json.str(country, "display_currency_code") + " " + BigDecimal.valueOf(v).setScale(dp, RoundingMode.HALF_UP).toPlainString();
    }

    // ---- stores ------------------------------------------------------------------------------------

    List<JsonObject> stores() { return Json.objects(root, "stores"); }

    JsonObject store(int id) {
        return stores().stream().filter(s -> Json.integer(s, "id") == id).findFirst()
                .orElseThrow(() -> new Fail(404, "Store not found"));
    }

    JsonObject store(String id) {
        try { return store(Integer.parseInt(id.trim())); } catch (NumberFormatException e) { throw new Fail(404, "Store not found"); }
    }

    JsonObject storeCountryOf(JsonObject store) { return country(Json.str(store, "country")); }

    ZoneId zone(JsonObject store) {
        String z = Json.str(store, "timezone");
        return ZoneId.of(z != null ? z : Json.str(storeCountryOf(store), "timezone"));
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    double distanceKm(JsonObject store, double lat, double lng) {
        return distanceKm(Json.num(store, "lat", 0), Json.num(store, "lng", 0), lat, lng);
    }

    boolean delivers(JsonObject store, double lat, double lng) {
        return distanceKm(store, lat, lng) <= Json.num(store, "delivery_radius_km", 0);
    }

    // Opening hours: "hours" holds one "HH:MM-HH:MM" for every day or seven (Monday first); "closed" for none.
    // A span whose end is not after its start runs past midnight into the next day.

    private String hours(JsonObject store, DayOfWeek d) {
        List<String> h = Json.strings(store, "hours");
        return h.isEmpty() ? "closed" : h.size() == 1 ? h.get(0) : h.get(d.getValue() - 1);
    }

    private static int[] span(String s) {
        if (s == null || !s.matches("\\d{2}:\\d{2}-\\d{2}:\\d{2}")) return null;
        int a = Integer.parseInt(s.substring(0, 2)) * 60 + Integer.parseInt(s.substring(3, 5));
        int b = Integer.parseInt(s.substring(6, 8)) * 60 + Integer.parseInt(s.substring(9, 11));
        return new int[]{a, b};
    }

    boolean isOpen(JsonObject store, Instant t) {
        ZonedDateTime z = t.atZone(zone(store));
        int m = z.getHour() * 60 + z.getMinute();
        int[] today = span(hours(store, z.getDayOfWeek())), before = span(hours(store, z.getDayOfWeek().minus(1)));
        if (today != null && (today[0] < today[1] ? m >= today[0] && m < today[1] : m >= today[0])) return true;
        return before != null && before[1] <= before[0] && m < before[1];
    }

    private static String label(String h) {
        int[] s = span(h);
        if (s == null) return "Closed";
        if (s[0] == 0 && s[1] == 1440) return "Open 24 hours";
        return h.replace("-", " - ").replace("24:00", "00:00");
    }

    JsonObject schedule(JsonObject store) {
        Instant now = server.clock.instant();
        JsonArray slots = new JsonArray();
        for (DayOfWeek d : DayOfWeek.values()) slots.add(d.getDisplayName(TextStyle.FULL, Locale.ENGLISH) + ": " + label(hours(store, d)));
        return Json.obj("is_opened", isOpen(store, now), "opening_hours", label(hours(store, now.atZone(zone(store)).getDayOfWeek())),
                "opening_hours_slots", slots);
    }

    double[] rating(int storeId) {
        double sum = 0;
        int n = 0;
        for (JsonObject r : ratings) if (Json.integer(r, "store_id") == storeId) { sum += Json.num(r, "rating", 0); n++; }
        return new double[]{n == 0 ? 0 : Math.round(sum / n * 10) / 10.0, n};
    }

    List<JsonObject> verticalsOf(JsonObject store) {
        List<JsonObject> out = new ArrayList<>();
        List<String> ids = Json.strings(store, "verticals");
        for (JsonObject v : Json.objects(root, "verticals")) if (ids.contains(Json.str(v, "id"))) out.add(v);
        return out;
    }

    private JsonObject info(JsonObject s, String lang) {
        return Json.obj("id", Json.integer(s, "id"), "name", tr(s, "name", lang), "order_min_amount", Json.num(s, "order_min_amount", 0),
                "delivery_mode", Json.str(s, "delivery_mode"), "delivery_mode_description", Json.str(s, "delivery_mode_description"),
                "delivery_mode_description_detailed", Json.str(s, "delivery_mode_description_detailed"));
    }

    /** StoreDto / FavoriteStoreDto: what a store list shows. */
    JsonObject storeCard(JsonObject s, String lang) {
        int id = Json.integer(s, "id");
        double[] r = rating(id);
        List<JsonObject> verticals = new ArrayList<>();
        for (JsonObject v : verticalsOf(s)) verticals.add(Json.obj("id", Json.integer(v, "id"), "name", tr(v, "name", lang)));
        return Json.obj("info", info(s, lang), "vendor_id", Json.integer(s, "vendor_id"),
                "offer_info", Json.obj("description", Json.str(s, "offer")),
                "ratings", Json.obj("average", r[0], "total", (long) r[1]),
                "images", Json.obj("banner", img(Json.str(s, "banner")), "logo", img(Json.str(s, "logo"))),
                "delivery", Json.obj("fee", Json.num(s, "fee", 0), "order_delivery_time", Json.str(s, "delivery_time")),
                "schedule", schedule(s), "country", storeCountry(storeCountryOf(s)), "timezone", zone(s).getId(),
                "verticals", Json.array(verticals));
    }

    /** StoreDetailsDto: the card plus the menu. */
    JsonObject storeDetails(JsonObject s, String lang, Accounts.Customer c, boolean includeUnavailable) {
        JsonObject o = storeCard(s, lang);
        int id = Json.integer(s, "id");
        JsonObject info = o.getAsJsonObject("info");
        info.addProperty("business_model", Json.str(s, "business_model"));
        info.addProperty("cam_reg_code", Json.str(s, "cam_reg_code"));
        info.addProperty("description", tr(s, "description", lang));
        info.addProperty("products_per_row", Json.integer(s, "products_per_row") == null ? 1 : Json.integer(s, "products_per_row"));
        o.addProperty("is_favorite", c != null && c.favourites.contains(id));
        o.addProperty("menu_type", Json.str(s, "menu_type"));
        List<JsonObject> cats = new ArrayList<>();
        for (JsonObject cat : Json.objects(s, "categories")) {
            List<JsonObject> subs = new ArrayList<>(), products = new ArrayList<>();
            for (JsonObject sub : Json.objects(cat, "sub_categories"))
                subs.add(Json.obj("id", Json.str(sub, "id"), "name", tr(sub, "name", lang), "store_id", id, "icon", img(Json.str(cat, "icon"))));
            for (JsonObject p : Json.objects(s, "products"))
                if (Json.str(cat, "id").equals(Json.str(p, "category_id")) && (includeUnavailable || available(p))) products.add(product(p, lang));
            cats.add(Json.obj("id", Json.str(cat, "id"), "name", tr(cat, "name", lang), "store_id", id, "icon", img(Json.str(cat, "icon")),
                    "sub_categories", Json.array(subs), "products", Json.array(products)));
        }
        o.add("categories", Json.array(cats));
        return o;
    }

    // ---- products ----------------------------------------------------------------------------------

    static boolean available(JsonObject p) { return Json.bool(p, "available", true); }

    JsonObject findProduct(JsonObject store, String productId) {
        return Json.objects(store, "products").stream().filter(p -> Json.str(p, "id").equals(productId)).findFirst().orElse(null);
    }

    static JsonObject variant(JsonObject p, String variantId) {
        return Json.objects(p, "variants").stream().filter(v -> Json.str(v, "id").equals(variantId)).findFirst().orElse(null);
    }

    static JsonObject defaultVariant(JsonObject p) {
        return Json.objects(p, "variants").stream().filter(v -> Json.bool(v, "default", false)).findFirst().orElseThrow();
    }

    /** A variant's price after its discount (the price itself when there is none). */
    static double unitPrice(JsonObject v) { return Json.num(v, "price_after_discount", Json.num(v, "price", 0)); }

    /** ProductDto. */
    JsonObject product(JsonObject p, String lang) {
        List<JsonObject> variants = new ArrayList<>();
        boolean hasOptions = false;
        for (JsonObject v : Json.objects(p, "variants")) {
            List<JsonObject> groups = new ArrayList<>();
            for (JsonObject g : Json.objects(v, "option_groups")) {
                hasOptions = true;
                List<JsonObject> options = new ArrayList<>();
                for (JsonObject op : Json.objects(g, "options"))
                    options.add(Json.obj("id", Json.str(op, "id"), "name", tr(op, "name", lang), "price", Json.num(op, "price", 0)));
                groups.add(Json.obj("id", Json.str(g, "id"), "name", tr(g, "name", lang), "instructions", Json.str(g, "instructions"),
                        "max_limit", Json.integer(g, "max"), "min_limit", Json.integer(g, "min"), "max_per_option", Json.integer(g, "max_per_option"),
                        "choice_type", Json.str(g, "choice_type"), "show_selection_limitation_label", Json.bool(g, "show_label", false) ? "yes" : "no",
                        "options", Json.array(options)));
            }
            variants.add(Json.obj("id", Json.str(v, "id"), "default", Json.bool(v, "default", false) ? "yes" : "no", "name", tr(v, "name", lang),
                    "price", Json.num(v, "price", 0), "price_after_discount", unitPrice(v), "option_groups", Json.array(groups)));
        }
        JsonObject d = defaultVariant(p);
        boolean hasVariants = variants.size() > 1;
        Integer open = Json.integer(p, "open_price_on_selection_menu");
        return Json.obj("id", Json.str(p, "id"), "name", tr(p, "name", lang), "image", img(Json.str(p, "image")),
                "price", Json.num(d, "price", 0), "price_after_discount", unitPrice(d),
                "discount_value", BigDecimal.valueOf(Json.num(d, "price", 0)).subtract(BigDecimal.valueOf(unitPrice(d))).doubleValue(),
                "description", tr(p, "description", lang), "category_id", Json.str(p, "category_id"), "sub_category_id", Json.str(p, "sub_category_id"),
                "open_price_on_selection_menu", open != null ? open : hasVariants || hasOptions ? 1 : 0,
                "has_variants", hasVariants, "has_options", hasOptions, "variants", Json.array(variants),
                "availability_status", available(p) ? "available" : "unavailable");
    }

    static boolean matches(String text, String needle) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(needle.toLowerCase(Locale.ROOT));
    }

    // ---- endpoints ---------------------------------------------------------------------------------

    void routes() {
        server.on("GET", "v2/countries", false, r -> Res.page(countries().stream().map(c -> countryDto(c, r.lang())).toList(), null, null));
        server.on("GET", "v2/customer/verticals", false, this::verticals);
        server.on("POST", "v2/customer/configurations", false, this::configuration);
        server.on("GET", "v2/general/customer-support-pages/([^/]+)", false, this::supportPages);
        server.on("GET", "v2/general/customer-support-details", false, r -> Res.page(countries().stream()
                .filter(c -> Json.str(c, "support_phone") != null)
                .map(c -> Json.obj("id", Json.integer(c, "id"), "phone_number", Json.str(c, "support_phone"),
                        "business_hours", Json.str(c, "business_hours"), "country", countryDto(c, r.lang()))).toList(), null, null));
        server.on("GET", "v2/customer/order-help", false, r -> Res.page(Json.objects(root, "order_help").stream()
                .map(h -> Json.obj("id", Json.integer(h, "id"), "name", Json.str(h, "name"), "type", Json.str(h, "type"),
                        "question", Json.str(h, "question"))).toList(), null, null));
        server.on("GET", "v2/customer/stores", false, this::searchStores);
        server.on("GET", "v2/customer/stores/sort-and-filters", false, r -> {
            JsonObject sf = root.getAsJsonObject("sort_and_filters");
            return Res.json(200, Json.obj("sorts", Json.array(Json.objects(sf, "sorts").stream().map(x -> Json.obj("id", Json.integer(x, "id"), "name", Json.str(x, "name"))).toList()),
                    "filters", Json.array(Json.objects(sf, "filters").stream().map(x -> Json.obj("id", Json.integer(x, "id"), "name", Json.str(x, "name"))).toList())));
        });
        server.on("GET", "v2/customer/stores/cam/([^/]+)", false, r -> {
            JsonObject s = stores().stream().filter(x -> r.g(1).trim().equalsIgnoreCase(Json.str(x, "cam_reg_code"))).findFirst()
                    .orElseThrow(() -> new Fail(404, "Store not found"));
            return Res.json(200, storeDetails(s, r.lang(), r.customerOrNull(), true));
        });
        server.on("GET", "v2/customer/stores/(\\d+)", false, r ->
                Res.json(200, storeDetails(store(r.g(1)), r.lang(), r.customerOrNull(), !"no".equalsIgnoreCase(r.q("include_unavailable")))));
        server.on("GET", "v2/customer/stores/(\\d+)/ratings", false, r -> {
            JsonObject s = store(r.g(1));
            int id = Json.integer(s, "id");
            List<JsonObject> list = new ArrayList<>();
            for (int i = ratings.size() - 1; i >= 0; i--) {
                JsonObject x = ratings.get(i);
                if (Json.integer(x, "store_id") != id) continue;
                list.add(Json.obj("id", Json.integer(x, "id"), "rating", Json.integer(x, "rating"), "comment", Json.str(x, "comment"),
                        "customer", Json.obj("id", Json.integer(x, "customer_id"), "name", Json.str(x, "customer")),
                        "order", Json.obj("id", Json.integer(x, "order_id"), "order_number", Json.str(x, "order_number")),
                        "store", Json.obj("id", id, "name", tr(s, "name", r.lang()))));
            }
            return Res.page(list, r.qInt("page"), r.qInt("per_page"));
        });
        server.on("GET", "v2/customer/stores/(\\d+)/products", false, this::products);
        server.on("GET", "v2/customer/stores/(\\d+)/products/([^/]+)", false, r -> {
            JsonObject p = findProduct(store(r.g(1)), r.g(2));
            if (p == null) throw new Fail(404, "Product not found");
            return Res.json(200, product(p, r.lang()));
        });
    }

    private Res verticals(Req r) {
        JsonObject c = r.q("iso_two_code") != null ? country(r.q("iso_two_code")) : r.qInt("country_id") != null ? countryById(r.qInt("country_id")) : null;
        List<JsonObject> out = new ArrayList<>();
        if (c != null) for (JsonObject v : Json.objects(root, "verticals"))
            if (Json.str(c, "iso_two_code").equals(Json.str(v, "country")))
                out.add(Json.obj("id", Json.integer(v, "id"), "name", tr(v, "name", r.lang()), "image", img(Json.str(v, "image"))));
        return Res.page(out, null, null);
    }

    /** The country named in the body (any of the usual keys), else the customer's, else the first. */
    private Res configuration(Req r) {
        JsonObject b = r.jsonOrEmpty();
        String iso = null;
        for (String k : List.of("iso_two_code", "country_iso_code", "country_iso_two_code", "iso_code", "country_code", "country"))
            if (iso == null && Json.str(b, k) != null && !Json.str(b, k).isBlank()) iso = Json.str(b, k);
        JsonObject c;
        if (iso != null) {
            c = country(iso);
            if (c == null) throw new Fail(404, "We don't deliver in " + iso + " yet");
        } else {
            Accounts.Customer cu = r.customerOrNull();
            c = cu != null ? country(cu.country) : countries().get(0);
        }
        return Res.json(200, Json.obj("country", storeCountry(c), "wallet_enabled", Json.bool(c, "wallet_enabled", false),
                "address_types", Json.array(addressTypes(c, null))));
    }

    /** The address types of a country, each with its form fields; values fill the fields when given. */
    List<JsonObject> addressTypes(JsonObject country, java.util.Map<String, String> values) {
        JsonObject forCountry = addressTypesFor(country);
        List<JsonObject> out = new ArrayList<>();
        for (String name : forCountry.keySet()) out.add(Json.obj("name", name, "address_structure", Json.array(structure(forCountry, name, values))));
        return out;
    }

    List<JsonObject> structure(JsonObject forCountry, String type, java.util.Map<String, String> values) {
        JsonObject fields = root.getAsJsonObject("address_fields");
        List<JsonObject> out = new ArrayList<>();
        for (String key : Json.strings(forCountry, type)) {
            JsonObject f = fields.getAsJsonObject(key);
            out.add(Json.obj("key", key, "type", Json.str(f, "type"), "label", Json.str(f, "label"), "required", Json.bool(f, "required", false),
                    "visible", true, "limit", Json.integer(f, "limit"), "value", values == null ? null : values.get(key)));
        }
        return out;
    }

    JsonObject addressTypesFor(JsonObject country) {
        JsonObject types = root.getAsJsonObject("address_types");
        String iso = Json.str(country, "iso_two_code");
        return types.has(iso) ? types.getAsJsonObject(iso) : types.getAsJsonObject("default");
    }

    private Res supportPages(Req r) {
        JsonObject c = country(r.g(1));
        if (c == null) throw new Fail(404, "Country not found");
        String iso = Json.str(c, "iso_two_code");
        return Res.page(Json.objects(root, "support_pages").stream().map(p -> Json.obj("id", Json.integer(p, "id"),
                "link", server.url() + "v2/general/support-pages/" + Json.str(p, "slug") + "?country=" + iso,
                "slug", Json.str(p, "slug"), "title", Json.str(p, "title"))).toList(), null, null);
    }

    Res supportPage(String slug) {
        JsonObject p = Json.objects(root, "support_pages").stream().filter(x -> Json.str(x, "slug").equals(slug)).findFirst()
                .orElseThrow(() -> new Fail(404, "Page not found"));
        return Res.html(Json.str(p, "title"), "<p>" + Res.esc(Json.str(p, "body")) + "</p>");
    }

    private Res searchStores(Req r) {
        Double lat = r.qDouble("lat"), lng = r.qDouble("lng");
        if (lat == null || lng == null) throw new Fail(422, "lat and lng are required");
        Integer vertical = r.qInt("vertical_id");
        String search = r.q("search");
        JsonObject sf = root.getAsJsonObject("sort_and_filters");
        String sort = "distance";
        Set<String> filters = new LinkedHashSet<>();
        for (String v : r.qAll("sort_and_filters")) {
            if (v.isBlank()) continue;
            JsonObject s = Json.objects(sf, "sorts").stream().filter(x -> Json.str(x, "id").equals(v.trim())).findFirst().orElse(null);
            JsonObject f = Json.objects(sf, "filters").stream().filter(x -> Json.str(x, "id").equals(v.trim())).findFirst().orElse(null);
            if (s != null) sort = Json.str(s, "rule");
            else if (f != null) filters.add(Json.str(f, "rule"));
            else throw new Fail(422, "Unknown sort or filter " + v);
        }
        Instant now = server.clock.instant();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject s : stores()) {
            if (!delivers(s, lat, lng)) continue;
            if (vertical != null && !Json.strings(s, "verticals").contains(String.valueOf(vertical))) continue;
            if (search != null && !matchesStore(s, search)) continue;
            int id = Json.integer(s, "id");
            if (filters.contains("open") && !isOpen(s, now)) continue;
            if (filters.contains("free_delivery") && Json.num(s, "fee", 0) > 0) continue;
            if (filters.contains("offer") && Json.str(s, "offer") == null) continue;
            if (filters.contains("rating_4") && rating(id)[0] < 4) continue;
            found.add(s);
        }
        Comparator<JsonObject> order = switch (sort) {
            case "rating" -> Comparator.comparingDouble(s -> -rating(Json.integer(s, "id"))[0]);
            case "fee" -> Comparator.comparingDouble(s -> Json.num(s, "fee", 0));
            case "min_order" -> Comparator.comparingDouble(s -> Json.num(s, "order_min_amount", 0));
            default -> Comparator.comparingDouble(s -> distanceKm(s, lat, lng));
        };
        if ("yes".equalsIgnoreCase(r.q("with_recommendations")))
            order = Comparator.<JsonObject, Boolean>comparing(s -> !Json.bool(s, "recommended", false)).thenComparing(order);
        found.sort(order);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : found) {
            JsonObject card = storeCard(s, r.lang());
            card.addProperty("distance", Math.round(distanceKm(s, lat, lng) * 100) / 100.0);
            out.add(card);
        }
        Integer perPage = r.qInt("per_page");
        return Res.page(out, r.qInt("page"), perPage == null ? 20 : perPage);
    }

    private boolean matchesStore(JsonObject s, String text) {
        if (matches(Json.str(s, "name"), text) || matches(Json.str(s, "name_ar"), text) || matches(Json.str(s, "description"), text)) return true;
        for (JsonObject v : verticalsOf(s)) if (matches(Json.str(v, "name"), text)) return true;
        for (JsonObject p : Json.objects(s, "products")) if (matches(Json.str(p, "name"), text) || matches(Json.str(p, "name_ar"), text)) return true;
        return false;
    }

    private Res products(Req r) {
        JsonObject s = store(r.g(1));
        String cat = r.q("category_id"), search = r.q("search");
        if (cat != null && Json.objects(s, "categories").stream().noneMatch(c -> Json.str(c, "id").equals(cat))) throw new Fail(404, "Category not found");
        boolean includeUnavailable = "yes".equalsIgnoreCase(r.q("include_unavailable"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : Json.objects(s, "products")) {
            if (cat != null && !cat.equals(Json.str(p, "category_id"))) continue;
            if (search != null && !(matches(Json.str(p, "name"), search) || matches(Json.str(p, "name_ar"), search) || matches(Json.str(p, "description"), search))) continue;
            if (!includeUnavailable && !available(p)) continue;
            out.add(product(p, r.lang()));
        }
        return Res.page(out, r.qInt("page"), r.qInt("per_page"));
    }
}
