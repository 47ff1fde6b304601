/*
 * Stand-in backend, home area: home messages, home page, provinces,
 * cities, system messages, departments, doctors by department, more doctors,
 * more knowledge, ranking, another doctor's page, love value; the card of a new question
 * (asking and following are AcademicsApi's). Doctors are the certified users; a doctor's city is
 * that of the hospital. Items and follows are State's. Own state: the message cards and banners (seed keys
 * "homeMessages", "homeBanners").
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import standin.StandInServer.ApiError;
import standin.StandInServer.Call;
import standin.State.Acad;
import standin.State.Region;
import standin.State.User;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class HomeApi {
    /** A message card; userId 0 = for everybody (the system message list). */
    static final class Msg { long id, userId, requestId; int typeId, categoryId; String msgTitle, msgSummary, msgContent, msgLogo, createTime, html; }

    private final List<Msg> messages = new ArrayList<>();
    private JsonArray banners;
    private long nextMsgId;

    HomeApi(StandInServer s) {
        s.onReset(() -> load(s.state));
        s.get("/app-hospital/home/getHomePageMessageInfo", this::cards).session();
        s.get("/app-hospital/home/getSystemMessageList", this::systemMessages).session();
        s.get("/app-hospital/home/getNewHomePageInfo", this::homePage).session();
        s.get("/app-hospital/home/getProvinceList", this::provinces);
        s.get("/app-hospital/home/getCityListByProvinceId", this::cities);
        s.get("/app-hospital/home/getRcmdDeptByMore", this::deptsByMore).session();
        s.get("/app-hospital/home/getDoctorInfoByDept", c -> doctorsJson(c.state(), page(c, doctors(c, c.q("cityId"), c.q("dept2Id"))))).session();
        s.get("/app-hospital/home/getMoreRcmdDoctorInfo", c -> doctorsJson(c.state(), page(c, doctors(c, c.q("cityId"), null)))).session();
        s.get("/app-hospital/home/getRcmdAcadByMore", c -> acadsJson(c.state(), page(c, rcmdAcads(c.state())))).session();
        s.get("/app-hospital/doctor/my/getDoctorRank", this::rank).session();
        s.get("/app-hospital/doctor/my/getOtherHomePageInfo", this::otherHomePage).session();
        s.get("/app-hospital/home/getDoctorLove", c -> c.user().restLove).session();
    }

    private void load(State st) {
        messages.clear();
        nextMsgId = 1;
        JsonObject seed = st.seed();
        if (seed.has("homeMessages"))
            for (JsonElement e : seed.getAsJsonArray("homeMessages")) {
                Msg m = StandInServer.GSON.fromJson(e, Msg.class);
                if (m.html != null) m.msgContent = st.putFile("/files/message-" + m.id + ".html", m.html.getBytes(StandardCharsets.UTF_8), "text/html;charset=UTF-8");
                m.msgLogo = st.url(m.msgLogo);
                messages.add(m);
                nextMsgId = Math.max(nextMsgId, m.id + 1);
            }
        banners = seed.has("homeBanners") ? seed.getAsJsonArray("homeBanners").deepCopy() : new JsonArray();
        for (JsonElement b : banners) b.getAsJsonObject().addProperty("coverImage", st.url(b.getAsJsonObject().get("coverImage").getAsString()));
    }

    private static JsonElement json(Msg o) {
        JsonElement e = StandInServer.GSON.toJsonTree(o);
        e.getAsJsonObject().remove("html");
        e.getAsJsonObject().remove("userId");
        return e;
    }

    /** The user's newest card of each category, newest first. */
    private Object cards(Call c) {
        long me = c.user().id;
        Map<Integer, Msg> latest = new LinkedHashMap<>();
        messages.stream().filter(m -> m.userId == 0 || m.userId == me).sorted(Comparator.comparing((Msg m) -> m.createTime).reversed())
                .forEach(m -> latest.putIfAbsent(m.categoryId, m));
        JsonArray out = new JsonArray();
        latest.values().forEach(m -> out.add(json(m)));
        return out;
    }

    /** Messages for everybody, newest first, older than lastTime, pageSize of them. */
    private Object systemMessages(Call c) {
        String last = c.q("lastTime");
        Integer size = c.qInt("pageSize");
        JsonArray out = new JsonArray();
        messages.stream().filter(m -> m.userId == 0 && (last == null || m.createTime.compareTo(last) < 0))
                .sorted(Comparator.comparing((Msg m) -> m.createTime).reversed()).limit(size == null ? 20 : size)
                .forEach(m -> out.add(json(m)));
        return out;
    }

    /** Banners, and the departments, doctors (of the city, when given) and items recommended. */
    private Object homePage(Call c) {
        List<User> docs = doctors(c, c.q("cityId"), null);
        JsonObject o = new JsonObject();
        o.add("rollImageLsit", banners);
        JsonArray depts = new JsonArray();
        docs.stream().map(u -> u.dept2Id).distinct().forEach(id -> depts.add(dept2(id, c.state().deptName(id))));
        o.add("rcmdDeptList", depts);
        o.add("rcmdDoctorList", doctorsJson(c.state(), docs.stream().limit(10).collect(Collectors.toList())));
        o.add("rcmdAcadList", acadsJson(c.state(), rcmdAcads(c.state()).stream().limit(5).collect(Collectors.toList())));
        return o;
    }

    private Object provinces(Call c) {
        JsonArray out = new JsonArray();
        for (Region p : c.state().regions) {
            JsonObject o = new JsonObject();
            o.addProperty("provinceId", p.id);
            o.addProperty("provinceName", p.name);
            out.add(o);
        }
        return out;
    }

    private Object cities(Call c) {
        String id = c.requireQ("provinceId");
        Region p = c.state().regions.stream().filter(r -> r.id.equals(id)).findFirst().orElseThrow(() -> ApiError.business("省份不存在"));
        JsonArray out = new JsonArray();
        for (Region city : p.child) {
            JsonObject o = new JsonObject();
            o.addProperty("cityId", city.id);
            o.addProperty("cityName", city.name);
            o.addProperty("provinceId", p.id);
            o.addProperty("provinceName", p.name);
            out.add(o);
        }
        return out;
    }

    /** The first-level departments with their second-level ones that have doctors (in the city). */
    private Object deptsByMore(Call c) {
        Set<Long> twos = doctors(c, c.q("cityId"), null).stream().map(u -> u.dept2Id).collect(Collectors.toSet());
        JsonArray out = new JsonArray();
        for (State.Dept d : c.state().depts) {
            JsonArray children = new JsonArray();
            for (State.Dept d2 : d.child)
                if (twos.contains(d2.id)) children.add(dept2(d2.id, d2.name));
            if (children.size() == 0) continue;
            JsonObject o = new JsonObject();
            o.addProperty("deptId", d.id);
            o.addProperty("deptName", d.name);
            o.add("rcmdDept2List", children);
            out.add(o);
        }
        return out;
    }

    /** Certified doctors, of the city (by their hospital) and second-level department when given. */
    private static List<User> doctors(Call c, String cityId, String dept2Id) {
        State st = c.state();
        return st.users.values().stream().filter(u -> u.isIdentified == 1
                && (cityId == null || st.hospital(u.hospitalId) != null && cityId.equals(st.hospital(u.hospitalId).cityId))
                && (dept2Id == null || dept2Id.equals(String.valueOf(u.dept2Id)))).collect(Collectors.toList());
    }

    private static JsonObject dept2(long id, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("dept2Id", id);
        o.addProperty("dept2Name", name);
        return o;
    }

    /** RcmdDoctor. */
    private static JsonObject doctor(State st, User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("fullName", u.fullName);
        o.addProperty("headImage", u.headImage);
        o.addProperty("isCharity", u.isCharity);
        o.addProperty("isIdentified", u.isIdentified);
        o.addProperty("deptOverall", u.deptOverall);
        o.addProperty("deptId", u.deptId);
        o.addProperty("dept2Id", u.dept2Id);
        o.addProperty("dept2Name", st.deptName(u.dept2Id));
        o.addProperty("jobId", u.jobId);
        o.addProperty("jobName", st.jobName(u.jobId));
        o.addProperty("hospitalId", u.hospitalId);
        o.addProperty("hospitalName", st.hospital(u.hospitalId) == null ? null : st.hospital(u.hospitalId).name);
        return o;
    }

    private static JsonArray doctorsJson(State st, List<User> docs) {
        JsonArray out = new JsonArray();
        docs.forEach(u -> out.add(doctor(st, u)));
        return out;
    }

    /** Articles, cases and answered Q&A, newest first. */
    private static List<Acad> rcmdAcads(State st) {
        return acads(st, Acad::answered);
    }

    private static List<Acad> acads(State st, Predicate<Acad> which) {
        return st.acad.values().stream().filter(which).sorted(Comparator.comparing((Acad a) -> a.updateTime).reversed()).collect(Collectors.toList());
    }

    /** RcmdAcad; a Q&A's title is its question. */
    private static JsonArray acadsJson(State st, List<Acad> list) {
        JsonArray out = new JsonArray();
        for (Acad a : list) {
            User author = st.user(a.doctorId);
            State.AcadEntry first = a.entries.get(0);
            JsonObject o = new JsonObject();
            o.addProperty("id", a.id);
            o.addProperty("dataId", a.id);
            o.addProperty("acadType", a.type);
            o.addProperty("doctorId", a.doctorId);
            o.addProperty("title", first.title != null ? first.title : first.content);
            o.addProperty("headImage", author.headImage);
            o.addProperty("fullName", author.fullName);
            o.addProperty("dept2Id", author.dept2Id);
            o.addProperty("dept2Name", st.deptName(author.dept2Id));
            o.addProperty("publishTime", a.updateTime);
            o.addProperty("favorCount", AcademicsApi.votes(a, 1));
            o.addProperty("opposeCount", AcademicsApi.votes(a, 0));
            o.addProperty("commentCount", a.comments.size());
            o.addProperty("studyCount", a.studies.size());
            o.addProperty("collectionCount", a.collections.size());
            out.add(o);
        }
        return out;
    }

    /** Page-based lists: ?page (from 0)&pageSize. */
    private static <T> List<T> page(Call c, List<T> all) {
        int size = c.qInt("pageSize") == null ? 20 : c.qInt("pageSize");
        int from = Math.min(all.size(), (c.qInt("page") == null ? 0 : c.qInt("page")) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /** Certified doctors by love value received, highest first. */
    private Object rank(Call c) {
        State st = c.state();
        List<User> docs = doctors(c, null, null);
        docs.sort(Comparator.comparingInt((User u) -> u.cumulationLove).reversed());
        JsonArray out = new JsonArray();
        for (int i = 0; i < docs.size(); i++) {
            JsonObject o = doctor(st, docs.get(i));
            o.addProperty("rank", i + 1);
            out.add(o);
        }
        return out;
    }

    /** The doctor's profile, whether I follow them, and their articles, cases and answered questions, paged. */
    private Object otherHomePage(Call c) {
        State st = c.state();
        User me = c.user();
        User d = st.user(Long.parseLong(c.requireQ("otherDoctorId")));
        if (d == null) throw ApiError.business("该医生不存在");
        JsonObject o = doctor(st, d);
        o.addProperty("introduce", d.introduce);
        o.addProperty("askLoveValue", d.askLoveValue);
        o.addProperty("isAttention", st.follows(me.id, d.id) ? 1 : 0);
        List<Acad> own = acads(st, a -> a.type != 3 ? a.doctorId == d.id : a.toDoctorId == d.id && a.answered());
        JsonArray items = new JsonArray();
        for (Acad a : page(c, own)) {
            JsonObject i = StandInServer.GSON.toJsonTree(AcademicsApi.summary(st, a)).getAsJsonObject();
            if (a.type == 3) i.addProperty("answerContent", a.entries.get(1).content);
            items.add(i);
        }
        JsonObject list = new JsonObject();
        list.addProperty("totalCount", own.size());
        list.add("data", items);
        o.add("dynamicList", list);
        return o;
    }

    /** A "我的回答" card for the doctor a new question q (text) is addressed to (see AcademicsApi's question). */
    void questionCard(Acad q, String text) {
        Msg m = new Msg();
        m.id = nextMsgId++;
        m.userId = q.toDoctorId;
        m.requestId = q.id;
        m.typeId = 2;
        m.categoryId = 13;
        m.msgTitle = "您有新的提问";
        m.msgSummary = text;
        m.createTime = q.publishTime;
        messages.add(m);
    }
}
