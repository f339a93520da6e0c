/*
 * STAND-IN, not Instagram: a small local replacement for the Instagram endpoints the app calls
 * (i.instagram.com/api/v1/..., www.instagram.com/graphql/query/, www.instagram.com/p/<code>/) and
 * for the media files their answers point to. Test code only; it never talks to Instagram.
 *
 * start() binds 127.0.0.1 on a free port and returns "http://127.0.0.1:<port>". Point the app at
 * it with the system property instagram.host set to that URL (app.ui.ApiClient then sends every
 * request there, path and query kept). Accounts, follows, sessions, stories, highlights, posts,
 * IGTV and saved items come from data.json next to this file; every answer is computed from the
 * request (path ids, the Cookie's sessionid, query_hash + variables, q).
 *
 * Routes (GET):
 *   /api/v1/users/{pk}/info/                 -> {"user": {...}}                       (session)
 *   /api/v1/users/search/?q=                 -> {"users": [...]}                       (session)
 *   /api/v1/feed/reels_tray/                 -> {"tray": [...]} followed users with stories (session)
 *   /api/v1/feed/user/{pk}/reel_media/       -> {"items": [...]} that user's stories    (session)
 *   /api/v1/highlights/{pk}/highlights_tray/ -> {"tray": [...]} that user's highlights   (session)
 *   /api/v1/feed/reels_media/?reel_ids=      -> {"reels_media": [{"items": [...]}]}      (session)
 *   /api/v1/media/{id}/info/                 -> {"items": [...]}                         (session)
 *   /graphql/query/?query_hash=&variables=   -> posts / IGTV / saved page                (session)
 *   /p/{code}/, /reel/{code}/, /tv/{code}/   -> {"graphql": {"shortcode_media": {...}}}  (session optional)
 *   /media/{name}.jpg|.mp4                   -> a few bytes of image or video
 * "(session)": without a sessionid cookie 403 {"message":"login_required"}, with an unknown one
 * 401 {"message":"invalid_session"}. An account marked is_private shows its media only to itself
 * and to its followers; to everyone else its posts answer 404 and its lists come back empty.
 */
package stubs.instagram;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class InstagramStub {

    /** query_hash values the app sends to /graphql/query/. */
    public static final String HASH_POSTS = "e769aa130647d2354c40ea6a439bfc08";
    public static final String HASH_IGTV = "bc78b344a68ed16dd5d7f264681c4c76";
    public static final String HASH_SAVED = "2ce1d673055b99250e93b6f88f878fde";

    private static HttpServer server;
    private static ExecutorService executor;
    private static String baseUrl;
    private static Data data;

    private InstagramStub() {
    }

    /** Starts the stand-in once (later calls return the same URL): "http://127.0.0.1:<port>". */
    public static synchronized String start() {
        if (server != null)
            return baseUrl;
        try {
            data();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "instagram-stub");
                t.setDaemon(true);
                return t;
            });
            server.setExecutor(executor);
            server.createContext("/", InstagramStub::handle);
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
            return baseUrl;
        } catch (IOException e) {
            throw new IllegalStateException("instagram stand-in could not start", e);
        }
    }

    public static synchronized void stop() {
        if (server == null)
            return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
        baseUrl = null;
    }

    /** The running stand-in's URL, or null when stopped. */
    public static synchronized String baseUrl() {
        return baseUrl;
    }

    /** The pk (ds_user_id) of an account of the data, by username. */
    public static String pk(String username) {
        return account(username).pk;
    }

    /** The sessionid of an account of the data, by username. */
    public static String sessionId(String username) {
        return account(username).sessionid;
    }

    static Account account(String username) {
        Account a = data().byUsername.get(username);
        if (a == null)
            throw new IllegalArgumentException("no account " + username + " in the stand-in's data");
        return a;
    }

    // ---------------------------------------------------------------- data

    static class Data {
        List<Account> users = new ArrayList<>();
        transient Map<String, Account> byPk = new LinkedHashMap<>();
        transient Map<String, Account> byUsername = new LinkedHashMap<>();
        transient Map<String, Account> bySession = new LinkedHashMap<>();
        transient Map<String, Post> byShortcode = new LinkedHashMap<>();
        transient Map<String, Post> byId = new LinkedHashMap<>();
        transient long now;
    }

    static class Account {
        String pk, username, fullName, sessionid;
        boolean isPrivate;
        List<String> following = new ArrayList<>();
        List<Item> stories = new ArrayList<>();
        List<Highlight> highlights = new ArrayList<>();
        List<Post> posts = new ArrayList<>();
        int generatedPosts;
        List<Post> igtv = new ArrayList<>();
        int generatedIgtv;
        List<String> saved = new ArrayList<>();
    }

    /** A story or highlight item; age = seconds before the stand-in's data was loaded. */
    static class Item {
        String id;
        boolean video;
        long age;
    }

    static class Highlight {
        String id, title;
        List<Item> items = new ArrayList<>();
    }

    /** type: photo, video or carousel (children); IGTV entries are videos with a title. */
    static class Post {
        String id, shortcode, type, caption, title;
        long age;
        List<Post> children;
        transient Account owner;
        transient boolean igtv;

        boolean isVideo() {
            return "video".equals(type);
        }
    }

    static synchronized Data data() {
        if (data != null)
            return data;
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        try (Reader reader = new InputStreamReader(openData(), StandardCharsets.UTF_8)) {
            Data d = gson.fromJson(reader, Data.class);
            d.byPk = new LinkedHashMap<>();
            d.byUsername = new LinkedHashMap<>();
            d.bySession = new LinkedHashMap<>();
            d.byShortcode = new LinkedHashMap<>();
            d.byId = new LinkedHashMap<>();
            // now is taken once, when the data loads, so every taken_at stays fixed for the whole
            // run and stories never expire, unlike Instagram's, which disappear after 24 hours.
            d.now = System.currentTimeMillis() / 1000L;
            for (Account a : d.users) {
                expand(a);
                d.byPk.put(a.pk, a);
                d.byUsername.put(a.username, a);
                d.bySession.put(a.sessionid, a);
                for (Post p : a.posts)
                    index(d, a, p, false);
                for (Post p : a.igtv)
                    index(d, a, p, true);
            }
            data = d;
            return d;
        } catch (IOException e) {
            throw new IllegalStateException("instagram stand-in data unreadable", e);
        }
    }

    /** data.json as a classpath resource next to this class, else from this folder (relative to the project root). */
    private static InputStream openData() throws IOException {
        InputStream in = InstagramStub.class.getResourceAsStream("data.json");
        if (in != null)
            return in;
        return new FileInputStream(new File("stubs/instagram/stubs/instagram/data.json"));
    }

    /** Adds the generated_posts / generated_igtv entries after the listed ones, one day apart. */
    private static void expand(Account a) {
        long age = a.posts.isEmpty() ? 0 : a.posts.get(a.posts.size() - 1).age;
        for (int i = 1; i <= a.generatedPosts; i++) {
            Post p = new Post();
            p.id = a.pk + "9" + String.format(Locale.ROOT, "%03d", i);
            p.shortcode = "G" + a.pk + "P" + String.format(Locale.ROOT, "%02d", i);
            p.type = "photo";
            p.caption = "Post " + i + " of " + a.username;
            p.age = age + 86400L * i;
            a.posts.add(p);
        }
        age = a.igtv.isEmpty() ? 0 : a.igtv.get(a.igtv.size() - 1).age;
        for (int i = 1; i <= a.generatedIgtv; i++) {
            Post p = new Post();
            p.id = a.pk + "8" + String.format(Locale.ROOT, "%03d", i);
            p.shortcode = "G" + a.pk + "T" + String.format(Locale.ROOT, "%02d", i);
            p.type = "video";
            p.title = "Video " + i + " of " + a.username;
            p.caption = p.title;
            p.age = age + 86400L * i;
            a.igtv.add(p);
        }
    }

    private static void index(Data d, Account a, Post p, boolean igtv) {
        p.owner = a;
        p.igtv = igtv;
        d.byShortcode.put(p.shortcode, p);
        d.byId.put(p.id, p);
    }

    /** An account's media is visible to everyone unless it is private: then to itself and its followers. */
    static boolean visible(Account owner, Account viewer) {
        return !owner.isPrivate || viewer != null && (viewer == owner || viewer.following.contains(owner.pk));
    }

    // ---------------------------------------------------------------- http

    private static final Pattern USER_INFO = Pattern.compile("^/api/v1/users/([^/]+)/info/?$");
    private static final Pattern USER_SEARCH = Pattern.compile("^/api/v1/users/search/?$");
    private static final Pattern REELS_TRAY = Pattern.compile("^/api/v1/feed/reels_tray/?$");
    private static final Pattern USER_REEL = Pattern.compile("^/api/v1/feed/user/([^/]+)/reel_media/?$");
    private static final Pattern HIGHLIGHTS = Pattern.compile("^/api/v1/highlights/([^/]+)/highlights_tray/?$");
    private static final Pattern REELS_MEDIA = Pattern.compile("^/api/v1/feed/reels_media/?$");
    private static final Pattern MEDIA_INFO = Pattern.compile("^/api/v1/media/([^/]+)/info/?$");
    private static final Pattern GRAPHQL = Pattern.compile("^/graphql/query/?$");
    private static final Pattern POST = Pattern.compile("^/(?:p|reel|tv)/([^/]+)/?$");
    private static final Pattern MEDIA = Pattern.compile("^/media/([^/]+)$");

    /** What a handler answers: a status and a JSON body. */
    static final class Answer {
        final int status;
        final JsonElement body;

        Answer(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            Matcher m = MEDIA.matcher(path);
            if (m.matches()) {
                sendMedia(exchange, m.group(1));
                return;
            }
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            Map<String, String> cookies = parseCookies(exchange.getRequestHeaders().getFirst("Cookie"));
            String session = cookies.get("sessionid");
            Account viewer = session == null || session.isEmpty() ? null : data().bySession.get(session);
            Answer answer = route(path, query, session, viewer);
            send(exchange, answer.status, "application/json; charset=utf-8",
                    answer.body.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "application/json; charset=utf-8",
                    fail("stand-in error: " + e).toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    static Answer route(String path, Map<String, String> query, String session, Account viewer) {
        Matcher m = POST.matcher(path);
        if (m.matches())
            return post(m.group(1), viewer);
        if (path.startsWith("/api/v1/") || path.startsWith("/graphql/")) {
            if (session == null || session.isEmpty())
                return new Answer(403, fail("login_required"));
            if (viewer == null)
                return new Answer(401, fail("invalid_session"));
        }
        if ((m = USER_SEARCH.matcher(path)).matches())
            return search(query.get("q"));
        if ((m = USER_INFO.matcher(path)).matches())
            return userInfo(m.group(1));
        if ((m = REELS_TRAY.matcher(path)).matches())
            return reelsTray(viewer);
        if ((m = USER_REEL.matcher(path)).matches())
            return userReel(m.group(1), viewer);
        if ((m = HIGHLIGHTS.matcher(path)).matches())
            return highlightsTray(m.group(1), viewer);
        if ((m = REELS_MEDIA.matcher(path)).matches())
            return reelsMedia(query.get("reel_ids"), viewer);
        if ((m = MEDIA_INFO.matcher(path)).matches())
            return mediaInfo(m.group(1), viewer);
        if ((m = GRAPHQL.matcher(path)).matches())
            return graphql(query.get("query_hash"), query.get("variables"), viewer);
        return new Answer(404, fail("Page not found"));
    }

    // ---------------------------------------------------------------- i.instagram.com/api/v1

    private static Answer userInfo(String pk) {
        Account a = data().byPk.get(pk);
        if (a == null)
            return new Answer(404, fail("User not found"));
        JsonObject user = userJson(a);
        JsonObject hd = new JsonObject();
        hd.addProperty("url", mediaUrl(a.username + "_hd.jpg"));
        hd.addProperty("width", 1080);
        hd.addProperty("height", 1080);
        user.add("hd_profile_pic_url_info", hd);
        user.addProperty("media_count", a.posts.size());
        user.addProperty("follower_count", followers(a).size());
        user.addProperty("following_count", a.following.size());
        JsonObject body = ok();
        body.add("user", user);
        return new Answer(200, body);
    }

    private static Answer search(String q) {
        // Matches only a case-insensitive substring of the username, never the full name that
        // Instagram's user search also matches; an empty or missing q lists every account.
        String needle = q == null ? "" : q.toLowerCase(Locale.ROOT);
        JsonArray users = new JsonArray();
        for (Account a : data().users)
            if (a.username.toLowerCase(Locale.ROOT).contains(needle))
                users.add(userJson(a));
        JsonObject body = ok();
        body.addProperty("num_results", users.size());
        body.add("users", users);
        return new Answer(200, body);
    }

    /** The followed accounts that have stories, newest story first. */
    private static Answer reelsTray(Account viewer) {
        List<Account> withStories = new ArrayList<>();
        for (String pk : viewer.following) {
            Account a = data().byPk.get(pk);
            if (a != null && !a.stories.isEmpty() && visible(a, viewer))
                withStories.add(a);
        }
        withStories.sort((x, y) -> Long.compare(latest(y.stories), latest(x.stories)));
        JsonArray tray = new JsonArray();
        for (int i = 0; i < withStories.size(); i++) {
            Account a = withStories.get(i);
            JsonObject reel = new JsonObject();
            reel.addProperty("id", a.pk);
            reel.addProperty("latest_reel_media", latest(a.stories));
            reel.addProperty("ranked_position", i + 1);
            // Every tray entry is reported unseen, and no request ever marks it seen, while
            // Instagram's seen value follows what the viewer has watched.
            reel.addProperty("seen", 0);
            reel.addProperty("media_count", a.stories.size());
            reel.add("user", userJson(a));
            tray.add(reel);
        }
        JsonObject body = ok();
        body.add("tray", tray);
        return new Answer(200, body);
    }

    private static Answer userReel(String pk, Account viewer) {
        Account a = data().byPk.get(pk);
        if (a == null)
            return new Answer(404, fail("User not found"));
        JsonObject body = ok();
        body.addProperty("id", a.pk);
        body.addProperty("latest_reel_media", latest(a.stories));
        body.add("user", userJson(a));
        body.add("items", visible(a, viewer) ? itemsJson(a, a.stories) : new JsonArray());
        return new Answer(200, body);
    }

    private static Answer highlightsTray(String pk, Account viewer) {
        Account a = data().byPk.get(pk);
        if (a == null)
            return new Answer(404, fail("User not found"));
        JsonArray tray = new JsonArray();
        if (visible(a, viewer)) {
            for (Highlight h : a.highlights) {
                JsonObject reel = new JsonObject();
                reel.addProperty("id", "highlight:" + h.id);
                reel.addProperty("title", h.title);
                reel.addProperty("latest_reel_media", latest(h.items));
                reel.addProperty("media_count", h.items.size());
                JsonObject cropped = new JsonObject();
                cropped.addProperty("url", mediaUrl(h.items.isEmpty() ? h.id + "_cover.jpg" : h.items.get(0).id + "_cover.jpg"));
                cropped.addProperty("width", 150);
                cropped.addProperty("height", 150);
                JsonObject cover = new JsonObject();
                cover.add("cropped_image_version", cropped);
                reel.add("cover_media", cover);
                reel.add("user", userJson(a));
                tray.add(reel);
            }
        }
        JsonObject body = ok();
        body.add("tray", tray);
        return new Answer(200, body);
    }

    /** reel_ids: "highlight:<id>" for a highlight, or a user pk for that user's stories (comma-separated). */
    private static Answer reelsMedia(String reelIds, Account viewer) {
        JsonArray list = new JsonArray();
        JsonObject reels = new JsonObject();
        if (reelIds != null) {
            for (String reelId : reelIds.split(",")) {
                JsonObject reel = null;
                if (reelId.startsWith("highlight:")) {
                    for (Account a : data().users)
                        for (Highlight h : a.highlights)
                            if (reelId.equals("highlight:" + h.id) && visible(a, viewer))
                                reel = reelJson(reelId, a, h.items);
                } else {
                    Account a = data().byPk.get(reelId);
                    if (a != null && visible(a, viewer))
                        reel = reelJson(reelId, a, a.stories);
                }
                if (reel != null) {
                    list.add(reel);
                    reels.add(reelId, reel);
                }
            }
        }
        JsonObject body = ok();
        body.add("reels_media", list);
        body.add("reels", reels);
        return new Answer(200, body);
    }

    /** id is a post or IGTV id, optionally as "<id>_<owner pk>". */
    private static Answer mediaInfo(String id, Account viewer) {
        int cut = id.indexOf('_');
        Post p = data().byId.get(cut < 0 ? id : id.substring(0, cut));
        if (p == null || !visible(p.owner, viewer))
            return new Answer(404, fail("Media not found or unavailable"));
        JsonObject item = new JsonObject();
        item.addProperty("taken_at", data().now - p.age);
        item.addProperty("pk", Long.parseLong(p.id));
        item.addProperty("id", p.id + "_" + p.owner.pk);
        item.addProperty("code", p.shortcode);
        // A carousel gets media_type 8 but no carousel_media list of its children, which
        // Instagram's item for a carousel carries.
        item.addProperty("media_type", p.isVideo() ? 2 : "carousel".equals(p.type) ? 8 : 1);
        item.addProperty("original_width", 1080);
        item.addProperty("original_height", p.isVideo() ? 1920 : 1080);
        item.add("image_versions2", candidates(mediaUrl(p.shortcode + ".jpg"), mediaUrl(p.shortcode + "_t.jpg")));
        if (p.isVideo()) {
            item.add("video_versions", videoVersions(mediaUrl(p.shortcode + ".mp4")));
            item.addProperty("is_dash_eligible", 0);
            item.addProperty("filter_type", 0);
        }
        item.add("user", userJson(p.owner));
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject body = ok();
        body.add("items", items);
        body.addProperty("num_results", 1);
        body.addProperty("more_available", false);
        return new Answer(200, body);
    }

    // ---------------------------------------------------------------- www.instagram.com

    /** variables: {"id": "<pk>", "first": n, "after": "<end_cursor>" or "" or absent}. */
    private static Answer graphql(String hash, String variables, Account viewer) {
        String key;
        if (HASH_POSTS.equals(hash))
            key = "edge_owner_to_timeline_media";
        else if (HASH_IGTV.equals(hash))
            key = "edge_felix_video_timeline";
        else if (HASH_SAVED.equals(hash))
            key = "edge_saved_media";
        else
            return new Answer(400, fail("unknown query_hash"));
        JsonObject vars;
        try {
            vars = new JsonParser().parse(variables == null ? "{}" : variables).getAsJsonObject();
        } catch (RuntimeException e) {
            return new Answer(400, fail("variables must be a JSON object"));
        }
        String id = string(vars, "id");
        int first = vars.has("first") && !vars.get("first").isJsonNull() ? vars.get("first").getAsInt() : 12;
        String after = string(vars, "after");
        int offset = 0;
        if (after != null && !after.isEmpty()) {
            try {
                offset = Integer.parseInt(new String(Base64.getUrlDecoder().decode(after), StandardCharsets.UTF_8).substring("offset:".length()));
            } catch (RuntimeException e) {
                return new Answer(400, fail("invalid after cursor"));
            }
        }
        JsonObject body = ok();
        JsonObject wrapper = new JsonObject();
        body.add("data", wrapper);
        Account a = id == null ? null : data().byPk.get(id);
        if (a == null) {
            wrapper.add("user", null);
            return new Answer(200, body);
        }
        List<Post> all = new ArrayList<>();
        if (HASH_POSTS.equals(hash))
            all = a.posts;
        else if (HASH_IGTV.equals(hash))
            all = a.igtv;
        else if (a == viewer)
            for (String code : a.saved)
                if (data().byShortcode.containsKey(code) && visible(data().byShortcode.get(code).owner, viewer))
                    all.add(data().byShortcode.get(code));
        boolean shown = visible(a, viewer);
        JsonArray edges = new JsonArray();
        int end = shown ? Math.min(all.size(), offset + first) : 0;
        for (int i = offset; i < end; i++) {
            JsonObject edge = new JsonObject();
            edge.add("node", nodeJson(all.get(i)));
            edges.add(edge);
        }
        boolean hasNext = shown && end < all.size();
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("has_next_page", hasNext);
        pageInfo.addProperty("end_cursor", hasNext
                ? Base64.getUrlEncoder().withoutPadding().encodeToString(("offset:" + end).getBytes(StandardCharsets.UTF_8)) : null);
        JsonObject timeline = new JsonObject();
        timeline.addProperty("count", all.size());
        timeline.add("page_info", pageInfo);
        timeline.add("edges", edges);
        JsonObject user = new JsonObject();
        user.add(key, timeline);
        wrapper.add("user", user);
        return new Answer(200, body);
    }

    /** /p/<code>/?__a=1: 404 for an unknown code or a post the viewer may not see. */
    private static Answer post(String code, Account viewer) {
        Post p = data().byShortcode.get(code);
        if (p == null || !visible(p.owner, viewer))
            return new Answer(404, fail("Page not found"));
        JsonObject media = nodeJson(p);
        media.addProperty("accessibility_caption", "Photo by " + p.owner.fullName);
        JsonObject owner = new JsonObject();
        owner.addProperty("id", p.owner.pk);
        owner.addProperty("username", p.owner.username);
        owner.addProperty("full_name", p.owner.fullName);
        owner.addProperty("profile_pic_url", mediaUrl(p.owner.username + ".jpg"));
        owner.addProperty("is_private", p.owner.isPrivate);
        media.add("owner", owner);
        JsonObject graphql = new JsonObject();
        graphql.add("shortcode_media", media);
        JsonObject body = new JsonObject();
        body.add("graphql", graphql);
        return new Answer(200, body);
    }

    // ---------------------------------------------------------------- JSON shapes

    private static JsonObject userJson(Account a) {
        JsonObject user = new JsonObject();
        user.addProperty("pk", a.pk);
        user.addProperty("username", a.username);
        user.addProperty("full_name", a.fullName);
        user.addProperty("is_private", a.isPrivate);
        user.addProperty("profile_pic_url", mediaUrl(a.username + ".jpg"));
        user.addProperty("profile_pic_id", "1" + a.pk + "_" + a.pk);
        return user;
    }

    private static JsonObject reelJson(String id, Account a, List<Item> items) {
        JsonObject reel = new JsonObject();
        reel.addProperty("id", id);
        reel.addProperty("latest_reel_media", latest(items));
        reel.add("user", userJson(a));
        reel.add("items", itemsJson(a, items));
        return reel;
    }

    /** Story items (FeedItem): candidates[0] the full image, a video's last candidate its thumbnail. */
    private static JsonArray itemsJson(Account a, List<Item> list) {
        JsonArray items = new JsonArray();
        for (Item it : list) {
            JsonObject item = new JsonObject();
            item.addProperty("id", it.id + "_" + a.pk);
            item.addProperty("pk", Long.parseLong(it.id));
            item.addProperty("taken_at", data().now - it.age);
            item.addProperty("media_type", it.video ? 2 : 1);
            item.add("image_versions2", candidates(mediaUrl(it.id + ".jpg"), mediaUrl(it.id + (it.video ? "_thumb.jpg" : "_s.jpg"))));
            if (it.video)
                item.add("video_versions", videoVersions(mediaUrl(it.id + ".mp4")));
            items.add(item);
        }
        return items;
    }

    /** A post or IGTV node as in the graphql timelines (also the base of shortcode_media). */
    private static JsonObject nodeJson(Post p) {
        boolean carousel = "carousel".equals(p.type);
        JsonObject node = new JsonObject();
        node.addProperty("__typename", carousel ? "GraphSidecar" : p.isVideo() ? "GraphVideo" : "GraphImage");
        node.addProperty("id", p.id);
        node.addProperty("shortcode", p.shortcode);
        node.addProperty("is_video", p.isVideo());
        node.addProperty("display_url", mediaUrl(p.shortcode + ".jpg"));
        node.addProperty("thumbnail_src", mediaUrl(p.shortcode + "_t.jpg"));
        node.add("display_resources", displayResources(p.shortcode));
        // Always an empty list here, while Instagram's timeline nodes list the thumbnail in
        // several square sizes.
        node.add("thumbnail_resources", new JsonArray());
        node.addProperty("taken_at_timestamp", data().now - p.age);
        if (p.isVideo())
            node.addProperty("video_url", mediaUrl(p.shortcode + ".mp4"));
        if (p.igtv) {
            node.addProperty("title", p.title);
            node.addProperty("product_type", "igtv");
        }
        JsonArray captionEdges = new JsonArray();
        if (p.caption != null) {
            JsonObject text = new JsonObject();
            text.addProperty("text", p.caption);
            JsonObject edge = new JsonObject();
            edge.add("node", text);
            captionEdges.add(edge);
        }
        JsonObject caption = new JsonObject();
        caption.add("edges", captionEdges);
        node.add("edge_media_to_caption", caption);
        if (carousel) {
            JsonArray children = new JsonArray();
            for (Post c : p.children) {
                JsonObject child = new JsonObject();
                child.addProperty("__typename", c.isVideo() ? "GraphVideo" : "GraphImage");
                child.addProperty("id", c.id);
                child.addProperty("is_video", c.isVideo());
                child.addProperty("display_url", mediaUrl(c.id + ".jpg"));
                child.add("display_resources", displayResources(c.id));
                if (c.isVideo())
                    child.addProperty("video_url", mediaUrl(c.id + ".mp4"));
                JsonObject edge = new JsonObject();
                edge.add("node", child);
                children.add(edge);
            }
            JsonObject sidecar = new JsonObject();
            sidecar.add("edges", children);
            node.add("edge_sidecar_to_children", sidecar);
        }
        JsonObject owner = new JsonObject();
        owner.addProperty("id", p.owner.pk);
        owner.addProperty("username", p.owner.username);
        node.add("owner", owner);
        return node;
    }

    /** Three sizes, smallest first: the app downloads the last one. */
    private static JsonArray displayResources(String name) {
        JsonArray list = new JsonArray();
        for (int width : new int[]{640, 750, 1080}) {
            JsonObject r = new JsonObject();
            r.addProperty("src", mediaUrl(name + "_" + width + ".jpg"));
            r.addProperty("config_width", width);
            // Heights equal widths, so every resource claims to be square whatever the media is,
            // while Instagram reports each resource's real height.
            r.addProperty("config_height", width);
            list.add(r);
        }
        return list;
    }

    /**
     * Every image claims 1080x1920 and 240x426 whatever it shows, and the bytes served for any
     * .jpg name are always the same small JPEG; Instagram reports each file's real size.
     */
    private static JsonObject candidates(String full, String small) {
        JsonArray list = new JsonArray();
        JsonObject big = new JsonObject();
        big.addProperty("url", full);
        big.addProperty("width", 1080);
        big.addProperty("height", 1920);
        list.add(big);
        JsonObject little = new JsonObject();
        little.addProperty("url", small);
        little.addProperty("width", 240);
        little.addProperty("height", 426);
        list.add(little);
        JsonObject versions = new JsonObject();
        versions.add("candidates", list);
        return versions;
    }

    /**
     * Only one version is listed, always at the same type and 720x1280 size, where Instagram
     * usually lists several encodings of a video.
     */
    private static JsonArray videoVersions(String url) {
        JsonObject v = new JsonObject();
        v.addProperty("type", 101);
        v.addProperty("width", 720);
        v.addProperty("height", 1280);
        v.addProperty("url", url);
        JsonArray list = new JsonArray();
        list.add(v);
        return list;
    }

    private static long latest(List<Item> items) {
        long latest = 0;
        for (Item it : items)
            latest = Math.max(latest, data().now - it.age);
        return latest;
    }

    private static List<Account> followers(Account a) {
        List<Account> list = new ArrayList<>();
        for (Account other : data().users)
            if (other.following.contains(a.pk))
                list.add(other);
        return list;
    }

    private static String mediaUrl(String name) {
        return baseUrl() + "/media/" + name;
    }

    private static JsonObject ok() {
        JsonObject body = new JsonObject();
        body.addProperty("status", "ok");
        return body;
    }

    private static JsonObject fail(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("message", message);
        body.addProperty("status", "fail");
        return body;
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    // ---------------------------------------------------------------- plumbing

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null)
            return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty())
                continue;
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                map.put(k, v);
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    /** "ds_user_id=1; rur=PRN;; sessionid=abc;" -> {ds_user_id=1, rur=PRN, sessionid=abc}. */
    static Map<String, String> parseCookies(String header) {
        Map<String, String> map = new LinkedHashMap<>();
        if (header == null)
            return map;
        for (String part : header.split(";")) {
            String pair = part.trim();
            int eq = pair.indexOf('=');
            if (eq > 0)
                map.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        return map;
    }

    /** A 2x2 JPEG for every .jpg name, a bare MP4 header for every .mp4 name. */
    private static void sendMedia(HttpExchange exchange, String name) throws IOException {
        if (name.endsWith(".jpg"))
            send(exchange, 200, "image/jpeg", JPEG);
        else if (name.endsWith(".mp4"))
            send(exchange, 200, "video/mp4", MP4);
        else
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(status, head ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head)
                out.write(bytes);
        }
    }

    private static final byte[] JPEG = Base64.getDecoder().decode(
            "/9j/4AAQSkZJRgABAgAAAQABAAD/2wBDAAgGBgcGBQgHBwcJCQgKDBQNDAsLDBkSEw8UHRofHh0aHBwgJC4nICIsIxwcKDcpLDAxNDQ0Hyc5PTgyPC4zNDL/"
            + "2wBDAQkJCQwLDBgNDRgyIRwhMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjL/wAARCAACAAIDASIAAhEBAxEB/8QA"
            + "HwAAAQUBAQEBAQEAAAAAAAAAAAECAwQFBgcICQoL/8QAtRAAAgEDAwIEAwUFBAQAAAF9AQIDAAQRBRIhMUEGE1FhByJxFDKBkaEII0KxwRVS0fAkM2JyggkK"
            + "FhcYGRolJicoKSo0NTY3ODk6Q0RFRkdISUpTVFVWV1hZWmNkZWZnaGlqc3R1dnd4eXqDhIWGh4iJipKTlJWWl5iZmqKjpKWmp6ipqrKztLW2t7i5usLDxMXG"
            + "x8jJytLT1NXW19jZ2uHi4+Tl5ufo6erx8vP09fb3+Pn6/8QAHwEAAwEBAQEBAQEBAQAAAAAAAAECAwQFBgcICQoL/8QAtREAAgECBAQDBAcFBAQAAQJ3AAEC"
            + "AxEEBSExBhJBUQdhcRMiMoEIFEKRobHBCSMzUvAVYnLRChYkNOEl8RcYGRomJygpKjU2Nzg5OkNERUZHSElKU1RVVldYWVpjZGVmZ2hpanN0dXZ3eHl6goOE"
            + "hYaHiImKkpOUlZaXmJmaoqOkpaanqKmqsrO0tba3uLm6wsPExcbHyMnK0tPU1dbX2Nna4uPk5ebn6Onq8vP09fb3+Pn6/9oADAMBAAIRAxEAPwDldN02xu9L"
            + "tLm5sreaeWFJJJZIlZnYqCWJIySTzmiiivoKH8KPojwK38SXqz//2Q==");

    /** ftyp + empty moov/mdat boxes: enough to look like an .mp4, not to play. */
    private static final byte[] MP4 = new byte[]{
            0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1',
            0, 0, 0, 8, 'm', 'o', 'o', 'v', 0, 0, 0, 8, 'm', 'd', 'a', 't'};
}
