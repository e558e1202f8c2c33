/*
 * Parses /stub-data.json once in the constructor, failing with IllegalStateException if it cannot
 * be read, and indexes the programs array by id for programList, channel, hasProgram and audio.
 * find, where and byIds rescan the parsed arrays on each call. The shaping methods build
 * insertion-ordered maps through map() and read absent or null fields as empty strings through
 * s(). Counts, positions and end flags come from scanning the related arrays.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * The content of /stub-data.json, shaped into the JSON objects the app's model classes read. Image
 * and media URLs are built from the live base URL; the data file only holds ids and image names.
 */
final class StubData {
    /** Length in seconds of every generated audio/video file; served as each item's duration. */
    static final int MEDIA_SECONDS = 30;

    private final String base;
    private final JsonObject root;
    private final Map<String, JsonObject> programs = new LinkedHashMap<>();

    StubData(String base) {
        this.base = base;
        try (Reader r = new InputStreamReader(StubData.class.getResourceAsStream("/stub-data.json"), StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(r).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read /stub-data.json from the class path", e);
        }
        for (JsonObject p : objects("programs")) programs.put(s(p, "id"), p);
    }

    // ---- raw data access ----

    List<JsonObject> objects(String key) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement e = root.get(key);
        if (e != null) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsJsonObject());
        return out;
    }

    /** The programs of a top-level id list ("best", "jingpin"); unknown ids are skipped. */
    List<JsonObject> programList(String key) { return programsById(root.get(key)); }

    /** The programs of a channel (PandaApi getProgramList); an unknown channel has none. */
    List<JsonObject> channel(String id) { return programsById(root.getAsJsonObject("channels").get(id)); }

    private List<JsonObject> programsById(JsonElement ids) {
        List<JsonObject> out = new ArrayList<>();
        if (ids != null) for (JsonElement id : ids.getAsJsonArray()) addIfPresent(out, programs.get(id.getAsString()));
        return out;
    }

    boolean hasProgram(String id) { return programs.containsKey(id); }

    List<JsonObject> audiosOf(String pid) { return where("audios", a -> s(a, "pid").equals(pid)); }

    List<JsonObject> where(String key, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : objects(key)) if (test.test(o)) out.add(o);
        return out;
    }

    /** Objects of key whose id is in ids, in the order requested; unknown ids are left out. */
    List<JsonObject> byIds(String key, List<String> ids) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : ids) addIfPresent(out, find(key, id));
        return out;
    }

    JsonObject find(String key, String id) {
        for (JsonObject o : objects(key)) if (s(o, "id").equals(id)) return o;
        return null;
    }

    static boolean matches(JsonObject o, String field, String keyword) {
        return s(o, field).toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
    }

    // ---- shapes of the app's PandaApi models ----

    Map<String, Object> banner(JsonObject b) {
        return map("programId", s(b, "programId"), "programLogo", img(s(b, "logo")), "programName", s(b, "programName"),
                "sourceType", s(b, "sourceType"), "img640_640", img(s(b, "img")));
    }

    /** PandaAudioProgram; count is the number of audios the SDK API serves for the program. */
    Map<String, Object> pandaProgram(JsonObject p) {
        return map("count", audiosOf(s(p, "id")).size(), "id", p.get("id").getAsInt(), "listenNumShow", s(p, "listen"),
                "programLogo", programImg(p), "programName", s(p, "name"), "specialDesc", s(p, "desc"),
                "programDetails", s(p, "details"), "bannerImg", "");
    }

    // ---- shapes of the SDK models (com.lansavel.playback.model) ----

    Map<String, Object> audio(JsonObject a) {
        JsonObject p = programs.get(s(a, "pid"));
        String id = s(a, "id");
        return map("compere", s(p, "compere"), "createTime", s(p, "date"), "description", s(a, "title") + " - " + s(p, "name"),
                "duration", String.valueOf(MEDIA_SECONDS), "id", id, "img640_640", programImg(p), "listenManuscript", "",
                "programId", s(a, "pid"), "programName", s(p, "name"),
                "sourceSort", String.valueOf(audiosOf(s(a, "pid")).indexOf(a) + 1), "tags", s(p, "tags"),
                "title", s(a, "title"), "updateTime", s(p, "date"));
    }

    Map<String, Object> playableAudio(JsonObject a) {
        Map<String, Object> m = audio(a);
        m.put("audiolist", List.of(map("audioStream", "64", "filePath", base + "/media/audio/" + (a.has("missing") ? "missing/" : "") + s(a, "id") + ".wav",
                "isDefault", "1", "size", String.valueOf(StubMedia.wavSize()))));
        return m;
    }

    Map<String, Object> audioProgram(JsonObject p) {
        String logo = programImg(p);
        Map<String, Object> m = map("author", s(p, "author"), "compere", s(p, "compere"), "createTime", s(p, "date"),
                "id", s(p, "id"), "isYss", "0", "programDetails", s(p, "details"), "programLogo", logo,
                "programName", s(p, "name"), "tags", s(p, "tags"), "updateTime", s(p, "date"));
        for (String size : new String[]{"100_100", "130_130", "180_240", "194_194", "297_194", "370_370", "640_640"}) {
            m.put("img" + size, logo);
        }
        return m;
    }

    /** Category; isChild is "1" for a node under another node, parentNodeName is its parent's name. */
    Map<String, Object> category(String key, JsonObject c) {
        JsonObject parent = find(key, s(c, "parentId"));
        return map("id", s(c, "id"), "isChild", "0".equals(s(c, "parentId")) ? "0" : "1", "nodeLogo", img("c" + s(c, "id")),
                "nodeName", s(c, "name"), "parentId", s(c, "parentId"), "showLogo", "1",
                "parentNodeName", parent == null ? "" : s(parent, "name"));
    }

    Map<String, Object> video(JsonObject v) {
        JsonObject vp = find("videoPrograms", s(v, "pid"));
        JsonObject cat = find("videoCategories", s(v, "cid"));
        List<JsonObject> siblings = where("videos", o -> s(o, "pid").equals(s(v, "pid")));
        return map("categoryId", s(v, "cid"), "categoryName", s(cat, "name"), "contentType", "1",
                "duration", String.valueOf(MEDIA_SECONDS), "id", s(v, "id"), "initialIssueTime", s(vp, "date"),
                "isEnd", siblings.indexOf(v) == siblings.size() - 1 ? "1" : "0", "order", String.valueOf(siblings.indexOf(v) + 1),
                "period", s(v, "period"), "programId", s(v, "pid"), "programName", s(vp, "name"),
                "publishTime", s(vp, "date"), "subTitle", s(v, "sub"), "title", s(v, "title"));
    }

    Map<String, Object> videoDetail(JsonObject v) {
        JsonObject vp = find("videoPrograms", s(v, "pid"));
        Map<String, Object> m = video(v);
        m.putAll(map("aspect", "16:9", "bigPostUrl", img("v" + s(v, "id")), "contributors", s(vp, "compere"),
                "directors", "熊猫电台", "docId", s(v, "id"), "exclusiveStatus", "0", "hot", "0", "imgs", img("v" + s(v, "id")),
                "isFree", "1", "keyword", s(v, "title"), "mainCharacters", s(vp, "compere"), "platform", "tv",
                "producers", "熊猫电台", "summary", s(v, "sub") + " - " + s(vp, "details")));
        return m;
    }

    Map<String, Object> videoUrl(JsonObject v) {
        return map("aspect", "16:9", "bigPostUrl", img("v" + s(v, "id")), "duration", String.valueOf(MEDIA_SECONDS),
                "id", s(v, "id"), "title", s(v, "title"), "url", base + "/media/video/" + s(v, "id") + ".wav");
    }

    /** VideoProgram (a replay list); rcount is the number of its videos. */
    Map<String, Object> videoProgram(JsonObject vp) {
        String[] tags = (s(vp, "tags") + ",").split(",");
        return map("compere", s(vp, "compere"), "id", s(vp, "id"), "img180_240", img("vp" + s(vp, "id")),
                "img640_640", img("vp" + s(vp, "id")), "playOrder", "1", "programDetails", s(vp, "details"),
                "programName", s(vp, "name"), "rcount", String.valueOf(where("videos", v -> s(v, "pid").equals(s(vp, "id"))).size()),
                "resourceAddTime", s(vp, "date"), "shortName", s(vp, "name"), "tags", s(vp, "tags"),
                "tagsInterest", map("first", tags[0], "second", tags.length > 1 ? tags[1] : ""));
    }

    static <T> List<Object> shape(List<T> items, Function<T, Object> f) {
        List<Object> out = new ArrayList<>();
        for (T t : items) out.add(f.apply(t));
        return out;
    }

    // ---- helpers ----

    private String programImg(JsonObject p) { return img("p" + s(p, "id")); }

    private String img(String name) { return base + "/media/img/" + name + ".png"; }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static void addIfPresent(List<JsonObject> out, JsonObject o) { if (o != null) out.add(o); }
}
