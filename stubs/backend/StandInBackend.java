/*
 * STAND-IN, not the app's code: a small replacement for the app's backend API server, which can't
 * be reached here. It serves the endpoints that the app's Retrofit interfaces name (app/api/*.kt)
 * on loopback, on an ephemeral port, and computes every answer from the request and the data set
 * beside it (backend-data.json: columns, articles, authors, keywords, app config). Feedback threads are kept
 * in memory as they are posted. Replies use the envelope ApiResponseInfo reads:
 * {code, message, data, timestamp, errors, extraData}.
 *
 * Start: StandInBackend.start() (tests), or `java ... backend.StandInBackend` (prints the base URL).
 * The app is pointed at it with the system property "app.api.baseUrl" (HttpApiManagerConfig).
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
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public final class StandInBackend {
    public static final int PAGE_SIZE = 8;
    /** Requests whose path contains this segment get an HTTP 500 (to exercise error paths). */
    public static final String FAIL_SEGMENT = "__fail500__";
    /** Request bodies above this size are refused with HTTP 413, as a web server's upload limit does. */
    public static final int MAX_BODY_BYTES = 2 * 1024 * 1024;

    private final HttpServer server;
    private final JsonObject data;
    private final List<JsonObject> articles = new ArrayList<>();
    private final List<JsonObject> feedbacks = new CopyOnWriteArrayList<>();
    private final List<JsonObject> replies = new CopyOnWriteArrayList<>();
    private final List<JsonObject> trackedEvents = new CopyOnWriteArrayList<>();
    private final AtomicLong ids = new AtomicLong(1000);
    /** Votes cast per poll and user ("pollId|userId" to count), and per answer ("pollId#answerId"). */
    private final Map<String, Integer> pollVotes = new java.util.concurrent.ConcurrentHashMap<>();

    private StandInBackend(JsonObject data) throws IOException {
        this.data = data;
        for (JsonElement e : data.getAsJsonArray("articles")) articles.add(e.getAsJsonObject());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-backend");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
    }

    /** Starts on 127.0.0.1 with an ephemeral port, reading the data set from disk. */
    public static StandInBackend start() throws IOException {
        Path file = Paths.get(System.getProperty("backend.data", "stubs/backend/backend-data.json"));
        try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            StandInBackend b = new StandInBackend(JsonParser.parseReader(r).getAsJsonObject());
            b.server.start();
            return b;
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public int trackedEventCount() {
        return trackedEvents.size();
    }

    /** The tracking posts received so far: path, size and body text of each. */
    public List<JsonObject> trackedEvents() {
        return new ArrayList<>(trackedEvents);
    }

    public void stop() {
        server.stop(0);
    }

    /** While down, every request gets an HTTP 500, as from a server out of service. */
    private volatile boolean down;

    public void setDown(boolean down) {
        this.down = down;
    }

    public static void main(String[] args) throws Exception {
        StandInBackend b = start();
        System.out.println("stand-in backend at " + b.baseUrl() + " (use -Dapp.api.baseUrl=" + b.baseUrl() + ")");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String method = ex.getRequestMethod();
            if (down || path.contains(FAIL_SEGMENT)) {
                send(ex, 500, error("500", "stand-in failure for " + path));
                return;
            }
            if (!path.isEmpty() && path.equals(data.getAsJsonObject("version").get("downloadUrl").getAsString().replaceFirst("^/+", ""))) { sendRelease(ex); return; }
            if (path.startsWith("images/")) { sendImage(ex); return; }
            byte[] body = readAll(ex.getRequestBody());
            if (body.length > MAX_BODY_BYTES) {
                send(ex, 413, error("413", "Request Entity Too Large"));
                return;
            }
            JsonObject out = route(method, path, q, body, ex.getRequestHeaders().getFirst("Content-Type"));
            if (out == null) send(ex, 404, error("404", "no such endpoint: " + method + " " + path));
            else send(ex, 200, out);
        } catch (RuntimeException e) {
            send(ex, 400, error("400", String.valueOf(e.getMessage())));
        }
    }

    private JsonObject route(String method, String path, Map<String, String> q, byte[] body, String contentType) {
        String p = path;
        if (p.equals("appapi/v2/navigation/menu")) return ok(data.get("columns"));
        if (p.startsWith("appapi/v2/feed/article/zb/")) return articleDetail(decode(p.substring(26)));
        if (p.startsWith("appapi/feed/article/zb/tts/")) return tts(decode(p.substring(27)));
        if (p.equals("appapi/feed/search/zb")) return search(q);
        if (p.equals("appapi/feed/search/zb/discover")) return discover();
        if (p.equals("appapi/feed/search/zb/autocomplete")) return autocomplete(q.getOrDefault("searchTerm", ""));
        if (p.equals("rec/articles/app")) return recommended(json(body));
        if (p.equals("rec/similar/articles/app")) return similar(json(body));
        if (p.equals("appapi/app/version/check")) return versionCheck(q);
        if (p.equals("appapi/app/iamBanner/zb")) return iam(q.getOrDefault("section", ""));
        if (p.startsWith("appapi/app/remoteConfig/")) return remoteConfig();
        if (p.startsWith("appapi/app/feedback/")) return feedback(method, p.substring(20), q, body, contentType);
        if (p.startsWith("appapi/feed/poll/zb/")) return poll(method, p.substring(20), q, body);
        if (p.startsWith("appapi/v2/news/list/")) return newsListLayout(p.substring(20), q);
        if (p.endsWith("advert/queryAdvertisementByCondition") || p.endsWith("collect/advert") || p.startsWith("advert/landing/")) return advert(p, q);
        if (p.contains("track") || p.contains("identify")) return track(p, body);
        java.util.regex.Matcher vm = VIDEO_PATH.matcher(p);
        // Any account id in the path is accepted and no policy key header is checked, unlike the
        // Brightcove playback API, which refuses a video request that lacks a valid policy key for
        // the account.
        if (vm.matches()) return video(decode(vm.group(1)));
        if (p.startsWith("appapi/feed/rank/")) return ranking(p.substring(7), q);
        if (p.startsWith("appapi/")) return feed(p.substring(7), q);
        return null;
    }

    // ---------------------------------------------------------------- polls

    /**
     * GET {id}: the poll and the user's vote count (userId query); GET {id}/detail: with each
     * answer's votes and the total; POST {id} with {answers, userId}: casts the votes, refused once
     * the user has used up the poll's limit.
     */
    private JsonObject poll(String method, String rest, Map<String, String> q, byte[] body) {
        boolean detail = rest.endsWith("/detail");
        String id = decode(detail ? rest.substring(0, rest.length() - 7) : rest);
        JsonObject poll = null;
        for (JsonElement e : data.getAsJsonArray("polls")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) poll = e.getAsJsonObject();
        }
        if (poll == null) return error("404", "poll not found: " + id);
        String user = q.get("userId");
        if (method.equals("POST")) {
            JsonObject req = json(body);
            user = str(req, "userId");
            int used = pollVotes.getOrDefault(id + "|" + user, 0);
            int limit = poll.getAsJsonObject("setting").get("limit").getAsInt();
            if (limit > 0 && used >= limit) return error("400", "投票次数已达上限");
            for (JsonElement a : req.getAsJsonArray("answers")) pollVotes.merge(id + "#" + a.getAsString(), 1, Integer::sum);
            pollVotes.merge(id + "|" + user, 1, Integer::sum);
        }
        JsonObject out = poll.deepCopy();
        JsonObject item = out.getAsJsonObject("item");
        int votes = pollVotes.getOrDefault(id + "|" + user, 0);
        item.addProperty("userCount", votes);
        out.addProperty("voteCount", votes);
        if (detail || method.equals("POST")) {
            int total = 0;
            for (JsonElement a : item.getAsJsonArray("answers")) {
                int n = pollVotes.getOrDefault(id + "#" + a.getAsJsonObject().get("id").getAsString(), 0);
                a.getAsJsonObject().addProperty("voteCount", n);
                total += n;
            }
            item.addProperty("itemTotal", total);
        }
        return ok(out);
    }

    // ---------------------------------------------------------------- news

    private JsonObject column(String feed) {
        for (JsonElement e : data.getAsJsonArray("columns")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("feed").getAsString().equals(feed) || c.get("code").getAsString().equals(feed)) return c;
        }
        return null;
    }

    private JsonObject feed(String feedPath, Map<String, String> q) {
        JsonObject col = column(feedPath);
        if (col == null) return null;
        List<JsonObject> in = new ArrayList<>();
        for (JsonObject a : articles) if (a.get("column").getAsString().equals(col.get("code").getAsString())) in.add(a);
        in.sort(newestFirst());
        return ok(cards(page(in, intOf(q.get("page"), 1), PAGE_SIZE)));
    }

    private JsonObject newsListLayout(String feed, Map<String, String> q) {
        // A column's layout is asked for by its code (newsCategoriesId) when the column has no target URL.
        // A keyword's list (targetType keyword) holds the articles whose keywords or headline hold the word (the path's).
        boolean byKeyword = "keyword".equals(q.get("targetType"));
        JsonObject col = byKeyword ? null : column(feed.isEmpty() ? q.getOrDefault("newsCategoriesId", "") : feed);
        // Without a column, a list asked for by an author's name (a byline) holds that author's articles.
        String byline = col == null ? q.getOrDefault("targetName", "") : "";
        boolean byAuthor = false;
        for (JsonObject a : articles) byAuthor |= !byline.isEmpty() && a.get("author").getAsString().equals(byline);
        List<JsonObject> in = new ArrayList<>();
        for (JsonObject a : articles) {
            if (byKeyword ? (a.get("headline").getAsString() + " " + a.get("keywords")).contains(decode(feed))
                    : byAuthor ? a.get("author").getAsString().equals(byline)
                    : col == null || a.get("column").getAsString().equals(col.get("code").getAsString())) in.add(a);
        }
        in.sort(newestFirst());
        int pageNo = intOf(q.get("pageNo"), 1), size = intOf(q.get("pageSize"), PAGE_SIZE);
        JsonObject l = layout(page(in, pageNo, size), pageNo, size, in.size());
        if (col != null && pageNo == 1) l.add("result", adSlotCards(col, authorCards(col, l.getAsJsonArray("result"))));
        return ok(l);
    }

    /** The column's author cards (the data's "authors" of that column) ahead of its first page's [cards]. */
    private JsonArray authorCards(JsonObject col, JsonArray cards) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.has("authors") ? data.getAsJsonArray("authors") : new JsonArray()) {
            JsonObject au = e.getAsJsonObject();
            if (!au.get("column").getAsString().equals(col.get("code").getAsString())) continue;
            JsonObject card = new JsonObject();
            card.addProperty("cardHash", "card-author-" + au.get("id").getAsString());
            card.addProperty("layoutType", "AuthorSimple");
            JsonObject item = new JsonObject();
            item.addProperty("id", au.get("id").getAsString());
            item.addProperty("itemType", "author");
            item.add("author", au);
            card.add("item", item);
            out.add(card);
        }
        out.addAll(cards);
        return out;
    }

    private JsonObject articleDetail(String id) {
        JsonObject a = find(id);
        if (a == null) return error("404", "article not found: " + id);
        JsonObject d = new JsonObject();
        d.addProperty("documentId", a.get("id").getAsString());
        d.addProperty("headline", a.get("headline").getAsString());
        d.addProperty("teaser", a.get("teaser").getAsString());
        d.addProperty("body", a.get("body").getAsString());
        d.addProperty("contentPreview", plain(a));
        d.addProperty("publicationTime", a.get("publicationTime").getAsString());
        d.addProperty("url", articleUrl(a));
        d.addProperty("paid", false);
        d.addProperty("articleKind", a.has("videos") ? "video" : "article");
        d.add("images", a.get("images"));
        d.add("videos", a.has("videos") ? a.get("videos") : new JsonArray());
        d.add("keywords", keywords(a));
        d.add("section", section(a));
        d.add("zbAds", articleAdSlots(a.get("id").getAsString()));
        d.add("authors", authors(a));
        if (a.has("customByline")) d.add("customByline", a.get("customByline"));
        if (a.has("poll")) {
            // The article's poll: the app loads it by id from the poll endpoints.
            JsonObject vote = new JsonObject();
            vote.addProperty("id", a.get("poll").getAsString());
            d.add("voteData", vote);
        }
        return ok(d);
    }

    private JsonObject tts(String id) {
        JsonObject a = find(id);
        if (a == null) return error("404", "article not found: " + id);
        JsonObject t = new JsonObject();
        t.addProperty("documentId", a.get("id").getAsString());
        t.addProperty("headline", a.get("headline").getAsString());
        t.addProperty("audioContent", a.get("headline").getAsString() + "。" + plain(a));
        t.addProperty("audioUrl", a.has("audioUrl") ? a.get("audioUrl").getAsString() : "");
        t.addProperty("contentPreview", a.get("teaser").getAsString());
        t.addProperty("articleUrl", articleUrl(a));
        t.addProperty("ttsShareUrl", "http://site.local/ttsShare.html?id=" + a.get("id").getAsString());
        t.add("images", a.get("images"));
        return ok(t);
    }

    private JsonObject search(Map<String, String> q) {
        String term = q.getOrDefault("searchTerm", "").trim();
        if (term.isEmpty()) return ok(new JsonArray());
        List<JsonObject> hits = new ArrayList<>();
        Map<JsonObject, Integer> score = new LinkedHashMap<>();
        for (JsonObject a : articles) {
            String text = a.get("headline").getAsString() + " " + plain(a) + " " + a.get("keywords");
            int n = count(text, term);
            if (n > 0) {
                hits.add(a);
                score.put(a, n);
            }
        }
        String order = q.getOrDefault("order", "").toLowerCase(Locale.ROOT);
        // "date" (the app's Latest) sorts by time; "relevancydate" (Relevant) and others by matches.
        if (order.equals("date") || order.equals("latest")) {
            hits.sort(newestFirst());
        } else {
            hits.sort(Comparator.comparing((JsonObject a) -> -score.get(a)).thenComparing(newestFirst()));
        }
        JsonObject r = ok(cards(page(hits, intOf(q.get("page"), 1), PAGE_SIZE)));
        // The hit count, where the app's ExtraData reads it (total).
        JsonObject extra = new JsonObject();
        extra.addProperty("total", hits.size());
        r.add("extraData", extra);
        return r;
    }

    private JsonObject discover() {
        JsonArray out = new JsonArray();
        for (JsonElement k : data.getAsJsonArray("hotKeywords")) {
            JsonObject o = new JsonObject();
            o.addProperty("keyword", k.getAsString());
            o.addProperty("feed", "feed/search/zb?searchTerm=" + k.getAsString());
            out.add(o);
        }
        return ok(out);
    }

    private JsonObject autocomplete(String term) {
        JsonArray out = new JsonArray();
        if (term.trim().isEmpty()) return ok(out);
        for (JsonObject a : articles) {
            if (a.get("headline").getAsString().contains(term.trim()) && out.size() < 8) {
                JsonObject o = new JsonObject();
                o.addProperty("documentId", a.get("id").getAsString());
                o.addProperty("headline", a.get("headline").getAsString());
                o.addProperty("articleUrl", articleUrl(a));
                o.addProperty("articleKind", "article");
                out.add(o);
            }
        }
        return ok(out);
    }

    private JsonObject recommended(JsonObject req) {
        int count = intOf(str(req, "request_count"), PAGE_SIZE);
        int page = Math.max(0, intOf(str(req, "page"), 0));
        List<String> excluded = new ArrayList<>();
        if (req.has("exclusion")) for (JsonElement e : req.getAsJsonArray("exclusion")) excluded.add(e.getAsString());
        List<JsonObject> in = new ArrayList<>();
        for (JsonObject a : articles) if (!excluded.contains(a.get("id").getAsString())) in.add(a);
        in.sort(newestFirst());
        return ok(layout(page(in, page + 1, count), page + 1, count, in.size()));
    }

    private JsonObject similar(JsonObject req) {
        JsonObject a = find(str(req, "id_or_url"));
        int count = intOf(str(req, "request_count"), 5);
        JsonArray out = new JsonArray();
        if (a == null) return ok(out);
        for (JsonObject o : articles) {
            if (o != a && o.get("column").equals(a.get("column")) && out.size() < count) {
                JsonObject r = new JsonObject();
                r.addProperty("documentId", o.get("id").getAsString());
                r.addProperty("headline", o.get("headline").getAsString());
                r.addProperty("publicationTime", o.get("publicationTime").getAsString());
                r.addProperty("url", articleUrl(o));
                r.addProperty("paid", false);
                r.add("images", o.get("images"));
                r.add("section", section(o));
                out.add(r);
            }
        }
        return ok(out);
    }

    // ---------------------------------------------------------------- app config

    private JsonObject versionCheck(Map<String, String> q) {
        JsonObject v = data.getAsJsonObject("version").deepCopy();
        String mine = q.getOrDefault("versionNum", "");
        // Newer only when the latest version sorts after the caller's; otherwise "no new version".
        if (!mine.isEmpty() && compareVersions(v.get("latest").getAsString(), mine) <= 0) return ok(new JsonObject());
        // The download sits on this server: a path is given as a full URL, as a release desk would.
        v.addProperty("downloadUrl", onThisServer(v.get("downloadUrl").getAsString()));
        return ok(v);
    }

    private JsonObject iam(String section) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("iamBanners"))
            if (e.getAsJsonObject().get("section").getAsString().equals(section)) out.add(withImageUrl(e.getAsJsonObject()));
        JsonObject r = new JsonObject();
        r.addProperty("timestamp", System.currentTimeMillis());
        r.add("iamBanners", out);
        return ok(r);
    }

    private JsonObject track(String path, byte[] body) {
        JsonObject e = new JsonObject();
        e.addProperty("path", path);
        e.addProperty("bytes", body.length);
        e.addProperty("body", new String(body, StandardCharsets.UTF_8));
        trackedEvents.add(e);
        return ok(new JsonObject());
    }

    // ---------------------------------------------------------------- ads

    /** The custom-ads calls received (ad queries, pull/show/click events, link visits), each with its path and query. */
    private final List<JsonObject> adCalls = new CopyOnWriteArrayList<>();

    public List<JsonObject> adCalls() {
        return new ArrayList<>(adCalls);
    }

    /**
     * The custom-ads server (CustomAdsApiManager): advert/queryAdvertisementByCondition answers the
     * data's ad of the unit asked for (data null for a unit with none), with a transaction id and its
     * link on this server; collect/advert takes an event; advert/landing/{id} is an ad's link.
     */
    private JsonObject advert(String path, Map<String, String> q) {
        JsonObject call = new JsonObject();
        call.addProperty("path", path);
        q.forEach(call::addProperty);
        adCalls.add(call);
        if (path.endsWith("collect/advert")) return ok(new JsonObject());
        for (JsonElement e : data.getAsJsonObject("adverts").getAsJsonArray("ads")) {
            JsonObject ad = e.getAsJsonObject().deepCopy();
            String landing = "advert/landing/" + ad.get("id").getAsString();
            if (path.equals(landing)) return ok(ad);
            if (!ad.get("unitCode").getAsString().equals(q.get("unitCode"))) continue;
            ad.addProperty("transId", "t" + ids.incrementAndGet());
            ad.addProperty("linkTarget", baseUrl() + landing);
            return ok(ad);
        }
        return path.startsWith("advert/landing/") ? null : ok(com.google.gson.JsonNull.INSTANCE);
    }

    /** The data's ad slots whose [key] ("column" or "article") is [value]. */
    private List<JsonObject> adSlots(String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonObject("adverts").getAsJsonArray("slots")) {
            JsonObject s = e.getAsJsonObject();
            if (s.has(key) && s.get(key).getAsString().equals(value)) out.add(s);
        }
        return out;
    }

    /** A column's first page [cards] with the column's ad slot cards and the data's cards placed in it ("cards"), each at its position. */
    private JsonArray adSlotCards(JsonObject col, JsonArray cards) {
        JsonArray out = new JsonArray();
        List<JsonObject> slots = adSlots("column", col.get("code").getAsString());
        for (JsonElement e : data.has("cards") ? data.getAsJsonArray("cards") : new JsonArray())
            if (e.getAsJsonObject().get("column").getAsString().equals(col.get("code").getAsString())) slots.add(e.getAsJsonObject());
        for (int i = 0; i <= cards.size(); i++) {
            for (JsonObject s : slots)
                if (s.get("position").getAsInt() == i) out.add(s.get("card"));
            if (i < cards.size()) out.add(cards.get(i));
        }
        return out;
    }

    /** An article's ad slots (the data's slots of that article): those marked "body" in its body, the others under it. */
    private JsonObject articleAdSlots(String id) {
        JsonArray foot = new JsonArray();
        JsonArray body = new JsonArray();
        for (JsonObject s : adSlots("article", id)) (s.has("body") ? body : foot).add(s.get("card"));
        JsonObject ads = new JsonObject();
        ads.add("footAds", foot);
        ads.add("bodyAds", body);
        return ads;
    }

    // ---------------------------------------------------------------- feedback

    private JsonObject feedback(String method, String op, Map<String, String> q, byte[] body, String contentType) {
        switch (op) {
            case "submit": {
                Map<String, String> parts = isMultipart(contentType) ? multipartText(body, contentType) : flat(json(body));
                String text = parts.getOrDefault("feedbackInfo", "").trim();
                if (text.isEmpty()) return error("400", "feedbackInfo is required");
                JsonObject f = new JsonObject();
                long id = ids.incrementAndGet();
                f.addProperty("appFeedbackId", String.valueOf(id));
                f.addProperty("deviceId", parts.getOrDefault("deviceId", ""));
                f.addProperty("feedbackType", parts.getOrDefault("feedbackType", ""));
                f.addProperty("feedbackInfo", text);
                f.addProperty("contactInfo", parts.getOrDefault("contactInfo", ""));
                f.addProperty("feedbackTime", now());
                f.addProperty("status", 0);
                f.addProperty("hasUnReadMsg", false);
                f.addProperty("platform", "Android");
                JsonArray shots = new JsonArray();
                for (int i = 0; i < countFiles(body, contentType); i++) shots.add("/files/" + id + "-" + i + ".jpg");
                f.add("screenshots", shots);
                feedbacks.add(f);
                return ok(f);
            }
            case "list": {
                JsonObject req = json(body);
                int pageNo = intOf(str(req, "pageNo"), 1), pageSize = intOf(str(req, "pageSize"), PAGE_SIZE);
                String device = str(req, "deviceId");
                List<JsonObject> mine = new ArrayList<>();
                for (int i = feedbacks.size() - 1; i >= 0; i--) {
                    JsonObject f = feedbacks.get(i);
                    if (device == null || device.equals(f.get("deviceId").getAsString())) mine.add(withLastReply(f));
                }
                JsonObject pageInfo = new JsonObject();
                pageInfo.addProperty("pageNo", pageNo);
                pageInfo.addProperty("pageSize", pageSize);
                pageInfo.addProperty("total", mine.size());
                JsonArray rows = new JsonArray();
                for (JsonObject f : page(mine, pageNo, pageSize)) rows.add(f);
                pageInfo.add("data", rows);
                return ok(pageInfo);
            }
            case "read": {
                String id = q.get("feedbackId");
                boolean any = false;
                for (JsonObject r : replies)
                    if (r.get("feedbackId").getAsString().equals(id)) {
                        r.addProperty("isRead", 1);
                        any = true;
                    }
                return ok(new Gson().toJsonTree(any));
            }
            case "reply": {
                JsonObject req = json(body);
                String id = str(req, "feedbackId");
                if (feedbackById(id) == null) return error("404", "no feedback " + id);
                String text = firstNonNull(str(req, "content"), str(req, "replyContent"), str(req, "text"), "");
                return ok(addReply(id, 0, textRisk(text), new JsonArray()));
            }
            case "replyWithFile": {
                Map<String, String> parts = multipartText(body, contentType);
                String id = parts.get("feedbackId");
                if (id == null || feedbackById(id) == null) return error("404", "no feedback " + id);
                JsonArray images = new JsonArray();
                JsonObject img = new JsonObject();
                img.addProperty("checkType", "image");
                img.addProperty("checkContent", "/files/" + id + "-reply-" + replies.size() + ".jpg");
                img.addProperty("display", 1);
                images.add(img);
                return ok(addReply(id, 0, null, images));
            }
            case "reportScreen":
                return track("feedback/reportScreen", body);
            case "reply/histories": {
                String id = str(json(body), "feedbackId");
                JsonArray out = new JsonArray();
                for (JsonObject r : replies) if (r.get("feedbackId").getAsString().equals(id)) out.add(r);
                return ok(out);
            }
            case "check/unread/message": {
                String device = str(json(body), "deviceId");
                boolean unread = false;
                for (JsonObject r : replies) {
                    JsonObject f = feedbackById(r.get("feedbackId").getAsString());
                    if (r.get("senderRole").getAsInt() == 1 && r.get("isRead").getAsInt() == 0 && f != null
                            && (device == null || device.equals(f.get("deviceId").getAsString()))) unread = true;
                }
                return ok(new Gson().toJsonTree(unread));
            }
            default:
                return null;
        }
    }

    private JsonObject addReply(String feedbackId, int role, JsonObject textRisk, JsonArray images) {
        JsonObject r = new JsonObject();
        r.addProperty("id", ids.incrementAndGet());
        r.addProperty("feedbackId", Long.parseLong(feedbackId));
        r.addProperty("senderRole", role);
        r.addProperty("replyTime", now());
        r.addProperty("isRead", role == 0 ? 1 : 0);
        if (textRisk != null) r.add("contentRiskInfo", textRisk);
        r.add("imageRiskInfos", images);
        replies.add(r);
        return r;
    }

    private static JsonObject textRisk(String text) {
        JsonObject t = new JsonObject();
        t.addProperty("checkType", "text");
        t.addProperty("checkContent", text);
        t.addProperty("riskLevel", "PASS");
        t.addProperty("display", 1);
        return t;
    }

    private JsonObject feedbackById(String id) {
        for (JsonObject f : feedbacks) if (f.get("appFeedbackId").getAsString().equals(id)) return f;
        return null;
    }

    private JsonObject withLastReply(JsonObject f) {
        JsonObject c = f.deepCopy();
        boolean unread = false;
        for (JsonObject r : replies)
            if (r.get("feedbackId").getAsString().equals(f.get("appFeedbackId").getAsString())) {
                c.add("lastReply", r);
                unread |= r.get("senderRole").getAsInt() == 1 && r.get("isRead").getAsInt() == 0;
            }
        c.addProperty("hasUnReadMsg", unread);
        return c;
    }

    /** The support staff's side: posts a reply (sender role 1, unread) to a stored feedback thread. */
    public JsonObject postStaffReply(String feedbackId, String text) {
        if (feedbackById(feedbackId) == null) throw new IllegalArgumentException("no feedback " + feedbackId);
        return addReply(feedbackId, 1, textRisk(text), new JsonArray());
    }

    /** The feedbacks posted so far, oldest first. */
    public List<JsonObject> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    /** The release desk's side: publishes a release (version name and notice level) for the version check. */
    public void publishVersion(String latest, int updateType) {
        JsonObject v = data.getAsJsonObject("version");
        v.addProperty("latest", latest);
        v.addProperty("versionId", "v-" + latest.replace(".", ""));
        v.addProperty("updateType", updateType);
    }

    /** The release desk's side: where the published release's file is to be downloaded ("" for none). */
    public void publishDownloadUrl(String url) {
        data.getAsJsonObject("version").addProperty("downloadUrl", url);
    }

    /** The newsroom's side: publishes an article with [headline] in [column], newer than every other. */
    public JsonObject publishArticle(String column, String headline) {
        JsonObject a = new JsonObject();
        a.addProperty("id", "new" + ids.incrementAndGet());
        a.addProperty("column", column);
        a.addProperty("headline", headline);
        a.addProperty("teaser", headline);
        a.addProperty("body", "<p>" + headline + "</p>");
        a.addProperty("publicationTime", java.time.Instant.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString());
        a.add("keywords", new JsonArray());
        a.addProperty("author", "");
        a.add("images", new JsonArray());
        articles.add(a);
        return a;
    }

    /** The editors' side: puts the data's hot-rank column (its day and week rankings) into the menu at [position]. */
    public void publishHotRank(int position) {
        JsonArray columns = new JsonArray();
        for (JsonElement c : data.getAsJsonArray("columns")) {
            if (columns.size() == position) columns.add(data.get("hotRank"));
            columns.add(c);
        }
        data.add("columns", columns);
    }

    /** A hot-rank tab's feed: the articles its ranking names, in rank order. */
    private JsonObject ranking(String feedPath, Map<String, String> q) {
        for (JsonElement e : data.getAsJsonObject("hotRank").getAsJsonArray("subsection")) {
            if (!e.getAsJsonObject().get("feed").getAsString().equals(feedPath)) continue;
            List<JsonObject> in = new ArrayList<>();
            for (JsonElement id : e.getAsJsonObject().getAsJsonArray("ranking")) in.add(find(id.getAsString()));
            return ok(cards(page(in, intOf(q.get("page"), 1), PAGE_SIZE)));
        }
        return null;
    }

    /** The published release's installer file: its bytes name the release (64 KiB, so the download reports progress). */
    public byte[] releaseFile() {
        JsonObject v = data.getAsJsonObject("version");
        byte[] line = ("release " + v.get("versionId").getAsString() + " " + v.get("latest").getAsString() + "\n").getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[64 * 1024];
        for (int i = 0; i < out.length; i++) out[i] = line[i % line.length];
        return out;
    }

    private void sendRelease(HttpExchange ex) throws IOException {
        sendFile(ex, "application/vnd.android.package-archive", releaseFile());
    }

    /** A path on this server as a full URL (a full URL stays as it is). */
    private String onThisServer(String url) {
        return url.startsWith("/") ? baseUrl() + url.substring(1) : url;
    }

    /** A banner whose picture is a path on this server, given as a full URL (as versionCheck does the download). */
    private JsonObject withImageUrl(JsonObject banner) {
        JsonObject b = banner.deepCopy();
        b.addProperty("androidPicUrl", onThisServer(b.get("androidPicUrl").getAsString()));
        return b;
    }

    /** images/*: a plain 300x400 PNG (the banners' 3:4), as an image host serves a picture. */
    private void sendImage(HttpExchange ex) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(300, 400, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        sendFile(ex, "image/png", png.toByteArray());
    }

    private static void sendFile(HttpExchange ex, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    // ---------------------------------------------------------------- shapes

    private JsonArray cards(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject a : list) {
            JsonObject card = new JsonObject();
            card.addProperty("cardHash", "card-" + a.get("id").getAsString());
            card.addProperty("layoutType", a.has("videos") ? "Video" : "Standard");
            card.addProperty("articleKind", a.has("videos") ? "video" : "article");
            JsonObject item = new JsonObject();
            item.addProperty("id", a.get("id").getAsString());
            item.addProperty("itemType", "article");
            JsonObject ad = new JsonObject();
            ad.addProperty("documentId", a.get("id").getAsString());
            ad.addProperty("headline", a.get("headline").getAsString());
            ad.addProperty("teaser", a.get("teaser").getAsString());
            ad.add("images", a.get("images"));
            ad.add("section", section(a));
            ad.addProperty("publicationTime", epoch(a));
            ad.addProperty("url", articleUrl(a));
            ad.addProperty("paid", false);
            ad.addProperty("mediaType", a.has("videos") ? "video" : "article");
            if (a.has("videos")) ad.add("videos", a.get("videos"));
            ad.add("authors", authors(a));
            item.add("articleData", ad);
            card.add("item", item);
            out.add(card);
        }
        return out;
    }

    private JsonObject layout(List<JsonObject> list, int pageNo, int pageSize, int total) {
        JsonObject l = new JsonObject();
        l.add("result", cards(list));
        JsonObject p = new JsonObject();
        p.addProperty("pageNo", pageNo);
        p.addProperty("pageSize", pageSize);
        p.addProperty("total", total);
        p.addProperty("hasMore", pageNo * pageSize < total);
        p.addProperty("current", pageNo);
        p.addProperty("next", pageNo * pageSize < total ? pageNo + 1 : 0);
        l.add("pagination", p);
        return l;
    }

    private JsonObject section(JsonObject a) {
        String code = a.get("column").getAsString();
        JsonObject s = new JsonObject();
        for (JsonElement e : data.getAsJsonArray("columns")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("code").getAsString().equals(code)) {
                s.addProperty("code", code);
                s.addProperty("name", c.get("name").getAsString());
                s.addProperty("feed", c.get("feed").getAsString());
            }
        }
        return s;
    }

    /** An article's author as the app reads it: the data's author of that name (designation, e-mail), else the name alone. */
    private JsonArray authors(JsonObject a) {
        JsonObject author = new JsonObject();
        author.addProperty("name", a.get("author").getAsString());
        for (JsonElement e : data.has("authors") ? data.getAsJsonArray("authors") : new JsonArray())
            if (e.getAsJsonObject().get("name").equals(author.get("name"))) author = e.getAsJsonObject();
        JsonArray out = new JsonArray();
        out.add(author);
        return out;
    }

    private static JsonArray keywords(JsonObject a) {
        JsonArray out = new JsonArray();
        for (JsonElement k : a.getAsJsonArray("keywords")) {
            JsonObject o = new JsonObject();
            o.addProperty("name", k.getAsString());
            o.addProperty("code", k.getAsString());
            out.add(o);
        }
        return out;
    }

    /** The remote config; its Brightcove part (bcConfig, sent as JSON text) points the video lookup at this server. */
    private JsonObject remoteConfig() {
        JsonObject c = data.getAsJsonObject("remoteConfig").deepCopy();
        JsonObject bc = c.getAsJsonObject("bcConfig");
        bc.addProperty("baseUrl", baseUrl());
        c.addProperty("bcConfig", bc.toString());
        c.addProperty("bytePlus", c.get("bytePlus").toString());
        return ok(c);
    }

    /** The Brightcove playback API's video lookup (the SDK stand-in's Catalog asks it). */
    private static final java.util.regex.Pattern VIDEO_PATH =
            java.util.regex.Pattern.compile("(?:.*/)?accounts/[^/]+/videos/([^/]+)");

    /** A video of an article in playback-API form (duration in ms, one MP4 source); null if unknown. */
    private JsonObject video(String id) {
        for (JsonObject a : articles) {
            if (!a.has("videos")) continue;
            for (JsonElement e : a.getAsJsonArray("videos")) {
                JsonObject v = e.getAsJsonObject();
                if (!v.get("id").getAsString().equals(id)) continue;
                JsonObject out = new JsonObject();
                out.addProperty("id", id);
                out.addProperty("name", v.get("title").getAsString());
                out.addProperty("duration", Long.parseLong(v.get("duration").getAsString()) * 1000L);
                out.addProperty("poster", v.get("poster").getAsString());
                JsonArray sources = new JsonArray();
                JsonObject src = new JsonObject();
                src.addProperty("src", baseUrl() + "videos/" + id + ".mp4");
                src.addProperty("type", "video/mp4");
                sources.add(src);
                out.add("sources", sources);
                return out;
            }
        }
        return null;
    }

    private JsonObject find(String idOrUrl) {
        if (idOrUrl == null) return null;
        for (JsonObject a : articles)
            if (a.get("id").getAsString().equals(idOrUrl) || articleUrl(a).equals(idOrUrl)) return a;
        // The app asks for an article of the site by its page address, Base64-encoded.
        try {
            String url = new String(java.util.Base64.getMimeDecoder().decode(idOrUrl), StandardCharsets.UTF_8);
            for (JsonObject a : articles)
                if (articleUrl(a).equals(url)) return a;
        } catch (IllegalArgumentException notBase64) {
            // an id that is no Base64 address
        }
        return null;
    }

    /** The article's page address: its own (the site's form) where the data gives one. */
    private static String articleUrl(JsonObject a) {
        if (a.has("url")) return a.get("url").getAsString();
        return "http://site.local/news/" + a.get("column").getAsString() + "/story" + a.get("id").getAsString();
    }

    private static String plain(JsonObject a) {
        return a.get("body").getAsString().replaceAll("<[^>]+>", "");
    }

    private static long epoch(JsonObject a) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
            f.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            return f.parse(a.get("publicationTime").getAsString()).getTime() / 1000;
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    private static Comparator<JsonObject> newestFirst() {
        return Comparator.comparing((JsonObject a) -> a.get("publicationTime").getAsString()).reversed()
                .thenComparing(a -> a.get("id").getAsString());
    }

    // ---------------------------------------------------------------- helpers

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        if (from >= all.size() || size <= 0) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static JsonObject ok(JsonElement payload) {
        JsonObject o = envelope("200", "success");
        o.add("data", payload);
        return o;
    }

    private static JsonObject error(String code, String message) {
        return envelope(code, message);
    }

    private static JsonObject envelope(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        return o;
    }

    private static void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static JsonObject json(byte[] body) {
        if (body.length == 0) return new JsonObject();
        JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static String str(JsonObject o, String key) {
        if (!o.has(key) || o.get(key).isJsonNull()) return null;
        JsonElement e = o.get(key);
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) {
            double d = e.getAsDouble();
            return d == Math.rint(d) ? String.valueOf((long) d) : e.getAsString();
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static Map<String, String> flat(JsonObject o) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String k : o.keySet()) m.put(k, str(o, k));
        return m;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i < 0) m.put(decode(kv), "");
            else m.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
        }
        return m;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static int intOf(String s, int dflt) {
        try {
            return s == null || s.isEmpty() ? dflt : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static int count(String text, String term) {
        int n = 0;
        for (int i = text.indexOf(term); i >= 0; i = text.indexOf(term, i + term.length())) n++;
        return n;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? intOf(x[i].replaceAll("\\D", ""), 0) : 0,
                    i < y.length ? intOf(y[i].replaceAll("\\D", ""), 0) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    @SafeVarargs
    private static <T> T firstNonNull(T... values) {
        for (T v : values) if (v != null) return v;
        return null;
    }

    private static boolean isMultipart(String contentType) {
        return contentType != null && contentType.startsWith("multipart/");
    }

    private static String boundary(String contentType) {
        int i = contentType == null ? -1 : contentType.indexOf("boundary=");
        return i < 0 ? null : contentType.substring(i + 9).replace("\"", "").trim();
    }

    /** Text parts (those without a filename) of a multipart/form-data body, by part name. */
    private static Map<String, String> multipartText(byte[] body, String contentType) {
        Map<String, String> m = new LinkedHashMap<>();
        String b = boundary(contentType);
        if (b == null) return m;
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(b))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = part.substring(0, headerEnd);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find() || headers.contains("filename=")) continue;
            String value = part.substring(headerEnd + 4).replaceFirst("\r\n$", "");
            m.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static int countFiles(byte[] body, String contentType) {
        if (!isMultipart(contentType)) return 0;
        return count(new String(body, StandardCharsets.ISO_8859_1), "filename=\"");
    }
}
