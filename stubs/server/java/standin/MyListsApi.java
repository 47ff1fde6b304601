/*
 * Stand-in backend, my lists: my questions and answers by status, my
 * publications, reading history and collections (cursor publishTime), whom I follow and
 * who follows me (cursor updateTime), and feedback. The lists are read from State's
 * academic items and follows, which the academics jobs change; feedback is kept here.
 */
package standin;

import standin.StandInServer.ApiError;
import standin.StandInServer.Call;
import standin.State.Acad;
import standin.State.AcadEntry;
import standin.State.AcadImage;
import standin.State.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiPredicate;

import static standin.AcademicsApi.m;

final class MyListsApi {
    private static final String P = "/app-hospital/doctor/my/";
    /** {user id, content, telephone, time} of every feedback sent. */
    final List<String[]> feedback = new ArrayList<>();
    private final State s;

    MyListsApi(StandInServer server) {
        s = server.state;
        server.onReset(feedback::clear);
        server.get(P + "getMyPublishList", c -> items(c, (a, me) -> a.type == 3 ? a.toDoctorId == me && answered(a) : a.doctorId == me)).session();
        server.get(P + "getMyReadList", c -> items(c, (a, me) -> a.reads.containsKey(me))).session();
        server.get(P + "getMyCollectionList", c -> items(c, (a, me) -> a.collections.containsKey(me))).session();
        server.get(P + "getMyAttentionList", c -> follows(c, true)).session();
        server.get(P + "getAttentionToMeList", c -> follows(c, false)).session();
        server.get("/app-hospital/doctorQuestion/getMyAskQuestion", this::questions).session();
        server.post("/app-hospital/home/feedback", this::feedback).session();
    }

    private static boolean answered(Acad a) { return a.entries.size() > 1 && a.entries.get(1).status == 1; }

    /** My publications, reads and collections (Res168004): the items that pass, newest publishTime first, older than lastTime. */
    private Object items(Call c, BiPredicate<Acad, Long> mine) {
        long me = c.user().id;
        List<Object[]> rows = new ArrayList<>();
        for (Acad a : s.acad.values()) if (mine.test(a, me)) rows.add(new Object[]{a.updateTime, a});
        List<Object> out = new ArrayList<>();
        for (Object[] r : page(c, rows)) {
            Acad a = (Acad) r[1];
            AcadEntry first = a.entries.get(0);
            User u = s.user(a.doctorId);
            Map<String, Object> d = m("id", a.id, "type", a.type, "doctorId", a.doctorId, "title", first.title,
                    "content", first.content, "clinicInfo", first.clinicInfo,
                    "imageUrl", first.images.isEmpty() ? null : first.images.get(0).url,
                    "fullName", u.fullName, "headImage", u.headImage, "dept2Id", u.dept2Id, "deptOverall", u.deptOverall,
                    "publishTime", a.updateTime, "isUpdate", a.type != 3 && a.entries.size() > 1 ? 1 : 0,
                    "likeCount", votes(a, 1), "dislikeCount", votes(a, 0), "collectionCount", a.collections.size(),
                    "studyCount", a.studies.size(), "commentCount", a.comments.size());
            if (a.type == 3) {
                User t = s.user(a.toDoctorId);
                d.putAll(m("toName", t.fullName, "toheadImage", t.headImage, "todoctorId", t.id, "todept2Id", t.dept2Id,
                        "answerDoctorDeptOverAll", t.deptOverall, "toTime", a.entries.size() > 1 ? a.entries.get(1).publishTime : null));
            }
            out.add(d);
        }
        return out;
    }

    /** Whom I follow (mine) / who follows me, Res168002, cursor updateTime = time of following. */
    private Object follows(Call c, boolean mine) {
        long me = c.user().id;
        List<Object[]> rows = new ArrayList<>();
        for (State.Follow f : s.follows)
            if ((mine ? f.from : f.to) == me) rows.add(new Object[]{f.time, s.user(mine ? f.to : f.from)});
        List<Object> out = new ArrayList<>();
        for (Object[] r : page(c, rows)) {
            User u = (User) r[1];
            String hospital = null;
            for (State.Hospital h : s.hospitals) if (h.id == u.hospitalId) hospital = h.name;
            out.add(m("id", u.id, "fullName", u.fullName, "headImage", u.headImage, "hospitalId", u.hospitalId,
                    "hospitalName", hospital, "deptId", u.deptId, "dept2Id", u.dept2Id, "deptOverall", u.deptOverall,
                    "jobId", u.jobId, "isIdentified", u.isIdentified, "updateTime", r[0]));
        }
        return out;
    }

    /**
     * My questions and answers (Res165002), unpaged, newest first: userType 0 the threads I asked, else those asked of me;
     * questionType 0/1 their question, 2/3 their follow-up; [status] that entry's status. The row names the
     * other doctor and opens the thread (parentId).
     */
    private Object questions(Call c) {
        long me = c.user().id;
        boolean asker = Integer.valueOf(0).equals(c.qInt("userType"));
        Integer qt = c.qInt("questionType");
        int type = qt == null ? 0 : qt;
        Integer status = c.qInt("status");
        int k = type < 2 ? 0 : 2;
        List<Object[]> rows = new ArrayList<>();
        for (Acad a : s.acad.values()) {
            if (a.type != 3 || (asker ? a.doctorId : a.toDoctorId) != me || a.entries.size() <= k) continue;
            AcadEntry e = a.entries.get(k);
            if (status == null || e.status == status) rows.add(new Object[]{e.publishTime, a, e});
        }
        rows.sort((x, y) -> ((String) y[0]).compareTo((String) x[0]));
        List<Object> out = new ArrayList<>();
        for (Object[] r : rows) {
            Acad a = (Acad) r[1];
            AcadEntry e = (AcadEntry) r[2];
            User o = s.user(asker ? a.toDoctorId : a.doctorId);
            List<Object> images = new ArrayList<>();
            for (AcadImage i : e.images) images.add(m("id", i.id, "imageUrl", i.url, "questionId", e.id));
            out.add(m("id", e.id, "parentId", a.id, "questionType", type, "content", e.content, "questionTime", e.publishTime,
                    "status", e.status, "loveValue", k == 0 ? a.loveValue : 0, "questionStudy", a.studies.size(),
                    "doctorName", o.fullName, "headImage", o.headImage, "dept2Id", o.dept2Id, "dept2Name", AcademicsApi.dept2(s, o),
                    "questionImages", images));
        }
        return out;
    }

    /** Req160008{content, telephone}. */
    private Object feedback(Call c) {
        User me = c.user();
        feedback.add(new String[]{String.valueOf(me.id), c.require("content", "请输入反馈内容"), c.str("telephone"), State.now()});
        c.message("提交成功");
        return null;
    }

    /** Rows {time, ...} newest first, older than lastTime, at most pageSize. */
    private static List<Object[]> page(Call c, List<Object[]> rows) {
        rows.sort((x, y) -> ((String) y[0]).compareTo((String) x[0]));
        String last = c.q("lastTime");
        Integer size = c.qInt("pageSize");
        List<Object[]> out = new ArrayList<>();
        for (Object[] r : rows)
            if ((last == null || ((String) r[0]).compareTo(last) < 0) && out.size() < (size == null ? 20 : size)) out.add(r);
        return out;
    }

    private static int votes(Acad a, int type) {
        int n = 0;
        for (int v : a.votes.values()) if (v == type) n++;
        return n;
    }
}
