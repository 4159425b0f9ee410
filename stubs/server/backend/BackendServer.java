/*
 * Every request enters handle, which answers /images/ paths with a generated PNG and otherwise
 * merges query and body into one form, logs it and hands the endpoint name to route; an ApiError
 * becomes the error envelope, any other runtime failure a bare 500. checkToken accepts only tokens
 * that register has put into tokenDevices. receipt finds the device's channel rating through that
 * map and stores a gift end by token, which version and solve read against the injected Clock.
 * start must run before any reply, since origin, used in the base URL, share URLs and image links,
 * is set there.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Clock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in for the app's own backend, which cannot be reached from here: a small working server
 * on the JDK's HTTP server that serves every endpoint of the app's EndpointInterface under
 * /v2.0.0/, from the data file backend-data.json beside this file, and serves the images that
 * the data names as plain placeholder PNGs under /images/.
 *
 * It keeps its state in memory: a token per registered device, the subscriptions it granted,
 * each device's test ratings, channel ratings, attribution and feedback. Replies use the app's
 * envelope: "status" is "success" or "error", and an error carries "meta" with error_message,
 * error_code and http_status_code.
 *
 * Start it alone with: mvn -q test-compile exec:java (see README.md).
 */
public class BackendServer {

    public static final String DATA_FILE = "stubs/server/backend/backend-data.json";
    static final int SUBSCRIPTION_EXPIRED = -40502;
    private static final String API = "/v2.0.0/";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final Clock clock;
    private HttpServer server;
    private String origin;

    private final Map<String, String> deviceTokens = new ConcurrentHashMap<>();
    private final Map<String, String> tokenDevices = new ConcurrentHashMap<>();
    private final Map<String, Long> subscriptionEnds = new ConcurrentHashMap<>();
    private final Map<String, Integer> channelRatings = new ConcurrentHashMap<>();
    private final Set<String> deepLinkedDevices = ConcurrentHashMap.newKeySet();
    private final Map<String, Map<String, Integer>> testRatings = new ConcurrentHashMap<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private final List<String> requestLog = new CopyOnWriteArrayList<>();

    public BackendServer(JsonObject data, Clock clock) {
        this.data = data;
        this.clock = clock;
    }

    public static JsonObject loadData(String path) throws IOException {
        return new JsonParser().parse(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer backend = new BackendServer(loadData(DATA_FILE), Clock.systemUTC());
        backend.start(port);
        System.out.println("Backend listening at " + backend.getBaseUrl());
    }

    /** Listens on the loopback address; port 0 takes a free one. */
    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        origin = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public String getBaseUrl() {
        return origin + API;
    }

    public List<Map<String, String>> getFeedback() {
        return feedback;
    }

    /** The endpoints called so far, in order, each with its form fields. */
    public List<String> getRequestLog() {
        return requestLog;
    }

    private static final class ApiError extends Exception {
        final int httpStatus;
        final int code;

        ApiError(int httpStatus, int code, String message) {
            super(message);
            this.httpStatus = httpStatus;
            this.code = code;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/images/")) {
                send(exchange, 200, "image/png", placeholderPng(path));
                return;
            }
            if (!path.startsWith(API)) {
                throw new ApiError(404, 404, "Unknown path " + path);
            }
            Map<String, String> form = parseForm(exchange);
            requestLog.add(path.substring(API.length()) + " " + form);
            JsonObject reply = route(path.substring(API.length()), exchange.getRequestMethod(), form);
            reply.addProperty("status", "success");
            sendJson(exchange, 200, reply);
        } catch (ApiError e) {
            JsonObject meta = new JsonObject();
            meta.addProperty("error_message", e.getMessage());
            meta.addProperty("error_code", e.code);
            meta.addProperty("http_status_code", e.httpStatus);
            JsonObject reply = new JsonObject();
            reply.addProperty("status", "error");
            reply.add("meta", meta);
            sendJson(exchange, e.httpStatus, reply);
        } catch (RuntimeException e) {
            JsonObject reply = new JsonObject();
            reply.addProperty("status", "error");
            sendJson(exchange, 500, reply);
        }
    }

    private JsonObject route(String endpoint, String method, Map<String, String> form) throws ApiError {
        if (endpoint.startsWith("test/")) {
            return test(endpoint.substring("test/".length()), form);
        }
        switch (endpoint) {
            case "get-pre-settings":
                return preSettings(form);
            case "register":
                return register(form);
            case "version":
                return version(form);
            case "localization":
                return localization(form);
            case "deeplink":
                return deeplink(form);
            case "get-packages":
                checkToken(form);
                return withArray("products", data.getAsJsonArray("products"));
            case "receipt":
                return receipt(form);
            case "get-categories":
                return withArray("categories", data.getAsJsonArray("categories"));
            case "get-tests":
                return testList(form);
            case "search-tests":
                return search(form);
            case "get-promoted-test":
                checkToken(form);
                return withObject("test", fullTest(findTest(data.get("promoted_test_id").getAsString())));
            case "solve-test":
                return solve(form);
            case "test-ratings/get":
                return testRatings(form);
            case "test-ratings/rate":
                return rateTest(form);
            case "channel-ratings/get":
                return channelRatingTexts(form);
            case "channel-ratings/rate":
                return rateChannel(form);
            case "feedback":
                return feedback(form);
            case "notification":
                return notifications(form);
            default:
                throw new ApiError(404, 404, "Unknown endpoint " + endpoint);
        }
    }

    // --- start-up ---------------------------------------------------------------------------

    private JsonObject preSettings(Map<String, String> form) throws ApiError {
        if (form.containsKey("token")) {
            checkToken(form);
        }
        return data.getAsJsonObject("pre_settings").deepCopy();
    }

    /** A device keeps the token it was first given. */
    private JsonObject register(Map<String, String> form) throws ApiError {
        String deviceId = required(form, "device_id");
        required(form, "os");
        required(form, "app_version");
        String token = deviceTokens.computeIfAbsent(deviceId, id -> UUID.randomUUID().toString().replace("-", ""));
        tokenDevices.put(token, deviceId);
        JsonObject reply = versionFields(form.get("app_version"), token);
        reply.addProperty("token", token);
        return reply;
    }

    private JsonObject version(Map<String, String> form) throws ApiError {
        String token = checkToken(form);
        String deviceId = tokenDevices.get(token);
        if (form.containsKey("deep_link")) {
            deepLinkedDevices.add(deviceId);
        }
        JsonObject reply = versionFields(required(form, "app_version"), token);
        reply.addProperty("token", token);
        reply.addProperty("is_deep_link", deepLinkedDevices.contains(deviceId) ? 1 : 0);
        reply.addProperty("promoted_test_id", data.get("promoted_test_id").getAsInt());
        reply.addProperty("subs_message", data.get("subs_message").getAsString());
        reply.addProperty("has_gift_subscription", subscriptionEnds.containsKey(token));
        reply.add("landing_options", data.get("landing_options"));
        reply.add("product", data.getAsJsonArray("products").get(0));
        if (data.has("ads")) {
            reply.add("ads", data.get("ads"));
        }
        return reply;
    }

    private JsonObject versionFields(String appVersion, String token) {
        JsonObject reply = new JsonObject();
        boolean force = compareVersions(appVersion, data.get("min_version").getAsString()) < 0;
        boolean update = compareVersions(appVersion, data.get("current_version").getAsString()) < 0;
        reply.addProperty("force_update", force ? 1 : 0);
        reply.addProperty("has_update", update ? 1 : 0);
        reply.addProperty("maintenance_mode", 0);
        reply.addProperty("user_message", update ? data.get("update_message").getAsString() : "");
        reply.addProperty("is_subscribed", subscriptionState(token));
        Long end = subscriptionEnds.get(token);
        reply.addProperty("subscription_end_date", end == null ? "" : String.valueOf(end));
        return reply;
    }

    /** "1" subscribed, "-1" was subscribed and has expired, "0" never subscribed. */
    private String subscriptionState(String token) {
        Long end = subscriptionEnds.get(token);
        if (end == null) {
            return "0";
        }
        return clock.millis() < end ? "1" : "-1";
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parseIntOr(x[i], 0) : 0;
            int q = i < y.length ? parseIntOr(y[i], 0) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    /** The whole map every time, in the requested language (this data holds one text set). */
    private JsonObject localization(Map<String, String> form) throws ApiError {
        checkToken(form);
        String lang = required(form, "lang");
        JsonObject localization = data.getAsJsonObject("localization");
        JsonObject reply = new JsonObject();
        reply.addProperty("version", localization.get("version").getAsString());
        reply.addProperty("language", lang);
        reply.add("localization", localization.get("strings"));
        return reply;
    }

    /**
     * Records the attribution. A campaign deep link may carry another offer, so the app is asked
     * to fetch the packages again; a link ending in /test/{id} names its test.
     */
    private JsonObject deeplink(Map<String, String> form) throws ApiError {
        String token = checkToken(form);
        required(form, "device_id");
        JsonObject reply = new JsonObject();
        String link = form.get("deep_link");
        reply.addProperty("request_packages_again", link != null);
        if (link != null) {
            deepLinkedDevices.add(tokenDevices.get(token));
            Matcher matcher = Pattern.compile("/test/(\\d+)").matcher(link);
            if (matcher.find()) {
                reply.addProperty("test_id", matcher.group(1));
            }
        }
        return reply;
    }

    /**
     * gift=0 stands for the store's receipt check, which cannot be made here: it answers unpaid.
     * gift=1 is the reward for rating the app, granted only to a device that sent a channel
     * rating.
     */
    private JsonObject receipt(Map<String, String> form) throws ApiError {
        String token = checkToken(form);
        required(form, "os");
        int gift = parseIntOr(required(form, "gift"), -1);
        JsonObject reply = new JsonObject();
        if (gift == 1 && channelRatings.containsKey(tokenDevices.get(token))) {
            subscriptionEnds.put(token, clock.millis() + data.get("gift_subscription_days").getAsLong() * DAY_MILLIS);
        } else if (gift != 0 && gift != 1) {
            throw new ApiError(400, 400, "gift must be 0 or 1");
        }
        reply.addProperty("is_subscribed", "1".equals(subscriptionState(token)) && gift == 1 ? 1 : 0);
        return reply;
    }

    // --- tests ------------------------------------------------------------------------------

    private JsonObject testList(Map<String, String> form) throws ApiError {
        checkToken(form);
        int perPage = parseIntOr(required(form, "items_per_page"), 0);
        int page = parseIntOr(required(form, "page"), 0);
        if (perPage <= 0 || page <= 0) {
            throw new ApiError(400, 400, "items_per_page and page must be positive");
        }
        String category = form.get("category_id");
        String related = form.get("related_test_id");
        String ignored = form.get("ignored_ids");
        JsonObject relatedTest = related == null || "0".equals(related) ? null : findTest(related);
        List<JsonObject> matches = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("tests")) {
            JsonObject test = element.getAsJsonObject();
            String id = test.get("id").getAsString();
            String testCategory = test.get("category_id").getAsString();
            if (id.equals(ignored) || id.equals(data.get("aging_test_id").getAsString())
                    || (category != null && !category.equals(testCategory))
                    || (relatedTest != null && (id.equals(related)
                    || !testCategory.equals(relatedTest.get("category_id").getAsString())))) {
                continue;
            }
            matches.add(test);
        }
        return page(matches, page, perPage);
    }

    /** Matches the keyword in titles and tags, within a category unless category_id is 0. */
    private JsonObject search(Map<String, String> form) throws ApiError {
        checkToken(form);
        String keyword = required(form, "search_keyword").toLowerCase(Locale.ROOT);
        String category = required(form, "category_id");
        List<JsonObject> matches = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("tests")) {
            JsonObject test = element.getAsJsonObject();
            boolean inCategory = "0".equals(category) || category.equals(test.get("category_id").getAsString());
            String text = (test.get("title").getAsString() + " " + test.get("tags").getAsString()).toLowerCase(Locale.ROOT);
            if (inCategory && text.contains(keyword)) {
                matches.add(test);
            }
        }
        return page(matches, 1, Math.max(matches.size(), 1));
    }

    private JsonObject page(List<JsonObject> tests, int page, int perPage) {
        int offset = (page - 1) * perPage;
        JsonArray list = new JsonArray();
        for (int i = offset; i < Math.min(tests.size(), offset + perPage); i++) {
            list.add(listItem(tests.get(i)));
        }
        JsonObject pagination = new JsonObject();
        pagination.addProperty("total_records", tests.size());
        pagination.addProperty("offset", offset);
        pagination.addProperty("rows_per_page", perPage);
        pagination.addProperty("page", page);
        JsonObject reply = new JsonObject();
        reply.add("pagination", pagination);
        reply.add("test_list", list);
        return reply;
    }

    private JsonObject listItem(JsonObject test) {
        JsonObject item = fullTest(test);
        item.remove("questions");
        return item;
    }

    /** What the app sees of a test: everything but the result bands and the category. */
    private JsonObject fullTest(JsonObject test) {
        JsonObject copy = test.deepCopy();
        copy.remove("results");
        copy.remove("category_id");
        return copy;
    }

    private JsonObject test(String id, Map<String, String> form) throws ApiError {
        checkToken(form);
        return withObject("test", fullTest(findTest(id)));
    }

    private JsonObject findTest(String id) throws ApiError {
        for (JsonElement element : data.getAsJsonArray("tests")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        throw new ApiError(404, 404, "Test " + id + " not found");
    }

    /**
     * The score is the number of answers that pick a correct option (a timed-out "-1" picks
     * none); the result is the band with the highest min_score the score reaches. A test answered
     * with a Facebook access token gets the band that the token picks.
     */
    private JsonObject solve(Map<String, String> form) throws ApiError {
        String token = checkToken(form);
        JsonObject test = findTest(required(form, "test_id"));
        if ("-1".equals(subscriptionState(token))) {
            throw new ApiError(403, SUBSCRIPTION_EXPIRED, "Your subscription has expired.");
        }
        JsonArray bands = test.getAsJsonArray("results");
        JsonObject band;
        String accessToken = form.get("user_access_token");
        if (accessToken != null) {
            band = bands.get(Math.floorMod(accessToken.hashCode(), bands.size())).getAsJsonObject();
        } else {
            JsonObject answers = parseAnswers(required(form, "multiple_answers"));
            int score = 0;
            for (JsonElement question : test.getAsJsonArray("questions")) {
                JsonElement answer = answers.get(question.getAsJsonObject().get("id").getAsString());
                for (JsonElement option : question.getAsJsonObject().getAsJsonArray("options")) {
                    JsonObject o = option.getAsJsonObject();
                    if (answer != null && o.get("id").getAsString().equals(answer.getAsString())) {
                        score += o.get("is_correct").getAsInt();
                    }
                }
            }
            band = bands.get(0).getAsJsonObject();
            for (JsonElement candidate : bands) {
                if (candidate.getAsJsonObject().get("min_score").getAsInt() <= score) {
                    band = candidate.getAsJsonObject();
                }
            }
        }
        String resultId = UUID.randomUUID().toString().replace("-", "");
        JsonObject result = new JsonObject();
        result.addProperty("id", resultId);
        result.addProperty("test_id", test.get("id").getAsString());
        result.addProperty("create_date", String.valueOf(clock.millis()));
        result.addProperty("result_type", "text");
        result.addProperty("is_rating_show", 1);
        result.addProperty("result_text", band.get("text").getAsString());
        result.addProperty("result_image", band.get("image").getAsString());
        result.addProperty("is_owner", 1);
        result.addProperty("share_text", test.get("title").getAsString());
        result.addProperty("share_url", origin + "/share/" + resultId);
        return withObject("result", result);
    }

    private JsonObject parseAnswers(String json) throws ApiError {
        try {
            return new JsonParser().parse(json).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError(400, 400, "multiple_answers is not a JSON object");
        }
    }

    // --- ratings, feedback, notifications -------------------------------------------------------

    private JsonObject testRatings(Map<String, String> form) throws ApiError {
        String deviceId = required(form, "device_id");
        String testId = findTest(required(form, "test_id")).get("id").getAsString();
        Map<String, Integer> ratings = testRatings.getOrDefault(testId, new HashMap<>());
        int[] counts = new int[7];
        for (int rating : ratings.values()) {
            counts[rating - 1]++;
        }
        JsonArray stats = new JsonArray();
        for (int i = 0; i < counts.length; i++) {
            JsonObject stat = new JsonObject();
            stat.addProperty("key", i + 1);
            stat.addProperty("count", counts[i]);
            stats.add(stat);
        }
        JsonObject reply = withArray("stats", stats);
        reply.addProperty("user_emoji", ratings.getOrDefault(deviceId, 0));
        return reply;
    }

    /** A device has one rating per test; rating again replaces it. */
    private JsonObject rateTest(Map<String, String> form) throws ApiError {
        checkToken(form);
        String deviceId = required(form, "device_id");
        String testId = findTest(required(form, "test_id")).get("id").getAsString();
        int rating = parseIntOr(required(form, "rating"), 0);
        if (rating < 1 || rating > 7) {
            throw new ApiError(400, 400, "rating must be 1 to 7");
        }
        testRatings.computeIfAbsent(testId, id -> new ConcurrentHashMap<>()).put(deviceId, rating);
        return new JsonObject();
    }

    /** The rating gift is given once: a device that has rated with stars is refused the offer. */
    private JsonObject channelRatingTexts(Map<String, String> form) throws ApiError {
        if (channelRatings.containsKey(required(form, "device_id"))) {
            throw new ApiError(409, 409, "This device has already rated the app");
        }
        JsonObject reply = data.getAsJsonObject("rate_us").deepCopy();
        JsonObject meta = new JsonObject();
        meta.addProperty("http_status_code", 200);
        reply.add("meta", meta);
        return reply;
    }

    /** rate_status is 0 (refused) to 50 (five stars times ten). */
    private JsonObject rateChannel(Map<String, String> form) throws ApiError {
        String deviceId = required(form, "device_id");
        int rateStatus = parseIntOr(required(form, "rate_status"), -1);
        if (rateStatus < 0 || rateStatus > 50) {
            throw new ApiError(400, 400, "rate_status must be 0 to 50");
        }
        if (rateStatus > 0) {
            channelRatings.put(deviceId, rateStatus);
        }
        return new JsonObject();
    }

    private JsonObject feedback(Map<String, String> form) throws ApiError {
        checkToken(form);
        String email = required(form, "email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new ApiError(400, 400, "Invalid email address");
        }
        Map<String, String> entry = new HashMap<>();
        entry.put("name", required(form, "name"));
        entry.put("email", email);
        entry.put("message", required(form, "message"));
        synchronized (feedback) {
            feedback.add(entry);
        }
        return new JsonObject();
    }

    private JsonObject notifications(Map<String, String> form) throws ApiError {
        checkToken(form);
        int count = parseIntOr(required(form, "count"), 0);
        JsonArray all = data.getAsJsonArray("notifications");
        JsonArray list = new JsonArray();
        for (int i = 0; i < Math.min(count, all.size()); i++) {
            list.add(all.get(i));
        }
        // A device with nothing to read gets no list at all.
        return list.size() == 0 ? new JsonObject() : withArray("notification_list", list);
    }

    // --- plumbing -----------------------------------------------------------------------------

    private String checkToken(Map<String, String> form) throws ApiError {
        String token = form.get("token");
        if (token == null) {
            throw new ApiError(401, 401, "Missing token");
        }
        if (!tokenDevices.containsKey(token)) {
            throw new ApiError(401, 401, "Invalid token");
        }
        return token;
    }

    private static String required(Map<String, String> form, String name) throws ApiError {
        String value = form.get(name);
        if (value == null || value.trim().isEmpty()) {
            throw new ApiError(400, 400, "Missing field " + name);
        }
        return value;
    }

    private static int parseIntOr(String value, int fallback) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static JsonObject withArray(String name, JsonArray array) {
        JsonObject reply = new JsonObject();
        reply.add(name, array.deepCopy());
        return reply;
    }

    private static JsonObject withObject(String name, JsonObject object) {
        JsonObject reply = new JsonObject();
        reply.add(name, object);
        return reply;
    }

    /** Form fields of a POST body and the query string, URL-decoded. */
    private static Map<String, String> parseForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), "UTF-8");
            form.put(key, value);
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Image paths in the data are relative to this server. */
    private void sendJson(HttpExchange exchange, int status, JsonObject reply) throws IOException {
        String json = gson.toJson(reply).replace("\"/images/", "\"" + origin + "/images/");
        send(exchange, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A 64x64 PNG of one solid colour that the image's name picks. */
    private static byte[] placeholderPng(String name) throws IOException {
        int size = 64;
        int colour = name.hashCode();
        byte[] raw = new byte[size * (size * 3 + 1)];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int at = y * (size * 3 + 1) + 1 + x * 3;
                raw[at] = (byte) (colour >> 16);
                raw[at + 1] = (byte) (colour >> 8);
                raw[at + 2] = (byte) colour;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) {
            idat.write(buffer, 0, deflater.deflate(buffer));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        header.write(new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        chunk(png, "IHDR", header.toByteArray());
        chunk(png, "IDAT", idat.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, body.length);
        out.write(typeBytes);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(body);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }
}
