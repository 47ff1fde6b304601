/*
 * Stand-in backend, My tab: getDoctorInfo, updateHeadImage, updateSetDoctorInfo,
 * getApplyStatusInfo, doctor certification, charity-doctor certification, getCertificate.
 * Each user's last audit of each kind is kept (seed "myAudits"); audits are decided out of band, so a submitted
 * one stays pending. Certificates of charity doctors: seed "myCertificates", their images "myFiles".
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import standin.StandInServer.ApiError;
import standin.StandInServer.Call;
import standin.State.User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

final class MyApi {
    static final int PENDING = 0, PASSED = 1, NEVER = 3;
    private static final String[] AUDIT_IMAGES = {"certificateImage", "practisingCertificateImage1", "practisingCertificateImage2"};

    private final State state;
    /** user id -> last audit: the request's fields (images as URLs), auditId, auditResult, auditReason. */
    private final Map<Long, JsonObject> doctorAudits = new HashMap<>(), charityAudits = new HashMap<>();
    private final Map<Long, JsonObject> certificates = new HashMap<>();
    private long nextAuditId, nextFile;

    MyApi(StandInServer s) {
        state = s.state;
        s.onReset(this::reset);
        s.get("/app-hospital/home/getDoctorInfo", this::doctorInfo).session();
        s.post("/app-hospital/home/updateHeadImage", this::headImage).session();
        s.post("/app-hospital/home/updateSetDoctorInfo", this::setDoctorInfo).session();
        s.get("/app-hospital/doctor/my/getApplyStatusInfo", this::applyStatus).session();
        s.post("/app-hospital/audit/audittDoctor", this::auditDoctor).session();
        s.get("/app-hospital/audit/getAudittDoctor", c -> doctorAudits.get(c.user().id)).session();
        s.post("/app-hospital/audit/audittCharityDoctor", this::auditCharity).session();
        s.get("/app-hospital/audit/getAudittCharityDoctor", c -> charityAudits.get(c.user().id)).session();
        s.get("/app-hospital/home/getCertificate", this::certificate).session();
    }

    private void reset() {
        doctorAudits.clear();
        charityAudits.clear();
        certificates.clear();
        nextAuditId = 1;
        JsonObject seed = state.seed();
        for (JsonElement e : seed.getAsJsonArray("myAudits")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            boolean charity = "charity".equals(a.remove("type").getAsString());
            (charity ? charityAudits : doctorAudits).put(a.remove("userId").getAsLong(), a);
            nextAuditId = Math.max(nextAuditId, a.get("auditId").getAsLong() + 1);
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("myCertificates").entrySet()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> f : e.getValue().getAsJsonObject().entrySet())
                o.addProperty(f.getKey(), state.url(f.getValue().getAsString()));
            certificates.put(Long.valueOf(e.getKey()), o);
        }
        for (Map.Entry<String, JsonElement> f : seed.getAsJsonObject("myFiles").entrySet()) {
            JsonObject o = f.getValue().getAsJsonObject();
            state.putFile(f.getKey(), Base64.getDecoder().decode(o.get("base64").getAsString()), o.get("type").getAsString());
        }
    }

    /** Res162012.data: the profile with the names of hospital, departments and title, follow counts. */
    private Object doctorInfo(Call c) {
        User u = c.user();
        JsonObject o = StandInServer.GSON.toJsonTree(u).getAsJsonObject();
        for (String k : new String[]{"passwordHash", "phone", "bankId", "originalBank", "cardNumber", "idCard", "createTime"}) o.remove(k);
        o.addProperty("telephone", u.phone);
        o.addProperty("hospitalName", hospitalName(u.hospitalId));
        o.addProperty("deptName", state.dicts.get("2").get(String.valueOf(u.deptId)));
        o.addProperty("dept2Name", state.dicts.get("2").get(String.valueOf(u.dept2Id)));
        o.addProperty("jobName", state.dicts.get("4").get(String.valueOf(u.jobId)));
        o.addProperty("followNum", state.follows.stream().filter(f -> f.from == u.id).count());
        o.addProperty("fans", state.follows.stream().filter(f -> f.to == u.id).count());
        return o;
    }

    /** Avatar{headImage: bytes} -> Res160007.data{headImage URL}. */
    private Object headImage(Call c) {
        User u = c.user();
        u.headImage = putImage(c.image(c.body().get("headImage")), "avatar-" + u.id, "请选择头像图片");
        JsonObject o = new JsonObject();
        o.addProperty("headImage", u.headImage);
        c.message("头像上传成功");
        return o;
    }

    /** Req162013{askLoveValue 1–5, introduce}; only for certified doctors. */
    private Object setDoctorInfo(Call c) {
        User u = c.user();
        if (u.isIdentified != 1 && u.isCharity != 1) throw ApiError.business("请先完成医生认证");
        Integer love = c.integer("askLoveValue");
        if (love == null || love < 1 || love > 5) throw ApiError.business("请您设置1-5之间的爱心值");
        u.introduce = c.require("introduce", "您的简介不能为空");
        u.askLoveValue = love;
        c.message("保存成功");
        return null;
    }

    /** Res168008.data: the charity audit if there is one, else the doctor audit; 3 = never applied. */
    private Object applyStatus(Call c) {
        User u = c.user();
        JsonObject a = charityAudits.containsKey(u.id) ? charityAudits.get(u.id) : doctorAudits.get(u.id);
        JsonObject o = new JsonObject();
        o.addProperty("doctorId", u.id);
        o.addProperty("isIdentified", u.isIdentified);
        o.addProperty("isCharity", u.isCharity);
        o.addProperty("auditType", charityAudits.containsKey(u.id) ? 2 : 1);
        o.addProperty("auditResult", a != null ? a.get("auditResult").getAsInt() : u.isIdentified == 1 ? PASSED : NEVER);
        if (a != null && a.has("auditReason")) o.add("auditReason", a.get("auditReason"));
        return o;
    }

    /** Req166001: a pending doctor audit, checked in the order of the app's form. */
    private Object auditDoctor(Call c) {
        User u = c.user();
        if (u.isIdentified == 1) throw ApiError.business("您已通过医生认证");
        checkNotPending(doctorAudits.get(u.id));
        JsonObject a = c.body().deepCopy();
        if (empty(c.image(a.get("certificateImage")))) throw ApiError.bad("证件照不能为空");
        c.require("fullName", "姓名不能为空");
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            f.setLenient(false);
            if (f.parse(c.require("birthday", "出生年月不能为空")).after(new Date())) throw ApiError.bad("出生日期不能晚于当前日期");
        } catch (ParseException e) {
            throw ApiError.bad("出生日期格式不正确");
        }
        String hospitalId = c.str("hospitalId");
        if (hospitalId != null) {
            String name = hospitalName(Long.parseLong(hospitalId));
            if (name == null) throw ApiError.bad("医院不存在");
            a.addProperty("hospitalName", name);
        } else {
            c.require("hospitalName", "医院不能为空");
        }
        if (!"1".equals(c.str("deptOverall")) && !deptOf(c.str("deptId"), c.str("dept2Id"))) throw ApiError.bad("科室不能为空");
        if (state.dicts.get("4").get(c.str("jobId")) == null) throw ApiError.bad("职称不能为空");
        c.require("school", "毕业院校不能为空");
        if (empty(c.image(a.get("practisingCertificateImage1")))) throw ApiError.bad("职业资格证书不能为空");
        c.require("speciality", "专业擅长不能为空");
        c.require("introduce", "个人简介不能为空");
        JsonArray days = a.has("weekDayInfos") && a.get("weekDayInfos").isJsonArray() ? a.getAsJsonArray("weekDayInfos") : new JsonArray();
        if (days.size() == 0) throw ApiError.bad("出诊时间不能为空");
        for (JsonElement d : days) {
            JsonObject day = d.getAsJsonObject();
            int weekDay = day.has("weekDay") ? day.get("weekDay").getAsInt() : 0;
            if (weekDay < 1 || weekDay > 7 || !day.has("dateType") || !day.get("dateType").getAsString().matches("[123]"))
                throw ApiError.bad("出诊时间格式不正确");
        }
        for (String k : AUDIT_IMAGES) {
            byte[] image = c.image(a.remove(k));
            if (!empty(image)) a.addProperty(k, putImage(image, "audit-" + u.id, null));
        }
        doctorAudits.put(u.id, pending(a, u));
        c.message("提交成功，请等待审核");
        return null;
    }

    /** Req166002{idCard, originalBank, cardNumber, bankId, auditId}: a pending charity audit of a certified doctor. */
    private Object auditCharity(Call c) {
        User u = c.user();
        if (u.isIdentified != 1) throw ApiError.business("请先完成医生认证");
        if (u.isCharity == 1) throw ApiError.business("您已是慈善医生");
        checkNotPending(charityAudits.get(u.id));
        String idCard = c.require("idCard", "请输入身份证号");
        if (!idCard.matches("\\d{17}[\\dXx]")) throw ApiError.bad("身份证号格式不正确");
        String bank = state.banks.get(c.str("bankId"));
        if (bank == null) throw ApiError.bad("请选择开户银行");
        String card = c.require("cardNumber", "请输入银行卡号");
        if (!card.matches("\\d{12,19}")) throw ApiError.bad("银行卡号格式不正确");
        String branch = c.str("originalBank");
        JsonObject a = new JsonObject();
        a.addProperty("bankId", Long.parseLong(c.str("bankId")));
        a.addProperty("originalBank", branch == null || branch.isEmpty() ? bank : branch);
        a.addProperty("idCard", idCard);
        a.addProperty("cardNumber", card);
        charityAudits.put(u.id, pending(a, u));
        c.message("提交成功，请等待审核");
        return null;
    }

    /** Res136009.data: the charity doctor's certificate images and the details of the doctor audit. */
    private Object certificate(Call c) {
        User u = c.user();
        JsonObject cert = certificates.get(u.id);
        if (u.isCharity != 1 || cert == null) throw ApiError.business("您还不是慈善医生，暂无资格证书");
        JsonObject o = cert.deepCopy();
        JsonObject d = doctorAudits.get(u.id);
        for (String k : new String[]{"sex", "birthday", "provinceId", "cityId", "countyId", "speciality"})
            if (d != null && d.has(k)) o.add(k, d.get(k));
        o.addProperty("introduce", u.introduce);
        return o;
    }

    private JsonObject pending(JsonObject a, User u) {
        a.addProperty("auditId", nextAuditId++);
        a.addProperty("doctorId", u.id);
        a.addProperty("auditResult", PENDING);
        return a;
    }

    private static void checkNotPending(JsonObject audit) {
        if (audit != null && audit.get("auditResult").getAsInt() == PENDING)
            throw ApiError.business("您的认证资料正在审核中，请耐心等待");
    }

    private boolean deptOf(String deptId, String dept2Id) {
        for (State.Dept d : state.depts)
            if (String.valueOf(d.id).equals(deptId))
                for (State.Dept child : d.child) if (String.valueOf(child.id).equals(dept2Id)) return true;
        return false;
    }

    private String hospitalName(long id) {
        for (State.Hospital h : state.hospitals) if (h.id == id) return h.name;
        return null;
    }

    private static boolean empty(byte[] b) { return b == null || b.length == 0; }

    /** Stores an uploaded JPEG or PNG under a new path and returns its URL. */
    private String putImage(byte[] image, String name, String messageWhenMissing) {
        if (empty(image)) throw ApiError.bad(messageWhenMissing);
        boolean png = image.length > 3 && image[0] == (byte) 0x89 && image[1] == 'P';
        if (!png && !(image.length > 2 && image[0] == (byte) 0xFF && image[1] == (byte) 0xD8)) throw ApiError.bad("图片格式不正确");
        return state.putFile("/files/" + name + "-" + (++nextFile) + (png ? ".png" : ".jpg"), image, png ? "image/png" : "image/jpeg");
    }
}
