// Stand-in for the app's backend server: answers the app's calls on 127.0.0.1 (JSON envelopes, login,
// device registration, uploads, article portal, H5 token and packs, update APK) from in-memory state
// seeded with the sample records in data.json.
package stubserver;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

@SuppressWarnings({"unchecked", "rawtypes"})
public class StubServer {
    /** System property holding {HttpServer, state}: test sandboxes load this class apart, the JDK objects are shared. */
    private static final String RUNNING = "stubserver.running";
    private static final String[] PATIENT_FIELDS = {"patientName", "patientSex", "birthday", "idcard", "certificate",
            "certificateType", "homeArea", "photo"};
    private static final String[] DOCTOR_VIEW = {"doctorId", "name", "gender", "photo", "proTitleText",
            "professionText", "organText", "rating", "teams"};
    private static final String[] ARTICLE_VIEW = {"id", "title", "thumb", "describe", "author", "addtime", "click",
            "isvideo", "videourl"};
    private static final int PAGE = 10;

    private final ObjectMapper json = new ObjectMapper();
    private final Random random = new Random();
    private final HttpServer http;
    /** Only JDK types in here (maps, lists, strings, numbers, byte arrays). */
    private final Map<String, Object> state;

    private StubServer(HttpServer http, Map<String, Object> state) {
        this.http = http;
        this.state = state;
    }

    /** Starts the server, or returns the one already running in this JVM. */
    public static StubServer start(int port) throws IOException {
        Properties props = System.getProperties();
        synchronized (props) {
            Object[] running = (Object[]) props.get(RUNNING);
            if (running == null) {
                HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                StubServer server = new StubServer(http, new HashMap<String, Object>());
                server.load("http://127.0.0.1:" + port + "/");
                http.createContext("/", server::handle);
                http.start();
                running = new Object[]{http, server.state};
                props.put(RUNNING, running);
            }
            return new StubServer((HttpServer) running[0], (Map<String, Object>) running[1]);
        }
    }

    public void stop() {
        synchronized (System.getProperties()) {
            System.getProperties().remove(RUNNING);
            http.stop(0);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(port);
        System.out.println("Stub server on http://127.0.0.1:" + port + "/");
    }

    // ---- state a test checks ----

    public String lastCode(String phone) {
        synchronized (state) {
            return (String) table("sent").get(phone);
        }
    }

    /** The patient of the account registered with this phone, or null. */
    public Map<String, Object> patient(String phone) {
        synchronized (state) {
            Map acc = (Map) table("accounts").get(phone);
            return acc == null ? null : (Map) table("patients").get(acc.get("mpiId"));
        }
    }

    /** Form fields of an upload plus "bytes" and "type", or null. */
    public Map<String, Object> upload(int fileId) {
        synchronized (state) {
            return (Map) table("uploads").get(fileId);
        }
    }

    public List<Map<String, Object>> orders() {
        synchronized (state) {
            return new ArrayList(list("orders"));
        }
    }

    public List<Map<String, Object>> advices() {
        synchronized (state) {
            return new ArrayList(list("advices"));
        }
    }

    /** Registers an account with a password, as the app's registration does. */
    public void register(String phone, String password) {
        register(phone, password, (String) null);
    }

    /** The same with an ID card number (idcard and certificate), as a completed registration has it. */
    public void register(String phone, String password, String idcard) {
        synchronized (state) {
            register(phone, password, map("patientName", "患者" + phone.substring(7), "birthday", "1990-01-01",
                    "patientSex", "1", "idcard", idcard, "certificate", idcard));
        }
    }

    /** A business awaiting payment: no call of the app creates one (other screens do). */
    public void consult(String consultId, double price) {
        synchronized (state) {
            list("consults").add(map("consultId", consultId, "price", price));
        }
    }

    /** The last request received: its body as text, then the first value of each named header. */
    public List<String> lastRequest(String... headers) {
        synchronized (state) {
            Object[] last = (Object[]) state.get("last");
            List<String> out = new ArrayList<>(Collections.singletonList(new String((byte[]) last[0], StandardCharsets.UTF_8)));
            for (String h : headers) {
                out.add(((Headers) last[1]).getFirst(h));
            }
            return out;
        }
    }

    /** The app versions on offer become just this one (strategy 0 now, 1 later, 2 forced). */
    public void offerVersion(String version, int updateStrategy) {
        synchronized (state) {
            list("versions").clear();
            list("versions").add(map("prgType", 0, "clientType", 3, "version", version,
                    "updateStrategy", updateStrategy, "updateContent", "新增功能/n修复已知问题"));
        }
    }

    /** No call of the app creates relations yet; signed ones are also listed by tag 1. */
    public void relate(String mpiId, int doctorId, boolean signed) {
        synchronized (state) {
            list("relations").add(map("mpiId", mpiId, "doctorId", doctorId, "signed", signed));
        }
    }

    // ---- HTTP ----

    private static class Fault extends RuntimeException {
        Fault(String msg) {
            super(msg);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] in = read(ex.getRequestBody());
        Object reply;
        boolean ended = false;
        try {
            synchronized (state) {
                state.put("last", new Object[]{in, ex.getRequestHeaders()});
                // a JSON call with a token that no login gave, or that a logout ended: the login has ended
                String token = ex.getRequestHeaders().getFirst("X-Access-Token");
                ended = ex.getRequestURI().getPath().endsWith(".jsonRequest") && token != null && !token.isEmpty()
                        && !table("tokens").containsKey(token);
                reply = ended ? null : route(ex, ex.getRequestURI().getPath(), in);
            }
        } catch (Fault f) {
            reply = env(609, f.getMessage(), null);
        } catch (Exception e) {
            reply = env(500, String.valueOf(e), null);
        }
        String type = "application/json;charset=UTF-8";
        byte[] out;
        if (reply == null) {
            out = new byte[0];
        } else if (reply instanceof Object[]) {
            type = (String) ((Object[]) reply)[0];
            out = (byte[]) ((Object[]) reply)[1];
        } else {
            out = json.writeValueAsBytes(reply);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(ended ? 403 : reply == null ? 404 : 200, out.length == 0 ? -1 : out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private Object route(HttpExchange ex, String path, byte[] in) throws IOException {
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        if (path.endsWith(".jsonRequest")) {
            Map m = json.readValue(in, Map.class);
            Object body = m.get("body");
            return call(m.get("serviceId") + "." + m.get("method"), body instanceof List ? (List) body : new ArrayList());
        }
        switch (path) {
            case "/logon/login":
                Map login = json.readValue(in, Map.class);
                Map acc = (Map) table("accounts").get(login.get("uid"));
                if (acc == null) {
                    return env(609, "user[" + login.get("uid") + "] not found.", null);
                }
                return acc.get("password") != null && acc.get("password").equals(login.get("pwd"))
                        ? session(acc) : env(609, "PasswordNotRight", null);
            case "/logout":
                table("tokens").remove(ex.getRequestHeaders().getFirst("X-Access-Token"));
                return env(200, "ok", null);
            case "/client":
                Map device = json.readValue(in, Map.class);
                Object id = table("clients").get(device.get("token"));
                if (id == null) {
                    id = String.valueOf(next());
                    table("clients").put(device.get("token"), id);
                }
                return env(200, "ok", id);
        }
        if (path.startsWith("/upload")) {
            if ("POST".equals(ex.getRequestMethod())) {
                return upload(ex.getRequestHeaders().getFirst("Content-Type"), in);
            }
            Matcher m = Pattern.compile("^/upload/(\\d+)").matcher(path);
            Map file = m.find() ? (Map) table("uploads").get(Integer.parseInt(m.group(1))) : null;
            return file == null ? null : new Object[]{file.get("type"), file.get("bytes")};
        }
        if (path.startsWith("/portal/") && path.endsWith("getArticlelist")) {
            // page is 1-based (0 counts as 1), ten articles a page
            int page = Math.max(1, Integer.parseInt(query.getOrDefault("page", "1")));
            List found = select("articles", r -> String.valueOf(r.get("catid")).equals(query.get("catid")), ARTICLE_VIEW);
            return env(200, "ok", page(found, (page - 1) * PAGE, PAGE));
        }
        if (path.startsWith("/portal/") && path.endsWith("getArticle")) {
            Map a = find("articles", "id", query.get("aid"));
            if (a == null) {
                return env(609, "文章不存在", null);
            }
            a.put("click", ((Number) a.get("click")).intValue() + 1);
            Map body = pick(a, ARTICLE_VIEW);
            body.put("content", a.get("content"));
            Map reply = env(200, "ok", body);
            reply.put("comments", new ArrayList());
            reply.put("shareurl", map("share_weixin", base() + "portal/api.php/App/getArticle?aid=" + a.get("id")));
            return reply;
        }
        if (path.startsWith("/h5token")) {
            if (query.get("module") == null) {
                return env(609, "缺少module", null);
            }
            return env(200, UUID.randomUUID().toString().replace("-", ""), null);
        }
        Matcher pack = Pattern.compile("^/pack/([^/]+)/(\\d+)\\.zip$").matcher(path);
        if (pack.find()) {
            Map p = data("pack");
            if (!pack.group(2).equals(String.valueOf(p.get("numberCode")))) {
                return null;
            }
            // version.json: the pack's number on its first line, as the app reads it (HomeActivity, getPack)
            return new Object[]{"application/zip", zip("version.json", p.get("numberCode") + "\n",
                    "index.html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>H5</title></head>"
                            + "<body><div id=\"app\"></div><script>document.getElementById('app').textContent"
                            + "=decodeURIComponent(location.search);</script></body></html>")};
        }
        Matcher apk = Pattern.compile("^/apk/(.+)\\.apk$").matcher(path);
        if (apk.find() && find("versions", "version", apk.group(1)) != null) {
            return new Object[]{"application/vnd.android.package-archive", apk(apk.group(1))};
        }
        return null;
    }

    // ---- JSON envelope calls ----

    private Object call(String name, List a) throws IOException {
        switch (name) {
            case "eh.unLoginSevice.getParams":
                return ok(data("params"));
            case "eh.unLoginSevice.getUrls":
                return ok(map("body", pick(data("params"), "imgUrl", "pacsUrl", "videoUrl")));
            case "eh.unLoginSevice.getLocationInfo": {
                // the nearest area that has coordinates
                List<Map> placed = select("areas", r -> r.get("lat") != null, "key", "lat", "lon");
                return ok(map("adcode", Collections.min(placed, Comparator.comparingDouble((Map r) ->
                        Math.pow(num(r.get("lat")) - num(a.get(0)), 2) + Math.pow(num(r.get("lon")) - num(a.get(1)), 2))).get("key")));
            }
            case "eh.unLoginSevice.getAddrArea": {
                // code 0 (or none) gives the whole province/city/district list, in tree order; else the areas below it
                String code = str(a, 1);
                return ok(select("areas", r -> code == null || "0".equals(code)
                        || (((String) r.get("key")).startsWith(code) && !r.get("key").equals(code)), "key", "text"));
            }
            case "eh.unLoginSevice.doctorsRecommendedForScroll":
                return ok(map("doctors", doctorsIn(str(a, 0), false)));
            case "eh.doctor.getDoctorListbyOrgan": {
                // [organId, department, start, limit]: departments are not modelled, all the organ's doctors are listed
                List doctors = new ArrayList();
                for (Map d : list("doctors")) {
                    if (String.valueOf(d.get("organ")).equals(str(a, 0))) {
                        doctors.add(doctor(d));
                    }
                }
                return ok(page(doctors, (Integer) a.get(2), (Integer) a.get(3)));
            }
            case "eh.doctor.recommendDoctors":
                return ok(doctorsIn(str(a, 0), true));
            case "eh.unLoginSevice.findBannerForWXHealth":
                return ok(select("banners", b -> b.get("type").equals(a.get(0)), "bannerName", "photo", "link"));
            case "eh.unLoginSevice.findModleByAppID":
                return ok(list("modules"));
            case "eh.unLoginSevice.sendPatientVCode":
                return ok(sendCode(str(a, 0)));
            case "eh.unLoginSevice.sendVCodeForNotRegisterPatient":
                if (table("accounts").containsKey(str(a, 0))) {
                    throw new Fault("该号码已注册，请直接登录");
                }
                return ok(sendCode(str(a, 0)));
            case "eh.validateCode.sendValidateCode":
                account(str(a, 0));
                return ok(sendCode(str(a, 0)));
            case "eh.unLoginSevice.loginPatientApp":
            case "eh.unLoginSevice.loginPatientAppWithWX": {
                checkCode(str(a, 0), str(a, 1));
                Map acc = (Map) table("accounts").get(str(a, 0));
                if (acc == null) {
                    acc = register(str(a, 0), null, new HashMap());
                }
                if (a.size() > 2) {
                    acc.put("wx", a.get(2));
                }
                return session(acc);
            }
            case "eh.unLoginSevice.createPatientUser": {
                Map given = (Map) a.get(0);
                String phone = (String) given.get("mobile");
                if (table("accounts").containsKey(phone)) {
                    throw new Fault("该号码已注册，请直接登录");
                }
                checkPhone(phone);
                for (Object p : table("patients").values()) {
                    if (given.get("idcard") != null && given.get("idcard").equals(((Map) p).get("idcard"))) {
                        throw new Fault((String) ((Map) p).get("mobile")); // the app names the phone holding the card
                    }
                }
                return ok(table("patients").get(register(phone, str(a, 1), given).get("mpiId")));
            }
            case "eh.unLoginSevice.createPatientForRegisteredUser":
                return ok(table("patients").get(account(str(a, 0)).get("mpiId")));
            case "eh.patient.getByMpiId": {
                Object patient = table("patients").get(str(a, 0));
                if (patient == null) {
                    throw new Fault("就诊人不存在");
                }
                return ok(patient);
            }
            case "eh.patientService.perfectPatientInformation": {
                Map given = (Map) a.get(0);
                Map patient = (Map) table("patients").get(given.get("mpiId"));
                if (patient == null) {
                    throw new Fault("就诊人不存在");
                }
                return ok(update(patient, given));
            }
            case "eh.changePwdService.doChangePwd": {
                Map acc = account(str(a, 0));
                checkCode(str(a, 0), str(a, 1));
                if (str(a, 2) == null || !str(a, 2).equals(str(a, 3))) {
                    throw new Fault("两次输入的密码不一致");
                }
                acc.put("password", str(a, 2));
                return ok(true);
            }
            case "eh.versionControlEx.checkVersion": {
                Map latest = null;
                for (Map v : list("versions")) {
                    if (v.get("prgType").equals(a.get(0)) && v.get("clientType").equals(a.get(1))
                            && (latest == null || compareVersions((String) v.get("version"), (String) latest.get("version")) > 0)) {
                        latest = v;
                    }
                }
                if (latest == null) {
                    return ok(null);
                }
                String version = (String) latest.get("version");
                Map body = pick(latest, "version", "updateStrategy", "updateContent");
                body.put("prgAddress", base() + "apk/" + version + ".apk");
                body.put("md5", md5(apk(version)));
                return ok(body);
            }
            case "eh.couponService.findBusCouponsWithBus":
                return ok(coupons(a));
            case "eh.payService.appOrder":
                return ok(order(a));
            case "eh.relationDoctor.signOrRelationDoctors":
            case "eh.relationDoctor.findRelationDoctorListForHealth": {
                // signOrRelationDoctors tag 1 lists signed doctors only; flag (the business kind) is not modelled
                boolean signedOnly = name.endsWith("signOrRelationDoctors") && Integer.valueOf(1).equals(a.get(1));
                List doctors = new ArrayList();
                for (Map r : list("relations")) {
                    if (r.get("mpiId").equals(str(a, 0)) && (!signedOnly || Boolean.TRUE.equals(r.get("signed")))) {
                        doctors.add(map("doctor", doctor(find("doctors", "doctorId", r.get("doctorId")))));
                    }
                }
                return ok(a.size() > 2 ? page(doctors, (Integer) a.get(2), (Integer) a.get(3)) : doctors);
            }
            case "eh.patientType.findTypeByAddr":
                return ok(select("patientTypes", t -> str(a, 0) != null && str(a, 0).startsWith((String) t.get("area")),
                        "key", "text", "inputCardNo"));
            case "eh.queryHealthCardService.isUsedCard": {
                if (!table("patients").containsKey(str(a, 0))) {
                    throw new Fault("就诊人不存在");
                }
                Object owner = table("cards").get(str(a, 2));
                if (owner != null && !owner.equals(str(a, 0))) {
                    throw new Fault("该卡已被其他就诊人使用");
                }
                table("cards").put(str(a, 2), str(a, 0));
                return ok(true);
            }
            case "eh.sessionDetailService.querySessionList": {
                List sessions = new ArrayList();
                for (Map m : list("messages")) {
                    if (m.get("type").equals(a.get(0))) {
                        sessions.add(map("postTime", m.get("postTime"), "sessionMessage",
                                map("articles", Collections.singletonList(pick(m, "title", "content", "url")))));
                    }
                }
                sessions.sort((x, y) -> ((String) ((Map) y).get("postTime")).compareTo((String) ((Map) x).get("postTime")));
                return ok(page(sessions, (Math.max(1, (Integer) a.get(2)) - 1) * PAGE, PAGE));
            }
            case "eh.adviceService.saveAdvice": {
                Map advice = new LinkedHashMap((Map) a.get(0));
                if (advice.get("adviceContent") == null || advice.get("adviceContent").toString().trim().isEmpty()) {
                    throw new Fault("反馈内容不能为空");
                }
                for (Object fileId : advice.get("fileIdList") == null ? new ArrayList() : (List) advice.get("fileIdList")) {
                    if (!table("uploads").containsKey(fileId)) {
                        throw new Fault("文件不存在: " + fileId);
                    }
                }
                advice.put("adviceId", next());
                advice.put("createTime", now());
                list("advices").add(advice);
                return ok(advice.get("adviceId"));
            }
            case "eh.appConfigService.queryConfig": {
                // organId looks like "<kind>@<app>@<appId>": the configs are kept by appId
                String organId = String.valueOf(str(a, 0));
                Map props = (Map) data("configs").get(organId.substring(organId.lastIndexOf('@') + 1));
                if (props == null) {
                    throw new Fault("应用配置不存在");
                }
                return ok(map("props", str(a, 1) == null || str(a, 1).isEmpty() ? props : pick(props, str(a, 1))));
            }
            case "mi.increService.getPack": {
                Map p = data("pack");
                int have = -1;
                try {
                    have = Integer.parseInt(str(a, 1).trim());
                } catch (Exception e) {
                    // no or unreadable local version.json: the client has nothing
                }
                Map body = pick(p, "numberCode", "commitCode", "packType");
                body.put("ifUpdate", have < ((Number) p.get("numberCode")).intValue());
                body.put("packUrl", base() + "pack/" + (str(a, 2) == null ? "live" : str(a, 2)) + "/" + p.get("numberCode") + ".zip");
                return ok(body);
            }
            default:
                return env(404, "no such call: " + name, null);
        }
    }

    // ---- accounts, codes, patients ----

    private String sendCode(String phone) {
        checkPhone(phone);
        String code = String.format("%06d", random.nextInt(1000000));
        table("codes").put(phone, code);
        table("sent").put(phone, code);
        return code;
    }

    private void checkPhone(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Fault("手机号码格式不正确");
        }
    }

    private void checkCode(String phone, String code) {
        if (code == null || !code.equals(table("codes").get(phone))) {
            throw new Fault("验证码错误");
        }
        table("codes").remove(phone);
    }

    private Map account(String phone) {
        Map acc = (Map) table("accounts").get(phone);
        if (acc == null) {
            throw new Fault("该号码未注册");
        }
        return acc;
    }

    private Map register(String phone, String password, Map given) {
        Map patient = map("mpiId", UUID.randomUUID().toString().replace("-", ""), "mobile", phone, "loginId", phone, "state", "1");
        update(patient, given);
        table("patients").put(patient.get("mpiId"), patient);
        Map acc = map("id", next(), "phone", phone, "password", password, "mpiId", patient.get("mpiId"));
        table("accounts").put(phone, acc);
        return acc;
    }

    /** Takes the fields the app may set, then derives age and fullHomeArea. */
    private Map update(Map patient, Map given) {
        Object idcard = given.get("idcard");
        for (Object other : table("patients").values()) {
            if (idcard != null && !idcard.toString().isEmpty() && other != patient && idcard.equals(((Map) other).get("idcard"))) {
                throw new Fault("该身份证号已被其他用户使用");
            }
        }
        for (String field : PATIENT_FIELDS) {
            if (given.get(field) != null) {
                patient.put(field, given.get(field));
            }
        }
        try {
            patient.put("age", Period.between(LocalDate.parse((String) patient.get("birthday")), LocalDate.now()).getYears());
        } catch (RuntimeException e) {
            patient.put("age", 0);
        }
        String area = (String) patient.get("homeArea");
        List<String> names = new ArrayList<>();
        for (int len = 2; area != null && len <= area.length(); len += 2) {
            Map found = find("areas", "key", area.substring(0, len));
            if (found != null) {
                names.add((String) found.get("text"));
            }
        }
        patient.put("fullHomeArea", String.join(" ", names));
        return patient;
    }

    /** The login reply: the user in body, the access token both at top level and in properties. */
    private Map session(Map acc) {
        String token = UUID.randomUUID().toString();
        table("tokens").put(token, acc.get("phone"));
        Map reply = env(200, "ok", map("id", acc.get("id"), "properties",
                map("patient", table("patients").get(acc.get("mpiId")))));
        reply.put("properties", map("accessToken", token));
        reply.put("accessToken", token);
        return reply;
    }

    // ---- doctors, coupons, orders ----

    private List doctorsIn(String area, boolean wrapped) {
        String prefix = area == null ? "" : area.substring(0, Math.min(4, area.length()));
        List<Map> doctors = new ArrayList<>();
        for (Map d : list("doctors")) {
            if (((String) find("organs", "organId", d.get("organ")).get("area")).startsWith(prefix)) {
                doctors.add(d);
            }
        }
        doctors.sort((x, y) -> Double.compare(num(y.get("rating")), num(x.get("rating"))));
        List out = new ArrayList();
        for (Map d : doctors) {
            out.add(wrapped ? map("doctor", doctor(d)) : doctor(d));
        }
        return out;
    }

    private Map doctor(Map d) {
        Map view = pick(d, DOCTOR_VIEW);
        view.put("organText", find("organs", "organId", d.get("organ")).get("name"));
        return view;
    }

    private double price(String consultId) {
        Map consult = find("consults", "consultId", consultId);
        if (consult == null) {
            throw new Fault("业务单不存在");
        }
        return num(consult.get("price"));
    }

    private Map orderOf(String consultId) {
        return find("orders", "consultId", consultId);
    }

    private boolean usedElsewhere(Object couponId, String consultId) {
        for (Map o : list("orders")) {
            if (String.valueOf(couponId).equals(o.get("couponId")) && !consultId.equals(o.get("consultId"))) {
                return true;
            }
        }
        return false;
    }

    private Map couponView(Map c, double price) {
        Map view = pick(c, "couponId", "couponName", "discountAmount");
        view.put("orderAmount", price);
        view.put("actualPrice", Math.max(0, price - num(c.get("discountAmount"))));
        return view;
    }

    /** [bussType, consultId, index, limit]: a coupon already bound by this business's order, else the unused ones of its kind. */
    private Map coupons(List a) {
        String consultId = str(a, 1);
        double price = price(consultId);
        Map order = orderOf(consultId);
        Map bound = order == null ? null : find("coupons", "couponId", order.get("couponId"));
        List found = new ArrayList();
        for (Map c : list("coupons")) {
            if (bound == null ? c.get("bussType").equals(a.get(0)) && !usedElsewhere(c.get("couponId"), consultId) : c == bound) {
                found.add(couponView(c, price));
            }
        }
        return map("coupons", page(found, (Integer) a.get(2), (Integer) a.get(3)), "num", found.size(), "bindFlag", bound != null);
    }

    /** [appkey, payType, busType, consultId, couponId]: due = price - coupon; nothing due means paid. */
    private Map order(List a) throws IOException {
        String consultId = str(a, 3), couponId = str(a, 4), payType = str(a, 1);
        double price = price(consultId);
        Map old = orderOf(consultId);
        if (old != null && "paid".equals(old.get("status"))) {
            throw new Fault("该业务已支付");
        }
        list("orders").remove(old);
        double discount = 0;
        if (couponId != null && !"-1".equals(couponId)) {
            Map coupon = find("coupons", "couponId", couponId);
            if (coupon == null || usedElsewhere(couponId, consultId)) {
                throw new Fault("优惠券不可用");
            }
            discount = num(coupon.get("discountAmount"));
        }
        double due = Math.max(0, price - discount);
        Map order = map("orderId", next(), "consultId", consultId, "busType", str(a, 2), "payType", payType,
                "appkey", str(a, 0), "couponId", couponId, "price", price, "actualPrice", due,
                "status", due == 0 ? "paid" : "unpaid");
        list("orders").add(order);
        Map body = map("orderId", order.get("orderId"), "actualPrice", due, "needPay", due == 0 ? 0 : 1);
        if (due == 0) {
            return body;
        }
        if ("41".equals(payType)) {
            Map req = map("appid", str(a, 0), "partnerid", data("pay").get("partnerid"), "prepayid", "wx" + order.get("orderId"),
                    "noncestr", UUID.randomUUID().toString().replace("-", ""), "timestamp", String.valueOf(new Date().getTime() / 1000),
                    "package", "Sign=WXPay");
            req.put("sign", md5(json.writeValueAsBytes(req)).toUpperCase());
            body.put("response", req);
        } else if ("34".equals(payType)) {
            body.put("response", map("result", map("order_info", "app_id=" + str(a, 0) + "&out_trade_no=" + order.get("orderId")
                    + "&total_amount=" + String.format("%.2f", due) + "&subject=" + str(a, 2))));
        } else {
            body.put("retmsg", "unsupported payType " + payType);
            body.put("msg", "不支持的支付方式");
        }
        return body;
    }

    // ---- files ----

    private Map upload(String contentType, byte[] in) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(contentType));
        if (!b.find()) {
            throw new Fault("不是文件上传");
        }
        // ISO-8859-1 maps each byte to one char, so the file bytes survive the split
        Map file = new LinkedHashMap();
        for (String part : new String(in, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + b.group(1)))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(head < 0 ? "" : part.substring(0, head));
            if (!name.find()) {
                continue;
            }
            byte[] value = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (name.group(3) != null) {
                Matcher type = Pattern.compile("Content-Type: *(\\S+)", Pattern.CASE_INSENSITIVE).matcher(part.substring(0, head));
                file.put("fileName", name.group(3));
                file.put("type", type.find() ? type.group(1) : "application/octet-stream");
                file.put("bytes", value);
            } else {
                file.put(name.group(1), new String(value, StandardCharsets.UTF_8));
            }
        }
        if (file.get("bytes") == null) {
            throw new Fault("没有文件");
        }
        int fileId = next();
        table("uploads").put(fileId, file);
        return map("success", true, "record", map("fileId", fileId));
    }

    private byte[] apk(String version) throws IOException {
        byte[] apk = (byte[]) table("apks").get(version);
        if (apk == null) {
            apk = zip("AndroidManifest.xml", "versionName=" + version, "classes.dex", "");
            table("apks").put(version, apk);
        }
        return apk;
    }

    private static byte[] zip(String... namesAndTexts) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                zip.putNextEntry(new ZipEntry(namesAndTexts[i]));
                zip.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
            }
        }
        return out.toByteArray();
    }

    // ---- helpers ----

    private void load(String base) throws IOException {
        String text = new String(read(StubServer.class.getResourceAsStream("data.json")), StandardCharsets.UTF_8);
        state.putAll(json.readValue(text.replace("{base}", base), Map.class));
        state.put("base", base);
        state.put("seq", new int[1]);
        for (String name : new String[]{"accounts", "patients", "codes", "sent", "tokens", "clients", "cards", "uploads", "apks"}) {
            state.put(name, new HashMap());
        }
        for (String name : new String[]{"relations", "orders", "advices"}) {
            state.put(name, new ArrayList());
        }
        // sample pictures (upload ids 1, 2, ...) for the photos and thumbs of data.json
        for (Object color : (List) state.get("images")) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics g = image.getGraphics();
            g.setColor(new Color(Integer.parseInt((String) color, 16)));
            g.fillRect(0, 0, 64, 64);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            table("uploads").put(next(), map("type", "image/png", "bytes", png.toByteArray()));
        }
    }

    private String base() {
        return (String) state.get("base");
    }

    private int next() {
        return ++((int[]) state.get("seq"))[0];
    }

    private Map data(String name) {
        return (Map) state.get(name);
    }

    private Map table(String name) {
        return (Map) state.get(name);
    }

    private List<Map> list(String name) {
        return (List<Map>) state.get(name);
    }

    /** The record of a list whose field equals value, compared as text. */
    private Map find(String listName, String field, Object value) {
        for (Map m : list(listName)) {
            if (value != null && String.valueOf(m.get(field)).equals(String.valueOf(value))) {
                return m;
            }
        }
        return null;
    }

    private List select(String listName, Predicate<Map> keep, String... view) {
        List out = new ArrayList();
        for (Map m : list(listName)) {
            if (keep.test(m)) {
                out.add(pick(m, view));
            }
        }
        return out;
    }

    private static Map ok(Object body) {
        return env(200, "ok", body);
    }

    /** {code, msg, body}; no body key when there is none (the app takes a "body" key for success). */
    private static Map env(int code, String msg, Object body) {
        Map reply = map("code", code, "msg", msg);
        if (body != null) {
            reply.put("body", body);
        }
        return reply;
    }

    private static Map map(Object... keysAndValues) {
        Map m = new LinkedHashMap();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static Map pick(Map from, String... keys) {
        Map m = new LinkedHashMap();
        for (String key : keys) {
            m.put(key, from.get(key));
        }
        return m;
    }

    private static List page(List all, int start, int limit) {
        return all.subList(Math.min(Math.max(0, start), all.size()), Math.min(Math.max(0, start) + limit, all.size()));
    }

    private static String str(List a, int i) {
        return i < a.size() && a.get(i) != null ? String.valueOf(a.get(i)) : null;
    }

    private static double num(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
    }

    private static int compareVersions(String x, String y) {
        String[] a = x.split("\\."), b = y.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int d = Integer.parseInt(i < a.length ? a[i] : "0") - Integer.parseInt(i < b.length ? b[i] : "0");
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                s.append(String.format("%02x", b & 0xff));
            }
            return s.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
