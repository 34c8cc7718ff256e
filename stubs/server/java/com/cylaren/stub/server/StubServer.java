/*
 * Stand-in for the app's backend server, which cannot be had here. One port serves the old form
 * API (app/api/..., image/upload), the new JSON API (api/...), the behaviour log (behavior/...),
 * the homework service (fzx/<Retrofit method>) and file downloads (GET files/<name>), with state in
 * memory loaded from stubs/server/seed.json. Payment never succeeds by itself: a test calls
 * payOrder(orderId). Verify codes are sent nowhere: a test reads them with lastCode(phone).
 */
package com.cylaren.stub.server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    private static final long DAY = 86400000L, CODE_TTL = 300000L;
    private static final int TOKEN = -1;
    private static final Pattern PWD = Pattern.compile("(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{6,16}"),
            PHONE = Pattern.compile("1\\d{10}"), EMAIL = Pattern.compile("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final String seedPath;
    private final Map<String, Integer> tokens = new HashMap<>(), resetTokens = new HashMap<>(), fzxTokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>(), issued = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Set<String> failing = new HashSet<>();
    private HttpServer server;
    private JsonObject db;
    private int seq = 100000;
    private long started;

    /** code: old-host code, new-host errorCode or fzx code; TOKEN = token missing or lost. */
    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public StubServer() {
        this("stubs/server/seed.json");
    }

    public StubServer(String seedPath) {
        this.seedPath = seedPath;
    }

    public static void main(String[] args) throws IOException {
        StubServer s = new StubServer(args.length > 1 ? args[1] : "stubs/server/seed.json").start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("StubServer listening on " + s.baseUrl());
    }

    public StubServer start(int port) throws IOException {
        started = now();
        db = new JsonParser().parse(expand(readSeed())).getAsJsonObject();
        for (String k : new String[]{"carts", "study", "playLogs"})
            db.add(k, new JsonArray());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + getPort() + "/";
    }

    public void stop() {
        if (server != null)
            server.stop(0);
    }

    /** Test hook: marks an unpaid (INIT) order paid, as the payment notify would; false otherwise. */
    public synchronized boolean payOrder(String orderId) {
        JsonObject o = find("orders", "orderId", orderId);
        if (o == null || !"INIT".equals(s(o, "states")))
            return false;
        o.addProperty("states", "SUCCESS");
        o.addProperty("payTime", now());
        for (JsonElement c : o.getAsJsonArray("courseIds")) {
            grant(i(o, "userId"), find("courses", "courseId", c));
            for (JsonObject ci : all("carts", "userId", s(o, "userId"), "courseId", c))
                arr("carts").remove(ci);
        }
        return true;
    }

    /**
     * Test hook: the next request on this path (e.g. "app/api/user/queryMsgList" or
     * "files/f50003.pdf") answers HTTP 500.
     */
    public synchronized void failNext(String path) {
        failing.add(path);
    }

    /** Test hook: the last verify code issued for a phone number. */
    public synchronized String lastCode(String phoneOrEmail) {
        return issued.get(phoneOrEmail);
    }

    /** Test hook: the video play logs received so far (copies). */
    public synchronized JsonArray playLogs() {
        return arr("playLogs").deepCopy();
    }

    // ---- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", ""), host = ex.getRequestHeaders().getFirst("Host");
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("files/") && !failing.contains(path)) {
                byte[] data = file(path.substring(6));
                send(ex, data == null ? 404 : 200, data == null ? new byte[0] : data, "application/octet-stream");
                return;
            }
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")), text = new String(body, StandardCharsets.UTF_8);
            Map<String, String> p = new HashMap<>();
            Map<String, byte[]> parts = ct.startsWith("multipart/") ? multipart(body, ct) : new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            if (text.trim().startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : new JsonParser().parse(text).getAsJsonObject().entrySet())
                    p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            } else if (parts.isEmpty())
                form(text, p);
            List<String> toks = new ArrayList<>();
            for (String t : new String[]{p.get("access_token"), ex.getRequestHeaders().getFirst("token")})
                if (!empty(t))
                    toks.add(t.trim());
            JsonObject out;
            synchronized (this) {
                if (failing.remove(path)) {
                    send(ex, 500, new byte[0], "text/plain");
                    return;
                }
                out = dispatch(path, p, parts, toks).deepCopy();
            }
            absolutize(out, host != null ? "http://" + host + "/" : baseUrl());
            send(ex, 200, gson.toJson(out).getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private JsonObject dispatch(String path, Map<String, String> p, Map<String, byte[]> parts, List<String> toks) {
        int kind = path.startsWith("fzx/") ? 2 : path.startsWith("api/") ? 1 : 0;
        String tok = toks.isEmpty() ? null : toks.get(0);
        for (String t : toks)
            if (kind == 2 ? fzxTokens.containsKey(t) : tokens.containsKey(t) || resetTokens.containsKey(t))
                tok = t;
        try {
            JsonElement r = kind == 2 ? fzx(path.substring(4), p, tok) : kind == 1 ? newApi(path, p, tok) : oldApi(path, p, parts, tok);
            return kind == 2 ? obj("code", 0, "msg", "ok", "result", r) : obj("success", true, "code", 0, "errorCode", 0, "msg", "ok", "message", "ok", "result", r);
        } catch (Fail f) {
            String m = f.getMessage();
            if (kind == 2)
                return obj("code", f.code == TOKEN ? 401 : f.code, "msg", m, "result", null);
            if (kind == 1)
                return obj("success", false, "code", 1, "errorCode", f.code == TOKEN ? 4002 : f.code, "msg", m, "message", m, "result", null);
            return obj("success", false, "code", f.code == TOKEN ? 90001 : f.code, "errorCode", 0, "msg", m, "message", m, "result", null);
        }
    }

    // ---- old host: app/api/..., image/upload, behavior/... (form)

    private JsonElement oldApi(String path, Map<String, String> p, Map<String, byte[]> parts, String tok) {
        String ph = p.get("phoneNo");
        switch (path) {
            case "app/api/user/verifyCode":
                if (userBy("mobile", phone(ph)) == null)
                    throw fail(10003, "该手机号未注册");
                return sendCode(ph);
            case "app/api/user/confirmVerifyCode": {
                JsonObject u = userBy("mobile", ph);
                if (u == null)
                    throw fail(10003, "该手机号未注册");
                checkCode(ph, p.get("verifyCode"));
                String t = newToken();
                resetTokens.put(t, i(u, "userId"));
                return obj("token", t);
            }
            case "app/api/user/changePassword": {
                Integer rid = tok == null ? null : resetTokens.get(tok);
                JsonObject u = rid != null ? find("users", "userId", rid) : user(tok);
                if (rid == null && !s(u, "password").isEmpty())
                    throw fail(10006, "请通过原密码修改");
                setPassword(u, p.get("password"), p.get("confirmPassword"));
                resetTokens.remove(tok);
                return obj();
            }
            case "app/api/version/selectVersionInfo":
                return obj("versionInfo", db.get("version"));
            case "app/api/user/selectSchoolList":
                return obj("schoolList", db.get("schools"));
            case "app/api/qryTeachers":
                return obj("teacherInfo", paged(all("teachers", t -> s(t, "name").contains(str(p, "teacherName"))), p, "currPage", "pageSize", 20, "teacherList"));
            case "app/api/teacherCourses": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject c : all("courses", c -> c.getAsJsonArray("teacherIds").contains(new JsonPrimitive(num(p, "teacherId", 0))))) {
                    JsonArray ts = new JsonArray();
                    for (JsonElement t : c.getAsJsonArray("teacherIds"))
                        ts.add(copy(find("teachers", "id", t), "name"));
                    l.add(copy(c, "courseId# logo courseName currentPrice# sellType packageType#", "subjectNames", subjectName(c), "teacherList", ts,
                            "state", open(c) ? "报名中" : "报名截止", "liveBeginTime", ms(s(c, "liveBeginTime")), "liveEndTime", ms(s(c, "liveEndTime"))));
                }
                return paged(l, p, "currPage", "pageSize", 20, "courseList");
            }
            case "behavior/api/behaviorlog/addVideoPlayLog": {
                JsonObject log = num(p, "id", 0) == 0 ? null : find("playLogs", "id", p.get("id")), ck[] = kpoint(num(p, "kpointId", 0));
                if (log == null && num(p, "id", 0) != 0)
                    throw fail(10023, "播放记录不存在");
                if (log == null)
                    arr("playLogs").add(log = obj("id", ++seq));
                for (String k : p.keySet())
                    if (!k.equals("id"))
                        log.addProperty(k, p.get(k));
                if (ck != null && find("users", "userId", str(p, "userId")) != null)
                    study(num(p, "userId", 0), ck);
                return log.get("id");
            }
            default:
        }
        JsonObject u = user(tok);
        int uid = i(u, "userId");
        switch (path) {
            case "app/api/user/sendBundlingVerifyCode": {
                JsonObject o = userBy("mobile", phone(ph));
                if (o != null && o != u)
                    throw fail(10004, "该手机号已被其他账号绑定");
                return sendCode(ph);
            }
            case "app/api/user/bundlingPhone":
                checkCode(ph, p.get("verifyCode"));
                u.addProperty("mobile", ph);
                return userOut(u, tok);
            case "app/api/user/changeEmail":
                email(u, p.get("email"));
                return userOut(u, tok);
            case "app/api/user/changePasswordByOld":
                if (!s(u, "password").equals(p.get("oldPwd")))
                    throw fail(10006, "原密码错误");
                setPassword(u, p.get("newPwd"), p.get("newPwdConfirm"));
                return obj();
            case "image/upload": {
                byte[] data = parts.containsKey("uploadfile") ? parts.get("uploadfile") : parts.get("description");
                if (data == null || data.length == 0)
                    throw fail(10007, "上传文件为空");
                String name = "avatar_" + uid + "_" + (++seq) + ".jpg";
                uploads.put(name, data);
                u.addProperty("picImg", "files/" + name);
                return obj("picImg", "files/" + name);
            }
            case "app/api/user/myFavorites": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject f : sorted(all("favorites", "userId", uid), "time")) {
                    JsonObject c = course(i(f, "courseId"));
                    l.add(copy(c, "courseId# courseName logo currentPrice# sellType packageType#", "subjectName", subjectName(c),
                            "liveBeginTime", ms(s(c, "liveBeginTime")), "isavaliable", open(c) ? 1 : 0));
                }
                return paged(l, p, "currentPage", "pageSize", 10, "favoriteList");
            }
            case "app/api/user/addFavorite": {
                int cid = i(course(num(p, "courseId", 0)), "courseId");
                if (find("favorites", "userId", uid, "courseId", cid) == null)
                    arr("favorites").add(obj("userId", uid, "courseId", cid, "time", now()));
                return obj("collection", true);
            }
            case "app/api/user/deleteFavorite":
                if (!arr("favorites").remove(find("favorites", "userId", uid, "courseId", num(p, "courseId", 0))))
                    throw fail(10008, "未收藏该课程");
                return obj("collection", false);
            case "app/api/order/myOrderList": {
                List<String> st = split(str(p, "states").replace("ALL", ""));
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject o : sorted(all("orders", "userId", uid), "createTime"))
                    if (st.isEmpty() || st.contains(s(o, "states")))
                        l.add(orderOut(o));
                return paged(l, p, "currentPage", "pageSize", 10, "orderList");
            }
            case "app/api/order/cancelOrder": {
                JsonObject o = order(uid, p.get("orderId")), cp = find("coupons", "couponCode", s(o, "couponCode"));
                if (!"INIT".equals(s(o, "states")))
                    throw fail(10009, "只有待支付的订单可以取消");
                o.addProperty("states", "CANCEL");
                if (cp != null)
                    cp.addProperty("status", 1);
                return obj();
            }
            case "app/api/order/submitRefund": {
                JsonObject o = order(uid, p.get("orderId"));
                if (str(p, "reason").trim().isEmpty())
                    throw fail(10010, "请填写退款原因");
                if (!"SUCCESS".equals(s(o, "states")))
                    return obj("canRefund", "false", "msg", "该订单当前状态不能退款");
                o.addProperty("states", "CHECKING");
                o.addProperty("reason", p.get("reason").trim());
                return obj("canRefund", "true", "msg", "退款申请已提交，等待审核");
            }
            case "app/api/course/myCouPon": {
                JsonArray a = new JsonArray();
                for (JsonObject c : all("coupons", "userId", uid))
                    a.add(couponOut(c));
                return a;
            }
            case "app/api/user/queryMsgList": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject m : sorted(all("messages", "userId", uid), "addTime"))
                    l.add(copy(m, "id# type# status# title content addTime#", "updateTime", l(m, "addTime")));
                return paged(l, p, "currentPage", "pageSize", 20, "letterList");
            }
            case "app/api/user/deleteMsgByIds":
                for (String id : split(p.get("ids")))
                    arr("messages").remove(find("messages", "id", id, "userId", uid));
                return obj();
            case "app/api/user/queryMsgDetail": {
                JsonObject m = find("messages", "id", p.get("id"), "userId", uid);
                if (m == null)
                    throw fail(10011, "消息不存在");
                m.addProperty("status", 1);
                return copy(m, "id# type# status# title content addTime#", "updateTime", l(m, "addTime"));
            }
            case "app/api/user/getUnreadMsgCount":
                return obj("unreadMsgCount", all("messages", m -> i(m, "userId") == uid && i(m, "status") != 1).size());
            case "app/api/course/courseNoteAll": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject n : sorted(all("notes", "userId", uid), "updateTime")) {
                    JsonObject[] ck = kpoint(i(n, "kpointId"));
                    l.add(copy(n, "id# courseId# kpointId# content updateTime#", "courseName", ck == null ? "" : s(ck[0], "courseName"), "kpointName", ck == null ? "" : s(ck[1], "name")));
                }
                JsonObject r = paged(l, p, "currentPage", "pageSize", 15, "courseNoteAllList");
                if (r.getAsJsonArray("courseNoteAllList").size() == 0)
                    r.add("courseNoteAllList", JsonNull.INSTANCE);
                return r;
            }
            case "app/api/course/delNote":
                for (String id : split(p.get("courseNoteIds")))
                    arr("notes").remove(find("notes", "id", id, "userId", uid));
                return obj();
            case "app/api/shopcart/add": {
                JsonObject c = course(num(p, "courseId", 0)), item = find("carts", "userId", uid, "courseId", s(c, "courseId"));
                if (d(c, "currentPrice") <= 0)
                    throw fail(10012, "免费课程无需购买，请直接报名");
                if (until(uid, i(c, "courseId")) >= 0)
                    throw fail(10013, "您已购买该课程");
                if (item == null)
                    arr("carts").add(obj("id", ++seq, "userId", uid, "courseId", i(c, "courseId"), "time", now()));
                return obj("isexsits", item != null, "id", item != null ? s(item, "id") : "" + seq, "shopcartList", cart(uid, null).get("shopCartList"));
            }
            case "app/api/shopcart/query": {
                String ids = p.get("ids");
                return cart(uid, ids == null ? null : split(ids));
            }
            case "app/api/shopcart/delete": {
                List<String> ids = split(p.get("ids"));
                if (ids.isEmpty())
                    throw fail(10014, "请选择要删除的课程");
                for (String id : ids)
                    arr("carts").remove(find("carts", "id", id, "userId", uid));
                return obj();
            }
            case "app/api/order/submit":
                return submitOrder(uid, p);
            case "app/api/order/pay": {
                JsonObject o = order(uid, p.get("orderId"));
                if (!"INIT".equals(s(o, "states")))
                    throw fail(10015, "订单不是待支付状态");
                String pt = payType(str(p, "payType").isEmpty() ? s(o, "payType") : p.get("payType")), n = newToken();
                o.addProperty("payType", pt);
                return obj("payType", pt, "orderId", i(o, "orderId"), "alipayOrderStr", "out_trade_no=" + s(o, "orderNo") + "&total_amount=" + s(o, "sumMoney") + "&sign=" + n,
                        "wxpayParams", obj("appid", "wxstub", "partnerid", "1900000000", "prepayid", "wx" + s(o, "orderNo"), "noncestr", n,
                                "timestamp", String.valueOf(now() / 1000), "package", "Sign=WXPay", "sign", n.toUpperCase()));
            }
            case "app/api/user/studyHistory/playertimes": {
                JsonObject[] ck = kpoint(num(p, "kpointId", 0));
                if (ck == null)
                    throw fail(10017, "课时不存在");
                study(uid, ck).addProperty("progress", Math.max(0, Math.min(100, num(p, "progress", 0))));
                return obj();
            }
            case "app/api/course/getKpointVideoPlayLogInfo": {
                JsonObject[] ck = kpoint(num(p, "kpointId", 0));
                if (ck == null)
                    throw fail(10017, "课时不存在");
                JsonObject c = ck[0], t = find("teachers", "id", c.getAsJsonArray("teacherIds").get(0));
                return copy(c, "courseId# courseName subjectId#", "kpointId", i(ck[1], "kpointId"), "kpointName", s(ck[1], "name"), "teacherId", i(t, "id"),
                        "teacherName", s(t, "name"), "subjectName", subjectName(c), "gradeId", i(c, "grade"), "levelId", i(c, "classId"),
                        "levelName", s(find("sections", "sectionId", s(c, "classId")), "sectionName"));
            }
            default:
                throw fail(404, "接口不存在: " + path);
        }
    }

    // ---- new host: api/... (JSON, all values strings)

    private JsonElement newApi(String path, Map<String, String> p, String tok) {
        switch (path) {
            case "api/userLogin": {
                String name = str(p, "userName");
                List<JsonObject> l = all("users", o -> !name.isEmpty() && (name.equals(s(o, "account")) || name.equals(s(o, "userName")) || name.equals(s(o, "mobile"))));
                if (l.isEmpty())
                    throw fail(4003, "账号不存在");
                if (s(l.get(0), "password").isEmpty())
                    throw fail(4004, "该账号未设置密码，请使用验证码登录");
                if (!s(l.get(0), "password").equals(p.get("password")))
                    throw fail(4004, "账号或密码错误");
                return userOut(l.get(0), issue(l.get(0)));
            }
            case "api/sendVerifyCode":
                return sendCode(phone(p.get("phone")));
            case "api/userCodeLogin": {
                JsonObject u = userBy("mobile", p.get("phone"));
                if (u == null)
                    throw fail(4005, "该手机号未注册");
                checkCode(p.get("phone"), p.get("code"));
                return userOut(u, issue(u));
            }
            case "api/retrievePassword": {
                String acc = str(p, "account"), ph = phone(p.get("phone"));
                if (acc.isEmpty())
                    throw fail(4006, "请输入账号");
                checkCode(ph, p.get("code"));
                JsonObject a = userBy("account", acc), b = userBy("mobile", ph);
                if (a != null && !ph.equals(s(a, "mobile")))
                    throw fail(4007, "该账号已被注册");
                if (b != null && a != b)
                    throw fail(4008, "该手机号已注册");
                if (a == null)
                    arr("users").add(obj("userId", ++seq, "account", acc, "mobile", ph, "password", str(p, "password")));
                return obj("account", acc);
            }
            case "api/course/selectSubjectList": {
                JsonArray a = new JsonArray();
                for (JsonObject sb : all("subjects", sb -> sb.getAsJsonArray("classIds").contains(new JsonPrimitive(num(p, "classId", 0)))))
                    a.add(copy(sb, "subjectId# subjectName"));
                return a;
            }
            case "api/queryBannerList": {
                List<JsonObject> l = all("banners", b -> !p.containsKey("typeId") || s(b, "typeId").equals(p.get("typeId")));
                l.sort((a, b) -> i(a, "sort") - i(b, "sort"));
                return gson.toJsonTree(l);
            }
            case "api/queryAPPRecommendedCourses":
                return courseRows(p, c -> c.get("recommend").getAsBoolean());
            case "api/course/courseSelectionCenter": {
                String kw = str(p, "courseName");
                return courseRows(p, c -> s(c, "courseName").contains(kw) || teachers(c).contains(kw));
            }
            case "api/course/queryCoursePackageDetailsByCourseId":
            case "api/course/queryCourseDetailsByCourseId": {
                JsonObject c = course(num(p, "courseId", 0)), det = detail(c, tok == null ? 0 : i(user(tok), "userId"));
                JsonArray ts = new JsonArray();
                for (JsonElement t : c.getAsJsonArray("teacherIds"))
                    ts.add(find("teachers", "id", t));
                return path.contains("Package") ? det : obj("eduCourse", det, "eduTeacherList", ts);
            }
            default:
        }
        JsonObject u = user(tok);
        int uid = i(u, "userId");
        switch (path) {
            case "api/changeUserInfo":
                return changeInfo(u, p, tok);
            case "api/course/courseSchoolCenter": {
                if (s(u, "userName").isEmpty() || i(u, "schoolId") == 0)
                    throw fail(40002, "请使用学校账号登录");
                boolean own = !"10002".equals(p.get("schoolType"));
                return courseRows(p, c -> (i(c, "schoolId") == i(u, "schoolId")) == own);
            }
            case "api/course/myTodayCourse":
            case "api/course/myRecentlyCourse":
            case "api/course/myAllCourse":
                return mine(uid, path.substring(path.lastIndexOf('/') + 3), p);
            case "api/live/enterLiveRoom": {
                JsonObject k = playable(uid, num(p, "kpointId", 0), "4")[1];
                if (!"4".equals(s(k, "liveStates")))
                    throw fail(4010, "直播未开始或已结束");
                return obj("room_id", s(k, "roomId"), "sign", newToken(), "user_info",
                        obj("userName", s(u, "name").isEmpty() ? s(u, "account") : s(u, "name"), "userAvatar", s(u, "picImg"), "userNumber", uid));
            }
            case "api/live/viewPlayBack":
            case "api/live/viewOnDemand": {
                boolean back = path.endsWith("PlayBack");
                JsonObject[] ck = playable(uid, num(p, "kpointId", 0), back ? "6" : null);
                JsonObject k = ck[1];
                if (back && (!"6".equals(s(k, "liveStates")) || s(k, "roomId").isEmpty()))
                    return JsonNull.INSTANCE;
                if (s(k, "videoId").isEmpty())
                    throw fail(4011, "该课时没有点播视频");
                study(uid, ck);
                return obj("roomId", back ? s(k, "roomId") : "", "token", newToken(), "videoId", s(k, "videoId"));
            }
            case "api/course/courseApply": {
                JsonObject c = course(num(p, "courseId", 0));
                if (d(c, "currentPrice") > 0)
                    throw fail(4012, "该课程需购买后学习");
                if (!open(c))
                    throw fail(4013, "报名已截止");
                if (until(uid, i(c, "courseId")) < 0)
                    grant(uid, c);
                return obj("courseId", i(c, "courseId"), "purchase", true);
            }
            case "api/AppStudentResourceList": {
                JsonObject c = course(num(p, "courseId", 0));
                if (d(c, "currentPrice") > 0 && until(uid, i(c, "courseId")) < 0)
                    throw fail(4014, "购买课程后可查看资料");
                return files(c);
            }
            case "api/getPassword":
                if (s(u, "userName").isEmpty())
                    throw fail(4015, "当前账号未绑定学校账号");
                return obj("userName", s(u, "userName"), "password", s(u, "fzxPassword"));
            default:
                throw fail(404, "接口不存在: " + path);
        }
    }

    // ---- homework service: fzx/<method> (form)

    private JsonElement fzx(String m, Map<String, String> p, String tok) {
        if (m.equals("login")) {
            JsonObject u = userBy("userName", p.get("account"));
            String pw = "";
            try {
                pw = new String(Base64.getDecoder().decode(str(p, "password")), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException ignored) {
                // not Base64: wrong password
            }
            if (u == null)
                throw fail(1, "账号不存在");
            if (!pw.equals(s(u, "fzxPassword")))
                throw fail(2, "密码错误");
            String t = newToken();
            fzxTokens.put(t, i(u, "userId"));
            return copy(u, "userName name", "userId", s(u, "userId"), "id", s(u, "userId"), "accessToken", t, "access_token", t);
        }
        Integer uid = tok == null ? null : fzxTokens.get(tok);
        if (uid == null)
            throw fail(TOKEN, "登录已过期，请重新登录");
        if (m.equals("getServerTime2"))
            return obj("data", now());
        if (m.equals("getTasks")) {
            if (p.containsKey("userStudentId") && !String.valueOf(uid).equals(p.get("userStudentId")))
                throw fail(3, "无权查看");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject ts : all("taskStudents", "userId", uid)) {
                JsonObject t = find("tasks", "id", s(ts, "lessonTaskId"));
                if (!"2".equals(p.get("status")) || done(ts))
                    l.add(copy(t, "id# name chapterNodeNamePath startTime# endTime# baseSubjectId#", "lessonTaskStudentId",
                            i(ts, "lessonTaskStudentId"), "status", i(ts, "status"), "isRead", i(ts, "isRead"), "overtime", done(ts) ? 0 : l(t, "endTime") - now()));
            }
            return paged(sorted(l, "startTime"), p, "page", "rows", 10, "data");
        }
        JsonObject ts = m.equals("getStatisticScore") ? find("taskStudents", "lessonTaskId", p.get("taskId"), "userId", uid)
                : find("taskStudents", "lessonTaskStudentId", p.get("lessonTaskStudentId"), "userId", uid);
        if (ts == null)
            throw fail(5, "作业不存在");
        JsonObject t = find("tasks", "id", s(ts, "lessonTaskId"));
        List<JsonObject> cm = all("taskStudents", o -> i(o, "lessonTaskId") == i(ts, "lessonTaskId") && done(o));
        double full = 0, sum = 0, mine = score(t, ts);
        int rank = 1;
        for (JsonObject it : all2(t.getAsJsonArray("items"), it -> i(it, "type") == 1))
            full += d(it, "score");
        for (JsonObject o : cm) {
            sum += score(t, o);
            if (score(t, o) > mine)
                rank++;
        }
        double avg = cm.isEmpty() ? -1 : Math.round(sum * 10 / cm.size()) / 10.0;
        switch (m) {
            case "updateStatus":
                ts.addProperty("isRead", 1);
                if (i(ts, "status") == 0)
                    ts.addProperty("status", 1);
                return obj();
            case "getAnswers":
                return obj("data", items(t, ts, false, false));
            case "saveExam":
            case "submitAnswer": {
                if (done(ts))
                    throw fail(4, "作业已提交");
                JsonObject ans = new JsonObject();
                for (JsonElement e : new JsonParser().parse(str(p, "replyExamJSON").isEmpty() ? "[]" : p.get("replyExamJSON")).getAsJsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    Set<String> letters = new TreeSet<>();
                    if (o.has("answerList") && o.get("answerList").isJsonArray())
                        for (JsonElement a : o.getAsJsonArray("answerList"))
                            for (char ch : s(a.getAsJsonObject(), "myAnswer").toUpperCase().toCharArray())
                                if (ch >= 'A' && ch <= 'Z')
                                    letters.add("" + ch);
                    if (!letters.isEmpty())
                        ans.addProperty(s(o, "id"), String.join("", letters));
                }
                ts.add("answers", ans);
                if (m.equals("submitAnswer"))
                    ts.addProperty("status", now() > l(t, "endTime") ? 3 : 2);
                return copy(ts, "lessonTaskStudentId# status#");
            }
            case "loadExamInfo": {
                boolean show = i(t, "answerViewOpen") == 1 && done(ts);
                return obj("data", obj("answerViewOpen", show ? 1 : 0, "studentTaskVo", obj("scoreTotal", done(ts) ? mine : -1, "score", full,
                        "scoreAvg", avg, "isCorrect", done(ts) ? 1 : 0), "examAnswerList", items(t, ts, show, "2".equals(p.get("isRight")))));
            }
            case "getStatisticScore": {
                if (!done(ts))
                    throw fail(6, "作业尚未提交");
                int[] bands = new int[4];
                for (JsonObject o : cm) {
                    double r = full == 0 ? 0 : score(t, o) / full;
                    bands[r >= 0.9 ? 0 : r >= 0.75 ? 1 : r >= 0.6 ? 2 : 3]++;
                }
                return obj("score", mine, "totalScore", full, "avgScore", avg, "rank", rank, "classCount", cm.size(), "studentCount",
                        all("taskStudents", "lessonTaskId", s(t, "id")).size(), "excellent", bands[0], "good", bands[1], "pass", bands[2], "fail", bands[3]);
            }
            case "getStatisticList": {
                JsonArray a = new JsonArray();
                for (JsonObject it : all2(t.getAsJsonArray("items"), it -> i(it, "type") == 1)) {
                    String right = s(it, "right");
                    long ok = cm.stream().filter(o -> right.equals(answer(o, it))).count();
                    a.add(copy(it, "examSeq#", "examId", i(it, "id"), "correctRate", cm.isEmpty() ? 0 : Math.round(ok * 100.0 / cm.size()),
                            "myAnswer", answer(ts, it), "rightAnswer", done(ts) ? right : "", "isRight", right.equals(answer(ts, it)) ? 1 : 0));
                }
                return obj("data", a);
            }
            default:
                throw fail(404, "接口不存在: " + m);
        }
    }

    /** Task items as AnswerDataBean (a group's examList as such items, or as the seed's null); right answers and analysis only when reveal. */
    private JsonArray items(JsonObject t, JsonObject ts, boolean reveal, boolean wrongOnly) {
        JsonArray a = new JsonArray();
        for (JsonElement e : t.getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject();
            JsonElement list = it.has("examList") ? it.get("examList") : new JsonArray();
            String mine = answer(ts, it), right = s(it, "right");
            int type = i(it, "type"), tpl = i(it, "examTemplateId"), n = 0;
            if (wrongOnly && (type != 1 || right.equals(mine)))
                continue;
            JsonArray opts = new JsonArray(), my = new JsonArray();
            if (it.has("options"))
                for (JsonElement o : it.getAsJsonArray("options")) {
                    boolean ok = reveal && right.indexOf('A' + n) >= 0;
                    opts.add(obj("seq", ++n, "content", o.getAsString(), "isRight", ok, "right", ok));
                }
            for (char ch : mine.toCharArray())
                my.add(obj("myAnswer", "" + ch, "seq", ch - 'A' + 1, "myAnswerHtml", "", "answerType", 0));
            String text = gson.toJson(obj("examStem", type == 1 ? s(it, "stem") : s(it, "resourceText"), "examOptions", opts, "examTypeId", tpl == 2 || tpl == 3 ? tpl : 1,
                    "examAnswer", reveal ? right : "", "examAnalysis", reveal ? s(it, "analysis") : ""));
            a.add(copy(it, "id# parentId# type# examSeq# examTemplateId# examTemplateStyleName score# resourceText", "examText", text,
                    "examList", list.isJsonArray() ? items(obj("items", list), ts, reveal, false) : list,
                    "examOptionList", my, "isAnswer", mine.isEmpty() ? 0 : 1, "lessonAnswerExamId", i(it, "id"), "lessonAnswerExamParentId", 0,
                    "examEmptyCount", 0, "isRead", i(ts, "isRead"), "useTime", 0));
        }
        return a;
    }

    private static String answer(JsonObject ts, JsonObject item) {
        return ts.has("answers") ? s(ts.getAsJsonObject("answers"), s(item, "id")) : "";
    }

    /** Choice items whose chosen letters equal the seed's right letters score in full. */
    private static double score(JsonObject t, JsonObject ts) {
        double sc = 0;
        for (JsonObject it : all2(t.getAsJsonArray("items"), it -> i(it, "type") == 1 && s(it, "right").equals(answer(ts, it))))
            sc += d(it, "score");
        return sc;
    }

    private static boolean done(JsonObject ts) {
        return i(ts, "status") == 2 || i(ts, "status") == 3;
    }

    // ---- accounts

    private void setPassword(JsonObject u, String pwd, String confirm) {
        if (empty(pwd) || !pwd.equals(confirm))
            throw fail(10018, "两次输入的密码不一致");
        if (!PWD.matcher(pwd).matches())
            throw fail(10019, "密码需为6-16位数字和字母组合");
        u.addProperty("password", pwd);
    }

    /** Any subset of name, classes, sex, bindAccount, email, schoolName, schoolId, subjectId (stage) + grade. */
    private JsonObject changeInfo(JsonObject u, Map<String, String> p, String tok) {
        int n = 0;
        for (String k : new String[]{"name", "classes", "sex", "bindAccount"}) {
            if (!p.containsKey(k))
                continue;
            u.addProperty(k, p.get(k).trim());
            n++;
        }
        if (p.containsKey("email")) {
            email(u, p.get("email"));
            n++;
        }
        if (p.containsKey("schoolName")) {
            // a school typed by a personal user: kept as text, not one of the listed schools
            if (empty(p.get("schoolName")))
                throw fail(4021, "学校不能为空");
            u.addProperty("schoolName", p.get("schoolName").trim());
            u.addProperty("schoolId", 0);
            n++;
        }
        if (p.containsKey("schoolId")) {
            if (find("schools", "schoolId", p.get("schoolId")) == null)
                throw fail(4021, "学校不存在");
            u.addProperty("schoolId", num(p, "schoolId", 0));
            n++;
        }
        if (p.containsKey("subjectId") || p.containsKey("grade")) {
            int sec = p.containsKey("subjectId") ? num(p, "subjectId", 0) : i(u, "subjectId"), gr = p.containsKey("grade") ? num(p, "grade", 0) : i(u, "grade");
            if (gradeName(sec, gr).isEmpty())
                throw fail(4022, "学段与年级不匹配");
            u.addProperty("subjectId", sec);
            u.addProperty("grade", gr);
            n++;
        }
        if (n == 0)
            throw fail(4024, "没有要修改的信息");
        return userOut(u, tok);
    }

    private void email(JsonObject u, String email) {
        if (empty(email) || !EMAIL.matcher(email).matches())
            throw fail(10020, "邮箱格式不正确");
        u.addProperty("email", email);
    }

    /** UserBean; password is only masked ("" = none set), subjectId is the school stage. */
    private JsonObject userOut(JsonObject u, String tok) {
        int sec = i(u, "subjectId"), gr = i(u, "grade");
        return copy(u, "userId# userName account name mobile email sex schoolId# customerId# subjectId# grade# classes bindAccount picImg",
                "password", s(u, "password").isEmpty() ? "" : "******", "bundlingState", !s(u, "mobile").isEmpty(), "token", tok == null ? "" : tok,
                "schoolName", i(u, "schoolId") == 0 ? s(u, "schoolName") : s(find("schools", "schoolId", s(u, "schoolId")), "schoolName"), "subjectName", s(find("sections", "sectionId", sec), "sectionName"),
                "gradeName", gradeName(sec, gr));
    }

    private String gradeName(int sec, int gr) {
        JsonObject s = find("sections", "sectionId", sec);
        return s == null ? "" : s(all2(s.getAsJsonArray("childList"), g -> i(g, "gradeId") == gr).stream().findFirst().orElse(null), "gradeName");
    }

    private String issue(JsonObject u) {
        String t = newToken();
        tokens.put(t, i(u, "userId"));
        return t;
    }

    private JsonObject user(String tok) {
        Integer id = tok == null ? null : tokens.get(tok);
        if (id == null)
            throw fail(TOKEN, "登录已失效，请重新登录");
        return find("users", "userId", id);
    }

    private JsonObject userBy(String key, String v) {
        return empty(v) ? null : find("users", key, v);
    }

    private JsonObject sendCode(String key) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(key, code + ":" + now());
        issued.put(key, code);
        return obj("expire", CODE_TTL / 1000);
    }

    /** A code is good once, for CODE_TTL. */
    private void checkCode(String key, String code) {
        String[] c = key == null || !codes.containsKey(key) ? new String[]{"", "0"} : codes.get(key).split(":");
        if (!c[0].equals(code) || now() - Long.parseLong(c[1]) > CODE_TTL)
            throw fail(10001, "验证码错误或已过期");
        codes.remove(key);
    }

    private static String phone(String ph) {
        if (empty(ph) || !PHONE.matcher(ph).matches())
            throw fail(10022, "手机号格式不正确");
        return ph;
    }

    // ---- courses

    /** Course list filtered by f and by classId / grade / subjectId when present (-1 = all). */
    private JsonObject courseRows(Map<String, String> p, Predicate<JsonObject> f) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : all("courses", f)) {
            if (!(has(p, "classId") && !s(c, "classId").equals(p.get("classId")) || has(p, "grade") && !s(c, "grade").equals(p.get("grade"))
                    || has(p, "subjectId") && !s(c, "subjectId").equals(p.get("subjectId")) && i(c, "subjectId") != 0))
                l.add(row(c));
        }
        return paged(l, p, "index", "size", 12, "rows");
    }

    private JsonObject row(JsonObject c) {
        return copy(c, "courseId# courseName logo currentPrice# sourcePrice# sellType packageType# liveBeginTime liveEndTime signEndTime", "teacherName", teachers(c),
                "subjectName", subjectName(c), "lessionNum", all2(c.getAsJsonArray("kpoints"), k -> i(k, "kpointType") == 1).size());
    }

    /** CourseDetailBean; purchase and collection are for the caller (uid 0 = anonymous). */
    private JsonObject detail(JsonObject c, int uid) {
        int cid = i(c, "courseId");
        boolean bought = uid != 0 && until(uid, cid) >= 0, fav = find("favorites", "userId", uid, "courseId", cid) != null;
        JsonObject r = row(c);
        JsonArray subs = new JsonArray();
        if (c.has("childIds"))
            for (JsonElement e : c.getAsJsonArray("childIds")) {
                JsonObject ch = course(e.getAsInt());
                subs.add(copy(ch, "courseId# courseName", "subjectName", subjectName(ch), "courseKpointList", kpoints(ch)));
            }
        JsonObject more = obj("isavaliable", bought && until(uid, cid) > now() ? 1 : 0, "context", s(c, "context"), "purchase", bought, "isPurchase", bought,
                "collection", fav, "isCollection", fav, "relationLiveCourse", false, "courseKpointList", kpoints(c), "courseList", subs);
        for (Map.Entry<String, JsonElement> e : more.entrySet())
            r.add(e.getKey(), e.getValue());
        return r;
    }

    private JsonArray kpoints(JsonObject c) {
        JsonArray a = new JsonArray();
        for (JsonObject k : all2(c.getAsJsonArray("kpoints"), k -> true)) {
            JsonArray files = new JsonArray();
            for (JsonObject f : all2(k.has("files") ? k.getAsJsonArray("files") : new JsonArray(), f -> true)) {
                String nm = s(f, "name");
                files.add(copy(f, "id# fileType# fileTypeName", "srcFileName", nm, "courseId", i(c, "courseId"), "kpointId", i(k, "kpointId"), "createTime", fmt(started - DAY),
                        "downloadCount", 0, "filePath", "files/f" + s(f, "id") + nm.substring(Math.max(0, nm.lastIndexOf('.'))), "updater", teachers(c)));
            }
            a.add(copy(k, "kpointId# parentId# kpointType# name free# liveStates liveBeginTime liveEndTime fileType", "courseId", i(c, "courseId"),
                    "teacherName", teachers(c), "kpointStatus", s(k, "liveStates"), "kpointFileList", files));
        }
        return a;
    }

    private JsonArray files(JsonObject c) {
        JsonArray a = new JsonArray();
        for (JsonElement k : kpoints(c))
            a.addAll(k.getAsJsonObject().getAsJsonArray("kpointFileList"));
        return a;
    }

    /** [course, lesson] by kpoint id, or by course id (its lesson with the wanted liveStates) as MineCoursePresenter sends; must be free or owned. */
    private JsonObject[] playable(int uid, int id, String states) {
        JsonObject[] ck = kpoint(id);
        JsonObject c = find("courses", "courseId", id);
        if (ck == null && c != null)
            for (JsonObject k : all2(c.getAsJsonArray("kpoints"), k -> i(k, "kpointType") == 1))
                if (ck == null || s(k, "liveStates").equals(states))
                    ck = new JsonObject[]{c, k};
        if (ck == null)
            throw fail(4009, "课时不存在");
        if (i(ck[1], "free") != 1 && until(uid, i(ck[0], "courseId")) <= now())
            throw fail(4017, "请先报名或购买该课程");
        return ck;
    }

    private JsonObject[] kpoint(int id) {
        for (JsonObject c : all("courses"))
            for (JsonObject k : all2(c.getAsJsonArray("kpoints"), k -> i(k, "kpointId") == id))
                return new JsonObject[]{c, k};
        return null;
    }

    private JsonObject course(int id) {
        JsonObject c = find("courses", "courseId", id);
        if (c == null)
            throw fail(4001, "课程不存在");
        return c;
    }

    private String teachers(JsonObject c) {
        List<String> l = new ArrayList<>();
        for (JsonElement e : c.getAsJsonArray("teacherIds"))
            l.add(s(find("teachers", "id", e), "name"));
        return String.join("、", l);
    }

    private String subjectName(JsonObject c) {
        JsonObject s = find("subjects", "subjectId", s(c, "subjectId"));
        return s == null ? "全科" : s(s, "subjectName");
    }

    /** Sign-up still open. */
    private static boolean open(JsonObject c) {
        return s(c, "signEndTime").isEmpty() || ms(s(c, "signEndTime")) > now();
    }

    /** kind "TodayCourse" (a lesson today), "RecentlyCourse" (studied, newest first), "AllCourse" (type 2 = valid, 1 = expired). */
    private JsonObject mine(int uid, String kind, Map<String, String> p) {
        String today = fmt(now()).substring(0, 10);
        Set<Integer> ids = new LinkedHashSet<>();
        for (JsonObject o : sorted(all(kind.startsWith("Recently") ? "study" : "purchases", "userId", uid), "time"))
            ids.add(i(o, "courseId"));
        List<JsonObject> l = new ArrayList<>();
        for (int cid : ids) {
            boolean valid = until(uid, cid) > now();
            JsonObject c = course(cid), kToday = null, kLast = null;
            if ((kind.startsWith("All") ? "1".equals(p.get("type")) == valid : !valid)
                    || has(p, "sellType") && !"ALL".equals(p.get("sellType")) && !s(c, "sellType").equals(p.get("sellType"))) continue;
            int sum = 0, n = 0;
            long last = 0;
            for (JsonObject k : all2(c.getAsJsonArray("kpoints"), k -> i(k, "kpointType") == 1)) {
                JsonObject st = find("study", "userId", uid, "kpointId", s(k, "kpointId"));
                n++;
                if (s(k, "liveBeginTime").startsWith(today))
                    kToday = k;
                if (st == null)
                    continue;
                sum += i(st, "progress");
                if (l(st, "time") > last)
                    kLast = k;
                last = Math.max(last, l(st, "time"));
            }
            if (kind.startsWith("Today") && kToday == null)
                continue;
            JsonObject k = kToday != null ? kToday : kLast;
            JsonArray fs = files(c);
            l.add(copy(c, "courseId# courseName logo", "courseType", s(c, "sellType"), "progress", n == 0 ? 0 : sum / n, "recentCourseName", s(kLast, "name"),
                    "time", fmt(until(uid, cid)), "liveStates", s(k, "liveStates"), "kpointId", i(k, "kpointId"),
                    "materialId", fs.size() == 0 ? 0 : l(fs.get(0).getAsJsonObject(), "id")));
        }
        return paged(l, p, "index", "size", 10, "rows");
    }

    private JsonObject study(int uid, JsonObject[] ck) {
        JsonObject st = find("study", "userId", uid, "kpointId", s(ck[1], "kpointId"));
        if (st == null)
            arr("study").add(st = obj("userId", uid, "courseId", i(ck[0], "courseId"), "kpointId", i(ck[1], "kpointId"), "progress", 0));
        st.addProperty("time", now());
        return st;
    }

    private void grant(int uid, JsonObject c) {
        arr("purchases").add(obj("userId", uid, "courseId", i(c, "courseId"), "time", now(), "expire", now() + Math.max(1, i(c, "validDays")) * DAY));
    }

    /** Latest expiry of the user's purchase of the course or of a package holding it; -1 when never bought. */
    private long until(int uid, int cid) {
        long best = -1;
        for (JsonObject pu : all("purchases", "userId", uid)) {
            JsonObject c = find("courses", "courseId", s(pu, "courseId"));
            if (i(pu, "courseId") == cid || c.has("childIds") && c.getAsJsonArray("childIds").contains(new JsonPrimitive(cid)))
                best = Math.max(best, l(pu, "expire"));
        }
        return best;
    }

    // ---- cart, orders, coupons

    /** ShoppingCartBean for the user's cart (or the given cart-item ids), with the coupons usable on its total. */
    private JsonObject cart(int uid, List<String> ids) {
        JsonArray a = new JsonArray(), cps = new JsonArray();
        double total = 0;
        for (JsonObject ci : all("carts", "userId", uid)) {
            if (ids != null && !ids.contains(s(ci, "id")))
                continue;
            JsonObject c = course(i(ci, "courseId"));
            total += d(c, "currentPrice");
            a.add(obj("id", i(ci, "id"), "goodsId", i(c, "courseId"), "course", row(c)));
        }
        double t = Math.round(total * 100) / 100.0;
        for (JsonObject cp : all("coupons", cp -> usable(cp, uid, t)))
            cps.add(couponOut(cp));
        return obj("shopCartList", a, "totalPrice", t, "couponCodeList", cps);
    }

    private static boolean usable(JsonObject cp, int uid, double total) {
        return i(cp, "userId") == uid && i(cp, "status") == 1 && l(cp, "startTime") <= now() && l(cp, "endTime") > now()
                && d(cp, "limitAmount") <= total && total - d(cp, "amount") > 0;
    }

    /** status 1 unused, 2 used, 3 expired. */
    private JsonObject couponOut(JsonObject cp) {
        return copy(cp, "couponCode title amount# limitAmount# startTime# endTime#", "type", 1,
                "status", i(cp, "status") == 1 && l(cp, "endTime") <= now() ? 3 : i(cp, "status"));
    }

    private JsonObject submitOrder(int uid, Map<String, String> p) {
        List<String> ids = new ArrayList<>(new LinkedHashSet<>(split(p.get("shopCatId"))));
        if (ids.isEmpty())
            throw fail(10024, "请选择要购买的课程");
        String pt = payType(p.get("payType")), code = str(p, "couponCode");
        JsonObject cart = cart(uid, ids), cp = find("coupons", "couponCode", code);
        if (cart.getAsJsonArray("shopCartList").size() != ids.size())
            throw fail(10025, "购物车中没有这些课程");
        double total = cart.get("totalPrice").getAsDouble();
        JsonArray cids = new JsonArray(), prices = new JsonArray();
        for (JsonElement e : cart.getAsJsonArray("shopCartList")) {
            JsonObject c = e.getAsJsonObject().getAsJsonObject("course");
            if (until(uid, i(c, "courseId")) >= 0)
                throw fail(10013, "您已购买课程：" + s(c, "courseName"));
            cids.add(c.get("courseId"));
            prices.add(c.get("currentPrice"));
        }
        if (!code.isEmpty() && (cp == null || !usable(cp, uid, total)))
            throw fail(10026, "优惠券不可用");
        if (!code.isEmpty())
            cp.addProperty("status", 2);
        double sum = code.isEmpty() ? total : Math.round((total - d(cp, "amount")) * 100) / 100.0;
        int id = ++seq;
        String no = "O" + fmt(now()).substring(0, 10).replace("-", "") + id;
        arr("orders").add(obj("orderId", id, "orderNo", no, "userId", uid, "states", "INIT", "createTime", now(), "payTime", 0, "refundTime", 0,
                "payType", pt, "sumMoney", sum, "couponCode", code, "reqIp", str(p, "reqIp"), "courseIds", cids, "prices", prices));
        for (String ci : ids)
            arr("carts").remove(find("carts", "id", ci));
        return obj("order", obj("orderId", id, "orderNo", no, "payType", pt, "sumMoney", sum));
    }

    private static String payType(String pt) {
        if (!"ALIPAY".equals(pt) && !"WEIXIN".equals(pt))
            throw fail(10016, "不支持的支付方式");
        return pt;
    }

    private JsonObject order(int uid, String id) {
        JsonObject o = find("orders", "orderId", id, "userId", uid);
        if (o == null)
            throw fail(10027, "订单不存在");
        return o;
    }

    private JsonObject orderOut(JsonObject o) {
        JsonArray det = new JsonArray(), ids = o.getAsJsonArray("courseIds");
        for (int k = 0; k < ids.size(); k++) {
            JsonObject c = course(ids.get(k).getAsInt());
            det.add(copy(c, "courseId# courseName sellType packageType#", "courseImgUrl", s(c, "logo"), "currentPirce", o.getAsJsonArray("prices").get(k)));
        }
        return copy(o, "orderId# orderNo states createTime# payTime# refundTime# payType sumMoney# couponCode", "trxorderDetailList", det);
    }

    // ---- helpers

    private byte[] file(String name) {
        synchronized (this) {
            if (uploads.containsKey(name))
                return uploads.get(name);
        }
        if (name.isEmpty() || name.contains("/") || name.contains(".."))
            return null;
        if (name.endsWith(".png") || name.endsWith(".jpg"))
            return PNG;
        StringBuilder sb = new StringBuilder();
        while (sb.length() < 2048)
            sb.append("stub file ").append(name).append('\n');
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static Fail fail(int code, String msg) {
        return new Fail(code, msg);
    }

    private JsonArray arr(String k) {
        return db.getAsJsonArray(k);
    }

    /** A copy of the rows that pass f, so callers may remove while looping. */
    private static List<JsonObject> all2(JsonArray a, Predicate<JsonObject> f) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a)
            if (f.test(e.getAsJsonObject()))
                l.add(e.getAsJsonObject());
        return l;
    }

    private List<JsonObject> all(String k, Predicate<JsonObject> f) {
        return all2(arr(k), f);
    }

    /** Rows of table k whose keys equal the given values (compared as strings). */
    private List<JsonObject> all(String k, Object... kv) {
        return all(k, o -> {
            for (int n = 0; n < kv.length; n += 2) {
                Object v = kv[n + 1] instanceof JsonElement ? ((JsonElement) kv[n + 1]).getAsString() : kv[n + 1];
                if (v == null || !s(o, (String) kv[n]).equals(String.valueOf(v)))
                    return false;
            }
            return true;
        });
    }

    private JsonObject find(String k, Object... kv) {
        List<JsonObject> l = all(k, kv);
        return l.isEmpty() ? null : l.get(0);
    }

    /** Newest first by a ms key. */
    private static List<JsonObject> sorted(List<JsonObject> l, String key) {
        l.sort((a, b) -> Long.compare(l(b, key), l(a, key)));
        return l;
    }

    /** 1-based page of l under listKey, with total. */
    private static JsonObject paged(List<JsonObject> l, Map<String, String> p, String pageKey, String sizeKey, int defSize, String listKey) {
        int page = num(p, pageKey, 1), size = num(p, sizeKey, defSize);
        JsonArray a = new JsonArray();
        for (int k = Math.max(0, (page - 1) * size); size > 0 && k < l.size() && k < page * size; k++)
            a.add(l.get(k));
        JsonObject r = new JsonObject();
        r.add(listKey, a);
        r.addProperty("total", l.size());
        return r;
    }

    private JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2)
            o.add((String) kv[k], kv[k + 1] == null ? JsonNull.INSTANCE : kv[k + 1] instanceof JsonElement ? (JsonElement) kv[k + 1] : gson.toJsonTree(kv[k + 1]));
        return o;
    }

    /** The named keys of a row ("k#" = number, default 0; others default "") plus the extra key/value pairs. */
    private JsonObject copy(JsonObject src, String keys, Object... more) {
        JsonObject o = obj(more);
        for (String k : keys.split(" ")) {
            String n = k.replace("#", "");
            o.add(n, src != null && src.has(n) ? src.get(n) : k.endsWith("#") ? new JsonPrimitive(0) : new JsonPrimitive(""));
        }
        return o;
    }

    private static String s(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString();
    }

    private static int i(JsonObject o, String k) {
        return (int) d(o, k);
    }

    private static long l(JsonObject o, String k) {
        return (long) d(o, k);
    }

    private static double d(JsonObject o, String k) {
        return s(o, k).isEmpty() ? 0 : Double.parseDouble(s(o, k));
    }

    private static String str(Map<String, String> p, String k) {
        return p.get(k) == null ? "" : p.get(k);
    }

    /** Filter value present and not -1 ("all"). */
    private static boolean has(Map<String, String> p, String k) {
        return !str(p, k).isEmpty() && !"-1".equals(p.get(k));
    }

    private static int num(Map<String, String> p, String k, int def) {
        try {
            return Integer.parseInt(str(p, k).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static List<String> split(String s) {
        List<String> l = new ArrayList<>();
        if (s != null)
            for (String x : s.split(","))
                if (!x.trim().isEmpty())
                    l.add(x.trim());
        return l;
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static String fmt(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }

    private static long ms(String t) {
        try {
            return t.isEmpty() ? 0 : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(t).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    /** Seed placeholders: "${ms+N}" (quoted) becomes epoch ms and ${d+N} a yyyy-MM-dd date, N days from start. */
    private static String expand(String text) {
        StringBuffer sb = new StringBuffer();
        Matcher m = Pattern.compile("\"\\$\\{ms([+-]\\d+)}\"|\\$\\{d([+-]\\d+)}").matcher(text);
        while (m.find())
            m.appendReplacement(sb, m.group(1) != null ? String.valueOf(now() + Long.parseLong(m.group(1)) * DAY)
                    : fmt(now() + Long.parseLong(m.group(2)) * DAY).substring(0, 10));
        return m.appendTail(sb).toString();
    }

    private String readSeed() throws IOException {
        InputStream in = new File(seedPath).isFile() ? new FileInputStream(seedPath) : getClass().getResourceAsStream("/" + seedPath);
        if (in == null)
            in = getClass().getResourceAsStream("/seed.json");
        if (in == null)
            throw new IOException("seed not found: " + seedPath);
        try (InputStream r = in) {
            return new String(readAll(r), StandardCharsets.UTF_8);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; )
            out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void form(String s, Map<String, String> p) throws IOException {
        if (s != null && !s.isEmpty())
            for (String kv : s.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0)
                    p.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
            }
    }

    private static Map<String, byte[]> multipart(byte[] body, String ct) {
        Map<String, byte[]> parts = new HashMap<>();
        String all = new String(body, StandardCharsets.ISO_8859_1), b = "--" + ct.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : all.split(Pattern.quote(b))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher m = Pattern.compile("name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
            if (m.find())
                parts.put(m.group(1), part.substring(h + 4).replaceFirst("\r\n$", "").getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    /** Every "files/..." string in a response becomes an absolute URL on the host the client used. */
    private static void absolutize(JsonElement e, String base) {
        if (e.isJsonArray())
            for (JsonElement x : e.getAsJsonArray())
                absolutize(x, base);
        if (e.isJsonObject())
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                JsonElement v = en.getValue();
                if (v.isJsonPrimitive() && v.getAsString().startsWith("files/"))
                    en.setValue(new JsonPrimitive(base + v.getAsString()));
                else
                    absolutize(v, base);
            }
    }

    private static void send(HttpExchange ex, int status, byte[] data, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }
}
