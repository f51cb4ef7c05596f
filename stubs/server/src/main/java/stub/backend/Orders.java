// Part of the stand-in for the shop's backend (see BackendServer): checkout pricing, promo codes, orders and
// their statuses, payments (methods, the payment page, status), wallet top-ups, order help and invoices.
package stub.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import stub.backend.Accounts.Customer;
import stub.backend.BackendServer.Fail;
import stub.backend.BackendServer.Req;
import stub.backend.BackendServer.Res;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Orders {
    static final int SCHEDULED = 90, NEW = 100, COMPLETED = 150, REJECTED = 151, CANCELLED = 152, FAILED = 153, AWAITING_PAYMENT = 154;
    private static final Map<Integer, String[]> STATUS = new LinkedHashMap<>();
    static {
        STATUS.put(90, new String[]{"Scheduled", "Your order is booked for the time you chose"});
        STATUS.put(100, new String[]{"New", "The store received your order"});
        STATUS.put(110, new String[]{"Approved", "The store accepted your order"});
        STATUS.put(120, new String[]{"Preparing", "The store is preparing your order"});
        STATUS.put(130, new String[]{"Ready", "Your order is ready and waiting for the driver"});
        STATUS.put(140, new String[]{"On the way", "Your order is on its way"});
        STATUS.put(150, new String[]{"Delivered", "Your order was delivered"});
        STATUS.put(151, new String[]{"Rejected", "The store could not accept your order"});
        STATUS.put(152, new String[]{"Cancelled", "The order was cancelled"});
        STATUS.put(153, new String[]{"Failed", "The order could not be completed"});
        STATUS.put(154, new String[]{"Awaiting payment", "Complete the payment to send the order to the store"});
    }

    /** One priced cart line. */
    record Line(JsonObject product, JsonObject variant, int quantity, String specialRequest, List<JsonObject[]> options, List<Integer> optionQuantities, double unit) {}

    /** A checkout quote, computed from the cart, the catalogue, the address, the promo code and the clock. */
    static final class Quote {
        JsonObject store, country, promo;
        final List<Line> lines = new ArrayList<>();
        final List<JsonObject> productErrors = new ArrayList<>();
        String addressError, promoError;
        Double lat, lng;
        Accounts.Address address;
        double subtotal, delivery, discount, tax, total;
        boolean open, minReached;
    }

    static final class Order {
        int id;
        Customer customer;
        Quote quote;
        JsonObject method;
        String bookingType, additionalInfo, cancelReason, lang;
        Instant newAt, pickup, statusAt;
        int status;
        boolean paid, rated;
        JsonObject driver;
    }

    record TopUp(int id, Customer customer, JsonObject country, JsonObject method, double value, boolean[] paid) {}

    private final BackendServer server;
    private final ShopData data;
    private final Map<Integer, Order> orders = new LinkedHashMap<>();
    private final Map<Integer, TopUp> topUps = new LinkedHashMap<>();
    final List<JsonObject> compensationRequests = new ArrayList<>();
    private int nextId = 1001;
    /** When set (the standalone run), orders move one status on after this long. */
    Duration autoAdvance;

    Orders(BackendServer server) {
        this.server = server;
        this.data = server.data;
    }

    private Instant now() { return server.clock.instant(); }

    // ---- pricing -----------------------------------------------------------------------------------

    Quote quote(JsonObject b, Customer c, Instant at) {
        Quote q = new Quote();
        Integer storeId = Json.integer(b, "store_id");
        if (storeId == null) throw new Fail(422, "The store id field is required");
        q.store = data.store(storeId);
        q.country = data.storeCountryOf(q.store);
        List<JsonObject> items = Json.objects(b, "products");
        if (items.isEmpty()) throw new Fail(422, "Your cart is empty");
        for (JsonObject item : items) {
            String id = Json.str(item, "id");
            String error = priceLine(q, item);
            if (error != null) q.productErrors.add(Json.obj("id", id, "error", error));
        }
        q.subtotal = ShopData.round(q.country, q.lines.stream().mapToDouble(l -> l.unit * l.quantity).sum());
        Integer addressId = Json.integer(b, "address_id");
        if (addressId != null) {
            q.address = c == null ? null : server.accounts.address(c, addressId);
            if (q.address == null) q.addressError = "Choose one of your saved addresses";
            else { q.lat = Double.valueOf(q.address.lat); q.lng = Double.valueOf(q.address.lng); }
        } else if (Json.str(b, "lat") != null && Json.str(b, "lng") != null) {
            q.lat = Json.num(b, "lat", 0);
            q.lng = Json.num(b, "lng", 0);
        }
        if (q.lat != null && !data.delivers(q.store, q.lat, q.lng))
            q.addressError = "This address is outside " + Json.str(q.store, "name") + "'s delivery area";
        q.delivery = Json.num(q.store, "fee", 0);
        Integer promoId = Json.integer(b, "promocode_id");
        if (promoId != null) {
            JsonObject p = Json.objects(data.root, "promo_codes").stream().filter(x -> Json.integer(x, "id").equals(promoId)).findFirst().orElse(null);
            q.promoError = p == null ? "This promo code is not valid" : promoProblem(p, q.store, at, q.subtotal);
            if (q.promoError == null) {
                q.promo = p;
                double v = Json.num(p, "value", 0);
                q.discount = switch (Json.str(p, "rule")) {
                    case "percent" -> Math.min(q.subtotal * v / 100, Json.num(p, "max_discount", Double.MAX_VALUE));
                    case "fixed" -> Math.min(v, q.subtotal);
                    default -> q.delivery; // free_delivery
                };
                q.discount = ShopData.round(q.country, q.discount);
            }
        }
        q.tax = ShopData.round(q.country, (q.subtotal + q.delivery - q.discount) * Json.num(q.country, "tax_percent", 0) / 100);
        q.total = ShopData.round(q.country, Math.max(0, q.subtotal + q.delivery - q.discount + q.tax));
        q.minReached = q.subtotal >= Json.num(q.store, "order_min_amount", 0);
        q.open = data.isOpen(q.store, at);
        return q;
    }

    /** Prices one cart item into the quote; returns the error for the item, or null. */
    private String priceLine(Quote q, JsonObject item) {
        JsonObject p = data.findProduct(q.store, Json.str(item, "id") == null ? "" : Json.str(item, "id"));
        if (p == null) return "This product is not sold at this store";
        if (!ShopData.available(p)) return "This product is out of stock";
        String vid = Json.str(item, "variant_id");
        JsonObject v = vid == null || vid.isBlank() ? ShopData.defaultVariant(p) : ShopData.variant(p, vid);
        if (v == null) return "This choice of " + Json.str(p, "name") + " is no longer available";
        Integer qty = Json.integer(item, "quantity");
        if (qty == null || qty < 1) return "The quantity must be at least 1";
        if (qty > 50) return "You can order at most 50 of this product";
        List<JsonObject[]> chosen = new ArrayList<>();
        List<Integer> counts = new ArrayList<>();
        Map<String, Integer> perGroup = new LinkedHashMap<>();
        double unit = ShopData.unitPrice(v);
        for (JsonObject g : Json.objects(item, "option_groups")) {
            JsonObject group = Json.objects(v, "option_groups").stream().filter(x -> Json.str(x, "id").equals(Json.str(g, "id"))).findFirst().orElse(null);
            if (group == null) return "A choice you made is no longer available";
            for (JsonObject o : Json.objects(g, "options")) {
                JsonObject option = Json.objects(group, "options").stream().filter(x -> Json.str(x, "id").equals(Json.str(o, "id"))).findFirst().orElse(null);
                if (option == null) return "A choice you made in " + Json.str(group, "name") + " is no longer available";
                Integer n = Json.integer(o, "quantity");
                int count = n == null ? 1 : n;
                if (count < 1) continue;
                if (count > Json.integer(group, "max_per_option")) return "You can pick " + Json.str(option, "name") + " at most " + Json.integer(group, "max_per_option") + " times";
                perGroup.merge(Json.str(group, "id"), count, Integer::sum);
                chosen.add(new JsonObject[]{group, option});
                counts.add(count);
                unit += Json.num(option, "price", 0) * count;
            }
        }
        for (JsonObject group : Json.objects(v, "option_groups")) {
            int n = perGroup.getOrDefault(Json.str(group, "id"), 0);
            if (n < Json.integer(group, "min")) return "Choose at least " + Json.integer(group, "min") + " in " + Json.str(group, "name");
            if (n > Json.integer(group, "max")) return "Choose at most " + Json.integer(group, "max") + " in " + Json.str(group, "name");
        }
        String special = Json.str(item, "special_request");
        q.lines.add(new Line(p, v, qty, special == null || special.isBlank() ? null : special, chosen, counts, ShopData.round(q.country, unit)));
        return null;
    }

    /** Why a promo code can't be used at a store at a time (and for a subtotal when given); null when it can. */
    private String promoProblem(JsonObject p, JsonObject store, Instant at, Double subtotal) {
        List<String> stores = Json.strings(p, "stores");
        if (!Json.str(p, "country").equals(Json.str(store, "country")) || (!stores.isEmpty() && !stores.contains(Json.str(store, "id"))))
            return Json.str(p, "code") + " can't be used at " + Json.str(store, "name");
        if (at.isBefore(Instant.parse(Json.str(p, "starts")))) return Json.str(p, "code") + " is not active yet";
        if (!at.isBefore(Instant.parse(Json.str(p, "ends")))) return Json.str(p, "code") + " has expired";
        double min = Json.num(p, "min_order", 0);
        if (subtotal != null && subtotal < min)
            return "Add " + ShopData.money(data.storeCountryOf(store), min - subtotal) + " more to use " + Json.str(p, "code");
        return null;
    }

    private JsonObject row(String left, String right, String color, String style) {
        return Json.obj("left", Json.obj("value", left, "color", "default", "style", style),
                "right", Json.obj("value", right, "color", color, "style", style));
    }

    List<JsonObject> priceItems(Quote q) {
        List<JsonObject> rows = new ArrayList<>();
        rows.add(row("Subtotal", ShopData.money(q.country, q.subtotal), "default", "normal"));
        rows.add(row("Delivery fee", q.delivery == 0 ? "Free" : ShopData.money(q.country, q.delivery), "default", "normal"));
        if (q.discount > 0) rows.add(row("Discount (" + Json.str(q.promo, "code") + ")", "-" + ShopData.money(q.country, q.discount), "red", "normal"));
        if (q.tax > 0) rows.add(row("VAT " + Json.integer(q.country, "tax_percent") + "%", ShopData.money(q.country, q.tax), "default", "normal"));
        if (!q.minReached) {
            double min = Json.num(q.store, "order_min_amount", 0);
            rows.add(row("Minimum order " + ShopData.money(q.country, min), "Add " + ShopData.money(q.country, min - q.subtotal), "red", "italic"));
        }
        rows.add(row("Total", ShopData.money(q.country, q.total), "default", "bold"));
        return rows;
    }

    private List<JsonObject> methods(JsonObject country, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : Json.objects(data.root, "payment_methods"))
            if (Json.strings(m, "types").contains(type) && Json.strings(m, "countries").contains(Json.str(country, "iso_two_code"))) out.add(m);
        return out;
    }

    /** CheckoutPaymentMethodsDto; the wallet shows the balance and is active only when it covers the amount. */
    private JsonObject methodDto(JsonObject m, JsonObject country, Customer c, Double due) {
        String info = Json.str(m, "additional_info"), status = "active";
        if ("wallet".equals(Json.str(m, "kind"))) {
            double balance = c == null ? 0 : Accounts.balance(c, Json.str(country, "currency_code"));
            info = "Balance " + ShopData.money(country, balance);
            if (c == null || (due != null && balance < due)) status = "inactive";
        }
        return Json.obj("id", Json.integer(m, "id"), "name", Json.str(m, "name"), "title", Json.str(m, "title"), "additional_info", info, "status", status);
    }

    private Res checkout(Req r) {
        Customer c = r.customerOrNull();
        Quote q = quote(r.json(), c, now());
        JsonObject errors = new JsonObject();
        if (!q.productErrors.isEmpty()) errors.add("products", Json.array(q.productErrors));
        if (q.addressError != null) errors.addProperty("delivery_address", q.addressError);
        if (q.promoError != null) errors.addProperty("promocode", q.promoError);
        List<JsonObject> methods = new ArrayList<>();
        for (JsonObject m : methods(q.country, "checkout")) methods.add(methodDto(m, q.country, c, q.total));
        return Res.json(200, Json.obj("store_id", Json.integer(q.store, "id"), "store_is_open", q.open, "price_items", Json.array(priceItems(q)),
                "payment_methods", Json.array(methods), "errors", errors.size() == 0 ? null : errors,
                "has_reached_min_order_amount", q.minReached, "total_pay", q.total));
    }

    // ---- orders ------------------------------------------------------------------------------------

    private Instant pickupTime(String s, JsonObject store) {
        try { return Instant.parse(s); } catch (DateTimeParseException ignored) { }
        try { return OffsetDateTime.parse(s).toInstant(); } catch (DateTimeParseException ignored) { }
        for (String f : List.of("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm"))
            try { return LocalDateTime.parse(s, DateTimeFormatter.ofPattern(f)).atZone(data.zone(store)).toInstant(); } catch (DateTimeParseException ignored) { }
        throw new Fail(422, "The pickup time is not valid");
    }

    private Res placeOrder(Req r) {
        Customer c = r.customer();
        JsonObject b = r.json();
        Instant now = now();
        Quote q = quote(b, c, now);
        String storeName = Json.str(q.store, "name");
        if (!q.productErrors.isEmpty()) {
            JsonObject e = q.productErrors.get(0);
            JsonObject p = data.findProduct(q.store, Json.str(e, "id") == null ? "" : Json.str(e, "id"));
            throw new Fail(422, (p == null ? "" : Json.str(p, "name") + ": ") + Json.str(e, "error"));
        }
        if (q.promoError != null) throw new Fail(422, q.promoError);
        if (q.addressError != null) throw new Fail(422, q.addressError);
        if (q.lat == null) throw new Fail(422, "Choose a delivery address");
        if (!q.minReached) throw new Fail(422, "The minimum order at " + storeName + " is " + ShopData.money(q.country, Json.num(q.store, "order_min_amount", 0)));
        String pickup = Json.str(b, "pickup_time");
        Instant at = null;
        if (pickup == null || pickup.isBlank()) {
            if (!q.open) throw new Fail(422, storeName + " is closed now. You can schedule the order for later.");
        } else {
            at = pickupTime(pickup.trim(), q.store);
            if (!at.isAfter(now)) throw new Fail(422, "Choose a time in the future");
            if (at.isAfter(now.plus(Duration.ofDays(7)))) throw new Fail(422, "You can schedule an order at most 7 days ahead");
            if (!data.isOpen(q.store, at)) throw new Fail(422, storeName + " is closed at the time you chose");
        }
        Integer methodId = Json.integer(b, "payment_method_id");
        JsonObject method = methods(q.country, "checkout").stream().filter(m -> Json.integer(m, "id").equals(methodId)).findFirst()
                .orElseThrow(() -> new Fail(422, "Choose a payment method"));
        Order o = new Order();
        o.id = nextId++;
        o.customer = c;
        o.quote = q;
        o.method = method;
        o.lang = r.lang();
        o.bookingType = at == null ? "instant" : "scheduled";
        o.pickup = at;
        o.newAt = now;
        o.statusAt = now;
        String info = Json.str(b, "additional_info");
        o.additionalInfo = info == null || info.isBlank() ? null : info.trim();
        int placed = at == null ? NEW : SCHEDULED;
        String link = null;
        switch (Json.str(method, "kind")) {
            case "wallet" -> {
                if (!Json.bool(q.country, "wallet_enabled", false)) throw new Fail(422, "The wallet is not available in " + Json.str(q.country, "name"));
                if (Accounts.balance(c, Json.str(q.country, "currency_code")) < q.total) throw new Fail(422, "Your wallet balance is not enough for this order");
                server.accounts.book(c, q.country, -q.total, "Payment for order " + number(o), o.id);
                o.paid = true;
                o.status = placed;
            }
            case "online" -> {
                o.status = AWAITING_PAYMENT;
                link = server.url() + "pay/" + o.id;
            }
            default -> o.status = placed;
        }
        orders.put(o.id, o);
        return Res.json(201, Json.obj("order", order(o), "payment_link", link));
    }

    static String number(Order o) { return "DK" + (100000 + o.id); }

    private Order own(Req r, int id) {
        Customer c = r.customerOrNull();
        Order o = orders.get(id);
        if (o == null || c == null || o.customer != c) throw new Fail(404, "Order not found");
        tick(o);
        return o;
    }

    /** Time-driven moves: a scheduled order becomes new an hour before its time; with autoAdvance, orders move on. */
    private void tick(Order o) {
        Instant now = now();
        if (o.status == SCHEDULED && o.pickup != null && !now.isBefore(o.pickup.minus(Duration.ofHours(1)))) setStatus(o, NEW);
        while (autoAdvance != null && o.status >= NEW && o.status < COMPLETED && !now.isBefore(o.statusAt.plus(autoAdvance)))
            setStatus(o, next(o.status), o.statusAt.plus(autoAdvance));
    }

    private static int next(int status) { return status == SCHEDULED ? NEW : status + 10; }

    private void setStatus(Order o, int status) { setStatus(o, status, now()); }

    private void setStatus(Order o, int status, Instant at) {
        o.status = status;
        o.statusAt = at;
        if (status == 140 && o.driver == null && "platform".equals(Json.str(o.quote.store, "delivery_mode"))) {
            List<JsonObject> drivers = Json.objects(data.root, "drivers");
            o.driver = drivers.get(o.id % drivers.size());
        }
    }

    int advance(int id) {
        Order o = orders.get(id);
        if (o == null) throw new IllegalArgumentException("no order " + id);
        if (o.status == AWAITING_PAYMENT) throw new IllegalStateException("order " + id + " awaits payment: mark it paid first");
        if (o.status >= COMPLETED) throw new IllegalStateException("order " + id + " is finished (status " + o.status + ")");
        setStatus(o, next(o.status));
        return o.status;
    }

    void setStatus(int id, int status) {
        Order o = orders.get(id);
        if (o == null) throw new IllegalArgumentException("no order " + id);
        if (!STATUS.containsKey(status)) throw new IllegalArgumentException("unknown status " + status);
        setStatus(o, status);
    }

    void markPaid(int id) {
        Order o = orders.get(id);
        TopUp t = topUps.get(id);
        if (o != null) {
            if (o.paid) return;
            o.paid = true;
            if (o.status == AWAITING_PAYMENT) setStatus(o, o.pickup == null ? NEW : SCHEDULED);
        } else if (t != null) {
            if (t.paid[0]) return;
            t.paid[0] = true;
            server.accounts.book(t.customer, t.country, t.value, "Wallet top-up by " + Json.str(t.method, "title"), t.id);
        } else throw new IllegalArgumentException("no order or top-up " + id);
    }

    /** OrderDto (also MyOrderDto, which reads a subset). */
    JsonObject order(Order o) {
        Quote q = o.quote;
        JsonObject s = q.store;
        int sid = Json.integer(s, "id");
        String[] st = STATUS.get(o.status);
        List<JsonObject> products = new ArrayList<>();
        for (int i = 0; i < q.lines.size(); i++) {
            Line l = q.lines.get(i);
            List<JsonObject> options = new ArrayList<>();
            for (int k = 0; k < l.options.size(); k++) {
                JsonObject op = l.options.get(k)[1];
                options.add(Json.obj("id", Json.str(op, "id"), "name", Json.str(op, "name"), "quantity", l.optionQuantities.get(k), "unit_price", Json.num(op, "price", 0)));
            }
            products.add(Json.obj("id", Json.str(l.product, "id"), "name", ShopData.tr(l.product, "name", o.lang), "order_product_id", o.id + "-" + (i + 1),
                    "quantity", l.quantity, "unit_price", l.unit, "special_request", l.specialRequest, "image", data.img(Json.str(l.product, "image")),
                    "variant", Json.obj("id", Json.str(l.variant, "id"), "name", Json.str(l.variant, "name"), "options", Json.array(options))));
        }
        String addressText = q.address != null ? server.accounts.describe(q.address) : q.lat + ", " + q.lng;
        JsonObject info = Json.obj("order_number", number(o), "booking_type", o.bookingType, "new_at", Accounts.iso(o.newAt),
                "pickup_time", o.pickup == null ? null : Accounts.iso(o.pickup), "status", o.status, "status_name", st[0], "status_description", st[1],
                "additional_info", o.additionalInfo, "cancel_reason", o.cancelReason, "customer_rating_status", o.rated ? "rated" : "not_rated",
                "invoice_url", server.url() + "invoices/" + o.id, "delivery_mode", Json.str(s, "delivery_mode"),
                "delivery_mode_description", Json.str(s, "delivery_mode_description"),
                "delivery_mode_description_detailed", Json.str(s, "delivery_mode_description_detailed"));
        JsonObject d = o.driver;
        return Json.obj("id", o.id,
                "store", Json.obj("name", ShopData.tr(s, "name", o.lang), "image", data.img(Json.str(s, "logo")), "average_ratings", data.rating(sid)[0],
                        "contact_number", Json.str(s, "contact_number"), "lat", Json.str(s, "lat"), "lng", Json.str(s, "lng"),
                        "address", Json.str(s, "address"), "timezone", data.zone(s).getId(), "country", data.storeCountry(q.country)),
                "info", info,
                "driver", d == null ? null : Json.obj("id", Json.integer(d, "id"), "name", Json.str(d, "name"), "image", data.img(Json.str(d, "image")),
                        "contact_number", Json.str(d, "contact_number"), "rating", Json.num(d, "rating", 0)),
                "delivery_address", Json.obj("address", addressText, "lat", String.valueOf(q.lat), "lng", String.valueOf(q.lng),
                        "type", q.address == null ? null : q.address.type),
                "payment", Json.obj("tax_cost", q.tax, "delivery_cost", q.delivery - (q.promo != null && "free_delivery".equals(Json.str(q.promo, "rule")) ? q.discount : 0),
                        "tip", 0.0, "total_pay", q.total, "payment_method_description", Json.str(o.method, "title"),
                        "currency", Json.str(q.country, "display_currency_code"), "currency_iso_code", Json.str(q.country, "currency_code")),
                "products", Json.array(products), "price_items", Json.array(priceItems(q)),
                "chat", Json.obj("store_chat_id", "store_" + sid + "_order_" + o.id, "driver_chat_id", d == null ? null : "driver_" + Json.integer(d, "id") + "_order_" + o.id));
    }

    private Res cancel(Req r) {
        Order o = own(r, r.gInt(1));
        if (o.status != NEW && o.status != SCHEDULED && o.status != AWAITING_PAYMENT) throw new Fail(422, "This order can no longer be cancelled");
        JsonObject b = r.jsonOrEmpty();
        String reason = Json.str(b, "cancellation_reason");
        o.cancelReason = reason == null || reason.isBlank() ? null : reason.trim();
        setStatus(o, CANCELLED);
        if (o.paid && Json.bool(o.quote.country, "wallet_enabled", false))
            server.accounts.book(o.customer, o.quote.country, o.quote.total, "Refund for cancelled order " + number(o), o.id);
        return Res.json(200, order(o));
    }

    private Res rate(Req r) {
        Order o = own(r, r.gInt(1));
        if (o.status != COMPLETED) throw new Fail(422, "You can rate an order once it is delivered");
        if (o.rated) throw new Fail(422, "You already rated this order");
        JsonObject b = r.json();
        Integer store = Json.integer(b, "store_rating"), driver = Json.integer(b, "driver_rating");
        if (store == null || store < 1 || store > 5) throw new Fail(422, "Rate the store from 1 to 5");
        if (driver != null && driver != 0 && (driver < 1 || driver > 5)) throw new Fail(422, "Rate the driver from 1 to 5");
        o.rated = true;
        data.ratings.add(Json.obj("id", data.ratings.size() + 1, "store_id", Json.integer(o.quote.store, "id"), "rating", store,
                "comment", Json.str(b, "store_comment"), "customer_id", o.customer.id,
                "customer", o.customer.firstName + " " + (o.customer.lastName.isEmpty() ? "" : o.customer.lastName.charAt(0) + "."),
                "order_id", o.id, "order_number", number(o)));
        return Res.json(200, order(o));
    }

    private List<Order> mine(Req r) {
        Customer c = r.customerOrNull();
        List<Order> out = new ArrayList<>();
        if (c != null) for (Order o : orders.values()) if (o.customer == c) { tick(o); out.add(0, o); }
        return out;
    }

    // ---- payments, top-ups, promo codes, order help ------------------------------------------------

    private Res payPage(Req r) {
        int id = r.gInt(1);
        Order o = orders.get(id);
        TopUp t = topUps.get(id);
        if (o == null && t == null) throw new Fail(404, "Payment not found");
        JsonObject country = o != null ? o.quote.country : t.country;
        double due = o != null ? o.quote.total : t.value;
        boolean paid = o != null ? o.paid : t.paid[0];
        String what = o != null ? "Order " + number(o) + " at " + Json.str(o.quote.store, "name") : "Wallet top-up";
        if (r.method.equals("POST") && !paid) { markPaid(id); paid = true; }
        String body = "<p>" + Res.esc(what) + "</p><p>Amount: " + Res.esc(ShopData.money(country, due)) + "</p>"
                + (paid ? "<p id=\"status\">Payment received</p>"
                        : "<form method=\"post\"><button id=\"pay\" type=\"submit\">Pay " + Res.esc(ShopData.money(country, due)) + "</button></form>");
        return Res.html("Payment", body);
    }

    private Res invoice(Req r) {
        Order o = orders.get(r.gInt(1));
        if (o == null) throw new Fail(404, "Invoice not found");
        StringBuilder b = new StringBuilder("<p>Order " + number(o) + ", " + Res.esc(Json.str(o.quote.store, "name")) + "</p><table>");
        for (Line l : o.quote.lines)
            b.append("<tr><td>").append(l.quantity).append(" x ").append(Res.esc(Json.str(l.product, "name") + " (" + Json.str(l.variant, "name") + ")"))
                    .append("</td><td>").append(Res.esc(ShopData.money(o.quote.country, l.unit * l.quantity))).append("</td></tr>");
        for (JsonObject row : priceItems(o.quote))
            b.append("<tr><td>").append(Res.esc(Json.str(row.getAsJsonObject("left"), "value"))).append("</td><td>")
                    .append(Res.esc(Json.str(row.getAsJsonObject("right"), "value"))).append("</td></tr>");
        return Res.html("Invoice", b.append("</table>").toString());
    }

    private Res topUp(Req r) {
        Customer c = r.customer();
        JsonObject b = r.json();
        double value = Json.num(b, "value", 0);
        if (value <= 0) throw new Fail(422, "Enter an amount greater than zero");
        String currency = Json.need(b, "currency_code");
        String countryId = Json.need(b, "country_id");
        JsonObject country = countryId.matches("\\d+") ? data.countryById(Integer.parseInt(countryId)) : data.country(countryId);
        if (country == null) throw new Fail(422, "Unknown country " + countryId);
        if (!Json.bool(country, "wallet_enabled", false)) throw new Fail(403, "The wallet is not available in " + Json.str(country, "name"));
        if (!Json.str(country, "currency_code").equalsIgnoreCase(currency))
            throw new Fail(422, "Top-ups in " + Json.str(country, "name") + " are in " + Json.str(country, "currency_code"));
        Integer methodId = Json.integer(b, "payment_method_id");
        JsonObject method = methods(country, "wallet").stream().filter(m -> Json.integer(m, "id").equals(methodId)).findFirst()
                .orElseThrow(() -> new Fail(422, "Choose a payment method for the top-up"));
        TopUp t = new TopUp(nextId++, c, country, method, ShopData.round(country, value), new boolean[1]);
        topUps.put(t.id(), t);
        return Res.json(201, Json.obj("payment_link", server.url() + "pay/" + t.id(), "order_id", t.id()));
    }

    private JsonObject promoDto(JsonObject p) {
        return Json.obj("id", Json.integer(p, "id"), "promocode", Json.str(p, "code"), "description", Json.str(p, "description"));
    }

    private Res validatePromo(Req r) {
        JsonObject b = r.json();
        Integer storeId = Json.integer(b, "store_id") != null ? Json.integer(b, "store_id") : Json.integer(b, "storeId");
        if (storeId == null) throw new Fail(422, "The store id field is required");
        JsonObject store = data.store(storeId);
        String code = null;
        for (String k : List.of("promocode", "promo_code", "code")) if (code == null) code = Json.str(b, k);
        if (code == null || code.isBlank()) throw new Fail(422, "Enter a promo code");
        String typed = code.trim();
        JsonObject p = Json.objects(data.root, "promo_codes").stream().filter(x -> Json.str(x, "code").equalsIgnoreCase(typed)).findFirst()
                .orElseThrow(() -> new Fail(422, "This promo code is not valid"));
        String problem = promoProblem(p, store, now(), null);
        if (problem != null) throw new Fail(422, problem);
        return Res.json(200, promoDto(p));
    }

    /** The form part named "data" of a multipart body (or the body itself when it is JSON). */
    private static JsonObject compensationBody(Req r) {
        String body = r.body;
        String ct = r.contentType == null ? "" : r.contentType;
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
        if (ct.startsWith("multipart/") && m.find()) {
            body = null;
            for (String part : r.body.split("--" + Pattern.quote(m.group(1)))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0 || !part.substring(0, split).matches("(?is).*name=\"data\".*")) continue;
                body = part.substring(split + 4).replaceAll("\r\n$", "");
            }
            if (body == null) throw new Fail(422, "The data part is missing");
        }
        try { return JsonParser.parseString(body).getAsJsonObject(); } catch (RuntimeException e) { throw new Fail(400, "The data is not valid JSON"); }
    }

    private Res compensation(Req r) {
        r.customer();
        JsonObject b = compensationBody(r);
        Integer orderId = Json.integer(b, "order_id");
        Order o = own(r, orderId == null ? -1 : orderId);
        if (o.status != COMPLETED) throw new Fail(422, "You can ask for help once the order is delivered");
        Integer helpId = Json.integer(b, "order_help_id");
        JsonObject help = Json.objects(data.root, "order_help").stream().filter(h -> Json.integer(h, "id").equals(helpId)).findFirst()
                .orElseThrow(() -> new Fail(422, "Choose what went wrong"));
        Integer refundId = Json.integer(b, "refund_payment_method_id");
        methods(o.quote.country, "refund").stream().filter(m -> Json.integer(m, "id").equals(refundId)).findFirst()
                .orElseThrow(() -> new Fail(422, "Choose how to get your refund"));
        List<JsonObject> items = Json.objects(b, "products");
        if ("regular".equals(Json.str(help, "type")) && items.isEmpty()) throw new Fail(422, "Choose the affected items");
        if ("contact".equals(Json.str(help, "type")) && (Json.str(b, "description") == null || Json.str(b, "description").isBlank()))
            throw new Fail(422, "Tell us what happened");
        for (JsonObject item : items) {
            String opid = Json.str(item, "order_product_id");
            int index = -1;
            if (opid != null && opid.startsWith(o.id + "-")) try { index = Integer.parseInt(opid.substring(opid.indexOf('-') + 1)) - 1; } catch (NumberFormatException ignored) { }
            if (index < 0 || index >= o.quote.lines.size()) throw new Fail(422, "An item you chose is not part of this order");
            List<String> optionIds = o.quote.lines.get(index).options.stream().map(x -> Json.str(x[1], "id")).toList();
            for (String op : Json.strings(item, "options")) if (!optionIds.contains(op)) throw new Fail(422, "A choice you picked is not part of this order");
        }
        JsonObject saved = b.deepCopy();
        saved.addProperty("id", compensationRequests.size() + 1);
        compensationRequests.add(saved);
        return Res.json(201, Json.obj("id", compensationRequests.size(), "status", "received",
                "message", "We received your request and will reply within 24 hours"));
    }

    void routes() {
        server.on("POST", "v2/customer/orders/checkout", false, this::checkout);
        server.on("POST", "v2/customer/orders", false, this::placeOrder);
        server.on("GET", "v2/customer/orders", false, r -> Res.page(mine(r).stream().map(this::order).toList(), r.qInt("page"), r.qInt("per_page")));
        server.on("GET", "v2/customer/orders/trackable", false, r -> Res.page(mine(r).stream().filter(o -> o.status >= SCHEDULED && o.status <= 140)
                .map(o -> Json.obj("order_id", o.id, "store_name", ShopData.tr(o.quote.store, "name", r.lang()), "status", o.status,
                        "status_name", STATUS.get(o.status)[0])).toList(), null, null));
        server.on("GET", "v2/customer/orders/(\\d+)", false, r -> Res.json(200, order(own(r, r.gInt(1)))));
        server.on("POST", "v2/customer/orders/(\\d+)/cancel", false, this::cancel);
        server.on("POST", "v2/customer/orders/(\\d+)/ratings", false, this::rate);
        server.on("GET", "v2/payments/order/status", false, r -> {
            Integer id = r.qInt("order_id");
            if (id == null) throw new Fail(422, "The order id is required");
            Customer c = r.customerOrNull();
            TopUp t = topUps.get(id);
            boolean paid;
            if (t != null && t.customer() == c) paid = t.paid()[0];
            // Only an online payment is outstanding: cash and wallet orders have no payment step left.
            else { Order o = own(r, id); paid = o.paid || !"online".equals(Json.str(o.method, "kind")); }
            return Res.json(200, Json.obj("order_id", id, "payment_status", paid ? "paid" : "not_paid"));
        });
        server.on("GET", "v2/payments/([^/]+)", false, r -> {
            JsonObject country = data.country(r.g(1));
            if (country == null) throw new Fail(404, "Country not found");
            String type = r.q("payment_transaction_type") == null ? "checkout" : r.q("payment_transaction_type").toLowerCase();
            if (!List.of("checkout", "wallet", "refund").contains(type)) throw new Fail(422, "Unknown payment transaction type " + type);
            return Res.page(methods(country, type).stream().map(m -> methodDto(m, country, r.customerOrNull(), null)).toList(), null, null);
        });
        server.on("GET", "pay/(\\d+)", true, this::payPage);
        server.on("POST", "pay/(\\d+)", true, this::payPage);
        server.on("GET", "invoices/(\\d+)", true, this::invoice);
        server.on("POST", "v2/customer/wallet/top", false, this::topUp);
        server.on("GET", "v2/customer/promocode/(\\d+)/active", false, r -> {
            JsonObject store = data.store(r.g(1));
            return Res.page(Json.objects(data.root, "promo_codes").stream().filter(p -> promoProblem(p, store, now(), null) == null)
                    .map(this::promoDto).toList(), null, null);
        });
        server.on("POST", "v2/customer/promocode/validate", false, this::validatePromo);
        server.on("POST", "v2/customer/compensation-request", false, this::compensation);
    }
}
