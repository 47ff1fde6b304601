/*
 * Stand-in backend, academics area: the feed, the article, case and
 * Q&A details, votes, collections, follows, studying and contributing
 * love value with their lists, comments, asking, answering and refusing. The items live in State.acad, loaded from the seed's "acad" section; follows and the love-value
 * log (State.follows, State.loveLogs) are shared with the home and money areas.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import standin.StandInServer.ApiError;
import standin.StandInServer.Call;
import standin.State.Acad;
import standin.State.AcadComment;
import standin.State.AcadEntry;
import standin.State.AcadImage;
import standin.State.AcadReward;
import standin.State.User;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.StandInServer.GSON;

final class AcademicsApi {
    /**
     * Every academics route shares the P prefix except the two question routes, which sit under
     * /app-hospital/doctorQuestion/.
     */
    private static final String P = "/app-hospital/doctor/acad/";
    /**
     * These bytes are stored as image/png under every seeded image path that State.files does not
     * already hold.
     */
    private static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGOw6bkBAAKoAaHuxYyIAAAAAElFTkSuQmCC");
    private final State s;
    private final HomeApi home;

    /**
     * load() is registered as the reset hook before the routes. The three detail routes share
     * detail() and differ only in the item type they demand (1 article, 2 case, 3 Q&A). The two
     * list routes share learners(), and the flag selects contributions over studies.
     */
    AcademicsApi(StandInServer server, HomeApi home) {
        s = server.state;
        this.home = home;
        server.onReset(this::load);
        server.get(P + "search", this::search).session();
        server.get(P + "articleDetail", c -> detail(c, 1)).session();
        server.get(P + "cottomsDetail", c -> detail(c, 2)).session();
        server.get(P + "questionDetail", c -> detail(c, 3)).session();
        server.post(P + "updateThumbs", this::thumbs).session();
        server.post(P + "collectionAcad", this::collect).session();
        server.post(P + "updateAttention", this::attention).session();
        server.post(P + "studyAcad", this::study).session();
        server.post(P + "rewardAcad", this::reward).session();
        server.get(P + "getDoctorStudyList", c -> learners(c, false)).session();
        server.get(P + "getRewardAcadList", c -> learners(c, true)).session();
        server.get(P + "getCommentList", this::comments).session();
        server.post(P + "addComment", this::addComment).session();
        server.post("/app-hospital/doctorQuestion/addDoctorQuestion", this::ask).session();
        server.post("/app-hospital/doctorQuestion/refuseToAnswer", this::refuse).session();
    }

    /**
     * Item ids come from the seed. Entry, image and comment ids come from the same counter, which
     * starts above the highest seeded item id. For example, seeded items 1 and 5 give generated
     * ids from 6 upward.
     */
    private void load() {
        s.acad.clear();
        s.nextAcadId = 1;
        JsonObject seed = s.seed();
        List<Acad> items = new ArrayList<>();
        if (seed.has("acad")) for (JsonElement e : seed.getAsJsonArray("acad")) items.add(GSON.fromJson(e, Acad.class));
        // The counter must be raised over every item before the next loop hands out ids, or a
        // generated id could equal a later seeded item's id.
        for (Acad a : items) s.nextAcadId = Math.max(s.nextAcadId, a.id + 1);
        for (Acad a : items) {
            s.acad.put(a.id, a);
            for (AcadEntry e : a.entries) {
                // Entries that already carry an id keep it. Missing publishTime and doctorId are
                // inherited from the item.
                if (e.id == 0) e.id = s.nextAcadId++;
                if (e.publishTime == null) e.publishTime = a.publishTime;
                if (e.doctorId == 0) e.doctorId = a.doctorId;
                for (AcadImage i : e.images) seedImage(i);
                for (AcadImage i : e.visitImages) seedImage(i);
            }
            for (AcadComment m : a.comments) m.id = s.nextAcadId++;
            // The fallback reads the last entry, so a seeded item with no entries throws here.
            if (a.updateTime == null) a.updateTime = a.entries.get(a.entries.size() - 1).publishTime;
        }
    }

    /**
     * The placeholder bytes are keyed by the raw seed path, and only afterwards is url replaced by
     * s.url of that path.
     */
    private void seedImage(AcadImage i) {
        i.id = s.nextAcadId++;
        if (!s.files.containsKey(i.url)) s.files.put(i.url, new StandInServer.Raw(PNG, "image/png"));
        i.url = s.url(i.url);
    }

    // ------------------------------------------------------------------ reading

    /** The feed: page-based, newest first; Q&A threads only once answered. */
    private Object search(Call c) {
        String kw = c.q("keyword");
        // Pages are zero-based and default to page 0 with 20 rows.
        int page = opt(c.qInt("page"), 0), size = opt(c.qInt("pageSize"), 20);
        List<Acad> hits = new ArrayList<>();
        for (Acad a : s.acad.values()) {
            if (!a.answered()) continue;
            if (kw == null || matches(a, kw)) hits.add(a);
        }
        // updateTime strings are compared lexically, descending.
        hits.sort((x, y) -> y.updateTime.compareTo(x.updateTime));
        List<Object> list = new ArrayList<>();
        // Example: 45 hits, page 1, size 20 gives indices 20 to 39. pageCount is then (45 + 19) /
        // 20 = 3.
        for (int i = page * size; i < Math.min(hits.size(), (page + 1) * size); i++) list.add(summary(s, hits.get(i)));
        return m("page", page, "pageSize", size, "totalCount", hits.size(), "pageCount", (hits.size() + size - 1) / size, "data", list);
    }

    /**
     * This is a case-sensitive substring test on the author's full name and on each entry's title,
     * content, clinicInfo or diagnoseInfo. Inspect, cure and visit texts are not searched.
     */
    private boolean matches(Acad a, String kw) {
        User u = s.user(a.doctorId);
        if (u != null && u.fullName != null && u.fullName.contains(kw)) return true;
        for (AcadEntry e : a.entries)
            for (String t : new String[]{e.title, e.content, e.clinicInfo, e.diagnoseInfo})
                if (t != null && t.contains(kw)) return true;
        return false;
    }

    /** An item as the lists show it (SolrAcad). */
    static Map<String, Object> summary(State s, Acad a) {
        // Only the first entry feeds title, text and image. For a case, content is null, so
        // clinicInfo is used instead.
        AcadEntry first = a.entries.get(0);
        String text = first.content != null ? first.content : first.clinicInfo;
        Map<String, Object> d = doctor(s, a.doctorId, "doctor");
        // contentLittle keeps text of up to 60 characters whole. A 75-character text becomes its
        // first 60 characters plus "…". isUpdate is 1 only for a non-Q&A item with more than one
        // entry.
        d.putAll(m("id", a.id, "dataType", a.type, "doctorId", a.doctorId, "title", first.title, "content", text,
                "contentLittle", text == null || text.length() <= 60 ? text : text.substring(0, 60) + "…",
                "image", first.images.isEmpty() ? null : first.images.get(0).url,
                "publishTime", a.updateTime, "isUpdate", a.type != 3 && a.entries.size() > 1 ? 1 : 0, "recommend", a.recommend,
                "likeNumber", votes(a, 1), "dislikeNumber", votes(a, 0), "collectionNumber", a.collections.size(),
                "commentNumber", a.comments.size(), "studyNumber", a.studies.size()));
        // A Q&A summary reads its answer time from entries.get(1), so it needs at least two
        // entries. search() only lists answered threads.
        if (a.type == 3) {
            User t = s.user(a.toDoctorId);
            d.putAll(m("answerDoctorId", a.toDoctorId, "answerDoctorName", t.fullName, "answerDoctorImage", t.headImage,
                    "answerDoctorDept2Name", dept2(s, t), "answerDoctorDeptOverAll", String.valueOf(t.deptOverall),
                    "answerTime", a.entries.get(1).publishTime));
        }
        return d;
    }

    /** An article, case or Q&A thread with the reader's flags; reading is recorded (my reading list). */
    private Object detail(Call c, int type) {
        User me = c.user();
        Acad a = item(Long.parseLong(c.requireQ("id")), type);
        // The reading is removed before it is put again, so the timestamp is replaced, and a map
        // that keeps insertion order puts the latest reader last.
        a.reads.remove(me.id);
        a.reads.put(me.id, State.now());
        // favoriteType is the reader's vote (1 or 0), or -1 when they have not voted.
        Map<String, Object> d = m("loveValue", a.loveValue, "likeNumber", votes(a, 1), "dislikeNumber", votes(a, 0),
                "collectionNumber", a.collections.size(), "studyNumber", a.studies.size(), "commentNumber", a.comments.size(),
                "contributeNumber", contributors(a).size(), "favoriteType", a.votes.getOrDefault(me.id, -1),
                "isStudy", bit(a.studies.containsKey(me.id)), "isCollection", bit(a.collections.containsKey(me.id)),
                "isBuilder", bit(a.isBuilder(me.id)), "isContribute", bit(contributors(a).containsKey(me.id)));
        List<Object> infos = new ArrayList<>();
        // The Q&A branch returns early. questionInfos lists every entry in order: question,
        // answer, follow-up, follow-up answer or refusal. Its images are plain URL strings, while
        // articles and cases get {id, imageUrl} objects.
        if (type == 3) {
            User to = s.user(a.toDoctorId);
            d.putAll(m("questionId", a.id, "fromDoctorId", a.doctorId, "toDoctorId", a.toDoctorId, "toDoctorName", to.fullName,
                    "toDoctorDept2Name", dept2(s, to), "isAttention", bit(s.follows(me.id, a.toDoctorId)), "questionInfos", infos));
            for (AcadEntry e : a.entries) {
                Map<String, Object> q = doctor(s, e.doctorId, "doctor");
                q.putAll(m("id", e.id, "doctorId", e.doctorId, "questionType", e.questionType, "status", e.status,
                        "content", e.content, "publishTime", e.publishTime, "questionImages", urls(e.images, false),
                        "isAttention", bit(s.follows(me.id, e.doctorId))));
                infos.add(q);
            }
            return d;
        }
        d.putAll(doctor(s, a.doctorId, "doctor"));
        // Key names follow the type: articleId/articleInfos for 1, cottomsId/cottomsInfos for 2.
        d.putAll(m(type == 1 ? "articleId" : "cottomsId", a.id, "doctorId", a.doctorId,
                "isAttention", bit(s.follows(me.id, a.doctorId)), type == 1 ? "articleInfos" : "cottomsInfos", infos));
        for (int i = 0; i < a.entries.size(); i++) {
            AcadEntry e = a.entries.get(i);
            // isSerialize marks every entry after the first as a serial update.
            Map<String, Object> x = m("id", e.id, "title", e.title, "publishTime", e.publishTime, "isSerialize", bit(i > 0));
            if (type == 1) x.putAll(m("content", e.content, "doctorAcadArticleImage", urls(e.images, true)));
            else x.putAll(m("clinicInfo", e.clinicInfo, "inspectInfo", e.inspectInfo, "diagnoseInfo", e.diagnoseInfo,
                    "cureInfo", e.cureInfo, "visitInfo", e.visitInfo, "inspectInfoImages", urls(e.images, true),
                    "visitInfoImages", urls(e.visitImages, true)));
            infos.add(x);
        }
        return d;
    }

    // ------------------------------------------------------------------ reacting

    /** One vote per user and item, type 1 like / 0 oppose. */
    private Object thumbs(Call c) {
        User me = c.user();
        Acad a = item(c);
        Integer type = c.integer("type");
        // type is validated before the duplicate check. Once stored, a vote cannot be changed or
        // withdrawn through this route.
        if (type == null || (type != 0 && type != 1)) throw ApiError.bad("参数错误：type");
        if (a.votes.containsKey(me.id)) throw ApiError.business("您已经评价过了");
        a.votes.put(me.id, type);
        return null;
    }

    /** Toggles the reader's collection. */
    private Object collect(Call c) {
        User me = c.user();
        Acad a = item(c);
        // remove returning non-null means the reader had collected the item, so the call
        // un-collects. Otherwise it collects.
        if (a.collections.remove(me.id) != null) c.message("已取消收藏");
        else {
            a.collections.put(me.id, State.now());
            c.message("收藏成功");
        }
        return null;
    }

    /** A follow: type is the current state, 1 following (so unfollow), 0 not following (so follow). */
    private Object attention(Call c) {
        User me = c.user();
        long to = Long.parseLong(c.require("updateDoctorId", "缺少参数：updateDoctorId"));
        if (s.user(to) == null) throw ApiError.business("该医生不存在");
        if (to == me.id) throw ApiError.business("不能关注自己");
        // Any existing follow is dropped first, so repeated follow requests never add a duplicate.
        // For example, type 1 only removes, while a missing or 0 type removes and then adds one
        // fresh follow.
        s.follows.removeIf(f -> f.from == me.id && f.to == to);
        if (opt(c.integer("type"), 0) != 1) {
            State.Follow f = new State.Follow();
            f.from = me.id; f.to = to; f.time = State.now();
            s.follows.add(f);
        }
        return null;
    }

    /** Pays the item's love value (1 for a Q&A thread) to its author (the answering doctor). */
    private Object study(Call c) {
        User me = c.user();
        Acad a = item(c);
        if (a.isBuilder(me.id)) throw ApiError.business("不能学习自己的内容");
        if (a.studies.containsKey(me.id)) throw ApiError.business("您已学习过该内容");
        // Example: an article with loveValue 3 moves 3 from the reader to its doctor. A Q&A thread
        // always costs 1, which goes to the answering doctor whatever its loveValue.
        int cost = a.type == 3 ? 1 : a.loveValue;
        s.addLove(me, -cost, "学习");
        s.addLove(s.user(a.type == 3 ? a.toDoctorId : a.doctorId), cost, "被学习");
        // The study is recorded only after both love transfers, so if either addLove throws,
        // studies stays unchanged.
        a.studies.put(me.id, State.now());
        c.message("学习成功");
        return null;
    }

    /** A free contribution of 1-5 love value to the author. */
    private Object reward(Call c) {
        User me = c.user();
        Acad a = item(c);
        int n = opt(c.integer("loveValue"), 0);
        // Unlike study, a user may contribute to the same item any number of times. Each
        // contribution is appended to rewards.
        if (n < 1 || n > 5) throw ApiError.business("请输入1-5之间的爱心值");
        if (a.isBuilder(me.id)) throw ApiError.business("不能给自己贡献爱心");
        s.addLove(me, -n, "贡献爱心");
        s.addLove(s.user(a.doctorId), n, "收到贡献");
        AcadReward r = new AcadReward();
        r.userId = me.id; r.loveValue = n; r.time = State.now();
        a.rewards.add(r);
        return null;
    }

    /** Learners / contributors (summed per person), newest first, cursor updateTime. */
    private Object learners(Call c, boolean rewards) {
        // acadType is optional here. When it is absent, the item's type is not checked.
        Acad a = item(Long.parseLong(c.requireQ("id")), c.qInt("acadType"));
        List<Object[]> rows = new ArrayList<>();   // {time, user id, love}
        // Contributions are summed per person. The row time is that person's last contribution.
        // Example: 2 and then 3 from one user gives one row with 5 and the second contribution's
        // time.
        if (rewards) for (Map.Entry<Long, int[]> e : contributors(a).entrySet())
            rows.add(new Object[]{a.rewards.get(e.getValue()[1]).time, e.getKey(), e.getValue()[0]});
        else for (Map.Entry<Long, String> e : a.studies.entrySet())
            rows.add(new Object[]{e.getValue(), e.getKey(), a.type == 3 ? 1 : a.loveValue});
        List<Object> out = new ArrayList<>();
        for (Object[] r : page(c, rows)) {
            User u = s.user((Long) r[1]);
            Map<String, Object> d = person(u);
            d.putAll(m("loveValue", r[2], "updateTime", r[0]));
            out.add(d);
        }
        return out;
    }

    /** user id -> {love value in total, index of the last contribution}, in the order of first contribution. */
    private static Map<Long, int[]> contributors(Acad a) {
        // computeIfAbsent keeps insertion order in the LinkedHashMap, so the user order stays that
        // of first contribution. v[1] is overwritten on each contribution, ending at the last one.
        Map<Long, int[]> by = new LinkedHashMap<>();
        for (int i = 0; i < a.rewards.size(); i++) {
            int[] v = by.computeIfAbsent(a.rewards.get(i).userId, k -> new int[2]);
            v[0] += a.rewards.get(i).loveValue;
            v[1] = i;
        }
        return by;
    }

    // ------------------------------------------------------------------ comments

    /** Comments, newest first, cursor updateTime. */
    private Object comments(Call c) {
        Acad a = item(Long.parseLong(c.requireQ("id")), c.qInt("acadType"));
        List<Object[]> rows = new ArrayList<>();
        for (AcadComment m : a.comments) rows.add(new Object[]{m.time, m});
        List<Object> out = new ArrayList<>();
        for (Object[] r : page(c, rows)) {
            AcadComment m = (AcadComment) r[1];
            Map<String, Object> d = person(s.user(m.userId));
            List<Object> images = new ArrayList<>();
            for (String u : m.images) images.add(m("imageUrl", u));
            d.putAll(m("id", m.id, "updateTime", m.time, "commentContent", m.content, "commentImages", images));
            out.add(d);
        }
        return out;
    }

    /** Only the author(s), those who studied, and anyone on a free item may comment. */
    private Object addComment(Call c) {
        User me = c.user();
        Acad a = item(c);
        String text = c.require("commentContent", "请输入评论内容");
        // The content check comes before the permission check. Items with loveValue 0 are open to
        // every reader.
        if (!a.isBuilder(me.id) && !a.studies.containsKey(me.id) && a.loveValue != 0) throw ApiError.business("您还未学习，不能评论");
        AcadComment m = new AcadComment();
        m.id = s.nextAcadId++; m.userId = me.id; m.content = text; m.time = State.now();
        // Uploaded images are stored through putAcadImage, and only their URLs stay on the
        // comment.
        for (AcadImage i : images(c, "commentImages")) m.images.add(i.url);
        a.comments.add(m);
        c.message("评论成功");
        return null;
    }

    // ------------------------------------------------------------------ questions and answers

    /**
     * A question: questionType 0 asks toDoctorId (the asker pays its askLoveValue, held until answered), 1 answers
     * the question, 2 is the asker's free follow-up, 3 answers the follow-up; parentId is the thread.
     * A new question also makes a "我的回答" card for the doctor asked. Returns the thread id.
     */
    private Object ask(Call c) {
        User me = c.user();
        // A missing questionType becomes -1. -1 % 2 is -1 in Java, so the length message then says
        // "提问".
        int type = opt(c.integer("questionType"), -1);
        String text = c.require("content", "请输入内容");
        if (text.length() < 10) throw ApiError.business(type % 2 == 1 ? "回答内容不能少于10个字" : "提问内容不能少于10个字");
        Acad t;
        // The asker is debited the addressed doctor's current askLoveValue. The thread copies that
        // amount into loveValue so a later payout or refund uses the same figure.
        if (type == 0) {
            User to = s.user(opt(c.integer("toDoctorId"), 0));
            if (to == null || to.isIdentified != 1) throw ApiError.business("该医生不存在");
            if (to.id == me.id) throw ApiError.business("不能向自己提问");
            s.addLove(me, -to.askLoveValue, "提问");
            t = new Acad();
            t.id = s.nextAcadId++; t.type = 3; t.doctorId = me.id; t.toDoctorId = to.id; t.loveValue = to.askLoveValue;
            t.deptId = to.deptId; t.dept2Id = to.dept2Id; t.publishTime = State.now();
            s.acad.put(t.id, t);
        } else {
            // Reading entries here relies on item() having found the thread. An unknown parentId
            // throws before any entry is touched.
            t = item(opt(c.integer("parentId"), 0), 3);
            int n = t.entries.size();
            AcadEntry last = t.entries.get(n - 1);
            boolean mine = me.id == (type == 2 ? t.doctorId : t.toDoctorId);
            // The thread must be at its exact step. An answer needs 1 entry whose status is 0. A
            // follow-up needs 2 entries, the last with status 1. A follow-up answer needs 3
            // entries, the last with status 0. Any other type also fails here.
            if (type < 1 || type > 3 || !mine || n != (type == 1 ? 1 : type) || last.status != (type == 2 ? 1 : 0))
                throw ApiError.business("该问题当前不能" + (type == 2 ? "追问" : "回答"));
            // An answer closes the pending entry by setting its status to 1. A follow-up leaves
            // the answered entry as it is.
            if (type != 2) last.status = 1;
            // Only the first answer releases the held love value to the answerer. Answering a
            // follow-up pays nothing.
            if (type == 1) s.addLove(me, t.loveValue, "回答问题");
        }
        // The new entry's status is type % 2: 0 (pending) for a question or follow-up, 1 for
        // either answer.
        AcadEntry e = entry(t, me, type, type % 2, text);
        e.images.addAll(images(c, "questionImages"));
        if (type == 0) home.questionCard(t, text);
        return t.id;
    }

    /** The addressed doctor refuses a pending question; the asker gets the love value back. */
    private Object refuse(Call c) {
        User me = c.user();
        Acad t = item(opt(c.integer("id"), 0), 3);
        // A question can be refused only while it is the sole entry and still pending.
        if (t.toDoctorId != me.id || t.entries.size() != 1 || t.entries.get(0).status != 0)
            throw ApiError.business("该问题当前不能拒绝");
        t.entries.get(0).status = 2;
        String remark = c.str("remark");
        // The refusal is stored as a type-1 entry with status 2, and an empty remark becomes "无".
        // The thread then has 2 entries whose last status is not 1, so ask() rejects both answers
        // and follow-ups on it.
        entry(t, me, 1, 2, remark == null || remark.isEmpty() ? "无" : remark);
        s.addLove(s.user(t.doctorId), t.loveValue, "提问被婉拒退回");
        c.message("已拒绝回答");
        return null;
    }

    /**
     * Every new entry also sets the thread's updateTime to the same instant, which moves the
     * thread up in search().
     */
    private AcadEntry entry(Acad t, User me, int type, int status, String text) {
        AcadEntry e = new AcadEntry();
        e.id = s.nextAcadId++; e.doctorId = me.id; e.questionType = type; e.status = status; e.content = text;
        e.publishTime = t.updateTime = State.now();
        t.entries.add(e);
        return e;
    }

    // ------------------------------------------------------------------ helpers

    private Acad item(Call c) { return item(opt(c.integer("id"), 0), c.integer("acadType")); }

    /**
     * A null type skips the type check. A missing item and a wrong type give the same business
     * error.
     */
    private Acad item(long id, Integer type) {
        Acad a = s.acad.get(id);
        if (a == null || (type != null && a.type != type)) throw ApiError.business("内容不存在或已删除");
        return a;
    }

    /**
     * An element whose decoded image is null or empty is skipped silently. A missing or non-array
     * field yields an empty list.
     */
    private List<AcadImage> images(Call c, String field) {
        List<AcadImage> out = new ArrayList<>();
        JsonElement list = c.body().get(field);
        if (list != null && list.isJsonArray())
            for (JsonElement e : list.getAsJsonArray()) {
                byte[] b = c.image(e.getAsJsonObject().get("image"));
                if (b != null && b.length > 0) out.add(s.putAcadImage(b));
            }
        return out;
    }

    /** Rows {time, ...} newest first, older than lastTime, at most pageSize (or size). */
    private static List<Object[]> page(Call c, List<Object[]> rows) {
        // The list is reversed before sorting. List.sort is stable, so rows with equal times come
        // out with the most recently added first.
        Collections.reverse(rows);
        rows.sort((x, y) -> ((String) y[0]).compareTo((String) x[0]));
        String last = c.q("lastTime");
        // pageSize takes precedence over size, and the default is 20.
        int size = opt(c.qInt("pageSize"), opt(c.qInt("size"), 20));
        List<Object[]> out = new ArrayList<>();
        // lastTime is an exclusive cursor. Rows with times t5..t1 and lastTime t3 give t2 and t1.
        for (Object[] r : rows) if ((last == null || ((String) r[0]).compareTo(last) < 0) && out.size() < size) out.add(r);
        return out;
    }

    /** A person as the learner and comment lists show them (Res167009 / Res167010). */
    private Map<String, Object> person(User u) {
        State.Hospital h = null;
        // Hospitals are scanned linearly, and the last one with a matching id wins. hospitalName
        // is null when none matches.
        for (State.Hospital x : s.hospitals) if (x.id == u.hospitalId) h = x;
        return m("id", u.id, "fullName", u.fullName, "headImage", u.headImage, "hospitalId", u.hospitalId,
                "hospitalName", h == null ? null : h.name, "deptId", u.deptId, "dept2Id", u.dept2Id, "jobId", u.jobId,
                "deptOverall", u.deptOverall, "isIdentified", u.isIdentified);
    }

    /** prefix + Name / Image, dept2Name, deptOverall of a doctor. */
    private static Map<String, Object> doctor(State s, long id, String prefix) {
        User u = s.user(id);
        // The caller's prefix names only the name and image keys. dept2Name and deptOverall keep
        // fixed keys, so putAll into a map that already has them overwrites.
        return m(prefix + "Name", u.fullName, prefix + "Image", u.headImage, "dept2Name", dept2(s, u), "deptOverall", u.deptOverall);
    }

    /**
     * The department name is looked up in dictionary "2" by dept2Id as a string.
     */
    static String dept2(State s, User u) { return s.dicts.get("2").get(String.valueOf(u.dept2Id)); }

    private static List<Object> urls(List<AcadImage> images, boolean objects) {
        List<Object> out = new ArrayList<>();
        for (AcadImage i : images) out.add(objects ? m("id", i.id, "imageUrl", i.url) : i.url);
        return out;
    }

    /**
     * This counts the votes equal to type. For example, votes {a:1, b:0, c:1} give 2 likes and 1
     * oppose.
     */
    static int votes(Acad a, int type) { return Collections.frequency(a.votes.values(), type); }

    private static int bit(boolean b) { return b ? 1 : 0; }

    private static int opt(Integer v, int dflt) { return v == null ? dflt : v; }

    /**
     * Arguments alternate key and value, and an odd count throws on the missing value. A repeated
     * key keeps its last value, and the LinkedHashMap keeps first-insertion order.
     */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> d = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) d.put((String) kv[i], kv[i + 1]);
        return d;
    }
}
