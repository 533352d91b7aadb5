/*
 * Stand-in for the organiser's back end, which can't be had here. One small HTTP server
 * (JDK com.sun.net.httpserver + Jackson) on 127.0.0.1 that does the real work of every remote call
 * the app makes, with its state in memory, started from a seed data file:
 *   POST /v4/                      JSON-RPC app API behind SocialProvider, one call or a batch (array)
 *   POST /v4/hub?apiKey&eventId&version   hub.snapshot.fetch (304 when current), hub.snapshot.eventCard,
 *                                  hub.requestDemo (no apiKey: the request goes to the platform, not to an app)
 *                                  (RestClient; bare result, no JSON-RPC envelope)
 *   GET  /apps/{appId}/social_settings | common_settings                         (BuilderClient)
 *   GET  /ajax/services/feed/load?v=1.0&q=<feedUrl>&num=<n>   RSS file of the seed -> feed JSON (RssClient)
 *   /1.1/search/tweets.json, statuses/user_timeline.json, statuses/update.json, statuses/update_with_media.json
 *        (multipart: status, media[]), favorites/create.json,
 *        favorites/destroy.json, statuses/retweet/{id}.json, statuses/destroy/{id}.json, statuses/show/{id}.json
 *        (twitter4j 4.0.4 JSON shapes)
 *   POST /upload (bytes) -> {"url": "<base>/files/<name>"};  GET /files/<name> (uploads, or a generated
 *        placeholder image for any other *.png / *.jpg name)
 *   POST /3.0/projects/{id}/events   Keen events (batches), kept and written to the log
 *   GET  /pages/<name>             the web pages of the seed (web view features)
 *   GET  /maps/api/staticmap?center=<lat,lng>&...   a generated picture in place of the static map
 *   GET  /log                      the log: one line per call served ("POST /v4/ event.list"), plus notes
 *                                  such as "CODE reset <email> <code>", "KEEN <collection> <json>" and
 *                                  "PUSH <registration> <type> <id>"
 *   GET  /gcm/<registration>       the push server's side: the pushes held for that registration (a JSON array of
 *                                  GCM's extras: notify + message, or chat + f + message), each handed over once
 *
 * Start: java -cp <classpath> com.brivivel.standin.BackendStandIn 8765   (tests: start(port), stop(), log()).
 * Seed:  seed.json and the feed files it names are read from the directory given by the system property
 *        brivivel.standin.dir, by default stubs/com/brivivel/standin under the working directory (the
 *        project directory). In the seed, "{base}" becomes http://127.0.0.1:<port>, "{now-3h}" /
 *        "{now+2d}" / "{now-30m}" become ISO-8601 UTC dates relative to the start, "{rfc:now-3h}" the
 *        same as an RFC 1123 date (feeds).
 * Ids that the app compares as strings (content, messages, notifications) and every rev are fixed-width
 * numbers that grow with time. Streamed lists (timeline.fetch, chat.fetch, notify.fetch, activity.fetch)
 * answer {"items": [...]} newest first; with a cursor they answer the items older than the item of
 * that id. Rev-paged lists (attendee.all, ads.all, briefcase.sync) answer the items whose rev is above
 * the one given, lowest first, and end with an empty page.
 */
package com.brivivel.standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

public final class BackendStandIn {

    static final ObjectMapper M = new ObjectMapper();
    private static final List<String> LOG = Collections.synchronizedList(new ArrayList<>());
    private static HttpServer sServer;
    private static ExecutorService sExecutor;
    private static World sWorld;

    private BackendStandIn() {
    }

    public static void main(String[] args) throws IOException {
        String base = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("back end stand-in on " + base + " (GET " + base + "/log lists the calls served)");
    }

    /** Starts (or restarts, from the seed) the server on 127.0.0.1:port; returns its base URL. */
    public static synchronized String start(int port) throws IOException {
        stop();
        LOG.clear();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        String dir = System.getProperty("brivivel.standin.dir", "stubs/com/brivivel/standin");
        sWorld = new World(base, new File(dir));
        server.createContext("/", BackendStandIn::handle);
        sExecutor = Executors.newFixedThreadPool(4);
        server.setExecutor(sExecutor);
        server.start();
        sServer = server;
        return base;
    }

    public static synchronized void stop() {
        if (sServer != null) {
            sServer.stop(0);
            sExecutor.shutdownNow();
            sServer = null;
        }
    }

    /** The calls served since the start, one line each, with notes (reset codes, Keen events, pushes). */
    public static List<String> log() {
        synchronized (LOG) {
            return new ArrayList<>(LOG);
        }
    }

    static void log(String line) {
        LOG.add(line);
    }

    private static void handle(HttpExchange ex) throws IOException {
        World world = sWorld;
        Out out;
        try {
            Req req = new Req(ex);
            synchronized (world) {
                out = world.serve(req);
            }
        } catch (Exception e) {
            log("  failed: " + e);
            out = Out.json(500, obj("message", String.valueOf(e)));
        }
        if (out.type != null) {
            ex.getResponseHeaders().set("Content-Type", out.type);
        }
        if (out.bytes == null) {
            ex.sendResponseHeaders(out.status, -1);
        } else {
            ex.sendResponseHeaders(out.status, out.bytes.length == 0 ? -1 : out.bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out.bytes);
            }
        }
        ex.close();
    }

    // ---------------------------------------------------------------- small helpers

    static ObjectNode obj(Object... kv) {
        ObjectNode o = M.createObjectNode();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.set((String) kv[i], v instanceof JsonNode ? (JsonNode) v : v == null ? o.nullNode() : M.valueToTree(v));
        }
        return o;
    }

    static ArrayNode arr(Iterable<? extends JsonNode> items) {
        ArrayNode a = M.createArrayNode();
        for (JsonNode n : items) {
            a.add(n);
        }
        return a;
    }

    static ObjectNode hidden(boolean status, String by, String reason) {
        return obj("status", status, "by", by, "reason", reason);
    }

    static String iso(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(ms));
    }

    static String rfc(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(ms));
    }

    static long parseDate(String s) {
        for (String p : new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "EEE, dd MMM yyyy HH:mm:ss zzz"}) {
            SimpleDateFormat f = new SimpleDateFormat(p, Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return f.parse(s).getTime();
            } catch (ParseException ignored) {
                // next pattern
            }
        }
        throw new IllegalArgumentException("bad date in seed: " + s);
    }

    static String sha256(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String str(JsonNode n) {
        return n == null || n.isNull() || n.isMissingNode() ? null : n.asText();
    }

    /** Text of the element (and its children) with tags removed and spaces collapsed. */
    static String plain(String html) {
        return html.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
    }

    /** An RPC error; the message is what the app reads (and sometimes matches). */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }

        Fail(String message) {
            this(-32000, message);
        }
    }

    static final class Req {
        final String method;
        final String path;
        final Map<String, String> q = new HashMap<>();
        /** The file parts of a multipart/form-data body, by name (its other parts are in q). */
        final Map<String, byte[]> files = new HashMap<>();
        final byte[] body;
        final String contentType;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            URI uri = ex.getRequestURI();
            path = uri.getPath();
            try (InputStream in = ex.getRequestBody()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                for (int n; (n = in.read(chunk)) > 0; ) {
                    buf.write(chunk, 0, n);
                }
                body = buf.toByteArray();
            }
            contentType = ex.getRequestHeaders().getFirst("Content-Type");
            parse(uri.getRawQuery());
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            }
            if (contentType != null && contentType.startsWith("multipart/form-data")) {
                String all = new String(body, StandardCharsets.ISO_8859_1);
                for (String part : all.split(Pattern.quote("--" + contentType.replaceAll(".*boundary=", "")))) {
                    int head = part.indexOf("\r\n\r\n");
                    Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                    if (head < 0 || !name.find() || name.start() > head) {
                        continue;
                    }
                    byte[] content = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                    if (part.substring(0, head).contains("filename=")) {
                        files.put(name.group(1), content);
                    } else {
                        q.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                    }
                }
            }
        }

        private void parse(String raw) throws IOException {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                q.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        boolean post() {
            return "POST".equals(method);
        }
    }

    static final class Out {
        final int status;
        final String type;
        final byte[] bytes;

        Out(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }

        static Out json(int status, JsonNode node) {
            try {
                return new Out(status, "application/json; charset=utf-8", M.writeValueAsBytes(node));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        static Out text(String s) {
            return new Out(200, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---------------------------------------------------------------- records of the state

    static final class Profile {
        String id;
        String rev;
        String email;
        String passHash;
        final ObjectNode social = M.createObjectNode();
        final ObjectNode settings = M.createObjectNode();
        long createdAt;
        boolean banned;
    }

    static final class Device {
        String id;
        String androidId;
        String profileId;
        String push;
    }

    static final class Attendee {
        String id;
        String rev;
        String eventId;
        String profileId;
        String badgeId;
        long createdAt;
        long updatedAt;
        long checkedAt;
        boolean checkedIn;
        boolean banned;
        ArrayNode labels = M.createArrayNode();
    }

    /** A post, a photo, a display group of photos or a quick poll. */
    static final class Content {
        String id;
        String rev;
        String eventId;
        String kind;
        String ownerId;
        String groupId;
        String session;
        ObjectNode attrs = M.createObjectNode();
        JsonNode attachments = M.createArrayNode();
        long createdAt;
        long updatedAt;
        ObjectNode hidden = hidden(false, null, null);
        final List<Like> likes = new ArrayList<>();
        final List<Reply> replies = new ArrayList<>();
        final Set<String> reports = new HashSet<>();
        final List<String> photos = new ArrayList<>();
        final Map<String, Integer> votes = new LinkedHashMap<>();
    }

    static final class Like {
        String id;
        String ownerId;
        long at;
    }

    static final class Reply {
        String id;
        String rev;
        String parentId;
        String ownerId;
        String text;
        long at;
        long updatedAt;
        ObjectNode hidden = hidden(false, null, null);
    }

    static final class Msg {
        String id;
        String rev;
        String from;
        String to;
        String text;
        long at;
    }

    /** A notification for one profile: like, reply, mention or announcement. */
    static final class Note {
        String id;
        String profileId;
        String eventId;
        String type;
        String actorId;
        String contentId;
        String objectId;
        String text;
        long at;
    }

    static final class Event {
        String id;
        int snapshot;
        ObjectNode card;
        ObjectNode data;
        String twitterQuery;
        final List<String> feeds = new ArrayList<>();
        final List<ObjectNode> ads = new ArrayList<>();
        final Map<String, ObjectNode> tickets = new LinkedHashMap<>();
        final Map<String, String> ticketUse = new HashMap<>();
    }

    /** Who calls: the request's apiKey, event and device. */
    static final class Ctx {
        String eventId;
        Device device;
    }

    // ---------------------------------------------------------------- the world

    static final class World {
        final String base;
        final File dir;
        final long started = System.currentTimeMillis();
        final Random random = new Random();
        long seq;

        String appId;
        int appSnapshot;
        ObjectNode appData;
        JsonNode socialSettings;
        JsonNode commonSettings;
        final Map<String, String> feedFiles = new HashMap<>();
        JsonNode pages;
        final ArrayNode tags = M.createArrayNode();

        final Map<String, Event> events = new LinkedHashMap<>();
        final Map<String, Profile> profiles = new LinkedHashMap<>();
        final Map<String, Device> devices = new HashMap<>();
        final Map<String, ObjectNode> badges = new LinkedHashMap<>();
        final Map<String, String> badgeOwner = new HashMap<>();
        final Map<String, Attendee> attendees = new LinkedHashMap<>();
        final Map<String, Content> contents = new LinkedHashMap<>();
        final Map<String, Reply> replies = new HashMap<>();
        final List<Msg> messages = new ArrayList<>();
        final List<Note> notes = new ArrayList<>();
        final Map<String, Map<String, ObjectNode>> briefcases = new HashMap<>();
        final Map<String, String> resetCodes = new HashMap<>();
        final List<JsonNode> demoRequests = new ArrayList<>();
        final Map<String, byte[]> files = new HashMap<>();
        /** The pushes held for each registration until its phone fetches them (GET /gcm/<registration>). */
        final Map<String, ArrayNode> pushes = new HashMap<>();
        final Map<String, List<JsonNode>> keenEvents = new LinkedHashMap<>();

        final Map<String, ObjectNode> twUsers = new LinkedHashMap<>();
        final List<ObjectNode> tweets = new ArrayList<>();
        String twMe;
        long twSeq = 680000000000000000L;

        World(String base, File dir) throws IOException {
            this.base = base;
            this.dir = dir;
            seed(M.readTree(expand(read("seed.json"))));
        }

        String read(String name) throws IOException {
            return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
        }

        /** Replaces {base}, {now+Nd|h|m} and {rfc:now-Nd|h|m} in seed text. */
        String expand(String text) {
            Matcher m = Pattern.compile("\\{(rfc:)?now([+-]\\d+)([dhm])\\}").matcher(text.replace("{base}", base));
            StringBuffer sb = new StringBuffer();
            while (m.find()) {
                long unit = "d".equals(m.group(3)) ? 86400000L : "h".equals(m.group(3)) ? 3600000L : 60000L;
                long at = started + Long.parseLong(m.group(2).replace("+", "")) * unit;
                m.appendReplacement(sb, m.group(1) != null ? rfc(at) : iso(at));
            }
            m.appendTail(sb);
            return sb.toString();
        }

        String id(String prefix) {
            return prefix + String.format("%08d", ++seq);
        }

        String rev() {
            return String.format("%010d", ++seq);
        }

        long now() {
            return System.currentTimeMillis();
        }

        // ------------------------------------------------------------ seed

        void seed(JsonNode s) {
            JsonNode app = s.path("app");
            appId = app.path("id").asText();
            appSnapshot = app.path("snapshot").asInt();
            appData = (ObjectNode) app.path("config");
            socialSettings = app.path("socialSettings");
            commonSettings = app.path("commonSettings");
            for (Iterator<Map.Entry<String, JsonNode>> it = s.path("feeds").fields(); it.hasNext(); ) {
                Map.Entry<String, JsonNode> e = it.next();
                feedFiles.put(e.getKey(), e.getValue().asText());
            }
            pages = s.path("pages");
            for (JsonNode t : s.path("tags")) {
                tags.add(obj("id", t.path("id").asText(), "rev", rev(), "name", t.path("name").asText(),
                        "hidden", hidden(false, null, null), "createdAt", t.path("createdAt")));
            }
            for (JsonNode e : s.path("events")) {
                Event ev = new Event();
                ev.id = e.path("id").asText();
                ev.snapshot = e.path("snapshot").asInt();
                ev.card = (ObjectNode) e.path("card");
                ev.data = (ObjectNode) e.path("config");
                ev.data.put("type", "event").put("id", ev.id).put("event", ev.id).set("card", ev.card);
                ev.twitterQuery = str(e.get("twitterQuery"));
                for (JsonNode f : e.path("feeds")) {
                    ev.feeds.add(f.asText());
                }
                for (JsonNode t : e.path("tickets")) {
                    ev.tickets.put(t.path("barcode").asText(), (ObjectNode) t);
                }
                for (JsonNode ad : e.path("ads")) {
                    ObjectNode a = (ObjectNode) ad;
                    a.put("id", id("ad")).put("rev", rev());
                    ev.ads.add(a);
                }
                events.put(ev.id, ev);
            }
            // users: key -> profile, badge, and attendees of the events they are checked in to
            Map<String, Attendee> byKey = new HashMap<>();
            Map<String, String> badgeByKey = new HashMap<>();
            for (JsonNode u : s.path("users")) {
                long at = parseDate(u.path("createdAt").asText(iso(started)));
                Profile p = newProfile(at);
                if (u.has("email")) {
                    p.email = u.path("email").asText().toLowerCase(Locale.US);
                    p.passHash = sha256(u.path("password").asText());
                    p.social.put("brivivel", p.email);
                }
                for (Iterator<Map.Entry<String, JsonNode>> it = u.path("social").fields(); it.hasNext(); ) {
                    Map.Entry<String, JsonNode> e = it.next();
                    p.social.put(e.getKey(), e.getValue().asText());
                }
                for (Iterator<Map.Entry<String, JsonNode>> it = u.path("settings").fields(); it.hasNext(); ) {
                    Map.Entry<String, JsonNode> e = it.next();
                    p.settings.put(e.getKey(), e.getValue().asText());
                }
                p.banned = u.path("banned").asBoolean();
                ObjectNode attrs = ((ObjectNode) u.path("badge")).deepCopy();
                ArrayNode badgeTags = M.createArrayNode();
                for (JsonNode tagId : u.path("tags")) {
                    for (JsonNode t : tags) {
                        if (t.path("id").asText().equals(tagId.asText())) {
                            badgeTags.add(t.deepCopy());
                        }
                    }
                }
                attrs.set("tags", badgeTags);
                String badgeId = newBadge(p, attrs);
                badgeByKey.put(u.path("key").asText(), badgeId);
                for (JsonNode evId : u.path("checkins")) {
                    Attendee a = checkin(p, events.get(evId.asText()), badgeId, at);
                    a.labels = u.has("labels") ? (ArrayNode) u.path("labels") : a.labels;
                    byKey.put(u.path("key").asText() + "@" + evId.asText(), a);
                }
            }
            for (JsonNode c : s.path("timeline")) {
                String evId = c.path("event").asText();
                Attendee owner = byKey.get(c.path("by").asText() + "@" + evId);
                long at = parseDate(c.path("at").asText());
                Content item;
                switch (c.path("kind").asText()) {
                    case "post":
                        item = newContent("post", evId, owner, at);
                        item.attrs.put("text", c.path("text").asText());
                        item.attachments = mentions(c.path("text").asText(), c.path("mentions"), byKey, evId);
                        notifyMentions(item, at);
                        break;
                    case "photo":
                        item = newPhoto(evId, owner, c.path("title").asText(), c.path("url").asText(), at);
                        break;
                    case "group":
                        item = newContent("group", evId, owner, at);
                        for (JsonNode ph : c.path("photos")) {
                            Content photo = newPhoto(evId, owner, ph.path("title").asText(), ph.path("url").asText(), at);
                            photo.groupId = item.id;
                            item.photos.add(photo.id);
                        }
                        // the group comes after its photos in the stream order
                        contents.remove(item.id);
                        item.id = id("c");
                        contents.put(item.id, item);
                        for (String ph : item.photos) {
                            contents.get(ph).groupId = item.id;
                        }
                        break;
                    default:
                        item = newContent("poll", evId, null, at);
                        item.attrs = ((ObjectNode) c).deepCopy();
                        item.session = str(c.get("session"));
                        for (Iterator<Map.Entry<String, JsonNode>> it = c.path("votes").fields(); it.hasNext(); ) {
                            Map.Entry<String, JsonNode> e = it.next();
                            item.votes.put(byKey.get(e.getKey() + "@" + evId).profileId, e.getValue().asInt());
                        }
                }
                for (JsonNode liker : c.path("likes")) {
                    like(item, byKey.get(liker.asText() + "@" + evId), at + 60000);
                }
                for (JsonNode r : c.path("replies")) {
                    reply(item, byKey.get(r.path("by").asText() + "@" + evId), r.path("text").asText(),
                            parseDate(r.path("at").asText()));
                }
            }
            for (JsonNode m : s.path("chat")) {
                sendMessage(badgeByKey.get(m.path("from").asText()), badgeByKey.get(m.path("to").asText()),
                        m.path("text").asText(), parseDate(m.path("at").asText()));
            }
            for (JsonNode n : s.path("announcements")) {
                for (Attendee a : attendees.values()) {
                    if (a.eventId.equals(n.path("event").asText())) {
                        Note note = note(a.profileId, a.eventId, "announcement", null, null, null,
                                parseDate(n.path("at").asText()));
                        note.text = n.path("text").asText();
                    }
                }
            }
            JsonNode tw = s.path("twitter");
            twMe = tw.path("me").asText();
            for (JsonNode u : tw.path("users")) {
                long uid = 100000 + twUsers.size();
                String sn = u.path("screen_name").asText();
                // In this stub the counts are made up from the id, not taken from the seed. The
                // first user gets id 100000 and 120 + 100000 % 97 = 210 followers, and the second
                // gets 100001 and 211. Every user has 80 friends, 2 lists and 10 favourites.
                twUsers.put(sn.toLowerCase(Locale.US), obj("id", uid, "id_str", String.valueOf(uid),
                        "name", u.path("name").asText(), "screen_name", sn, "location", u.path("location").asText(""),
                        "description", u.path("description").asText(""), "url", null, "protected", false,
                        "followers_count", 120 + uid % 97, "friends_count", 80, "listed_count", 2,
                        "favourites_count", 10, "statuses_count", 0, "utc_offset", null, "time_zone", null,
                        "geo_enabled", false, "verified", false, "lang", "en", "following", false,
                        "created_at", twDate(started - 400L * 86400000L),
                        "profile_image_url", base + "/files/tw-" + sn + "_normal.png",
                        "profile_image_url_https", base + "/files/tw-" + sn + "_normal.png",
                        "entities", obj("description", obj("urls", M.createArrayNode()))));
            }
            for (JsonNode t : tw.path("tweets")) {
                ObjectNode status = tweet(t.path("by").asText(), t.path("text").asText(), parseDate(t.path("at").asText()));
                status.put("favorite_count", t.path("favorites").asInt()).put("retweet_count", t.path("retweets").asInt());
            }
        }

        /** Mentions of the seed users named by key, where "@" + their name stands in the text. */
        ArrayNode mentions(String text, JsonNode keys, Map<String, Attendee> byKey, String evId) {
            ArrayNode out = M.createArrayNode();
            for (JsonNode k : keys) {
                Attendee a = byKey.get(k.asText() + "@" + evId);
                String name = "@" + badges.get(a.badgeId).path("attrs").path("name").asText();
                out.add(obj("type", "mention", "id", a.id, "offset", Math.max(0, text.indexOf(name)), "length", name.length()));
            }
            return out;
        }

        /**
         * The attachments of a post or photo as sent. Mention is the only kind there is, so one sent
         * without its "type" (a list serialised without type ids), or as a bare attendee id, is a mention.
         */
        static JsonNode attachments(JsonNode sent) {
            ArrayNode out = M.createArrayNode();
            for (JsonNode a : sent.isArray() ? sent : M.createArrayNode()) {
                ObjectNode o = a.isObject() ? (ObjectNode) a : obj("id", a.asText(), "offset", 0, "length", 0);
                if (!o.has("type")) {
                    o.put("type", "mention");
                }
                out.add(o);
            }
            return out;
        }

        // ------------------------------------------------------------ operations

        Profile newProfile(long at) {
            Profile p = new Profile();
            p.id = id("p");
            p.rev = rev();
            p.createdAt = at;
            profiles.put(p.id, p);
            return p;
        }

        String newBadge(Profile p, ObjectNode attrs) {
            String badgeId = id("b");
            badges.put(badgeId, obj("id", badgeId, "objectiveType", "attendee", "rev", rev(), "attrs", attrs,
                    "settings", M.createObjectNode()));
            badgeOwner.put(badgeId, p.id);
            return badgeId;
        }

        Attendee checkin(Profile p, Event ev, String badgeId, long at) {
            Attendee a = attendeeOf(p, ev);
            if (a == null) {
                a = new Attendee();
                a.id = id("a");
                a.eventId = ev.id;
                a.profileId = p.id;
                a.createdAt = at;
                attendees.put(a.id, a);
            }
            a.badgeId = badgeId;
            a.checkedIn = true;
            a.checkedAt = at;
            a.updatedAt = at;
            a.rev = rev();
            return a;
        }

        Attendee attendeeOf(Profile p, Event ev) {
            for (Attendee a : attendees.values()) {
                if (p != null && a.profileId.equals(p.id) && a.eventId.equals(ev.id)) {
                    return a;
                }
            }
            return null;
        }

        /** A change of a profile or badge shows in the attendees that carry it. */
        void touchAttendees(String profileId, String badgeId) {
            for (Attendee a : attendees.values()) {
                if (a.profileId.equals(profileId) || a.badgeId.equals(badgeId)) {
                    a.rev = rev();
                    a.updatedAt = now();
                }
            }
        }

        Content newContent(String kind, String evId, Attendee owner, long at) {
            Content c = new Content();
            c.id = id("c");
            c.rev = rev();
            c.kind = kind;
            c.eventId = evId;
            c.ownerId = owner == null ? null : owner.id;
            c.createdAt = at;
            c.updatedAt = at;
            contents.put(c.id, c);
            return c;
        }

        Content newPhoto(String evId, Attendee owner, String title, String url, long at) {
            Content c = newContent("photo", evId, owner, at);
            c.attrs.put("title", title).put("url", url);
            return c;
        }

        void touch(Content c) {
            c.rev = rev();
            if (c.groupId != null) {
                contents.get(c.groupId).rev = rev();
            }
        }

        /** What a like or reply goes to: a post or a photo (of a group, its first photo). */
        Content likeable(Content c) {
            if ("poll".equals(c.kind)) {
                throw new Fail("Content not found");
            }
            return "group".equals(c.kind) ? contents.get(c.photos.get(0)) : c;
        }

        void like(Content content, Attendee who, long at) {
            Content c = likeable(content);
            for (Like l : c.likes) {
                if (l.ownerId.equals(who.id)) {
                    return;
                }
            }
            Like l = new Like();
            l.id = id("l");
            l.ownerId = who.id;
            l.at = at;
            c.likes.add(l);
            touch(c);
            if (c.ownerId != null && !c.ownerId.equals(who.id)) {
                note(attendees.get(c.ownerId).profileId, c.eventId, "like", who.id, c.id, l.id, at);
            }
        }

        Reply reply(Content content, Attendee who, String text, long at) {
            Content c = likeable(content);
            Reply r = new Reply();
            r.id = id("r");
            r.rev = rev();
            r.parentId = c.id;
            r.ownerId = who.id;
            r.text = text;
            r.at = at;
            r.updatedAt = at;
            c.replies.add(r);
            replies.put(r.id, r);
            touch(c);
            if (c.ownerId != null && !c.ownerId.equals(who.id)) {
                note(attendees.get(c.ownerId).profileId, c.eventId, "reply", who.id, c.id, r.id, at);
            }
            return r;
        }

        /** Mentions are attachments whose "type" is "mention"; their id is the attendee's. */
        void notifyMentions(Content c, long at) {
            for (JsonNode m : c.attachments) {
                String attendeeId = "mention".equals(m.path("type").asText()) ? str(m.get("id")) : null;
                Attendee a = attendeeId == null ? null : attendees.get(attendeeId);
                if (a != null && !a.id.equals(c.ownerId)) {
                    note(a.profileId, c.eventId, "mention", c.ownerId, c.id, c.id, at);
                }
            }
        }

        Note note(String profileId, String evId, String type, String actorId, String contentId, String objectId, long at) {
            Note n = new Note();
            n.id = id("n");
            n.profileId = profileId;
            n.eventId = evId;
            n.type = type;
            n.actorId = actorId;
            n.contentId = contentId;
            n.objectId = objectId;
            n.at = at;
            notes.add(n);
            push(profileId, type + (objectId == null ? "" : " " + objectId),
                    actorId == null ? null : obj("notify", objectId, "message", noteText(type, actorId, contentId)));
            return n;
        }

        /** A note's text as the app words it: "Ben Okafor commented on your post". */
        String noteText(String type, String actorId, String contentId) {
            String name = badges.get(attendees.get(actorId).badgeId).path("attrs").path("name").asText();
            String what = "photo".equals(contents.get(contentId).kind) ? "photo" : "post";
            return name + ("like".equals(type) ? " liked your " : "reply".equals(type) ? " commented on your "
                    : " mentioned you in a ") + what;
        }

        /** Logs the push to each device of the profile and holds its extras (GCM's data) for that device's phone. */
        void push(String profileId, String what, ObjectNode extras) {
            for (Device d : devices.values()) {
                if (profileId.equals(d.profileId) && d.push != null) {
                    log("PUSH " + d.push + " " + what);
                    if (extras != null) {
                        pushes.computeIfAbsent(d.push, k -> M.createArrayNode()).add(extras.deepCopy());
                    }
                }
            }
        }

        Msg sendMessage(String from, String to, String text, long at) {
            Msg m = new Msg();
            m.id = id("m");
            m.rev = rev();
            m.from = from;
            m.to = to;
            m.text = text;
            m.at = at;
            messages.add(m);
            push(badgeOwner.get(to), "chat " + m.id, obj("chat", m.id, "f", from,
                    "message", badges.get(from).path("attrs").path("name").asText() + ": " + text));
            return m;
        }

        // ------------------------------------------------------------ JSON views

        ObjectNode profileJson(Profile p) {
            return obj("id", p.id, "rev", p.rev, "social", p.social.deepCopy(), "settings", p.settings.deepCopy(),
                    "createdAt", iso(p.createdAt), "isBanned", p.banned);
        }

        ObjectNode attendeeJson(Attendee a) {
            if (a == null) {
                return null;
            }
            return obj("id", a.id, "rev", a.rev, "type", "attendee", "badge", badges.get(a.badgeId).deepCopy(),
                    "profile", profileJson(profiles.get(a.profileId)), "labels", a.labels.deepCopy(),
                    "createdAt", iso(a.createdAt), "updatedAt", iso(a.updatedAt), "checkedAt", iso(a.checkedAt),
                    "checkedIn", a.checkedIn, "isBanned", a.banned);
        }

        boolean visibleReply(Reply r, String viewer) {
            return !r.hidden.path("status").asBoolean() || r.ownerId.equals(viewer);
        }

        /** The entry of a post or photo as the viewer (an attendee id, or null) sees it. */
        ObjectNode entryJson(Content c, String viewer) {
            boolean liked = false;
            for (Like l : c.likes) {
                liked |= l.ownerId.equals(viewer);
            }
            boolean replied = false;
            int replyCount = 0;
            for (Reply r : c.replies) {
                replied |= r.ownerId.equals(viewer);
                replyCount += visibleReply(r, viewer) ? 1 : 0;
            }
            return obj("id", c.id, "rev", c.rev, "owner", attendeeJson(attendees.get(c.ownerId)),
                    "hidden", c.hidden.deepCopy(), "isLiked", liked, "isReplied", replied, "likes", c.likes.size(),
                    "replies", replyCount, "attachments", c.attachments.deepCopy(), "createdAt", iso(c.createdAt),
                    "updatedAt", iso(c.updatedAt), "attrs", c.attrs.deepCopy());
        }

        ObjectNode itemJson(Content c, String viewer, String viewerProfile) {
            switch (c.kind) {
                case "group":
                    ArrayNode photos = M.createArrayNode();
                    for (String ph : c.photos) {
                        photos.add(itemJson(contents.get(ph), viewer, viewerProfile));
                    }
                    return obj("type", "display-group", "id", c.id, "rev", c.rev, "entry", photos);
                case "poll":
                    return obj("type", "quick-poll-entry", "id", c.id, "rev", c.rev, "entry", pollJson(c, viewerProfile));
                default:
                    return obj("type", c.kind, "id", c.id, "rev", c.rev, "entry", entryJson(c, viewer));
            }
        }

        ObjectNode pollJson(Content c, String viewerProfile) {
            ObjectNode stat = M.createObjectNode();
            for (int i = 1; i <= c.attrs.path("options").size(); i++) {
                stat.put(String.valueOf(i), 0);
            }
            for (int v : c.votes.values()) {
                stat.put(String.valueOf(v), stat.path(String.valueOf(v)).asInt() + 1);
            }
            Integer mine = viewerProfile == null ? null : c.votes.get(viewerProfile);
            return obj("id", c.id, "rev", c.rev, "question", c.attrs.path("question").asText(),
                    "options", c.attrs.path("options"), "isPublic", c.attrs.path("isPublic").asBoolean(true),
                    "status", c.attrs.path("status").asText("open"), "votes", c.votes.size(),
                    "voted", mine == null ? 0 : mine, "stat", stat, "hidden", c.hidden.deepCopy(),
                    "createdAt", iso(c.createdAt), "updatedAt", iso(c.updatedAt), "publishedAt", iso(c.createdAt));
        }

        ObjectNode threadJson(Content c, String viewer) {
            ObjectNode e = entryJson(c, viewer);
            ArrayNode likes = M.createArrayNode();
            for (Like l : c.likes) {
                likes.add(obj("id", l.id, "ownerId", l.ownerId, "owner", attendeeJson(attendees.get(l.ownerId)),
                        "createdAt", iso(l.at), "hidden", hidden(false, null, null)));
            }
            ArrayNode reps = M.createArrayNode();
            for (Reply r : c.replies) {
                if (visibleReply(r, viewer)) {
                    reps.add(obj("id", r.id, "rev", r.rev, "ownerId", r.ownerId, "owner", attendeeJson(attendees.get(r.ownerId)),
                            "text", r.text, "createdAt", iso(r.at), "updatedAt", iso(r.updatedAt), "hidden", r.hidden.deepCopy()));
                }
            }
            e.set("likes", likes);
            e.set("replies", reps);
            return e;
        }

        ObjectNode noteJson(Note n) {
            ObjectNode o = obj("type", "announcement".equals(n.type) ? n.type : n.type + "-story", "id", n.id,
                    "event", n.eventId, "createdAt", iso(n.at));
            if ("announcement".equals(n.type)) {
                o.set("entry", obj("text", n.text));
                return o;
            }
            Content c = contents.get(n.contentId);
            ObjectNode target = entryJson(c, null);
            target.put("type", c.kind);
            ObjectNode object = obj("id", n.objectId, "ownerId", n.actorId, "createdAt", iso(n.at));
            if ("reply".equals(n.type)) {
                object.put("text", replies.get(n.objectId).text);
            }
            o.set("entry", obj("verb", n.type, "actor", attendeeJson(attendees.get(n.actorId)), "target", target,
                    "object", object));
            return o;
        }

        ObjectNode messageJson(Msg m) {
            return obj("id", m.id, "rev", m.rev, "entry", obj("fromBadge", badges.get(m.from).deepCopy(),
                    "toBadge", badges.get(m.to).deepCopy(), "text", m.text, "createdAt", iso(m.at)));
        }

        // ------------------------------------------------------------ HTTP routes

        Out serve(Req r) throws Exception {
            String p = r.path;
            if (r.post() && p.endsWith("/hub")) {
                return hub(r);
            }
            if (r.post() && (p.equals("/v4/") || p.equals("/v4"))) {
                return rpc(r);
            }
            if (p.equals("/log")) {
                return Out.text(String.join("\n", log()) + "\n");
            }
            if (p.startsWith("/gcm/")) {
                ArrayNode held = pushes.remove(p.substring(5));
                return Out.json(200, held == null ? M.createArrayNode() : held);
            }
            log(r.method + " " + p + (r.q.containsKey("q") ? " q=" + r.q.get("q") : ""));
            if (p.startsWith("/apps/")) {
                return builder(p);
            }
            if (p.equals("/ajax/services/feed/load")) {
                return feed(r);
            }
            if (p.startsWith("/1.1/")) {
                return twitter(r, p.substring(5));
            }
            if (r.post() && p.equals("/upload")) {
                return Out.json(200, obj("url", store(r.body)));
            }
            if (p.startsWith("/pages/") && pages.has(p.substring(7))) {
                return new Out(200, "text/html; charset=utf-8", pages.path(p.substring(7)).asText().getBytes(StandardCharsets.UTF_8));
            }
            if (r.post() && p.startsWith("/3.0/projects/")) {
                return keen(r);
            }
            // Only center is read: size, zoom and markers are ignored, and the picture is always
            // 96 by 96 and coloured from the hash of "<center>.png", while the Static Maps API
            // draws the map at the size asked.
            if (p.equals("/maps/api/staticmap")) {
                return placeholder(r.q.get("center") + ".png");
            }
            if ("GET".equals(r.method) && (p.startsWith("/files/") || p.matches(".*\\.(png|jpg|jpeg)"))) {
                String name = p.substring(p.lastIndexOf('/') + 1);
                byte[] stored = files.get(name);
                if (stored != null) {
                    return new Out(200, name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg"
                            : "application/octet-stream", stored);
                }
                if (name.matches(".*\\.(png|jpg|jpeg)")) {
                    return placeholder(name);
                }
            }
            return Out.json(404, obj("message", "not found: " + p));
        }

        /** Keeps an uploaded file; its URL. */
        String store(byte[] b) {
            boolean png = b.length > 3 && b[0] == (byte) 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G';
            boolean jpg = b.length > 2 && b[0] == (byte) 0xff && b[1] == (byte) 0xd8;
            String name = id("u") + (png ? ".png" : jpg ? ".jpg" : ".bin");
            files.put(name, b);
            return base + "/files/" + name;
        }

        /** A small generated image whose colour follows the name. */
        Out placeholder(String name) throws IOException {
            boolean png = name.endsWith(".png");
            BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            int h = name.hashCode();
            g.setColor(new Color(96 + (h & 0x7f), 96 + ((h >> 8) & 0x7f), 96 + ((h >> 16) & 0x7f)));
            g.fillRect(0, 0, 96, 96);
            g.setColor(Color.WHITE);
            g.fillOval(28, 28, 40, 40);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, png ? "png" : "jpg", out);
            return new Out(200, png ? "image/png" : "image/jpeg", out.toByteArray());
        }

        Out builder(String p) {
            String[] parts = p.split("/");
            if (parts.length == 4 && parts[2].equals(appId)) {
                if (parts[3].equals("social_settings")) {
                    return Out.json(200, obj("result", obj("social_settings", socialSettings)));
                }
                if (parts[3].equals("common_settings")) {
                    return Out.json(200, obj("result", obj("common_settings", commonSettings)));
                }
            }
            return Out.json(404, obj("message", "not found"));
        }

        /**
         * The project id in the path is not read, no write key is checked, and every event is
         * answered with success: true; Keen's API refuses an event that comes without a valid
         * write key.
         */
        Out keen(Req r) throws IOException {
            // /3.0/projects/{id}/events
            JsonNode body = M.readTree(r.body);
            ObjectNode result = M.createObjectNode();
            for (Iterator<Map.Entry<String, JsonNode>> it = body.fields(); it.hasNext(); ) {
                Map.Entry<String, JsonNode> e = it.next();
                ArrayNode oks = result.putArray(e.getKey());
                for (JsonNode ev : e.getValue()) {
                    keep(e.getKey(), ev);
                    oks.add(obj("success", true));
                }
            }
            return Out.json(200, result);
        }

        void keep(String collection, JsonNode event) {
            keenEvents.computeIfAbsent(collection, k -> new ArrayList<>()).add(event);
            log("KEEN " + collection + " " + event);
        }

        // ------------------------------------------------------------ hub (RestClient)

        Out hub(Req r) throws IOException {
            JsonNode body = M.readTree(r.body);
            String method = body.path("method").asText();
            JsonNode params = body.path("params");
            log("POST " + r.path + " " + method);
            if (!appId.equals(r.q.get("apiKey")) && !method.equals("hub.requestDemo")) {
                return Out.json(404, obj("message", "unknown application"));
            }
            switch (method) {
                case "hub.snapshot.fetch": {
                    String evId = r.q.get("eventId");
                    int snapshot = appSnapshot;
                    ObjectNode data = appData;
                    if (evId != null && !evId.isEmpty() && !evId.equals("s_" + appId)) {
                        Event ev = events.get(evId);
                        if (ev == null) {
                            return Out.json(404, obj("message", "event not found"));
                        }
                        snapshot = ev.snapshot;
                        data = ev.data;
                    }
                    if (String.valueOf(snapshot).equals(r.q.get("version"))) {
                        return new Out(304, null, null);
                    }
                    return Out.json(200, obj("snapshot", snapshot, "data", data));
                }
                case "hub.snapshot.eventCard": {
                    ObjectNode result = M.createObjectNode();
                    for (Iterator<Map.Entry<String, JsonNode>> it = params.path(0).fields(); it.hasNext(); ) {
                        Map.Entry<String, JsonNode> e = it.next();
                        Event ev = events.get(e.getKey());
                        result.set(e.getKey(), ev == null ? obj("code", 404)
                                : ev.card.path("version").asInt() == e.getValue().asInt() ? obj("code", 304)
                                : obj("code", 200, "data", ev.card));
                    }
                    return Out.json(200, result);
                }
                case "hub.requestDemo": {
                    if (params.path(1).asText("").trim().isEmpty()) {
                        return Out.json(400, obj("message", "email required"));
                    }
                    demoRequests.add(params);
                    log("DEMO " + params);
                    return Out.json(200, M.createObjectNode());
                }
                default:
                    return Out.json(400, obj("message", "unknown method " + method));
            }
        }

        // ------------------------------------------------------------ RSS (RssClient)

        Out feed(Req r) throws Exception {
            String url = r.q.get("q");
            String file = url == null ? null : feedFiles.get(url);
            if (file == null) {
                return Out.json(400, obj("responseData", null, "responseDetails", "Feed could not be loaded.",
                        "responseStatus", 400));
            }
            int num = r.q.containsKey("num") ? Integer.parseInt(r.q.get("num")) : 4;
            return Out.json(200, obj("responseData", obj("feed", parseFeed(url, file, num)),
                    "responseDetails", null, "responseStatus", 200));
        }

        /** Reads an RSS 2.0 file into the feed JSON: title, link, description, entries. */
        ObjectNode parseFeed(String url, String file, int num) throws Exception {
            Element channel = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(expand(read(file)).getBytes(StandardCharsets.UTF_8)))
                    .getElementsByTagName("channel").item(0);
            ArrayNode entries = M.createArrayNode();
            NodeList items = channel.getElementsByTagName("item");
            for (int i = 0; i < items.getLength() && i < num; i++) {
                Element item = (Element) items.item(i);
                String content = child(item, "description");
                String snippet = plain(content);
                entries.add(obj("title", child(item, "title"), "link", child(item, "link"),
                        "publishedDate", child(item, "pubDate"),
                        "contentSnippet", snippet.length() > 120 ? snippet.substring(0, 120) + "..." : snippet,
                        "content", content));
            }
            return obj("title", child(channel, "title"), "entries", entries);
        }

        static String child(Element parent, String tag) {
            for (org.w3c.dom.Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element && n.getNodeName().equals(tag)) {
                    return n.getTextContent().trim();
                }
            }
            return "";
        }

        // ------------------------------------------------------------ Twitter (twitter4j 4.0.4)

        static String twDate(long ms) {
            SimpleDateFormat f = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            return f.format(new Date(ms));
        }

        ObjectNode tweet(String screenName, String text, long at) {
            ObjectNode user = twUsers.get(screenName.toLowerCase(Locale.US));
            user.put("statuses_count", user.path("statuses_count").asInt() + 1);
            long id = ++twSeq;
            ArrayNode hashtags = M.createArrayNode();
            ArrayNode mentions = M.createArrayNode();
            // \w+ takes any word after # or @, so an all-digit tag such as #123 becomes a hashtag,
            // and the @name inside an e-mail address becomes a mention when that user exists;
            // Twitter's entity rules leave both out.
            Matcher m = Pattern.compile("([#@])(\\w+)").matcher(text);
            while (m.find()) {
                // The indices are the UTF-16 char offsets that Matcher gives, while Twitter counts
                // entity indices in Unicode code points, so they differ after an emoji or any
                // other character outside the Basic Multilingual Plane.
                ArrayNode indices = M.createArrayNode().add(m.start()).add(m.end());
                if (m.group(1).equals("#")) {
                    hashtags.add(obj("text", m.group(2), "indices", indices));
                } else {
                    ObjectNode u = twUsers.get(m.group(2).toLowerCase(Locale.US));
                    if (u != null) {
                        mentions.add(obj("screen_name", u.path("screen_name"), "name", u.path("name"),
                                "id", u.path("id"), "id_str", u.path("id_str"), "indices", indices));
                    }
                }
            }
            // In this stub, source is always "web" and lang always "en", whatever the text or
            // client; Twitter names the posting client as an HTML link and detects the language of
            // the text.
            ObjectNode t = obj("created_at", twDate(at), "id", id, "id_str", String.valueOf(id), "text", text,
                    "source", "web", "truncated", false, "in_reply_to_status_id", null, "in_reply_to_user_id", null,
                    "in_reply_to_screen_name", null, "user", user, "geo", null, "coordinates", null, "place", null,
                    "contributors", null, "retweet_count", 0, "favorite_count", 0,
                    "entities", obj("hashtags", hashtags, "symbols", M.createArrayNode(), "urls", M.createArrayNode(),
                            "user_mentions", mentions),
                    "favorited", false, "retweeted", false, "lang", "en");
            tweets.add(0, t);
            return t;
        }

        ObjectNode findTweet(String id) {
            for (ObjectNode t : tweets) {
                if (t.path("id_str").asText().equals(id)) {
                    return t;
                }
            }
            return null;
        }

        static Out twError(int status, int code, String message) {
            return Out.json(status, obj("errors", M.createArrayNode().add(obj("code", code, "message", message))));
        }

        /** since_id, max_id and count of a timeline or search, over tweets newest first. */
        List<ObjectNode> page(List<ObjectNode> list, Map<String, String> q, int defaultCount) {
            // This stub does not cap count, while Twitter caps it at 100 for search and at 200 for
            // a user timeline.
            long since = Long.parseLong(q.getOrDefault("since_id", "0"));
            long max = Long.parseLong(q.getOrDefault("max_id", String.valueOf(Long.MAX_VALUE)));
            int count = Integer.parseInt(q.getOrDefault("count", q.getOrDefault("rpp", String.valueOf(defaultCount))));
            List<ObjectNode> out = new ArrayList<>();
            for (ObjectNode t : list) {
                long id = t.path("id").asLong();
                if (id > since && id <= max && out.size() < count) {
                    out.add(t);
                }
            }
            return out;
        }

        /**
         * Each whitespace-separated term must appear as a substring of the text (or, for from:,
         * equal the author), so "art" also matches "start". Twitter's search matches whole words
         * and also knows OR, quoted phrases and a leading minus, which this stub treats as plain
         * text to look for.
         */
        boolean matches(ObjectNode t, String query) {
            String text = t.path("text").asText().toLowerCase(Locale.US);
            for (String term : query.toLowerCase(Locale.US).trim().split("\\s+")) {
                boolean ok = term.startsWith("from:")
                        ? t.path("user").path("screen_name").asText().equalsIgnoreCase(term.substring(5))
                        : text.contains(term);
                if (!ok) {
                    return false;
                }
            }
            return true;
        }

        Out twitter(Req r, String p) throws IOException {
            // Every held tweet is searched however old it is, while Twitter's standard search
            // reaches back only about a week.
            if (p.equals("search/tweets.json")) {
                String query = r.q.getOrDefault("q", "");
                List<ObjectNode> found = new ArrayList<>();
                for (ObjectNode t : tweets) {
                    if (matches(t, query)) {
                        found.add(t);
                    }
                }
                List<ObjectNode> statuses = page(found, r.q, 15);
                long maxId = statuses.isEmpty() ? 0 : statuses.get(0).path("id").asLong();
                long minId = statuses.isEmpty() ? 0 : statuses.get(statuses.size() - 1).path("id").asLong();
                String enc = URLEncoder.encode(query, "UTF-8");
                ObjectNode meta = obj("completed_in", 0.001, "max_id", maxId, "max_id_str", String.valueOf(maxId),
                        "query", enc, "refresh_url", "?since_id=" + maxId + "&q=" + enc + "&include_entities=1",
                        "count", statuses.size(), "since_id", Long.parseLong(r.q.getOrDefault("since_id", "0")),
                        "since_id_str", r.q.getOrDefault("since_id", "0"));
                if (!statuses.isEmpty() && found.indexOf(statuses.get(statuses.size() - 1)) < found.size() - 1) {
                    meta.put("next_results", "?max_id=" + (minId - 1) + "&q=" + enc + "&count=" + statuses.size()
                            + "&include_entities=1");
                }
                return Out.json(200, obj("statuses", arr(statuses), "search_metadata", meta));
            }
            if (p.equals("statuses/user_timeline.json")) {
                String sn = r.q.get("screen_name");
                ObjectNode user = null;
                for (ObjectNode u : twUsers.values()) {
                    if (u.path("screen_name").asText().equalsIgnoreCase(sn) || u.path("id_str").asText().equals(r.q.get("user_id"))) {
                        user = u;
                    }
                }
                if (user == null) {
                    return twError(404, 34, "Sorry, that page does not exist.");
                }
                List<ObjectNode> mine = new ArrayList<>();
                for (ObjectNode t : tweets) {
                    if (t.path("user").path("id").asLong() == user.path("id").asLong()) {
                        mine.add(t);
                    }
                }
                return Out.json(200, arr(page(mine, r.q, 20)));
            }
            // There is no check of length or repetition, so this stub posts any text; Twitter
            // refuses a status that is too long (error 186) or the same as the account's last one
            // (error 187).
            if (r.post() && (p.equals("statuses/update.json") || p.equals("statuses/update_with_media.json"))) {
                String text = r.q.getOrDefault("status", "");
                byte[] media = r.files.get("media[]");
                if (text.isEmpty() && media == null) {
                    return twError(403, 170, "Missing required parameter: status.");
                }
                // Twitter replaces the photo's link with a t.co address in the text and keeps the
                // picture on its own host. Here the stored file's URL goes into the text and into
                // every URL field of the media entity.
                String url = media == null ? null : store(media);
                text = url == null ? text : (text + " " + url).trim();  // the photo's link ends the text, as Twitter writes it
                ObjectNode t = tweet(twMe, text, now());
                // Only a "large" size of 96 by 96 is given, whatever picture was sent, while
                // Twitter lists thumb, small, medium and large with the picture's real dimensions.
                if (url != null) {
                    ((ObjectNode) t.get("entities")).set("media", M.createArrayNode().add(obj("id", t.get("id"),
                            "id_str", t.get("id_str"), "indices", M.createArrayNode().add(text.length() - url.length())
                                    .add(text.length()), "url", url, "display_url", url,
                            "expanded_url", url, "media_url", url, "media_url_https", url, "type", "photo",
                            "sizes", obj("large", obj("w", 96, "h", 96, "resize", "fit")))));
                }
                ObjectNode parent = r.q.containsKey("in_reply_to_status_id") ? findTweet(r.q.get("in_reply_to_status_id")) : null;
                if (parent != null) {
                    t.put("in_reply_to_status_id", parent.path("id").asLong())
                            .put("in_reply_to_status_id_str", parent.path("id_str").asText())
                            .put("in_reply_to_user_id", parent.path("user").path("id").asLong())
                            .put("in_reply_to_screen_name", parent.path("user").path("screen_name").asText());
                }
                return Out.json(200, t);
            }
            if (r.post() && p.equals("favorites/create.json")) {
                ObjectNode t = findTweet(r.q.get("id"));
                if (t == null) {
                    return twError(404, 144, "No status found with that ID.");
                }
                if (t.path("favorited").asBoolean()) {
                    return twError(403, 139, "You have already favorited this status.");
                }
                // favorited, like retweeted below, is kept on the tweet object itself, one state
                // for every caller; Twitter works these flags out for the account that asks.
                t.put("favorited", true).put("favorite_count", t.path("favorite_count").asInt() + 1);
                return Out.json(200, t);
            }
            if (r.post() && p.equals("favorites/destroy.json")) {
                ObjectNode t = findTweet(r.q.get("id"));
                if (t == null || !t.path("favorited").asBoolean()) {
                    return twError(404, 144, "No status found with that ID.");
                }
                t.put("favorited", false).put("favorite_count", t.path("favorite_count").asInt() - 1);
                return Out.json(200, t);
            }
            if (r.post() && p.startsWith("statuses/retweet/")) {
                ObjectNode t = findTweet(p.substring(17).replace(".json", ""));
                if (t == null) {
                    return twError(404, 144, "No status found with that ID.");
                }
                if (t.path("retweeted").asBoolean()) {
                    return twError(403, 327, "You have already retweeted this Tweet.");
                }
                t.put("retweeted", true).put("retweet_count", t.path("retweet_count").asInt() + 1);
                ObjectNode rt = tweet(twMe, "RT @" + t.path("user").path("screen_name").asText() + ": " + t.path("text").asText(), now());
                rt.set("retweeted_status", t);
                rt.put("retweet_count", t.path("retweet_count").asInt()).put("retweeted", true);
                t.set("current_user_retweet", obj("id", rt.path("id"), "id_str", rt.path("id_str")));
                return Out.json(200, rt);
            }
            if (r.post() && p.startsWith("statuses/destroy/")) {
                ObjectNode t = findTweet(p.substring(17).replace(".json", ""));
                if (t == null || !t.path("user").path("screen_name").asText().equalsIgnoreCase(twMe)) {
                    return twError(404, 144, "No status found with that ID.");
                }
                // Only this status is removed, so retweets of it stay in the list with the deleted
                // status inside them, whereas Twitter deletes the retweets of a deleted tweet too.
                tweets.remove(t);
                ObjectNode original = (ObjectNode) t.get("retweeted_status");
                if (original != null) {
                    original.put("retweeted", false).put("retweet_count", original.path("retweet_count").asInt() - 1);
                    original.remove("current_user_retweet");
                }
                return Out.json(200, t);
            }
            if (p.startsWith("statuses/show/")) {
                ObjectNode t = findTweet(p.substring(14).replace(".json", ""));
                return t == null ? twError(404, 144, "No status found with that ID.") : Out.json(200, t);
            }
            return twError(404, 34, "Sorry, that page does not exist.");
        }

        // ------------------------------------------------------------ JSON-RPC (SocialProvider)

        Out rpc(Req r) throws IOException {
            JsonNode in = M.readTree(r.body);
            if (in.isArray()) {
                log("BATCH " + in.size());
                ArrayNode out = M.createArrayNode();
                for (JsonNode call : in) {
                    out.add(call(r, call));
                }
                return Out.json(200, out);
            }
            return Out.json(200, call(r, in));
        }

        ObjectNode call(Req r, JsonNode call) {
            String method = call.path("method").asText();
            log(r.method + " " + r.path + " " + method);
            ObjectNode out = obj("jsonrpc", "2.0", "id", call.get("id"));
            try {
                if (!appId.equals(str(call.get("apiKey")))) {
                    throw new Fail(-32001, "Unknown application");
                }
                if (!sha256("app." + appId).equals(str(call.get("signature")))) {
                    throw new Fail(-32001, "Invalid signature");
                }
                Ctx x = new Ctx();
                x.eventId = str(call.get("eventId"));
                String deviceId = str(call.get("deviceId"));
                if (!method.equals("device.register")) {
                    if (deviceId == null) {
                        throw new Fail(-32001, "Device not registered");
                    }
                    // a device id the server has not seen (e.g. after a restart) is taken as a new device
                    x.device = devices.computeIfAbsent(deviceId, k -> {
                        Device d = new Device();
                        d.id = k;
                        return d;
                    });
                }
                JsonNode params = call.path("params");
                out.set("result", dispatch(method, params.isArray() ? (ArrayNode) params : M.createArrayNode(), x));
            } catch (Fail f) {
                log("  error " + f.code + ": " + f.getMessage());
                out.set("error", obj("code", f.code, "message", f.getMessage()));
            } catch (RuntimeException e) {
                log("  error: " + e);
                out.set("error", obj("code", -32603, "message", "Internal error: " + e));
            }
            return out;
        }

        static String s(ArrayNode p, int i) {
            return str(p.get(i));
        }

        static ObjectNode items(Iterable<? extends JsonNode> items) {
            return obj("items", arr(items));
        }

        Profile me(Ctx x) {
            Profile p = x.device.profileId == null ? null : profiles.get(x.device.profileId);
            if (p == null) {
                throw new Fail(-32002, "Not logged in");
            }
            return p;
        }

        Profile meOrNull(Ctx x) {
            return x.device.profileId == null ? null : profiles.get(x.device.profileId);
        }

        Event ev(Ctx x) {
            Event ev = x.eventId == null ? null
                    : x.eventId.equals("s_" + appId) ? events.values().iterator().next() : events.get(x.eventId);
            if (ev == null) {
                throw new Fail("Event not found");
            }
            return ev;
        }

        Attendee myAttendee(Ctx x) {
            Attendee a = attendeeOf(me(x), ev(x));
            if (a == null) {
                throw new Fail("Attendee not found");
            }
            return a;
        }

        /** The caller's attendee, checked in to the event: needed to post, like, reply or vote. */
        Attendee actor(Ctx x) {
            Attendee a = myAttendee(x);
            if (!a.checkedIn || a.banned || profiles.get(a.profileId).banned) {
                throw new Fail("Permission denied");
            }
            return a;
        }

        String viewer(Ctx x) {
            Profile p = meOrNull(x);
            Attendee a = p == null || x.eventId == null ? null : attendeeOf(p, ev(x));
            return a == null ? null : a.id;
        }

        Profile byEmail(String email) {
            for (Profile p : profiles.values()) {
                if (p.email != null && p.email.equalsIgnoreCase(email)) {
                    return p;
                }
            }
            return null;
        }

        Profile bySocial(String network, String account) {
            for (Profile p : profiles.values()) {
                if (account != null && account.equals(str(p.social.get(network)))) {
                    return p;
                }
            }
            return null;
        }

        Content content(String id) {
            Content c = id == null ? null : contents.get(id);
            if (c == null) {
                throw new Fail("Content not found");
            }
            return c;
        }

        Content own(Ctx x, String id) {
            Content c = content(id);
            if (!actor(x).id.equals(c.ownerId)) {
                throw new Fail("Permission denied");
            }
            return c;
        }

        String ownBadge(Ctx x, String badgeId) {
            if (badgeId == null || !me(x).id.equals(badgeOwner.get(badgeId))) {
                throw new Fail("Badge not found");
            }
            return badgeId;
        }

        static ArrayNode pair(String id, String rev) {
            return M.createArrayNode().add(id).add(rev);
        }

        /** Newest first, older than the cursor, at most n. */
        static <T> List<T> stream(List<T> all, java.util.function.Function<T, String> id, String after, int n) {
            java.util.function.Function<String, String> order = s -> s.replaceAll("^\\D+", "");
            List<T> sorted = new ArrayList<>(all);
            sorted.sort(Comparator.comparing(id.andThen(order)).reversed());
            List<T> out = new ArrayList<>();
            for (T t : sorted) {
                if ((after == null || order.apply(id.apply(t)).compareTo(order.apply(after)) < 0) && out.size() < n) {
                    out.add(t);
                }
            }
            return out;
        }

        /** Rev above the one given, lowest first, at most 50; empty at the end. */
        static List<ObjectNode> sinceRev(List<ObjectNode> all, String lastRev) {
            List<ObjectNode> out = new ArrayList<>();
            for (ObjectNode n : all) {
                if (lastRev == null || n.path("rev").asText().compareTo(lastRev) > 0) {
                    out.add(n);
                }
            }
            out.sort(Comparator.comparing(n -> n.path("rev").asText()));
            return out.subList(0, Math.min(50, out.size()));
        }

        JsonNode dispatch(String m, ArrayNode p, Ctx x) {
            switch (m) {
                // -------- device and account
                case "device.register": {
                    String androidId = s(p, 3);
                    for (Device d : devices.values()) {
                        if (androidId != null && androidId.equals(d.androidId)) {
                            return M.valueToTree(d.id);
                        }
                    }
                    Device d = new Device();
                    d.id = id("dev");
                    d.androidId = androidId;
                    devices.put(d.id, d);
                    return M.valueToTree(d.id);
                }
                case "device.subscribe":
                    x.device.push = s(p, 1);
                    return M.valueToTree(x.device.push);
                case "device.login": {
                    Profile pr = bySocial(s(p, 0), s(p, 1));
                    String action = "login";
                    if (pr == null) {
                        pr = newProfile(now());
                        pr.social.put(s(p, 0), s(p, 1));
                        action = "register";
                    }
                    x.device.profileId = pr.id;
                    return obj("action", action);
                }
                case "device.loginIntoProfile": {
                    Profile pr = byEmail(s(p, 1));
                    if (pr == null) {
                        throw new Fail("Email not found");
                    }
                    if (!sha256(String.valueOf(s(p, 2))).equals(pr.passHash)) {
                        throw new Fail("wrong_email_pass");
                    }
                    x.device.profileId = pr.id;
                    return obj("action", "login");
                }
                case "device.createProfile": {
                    String email = s(p, 1);
                    if (email == null || !email.contains("@") || s(p, 2) == null || s(p, 2).isEmpty()) {
                        throw new Fail("wrong_email_pass");
                    }
                    if (byEmail(email) != null) {
                        throw new Fail("Email is already used");
                    }
                    Profile pr = newProfile(now());
                    pr.email = email.toLowerCase(Locale.US);
                    pr.passHash = sha256(s(p, 2));
                    pr.social.put("brivivel", pr.email);
                    x.device.profileId = pr.id;
                    return obj("action", "register");
                }
                case "device.logout":
                    x.device.profileId = null;
                    return M.valueToTree("ok");
                case "profile.connect": {
                    Profile pr = me(x);
                    if ("brivivel".equals(s(p, 0)) && p.size() > 2) {
                        Profile other = byEmail(s(p, 1));
                        if (other != null && other != pr) {
                            throw new Fail("Email is already used");
                        }
                        pr.email = s(p, 1).toLowerCase(Locale.US);
                        pr.passHash = sha256(String.valueOf(s(p, 2)));
                        pr.social.put("brivivel", pr.email);
                    } else {
                        Profile other = bySocial(s(p, 0), s(p, 1));
                        if (other != null && other != pr) {
                            throw new Fail("Social network is linked to another account");
                        }
                        pr.social.put(s(p, 0), s(p, 1));
                    }
                    pr.rev = rev();
                    touchAttendees(pr.id, null);
                    return M.valueToTree(pr.id);
                }
                case "profile.disconnect": {
                    Profile pr = me(x);
                    if (!pr.social.has(s(p, 0))) {
                        throw new Fail("Social network is not connected");
                    }
                    if (pr.social.size() == 1) {
                        throw new Fail("Permission denied: the only sign-in of the profile can't be disconnected");
                    }
                    pr.social.remove(s(p, 0));
                    pr.settings.remove(s(p, 0) + "_metadata");
                    if ("brivivel".equals(s(p, 0))) {
                        pr.email = null;
                        pr.passHash = null;
                    }
                    pr.rev = rev();
                    touchAttendees(pr.id, null);
                    return M.valueToTree("ok");
                }
                case "profile.settings": {
                    Profile pr = me(x);
                    // a value may come as a string, a boolean, or (for "<network>_metadata") JSON
                    pr.settings.put(s(p, 0), p.path(1).isValueNode() ? p.path(1).asText() : p.path(1).toString());
                    pr.rev = rev();
                    touchAttendees(pr.id, null);
                    return M.valueToTree("ok");
                }
                case "profile.me":
                    return profileJson(me(x));
                case "account.forgotPassword": {
                    Profile pr = byEmail(s(p, 0));
                    if (pr == null) {
                        throw new Fail("Email not found");
                    }
                    String code = String.format("%06d", random.nextInt(1000000));
                    resetCodes.put(pr.email, code);
                    log("CODE reset " + pr.email + " " + code);
                    return M.valueToTree("ok");
                }
                case "account.resetPassword": {
                    Profile pr = byEmail(s(p, 0));
                    if (pr == null) {
                        throw new Fail("Email not found");
                    }
                    if (s(p, 1) == null || !s(p, 1).equals(resetCodes.get(pr.email))) {
                        throw new Fail("Invalid reset code");
                    }
                    resetCodes.remove(pr.email);
                    pr.passHash = sha256(String.valueOf(s(p, 2)));
                    return M.valueToTree("ok");
                }
                case "account.changePassword": {
                    Profile pr = me(x);
                    if (pr.passHash == null || !pr.passHash.equals(sha256(String.valueOf(s(p, 0))))) {
                        throw new Fail("wrong_email_pass");
                    }
                    pr.passHash = sha256(String.valueOf(s(p, 1)));
                    return M.valueToTree("ok");
                }

                // -------- badges
                case "badge.list": {
                    List<JsonNode> mine = new ArrayList<>();
                    String pid = me(x).id;
                    for (ObjectNode b : badges.values()) {
                        if (pid.equals(badgeOwner.get(b.path("id").asText()))) {
                            mine.add(b);
                        }
                    }
                    return items(mine);
                }
                case "badge.new": {
                    String badgeId = newBadge(me(x), p.get(0).deepCopy());
                    return pair(badgeId, badges.get(badgeId).path("rev").asText());
                }
                case "badge.save": {
                    ObjectNode b = badges.get(ownBadge(x, s(p, 0)));
                    b.set("attrs", p.get(2));
                    b.put("rev", rev());
                    touchAttendees("", b.path("id").asText());
                    return pair(b.path("id").asText(), b.path("rev").asText());
                }
                case "badge.settings": {
                    ObjectNode b = badges.get(ownBadge(x, s(p, 0)));
                    ((ObjectNode) b.path("settings")).put(s(p, 1), p.path(2).asBoolean());
                    b.put("rev", rev());
                    touchAttendees("", b.path("id").asText());
                    return M.valueToTree("ok");
                }
                case "badge.listTags":
                    return items(tags);

                // -------- events and attendees
                case "event.list": {
                    Profile pr = meOrNull(x);
                    List<JsonNode> list = new ArrayList<>();
                    for (Event ev : events.values()) {
                        Attendee a = attendeeOf(pr, ev);
                        list.add(obj("id", ev.id, "attendee", attendeeJson(a), "attended", a != null,
                                "hidden", hidden(false, null, null)));
                    }
                    return items(list);
                }
                case "event.checkin": {
                    Attendee a = checkin(me(x), ev(x), ownBadge(x, s(p, 0)), now());
                    return pair(a.id, a.rev);
                }
                case "event.checkout": {
                    Attendee a = myAttendee(x);
                    a.checkedIn = false;
                    a.updatedAt = now();
                    a.rev = rev();
                    return M.valueToTree("ok");
                }
                case "attendee.all": {
                    String evId = ev(x).id;
                    List<ObjectNode> list = new ArrayList<>();
                    for (Attendee a : attendees.values()) {
                        if (a.eventId.equals(evId)) {
                            list.add(attendeeJson(a));
                        }
                    }
                    return items(sinceRev(list, s(p, 0)));
                }
                case "attendee.me":
                    return attendeeJson(myAttendee(x));
                case "attendee.fetch": {
                    Attendee a = attendees.get(s(p, 0));
                    if (a == null) {
                        throw new Fail("Attendee not found");
                    }
                    return attendeeJson(a);
                }
                case "recent.attendees": {
                    String evId = ev(x).id;
                    List<Attendee> list = new ArrayList<>();
                    for (Attendee a : attendees.values()) {
                        if (a.eventId.equals(evId) && a.checkedIn) {
                            list.add(a);
                        }
                    }
                    list.sort(Comparator.comparingLong((Attendee a) -> a.checkedAt).reversed());
                    List<JsonNode> out = new ArrayList<>();
                    for (Attendee a : list.subList(0, Math.min(10, list.size()))) {
                        out.add(attendeeJson(a));
                    }
                    return items(out);
                }

                // -------- chat
                case "chat.send": {
                    String from = ownBadge(x, s(p, 0));
                    String to = s(p, 1);
                    if (to == null || !badges.containsKey(to)) {
                        throw new Fail("Badge not found");
                    }
                    if ("true".equals(str(profiles.get(badgeOwner.get(to)).settings.get("disable_messaging")))) {
                        throw new Fail("Recipient disabled messaging.");
                    }
                    Msg msg = sendMessage(from, to, String.valueOf(s(p, 2)), now());
                    return pair(msg.id, msg.rev);
                }
                case "chat.fetch": {
                    String pid = me(x).id;
                    List<Msg> mine = new ArrayList<>();
                    for (Msg msg : messages) {
                        if (pid.equals(badgeOwner.get(msg.from)) || pid.equals(badgeOwner.get(msg.to))) {
                            mine.add(msg);
                        }
                    }
                    List<JsonNode> out = new ArrayList<>();
                    for (Msg msg : stream(mine, mm -> mm.id, s(p, 0), 30)) {
                        out.add(messageJson(msg));
                    }
                    return items(out);
                }

                // -------- timeline
                case "timeline.fetch": {
                    Event ev = ev(x);
                    Attendee va = attendeeOf(meOrNull(x), ev);
                    List<Content> list = new ArrayList<>();
                    for (Content c : contents.values()) {
                        if (c.eventId.equals(ev.id) && c.groupId == null
                                && !("poll".equals(c.kind) && "draft".equals(c.attrs.path("status").asText()))) {
                            list.add(c);
                        }
                    }
                    List<JsonNode> out = new ArrayList<>();
                    for (Content c : stream(list, cc -> cc.id, s(p, 0), 20)) {
                        ObjectNode item = itemJson(c, va == null ? null : va.id, x.device.profileId);
                        // a photo of its own comes as a display group of one, as in activity.fetch
                        out.add("photo".equals(c.kind) ? obj("type", "display-group", "id", c.id, "rev", c.rev,
                                "entry", M.createArrayNode().add(item)) : item);
                    }
                    return items(out);
                }
                case "activity.fetch": {
                    // an attendee's photos (as display groups) and the stories of what they did
                    String owner = s(p, 0);
                    if (!attendees.containsKey(owner)) {
                        throw new Fail("Attendee not found");
                    }
                    Attendee va = attendeeOf(meOrNull(x), events.get(attendees.get(owner).eventId));
                    Map<String, JsonNode> byId = new HashMap<>();
                    for (Content c : contents.values()) {
                        if (owner.equals(c.ownerId) && "group".equals(c.kind)) {
                            byId.put(c.id, itemJson(c, va == null ? null : va.id, x.device.profileId));
                        } else if (owner.equals(c.ownerId) && "photo".equals(c.kind) && c.groupId == null) {
                            byId.put(c.id, obj("type", "display-group", "id", c.id, "rev", c.rev,
                                    "entry", M.createArrayNode().add(itemJson(c, va == null ? null : va.id, x.device.profileId))));
                        }
                    }
                    for (Note n : notes) {
                        if (owner.equals(n.actorId)) {
                            byId.put(n.id, noteJson(n));
                        }
                    }
                    return items(stream(new ArrayList<>(byId.values()), j -> j.path("id").asText(), s(p, 1), 30));
                }
                case "content.post.create":
                case "content.photo.create": {
                    Attendee a = actor(x);
                    Content c;
                    if (m.equals("content.post.create")) {
                        c = newContent("post", a.eventId, a, now());
                        c.attrs.put("text", String.valueOf(s(p, 0)));
                        c.attachments = attachments(p.path(1));
                    } else {
                        c = newPhoto(a.eventId, a, s(p, 0), s(p, 1), now());
                        c.attachments = attachments(p.path(2));
                    }
                    notifyMentions(c, c.createdAt);
                    return pair(c.id, c.rev);
                }
                case "content.post.edit":
                case "content.photo.edit": {
                    Content c = own(x, s(p, 0));
                    c.attrs.put(c.kind.equals("photo") ? "title" : "text", s(p, 2));
                    c.attachments = attachments(p.path(3));
                    c.updatedAt = now();
                    touch(c);
                    return pair(c.id, c.rev);
                }
                case "content.like": {
                    like(content(s(p, 0)), actor(x), now());
                    return M.valueToTree("ok");
                }
                case "content.unlike": {
                    Content c = likeable(content(s(p, 0)));
                    String who = actor(x).id;
                    c.likes.removeIf(l -> l.ownerId.equals(who));
                    touch(c);
                    return M.valueToTree("ok");
                }
                case "content.post.fetchThread":
                case "content.photo.fetchThread":
                    return threadJson(likeable(content(s(p, 0))), viewer(x));
                case "content.replyTo": {
                    Reply rep = reply(content(s(p, 0)), actor(x), String.valueOf(s(p, 1)), now());
                    return pair(rep.id, rep.rev);
                }
                case "content.editReply": {
                    Reply rep = replies.get(s(p, 0));
                    if (rep == null || !rep.ownerId.equals(actor(x).id)) {
                        throw new Fail(rep == null ? "Content not found" : "Permission denied");
                    }
                    rep.text = s(p, 2);
                    rep.updatedAt = now();
                    rep.rev = rev();
                    touch(contents.get(rep.parentId));
                    return pair(rep.id, rep.rev);
                }
                case "content.hide":
                case "content.unhide": {
                    boolean hide = m.equals("content.hide");
                    ObjectNode h = hidden(hide, hide ? "owner" : null, hide ? "hidden by owner" : null);
                    Reply rep = replies.get(s(p, 0));
                    if (rep != null) {
                        if (!rep.ownerId.equals(actor(x).id)) {
                            throw new Fail("Permission denied");
                        }
                        rep.hidden = h;
                        rep.rev = rev();
                        touch(contents.get(rep.parentId));
                    } else {
                        Content c = own(x, s(p, 0));
                        c.hidden = h;
                        touch(c);
                    }
                    return M.valueToTree("ok");
                }
                case "content.markAsInappropriate": {
                    String id = s(p, 0);
                    if (!contents.containsKey(id) && !replies.containsKey(id)) {
                        throw new Fail("Content not found");
                    }
                    if (contents.containsKey(id)) {
                        contents.get(id).reports.add(me(x).id);
                    }
                    log("REPORT " + id + " by " + me(x).id);
                    return M.valueToTree("ok");
                }
                case "recent.tweets": {
                    Event ev = ev(x);
                    List<ObjectNode> found = new ArrayList<>();
                    for (ObjectNode t : tweets) {
                        if (ev.twitterQuery != null && matches(t, ev.twitterQuery) && found.size() < 5) {
                            found.add(t);
                        }
                    }
                    return items(found);
                }
                case "recent.news": {
                    List<ObjectNode> out = new ArrayList<>();
                    try {
                        for (String url : ev(x).feeds) {
                            ObjectNode feed = parseFeed(url, feedFiles.get(url), 100);
                            JsonNode entries = feed.remove("entries");
                            feed.set("entries", M.createArrayNode());
                            for (JsonNode e : entries) {
                                out.add(obj("feed", feed, "entry", e));
                            }
                        }
                    } catch (Exception e) {
                        throw new Fail("Feed could not be loaded: " + e.getMessage());
                    }
                    out.sort(Comparator.comparingLong((ObjectNode n) -> parseDate(n.path("entry").path("publishedDate").asText())).reversed());
                    return items(out.subList(0, Math.min(5, out.size())));
                }

                // -------- notifications, briefcase, polls, ads
                case "notify.fetch": {
                    String pid = me(x).id;
                    List<Note> mine = new ArrayList<>();
                    for (Note n : notes) {
                        if (n.profileId.equals(pid)) {
                            mine.add(n);
                        }
                    }
                    List<JsonNode> out = new ArrayList<>();
                    for (Note n : stream(mine, nn -> nn.id, s(p, 0), 30)) {
                        out.add(noteJson(n));
                    }
                    return items(out);
                }
                case "briefcase.save": {
                    Profile pr = meOrNull(x);
                    Map<String, ObjectNode> box = briefcases.computeIfAbsent(pr != null ? pr.id : "device:" + x.device.id,
                            k -> new LinkedHashMap<>());
                    ObjectNode b = p.get(0).deepCopy();
                    String id = str(b.get("id")) == null || b.path("id").asText().isEmpty() ? id("bc") : b.path("id").asText();
                    b.put("id", id).put("rev", rev());
                    box.put(id, b);
                    return pair(id, b.path("rev").asText());
                }
                case "briefcase.sync": {
                    Profile pr = meOrNull(x);
                    Map<String, ObjectNode> box = briefcases.getOrDefault(pr != null ? pr.id : "device:" + x.device.id,
                            Collections.emptyMap());
                    String last = s(p, 0);
                    return items(sinceRev(new ArrayList<>(box.values()), last == null || last.isEmpty() ? null : last));
                }
                case "poll.vote": {
                    Content c = content(s(p, 0));
                    if (!"poll".equals(c.kind) || !"open".equals(c.attrs.path("status").asText("open"))) {
                        throw new Fail("Poll is closed");
                    }
                    int option = p.path(1).asInt();
                    if (option < 1 || option > c.attrs.path("options").size()) {
                        throw new Fail("Invalid option");
                    }
                    c.votes.put(actor(x).profileId, option);
                    c.updatedAt = now();
                    touch(c);
                    return pair(c.id, c.rev);
                }
                case "poll.linkedTo": {
                    String evId = ev(x).id;
                    List<JsonNode> out = new ArrayList<>();
                    for (Content c : contents.values()) {
                        if ("poll".equals(c.kind) && c.eventId.equals(evId) && c.session != null && c.session.equals(s(p, 0))) {
                            out.add(itemJson(c, null, x.device.profileId));
                        }
                    }
                    return items(out);
                }
                case "ads.all":
                    return items(sinceRev(ev(x).ads, s(p, 0) == null || s(p, 0).isEmpty() ? null : s(p, 0)));

                // -------- Eventbrite tickets
                case "eventbrite.verifyBarcode":
                case "eventbrite.verifyOrder": {
                    Event ev = ev(x);
                    ObjectNode ticket = m.equals("eventbrite.verifyBarcode") ? ev.tickets.get(s(p, 0)) : null;
                    for (ObjectNode t : ev.tickets.values()) {
                        if (m.equals("eventbrite.verifyOrder") && t.path("email").asText().equalsIgnoreCase(s(p, 0))
                                && t.path("orderId").asText().equals(s(p, 1))) {
                            ticket = t;
                        }
                    }
                    if (ticket == null) {
                        return M.createArrayNode().add("not_found").addNull();
                    }
                    String usedBy = ev.ticketUse.get(ticket.path("barcode").asText());
                    Profile pr = meOrNull(x);
                    String status = usedBy == null ? "verified" : pr != null && usedBy.equals(pr.id) ? "exists" : "used";
                    return M.createArrayNode().add(status).add(ticket);
                }
                case "eventbrite.checkin": {
                    Event ev = ev(x);
                    String badgeId = ownBadge(x, s(p, 0));
                    ObjectNode ticket = ev.tickets.get(s(p, 3));
                    for (ObjectNode t : ev.tickets.values()) {
                        if (ticket == null && t.path("email").asText().equalsIgnoreCase(s(p, 1))
                                && t.path("orderId").asText().equals(s(p, 2))) {
                            ticket = t;
                        }
                    }
                    if (ticket == null) {
                        throw new Fail("Ticket not found");
                    }
                    String barcode = ticket.path("barcode").asText();
                    String usedBy = ev.ticketUse.get(barcode);
                    if (usedBy != null && !usedBy.equals(me(x).id)) {
                        throw new Fail("Ticket already used");
                    }
                    ev.ticketUse.put(barcode, me(x).id);
                    Attendee a = checkin(me(x), ev, badgeId, now());
                    return pair(a.id, a.rev);
                }
                default:
                    throw new Fail(-32601, "Method not found: " + m);
            }
        }
    }
}
