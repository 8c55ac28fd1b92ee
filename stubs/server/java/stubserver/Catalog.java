package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Read-only seed content of the stub backend (stands in for the app's content service): films,
 * their clips with the cues of the films' CRLF SRT files, scene categories, the dictionary, and
 * the other seed lists of data/seed.json. Everything is read from the data dir at start.
 */
final class Catalog {
    static final class Cue {
        long from, to;
        String en, ch;
    }

    static final class Clip {
        String id, videoId, cateId, srt;
        long start, end;
        JsonObject film;
        final List<Cue> cues = new ArrayList<>();
        final List<Entry> words = new ArrayList<>();   // dictionary words found in the cues
    }

    static final class Entry {
        int id;
        String word, phonetic, level;
        final List<String> explains = new ArrayList<>();

        String meaning() { return String.join("；", explains); }
    }

    final Path www;
    final JsonObject seed;
    final Map<String, JsonObject> films = new LinkedHashMap<>();
    final Map<String, JsonObject> categories = new LinkedHashMap<>();
    final Map<String, Clip> clips = new LinkedHashMap<>();
    final Map<String, Entry> dict = new LinkedHashMap<>(), all = new LinkedHashMap<>();   // lower-case word -> entry: with a level (taught); any (looked up)

    Catalog(Path data) throws IOException {
        www = data.resolve("www");
        seed = JsonParser.parseString(read(data.resolve("seed.json"))).getAsJsonObject();
        for (JsonElement e : JsonParser.parseString(read(data.resolve("dict.json"))).getAsJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            Entry w = new Entry();
            w.id = all.size() + 1;
            w.word = a.get(0).getAsString();
            w.phonetic = a.get(1).getAsString();
            w.level = a.get(2).getAsString();
            for (int i = 3; i < a.size(); i++) w.explains.add(a.get(i).getAsString());
            all.put(w.word.toLowerCase(Locale.ROOT), w);
            if (!w.level.isEmpty()) dict.put(w.word.toLowerCase(Locale.ROOT), w);
        }
        for (JsonElement e : list("categories")) categories.put(str(e, "cate_id"), e.getAsJsonObject());
        Map<String, List<Cue>> srts = new LinkedHashMap<>();
        for (JsonElement e : list("films")) {
            films.put(str(e, "video_id"), e.getAsJsonObject());
            srts.put(str(e, "video_id"), parseSrt(read(www.resolve(str(e, "srt")))));
        }
        for (JsonElement e : list("clips")) {
            Clip c = new Clip();
            c.id = str(e, "short_id");
            c.videoId = str(e, "video_id");
            c.cateId = str(e, "cate_id");
            c.start = ms(str(e, "start"));
            c.end = ms(str(e, "end"));
            c.film = films.get(c.videoId);
            c.srt = str(c.film, "srt");
            for (Cue q : srts.get(c.videoId)) if (q.from >= c.start && q.to <= c.end) c.cues.add(q);
            for (Cue q : c.cues)
                for (String t : q.en.split("[^A-Za-z']+")) {
                    Entry w = dict.get(t.toLowerCase(Locale.ROOT));
                    if (w != null && !c.words.contains(w)) c.words.add(w);
                }
            clips.put(c.id, c);
        }
    }

    static String read(Path f) throws IOException { return new String(Files.readAllBytes(f), StandardCharsets.UTF_8); }

    JsonArray list(String key) { return seed.getAsJsonArray(key); }

    /** Cues of an SRT text with CRLF line ends: index, timing, English line, Chinese line. */
    static List<Cue> parseSrt(String text) {
        List<Cue> cues = new ArrayList<>();
        for (String block : text.split("\r\n\r\n")) {
            String[] l = block.trim().split("\r\n");
            if (l.length < 4 || !l[1].contains("-->")) continue;
            Cue c = new Cue();
            c.from = ms(l[1].split("-->")[0]);
            c.to = ms(l[1].split("-->")[1]);
            c.en = l[2];
            c.ch = l[3];
            cues.add(c);
        }
        return cues;
    }

    /** True when text holds word as a whole word (plain inflections allowed), or holds a Chinese query. */
    static boolean has(String text, String word) {
        if (word == null || word.trim().isEmpty() || text == null) return false;
        String w = word.trim();
        if (!w.matches("[A-Za-z' -]+")) return text.contains(w);
        return Pattern.compile("(?i)(?<![A-Za-z])" + Pattern.quote(w) + "(s|es|d|ed|ing)?(?![A-Za-z])").matcher(text).find();
    }

    /** First cue of the clip that holds the word, or null. */
    static Cue cueWith(Clip c, String word) {
        for (Cue q : c.cues) if (has(q.en, word) || has(q.ch, word)) return q;
        return null;
    }

    static boolean clipHas(Clip c, String word) { return cueWith(c, word) != null; }

    Entry entry(String word) { return word == null ? null : all.get(word.trim().toLowerCase(Locale.ROOT)); }

    static long ms(String t) {
        String[] p = t.trim().split("[:,.]");
        return ((Long.parseLong(p[0]) * 60 + Long.parseLong(p[1])) * 60 + Long.parseLong(p[2])) * 1000 + Long.parseLong(p[3]);
    }

    /** "HH:MM:SS,mmm", the time format of the SRT files and of the app's time fields. */
    static String hms(long ms) {
        return String.format(Locale.ROOT, "%02d:%02d:%02d,%03d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000);
    }

    static String str(JsonElement o, String k) {
        JsonElement e = o.getAsJsonObject().get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
