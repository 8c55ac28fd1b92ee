package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.Catalog.Clip;
import stubserver.Catalog.Cue;
import stubserver.Catalog.Entry;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static stubserver.Catalog.hms;
import static stubserver.Catalog.str;

/**
 * The endpoints of the app's backend (http/HttpServer.java) with their state: users, word books,
 * star and watch records, feedback threads, points, draws, interests, uploads and the posted
 * statistics. State lives in memory for the life of one server; seed content comes from Catalog.
 * Callers hold the lock of this object.
 */
final class Backend {
    static final class Req {
        String method, path, contentType;
        Map<String, String> q;
        JsonObject body = new JsonObject();   // the JSON body, empty when there is none
        byte[] raw;

        String q(String k) { return q.getOrDefault(k, ""); }

        int qi(String k, int def) { return num(q(k), def); }

        String b(String k) {
            JsonElement e = body.get(k);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
    }

    static final class Reply {
        final String code, msg;
        final Object content;

        Reply(String code, String msg, Object content) { this.code = code; this.msg = msg; this.content = content; }
    }

    static final class User {
        String userId, hwId, userName = "", userImg = "", sex = "男", phone = "", oldUserId = "", dictionaryType = "", lastShare = "";
        int points, watched;
        boolean newUserPointsTaken;
        final Set<String> interests = new LinkedHashSet<>();
        final List<String> invited = new ArrayList<>();
    }

    static final class Word {
        long id;
        String userId, wordName, translation, updateTime;
        int status;
    }

    static final class Rec {
        int id, progress;
        String userId, shortId, wordName, time;
    }

    static final class Fb {
        int id;
        String userId, content, modified;
    }

    static final class Talk {
        int id, feedbackId, role;
        String content, time;
    }

    final Catalog cat;
    final String base;
    final Path uploads;
    final Map<String, List<JsonObject>> received = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final List<Word> words = new ArrayList<>();
    private final List<Rec> stars = new ArrayList<>(), watches = new ArrayList<>();
    private final List<Fb> feedbacks = new ArrayList<>();
    private final List<Talk> talks = new ArrayList<>();
    private final Map<String, Integer> plays = new HashMap<>();
    private int nextUser = 10001, nextId = 1, budget;

    Backend(Catalog cat, Path uploads, String base) {
        this.cat = cat;
        this.uploads = uploads;
        this.base = base;
        budget = reward("budget");
    }

    Reply handle(Req r) throws IOException {
        if (r.body.size() > 0) received.computeIfAbsent(r.path, k -> new ArrayList<>()).add(r.body);
        String p = r.path;
        switch (r.method + " " + p) {
            // ---- word book
            case "POST englishservice/wordbook/addword": return addWord(r);
            case "POST englishservice/wordbook/editword": return editWords(r);
            case "DELETE englishservice/wordbook/deleteword": return deleteWords(r);
            case "DELETE englishservice/wordbook/deletewordbyword": {
                boolean gone = words.removeIf(w -> w.userId.equals(r.q("userId")) && w.wordName.equalsIgnoreCase(r.q("wordName").trim()));
                return gone ? ok("删除成功") : fail("404", "单词不在单词本中", "单词不在单词本中");
            }
            case "GET englishservice/wordbook/getwords": {
                int st = r.qi("status", -1);
                List<Object> l = new ArrayList<>();
                for (Word w : book(r.q("userId"))) if (st < 0 || w.status == st) l.add(word(w));
                return ok(page(l, r.qi("pageNo", 1), r.qi("pageSize", 20), "list"));
            }
            case "GET englishservice/wordbook/getcount": {
                List<Word> l = book(r.q("userId"));
                int m = (int) l.stream().filter(w -> w.status == 1).count();
                return ok(obj("masterCount", m, "totalCount", l.size()));
            }
            case "GET englishservice/wordbook/getword": {
                for (Word w : book(r.q("userId"))) if (w.wordName.equalsIgnoreCase(r.q("wordName").trim())) return ok(word(w));
                return fail("404", "单词不在单词本中", null);
            }
            case "POST englishservice/dictionary/usersetting":
                if (r.b("userId").isEmpty()) return fail("400", "缺少用户", "缺少用户");
                user(r.b("userId")).dictionaryType = r.b("dictionaryType");
                return ok("设置成功");
            case "GET englishservice/dictionary/getusersetting":
                return ok(obj("dictionaryType", user(r.q("userId")).dictionaryType));
            case "GET englishservice/dictionary/getdictionrytypes": return ok(dictionaryTypes(""));
            case "GET englishservice/dictionary/getrecommend": return ok(recommendWords(r.q("userId")));
            case "GET englishservice/recommendvideos/recommends":
                return ok(recommendClips(r.q("userId")));
            case "GET englishservice/trans/translate": return translate(r.q("query"));
            case "GET englishservice/subject/getsubjectlist": return subjects(r);
            // ---- videos
            case "POST englishservice/videocate/getvideobycate": {
                String cate = r.b("cateId");
                boolean any = cate.isEmpty();
                List<Object> l = new ArrayList<>();
                if ("1".equals(r.b("longOrShort"))) {
                    for (JsonObject f : cat.films.values()) if (any || str(f, "genre").equals(cate)) l.add(filmVideo(f, r.b("userId")));
                } else {
                    for (Clip c : cat.clips.values()) if (any || c.cateId.equals(cate)) l.add(clipVideo(c, r.b("userId"), null));
                }
                return ok(page(l, num(r.b("pageNo"), 1), num(r.b("pageSize"), 10), "result"));
            }
            case "GET vod-api/category/categorys": return ok(cat.seed.getAsJsonObject("genres").get(r.q("cateId")));
            case "POST englishservice/videocate/getcatebyword": return ok(categories(r.b("word")));
            case "POST englishservice/videocate/getshortvideocate":
                return ok(page(categories(r.b("word")), num(r.b("pageNo"), 1), num(r.b("pageSize"), 10), "result"));
            case "POST englishservice/search/getshortvideobyword": {
                String word = r.b("word").trim();
                List<Object> l = new ArrayList<>();
                for (Clip c : clips(r.b("cateId"), c -> Catalog.clipHas(c, word))) l.add(clipVideo(c, "", word));
                return ok(page(l, num(r.b("pageNo"), 1), num(r.b("pageSize"), 5), "result"));
            }
            case "POST englishservice/search/getrecbycateword": {
                String word = r.b("word").trim();
                List<Clip> l = clips(r.b("cateId"), c -> !c.id.equals(r.b("shortId")));
                l.sort(Comparator.comparing(c -> Catalog.clipHas(c, word) ? 0 : 1));
                List<Object> out = new ArrayList<>();
                for (Clip c : l) out.add(clipVideo(c, "", word));
                return ok(slice(out, num(r.b("pageNo"), 1), num(r.b("pageSize"), 5)));
            }
            case "GET englishservice/collection/getshortvideos": {
                List<Object> l = new ArrayList<>();
                for (Clip c : cat.clips.values()) if (c.videoId.equals(r.q("videoId"))) l.add(clipVideo(c, r.q("userId"), null));
                return ok(slice(l, r.qi("pageNo", 1), r.qi("pageSize", 10)));
            }
            case "GET englishservice/collection/getlongvideos": {
                List<Object> l = new ArrayList<>();
                for (JsonObject f : cat.films.values()) l.add(filmVideo(f, r.q("userId")));
                return ok(slice(l, r.qi("pageNo", 1), r.qi("pageSize", 10)));
            }
            case "POST englishservice/collection/addinterest":
                if (r.b("userId").isEmpty() || !cat.films.containsKey(r.b("videoId"))) return fail("404", "影片不存在", null);
                user(r.b("userId")).interests.add(r.b("videoId"));
                return ok("添加成功");
            case "GET englishservice/userinfomanager/getinterest": {
                User u = user(r.q("userId"));
                JsonArray films = new JsonArray();
                for (JsonObject f : cat.films.values())
                    films.add(obj("id", str(f, "video_id"), "name", str(f, "title"), "isChoose", u.interests.contains(str(f, "video_id")) ? "1" : "0"));
                return ok(obj("videoList", films, "dictionaryList", dictionaryTypes(u.dictionaryType)));
            }
            case "GET englishservice/play/playthevideo": return play(r);
            case "GET englishservice/play/playnextvideo": {
                List<Clip> all = new ArrayList<>(cat.clips.values());
                int i = all.indexOf(cat.clips.get(r.q("videoId")));
                return ok(nextInfo(all.get((i + 1) % all.size())));
            }
            case "GET englishservice/play/getsubtitle": {
                Clip c = cat.clips.get(r.q("shortId"));
                if (c == null) return fail("404", "片段不存在", null);
                JsonArray subs = new JsonArray();
                for (Cue q : c.cues) subs.add(obj("en", q.en, "ch", q.ch, "xmin", hms(q.from), "xmax", hms(q.to)));
                return ok(obj("subtitles", subs, "words", c.words.stream().map(w -> w.word).collect(Collectors.toList())));
            }
            // ---- star and watch records
            case "GET englishservice/useraction/getUserStarRecord": return ok(records(stars, r, true));
            case "GET englishservice/useraction/getUserWatchRecord": return ok(records(watches, r, false));
            case "POST englishservice/useraction/addstarrecord": return addRecord(r, stars, true);
            case "POST englishservice/useraction/addwatchrecord": return addRecord(r, watches, false);
            // ---- home, messages, splash, version
            case "GET systemservice/banner/getlist": {
                JsonArray l = new JsonArray();
                if (r.q("scope").equals("MainActivity"))
                    for (JsonElement e : cat.list("banners")) {
                        JsonObject b = e.getAsJsonObject().deepCopy();
                        if (str(b, "action").equals("WebView")) b.addProperty("activityUrl", base + str(b, "activityUrl"));
                        l.add(b);
                    }
                return ok(obj("bannerList", l));
            }
            case "GET englishservice/daily/dailys": {
                List<Object> l = new ArrayList<>();
                if (r.q("status").equals("Normal"))
                    for (JsonElement e : cat.list("dailies")) {
                        JsonObject d = e.getAsJsonObject().deepCopy();
                        d.addProperty("bgImage", base + "img/daily.png");
                        d.addProperty("media", base + "s.wav?daily=" + str(d, "id"));
                        l.add(d);
                    }
                l.sort(Comparator.comparing(o -> str((JsonObject) o, "date")).reversed());
                JsonObject o = page(l, r.qi("pageNo", 1), r.qi("pageSize", 10), "daily");
                return ok(o);
            }
            case "GET systemservice/news/getnewslist": {
                List<Object> l = new ArrayList<>();
                for (JsonElement e : cat.list("messages")) l.add(e);
                l.sort(Comparator.comparing(o -> str((JsonObject) o, "pushTime")).reversed());
                return ok(page(l, r.qi("currPage", 1), r.qi("pageSize", 40), "list"));
            }
            case "GET systemservice/screen/getscreen": {
                JsonObject s = cat.seed.getAsJsonObject("screen").deepCopy();
                s.addProperty("activityUrl", base + str(s, "activityUrl"));
                return ok(s);
            }
            // ---- users
            case "POST systemservice/userinfomanager/getuserinfonew": return signIn(r);
            case "POST systemservice/userinfomanager/edituserinfo": return editUser(r);
            case "POST systemservice/userinfomanager/addsb":
            case "POST englishservice/push/devices/user":
            case "POST gw/statistic-service/statistic/add":
            case "POST systemservice/behavior/addoreditbehavior":
                return ok(null);   // recorded in `received` above
            // ---- promotions
            case "GET systemservice/activity/getactivitylistapp": {
                JsonArray l = new JsonArray();
                for (JsonElement e : cat.list("actions")) {
                    JsonObject a = e.getAsJsonObject().deepCopy();
                    a.addProperty("shareUrl", base + str(a, "shareUrl"));
                    l.add(a);
                }
                return ok(l);
            }
            case "POST systemservice/activity/getnewuserpoints": {
                if (r.b("userId").isEmpty()) return fail("400", "缺少用户", "缺少用户");
                User u = user(r.b("userId"));
                int n = reward("newUserPoints");
                if (u.newUserPointsTaken) return ok("你已经参加过活动");
                if (budget < n) return ok("花币已经发放完毕");
                budget -= n;
                u.points += n;
                u.newUserPointsTaken = true;
                return ok(String.valueOf(n));
            }
            case "POST systemservice/behavior/addbehavior": {
                if (r.b("userId").isEmpty()) return fail("400", "缺少用户", "缺少用户");
                User u = user(r.b("userId"));
                String today = now().substring(0, 10);
                int n = reward("sharePoints");
                if (today.equals(u.lastShare)) return ok("今日分享奖励已领取");
                if (budget < n) return ok("花币已经发放完毕");
                budget -= n;
                u.points += n;
                u.lastShare = today;
                return ok("分享成功");
            }
            case "POST systemservice/behavior/addbehaviordraw": {
                String uid = r.b("userId");
                if (uid.isEmpty()) return ok("0");
                User u = user(uid);
                u.watched++;
                return ok(String.valueOf(draws(u)));
            }
            case "GET systemservice/activity/getuserdrawnum": {
                User u = user(r.q("userId"));
                return ok(obj("drawNum", String.valueOf(draws(u)), "userNum", String.valueOf(u.invited.size())));
            }
            case "GET systemservice/activity/getallolduserpoints": {
                User u = user(r.q("userId"));
                JsonArray l = new JsonArray();
                for (String id : u.invited) {
                    User f = users.get(id);
                    l.add(obj("userName", f.userName, "userImg", f.userImg.isEmpty() ? base + "img/avatar.png" : f.userImg));
                }
                return ok(obj("userNum", u.invited.size(), "points", u.points, "spare2", "", "list", l));
            }
            // ---- feedback
            case "POST systemservice/dfs/upload/file": return upload(r);
            case "POST gw/feedback-service/feedback": {
                if (r.b("userId").isEmpty() || r.b("content").trim().isEmpty()) return fail("400", "反馈内容为空", null);
                Fb f = new Fb();
                f.id = nextId++;
                f.userId = r.b("userId");
                f.content = r.b("content");
                f.modified = now();
                feedbacks.add(0, f);
                talk(f.id, 1, f.content);
                talk(f.id, 0, "感谢您的反馈，我们已收到：" + shorten(f.content) + "。处理后会在这里回复您。");
                return ok(fbinfo(f));
            }
            case "GET gw/feedback-service/feedback/feedbacks": {
                List<Object> l = new ArrayList<>();
                for (Fb f : feedbacks) if (f.userId.equals(r.q("userId"))) l.add(fbinfo(f));
                return ok(page(l, r.qi("pageNo", 1), r.qi("pageSize", 10), "result"));
            }
            case "DELETE gw/feedback-service/feedback/feedbacks": {
                Set<Integer> ids = feedbacks.stream().filter(f -> f.userId.equals(r.q("userId"))).map(f -> f.id).collect(Collectors.toSet());
                feedbacks.removeIf(f -> ids.contains(f.id));
                talks.removeIf(t -> ids.contains(t.feedbackId));
                return ok("已删除" + ids.size() + "条反馈");
            }
            case "POST gw/feedback-service/feedback/conversation": {
                Fb f = feedback(num(r.b("feedbackId"), -1));
                if (f == null || r.b("content").trim().isEmpty()) return fail("404", "反馈不存在", null);
                Talk t = talk(f.id, num(r.b("role"), 1), r.b("content"));
                f.modified = t.time;
                return ok(talk(t));
            }
            case "GET gw/feedback-service/feedback/conversations": {
                int fid = r.qi("feedbackId", -1), after = r.qi("id", 0);
                if (feedback(fid) == null) return fail("404", "反馈不存在", null);
                JsonArray l = new JsonArray();
                for (Talk t : talks) if (t.feedbackId == fid && t.id > after) l.add(talk(t));
                return ok(l);
            }
            // ---- scenes
            case "GET gw/scene-english/scene/scenes": {
                List<Object> l = new ArrayList<>();
                for (JsonElement e : cat.list("scenes")) {
                    JsonObject s = e.getAsJsonObject();
                    if (r.q("cateId").isEmpty() || str(s, "cate_id").equals(r.q("cateId")))
                        l.add(obj("id", str(s, "id"), "sceneName", str(s, "sceneName"),
                                "sceneIcon", str(s, "sceneIcon"), "sceneCover", str(s, "sceneCover")));
                }
                return ok(page(l, r.qi("pageNo", 1), r.qi("pageSize", 10), "result"));
            }
            case "GET gw/scene-english/scene/conversation/subscenes/conversations": return ok(conversations(r.q("sceneId")));
        }
        // paths with values inside them
        String[] s = p.split("/");
        if (r.method.equals("GET") && p.startsWith("systemservice/version/check/")) return version(num(s[s.length - 1], 0));
        if (r.method.equals("DELETE") && p.startsWith("englishservice/collection/deleteinterest/") && s.length == 5) {
            user(s[3]).interests.remove(s[4]);
            return ok("删除成功");
        }
        if (r.method.equals("DELETE") && p.startsWith("englishservice/useraction/deletestar/") && s.length == 4)
            return deleteRecords(stars, s[3]);
        if (r.method.equals("DELETE") && p.startsWith("englishservice/useraction/") && s.length == 3)
            return deleteRecords(watches, s[2]);
        if (r.method.equals("DELETE") && p.startsWith("gw/feedback-service/feedback/") && s.length == 4) {
            int id = num(s[3], -1);
            boolean gone = feedbacks.removeIf(f -> f.id == id);
            talks.removeIf(t -> t.feedbackId == id);
            return gone ? ok("删除成功") : fail("404", "反馈不存在", "反馈不存在");
        }
        return null;
    }

    // ---------------------------------------------------------------- users

    /** The user with this id, made on first use; an empty id gives a blank user that is not kept. */
    private User user(String id) {
        if (id == null || id.isEmpty()) {
            User u = new User();
            u.userId = u.hwId = "";
            return u;
        }
        return users.computeIfAbsent(id, k -> {
            User u = new User();
            u.userId = k;
            u.hwId = "";
            return u;
        });
    }

    private Reply signIn(Req r) {
        String hw = r.b("hwId").isEmpty() ? r.b("uuId") : r.b("hwId");
        if (hw.isEmpty()) return fail("400", "缺少账号标识", null);
        User u = users.values().stream().filter(x -> hw.equals(x.hwId)).findFirst().orElse(null);
        boolean first = u == null;
        if (first) {
            u = user(String.valueOf(nextUser++));
            u.hwId = hw;
        }
        if (!r.b("userName").isEmpty()) u.userName = r.b("userName");
        if (!r.b("userImg").isEmpty()) u.userImg = r.b("userImg");
        JsonObject o = userInfo(u);
        o.addProperty("isFirst", first);
        return ok(o);
    }

    private JsonObject userInfo(User u) {
        return obj("userId", u.userId, "userName", u.userName, "sex", u.sex, "phone", u.phone, "oldUserId", u.oldUserId);
    }

    private Reply editUser(Req r) {
        User u = users.get(r.b("userId"));
        if (u == null) u = users.values().stream().filter(x -> !r.b("hwId").isEmpty() && r.b("hwId").equals(x.hwId)).findFirst().orElse(null);
        if (u == null) return fail("404", "用户不存在", "用户不存在");
        if (r.body.has("sex")) u.sex = r.b("sex");
        if (r.body.has("phone")) u.phone = r.b("phone");
        String inviter = r.b("uuid").trim();
        if (!inviter.isEmpty() && !inviter.equals(u.oldUserId)) {
            if (!u.oldUserId.isEmpty()) return fail("201", "已填写过邀请码", "你已经填写过邀请码");
            User f = users.get(inviter);
            if (f == null || f == u || f.hwId.isEmpty()) return fail("202", "邀请码无效", "邀请码无效");
            u.oldUserId = inviter;
            f.invited.add(u.userId);
            int n = reward("invitePoints");
            if (budget < 2 * n) return fail("203", "花币已经发放完毕", "花币已经发放完毕");
            budget -= 2 * n;
            f.points += n;
            u.points += n;
        }
        return ok("修改成功");
    }

    private int draws(User u) {
        return reward("startDraws") + u.watched / reward("clipsPerDraw");
    }

    private int reward(String k) { return cat.seed.getAsJsonObject("rewards").get(k).getAsInt(); }

    // ---------------------------------------------------------------- word book

    private List<Word> book(String uid) {
        List<Word> l = new ArrayList<>();
        for (Word w : words) if (w.userId.equals(uid)) l.add(w);
        Collections.reverse(l);   // newest first
        return l;
    }

    private Word bookWord(String uid, String name) {
        for (Word w : words) if (w.userId.equals(uid) && w.wordName.equalsIgnoreCase(name)) return w;
        return null;
    }

    private Reply addWord(Req r) {
        String uid = r.b("userId"), name = r.b("wordName").trim();
        if (uid.isEmpty() || name.isEmpty()) return fail("400", "缺少用户或单词", null);
        Word w = bookWord(uid, name);
        if (w == null) {
            w = new Word();
            w.id = nextId++;
            w.userId = uid;
            w.wordName = name;
            Entry e = cat.entry(name);
            w.translation = e != null ? e.meaning() : "";
            w.status = num(r.b("status"), 0);
            w.updateTime = now();
            words.add(w);
        }
        return ok(word(w));
    }

    private Reply editWords(Req r) {
        Set<Long> ids = ids(r.b("id"));
        int status = num(r.b("status"), 0);
        Word last = null;
        for (Word w : words)
            if (ids.contains(w.id)) {
                w.status = status;
                w.updateTime = now();
                last = w;
            }
        return last == null ? fail("404", "单词不存在", null) : ok(word(last));
    }

    private Reply deleteWords(Req r) {
        Set<Long> ids = ids(r.q("id"));
        int before = words.size();
        words.removeIf(w -> ids.contains(w.id));
        int n = before - words.size();
        return n == 0 ? fail("404", "单词不存在", "单词不存在") : ok("已删除" + n + "个单词");
    }

    private JsonObject word(Word w) {
        return obj("id", w.id, "userId", w.userId, "wordName", w.wordName, "translation", w.translation, "status", w.status,
                "updateTime", w.updateTime);
    }

    private static Set<Long> ids(String list) {
        Set<Long> s = new LinkedHashSet<>();
        for (String t : list.split("[^0-9]+")) if (!t.isEmpty()) s.add(Long.parseLong(t));
        return s;
    }

    // ---------------------------------------------------------------- dictionary, practice

    private JsonArray dictionaryTypes(String chosen) {
        List<String> picked = java.util.Arrays.asList(chosen.split(","));
        JsonArray l = new JsonArray();
        for (JsonElement e : cat.list("dictionaryTypes")) {
            String id = str(e, "typeId"), name = str(e, "typeName");
            l.add(obj("id", id, "typeId", id, "typeName", name, "isChoose", picked.contains(id) ? "1" : "0"));
        }
        return l;
    }

    private Reply translate(String query) {
        String q = query.trim();
        if (q.isEmpty()) return fail("400", "查询为空", obj("errorCode", "101", "query", q));
        Entry e = cat.entry(q);
        if (e != null) {
            JsonArray ex = new JsonArray();
            for (Clip c : cat.clips.values())
                for (Cue cue : c.cues) if (Catalog.has(cue.en, e.word) && ex.size() < 3) ex.add(obj("source", cue.en, "trans", cue.ch));
            String speech = base + "s.wav?w=" + e.word;
            return ok(obj("query", q, "errorCode", "0", "type", "EN2zh-CHS", "translation", java.util.Arrays.asList(e.explains.get(0)),
                    "basic", obj("explains", e.explains, "ukphonetic", e.phonetic, "usphonetic", e.phonetic,
                            "ukspeech", speech, "usspeech", speech),
                    "examples", ex, "level", e.level));
        }
        List<String> found = new ArrayList<>();
        for (Entry d : cat.dict.values()) for (String x : d.explains) if (x.contains(q) && !found.contains(d.word)) found.add(d.word);
        if (!found.isEmpty() && !q.matches(".*[A-Za-z].*")) {
            List<String> ex = new ArrayList<>();
            for (String w : found) ex.add(w + " " + cat.entry(w).meaning());
            return ok(obj("query", q, "errorCode", "0", "type", "zh-CHS2EN", "translation", found, "basic", obj("explains", ex),
                    "examples", new JsonArray(), "level", ""));
        }
        return fail("302", "未找到该单词", obj("query", q, "errorCode", "302", "type", "", "translation", new JsonArray()));
    }

    /** Questions of one type (1 word→meaning, 2 meaning→word, 3 listen→meaning, 4 fill a letter). */
    private Reply subjects(Req r) {
        String uid = r.q("userId"), type = r.q("type");
        List<Entry> pool = new ArrayList<>();
        if (r.q("allWord").equals("all")) {
            for (Entry e : cat.dict.values())
                if (r.q("wordType").isEmpty() || java.util.Arrays.asList(e.level.split(",")).contains(r.q("wordType"))) pool.add(e);
        } else {
            for (Word w : book(uid)) {
                Entry e = cat.entry(w.wordName);
                if (e == null) {
                    e = new Entry();
                    e.word = w.wordName;
                    e.phonetic = "";
                    e.level = "";
                    e.explains.add(w.translation.isEmpty() ? w.wordName : w.translation);
                }
                pool.add(e);
            }
        }
        Random rnd = new Random((uid + type + r.q("allWord") + r.q("wordType")).hashCode());
        Collections.shuffle(pool, rnd);
        List<Entry> others = new ArrayList<>(cat.dict.values());
        List<Object> list = new ArrayList<>();
        for (Entry e : pool) {
            String answer, shown = e.word;
            List<String> options = new ArrayList<>();
            if (type.equals("2")) {
                answer = e.word;
                options.add(answer);
                for (Entry o : pick(others, e, 3, rnd)) options.add(o.word);
            } else if (type.equals("4")) {
                String w = e.word.toLowerCase();
                int i = rnd.nextInt(w.length());
                while (!Character.isLetter(w.charAt(i))) i = (i + 1) % w.length();
                answer = String.valueOf(w.charAt(i));
                shown = w.substring(0, i) + "_" + w.substring(i + 1);
                options.add(answer);
                while (options.size() < 6) {
                    String c = String.valueOf((char) ('a' + rnd.nextInt(26)));
                    if (!options.contains(c)) options.add(c);
                }
            } else {
                answer = e.explains.get(0);
                options.add(answer);
                for (Entry o : pick(others, e, 3, rnd)) options.add(o.explains.get(0));
            }
            Collections.shuffle(options, rnd);
            String speech = base + "s.wav?w=" + e.word;
            JsonObject stem = obj("word", shown, "phonetic", e.phonetic, "us-phonetic", e.phonetic, "uk-phonetic", e.phonetic,
                    "us-speech", speech, "uk-speech", speech, "explains", StubServer.GSON.toJson(e.explains));
            list.add(obj("wordName", e.word, "answer", answer, "stem", stem.toString(), "optionList", StubServer.GSON.toJson(options)));
        }
        return ok(page(list, r.qi("currPage", 1), r.qi("pageSize", 40), "list"));
    }

    private static List<Entry> pick(List<Entry> all, Entry not, int n, Random rnd) {
        List<Entry> l = new ArrayList<>(all);
        l.removeIf(x -> x.word.equalsIgnoreCase(not.word) || x.explains.get(0).equals(not.explains.get(0)));
        Collections.shuffle(l, rnd);
        return l.subList(0, Math.min(n, l.size()));
    }

    private List<Object> recommendWords(String uid) {
        List<Entry> seen = new ArrayList<>();
        for (Clip c : cat.clips.values()) for (Entry e : c.words) if (!seen.contains(e)) seen.add(e);
        int day = (int) (System.currentTimeMillis() / 86400000L), n = Math.min(5, seen.size());
        List<Object> l = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            Entry e = seen.get((day * n + i) % seen.size());
            Clip c = cat.clips.values().stream().filter(x -> x.words.contains(e)).findFirst().get();
            l.add(recommend(c, e, uid));
        }
        return l;
    }

    private List<Object> recommendClips(String uid) {
        List<Object> l = new ArrayList<>();
        for (Clip c : cat.clips.values()) if (!c.words.isEmpty()) l.add(recommend(c, c.words.get(0), uid));
        return l;
    }

    private JsonObject recommend(Clip c, Entry e, String uid) {
        return obj("wordName", e.word, "translation", e.meaning(), "type", e.level, "isWordBook", bookWord(uid, e.word) == null ? 0 : 1,
                "shortVideoInfo", obj("short_id", c.id, "cate_id", c.cateId, "title", str(c.film, "title"),
                        "cover_url", base + str(c.film, "cover"), "short_duration", hms(c.end - c.start)));
    }

    // ---------------------------------------------------------------- videos

    private List<Clip> clips(String cateId, Predicate<Clip> keep) {
        List<Clip> l = new ArrayList<>();
        for (Clip c : cat.clips.values())
            if ((cateId.isEmpty() || cateId.equals("-1") || c.cateId.equals(cateId)) && keep.test(c)) l.add(c);
        return l;
    }

    private List<Object> categories(String word) {
        List<Object> l = new ArrayList<>();
        for (JsonObject k : cat.categories.values())
            if (word.trim().isEmpty() || !clips(str(k, "cate_id"), c -> Catalog.clipHas(c, word)).isEmpty()) l.add(k);
        return l;
    }

    private JsonObject clipVideo(Clip c, String uid, String word) {
        List<Entry> ws = new ArrayList<>(c.words);
        Entry hit = cat.entry(word);
        if (hit != null && ws.remove(hit)) ws.add(0, hit);
        Cue cue = word == null ? null : Catalog.cueWith(c, word);
        if (cue == null) cue = c.cues.isEmpty() ? null : c.cues.get(0);
        JsonArray dl = new JsonArray();
        int mastered = 0;
        for (Entry e : ws) {
            dl.add(obj("id", e.id, "wordName", e.word, "translation", e.meaning(), "type", e.level));
            if (bookWord(uid, e.word) != null) mastered++;
        }
        String wordName = word != null && cue != null && Catalog.has(cue.en, word) ? word : ws.isEmpty() ? "" : ws.get(0).word;
        return obj("short_id", c.id, "video_id", c.videoId, "long_id", "", "cate_id", c.cateId,
                "cate_name", str(cat.categories.get(c.cateId), "cate_name"), "title", str(c.film, "title"),
                "cover_url", base + str(c.film, "cover"), "duration", hms(c.end - c.start), "short_duration", hms(c.end - c.start),
                "example", cue == null ? "" : cue.en, "wordName", wordName,
                "video_dictionary", obj("isMaster", !ws.isEmpty() && bookWord(uid, ws.get(0).word) != null ? 1 : 0,
                        "masterCount", mastered, "totalCount", ws.size(), "dictionaryList", dl));
    }

    private JsonObject filmVideo(JsonObject f, String uid) {
        String id = str(f, "video_id");
        List<Clip> cs = clips("", c -> c.videoId.equals(id));
        Set<String> ws = new LinkedHashSet<>();
        for (Clip c : cs) for (Entry e : c.words) ws.add(e.word);
        int mastered = 0;
        for (String w : ws) if (bookWord(uid, w) != null) mastered++;
        return obj("video_id", id, "long_id", id, "short_id", cs.isEmpty() ? "" : cs.get(0).id, "cate_id", str(f, "genre"),
                "title", str(f, "title"), "cover_url", base + str(f, "cover"), "duration", str(f, "duration"),
                "short_duration", str(f, "duration"), "example", cs.isEmpty() || cs.get(0).cues.isEmpty() ? "" : cs.get(0).cues.get(0).en,
                "wordName", "", "video_dictionary", obj("masterCount", mastered, "totalCount", ws.size()));
    }

    private Reply play(Req r) {
        Clip c = cat.clips.get(r.q("videoId"));
        if (c == null) return fail("404", "片段不存在", null);
        plays.merge(c.id, 1, Integer::sum);
        String word = r.q("wordName").trim(), uid = r.q("userId");
        Cue cue = Catalog.cueWith(c, word);
        JsonObject o = new JsonObject();
        Rec star = find(stars, uid, c.id);
        o.addProperty("isStar", star == null ? "" : String.valueOf(star.id));
        JsonObject info = obj("short_id", c.id, "video_id", c.videoId, "segment_id", c.id, "cate_id", c.cateId,
                "cover_url", base + str(c.film, "cover"), "title", str(c.film, "title"), "short_duration", hms(c.end - c.start),
                "start_time", hms(c.start), "end_time", hms(c.end), "subtitle_bi", c.srt, "file_path", base + "media/clip.mp4?short=" + c.id,
                "example", (cue != null ? cue : c.cues.get(0)).en, "play_times", String.valueOf(plays.get(c.id)),
                "star_times", String.valueOf(stars.stream().filter(x -> x.shortId.equals(c.id)).count()));
        o.add("shortVideoInfo", info);
        Cue ex = cue != null ? cue : c.cues.get(0);
        o.add("videoExample", obj("en", ex.en, "ch", ex.ch, "xmin", hms(ex.from), "xmax", hms(ex.to)));
        if (cue != null && Catalog.has(cue.en, word)) {
            // the word's span, estimated from its place in the line
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)(?<![A-Za-z])" + java.util.regex.Pattern.quote(word) + "[a-z]*").matcher(cue.en);
            m.find();
            long len = cue.to - cue.from, n = cue.en.length();
            JsonObject wa = obj("id", num(c.id, 0), "video_id", c.videoId, "text", m.group(),   // times in seconds
                    "xmin", secs(cue.from + len * m.start() / n), "xmax", secs(cue.from + len * m.end() / n));
            o.add("wordAlignment", wa);
        }
        return ok(o);
    }

    private JsonObject nextInfo(Clip c) {
        long d = c.end - c.start;
        return obj("shortId", c.id, "video_id", c.videoId, "cateId", c.cateId, "coverUrl", base + str(c.film, "cover"),
                "title", str(c.film, "title"), "shortTitle", str(c.film, "title"),
                "shortDuration", String.format("%02d:%02d,%03d", d / 60000, d / 1000 % 60, d % 1000),
                "start_time", hms(c.start), "end_time", hms(c.end), "subtitle_bi", c.srt, "file_path", base + "media/clip.mp4?short=" + c.id,
                "wordName", c.words.isEmpty() ? "" : c.words.get(0).word);
    }

    // ---------------------------------------------------------------- star and watch records

    private static Rec find(List<Rec> l, String uid, String shortId) {
        for (Rec x : l) if (x.userId.equals(uid) && x.shortId.equals(shortId)) return x;
        return null;
    }

    private Reply addRecord(Req r, List<Rec> l, boolean star) {
        String uid = r.b("user_id");
        Clip c = cat.clips.get(r.b("short_id"));
        if (uid.isEmpty()) return fail("400", "缺少用户", null);
        if (c == null) return fail("404", "片段不存在", null);
        Rec x = find(l, uid, c.id);
        if (x == null) {
            x = new Rec();
            x.id = nextId++;
            x.userId = uid;
            x.shortId = c.id;
        } else if (!star) {
            l.remove(x);
        } else {
            return ok(String.valueOf(x.id));
        }
        x.wordName = !r.b("word_name").isEmpty() ? r.b("word_name") : c.words.isEmpty() ? "" : c.words.get(0).word;
        x.progress = num(r.b("watch_progress"), 0);
        x.time = now();
        l.add(0, x);
        return ok(String.valueOf(x.id));
    }

    private JsonObject records(List<Rec> l, Req r, boolean star) {
        List<Object> out = new ArrayList<>();
        for (Rec x : l) {
            if (!x.userId.equals(r.q("userId"))) continue;
            Clip c = cat.clips.get(x.shortId);
            JsonObject v = clipVideo(c, x.userId, x.wordName);
            JsonObject o = obj(star ? "star_id" : "watch_id", x.id, "user_id", x.userId, "longorshort", 0, "video_id", c.videoId,
                    "short_id", c.id, "long_id", "", "cate_id", c.cateId, "title", str(c.film, "title"), "cover_url", base + str(c.film, "cover"),
                    "duration", hms(c.end - c.start), "short_duration", hms(c.end - c.start), "word_name", x.wordName,
                    "create_time", x.time, "video_dictionary", v.get("video_dictionary"));
            if (!star) o.addProperty("watch_progress", x.progress);
            out.add(o);
        }
        return page(out, r.qi("pageNo", 1), r.qi("pageSize", 10), "result");
    }

    private Reply deleteRecords(List<Rec> l, String list) {
        Set<Long> ids = ids(list);
        boolean gone = l.removeIf(x -> ids.contains((long) x.id));
        return gone ? ok(null) : fail("404", "记录不存在", null);
    }

    // ---------------------------------------------------------------- feedback, uploads, version, scenes

    private Fb feedback(int id) {
        for (Fb f : feedbacks) if (f.id == id) return f;
        return null;
    }

    private Talk talk(int feedbackId, int role, String content) {
        Talk t = new Talk();
        t.id = nextId++;
        t.feedbackId = feedbackId;
        t.role = role;
        t.content = content;
        t.time = now();
        talks.add(t);
        return t;
    }

    private JsonObject talk(Talk t) {
        return obj("id", t.id, "content", t.content, "publishTime", t.time, "role", t.role);
    }

    private JsonObject fbinfo(Fb f) {
        String reply = "";
        for (Talk t : talks) if (t.feedbackId == f.id && t.role == 0) reply = t.content;
        return obj("id", f.id, "content", f.content, "modifyTime", f.modified, "feedback", reply);
    }

    /** Saves the multipart part "file" to the uploads dir; content is the file's URL. */
    private Reply upload(Req r) throws IOException {
        int b = r.contentType.indexOf("boundary=");
        if (b < 0) return fail("400", "不是文件上传", null);
        String boundary = "--" + r.contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String text = new String(r.raw, StandardCharsets.ISO_8859_1);   // byte-for-byte
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.substring(0, head).contains("name=\"file\"")) continue;
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, head));
            String name = (m.find() ? m.group(1) : "file").replaceAll("[^A-Za-z0-9._-]", "_");
            String data = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String stored = (nextId++) + "-" + name;
            Files.write(uploads.resolve(stored), data.getBytes(StandardCharsets.ISO_8859_1));
            return ok(base + "uploads/" + stored);
        }
        return fail("400", "缺少文件", null);
    }

    private Reply version(int callerCode) throws IOException {
        JsonObject v = cat.seed.getAsJsonObject("version");
        if (callerCode >= v.get("versionCode").getAsInt()) return new Reply("200", "已是最新版本", null);
        String file = str(v, "file");
        return fail("1", "发现新版本", obj("versionName", str(v, "versionName"),
                "upgradeContent", str(v, "upgradeContent"), "required", v.get("required").getAsInt(),
                "fileSize", String.valueOf(Files.size(cat.www.resolve(file))), "downloadLocation", file));
    }

    private JsonArray conversations(String sceneId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : cat.list("scenes")) {
            JsonObject s = e.getAsJsonObject();
            if (!str(s, "id").equals(sceneId)) continue;
            int sid = num(sceneId, 0), k = 0;
            for (JsonElement se : s.getAsJsonArray("subscenes")) {
                JsonArray lines = new JsonArray();
                for (JsonElement le : se.getAsJsonObject().getAsJsonArray("lines")) {
                    JsonArray l = le.getAsJsonArray();
                    k++;
                    lines.add(obj("id", sid * 100 + k, "sceneId", sid, "sceneName", str(s, "sceneName"), "subSceneName", str(se, "name"),
                            "sex", l.get(0).getAsString(), "contentEn", l.get(1).getAsString(), "contentZh", l.get(2).getAsString(), "order", k));
                }
                out.add(obj("sceneId", sid, "sceneName", str(s, "sceneName"), "subSceneName", str(se, "name"), "sceneConversations", lines));
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- helpers

    private static Reply ok(Object content) { return new Reply("200", "成功", content); }

    private static Reply fail(String code, String msg, Object content) { return new Reply(code, msg, content); }

    static int num(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    private static String secs(long ms) { return String.format(java.util.Locale.ROOT, "%d.%03d", ms / 1000, ms % 1000); }

    private static String shorten(String s) { return s.length() > 20 ? s.substring(0, 20) + "…" : s; }

    private static List<Object> slice(List<Object> all, int pageNo, int size) {
        int n = size <= 0 ? 10 : size, from = (Math.max(pageNo, 1) - 1) * n;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + n)));
    }

    /** One page under `key`, with totalPage. */
    private static JsonObject page(List<Object> all, int pageNo, int size, String key) {
        int n = size <= 0 ? 10 : size;
        return obj(key, slice(all, pageNo, n), "totalPage", (all.size() + n - 1) / n);
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], StubServer.GSON.toJsonTree(kv[i + 1]));
        return o;
    }
}
