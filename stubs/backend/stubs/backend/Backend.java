// Stands in for the app's backend (https://api.service.example/), which can't be had here: the
// calls of ApiLoginRequest, ApiMainRequest, ApiHomeRequest and ApiMineRequest, answered from the
// data file (backend-data.json) and this object's own state (captcha challenges, SMS codes, users,
// sessions, used coupon codes). BackendServer puts it on HTTP and wraps the answers in the app's
// envelope {code, businessCode, msg, data}.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

import javax.imageio.ImageIO;

final class Backend {
    private static final String LOGIN = "login";
    private static final String CANCEL = "cancel";
    private static final long SMS_VALID_MILLIS = 5 * 60_000L;
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy.MM.dd");
    private static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter SERIAL_DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    /** An answer that is an error: HTTP status, envelope code, business code and message. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int httpStatus;
        final String code;
        final String businessCode;

        ApiError(int httpStatus, String code, String businessCode, String msg) {
            super(msg);
            this.httpStatus = httpStatus;
            this.code = code;
            this.businessCode = businessCode;
        }
    }

    /** One request: method, path without the leading slash, query, parsed JSON body, token header. */
    static final class Call {
        final String method;
        final String path;
        final Map<String, String> query;
        final JsonElement body;
        final String token;

        Call(String method, String path, Map<String, String> query, JsonElement body, String token) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body == null ? JsonNull.INSTANCE : body;
            this.token = token;
        }
    }

    /** A reply sent as it stands, not in the envelope (raw JSON, web page, picture). */
    static final class Raw {
        final String contentType;
        final byte[] bytes;

        Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static final class Challenge {
        final String phone;
        final String uniqueKey;

        Challenge(String phone, String uniqueKey) {
            this.phone = phone;
            this.uniqueKey = uniqueKey;
        }
    }

    private static final class SmsCode {
        final String code;
        final long expiresAt;

        SmsCode(String code, long expiresAt) {
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    private static final class User {
        final String phone;
        final String uuid = UUID.randomUUID().toString();
        final List<JsonObject> coupons = new ArrayList<>();

        User(String phone) {
            this.phone = phone;
        }
    }

    private static final class Session {
        final String phone;
        final String token;
        final String refreshToken;

        Session(String phone, String token, String refreshToken) {
            this.phone = phone;
            this.token = token;
            this.refreshToken = refreshToken;
        }
    }

    private final JsonObject data;
    private final Map<String, Function<Call, Object>> routes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** The captcha id of this "site", made once per server. */
    private final String gt = hex(16);
    private long nextGeetestLogId = 1;
    private final Map<String, Challenge> challenges = new HashMap<>();
    /** Pending SMS codes by purpose + ":" + phone. */
    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    private final Map<String, String> lastSmsCodes = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Session> sessionsByToken = new LinkedHashMap<>();
    private final Map<String, Session> sessionsByRefreshToken = new HashMap<>();
    private final Set<String> usedCouponCodes = new HashSet<>();
    private String baseUrl = "http://localhost/";

    Backend(JsonObject data) {
        this.data = data;
        // login (ApiLoginRequest)
        routes.put("POST api/wpr/v1/user/gtCaptcha", this::gtCaptcha);
        routes.put("POST api/wpr/v1/user/verifyGtAndPhone", this::verifyGtAndPhone);
        routes.put("POST api/wpr/v1/user/fastLoginBySmsCode", this::fastLoginBySmsCode);
        routes.put("GET api/config/global", this::globalConfig);
        // main (ApiMainRequest)
        routes.put("GET api/wpr/v1/index/globalTabInfo", call -> tabInfo());
        routes.put("POST api/wpr/v1/user/refreshToken", this::refreshToken);
        // home (ApiHomeRequest); translateUrl is also ApiMineRequest's
        routes.put("GET api/wpr/v1/index/layout", this::layout);
        routes.put("POST api/wpr/v1/recommend/goodsList", this::goodsList);
        routes.put("POST api/wpr/v1/coupon/pickupCode", this::pickupCode);
        routes.put("POST api/wpr/v1/index/translateUrl", this::translateUrl);
        // mine (ApiMineRequest)
        routes.put("GET api/wpr/v1/user/mineInfo", this::mineInfo);
        routes.put("POST api/wpr/v1/user/logout", this::logout);
        routes.put("POST api/wpr/v1/user/cancelSmsCode", this::cancelSmsCode);
        routes.put("POST api/wpr/v1/user/cancelBySmsCode", this::cancelBySmsCode);
    }

    synchronized void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** The answer's data (or a Raw reply); an ApiError for an error answer. */
    synchronized Object answer(Call call) {
        Function<Call, Object> route = routes.get(call.method + " " + call.path);
        if (route != null) {
            return route.apply(call);
        }
        if (call.method.equals("GET") && call.path.startsWith("h5/")) {
            return page(call, call.path.substring("h5/".length()));
        }
        if (call.method.equals("GET") && call.path.startsWith("img/") && call.path.endsWith(".png")) {
            return picture(call.path.substring("img/".length()));
        }
        boolean otherMethod = routes.keySet().stream().anyMatch(key -> key.endsWith(" " + call.path));
        throw otherMethod ? new ApiError(405, "405", "405", "请求方法不支持")
                : new ApiError(404, "404", "404", "接口不存在");
    }

    synchronized String lastSmsCode(String phone) {
        return lastSmsCodes.get(phone);
    }

    synchronized String tokenOf(String phone) {
        String token = null;
        for (Session session : sessionsByToken.values()) {
            if (session.phone.equals(phone)) {
                token = session.token;
            }
        }
        return token;
    }

    // ---------------------------------------------------------------- login

    private Object gtCaptcha(Call call) {
        String phone = requirePhone(string(call.body));
        String challenge = hex(16);
        String uniqueKey = UUID.randomUUID().toString();
        challenges.put(challenge, new Challenge(phone, uniqueKey));
        JsonObject entity = new JsonObject();
        entity.addProperty("gt", gt);
        entity.addProperty("challenge", challenge);
        entity.addProperty("success", "1");
        entity.addProperty("uniqueKey", uniqueKey);
        entity.addProperty("geetestLogId", String.valueOf(nextGeetestLogId++));
        entity.addProperty("verifyType", "gt");
        return entity;
    }

    /**
     * The captcha stand-in answers a challenge with validate = hex SHA-256 of (challenge + "|validate")
     * and seccode = validate + "|jordan"; a challenge is good for one check.
     */
    private Object verifyGtAndPhone(Call call) {
        JsonObject params = object(call.body);
        String phone = requirePhone(string(params.get("phone")));
        String challengeId = string(params.get("geetest_challenge"));
        Challenge challenge = challengeId == null ? null : challenges.remove(challengeId);
        if (challenge == null || !challenge.uniqueKey.equals(string(params.get("uniqueKey")))) {
            throw fail("1002", "验证已失效，请重新验证");
        }
        if (!challenge.phone.equals(phone)) {
            throw fail("1002", "手机号与验证不符，请重新验证");
        }
        String validate = sha256Hex(challengeId + "|validate");
        if (!validate.equals(string(params.get("geetest_validate")))
                || !(validate + "|jordan").equals(string(params.get("geetest_seccode")))) {
            throw fail("1002", "验证未通过，请重试");
        }
        sendSms(LOGIN, phone);
        return smsSent(phone);
    }

    private Object fastLoginBySmsCode(Call call) {
        JsonObject params = object(call.body);
        String phone = requirePhone(string(params.get("phone")));
        useSmsCode(LOGIN, phone, string(params.get("code")));
        User user = users.computeIfAbsent(phone, User::new);
        Session session = openSession(phone);
        JsonObject login = new JsonObject();
        login.addProperty("token", session.token);
        login.addProperty("refreshToken", session.refreshToken);
        login.addProperty("phoneNo", mask(phone));
        login.addProperty("uuid", user.uuid);
        return login;
    }

    /** Raw JSON without the envelope, as ApiLoginRequest.getGlobalConfig reads it. */
    private Object globalConfig(Call call) {
        JsonObject config = new JsonObject();
        config.addProperty("currentTime", System.currentTimeMillis());
        config.add("tabs", tabInfo());
        return new Raw("application/json; charset=utf-8", config.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- main

    private JsonObject tabInfo() {
        JsonObject tabs = new JsonObject();
        for (Map.Entry<String, JsonElement> tab : data.getAsJsonObject("tabs").entrySet()) {
            tabs.add(tab.getKey(), withUrls(tab.getValue().getAsJsonObject(), "jumpUrl", "icon"));
        }
        return tabs;
    }

    /** Swaps the token pair: the old token and refresh token stop working. */
    private Object refreshToken(Call call) {
        String refreshToken = string(call.body);
        Session old = refreshToken == null ? null : sessionsByRefreshToken.get(refreshToken);
        if (old == null) {
            throw notLoggedIn();
        }
        closeSession(old);
        Session session = openSession(old.phone);
        JsonObject tokens = new JsonObject();
        tokens.addProperty("token", session.token);
        tokens.addProperty("refreshToken", session.refreshToken);
        return tokens;
    }

    // ---------------------------------------------------------------- home

    /**
     * The coupon package runs in periods of periodMinutes counted from local midnight; its
     * serializeNo names the period, so it changes when a new package starts.
     */
    private Object layout(Call call) {
        long now = System.currentTimeMillis();
        ZoneId zone = ZoneId.systemDefault();
        LocalDate today = Instant.ofEpochMilli(now).atZone(zone).toLocalDate();
        long midnight = today.atStartOfDay(zone).toInstant().toEpochMilli();
        JsonObject pack = data.getAsJsonObject("couponPackage");
        long period = pack.get("periodMinutes").getAsLong() * 60_000L;
        long index = (now - midnight) / period;
        long start = midnight + index * period;
        JsonArray coupons = new JsonArray();
        for (JsonElement template : pack.getAsJsonArray("coupons")) {
            coupons.add(coupon(template.getAsJsonObject(), start, null));
        }
        JsonObject couponInfo = new JsonObject();
        couponInfo.add("couponList", coupons);
        couponInfo.addProperty("currentTime", now);
        couponInfo.addProperty("startTime", start);
        couponInfo.addProperty("endTime", start + period);
        couponInfo.addProperty("serializeNo", SERIAL_DAY.format(today) + "-" + (index + 1));

        JsonArray banner = new JsonArray();
        for (JsonElement item : data.getAsJsonArray("banner")) {
            banner.add(withUrls(item.getAsJsonObject(), "img", "jumpUrl"));
        }
        JsonObject info = new JsonObject();
        info.add("banner", banner);
        info.add("couponInfo", couponInfo);
        info.add("activityRule", data.get("activityRule"));
        return info;
    }

    private Object goodsList(Call call) {
        JsonObject params = object(call.body);
        int pageNo = intOr(params.get("pageNo"), 1);
        int pageSize = intOr(params.get("pageSize"), 20);
        if (pageNo < 1 || pageSize < 1 || pageSize > 100) {
            throw fail("1006", "分页参数错误");
        }
        JsonArray all = data.getAsJsonArray("goods");
        int from = (int) Math.min((long) (pageNo - 1) * pageSize, all.size());
        int to = Math.min(from + pageSize, all.size());
        JsonArray page = new JsonArray();
        for (int i = from; i < to; i++) {
            JsonObject goods = withUrls(all.get(i).getAsJsonObject(), "goodsImage", "goodsTypeImage", "bannerUrl", "jumpUrl");
            if (!goods.has("jumpUrl")) {
                goods.addProperty("jumpUrl", resolve("h5/goods?goodsId=" + goods.get("goodsId").getAsString()));
            }
            JsonObject wrap = new JsonObject();
            wrap.add("goods", goods);
            page.add(wrap);
        }
        JsonObject list = new JsonObject();
        list.addProperty("hasNext", to < all.size());
        list.add("goodsList", page);
        list.addProperty("jumpUrl", resolve(data.get("goodsListJumpUrl").getAsString()));
        return list;
    }

    /** A code of the data file gives its coupons to the logged-in user; each code works once. */
    private Object pickupCode(Call call) {
        User user = requireUser(call);
        String code = string(object(call.body).get("couponCode"));
        code = code == null ? "" : code.trim().toUpperCase(Locale.ROOT);
        if (code.isEmpty()) {
            throw fail("1004", "请输入优惠券兑换码");
        }
        JsonObject codes = data.getAsJsonObject("couponCodes");
        if (!codes.has(code)) {
            throw fail("1004", "兑换码不存在");
        }
        if (!usedCouponCodes.add(code)) {
            throw fail("1004", "兑换码已被使用");
        }
        long now = System.currentTimeMillis();
        JsonArray received = new JsonArray();
        for (JsonElement template : codes.getAsJsonArray(code)) {
            JsonObject coupon = coupon(template.getAsJsonObject(), now, now);
            user.coupons.add(coupon);
            received.add(coupon);
        }
        JsonObject result = new JsonObject();
        result.add("couponInfos", received);
        return result;
    }

    /** The URL to open: relative ones are made absolute; this server's own pages get the user's token. */
    private Object translateUrl(Call call) {
        String url = string(object(call.body).get("url"));
        url = url == null ? "" : url.trim();
        if (url.isEmpty()) {
            throw fail("1005", "跳转地址不能为空");
        }
        URI target;
        try {
            target = URI.create(baseUrl).resolve(url);
        } catch (IllegalArgumentException e) {
            throw fail("1005", "跳转地址无效");
        }
        String returnUrl = target.toString();
        Session session = sessionsByToken.get(call.token);
        if (session != null && returnUrl.startsWith(baseUrl)) {
            int hash = returnUrl.indexOf('#');
            String fragment = hash < 0 ? "" : returnUrl.substring(hash);
            String withoutFragment = hash < 0 ? returnUrl : returnUrl.substring(0, hash);
            returnUrl = withoutFragment + (withoutFragment.contains("?") ? "&" : "?")
                    + "token=" + URLEncoder.encode(session.token, StandardCharsets.UTF_8) + fragment;
        }
        JsonObject result = new JsonObject();
        result.addProperty("returnUrl", returnUrl);
        return result;
    }

    // ---------------------------------------------------------------- mine

    private Object mineInfo(Call call) {
        User user = requireUser(call);
        JsonObject couponInfo = new JsonObject();
        couponInfo.addProperty("couponCount", user.coupons.size());
        couponInfo.addProperty("jumpUrl", resolve(data.getAsJsonObject("tabs").getAsJsonObject("coupon").get("jumpUrl").getAsString()));
        couponInfo.addProperty("needLogin", true);
        JsonObject info = new JsonObject();
        info.addProperty("phone", mask(user.phone));
        info.add("couponInfo", couponInfo);
        return info;
    }

    private Object logout(Call call) {
        requireUser(call);
        closeSession(sessionsByToken.get(call.token));
        return true;
    }

    private Object cancelSmsCode(Call call) {
        User user = requireUser(call);
        sendSms(CANCEL, user.phone);
        return smsSent(user.phone);
    }

    /** Removes the user, its coupons and every session of it. */
    private Object cancelBySmsCode(Call call) {
        User user = requireUser(call);
        useSmsCode(CANCEL, user.phone, string(call.body));
        users.remove(user.phone);
        for (Session session : new ArrayList<>(sessionsByToken.values())) {
            if (session.phone.equals(user.phone)) {
                closeSession(session);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("phone", mask(user.phone));
        return result;
    }

    // ---------------------------------------------------------------- pages and pictures the links point at

    private Object page(Call call, String name) {
        JsonElement title = data.getAsJsonObject("pages").get(name);
        if (title == null) {
            throw new ApiError(404, "404", "404", "页面不存在");
        }
        Session session = sessionsByToken.get(call.query.get("token"));
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(title.getAsString())).append("</title></head><body><h1>")
                .append(escape(title.getAsString())).append("</h1>");
        String goodsId = call.query.get("goodsId");
        for (JsonElement goods : data.getAsJsonArray("goods")) {
            if (goods.getAsJsonObject().get("goodsId").getAsString().equals(goodsId)) {
                html.append("<p>").append(escape(goods.getAsJsonObject().get("goodsName").getAsString())).append("</p>");
            }
        }
        User user = session == null ? null : users.get(session.phone);
        html.append("<p>").append(user == null ? "未登录"
                : "已登录：" + mask(user.phone) + "，优惠券 " + user.coupons.size() + " 张").append("</p></body></html>");
        return new Raw("text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A plain square whose colour is drawn from the picture's name. */
    private Object picture(String name) {
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.35f, 0.95f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new Raw("image/png", png.toByteArray());
    }

    // ---------------------------------------------------------------- state helpers

    private User requireUser(Call call) {
        Session session = call.token == null ? null : sessionsByToken.get(call.token);
        User user = session == null ? null : users.get(session.phone);
        if (user == null) {
            throw notLoggedIn();
        }
        return user;
    }

    private Session openSession(String phone) {
        Session session = new Session(phone, hex(16), hex(16));
        sessionsByToken.put(session.token, session);
        sessionsByRefreshToken.put(session.refreshToken, session);
        return session;
    }

    private void closeSession(Session session) {
        sessionsByToken.remove(session.token);
        sessionsByRefreshToken.remove(session.refreshToken);
    }

    /** The "SMS": a 6-digit code written to the server's log and kept for the check. */
    private void sendSms(String purpose, String phone) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        smsCodes.put(purpose + ":" + phone, new SmsCode(code, System.currentTimeMillis() + SMS_VALID_MILLIS));
        lastSmsCodes.put(phone, code);
        System.out.println("[backend] SMS to " + phone + " (" + purpose + "): " + code);
    }

    /** Checks a code sent for this purpose and phone; a right code is used up. */
    private void useSmsCode(String purpose, String phone, String code) {
        String key = purpose + ":" + phone;
        SmsCode sms = smsCodes.get(key);
        if (sms == null || sms.expiresAt < System.currentTimeMillis()) {
            smsCodes.remove(key);
            throw fail("1003", "验证码已失效，请重新获取");
        }
        if (code == null || !sms.code.equals(code.trim())) {
            throw fail("1003", "验证码错误");
        }
        smsCodes.remove(key);
    }

    private JsonObject smsSent(String phone) {
        JsonObject sent = new JsonObject();
        sent.addProperty("phone", mask(phone));
        sent.addProperty("expireSeconds", SMS_VALID_MILLIS / 1000);
        return sent;
    }

    /** A CouponListItem from a template of the data file, valid for validDays from start. */
    private JsonObject coupon(JsonObject template, long start, Long receivedAt) {
        ZoneId zone = ZoneId.systemDefault();
        LocalDate startDay = Instant.ofEpochMilli(start).atZone(zone).toLocalDate();
        JsonObject coupon = new JsonObject();
        for (String key : new String[]{"couponName", "faceAmount", "limitAmount", "limitDesc"}) {
            coupon.add(key, template.get(key));
        }
        coupon.addProperty("startDate", DAY.format(startDay));
        coupon.addProperty("endDate", DAY.format(startDay.plusDays(template.get("validDays").getAsLong() - 1)));
        if (receivedAt != null) {
            coupon.addProperty("receiverTime", SECOND.format(Instant.ofEpochMilli(receivedAt).atZone(zone)));
        }
        coupon.addProperty("navUrl", resolve(template.get("navUrl").getAsString()));
        return coupon;
    }

    // ---------------------------------------------------------------- small helpers

    private String requirePhone(String phone) {
        if (phone == null || !phone.trim().matches("1\\d{10}")) {
            throw fail("1001", "请输入正确的手机号");
        }
        return phone.trim();
    }

    private static ApiError fail(String businessCode, String msg) {
        return new ApiError(200, "400", businessCode, msg);
    }

    private static ApiError notLoggedIn() {
        return new ApiError(200, "401", "401", "登录已失效，请重新登录");
    }

    /** A copy of the object with the named URL fields made absolute against this server. */
    private JsonObject withUrls(JsonObject source, String... urlKeys) {
        JsonObject copy = source.deepCopy();
        for (String key : urlKeys) {
            JsonElement value = copy.get(key);
            if (value != null && value.isJsonPrimitive()) {
                copy.addProperty(key, resolve(value.getAsString()));
            }
        }
        return copy;
    }

    private String resolve(String url) {
        return URI.create(baseUrl).resolve(url).toString();
    }

    private static JsonObject object(JsonElement body) {
        return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }

    /** The body or field as a string: Gson sends a String parameter as a JSON string literal. */
    private static String string(JsonElement element) {
        return element != null && element.isJsonPrimitive() ? element.getAsString() : null;
    }

    private static int intOr(JsonElement element, int fallback) {
        if (element == null || element.isJsonNull()) {
            return fallback;
        }
        try {
            return element.getAsInt();
        } catch (RuntimeException e) {
            throw fail("1006", "分页参数错误");
        }
    }

    private static String mask(String phone) {
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private String hex(int bytes) {
        byte[] value = new byte[bytes];
        random.nextBytes(value);
        return toHex(value);
    }

    static String sha256Hex(String text) {
        try {
            return toHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] value) {
        StringBuilder hex = new StringBuilder();
        for (byte b : value) {
            hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return hex.toString();
    }
}
