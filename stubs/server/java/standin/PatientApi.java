/*
 * Stand-in backend, patient tab: patients' service applications to the doctors'
 * charity projects. getServicePatient, the application detail, serve/pass and serve/unPass
 * (Req163005{id, remark}), getCharityProjectDetail. Seed keys "charityProjects",
 * "servicePatients", "serviceApplications", "serviceFiles".
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import standin.StandInServer.ApiError;
import standin.StandInServer.Call;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.StandInServer.GSON;

final class PatientApi {
    /** Application status: 1/4 pending, 2 passed, 3/5 rejected. */
    static final int PENDING = 1, PASSED = 2, REJECTED = 3;

    static final class Project { long id; String charityProjectName, backgroudImage, logoImage, projDescription, manual, projAidMode; }
    static final class Patient { long id; String realName, birthday; int sex; List<String> caseImages; }
    static final class Application { long id, doctorId, patientId, projectId; int status; String updateTime, remark; }

    private final Map<Long, Project> projects = new LinkedHashMap<>();
    private final Map<Long, Patient> patients = new LinkedHashMap<>();
    private final List<Application> applications = new ArrayList<>();
    private State state;

    PatientApi(StandInServer s) {
        s.onReset(() -> load(s.state));
        s.get("/app-hospital/serve/getServicePatient", this::list).session();
        s.get("/app-hospital/serve/getServicePatientDetail", this::detail).session();
        s.post("/app-hospital/serve/pass", c -> deal(c, PASSED)).session();
        s.post("/app-hospital/serve/unPass", c -> deal(c, REJECTED)).session();
        s.get("/app-hospital/serve/getCharityProjectDetail", this::project).session();
    }

    private void load(State st) {
        state = st;
        JsonObject seed = st.seed();
        projects.clear(); patients.clear(); applications.clear();
        for (Project p : GSON.<List<Project>>fromJson(seed.get("charityProjects"), new TypeToken<List<Project>>() {}.getType())) {
            p.backgroudImage = st.url(p.backgroudImage);
            p.logoImage = st.url(p.logoImage);
            projects.put(p.id, p);
        }
        for (Patient p : GSON.<List<Patient>>fromJson(seed.get("servicePatients"), new TypeToken<List<Patient>>() {}.getType()))
            patients.put(p.id, p);
        applications.addAll(GSON.fromJson(seed.get("serviceApplications"), new TypeToken<List<Application>>() {}.getType()));
        for (Map.Entry<String, JsonElement> f : seed.getAsJsonObject("serviceFiles").entrySet()) {
            JsonObject o = f.getValue().getAsJsonObject();
            st.putFile(f.getKey(), Base64.getDecoder().decode(o.get("base64").getAsString()), o.get("type").getAsString());
        }
    }

    /** 4 counts as pending and 5 as rejected, as the app's list colours them. */
    private static int kind(int status) { return status == 4 ? PENDING : status == 5 ? REJECTED : status; }

    /** ?size=20[&lastTime][&status]: the doctor's applications older than lastTime, newest first (cursor updateTime). */
    private Object list(Call c) {
        long doctor = c.user().id;
        Integer status = c.qInt("status");
        Integer size = c.qInt("size");
        String lastTime = c.q("lastTime");
        List<Application> mine = new ArrayList<>();
        for (Application a : applications)
            if (a.doctorId == doctor && (status == null || kind(a.status) == kind(status))
                    && (lastTime == null || a.updateTime.compareTo(lastTime) < 0)) mine.add(a);
        mine.sort((a, b) -> b.updateTime.compareTo(a.updateTime));
        List<JsonObject> out = new ArrayList<>();
        for (Application a : mine.subList(0, Math.min(mine.size(), size == null ? 20 : size))) out.add(row(a));
        return out;
    }

    /** ?id= -> Res163002.data: the row plus remark and caseImageList. */
    private Object detail(Call c) {
        Application a = mine(c, c.requireQ("id"));
        JsonObject o = row(a);
        o.addProperty("remark", a.remark);
        List<String> images = new ArrayList<>();
        for (String i : patients.get(a.patientId).caseImages) images.add(state.url(i));
        o.add("caseImageList", GSON.toJsonTree(images));
        return o;
    }

    /** Req163005{id, remark}: a pending application becomes passed or rejected (a rejection needs a remark). */
    private Object deal(Call c, int status) {
        Application a = mine(c, c.require("id", "缺少申请id"));
        if (kind(a.status) != PENDING) throw ApiError.business("该申请已处理");
        String remark = c.str("remark");
        if (status == REJECTED && (remark == null || remark.isEmpty())) throw ApiError.business("请填写驳回原因");
        a.status = status;
        a.remark = remark;
        a.updateTime = State.now();
        c.message(status == PASSED ? "已通过" : "已驳回");
        return null;
    }

    /** ?projectId= -> Res163003.data. */
    private Object project(Call c) {
        Project p = projects.get(Long.parseLong(c.requireQ("projectId")));
        if (p == null) throw ApiError.business("项目不存在");
        return p;
    }

    private Application mine(Call c, String id) {
        long doctor = c.user().id;
        for (Application a : applications)
            if (String.valueOf(a.id).equals(id) && a.doctorId == doctor) return a;
        throw ApiError.business("申请不存在");
    }

    /** Res163001.Result: id, patientId, projectId, status, projectName, realName, birthday, age, sex, updateTime. */
    private JsonObject row(Application a) {
        Patient p = patients.get(a.patientId);
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("applicationId", a.id);
        o.addProperty("patientId", a.patientId);
        o.addProperty("projectId", a.projectId);
        o.addProperty("status", a.status);
        o.addProperty("projectName", projects.get(a.projectId).charityProjectName);
        o.addProperty("realName", p.realName);
        o.addProperty("birthday", p.birthday);
        o.addProperty("age", String.valueOf(Period.between(LocalDate.parse(p.birthday), LocalDate.now()).getYears()));
        o.addProperty("sex", p.sex);
        o.addProperty("updateTime", a.updateTime);
        return o;
    }
}
