/*
 * In-memory state of the stand-in backend (see StandInServer): users, sessions, SMS codes, files and
 * the reference data. All of it is loaded from standin-seed.json by load(). Requests are handled while
 * holding this object's monitor, and the public mutators are synchronized on it too, so tests may
 * call them from any thread.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static standin.StandInServer.GSON;

public final class State {
    public static final String SEED = "standin-seed.json";

    /** Absolute base of the URLs the server hands out (images, downloads), e.g. https://api.clinic.example */
    public final String baseUrl;

    public final Map<Long, User> users = new LinkedHashMap<>();
    public final Map<String, Session> sessions = new HashMap<>();
    public final Map<String, Sms> sms = new HashMap<>();
    /** Files served by GET on their path (images, the update package). */
    public final Map<String, StandInServer.Raw> files = new HashMap<>();

    public final List<Region> regions = new ArrayList<>();
    public final List<Dept> depts = new ArrayList<>();
    public final List<Hospital> hospitals = new ArrayList<>();
    /** Dictionaries (/public/pub/codes): type -> code -> name. Type "2" departments, "4" job titles. */
    public final Map<String, Map<String, String>> dicts = new LinkedHashMap<>();
    public final Map<String, String> dictUpdateTimes = new LinkedHashMap<>();
    public final Map<String, Map<String, String>> enums = new LinkedHashMap<>();
    public final Map<String, String> countries = new LinkedHashMap<>();
    public final Map<String, String> nations = new LinkedHashMap<>();
    public final Map<String, String> banks = new LinkedHashMap<>();
    public final Map<String, About> about = new LinkedHashMap<>();
    public Version version;

    public long smsTtlMillis = 5 * 60_000L;
    public long sessionIdleMillis = 2 * 3600_000L;

    private JsonObject seed;
    private long nextUserId;
    private final SecureRandom random = new SecureRandom();

    State(String baseUrl) { this.baseUrl = baseUrl; }

    // ------------------------------------------------------------------ records

    public static final class User {
        public long id;
        public String phone;
        public String passwordHash;
        public String fullName;
        public String headImage;
        public int isIdentified, isCharity, deptOverall;
        public long hospitalId, deptId, dept2Id, jobId;
        public String introduce;
        public int askLoveValue, restLove, cumulationLove;
        public String money;
        public int cashSettlementType;
        public long bankId;
        public String originalBank, cardNumber, idCard;
        public String createTime;
    }

    public static final class Session {
        public final String id;
        public final long userId;
        public long lastUsed;
        Session(String id, long userId) { this.id = id; this.userId = userId; this.lastUsed = System.currentTimeMillis(); }
    }

    public static final class Sms {
        public final String code;
        public final long expiresAt;
        Sms(String code, long expiresAt) { this.code = code; this.expiresAt = expiresAt; }
    }

    /** Province, city or county; counties have child == null. */
    public static final class Region { public String id, name; public List<Region> child; }

    public static final class Dept { public long id; public String name; public List<Dept> child; }

    public static final class Hospital { public long id; public String name, provinceId, cityId, countyId; }

    public static final class About { public String title, content; }

    public static final class Version {
        public int code, forceUpdate;
        public String version, apiVersion, description, releaseNote, initUrl;
    }

    // ------------------------------------------------------------------ seed

    /** The raw seed file, for areas that keep sections of their own. */
    public JsonObject seed() { return seed; }

    synchronized void load() {
        seed = readSeed();
        users.clear(); sessions.clear(); sms.clear(); files.clear();
        regions.clear(); depts.clear(); hospitals.clear(); dicts.clear(); dictUpdateTimes.clear();
        enums.clear(); countries.clear(); nations.clear(); banks.clear(); about.clear();

        nextUserId = 10001;
        for (JsonElement e : array("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = GSON.fromJson(o, User.class);
            u.passwordHash = sha256(o.get("password").getAsString());
            u.headImage = url(u.headImage);
            users.put(u.id, u);
            nextUserId = Math.max(nextUserId, u.id + 1);
        }
        if (seed.has("files"))
            for (Map.Entry<String, JsonElement> f : seed.getAsJsonObject("files").entrySet()) {
                JsonObject o = f.getValue().getAsJsonObject();
                files.put(f.getKey(), new StandInServer.Raw(Base64.getDecoder().decode(o.get("base64").getAsString()), o.get("type").getAsString()));
            }
        regions.addAll(GSON.fromJson(array("regions"), new TypeToken<List<Region>>() {}.getType()));
        for (Region p : regions) {            // the app aborts the whole import on a null child list
            if (p.child == null) p.child = new ArrayList<>();
            for (Region c : p.child) if (c.child == null) c.child = new ArrayList<>();
        }
        depts.addAll(GSON.fromJson(array("depts"), new TypeToken<List<Dept>>() {}.getType()));
        hospitals.addAll(GSON.fromJson(array("hospitals"), new TypeToken<List<Hospital>>() {}.getType()));
        Map<String, String> deptDict = new LinkedHashMap<>();     // dictionary "2" = both dept levels by id
        for (Dept d : depts) {
            deptDict.put(String.valueOf(d.id), d.name);
            if (d.child == null) d.child = new ArrayList<>();
            for (Dept c : d.child) deptDict.put(String.valueOf(c.id), c.name);
        }
        dicts.put("2", deptDict);
        dicts.putAll(mapOfMaps("dicts"));
        dictUpdateTimes.putAll(map("dictUpdateTimes"));
        for (String type : dicts.keySet()) dictUpdateTimes.putIfAbsent(type, now());
        enums.putAll(mapOfMaps("enums"));
        countries.putAll(map("countries"));
        nations.putAll(map("nations"));
        banks.putAll(map("banks"));
        about.putAll(GSON.fromJson(seed.get("about"), new TypeToken<Map<String, About>>() {}.getType()));
        version = GSON.fromJson(seed.get("version"), Version.class);
        putPackage();
        loadShared();
    }

    private JsonObject readSeed() {
        try {
            String explicit = System.getProperty("standin.seed");
            if (explicit != null) return parse(Files.newInputStream(Paths.get(explicit)));
            InputStream in = State.class.getResourceAsStream("/" + SEED);
            if (in != null) return parse(in);
            Path file = Paths.get("stubs/server/data", SEED);
            if (Files.exists(file)) return parse(Files.newInputStream(file));
            throw new IllegalStateException(SEED + " not found on the class path nor in stubs/server/data");
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + SEED + ": " + e, e);
        }
    }

    private static JsonObject parse(InputStream in) throws IOException {
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) { return JsonParser.parseReader(r).getAsJsonObject(); }
    }

    private com.google.gson.JsonArray array(String name) {
        return seed.has(name) ? seed.getAsJsonArray(name) : new com.google.gson.JsonArray();
    }

    private Map<String, String> map(String name) {
        return seed.has(name) ? GSON.fromJson(seed.get(name), new TypeToken<LinkedHashMap<String, String>>() {}.getType()) : new LinkedHashMap<>();
    }

    private Map<String, Map<String, String>> mapOfMaps(String name) {
        return seed.has(name) ? GSON.fromJson(seed.get(name), new TypeToken<LinkedHashMap<String, LinkedHashMap<String, String>>>() {}.getType()) : new LinkedHashMap<>();
    }

    // ------------------------------------------------------------------ users and passwords

    public synchronized User userByPhone(String phone) {
        if (phone == null) return null;
        for (User u : users.values()) if (phone.equals(u.phone)) return u;
        return null;
    }

    public synchronized User user(long id) { return users.get(id); }

    /** A new normal (uncertified) user, as registration makes it. */
    public synchronized User addUser(String phone, String password) {
        User u = new User();
        u.id = nextUserId++;
        u.phone = phone;
        u.passwordHash = sha256(password);
        u.askLoveValue = 1;
        u.money = "0.00";
        u.createTime = now();
        users.put(u.id, u);
        return u;
    }

    public boolean passwordMatches(User u, String password) { return password != null && sha256(password).equals(u.passwordHash); }

    public synchronized void setPassword(User u, String password) { u.passwordHash = sha256(password); }

    public static String sha256(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ sessions

    public synchronized String newSession(User u) {
        String sid = UUID.randomUUID().toString();
        sessions.put(sid, new Session(sid, u.id));
        return sid;
    }

    /** The user of a live session, or null (unknown, ended or idle too long). */
    public synchronized User sessionUser(String sid) {
        Session s = sid == null ? null : sessions.get(sid);
        if (s == null) return null;
        long now = System.currentTimeMillis();
        if (sessionIdleMillis > 0 && now - s.lastUsed > sessionIdleMillis) {
            sessions.remove(sid);
            return null;
        }
        s.lastUsed = now;
        return users.get(s.userId);
    }

    public synchronized void endSession(String sid) { sessions.remove(sid); }

    // ------------------------------------------------------------------ SMS codes

    /** Makes a fresh random 6-digit code for (phone, type), replacing any earlier one, and prints it. */
    public synchronized String sendSms(String phone, int type) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        sms.put(phone + "#" + type, new Sms(code, System.currentTimeMillis() + smsTtlMillis));
        System.out.println("[standin] SMS to " + phone + " (type " + type + "): " + code);
        return code;
    }

    public synchronized String smsCode(String phone, int type) {
        Sms s = sms.get(phone + "#" + type);
        return s == null || s.expiresAt < System.currentTimeMillis() ? null : s.code;
    }

    /** Throws a business error unless code is the live code of (phone, type); a matching code is used up when consume. */
    public synchronized void checkSms(String phone, int type, String code, boolean consume) {
        Sms s = sms.get(phone + "#" + type);
        if (s == null) throw new StandInServer.ApiError(AccountApi.SMS_WRONG, "请先获取验证码");
        if (s.expiresAt < System.currentTimeMillis()) {
            sms.remove(phone + "#" + type);
            throw new StandInServer.ApiError(AccountApi.SMS_WRONG, "验证码已过期，请重新获取");
        }
        if (!s.code.equals(code)) throw new StandInServer.ApiError(AccountApi.SMS_WRONG, "验证码错误");
        if (consume) sms.remove(phone + "#" + type);
    }

    // ------------------------------------------------------------------ reference data, version, files

    /** Adds or renames a dictionary entry and bumps the type's updateTime (what /public/pub/version/codes reports). */
    public synchronized void putDictItem(String type, String code, String name) {
        dicts.computeIfAbsent(type, t -> new LinkedHashMap<>()).put(code, name);
        dictUpdateTimes.put(type, now());
    }

    public synchronized void setLatestVersion(int code, String versionName, boolean force) {
        version.code = code;
        if (versionName != null) version.version = versionName;
        version.forceUpdate = force ? 1 : 0;
        putPackage();
    }

    public synchronized String packageUrl() { return url(packagePath()); }

    private String packagePath() { return "/download/hxys-" + version.code + ".apk"; }

    private void putPackage() {
        String text = "stand-in update package for com.mimedex.hxys, version " + version.version + " (" + version.code + ")\n";
        files.put(packagePath(), new StandInServer.Raw(text.getBytes(StandardCharsets.UTF_8), "application/vnd.android.package-archive"));
    }

    /** Stores a file served at path and returns its absolute URL. */
    public synchronized String putFile(String path, byte[] bytes, String type) {
        files.put(path, new StandInServer.Raw(bytes, type));
        return url(path);
    }

    /** Absolute URL for a server path ("/files/x.png"); other values unchanged. */
    public String url(String pathOrUrl) { return pathOrUrl != null && pathOrUrl.startsWith("/") ? baseUrl + pathOrUrl : pathOrUrl; }

    /** Time format of the API (also used as paging cursor). */
    public static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    // ------------------------------------------------------------------ bills

    /** A user's bill: state 0 uncollected, 1 collected, 3 withdrawal (status 0 in process, else done). */
    public static final class Bill {
        public long id, userId;
        public int state, isBalance, payType, status, balanceTaxMonth;
        public String projectName, patientName, time, money;
    }

    public final List<Bill> bills = new ArrayList<>();

    /** Seed key "bills"; MoneyApi runs it after each load(). */
    synchronized void loadBills() {
        bills.clear();
        bills.addAll(GSON.fromJson(array("bills"), new TypeToken<List<Bill>>() {}.getType()));
    }

    // ------------------------------------------------------------------ shared by several areas (home, academics, money, My):
    // more doctors, follow edges, academic items, love value

    /**
     * Articles (type 1), cases (2) and Q&A threads (3), by id; ids are unique across the three types.
     * AcademicsApi loads the seed's "acad" section into it on reset.
     */
    public final Map<Long, Acad> acad = new LinkedHashMap<>();
    /** Who follows whom, with the time of following. */
    public final List<Follow> follows = new ArrayList<>();
    /** Every change of a user's love value (restLove), as getDoctorLoveDetail lists it. */
    public final List<LoveLog> loveLogs = new ArrayList<>();
    /** Next id for items, entries, images and comments. */
    public long nextAcadId = 1;

    public static final class Acad {
        public long id, doctorId, deptId, dept2Id;
        /** 1 article, 2 case, 3 Q&A; for Q&A doctorId asks toDoctorId. */
        public int type, loveValue, recommend;
        public long toDoctorId;
        public String publishTime, updateTime;
        /** Article parts, case parts, or the Q&A entries [question, answer, follow-up, answer]. */
        public List<AcadEntry> entries = new ArrayList<>();
        /** user id -> 1 like, 0 oppose. */
        public Map<Long, Integer> votes = new LinkedHashMap<>();
        /** user id -> time, for collections, studies and reads. */
        public Map<Long, String> collections = new LinkedHashMap<>(), studies = new LinkedHashMap<>(), reads = new LinkedHashMap<>();
        public List<AcadReward> rewards = new ArrayList<>();
        public List<AcadComment> comments = new ArrayList<>();
        /** The author, or for Q&A the asker or the addressed doctor. */
        public boolean isBuilder(long userId) { return userId == doctorId || (type == 3 && userId == toDoctorId); }
        /** Readable by all: articles and cases, Q&A threads once answered. */
        public boolean answered() { return type != 3 || entries.size() > 1 && entries.get(1).status == 1; }
    }

    public static final class AcadEntry {
        public long id, doctorId;
        public String title, content, publishTime;
        public String clinicInfo, inspectInfo, diagnoseInfo, cureInfo, visitInfo;
        /** Q&A: questionType 0-3 and status (0 pending, 1 answered, 2 refused, 3 expired). */
        public int questionType, status;
        /** Article images, case inspection images, question images; visitImages for cases. */
        public List<AcadImage> images = new ArrayList<>(), visitImages = new ArrayList<>();
    }

    public static final class AcadImage { public long id; public String url; }

    public static final class AcadReward { public long userId; public int loveValue; public String time; }

    public static final class AcadComment {
        public long id, userId;
        public String content, time;
        public List<String> images = new ArrayList<>();
    }

    public static final class Follow { public long from, to; public String time; }

    /** One change of a user's love value: recordType 0 spent, 1 earned. */
    public static final class LoveLog {
        public long userId;
        public int love, recordType, sourceType;
        public String sourceReason, updatedTime;
    }

    /** Seed keys "doctors" (users without a password, who can't log in), "follows" and "loveLogs". */
    private void loadShared() {
        for (JsonElement e : array("doctors")) {
            User u = GSON.fromJson(e, User.class);
            u.headImage = url(u.headImage);
            users.put(u.id, u);
            nextUserId = Math.max(nextUserId, u.id + 1);
        }
        follows.clear();
        follows.addAll(GSON.fromJson(array("follows"), new TypeToken<List<Follow>>() {}.getType()));
        loveLogs.clear();
        loveLogs.addAll(GSON.fromJson(array("loveLogs"), new TypeToken<List<LoveLog>>() {}.getType()));
    }

    public synchronized boolean follows(long from, long to) {
        for (Follow f : follows) if (f.from == from && f.to == to) return true;
        return false;
    }

    /** Adds delta (may be negative) to u's love value and logs it; "HXD160018" when too little is left. */
    public synchronized void addLove(User u, int delta, String reason) {
        if (u.restLove + delta < 0) throw StandInServer.ApiError.loveTooLow();
        u.restLove += delta;
        if (delta > 0) u.cumulationLove += delta;
        LoveLog l = new LoveLog();
        l.userId = u.id; l.love = Math.abs(delta); l.recordType = delta < 0 ? 0 : 1; l.sourceReason = reason; l.updatedTime = now();
        loveLogs.add(l);
    }

    /** Stores an uploaded image and returns an entry for it with a new id. */
    public synchronized AcadImage putAcadImage(byte[] bytes) {
        AcadImage i = new AcadImage();
        i.id = nextAcadId++;
        i.url = putFile("/files/acad-" + i.id + ".jpg", bytes, "image/jpeg");
        return i;
    }

    /** Names of a department (either level), job title and hospital by id; null when unknown. */
    public String deptName(long id) { return dicts.get("2").get(String.valueOf(id)); }
    public String jobName(long id) { return dicts.getOrDefault("4", new HashMap<>()).get(String.valueOf(id)); }
    public Hospital hospital(long id) {
        for (Hospital h : hospitals) if (h.id == id) return h;
        return null;
    }
}
