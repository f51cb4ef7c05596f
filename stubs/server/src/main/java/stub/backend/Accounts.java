// Part of the stand-in for the shop's backend (see BackendServer): customers, one-time codes, tokens
// (guest, temporary, access, refresh), profile, addresses, favourite stores and wallets.
package stub.backend;

import com.google.gson.JsonObject;
import stub.backend.BackendServer.Fail;
import stub.backend.BackendServer.Req;
import stub.backend.BackendServer.Res;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Accounts {
    /**
     * One account; wallet maps a currency code to its balance and history keeps bookings in the
     * order made, and book changes both together.
     */
    static final class Customer {
        int id;
        /**
         * dialCode is the country's phone code and phone the number without it, so fullPhone gives
         * the same form that requestOtp stores.
         */
        String uuid, firstName, lastName, email, dialCode, phone, country, language, restoreId, camStoreRegCode;
        final Set<String> deviceTokens = new LinkedHashSet<>();
        final Map<String, Double> wallet = new HashMap<>();
        final List<Txn> history = new ArrayList<>();
        final List<Address> addresses = new ArrayList<>();
        /**
         * Store ids in the order they were added; the favourites listing reverses them so the
         * newest comes first.
         */
        final Set<Integer> favourites = new LinkedHashSet<>();
        String fullPhone() { return dialCode + phone; }
        String name() { return (firstName + " " + lastName).trim(); }
    }

    /**
     * fields maps a field key to its entered value; readAddress keeps only the keys that the
     * country's address type lists.
     */
    static final class Address {
        int id;
        String type, name, lat, lng, country;
        Map<String, String> fields = new LinkedHashMap<>();
    }

    /**
     * amount is signed and rounded for its currency; type is "debit" for a negative amount and
     * "credit" otherwise, and orderId may be null.
     */
    record Txn(String message, Instant date, String currency, double amount, String type, Integer orderId) {}

    /**
     * kind decides where a token works: authenticate takes guest, temporary and access tokens and
     * refuses refresh ones; customer is set only for access and refresh tokens, phone only for
     * temporary ones, and a null expires never lapses.
     */
    static final class Token {
        final String value, kind; // guest, temporary, access, refresh
        final Customer customer;
        final String phone;
        final Instant expires;
        String deviceToken;
        Token(String value, String kind, Customer customer, String phone, Instant expires) {
            this.value = value; this.kind = kind; this.customer = customer; this.phone = phone; this.expires = expires;
        }
    }

    /**
     * attempts and used are one-element arrays, so verifyOtp can count tries and mark the code
     * used without replacing the stored record.
     */
    private record Otp(String id, String phone, String code, Instant expires, int[] attempts, boolean[] used) {}

    private final BackendServer server;
    private final ShopData data;
    private final SecureRandom random = new SecureRandom();
    final List<Customer> customers = new ArrayList<>();
    /**
     * Every issued token by its value; logout and register remove entries.
     */
    private final Map<String, Token> tokens = new HashMap<>();
    /**
     * Code requests by id; this class never removes them, so verifyOtp can still tell a used or
     * expired id from an unknown one.
     */
    private final Map<String, Otp> otps = new HashMap<>();
    /**
     * Per full phone number, the times of its code requests, oldest first; requestOtp trims it to
     * the last hour before applying the hourly limit.
     */
    private final Map<String, Deque<Instant>> otpRequests = new HashMap<>();
    private final Map<String, String> lastOtp = new HashMap<>();
    /**
     * The data of each fcm/send call, queued under its target device token for pushesTo.
     */
    private final Map<String, List<JsonObject>> pushes = new HashMap<>();
    /**
     * Both counters continue after the largest loaded id; e.g. loaded customers 1 and 7 make the
     * next customer 8.
     */
    private int nextCustomerId = 1, nextAddressId = 1;

    Accounts(BackendServer server) {
        this.server = server;
        this.data = server.data;
        // Each loaded address needs a "fields" object, since its keys are read without a null
        // check.
        for (JsonObject c : Json.objects(data.root, "customers")) {
            Customer cu = new Customer();
            cu.id = Json.integer(c, "id");
            cu.uuid = Json.str(c, "uuid");
            cu.firstName = Json.str(c, "first_name");
            cu.lastName = Json.str(c, "last_name");
            cu.email = Json.str(c, "email");
            cu.dialCode = Json.str(c, "phone_code");
            cu.phone = Json.str(c, "phone");
            cu.country = Json.str(c, "country");
            cu.language = Json.str(c, "language");
            // A customer without a wallet object starts with no balances.
            JsonObject w = c.getAsJsonObject("wallet");
            if (w != null) for (String cur : w.keySet()) cu.wallet.put(cur, w.get(cur).getAsDouble());
            for (JsonObject a : Json.objects(c, "addresses")) {
                Address ad = new Address();
                ad.id = Json.integer(a, "id");
                ad.type = Json.str(a, "type");
                ad.name = Json.str(a, "name");
                ad.lat = Json.str(a, "lat");
                ad.lng = Json.str(a, "lng");
                ad.country = Json.str(a, "country");
                JsonObject f = a.getAsJsonObject("fields");
                for (String k : f.keySet()) ad.fields.put(k, f.get(k).getAsString());
                cu.addresses.add(ad);
                // One address counter serves all customers, so a new address id is above every
                // loaded one.
                nextAddressId = Math.max(nextAddressId, ad.id + 1);
            }
            customers.add(cu);
            nextCustomerId = Math.max(nextCustomerId, cu.id + 1);
        }
    }

    /**
     * Token expiry, code expiry, the hourly limit and booking dates all read this clock.
     */
    private Instant now() { return server.clock.instant(); }

    /**
     * 24 random bytes in URL-safe Base64 without padding give 32 characters after the prefix that
     * names the kind (g-, t-, a-, r-).
     */
    private String newToken(String prefix) {
        byte[] b = new byte[24];
        random.nextBytes(b);
        return prefix + Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    /** The token in an authorization header. No header is an anonymous guest; an unknown or expired token is 401. */
    Token authenticate(String header) {
        // A missing or blank header gets a new guest token with no customer and no expiry, which
        // is not stored in tokens.
        if (header == null || header.isBlank()) return new Token("", "guest", null, null, null);
        String t = header.trim();
        // "Bearer " is matched case-insensitively; without it the whole trimmed header is looked
        // up as the token.
        if (t.regionMatches(true, 0, "Bearer ", 0, 7)) t = t.substring(7).trim();
        Token tok = tokens.get(t);
        // Refresh tokens are refused here, so they only work at auth/token; a token stops working
        // at its exact expiry instant, because isBefore is false there.
        if (tok == null || tok.kind.equals("refresh") || (tok.expires != null && !now().isBefore(tok.expires)))
            throw new Fail(401, "Your session has expired");
        return tok;
    }

    private Token issue(String prefix, String kind, Customer c, String phone, Duration ttl) {
        // A null ttl stores a token that never expires, as guest tokens are issued.
        Token t = new Token(newToken(prefix), kind, c, phone, ttl == null ? null : now().plus(ttl));
        tokens.put(t.value, t);
        return t;
    }

    private JsonObject signIn(Customer c) {
        // Each sign-in adds a new access and refresh pair; earlier pairs of the customer stay
        // usable until they expire or are logged out.
        Token access = issue("a-", "access", c, null, Duration.ofSeconds(data.ruleInt("access_token_ttl_seconds")));
        Token refresh = issue("r-", "refresh", c, null, Duration.ofDays(data.ruleInt("refresh_token_ttl_days")));
        return Json.obj("access_token", access.value, "refresh_token", refresh.value, "firebase_token", chatToken(c), "user", user(c));
    }

    /** A custom token for the chat database in a JWT's form, whose "uid" claim is "customer_<id>". */
    private String chatToken(Customer c) {
        // The header {"alg":"none"}, the claims and a random third part, each in URL-safe Base64
        // without padding, are joined by dots; e.g. customer 5 gets the claims
        // {"uid":"customer_5"}.
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String claims = Json.obj("uid", "customer_" + c.id).toString();
        return b64.encodeToString("{\"alg\":\"none\"}".getBytes()) + "." + b64.encodeToString(claims.getBytes()) + "." + newToken("");
    }

    /** The data of the pushes sent to a device token, oldest first. */
    List<JsonObject> pushesTo(String deviceToken) {
        // Returns a copy, so later pushes don't change a list already handed out; an unknown
        // device token gives an empty list.
        return List.copyOf(pushes.getOrDefault(deviceToken, List.of()));
    }

    /** The device token last reported under a guest's access token; null if none or unknown. */
    String guestDeviceToken(String accessToken) {
        Token t = tokens.get(accessToken);
        return t == null ? null : t.deviceToken;
    }

    Customer byPhone(String fullPhone) {
        // The first customer whose dial code plus number equals fullPhone; null when none does.
        return customers.stream().filter(c -> c.fullPhone().equals(fullPhone)).findFirst().orElse(null);
    }

    String lastOtp(String phone) {
        // Only digits and "+" are kept, so "+965 5555-1234" becomes "+96555551234". An exact key
        // wins; otherwise the first stored phone in map order that ends with these digits is used,
        // so a number given without its dial code still matches.
        String digits = phone.replaceAll("[^0-9+]", "");
        if (lastOtp.containsKey(digits)) return lastOtp.get(digits);
        for (Map.Entry<String, String> e : lastOtp.entrySet()) if (e.getKey().endsWith(digits)) return e.getValue();
        return null;
    }

    /** UserDto. */
    JsonObject user(Customer c) {
        // country_name is null when data.country gives no country; fresh_chat_data stays null
        // until profile/fresh-chat-data stores a restore id.
        JsonObject country = data.country(c.country);
        return Json.obj("id", c.id, "first_name", c.firstName, "last_name", c.lastName, "email", c.email, "phone_number", c.phone,
                "country_code", c.dialCode, "country_name", country == null ? null : Json.str(country, "name"), "uuid", c.uuid,
                "fresh_chat_data", c.restoreId == null ? null : Json.obj("restore_id", c.restoreId));
    }

    /**
     * Each handler is registered with its method, path pattern and a flag that is true only for
     * guest-token, auth/token and fcm/send; patterns with a (\d+) group read that id through
     * r.gInt(1).
     */
    void routes() {
        server.on("POST", "v2/customer/auth/guest-token", true, r -> {
            JsonObject b = r.jsonOrEmpty();
            Token t = issue("g-", "guest", null, null, null);
            // The device token sent with the guest request stays on the token, where
            // guestDeviceToken finds it later.
            t.deviceToken = Json.str(b, "device_token");
            return Res.json(200, Json.obj("access_token", t.value));
        });
        server.on("POST", "v2/customer/auth/token", true, r -> {
            Token t = tokens.get(Json.need(r.json(), "refresh_token"));
            // Only an unexpired refresh token is exchanged, and the reply returns that same
            // refresh token, so refreshing never extends its lifetime.
            if (t == null || !t.kind.equals("refresh") || !now().isBefore(t.expires)) throw new Fail(401, "Your session has expired");
            Token access = issue("a-", "access", t.customer, null, Duration.ofSeconds(data.ruleInt("access_token_ttl_seconds")));
            return Res.json(200, Json.obj("access_token", access.value, "refresh_token", t.value));
        });
        server.on("POST", "v2/customer/auth/otp/request", false, this::requestOtp);
        server.on("POST", "v2/customer/auth/otp/verify", false, this::verifyOtp);
        server.on("POST", "v2/customer/auth/register", false, this::register);
        server.on("POST", "v2/customer/auth/logout", false, r -> {
            Token t = r.who;
            // The presented token is removed; signing out with an access token also removes every
            // refresh token of that customer, so the session can't be renewed, while the
            // customer's other access tokens last until they expire.
            tokens.remove(t.value);
            if (t.customer != null && t.kind.equals("access")) tokens.values().removeIf(x -> x.kind.equals("refresh") && x.customer == t.customer);
            return Res.empty();
        });
        server.on("GET", "v2/customer/profile", false, r -> Res.json(200, user(r.customer())));
        server.on("PUT", "v2/customer/profile", false, this::editProfile);
        server.on("POST", "v2/customer/profile/fresh-chat-data", false, r -> {
            Customer c = r.customer();
            JsonObject b = r.json();
            // restore_id is used when present; otherwise id is required, so a body with neither
            // fails.
            c.restoreId = Json.str(b, "restore_id") != null ? Json.need(b, "restore_id") : Json.need(b, "id");
            return Res.json(200, user(c));
        });
        server.on("GET", "v2/customer/firebase/token", false, r -> {
            return Res.json(200, Json.obj("firebase_token", chatToken(r.customer())));
        });
        server.on("PUT", "v2/customer/profile/device-token", false, r -> {
            JsonObject b = r.json();
            String token = Json.need(b, "token");
            // A signed-in customer collects each reported token in its set; any other caller's
            // token keeps only the last one reported.
            Customer c = r.customerOrNull();
            if (c != null) c.deviceTokens.add(token);
            else r.who.deviceToken = token;
            return Res.json(200, Json.obj("token", token));
        });
        // The push service's send call, as the chat makes it: a message for one device token.
        // The push service's send call, as the chat makes it: the data is queued for the device token.
        server.on("POST", "fcm/send", true, r -> {
            JsonObject b = r.json();
            // A missing or non-object data becomes an empty object, which is still queued under
            // the required "to" device token.
            JsonObject data = b.has("data") && b.get("data").isJsonObject() ? b.getAsJsonObject("data") : new JsonObject();
            pushes.computeIfAbsent(Json.need(b, "to"), k -> new ArrayList<>()).add(data);
            return Res.json(200, Json.obj("success", 1, "failure", 0));
        });
        server.on("GET", "v2/customer/address", false, r -> {
            Customer c = r.customerOrNull();
            List<JsonObject> out = new ArrayList<>();
            // Without a customer the listing is empty instead of an error; Res.page then gets the
            // page and per_page query values.
            if (c != null) for (Address a : c.addresses) out.add(address(c, a));
            return Res.page(out, r.qInt("page"), r.qInt("per_page"));
        });
        server.on("POST", "v2/customer/address", false, r -> {
            Customer c = r.customer();
            // The body is validated before an id is taken, so a rejected body uses up no id.
            Address a = readAddress(r.json(), new Address());
            a.id = nextAddressId++;
            c.addresses.add(a);
            return Res.json(201, address(c, a));
        });
        server.on("PUT", "v2/customer/address/(\\d+)", false, r -> {
            Customer c = r.customer();
            Address a = ownAddress(c, r.gInt(1));
            // The edit is read into a fresh address, so a rejected body leaves the stored one
            // untouched; only the id and identity of the old address remain.
            Address edited = readAddress(r.json(), new Address());
            a.type = edited.type; a.name = edited.name; a.lat = edited.lat; a.lng = edited.lng; a.country = edited.country; a.fields = edited.fields;
            return Res.json(200, address(c, a));
        });
        server.on("DELETE", "v2/customer/address/(\\d+)", false, r -> {
            Customer c = r.customer();
            // ownAddress fails with 404 before anything is removed when the id is not this
            // customer's.
            c.addresses.remove(ownAddress(c, r.gInt(1)));
            return Res.empty();
        });
        server.on("GET", "v2/customer/favourites", false, r -> {
            Customer c = r.customerOrNull();
            List<JsonObject> out = new ArrayList<>();
            // Inserting at index 0 reverses insertion order, so the store added last is listed
            // first.
            if (c != null) for (Integer id : c.favourites) out.add(0, favourite(data.store(id), r.lang()));
            return Res.page(out, r.qInt("page"), r.qInt("per_page"));
        });
        server.on("POST", "v2/customer/favourites", false, r -> {
            Customer c = r.customer();
            Integer id = Json.integer(r.json(), "store_id");
            if (id == null) throw new Fail(422, "The store id field is required");
            JsonObject store = data.store(id);
            // The store is looked up before its id is added; the set ignores a store already
            // present, which keeps its original place.
            c.favourites.add(id);
            return Res.json(201, favourite(store, r.lang()));
        });
        server.on("DELETE", "v2/customer/favourites/(\\d+)", false, r -> {
            Customer c = r.customer();
            // Set.remove is false for a store not in the set, and that becomes 404.
            if (!c.favourites.remove(r.gInt(1))) throw new Fail(404, "This store is not in your favourites");
            return Res.empty();
        });
        server.on("GET", "v2/customer/wallet", false, this::wallet);
    }

    // ---- one-time codes, sign-in, sign-up ----------------------------------------------------------

    /** The interceptor signs "METHOD:/path:timestamp" with HMAC-SHA256; a signature that is sent must match. */
    private void checkSignature(Req r) {
        // A request without a Signature header passes unchecked. With one, the MAC covers e.g.
        // "POST:/v2/customer/auth/otp/request:<timestamp>", with r.path joined after ":/"; a
        // missing X-Timestamp is signed as "null".
        String sig = r.header("Signature"), ts = r.header("X-Timestamp");
        if (sig == null) return;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(data.rule("request_signature_secret").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] want = mac.doFinal((r.method + ":/" + r.path + ":" + ts).getBytes(StandardCharsets.UTF_8));
            // MessageDigest.isEqual compares the whole arrays in constant time; a signature that
            // is not valid Base64 throws IllegalArgumentException, caught below as the same 400.
            if (!MessageDigest.isEqual(want, Base64.getDecoder().decode(sig.trim()))) throw new Fail(400, "The request signature is not valid");
        } catch (IllegalArgumentException | java.security.GeneralSecurityException e) {
            throw new Fail(400, "The request signature is not valid");
        }
    }

    private Res requestOtp(Req r) {
        // The signature, phone and channel are checked before the hourly count, so rejected
        // requests don't use up the limit.
        checkSignature(r);
        JsonObject b = r.json();
        String a = Json.need(b, "phone_number").replaceAll("[\\s-]", ""), c = Json.need(b, "country_code").replaceAll("[\\s-]", "");
        // The app sends the dial code under phone_number and the number under country_code; the "+" tells them apart.
        boolean swapped = a.startsWith("+") && !c.startsWith("+");
        // E.g. phone_number "+965" with country_code "55551234" is swapped; if both or neither
        // start with "+", country_code is taken as the dial code.
        String dial = swapped ? a : c, number = swapped ? c : a;
        JsonObject country = data.countryByDialCode(dial);
        if (country == null) throw new Fail(422, "We don't serve the country code " + dial);
        // The dial code is replaced by the country's stored phone_code.
        dial = Json.str(country, "phone_code");
        // One leading zero is dropped, then the rest must be digits of exactly phone_digits
        // length; with 8, "055551234" becomes "55551234" and passes.
        if (number.startsWith("0")) number = number.substring(1);
        if (!number.matches("\\d+") || number.length() != Json.integer(country, "phone_digits"))
            throw new Fail(422, "Enter a valid " + Json.str(country, "name") + " phone number");
        String channel = Json.need(b, "channel").toLowerCase();
        if (!List.of("sms", "whatsapp", "sms_and_whatsapp").contains(channel)) throw new Fail(422, "Unknown channel " + channel);
        String phone = dial + number;
        Instant now = now();
        Deque<Instant> sent = otpRequests.computeIfAbsent(phone, k -> new ArrayDeque<>());
        while (!sent.isEmpty() && !sent.peekFirst().isAfter(now.minus(Duration.ofHours(1)))) sent.pollFirst();
        if (sent.size() >= data.ruleInt("otp_max_per_hour")) {
            // Minutes until the oldest remaining request turns an hour old, at least 1; e.g.
            // oldest at 10:20 and now 10:45 gives 35.
            long minutes = Math.max(1, Duration.between(now, sent.peekFirst().plus(Duration.ofHours(1))).toMinutes());
            throw new Fail(429, "Too many code requests for this number. Try again in " + minutes + " minutes.");
        }
        // Only requests that pass the limit are counted.
        sent.addLast(now);
        // A request still open for the phone (not used, not expired) gets the new code under its id; its earlier code stops working.
        Otp open = otps.values().stream().filter(o -> o.phone.equals(phone) && !o.used[0] && now.isBefore(o.expires)).findFirst().orElse(null);
        int len = data.ruleInt("otp_length");
        String code;
        // Zero-padded to otp_length digits: with 4, a draw of 42 gives "0042"; the loop redraws
        // only while the code equals the open request's old one, so a reused id always gets a
        // different code.
        do code = String.format("%0" + len + "d", random.nextInt((int) Math.pow(10, len)));
        while (open != null && open.code.equals(code));
        // A reused id replaces the stored record, giving a fresh expiry, zero attempts and an
        // unused flag.
        Otp otp = new Otp(open == null ? UUID.randomUUID().toString() : open.id, phone, code, now.plusSeconds(data.ruleInt("otp_ttl_seconds")), new int[1], new boolean[1]);
        otps.put(otp.id, otp);
        lastOtp.put(phone, code);
        BackendServer.LOG.info("one-time code for " + phone + " by " + channel + ": " + code);
        return Res.json(200, Json.obj("id", otp.id));
    }

    private Res verifyOtp(Req r) {
        JsonObject b = r.json();
        Otp otp = otps.get(Json.need(b, "id"));
        String code = Json.need(b, "otp");
        // Checks run in order: unknown id, used or expired, attempts exhausted, then the code;
        // each wrong code counts, so with otp_max_attempts 3 a fourth try fails even when right.
        if (otp == null) throw new Fail(422, "This code request was not found. Request a new code.");
        if (otp.used[0] || !now().isBefore(otp.expires)) throw new Fail(422, "The code has expired. Request a new code.");
        if (otp.attempts[0] >= data.ruleInt("otp_max_attempts")) throw new Fail(422, "Too many wrong codes. Request a new code.");
        if (!otp.code.equals(code.trim())) {
            otp.attempts[0]++;
            throw new Fail(422, "The code is not correct");
        }
        // A code that has been used can't be verified again, even before it expires.
        otp.used[0] = true;
        Customer c = byPhone(otp.phone);
        // A known phone signs in at once; an unknown one gets a temporary token that carries the
        // phone, which register needs.
        if (c != null) {
            noteDevice(c, b);
            return Res.json(200, signIn(c));
        }
        Token temp = issue("t-", "temporary", null, otp.phone, Duration.ofSeconds(data.ruleInt("temporary_token_ttl_seconds")));
        // This firebase_token is a random "fb-" string, not the form chatToken builds.
        return Res.json(200, Json.obj("temporary_access_token", temp.value, "firebase_token", newToken("fb-")));
    }

    private static void noteDevice(Customer c, JsonObject b) {
        // Adds "device:" plus the serial number; no user_device object or no serial adds nothing.
        JsonObject d = b.has("user_device") && b.get("user_device").isJsonObject() ? b.getAsJsonObject("user_device") : null;
        if (d != null && Json.str(d, "serial_number") != null) c.deviceTokens.add("device:" + Json.str(d, "serial_number"));
    }

    private static String checkedEmail(JsonObject b) {
        String email = Json.need(b, "email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(422, "Enter a valid email address");
        return email;
    }

    private void uniqueEmail(String email, Customer self) {
        // Case-insensitive; self is skipped so a customer can keep their own email, and a null
        // self checks every customer.
        for (Customer c : customers) if (c != self && email.equalsIgnoreCase(c.email)) throw new Fail(409, "This email is already used by another account");
    }

    private Res register(Req r) {
        Token t = r.who;
        // Only a temporary token from verifyOtp may register, and it supplies the phone.
        if (!t.kind.equals("temporary")) throw new Fail(403, "Verify your phone number first");
        JsonObject b = r.json();
        String first = Json.need(b, "first_name"), last = Json.need(b, "last_name"), email = checkedEmail(b);
        // Checked again here because another registration may have taken the number after the code
        // was verified.
        if (byPhone(t.phone) != null) throw new Fail(409, "This phone number is already registered");
        uniqueEmail(email, null);
        Customer c = new Customer();
        c.id = nextCustomerId++;
        c.uuid = UUID.randomUUID().toString();
        c.firstName = first;
        c.lastName = last;
        c.email = email;
        // The first country in list order whose phone_code starts the phone; the rest of the phone
        // becomes the number.
        JsonObject country = data.countries().stream().filter(x -> t.phone.startsWith(Json.str(x, "phone_code"))).findFirst().orElseThrow();
        c.dialCode = Json.str(country, "phone_code");
        c.phone = t.phone.substring(c.dialCode.length());
        c.country = Json.str(country, "iso_two_code");
        c.language = Json.str(b, "language") == null ? "en" : Json.str(b, "language");
        String cam = Json.str(b, "cam_store_reg_code");
        // Double quotes are removed and the value trimmed; a blank value is not stored.
        if (cam != null && !cam.isBlank()) c.camStoreRegCode = cam.replace("\"", "").trim();
        noteDevice(c, b);
        customers.add(c);
        // The temporary token is removed so it can register only once.
        tokens.remove(t.value);
        return Res.json(200, signIn(c));
    }

    private Res editProfile(Req r) {
        Customer c = r.customer();
        JsonObject b = r.json();
        // Names and email are required on every edit; language changes only when sent.
        String first = Json.need(b, "first_name"), last = Json.need(b, "last_name"), email = checkedEmail(b);
        uniqueEmail(email, c);
        c.firstName = first;
        c.lastName = last;
        c.email = email;
        if (Json.str(b, "language") != null) c.language = Json.str(b, "language");
        return Res.json(200, user(c));
    }

    // ---- addresses ---------------------------------------------------------------------------------

    private static Address ownAddress(Customer c, int id) {
        // Fails with 404 for an id that is not among this customer's addresses, so no customer
        // reaches another's.
        return c.addresses.stream().filter(a -> a.id == id).findFirst().orElseThrow(() -> new Fail(404, "Address not found"));
    }

    /**
     * The same lookup without the error: null when missing.
     */
    Address address(Customer c, int id) { return c.addresses.stream().filter(a -> a.id == id).findFirst().orElse(null); }

    /** AddAddressDto into an address: the country's types and required fields are checked. */
    private Address readAddress(JsonObject b, Address a) {
        // Fills a and returns it; callers pass a new Address, so its fields start empty.
        JsonObject country = data.country(Json.need(b, "country_iso_code"));
        if (country == null) throw new Fail(422, "We don't deliver in " + Json.str(b, "country_iso_code") + " yet");
        double lat = Json.num(b, "latitude", Double.NaN), lng = Json.num(b, "longitude", Double.NaN);
        // Missing coordinates read as NaN and fail like out-of-range ones; latitude 91 fails, -90
        // passes.
        if (Double.isNaN(lat) || Double.isNaN(lng) || Math.abs(lat) > 90 || Math.abs(lng) > 180) throw new Fail(422, "The location of the address is not valid");
        JsonObject types = data.addressTypesFor(country);
        String type = Json.need(b, "address_type");
        // The type is matched case-insensitively but stored as the country spells it, e.g. "home"
        // becomes "Home" when listed so.
        a.type = types.keySet().stream().filter(type::equalsIgnoreCase).findFirst()
                .orElseThrow(() -> new Fail(422, "The address type must be one of " + String.join(", ", types.keySet())));
        for (JsonObject f : Json.objects(b, "fields")) {
            String k = Json.str(f, "key"), v = Json.str(f, "value");
            // Pairs with a missing key or a blank value are skipped, and a later pair with the
            // same key overwrites an earlier one.
            if (k != null && v != null && !v.isBlank()) a.fields.put(k, v.trim());
        }
        // A required field that is missing, or a value longer than the field's limit, fails with
        // the field's label.
        for (JsonObject f : data.structure(types, a.type, null)) {
            String k = Json.str(f, "key"), v = a.fields.get(k);
            if (Json.bool(f, "required", false) && v == null) throw new Fail(422, Json.str(f, "label") + " is required");
            if (v != null && v.length() > Json.integer(f, "limit")) throw new Fail(422, Json.str(f, "label") + " is too long");
        }
        // Keys the type does not list are dropped after the checks.
        a.fields.keySet().retainAll(Json.strings(types, a.type));
        String name = Json.str(b, "address_name");
        // A missing or blank name falls back to the type.
        a.name = name == null || name.isBlank() ? a.type : name.trim();
        // Coordinates are stored as the text of the parsed doubles, so 29 becomes "29.0".
        a.lat = String.valueOf(lat);
        a.lng = String.valueOf(lng);
        a.country = Json.str(country, "iso_two_code");
        return a;
    }

    /** The address in one line, e.g. "Salmiya, Block 10, Salem Al Mubarak St, Building 12". */
    String describe(Address a) {
        JsonObject labels = data.root.getAsJsonObject("address_fields");
        List<String> parts = new ArrayList<>();
        // Follows the type's listed key order, skips empty fields and field_8, shows field_1,
        // field_3 and field_9 as bare values and puts each other value after its label, joined by
        // ", ".
        for (String k : Json.strings(data.addressTypesFor(data.country(a.country)), a.type)) {
            String v = a.fields.get(k);
            if (v == null || k.equals("field_8")) continue;
            parts.add(List.of("field_1", "field_3", "field_9").contains(k) ? v : Json.str(labels.getAsJsonObject(k), "label") + " " + v);
        }
        return String.join(", ", parts);
    }

    /** AddressDto. */
    JsonObject address(Customer c, Address a) {
        JsonObject country = data.country(a.country);
        return Json.obj("id", a.id, "customer_id", c.id, "address_type", a.type, "address_name", a.name, "address_description", describe(a),
                "lat", a.lat, "lng", a.lng, "country", data.storeCountry(country),
                "fields", Json.array(data.structure(data.addressTypesFor(country), a.type, a.fields)));
    }

    private JsonObject favourite(JsonObject store, String lang) {
        return Json.obj("id", Json.integer(store, "id"), "store", data.storeCard(store, lang));
    }

    // ---- wallet ------------------------------------------------------------------------------------

    JsonObject currencyCountry(String currency) {
        // The first country whose currency_code matches case-insensitively; no match is 422.
        return data.countries().stream().filter(x -> Json.str(x, "currency_code").equalsIgnoreCase(currency)).findFirst()
                .orElseThrow(() -> new Fail(422, "Unknown currency " + currency));
    }

    private Res wallet(Req r) {
        Customer c = r.customer();
        String cur = r.q("currency");
        if (cur == null) throw new Fail(422, "The currency is required");
        JsonObject country = currencyCountry(cur);
        // The wallet must be enabled for the currency's country, else 403.
        if (!Json.bool(country, "wallet_enabled", false)) throw new Fail(403, "The wallet is not available in " + Json.str(country, "name"));
        String code = Json.str(country, "currency_code");
        List<JsonObject> history = new ArrayList<>();
        for (Txn t : c.history) {
            if (!t.currency.equals(code)) continue;
            // The sign, then the formatted amount with its first code-length-plus-one characters
            // cut; if ShopData.money gives "KWD 1.500" for 1.5, a debit reads "-1.500".
            String amount = (t.amount < 0 ? "-" : "+") + ShopData.money(country, Math.abs(t.amount)).substring(code.length() + 1);
            // add(0) lists the newest first, and only bookings in this currency appear.
            history.add(0, Json.obj("message", t.message, "date", iso(t.date), "amount", amount, "user_name", c.name(),
                    "transaction_type", t.type, "order_id", t.orderId));
        }
        return Res.json(200, Json.obj("balance", balance(c, code), "history", Json.array(history)));
    }

    /**
     * A currency never booked has a balance of 0.
     */
    static double balance(Customer c, String currency) { return c.wallet.getOrDefault(currency, 0.0); }

    /** Adds a signed amount to the wallet and its history. */
    void book(Customer c, JsonObject country, double amount, String message, Integer orderId) {
        String cur = Json.str(country, "currency_code");
        // The new balance and the stored amount are both rounded by the country's rule; the sign
        // picks debit or credit, with zero counted as credit.
        c.wallet.put(cur, ShopData.round(country, balance(c, cur) + amount));
        c.history.add(new Txn(message, now(), cur, ShopData.round(country, amount), amount < 0 ? "debit" : "credit", orderId));
    }

    /**
     * Drops fractions of a second, so an instant at 30.789 seconds prints ending in ":30Z".
     */
    static String iso(Instant t) { return t.truncatedTo(ChronoUnit.SECONDS).toString(); }
}
