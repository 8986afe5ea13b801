package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Stands in for the game's backend server: the HTTP endpoint the app POSTs every request to
 * (<baseUrl>v1, one JSON object, or a JSON string holding it, with an "action" or "method" name),
 * plus the GET pages the app opens: the payment page (a billing stand-in that shows the order and
 * never takes a payment), the APK of the update dialog, images and web pages. Users, OTPs, teams,
 * joined contests, wallets, orders and notifications live in memory; matches, squads, contests,
 * states and offers come from seed.json on the classpath. OTPs are printed on the console (the SMS
 * and mail gateway's stand-in) and readable through lastOtp(mobileOrEmail).
 */
public class BackendServer {

    // JSON keys and values the app sends (the same strings as unnamed.AppConstants)
    static final String ACTION = "action", METHOD = "method", USER = "user_id", MATCH = "match_id", CMID = "contest_master_id",
            CID = "contest_id", JOIN = "user_team_join_id", PAGE = "page_no", MOBILE = "mobile", OTP = "otp", PASSWORD = "password",
            EMAIL = "email", REFERRAL = "referral_code", TEAM = "team_id", CONTEST_TYPE = "contest_type", MATCH_STATUS = "match_status",
            JOIN_MODE = "join_mode", PIC = "profile_pic_url", PLAYER = "player_id", OFFER = "offer_id", COUPON = "coupon_code",
            ORDER_AMOUNT = "order_amount", ORDER = "order_id";
    static final String UPCOMING = "upcoming", LIVE = "live";
    // Reply status values (AppConstants); the auth-type status differs by screen, see authStatus
    static final String OK = "success", FAIL = "failure", UNAUTH = "unauthorized", ERROR = "error", WARNING = "warning",
            NO_DATA = "no_data", LOW_BALANCE = "low_balance";
    static final String[] ROLES = {"WK", "BAT", "AR", "BOWL"};
    static final int PAGE_SIZE = 10, MAX_TEAMS = 6;

    static class User {
        String id, mobile, password, email = "", name = "", teamName = "", avatar = "", gender = "", dob = "", address = "",
                city = "", stateCode = "", pincode = "", country = "India", code, referredBy = "", token, pendingEmail = "",
                emailStatus = "0", panStatus = "0", bankStatus = "0", panNo = "", bankNo = "";
        double deposited, winnings, bonus, referralEarned;
        List<JsonObject> txns = new ArrayList<>(), notes = new ArrayList<>();
    }

    static class Team {
        String id, user, match, captain, vc;
        int number;
        List<String> players;
    }

    static class Contest {
        String id, match, type, title;
        JsonObject group;
        double fee;
        int size;
        boolean multi, h2h;
        JsonArray prizes;
    }

    static class Join {
        String id, contest, team, user, code;
    }

    static class Order {
        String id, user, contest, date, status = "1", message = "Waiting for payment";
        double amount, bonus;
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final JsonObject seed;
    private final long epoch = System.currentTimeMillis();
    private final Random random = new SecureRandom();
    private final Map<String, JsonObject> matches = new LinkedHashMap<>(), players = new LinkedHashMap<>();
    private final Map<String, Contest> contests = new LinkedHashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Team> teams = new LinkedHashMap<>();
    private final Map<String, Join> joins = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, String> otps = new HashMap<>(), devices = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Set<String> settled = new HashSet<>();
    private int seq = 1000;

    private BackendServer(int port) throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("/seed.json");
        if (in == null) throw new IOException("seed.json is not on the classpath");
        seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
        loadSeed();
    }

    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last OTP sent to a mobile number (login, sign-up, password reset) or an email address (KYC). */
    public synchronized String lastOtp(String mobileOrEmail) {
        return otps.get(mobileOrEmail);
    }

    /** Publishes a new app version: device registrations then offer it in App_Details, and the APK download carries it. */
    public synchronized void publishVersion(String version) {
        seed.getAsJsonObject("app").addProperty("version", version);
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at " + server.baseUrl());
    }

    // ---- seed ----

    private void loadSeed() {
        for (Map.Entry<String, JsonElement> sq : seed.getAsJsonObject("squads").entrySet())
            for (JsonElement e : sq.getValue().getAsJsonObject().getAsJsonArray("players")) {
                JsonArray p = e.getAsJsonArray();
                players.put(p.get(0).getAsString(), o("id", p.get(0).getAsString(), "name", p.get(1).getAsString(),
                        "role", p.get(2).getAsString(), "credit", p.get(3).getAsDouble(), "points", p.get(4).getAsInt(), "squad", sq.getKey()));
            }
        for (JsonElement e : seed.getAsJsonArray("matches")) {
            JsonObject m = e.getAsJsonObject();
            matches.put(m.get("id").getAsString(), m);
            int n = 0;
            for (JsonElement g : seed.getAsJsonArray("contest_groups"))
                for (JsonElement t : g.getAsJsonObject().getAsJsonArray("contests")) {
                    JsonObject c = t.getAsJsonObject();
                    Contest k = new Contest();
                    k.id = String.valueOf(Integer.parseInt(m.get("id").getAsString()) * 1000 + ++n);
                    k.match = m.get("id").getAsString();
                    k.group = g.getAsJsonObject();
                    k.type = k.group.get("type").getAsString();
                    k.title = c.get("title").getAsString();
                    k.fee = c.get("fee").getAsDouble();
                    k.size = c.get("size").getAsInt();
                    k.multi = c.has("multi");
                    k.h2h = c.has("h2h");
                    k.prizes = c.getAsJsonArray("prizes");
                    contests.put(k.id, k);
                }
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject s = e.getAsJsonObject();
            User u = newUser(s.get("mobile").getAsString(), s.get("password").getAsString(), s.get("email").getAsString(),
                    s.get("name").getAsString());
            u.code = s.get("referral_code").getAsString();
            u.deposited = s.get("deposited").getAsDouble();
            u.winnings = s.get("winnings").getAsDouble();
            u.bonus = s.get("bonus").getAsDouble();
            u.emailStatus = "3";
        }
        for (JsonElement e : seed.getAsJsonArray("entries")) {
            JsonObject s = e.getAsJsonObject();
            Team t = newTeam(byMobile(s.get("mobile").getAsString()), matches.get(s.get("match").getAsString()));
            t.players = new ArrayList<>(Arrays.asList(s.get("players").getAsString().split(",")));
            Collections.sort(t.players);
            t.captain = s.get("captain").getAsString();
            t.vc = s.get("vice_captain").getAsString();
            for (JsonElement n : s.getAsJsonArray("contests")) newJoin(contests.get(String.valueOf(Integer.parseInt(t.match) * 1000 + n.getAsInt())), t);
        }
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        try {
            if (path.equals("/v1") && ex.getRequestMethod().equals("POST")) {
                JsonObject q;
                try {
                    q = body(ex.getRequestBody());
                } catch (RuntimeException bad) {
                    send(ex, 400, "application/json", GSON.toJson(reply(FAIL, "Bad request")).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(dispatch(q)).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/images/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", image(path.substring(8, path.length() - 4)));
            } else if (path.equals("/apk/sport11.apk")) {
                send(ex, 200, "application/vnd.android.package-archive", apk());
            } else if (path.startsWith("/page/") && seed.getAsJsonObject("pages").has(path.substring(6))) {
                send(ex, 200, "text/html; charset=utf-8", html(path.substring(6).replace('_', ' '),
                        "<p>" + seed.getAsJsonObject("pages").get(path.substring(6)).getAsString() + "</p>"));
            } else if (path.equals("/payment")) {
                send(ex, 200, "text/html; charset=utf-8", paymentPage(query.get("SYRRZSXSJUB"), query.get("JBVFGUYRHDSJ")));
            } else if (path.equals("/sport11/App")) {
                send(ex, 200, "text/html; charset=utf-8", html("Contest invite", "<p>Contest code: " + esc(query.get("reffer_table")) + "</p>"));
            } else {
                send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Retrofit's Gson converter sends a String body as a JSON string, so a string holding the object is accepted too. */
    static JsonObject body(InputStream in) throws IOException {
        JsonElement e = new JsonParser().parse(new String(readAll(in), StandardCharsets.UTF_8));
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) e = new JsonParser().parse(e.getAsString());
        return e.getAsJsonObject();
    }

    static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw != null)
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) map.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        return map;
    }

    /** A PNG for any image URL in the replies: an uploaded image, or a square coloured from the name. */
    private synchronized byte[] image(String name) throws IOException {
        if (uploads.containsKey(name)) return uploads.get(name);
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(name.hashCode() & 0xffffff));
        g.fillRect(0, 0, 48, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The update dialog's download: an archive naming the version the server offers. */
    private byte[] apk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(("sport11 " + seed.getAsJsonObject("app").get("version").getAsString()).getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    /** The billing stand-in: shows the order and a way back to the app; it takes no payment and never marks an order paid. */
    private synchronized byte[] paymentPage(String userId, String orderId) {
        Order o = orders.get(orderId);
        if (o == null || !o.user.equals(userId)) return html("Payment", "<p>Order not found.</p>");
        return html("Payment", "<p>Order " + o.id + "</p><p>Amount: " + money(o.amount) + "</p><p>Promo bonus: " + money(o.bonus)
                + "</p><p>Status: " + o.message
                + "</p><p>No payment service is connected, so this order stays unpaid.</p>"
                + "<button onclick=\"Android.redirectOrderSummary('" + o.user + "','" + o.id + "')\">Back to the app</button>");
    }

    static byte[] html(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>" + esc(title)
                + "</h3>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---- dispatcher ----

    synchronized JsonObject dispatch(JsonObject q) {
        String action = s(q, ACTION, METHOD);
        settle();
        User u = users.get(s(q, USER));
        boolean prizeBreakup = action.equals("join_contest") && !q.has(JOIN_MODE);
        boolean states = action.equals("profile") && !q.has(USER) && !q.has(PIC);
        boolean contestGroups = action.equals("contest_list") && q.has(CONTEST_TYPE);
        boolean open = Arrays.asList("registration", "login", "login_otp", "register", "check_referral", "forgot_password",
                "team_selection", "home", "offer_details", "create_team", "player_info", "logout").contains(action);
        if (u == null && !open && !states && !prizeBreakup && !contestGroups && !action.isEmpty())
            return reply(authStatus(action, q), "Your session has ended. Please log in again.");
        switch (action) {
            case "registration": return registerDevice(q);
            case "login": return loginLookup(q);
            case "login_otp": return loginPassword(q);
            case "register": return signUp(q);
            case "check_referral": return checkReferral(q);
            case "forgot_password": return forgotPassword(q);
            case "team_selection": return resetPassword(q);
            case "change_password": return changePassword(q, u);
            case "logout": return logout(u);
            case "home": return home(u);
            case "offer_details": return offerDetails(q);
            case "profile": return states ? states() : saveAvatar(q, u);
            case "create_team": return matchPlayers(q);
            case "player_info": return playerInfo(q);
            case "match_lobby": return lobby(q, u);
            case "contest_list": return contestGroups ? contestGroups(q, u) : joinedContests(q, u);
            case "join_contest": return prizeBreakup ? prizeBreakup(q) : joinContest(q, u);
            case "check_balance": return checkBalance(q, u);
            case "cash_contest": return contestDetail(q, u);
            case "team_select": return inviteCode(q, u);
            case "contest_invite": return contestInvite(q, u);
            case "save_team": return saveTeam(q, u);
            case "team_list": return teamList(q, u);
            case "team_detail": return teamDetail(q, u);
            case "switch_team": return switchTeam(q, u);
            case "my_matches": return myMatches(q, u);
            case "wallet": return wallet(u, reply(OK, ""));
            case "balance": return transactions(q, u);
            case "apply_promo": return applyPromo(q, u);
            case "add_cash": return addCash(q, u);
            case "order_status": return orderStatus(q, u);
            case "withdraw_info": return withdrawInfo(q, u);
            case "withdraw": return withdraw(q, u);
            case "profile_refresh": return profile(u);
            case "update_username": return teamName(s(q, "username"), u);
            case "view_profile": return viewProfile(u);
            case "profile_update": return updateProfile(q, u);
            case "update_profile": return updateOne(q, u);
            case "verify_status": return kycStatus(u);
            case "verify_account": return verifyEmail(q, u);
            case "submit_verification": return submitPan(q, u);
            case "bank_details": return submitBank(q, u);
            case "upload_image": return uploadImage(q, u);
            case "refer_friends": return referFriends(u);
            case "invited_friends": return invitedFriends(q, u);
            case "notifications": return notifications(q, u);
            default: return reply(FAIL, "Unknown action: " + action);
        }
    }

    /** The status each screen treats as "log in again". */
    static String authStatus(String action, JsonObject q) {
        switch (action) {
            case "cash_contest": return WARNING;
            case "balance": return "dialog";
            case "my_matches": return UPCOMING.equals(s(q, MATCH_STATUS)) ? ERROR : UNAUTH;
            default: return UNAUTH;
        }
    }

    // ---- device, login, sign-up, passwords ----

    private JsonObject registerDevice(JsonObject q) {
        String device = s(q, "device_id");
        if (!devices.containsKey(device)) devices.put(device, token());
        JsonObject app = seed.getAsJsonObject("app");
        List<JsonObject> banners = new ArrayList<>();
        for (JsonElement b : seed.getAsJsonArray("banners"))
            banners.add(o("Image_Url", img(b.getAsJsonArray().get(0).getAsString()), "Background_Color", b.getAsJsonArray().get(1).getAsString()));
        JsonObject links = o("about_us", page("about_us"), "contact_us", page("contact_us"), "how_to_play", page("how_to_play"),
                "fantcy_point_system", page("fantasy_points"), "help_desk", page("help_desk"), "work_with_us", page("work_with_us"),
                "pancard_kyc", page("pan_kyc"));
        return reply(OK, "Device registered", "token", devices.get(device), "links", Collections.singletonList(links),
                "login_Banners", banners, "TNC_Url", page("terms"), "QR_url", page("qr_help"),
                "How_To_Play", Collections.singletonList(o("fantcy_point_system", page("fantasy_points"), "how_to_play", page("how_to_play"),
                        "help_desk", page("help_desk"))),
                "App_Details", Collections.singletonList(o("App_Id", app.get("app_id").getAsString(), "Current_App_Version",
                        app.get("version").getAsString(), "App_Path", baseUrl() + "apk/sport11.apk", "Is_live", "1", "Type", "1",
                        "Entery_Date", time(epoch), "Is_Forcefully_Update", app.get("force_update").getAsString(),
                        "Whats_New_Html", app.get("whats_new").getAsString(), "Is_PlayStore", app.get("play_store").getAsString())));
    }

    /** Mobile step: a new number goes on to sign-up (success), a known one to the password step (failure). */
    private JsonObject loginLookup(JsonObject q) {
        return byMobile(s(q, MOBILE)) == null ? reply(OK, "New number: please sign up.") : reply(FAIL, "Enter your password.");
    }

    /** Password step (sends an OTP) and OTP step (logs in). */
    private JsonObject loginPassword(JsonObject q) {
        String mobile = s(q, MOBILE), otp = s(q, OTP);
        User u = byMobile(mobile);
        if (u == null) return reply(FAIL, "This mobile number is not registered.");
        if (!u.password.equals(s(q, PASSWORD))) return reply(FAIL, "Wrong password.");
        if (otp.isEmpty()) {
            sendOtp(mobile);
            return reply(OK, "An OTP was sent to " + mobile + ".", "otp_generate", "1");
        }
        if (!otp.equals(otps.get(mobile))) return reply(FAIL, "Wrong OTP.");
        otps.remove(mobile);
        u.token = token();
        return reply(OK, "Welcome back, " + u.name + ".", "otp_generate", "0", "user_id", u.id, "token", u.token);
    }

    private JsonObject signUp(JsonObject q) {
        String mobile = s(q, MOBILE), email = s(q, EMAIL), name = s(q, "username"), password = s(q, PASSWORD), code = s(q, REFERRAL);
        String otp = s(q, OTP);
        if (!mobile.matches("\\d{10}")) return reply(FAIL, "Enter a valid 10 digit mobile number.");
        if (byMobile(mobile) != null) return reply(FAIL, "This mobile number is already registered. Please log in.");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[a-zA-Z]{2,}")) return reply(FAIL, "Enter a valid email address.");
        for (User x : users.values()) if (x.email.equalsIgnoreCase(email)) return reply(FAIL, "This email address is already registered.");
        if (name.trim().isEmpty()) return reply(FAIL, "Enter your name.");
        if (password.length() < 6) return reply(FAIL, "The password needs at least 6 characters.");
        User referrer = byCode(code);
        if (!code.isEmpty() && referrer == null) return reply(FAIL, "Invalid referral code.");
        if (otp.isEmpty()) {
            sendOtp(mobile);
            return reply(OK, "An OTP was sent to " + mobile + ".", "otp_generate", "1");
        }
        if (!otp.equals(otps.get(mobile))) return reply(FAIL, "Wrong OTP.");
        otps.remove(mobile);
        User u = newUser(mobile, password, email, name.trim());
        JsonObject w = seed.getAsJsonObject("wallet");
        credit(u, "bonus", w.get("signup_bonus").getAsDouble(), "Sign-up bonus");
        if (referrer != null) {
            u.referredBy = referrer.id;
            referrer.referralEarned += w.get("referral_bonus").getAsDouble();
            credit(referrer, "bonus", w.get("referral_bonus").getAsDouble(), u.name + " joined with your referral code");
        }
        return reply(OK, "Welcome to Sport11, " + u.name + ".", "otp_generate", "0", "user_id", u.id, "token", u.token);
    }

    private JsonObject checkReferral(JsonObject q) {
        User r = byCode(s(q, REFERRAL));
        return r == null ? reply(FAIL, "Invalid referral code.") : reply(OK, "Referral code of " + r.name, "User_Name", r.name);
    }

    private JsonObject forgotPassword(JsonObject q) {
        String mobile = s(q, MOBILE);
        if (byMobile(mobile) == null) return reply(FAIL, "This mobile number is not registered.");
        sendOtp(mobile);
        return reply(OK, "An OTP was sent to " + mobile + ".");
    }

    /** Reset with the OTP of forgotPassword (failures as "error": the screen shows them in a snackbar). */
    private JsonObject resetPassword(JsonObject q) {
        String mobile = s(q, MOBILE);
        User u = byMobile(mobile);
        if (u == null) return reply(ERROR, "This mobile number is not registered.");
        if (!s(q, OTP).equals(otps.get(mobile))) return reply(ERROR, "Wrong OTP.");
        if (s(q, PASSWORD).length() < 6) return reply(ERROR, "The password needs at least 6 characters.");
        otps.remove(mobile);
        u.password = s(q, PASSWORD);
        return reply(OK, "Your password was changed. Please log in.");
    }

    private JsonObject changePassword(JsonObject q, User u) {
        if (!u.password.equals(s(q, PASSWORD))) return reply(FAIL, "The current password is wrong.");
        if (s(q, "new_password").length() < 6) return reply(FAIL, "The new password needs at least 6 characters.");
        u.password = s(q, "new_password");
        return reply(OK, "Your password was changed.");
    }

    private JsonObject logout(User u) {
        if (u != null) u.token = token();
        return reply(OK, "Logged out.");
    }

    // ---- home, offers, states, avatar ----

    private JsonObject home(User u) {
        List<JsonObject> list = new ArrayList<>();
        StringBuilder schedule = new StringBuilder("<table>");
        for (JsonObject m : matches.values()) {
            if (status(m).equals("1")) list.add(matchView(m, u));
            schedule.append("<tr><td>").append(esc(title(m))).append("</td><td>").append(time(start(m))).append("</td></tr>");
        }
        List<JsonObject> offers = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("offers")) offers.add(offerView(e.getAsJsonObject()));
        int unread = 0;
        if (u != null) for (JsonObject n : u.notes) if (n.get("Is_Read").getAsString().equals("0")) unread++;
        return reply(OK, "", "match_list", list, "OfferList", offers, "schedule", schedule.append("</table>").toString(),
                "schedule_icon", img("schedule"), "Notification_Count", unread,
                "Ref_Msg", u == null ? null : "Join Sport11 with my referral code " + u.code + " and get a bonus.");
    }

    private JsonObject offerDetails(JsonObject q) {
        for (JsonElement e : seed.getAsJsonArray("offers"))
            if (e.getAsJsonObject().get("id").getAsString().equals(s(q, OFFER)))
                return reply(OK, "", "OfferList", Collections.singletonList(offerView(e.getAsJsonObject())));
        return reply(FAIL, "This offer is not available.");
    }

    private JsonObject offerView(JsonObject f) {
        return o("Offer_Master_Id", f.get("id").getAsString(), "Title", f.get("title").getAsString(), "Image", img(f.get("image").getAsString()),
                "Button", f.get("button").getAsString(), "Short_Description", f.get("short").getAsString(),
                "Description", f.get("description").getAsString(), "Is_Redirect", f.has("redirect") ? "1" : "0",
                "Redirect_Screen", f.has("redirect") ? f.get("redirect").getAsString() : null, "Is_Show_Detail", "1", "Is_Offer", "1");
    }

    private JsonObject states() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("states"))
            list.add(o("State_Id", e.getAsJsonArray().get(0).getAsString(), "State_Name", e.getAsJsonArray().get(1).getAsString()));
        return reply(OK, "", "details", list, "state_list", list);
    }

    private JsonObject saveAvatar(JsonObject q, User u) {
        if (s(q, PIC).isEmpty()) return reply(FAIL, "Choose a picture.");
        u.avatar = s(q, PIC);
        return reply(OK, "Your picture was saved.");
    }

    // ---- players, teams ----

    private JsonObject matchPlayers(JsonObject q) {
        JsonObject m = matches.get(s(q, MATCH));
        if (m == null) return reply(FAIL, "Unknown match.");
        if (!status(m).equals("1")) return reply(FAIL, "The match has started: teams are locked.");
        JsonObject r = reply(OK, "", "Team1", squad(m, 1), "Team2", squad(m, 2), "Team1_name", squad(m, 1), "Team2_name", squad(m, 2),
                "Match_Timing", matchData(m));
        String[] keys = {"keeper", "batsman", "allrounder", "bowler"};
        for (int i = 0; i < 4; i++) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : players.values())
                if (inMatch(m, p) && role(p).equals(ROLES[i])) list.add(playerView(m, p, "2"));
            put(r, keys[i], list);
        }
        return r;
    }

    /** The app sends the team id as player_id; a preview opened from a contest sends no match id, so the team's match is meant. */
    private JsonObject playerInfo(JsonObject q) {
        Team t = teams.get(s(q, PLAYER));
        JsonObject m = matches.get(s(q, MATCH).isEmpty() && t != null ? t.match : s(q, MATCH));
        if (m == null) return reply(FAIL, "Unknown match.");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : players.values()) {
            if (!inMatch(m, p)) continue;
            int[] st = stats(m, p);
            JsonObject v = o("Player_Master_Id", p.get("id").getAsString(), "Player_Name", p.get("name").getAsString(),
                    "Credit", p.get("credit").getAsDouble(), "Run_Point", st[0], "Four_Point", st[1], "Six_Point", 2 * st[2],
                    "Wicket_Point", 25 * st[3], "Catch_Point", 8 * st[4], "Maiden_Over_Point", 8 * st[5],
                    "Half_Century_Point", st[0] >= 50 ? 8 : 0, "Century_Point", st[0] >= 100 ? 16 : 0, "Duck_Point", 0,
                    "Strike_Rate_Point", 0, "Economy_Rate_Point", 0, "Run_Out_Point", 0, "Throw_Point", 0,
                    "Bonus_Point", progress(m) > 0 ? 4 : 0, "Is_Starting_XI", progress(m) > 0 ? "1" : "0", "Starting_xi", "Playing",
                    "Selected_percentage", selectedBy(m, p), "Upcoming_Gain_Points", points(m, p));
            if (p.get("id").getAsString().equals(s(q, PLAYER))) list.add(0, v); else list.add(v);
        }
        return reply(OK, "", "Player_Status_List", list);
    }

    /** Saves a new team or edits one (team_id given) after checking the game's rules. */
    private JsonObject saveTeam(JsonObject q, User u) {
        JsonObject m = matches.get(s(q, MATCH));
        if (m == null) return reply(FAIL, "Unknown match.");
        if (!status(m).equals("1")) return reply(FAIL, "The match has started: teams are locked.");
        Team t = teams.get(s(q, TEAM));
        if (t != null && !(t.user.equals(u.id) && t.match.equals(s(m, "id")))) return reply(FAIL, "This team is not yours.");
        if (t == null && teamsOf(u, m).size() >= MAX_TEAMS) return reply(FAIL, "You can make at most " + MAX_TEAMS + " teams for a match.");
        List<String> ids = new ArrayList<>();
        JsonObject rules = seed.getAsJsonObject("rules"), limits = rules.getAsJsonObject("roles");
        String[] keys = {"wicketkeeper", "batsman", "allrounder", "bowler"};
        double credits = 0;
        Map<String, Integer> side = new HashMap<>();
        for (int i = 0; i < 4; i++) {
            int count = 0;
            for (String id : s(q, keys[i]).split(",")) {
                JsonObject p = players.get(id.trim());
                if (id.trim().isEmpty()) continue;
                if (p == null || !inMatch(m, p) || !role(p).equals(ROLES[i]) || ids.contains(id.trim()))
                    return reply(FAIL, "Player " + id + " cannot be picked as " + ROLES[i] + ".");
                ids.add(id.trim());
                count++;
                credits += p.get("credit").getAsDouble();
                String sq = p.get("squad").getAsString();
                side.put(sq, side.containsKey(sq) ? side.get(sq) + 1 : 1);
            }
            JsonArray lim = limits.getAsJsonArray(ROLES[i]);
            if (count < lim.get(0).getAsInt() || count > lim.get(1).getAsInt())
                return reply(FAIL, "Pick " + lim.get(0) + " to " + lim.get(1) + " players as " + ROLES[i] + ".");
        }
        if (ids.size() != 11) return reply(FAIL, "Pick 11 players.");
        if (credits > rules.get("credits").getAsDouble()) return reply(FAIL, "Your team uses " + money(credits) + " of 100 credits.");
        for (int n : side.values())
            if (n > rules.get("max_from_one_side").getAsInt()) return reply(FAIL, "Pick at most 7 players from one side.");
        String c = s(q, "captain"), vc = s(q, "vice_captain");
        if (!ids.contains(c) || !ids.contains(vc) || c.equals(vc)) return reply(FAIL, "Choose a captain and a different vice-captain from your team.");
        Collections.sort(ids);
        for (Team x : teamsOf(u, m))
            if (x != t && x.players.equals(ids) && x.captain.equals(c) && x.vc.equals(vc)) return reply(FAIL, "You already have this team.");
        if (t == null) t = newTeam(u, m);
        t.players = ids;
        t.captain = c;
        t.vc = vc;
        return reply(OK, "Team " + t.number + " saved.", "Team_Count", teamsOf(u, m).size(), "User_Team_Master_Id", t.id);
    }

    private JsonObject teamList(JsonObject q, User u) {
        JsonObject m = matches.get(s(q, MATCH));
        if (m == null) return reply(FAIL, "Unknown match.");
        List<JsonObject> list = new ArrayList<>();
        for (Team t : teamsOf(u, m)) {
            JsonObject v = o("Team_Id", t.id, "Team_Name", label(t), "Captain", name(t.captain), "Vice_Captain", name(t.vc),
                    "Player_Name", name(t.captain), "is_team_join", joinOf(s(q, CID, CMID), t.id) == null ? "0" : "1");
            for (int i = 0; i < 4; i++) put(v, new String[]{"Keeper", "Batsmans", "Allrounders", "Bowlers"}[i], countRole(t, ROLES[i]));
            list.add(v);
        }
        if (list.isEmpty()) return reply(FAIL, "You have no team for this match yet.", "Team_Count", 0, "Match_Timing", matchData(m));
        return reply(OK, "", "user_team_list", list, "Team_Count", list.size(), "Match_Timing", matchData(m));
    }

    /** One team with its players by role (preview, copy, edit); other users' teams only once the match has started. */
    private JsonObject teamDetail(JsonObject q, User u) {
        Team t = teams.get(s(q, TEAM));
        if (t == null) return reply(FAIL, "Unknown team.");
        JsonObject m = matches.get(t.match);
        if (!t.user.equals(u.id) && status(m).equals("1")) return reply(FAIL, "Teams can be viewed after the match starts.");
        JsonObject r = reply(OK, "", "captain", t.captain, "vice_captain", t.vc, "Team_Point", teamPoints(t), "Team1_name", squad(m, 1),
                "Team2_name", squad(m, 2), "Match_Id", t.match);
        String[][] keys = {{"wicket_kipper", "keeper"}, {"batsmanplayes", "batsman"}, {"allrounders", "allrounder"}, {"bowlers", "bowler"}};
        for (int i = 0; i < 4; i++) {
            List<JsonObject> list = new ArrayList<>();
            for (String id : t.players) if (role(players.get(id)).equals(ROLES[i])) list.add(playerView(m, players.get(id), "1"));
            put(r, keys[i][0], list);
            put(r, keys[i][1], list);
        }
        return r;
    }

    private JsonObject switchTeam(JsonObject q, User u) {
        Join j = joins.get(s(q, JOIN));
        Team t = teams.get(s(q, TEAM));
        if (j == null || !j.user.equals(u.id)) return reply(FAIL, "Unknown contest entry.");
        Contest c = contests.get(j.contest);
        if (t == null || !t.user.equals(u.id) || !t.match.equals(c.match)) return reply(FAIL, "Pick one of your teams for this match.");
        if (!status(matches.get(c.match)).equals("1")) return reply(FAIL, "The match has started: teams are locked.");
        if (joinOf(c.id, t.id) != null) return reply(FAIL, label(t) + " is already in this contest.");
        j.team = t.id;
        return reply(OK, "Switched to " + label(t) + ".");
    }

    // ---- contests ----

    private JsonObject lobby(JsonObject q, User u) {
        JsonObject m = matches.get(s(q, MATCH));
        if (m == null) return reply(FAIL, "Unknown match.");
        return reply(OK, "", "Team_Count", teamsOf(u, m).size(), "Contest_Count", joinsOf(u, s(m, "id")).size(), "User_Team_Master_Id", teamOf(u, m),
                "Match_Timing", matchData(m));
    }

    private JsonObject contestGroups(JsonObject q, User u) {
        JsonObject m = matches.get(s(q, MATCH));
        if (m == null) return reply(FAIL, "Unknown match.");
        JsonObject timing = matchData(m);
        if (!status(m).equals("1")) return reply(FAIL, "Contests are closed: the match has started.", "Match_Timing", timing);
        List<JsonObject> groups = new ArrayList<>();
        int open = 0;
        for (JsonElement e : seed.getAsJsonArray("contest_groups")) {
            JsonObject g = e.getAsJsonObject();
            if (!g.get("type").getAsString().equals(s(q, CONTEST_TYPE))) continue;
            List<JsonObject> cards = new ArrayList<>();
            StringBuilder help = new StringBuilder();
            for (Contest c : contests.values())
                if (c.group == g && c.match.equals(s(m, "id"))) {
                    cards.add(card(c, u));
                    if (entries(c).size() < c.size) open++;
                    help.append("<p>").append(esc(c.title)).append(": entry ").append(money(c.fee)).append(", ").append(c.size)
                            .append(" spots, prizes ").append(money(pool(c))).append("</p>");
                }
            // The group's info page (ContestHelpActivity): its contests, and a link to the rules.
            groups.add(o("Title", g.get("title").getAsString(), "Description", g.get("description").getAsString(),
                    "Group_Image", img(g.get("image").getAsString()), "Is_Show_Details", "1", "Button_Single_Char", "i", "Image",
                    img(g.get("image").getAsString()), "Detail_Image", img(g.get("image").getAsString()), "Detail_Title",
                    g.get("description").getAsString(), "Short_Details", help.toString(), "Is_Redirect", "1", "Link", page("how_to_play"),
                    "Detail_Button_Title", "How to play", "data", cards));
        }
        if (groups.isEmpty()) return reply(FAIL, "No contests of this kind.", "Match_Timing", timing);
        return reply(OK, "", "data", groups, "Contest_Msg", open + " contests open", "Match_Timing", timing);
    }

    /** The user's entries in one match, with the scorecard once it has started (joined, live and completed lists). */
    private JsonObject joinedContests(JsonObject q, User u) {
        JsonObject m = matches.get(s(q, MATCH));
        if (m == null) return reply(FAIL, "Unknown match.");
        List<JsonObject> list = new ArrayList<>();
        for (Join j : joinsOf(u, s(m, "id"))) {
            Contest c = contests.get(j.contest);
            JsonObject v = card(c, u);
            int rank = rank(c, j);
            double won = status(m).equals("3") ? prize(c, rank) : 0;
            for (Object[] kv : new Object[][]{{"User_Team_Join_Id", j.id}, {"Team_Name", label(teams.get(j.team))},
                    {"Team_Count", countTeams(c, u)}, {"Points", teamPoints(teams.get(j.team))}, {"Rank", rank},
                    {"Is_Win", won > 0 ? "1" : "0"}, {"Winning_Amount", won}})
                put(v, (String) kv[0], kv[1]);
            list.add(v);
        }
        JsonObject r = reply(list.isEmpty() ? FAIL : OK, list.isEmpty() ? "You have not joined a contest for this match." : "",
                "user_contest_list", list, "Match_Status", status(m), "Match_Timing", matchData(m));
        if (!status(m).equals("1")) put(r, "ScoreCard", Collections.singletonList(score(m)));
        return r;
    }

    private JsonObject prizeBreakup(JsonObject q) {
        Contest c = contests.get(s(q, CMID, CID));
        if (c == null) return reply(FAIL, "Unknown contest.");
        List<JsonObject> ranks = new ArrayList<>();
        for (JsonElement e : c.prizes) {
            JsonArray p = e.getAsJsonArray();
            double pct = 100.0 * p.get(2).getAsDouble() / Math.max(1, pool(c));
            ranks.add(o("User_Start_Range", p.get(0).getAsInt(), "User_End_Range", p.get(1).getAsInt(), "Total_Amount", p.get(2).getAsDouble(),
                    "Amount", p.get(2).getAsDouble(), "Is_User_Per", "0", "Share_Amount_Per", Math.round(pct)));
        }
        return reply(OK, "", "details", Collections.singletonList(o("Contest_Type", c.type, "Note",
                ranks.isEmpty() ? "A practice contest has no prizes." : "Prizes are paid after the match.", "Is_Pool_Price_Percent", "0",
                "Pool_Price", pool(c), "All_Contest_Count", contests.size(), "contest_range", ranks)));
    }

    /** Balance check before joining: the split of the fee over bonus, deposit and winnings, or how much to add. */
    private JsonObject checkBalance(JsonObject q, User u) {
        Contest c = contests.get(s(q, CMID, CID));
        JsonObject closed = closedCheck(c, u);
        if (closed != null) return closed;
        double[] split = split(u, c.fee);
        JsonObject m = matches.get(c.match);
        if (split[3] > 0)
            return reply(LOW_BALANCE, "Add " + money(split[3]) + " to join.", "details", Collections.singletonList(amounts(c, split)),
                    "Match_Timing", matchData(m));
        return reply(OK, "", "details", Collections.singletonList(amounts(c, split)), "Match_Timing", matchData(m));
    }

    private JsonObject joinContest(JsonObject q, User u) {
        Contest c = contests.get(s(q, CMID, CID));
        JsonObject closed = closedCheck(c, u);
        if (closed != null) return closed;
        // The team the user chose; a request naming none joins with the user's first free team.
        Team team = teams.get(s(q, TEAM));
        if (!q.has(TEAM)) for (Team t : teamsOf(u, matches.get(c.match))) if (joinOf(c.id, t.id) == null && team == null) team = t;
        if (team == null || !team.user.equals(u.id) || !team.match.equals(c.match)) return reply(FAIL, "Pick one of your teams for this match.");
        if (joinOf(c.id, team.id) != null) return reply(FAIL, label(team) + " is already in this contest.");
        double[] split = split(u, c.fee);
        if (split[3] > 0) return reply(FAIL, "Add " + money(split[3]) + " to join this contest.");
        u.bonus -= split[0];
        u.deposited -= split[1];
        u.winnings -= split[2];
        Join j = newJoin(c, team);
        if (c.fee > 0) txn(u, "2", -c.fee, "Joined " + c.title, o("Team_Name", label(team), "Match_Id", c.match));
        note(u, "Contest joined", "You joined " + c.title + " with " + label(team) + ".", "3", o("Match_Id", c.match, "User_Team_Join_Id", j.id));
        return reply(OK, "You joined " + c.title + " with " + label(team) + ".", "Contest_Count", joinsOf(u, c.match).size());
    }

    /** Null when the user may enter c; otherwise the failure reply (a full contest names the next open one of its group). */
    private JsonObject closedCheck(Contest c, User u) {
        if (c == null) return reply(FAIL, "Unknown contest.");
        JsonObject m = matches.get(c.match);
        if (!status(m).equals("1")) return reply(FAIL, "The match has started.");
        if (teamsOf(u, m).isEmpty()) return reply(FAIL, "Create a team for this match first.");
        int mine = 0;
        for (Join j : entries(c)) if (j.user.equals(u.id)) mine++;
        if (mine > 0 && !c.multi) return reply(FAIL, "You have already joined this contest.");
        if (mine >= teamsOf(u, m).size()) return reply(FAIL, "All your teams are already in this contest.");
        if (entries(c).size() < c.size) return null;
        for (Contest x : contests.values())
            if (x.group == c.group && x.match.equals(c.match) && x != c && x.fee == c.fee && entries(x).size() < x.size)
                return reply(FAIL, "This contest is full.", "contest_closed", "1", "isJoinSameNewContest", "1",
                        "contestDetail", card(x, u), "details", Collections.singletonList(amounts(x, split(u, x.fee))));
        return reply(FAIL, "This contest is full.");
    }

    private JsonObject amounts(Contest c, double[] split) {
        return o("Entry_Fee", c.fee, "Bonus_Amount", split[0], "Utilized_Wallet_Amount", split[1], "Widtdrow_Wallet_Amount", split[2],
                "Winning_Amount", pool(c), "Total_Pay", c.fee - split[0], "Amount_To_Add", split[3],
                "Note", "The entry fee is taken from your balance.");
    }

    /** Contest detail and one page of its leaderboard (failures as "error", the session status as "warning" for this screen). */
    private JsonObject contestDetail(JsonObject q, User u) {
        Contest c = contests.get(s(q, CMID, CID));
        if (c == null) return reply(ERROR, "Unknown contest.");
        JsonObject m = matches.get(c.match);
        List<Join> board = leaderboard(c);
        int page = Math.max(1, i(s(q, PAGE)));
        List<JsonObject> rows = new ArrayList<>();
        for (int k = (page - 1) * PAGE_SIZE; k < Math.min(board.size(), page * PAGE_SIZE); k++) {
            Join j = board.get(k);
            Team t = teams.get(j.team);
            int rank = rank(c, j);
            double won = status(m).equals("1") ? 0 : prize(c, rank);
            rows.add(o("Team_Name", users.get(j.user).teamName.isEmpty() ? users.get(j.user).name : users.get(j.user).teamName,
                    "User_Team_Name", label(t), "Rank", rank, "Last_Rank", rank, "Points", teamPoints(t), "Winning_Amount", won,
                    "Is_Win", won > 0 ? "1" : "0", "User_Id", j.user, "Team_Id", t.id, "User_Team_Join_Id", j.id));
        }
        JsonObject v = card(c, u);
        for (Object[] kv : new Object[][]{{"Current_Page", page}, {"Total_Item", board.size()}, {"Match_Status", status(m)},
                {"Match_Start_Time", time(start(m))}, {"Current_Time", time(now())}, {"Is_View_Team", status(m).equals("1") ? "0" : "1"},
                {"User_Team_Master_Id", joins.containsKey(s(q, JOIN)) ? joins.get(s(q, JOIN)).team : ""}, {"Users", rows}})
            put(v, (String) kv[0], kv[1]);
        if (!status(m).equals("1")) put(v, "LiveScore", Collections.singletonList(score(m)));
        List<JsonObject> rules = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("contest_rules"))
            rules.add(o("Single_Char", e.getAsJsonArray().get(0).getAsString(), "Background_Color", e.getAsJsonArray().get(1).getAsString(),
                    "Description", e.getAsJsonArray().get(2).getAsString()));
        return reply(OK, "", "data", Collections.singletonList(v), "Match_Rules", rules, "Team_Count", teamsOf(u, m).size());
    }

    /** Contest code lookup (the code arrives as invite_code, or under team_id as TeamSelectRequest sends its one key). */
    private JsonObject inviteCode(JsonObject q, User u) {
        String code = s(q, "invite_code", TEAM);
        Join j = null;
        for (Join x : joins.values()) if (x.code.equalsIgnoreCase(code.trim())) j = x;
        if (j == null) return reply(FAIL, "Invalid contest code.");
        Contest c = contests.get(j.contest);
        if (!status(matches.get(c.match)).equals("1")) return reply(FAIL, "The match has started.");
        if (entries(c).size() >= c.size) return reply(FAIL, "This contest is full.");
        return reply(OK, "", "Team_Count", teamsOf(u, matches.get(c.match)).size(), "Match_Id", c.match, "Contest_Master_Id", c.id,
                "User_Team_Master_Id", teamOf(u, matches.get(c.match)));
    }

    private JsonObject contestInvite(JsonObject q, User u) {
        Join j = joins.get(s(q, JOIN));
        if (j == null) return reply(FAIL, "Unknown contest entry.");
        Contest c = contests.get(j.contest);
        JsonObject m = matches.get(c.match);
        User owner = users.get(j.user);
        String link = baseUrl() + "sport11/App?reffer_table=" + j.code;
        return reply(OK, "", "Sharing_Link", link, "Table_Referral_Code", j.code, "Match_Start_Time", time(start(m)), "Current_Time", time(now()), "All_Gain_Rs", pool(c), "Series_Id", s(m, "series"),
                "User_Name", owner.name, "User_Image", avatar(owner), "Team1_name", squad(m, 1), "Team2_name", squad(m, 2),
                "Team1_Image", img(squad(m, 1)), "Team2_Image", img(squad(m, 2)), "Team_Title", c.title, "Team_Title_Short", c.title,
                "Sharing_Message", owner.name + " invites you to " + c.title + " (" + title(m) + "). Contest code " + j.code + ": " + link,
                "User_Match", Collections.singletonList(matchView(m, u)),
                "Wallet_Details", Collections.singletonList(o("Match_Start_Time", time(start(m)))));
    }

    // ---- my matches ----

    private JsonObject myMatches(JsonObject q, User u) {
        String type = s(q, MATCH_STATUS, "type");
        String want = type.equals(UPCOMING) ? "1" : type.equals(LIVE) ? "2" : "3";
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : matches.values())
            if (status(m).equals(want) && !joinsOf(u, s(m, "id")).isEmpty()) list.add(matchView(m, u));
        if (list.isEmpty()) return reply(type.equals(UPCOMING) ? NO_DATA : FAIL, "You have not joined a contest in " + type + " matches.");
        return reply(OK, "", type.equals(UPCOMING) ? "match_list" : "User_Match", list);
    }

    // ---- wallet, orders, withdrawals ----

    private JsonObject wallet(User u, JsonObject r) {
        boolean kyc = kycDone(u);
        for (Object[] kv : new Object[][]{{"Deposited", u.deposited}, {"Winnings", u.winnings}, {"Bonus", u.bonus},
                {"Total_Balance", u.deposited + u.winnings + u.bonus}, {"Is_Kyc", kyc ? "1" : "0"},
                {"Is_Withdrow", kyc && u.winnings >= minWithdraw() ? "1" : "0"},
                {"Withdraw_msg", "Winnings of " + money(minWithdraw()) + " or more can be withdrawn after KYC."},
                {"KYC_Message", kyc ? "Your account is verified." : "Verify your email, PAN and bank account to withdraw."}})
            put(r, (String) kv[0], kv[1]);
        return r;
    }

    private JsonObject transactions(JsonObject q, User u) {
        if (u.txns.isEmpty()) return reply(NO_DATA, "No transactions yet.");
        List<JsonObject> list = new ArrayList<>(u.txns);
        Collections.reverse(list);
        return page(reply(OK, ""), "transection_list", list, s(q, PAGE));
    }

    private JsonObject applyPromo(JsonObject q, User u) {
        double amount = d(s(q, ORDER_AMOUNT, "amount"));
        JsonObject promo = seed.getAsJsonObject("promo_codes").getAsJsonObject(s(q, COUPON).toUpperCase(Locale.US));
        if (promo == null) return reply(FAIL, "Invalid promo code.");
        if (amount < promo.get("min").getAsDouble()) return reply(FAIL, "This code needs an amount of at least " + money(promo.get("min").getAsDouble()) + ".");
        double bonus = promoBonus(promo, amount);
        return reply(OK, "Code applied: you get " + money(bonus) + " bonus.", "Coupon_Code", s(q, COUPON).toUpperCase(Locale.US),
                "Cashback", bonus, "Discount", 0, "paid_Amount", amount);
    }

    /** Creates an unpaid order; the payment page shows it, and it is never marked paid. */
    private JsonObject addCash(JsonObject q, User u) {
        double amount = d(s(q, ORDER_AMOUNT));
        if (amount <= 0) return reply(FAIL, "Enter an amount.");
        Order o = new Order();
        o.id = next();
        o.user = u.id;
        o.amount = amount;
        o.contest = s(q, CMID);
        o.date = time(now());
        JsonObject promo = seed.getAsJsonObject("promo_codes").getAsJsonObject(s(q, COUPON).toUpperCase(Locale.US));
        if (promo != null && amount >= promo.get("min").getAsDouble()) o.bonus = promoBonus(promo, amount);
        orders.put(o.id, o);
        return reply(OK, "Order created.", "order_id", o.id, "Order_Amount", amount, "Order_Details", orderView(o), "token", u.token);
    }

    /** Order status after the payment page: an order still waiting for payment is closed as failed (nothing was paid). */
    private JsonObject orderStatus(JsonObject q, User u) {
        Order o = orders.get(s(q, ORDER));
        if (o == null || !o.user.equals(u.id)) return reply(FAIL, "Unknown order.");
        if (o.status.equals("1")) {
            o.status = "4";
            o.message = "Payment not received";
            txn(u, "1", 0, "Add cash: payment not received", o("Order_Status", "Failed", "order_Id", o.id, "Order_Status_ID", "4"));
        }
        return reply(OK, o.message, "Order_Details", orderView(o), "token", u.token);
    }

    /** Order_Details also answers getCategory(): paymentType "3" marks money added to join a contest. */
    private JsonObject orderView(Order o) {
        return o("order_Id", o.id, "sub_total", o.amount, "Amount", o.amount, "orderDate", o.date, "Order_Status_ID", o.status,
                "orderStatusMessage", o.message, "bankTxnID", "", "paymentType", o.contest.isEmpty() ? "1" : "3");
    }

    private JsonObject withdrawInfo(JsonObject q, User u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            list.add(o("Title", c.get("title").getAsString(), "Description", c.get("description").getAsString(), "Amount",
                    c.get("amount").getAsDouble(), "image_coupon", img(c.get("image").getAsString()),
                    "End_Date", time(now() + c.get("days").getAsLong() * 86400000L)));
        }
        return page(wallet(u, reply(OK, "")), "Coupon_List", list, s(q, PAGE));
    }

    private JsonObject withdraw(JsonObject q, User u) {
        double amount = d(s(q, "withdraw_amount"));
        if (!kycDone(u)) return reply(FAIL, "Verify your email, PAN and bank account first.");
        if (amount < minWithdraw()) return reply(FAIL, "The least you can withdraw is " + money(minWithdraw()) + ".");
        if (amount > u.winnings) return reply(FAIL, "You can withdraw up to " + money(u.winnings) + ".");
        u.winnings -= amount;
        String id = next();
        txn(u, "5", -amount, "Withdrawal to bank " + u.bankNo, o("details",
                Collections.singletonList(o("Transaction_Id", id, "Withdraw_Status", "1"))));
        note(u, "Withdrawal requested", money(amount) + " will be sent to your bank account.", "12", null);
        return reply(OK, "Your withdrawal of " + money(amount) + " was requested.");
    }

    // ---- profile ----

    private JsonObject profile(User u) {
        List<JsonObject> avatars = new ArrayList<>(), friends = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("avatars")) avatars.add(o("Profile_Image", img(e.getAsString())));
        for (User f : users.values()) if (f.referredBy.equals(u.id)) friends.add(o("Name", f.name, "Profile_Image", avatar(f)));
        int wins = 0, contestsJoined = 0;
        List<String> played = new ArrayList<>(), series = new ArrayList<>();
        for (Join j : joins.values())
            if (j.user.equals(u.id)) {
                Contest c = contests.get(j.contest);
                contestsJoined++;
                if (status(matches.get(c.match)).equals("3") && prize(c, rank(c, j)) > 0) wins++;
                if (!played.contains(c.match)) played.add(c.match);
                if (!series.contains(s(matches.get(c.match), "series"))) series.add(s(matches.get(c.match), "series"));
            }
        return wallet(u, reply(OK, "", "avtras", avatars, "reffral_users", friends, "Invite_rs", seed.getAsJsonObject("wallet").get("referral_bonus").getAsDouble(),
                "user_details", Collections.singletonList(o("Name", u.name, "Team_Name", u.teamName, "Profile_Image", avatar(u),
                        "Withdrawable_balance", u.winnings, "Deposite_Amount", u.deposited, "Bonus_Amount", u.bonus, "Wins", wins,
                        "Contest", contestsJoined, "Series", series.size(), "Matches", played.size())),
                "User_Name", u.name, "User_Image", avatar(u)));
    }

    private JsonObject teamName(String name, User u) {
        if (!name.matches("[A-Za-z0-9_]{4,20}")) return reply(FAIL, "Use 4 to 20 letters, digits or _ for your team name.");
        for (User x : users.values()) if (x != u && x.teamName.equalsIgnoreCase(name)) return reply(FAIL, "This team name is taken.");
        u.teamName = name;
        return reply(OK, "Your team name is " + name + ".");
    }

    private JsonObject viewProfile(User u) {
        return reply(OK, "", "edit_profile_detials", Collections.singletonList(o("User_name", u.name, "Name", u.name, "Gender", u.gender,
                "DOB", u.dob, "Address", u.address, "City", u.city, "State_Name", stateName(u.stateCode), "State_Id", u.stateCode,
                "Country_Id", u.country, "Pincode", u.pincode, "Mobile", u.mobile, "Email", u.email,
                "Total_Wallet", u.deposited + u.winnings + u.bonus)));
    }

    private JsonObject updateProfile(JsonObject q, User u) {
        if (s(q, "name").trim().isEmpty()) return reply(FAIL, "Enter your name.");
        if (!s(q, "dob").isEmpty() && age(s(q, "dob")) < 18) return reply(FAIL, "You must be 18 or older (date as yyyy-MM-dd).");
        if (!s(q, "pincode").isEmpty() && !s(q, "pincode").matches("\\d{6}")) return reply(FAIL, "Enter a 6 digit pincode.");
        if (!s(q, "state").isEmpty() && stateName(s(q, "state")).isEmpty()) return reply(FAIL, "Choose a state from the list.");
        u.name = s(q, "name").trim();
        u.dob = s(q, "dob");
        u.address = s(q, "address");
        u.city = s(q, "city");
        u.pincode = s(q, "pincode");
        u.stateCode = s(q, "state");
        u.gender = s(q, "gender");
        if (!s(q, "country").isEmpty()) u.country = s(q, "country");
        return reply(OK, "Your profile was saved.");
    }

    private JsonObject updateOne(JsonObject q, User u) {
        String type = s(q, "update_type"), value = s(q, "update_value");
        if (type.equals("team_name")) return teamName(value, u);
        if (type.equals("name") && !value.trim().isEmpty()) u.name = value.trim();
        else return reply(FAIL, "Cannot update " + type + ".");
        return reply(OK, "Saved.");
    }

    // ---- KYC ----

    private JsonObject kycStatus(User u) {
        return reply(OK, "", "data", Collections.singletonList(o("Pan_No", u.panNo, "Bank_No", u.bankNo, "Mobile", u.mobile, "Email", u.email,
                "Is_Email_Verified", u.emailStatus, "Is_Mobile_Verified", "3", "Is_Pan_Verified", u.panStatus,
                "Is_Bank_Verified", u.bankStatus)));
    }

    /** Email verification: without an OTP it mails one (printed on the console), with the OTP it verifies the address. */
    private JsonObject verifyEmail(JsonObject q, User u) {
        String email = s(q, EMAIL), otp = s(q, OTP);
        if (otp.isEmpty()) {
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[a-zA-Z]{2,}")) return reply(FAIL, "Enter a valid email address.");
            u.pendingEmail = email;
            sendOtp(email);
            return reply(OK, "An OTP was sent to " + email + ".", "otp_generate", "1", "Is_Email_Verified", u.emailStatus);
        }
        if (u.pendingEmail.isEmpty() || !otp.equals(otps.get(u.pendingEmail))) return reply(FAIL, "Wrong OTP.");
        otps.remove(u.pendingEmail);
        u.email = u.pendingEmail;
        u.emailStatus = "3";
        note(u, "Email verified", u.email + " is verified.", "7", null);
        return reply(OK, "Your email address is verified.", "otp_generate", "0", "Is_Email_Verified", "3");
    }

    private JsonObject submitPan(JsonObject q, User u) {
        String pan = s(q, "pan_number").toUpperCase(Locale.US);
        if (s(q, "pan_name").trim().isEmpty()) return reply(FAIL, "Enter the name on your PAN card.");
        if (!pan.matches("[A-Z]{5}[0-9]{4}[A-Z]")) return reply(FAIL, "Enter a valid PAN (e.g. ABCDE1234F).");
        if (age(s(q, "dob")) < 18) return reply(FAIL, "You must be 18 or older (date as yyyy-MM-dd).");
        if (stateName(s(q, "state")).isEmpty()) return reply(FAIL, "Choose your state.");
        u.panNo = pan;
        u.panStatus = "3";
        return reply(OK, "Your PAN is verified.", "Pan_No", pan, "Is_Pan_Verified", "3");
    }

    private JsonObject submitBank(JsonObject q, User u) {
        String account = s(q, "account_no"), ifsc = s(q, "ifsc_code").toUpperCase(Locale.US);
        if (!u.panStatus.equals("3")) return reply(FAIL, "Verify your PAN first.");
        if (!account.matches("\\d{9,18}")) return reply(FAIL, "Enter a valid account number.");
        if (!ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}")) return reply(FAIL, "Enter a valid IFSC code.");
        u.bankNo = "XXXX" + account.substring(account.length() - 4);
        u.bankStatus = "3";
        return reply(OK, "Your bank account is verified.", "Bank_No", u.bankNo, "Is_Bank_Verified", "3");
    }

    private JsonObject uploadImage(JsonObject q, User u) {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(s(q, "image"));
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        if (bytes.length == 0) return reply(FAIL, "No image received.");
        String name = "upload-" + next();
        uploads.put(name, bytes);
        return reply(OK, "Image uploaded.", "Image_Url", img(name));
    }

    // ---- referrals, notifications ----

    private JsonObject referFriends(User u) {
        int count = 0;
        for (User f : users.values()) if (f.referredBy.equals(u.id)) count++;
        double bonus = seed.getAsJsonObject("wallet").get("referral_bonus").getAsDouble();
        return reply(OK, "", "Page_Title", "Refer and earn", "Earning_String", "Earn " + money(bonus) + " bonus for every friend who joins.",
                "TNC_Url", page("terms"), "Ref_Img", img("refer"), "Shering_Img", img("refer-share"), "Referral_User_Count", count,
                "User_Referral_Code", u.code, "Ref_Msg", "Join Sport11 with my referral code " + u.code + " and get a bonus.");
    }

    private JsonObject invitedFriends(JsonObject q, User u) {
        List<JsonObject> list = new ArrayList<>();
        double bonus = seed.getAsJsonObject("wallet").get("referral_bonus").getAsDouble();
        for (User f : users.values())
            if (f.referredBy.equals(u.id))
                list.add(o("User_name", f.name, "User_Image", avatar(f), "Total_Amount", bonus, "Recieved_Amount", bonus));
        return page(reply(OK, list.isEmpty() ? "No friend has joined with your code yet." : "", "Self_Details", Collections.singletonList(o("Total_Friend_Joined", list.size(),
                "Recieved", u.referralEarned, "Total_Earning", u.referralEarned))), "Referral_Friends", list, s(q, PAGE));
    }

    private JsonObject notifications(JsonObject q, User u) {
        if (u.notes.isEmpty()) return reply(FAIL, "No notifications yet.");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : u.notes) list.add(0, n.deepCopy());
        JsonObject r = page(reply(OK, ""), "notification_list", list, s(q, PAGE));
        for (JsonObject n : u.notes) n.addProperty("Is_Read", "1");
        return r;
    }

    // ---- state helpers ----

    private User newUser(String mobile, String password, String email, String name) {
        User u = new User();
        u.id = String.valueOf(users.size() + 1);
        u.mobile = mobile;
        u.password = password;
        u.email = email;
        u.name = name;
        u.token = token();
        do u.code = (name.replaceAll("[^A-Za-z]", "") + "XX").substring(0, 2).toUpperCase(Locale.US) + (1000 + random.nextInt(9000));
        while (byCode(u.code) != null);
        users.put(u.id, u);
        for (JsonElement e : seed.getAsJsonArray("offers"))
            note(u, s(e.getAsJsonObject(), "title"), s(e.getAsJsonObject(), "short"), "10", o("Offer_Master_Id", s(e.getAsJsonObject(), "id")));
        return u;
    }

    private Team newTeam(User u, JsonObject m) {
        Team t = new Team();
        t.id = next();
        t.user = u.id;
        t.match = s(m, "id");
        t.number = teamsOf(u, m).size() + 1;
        teams.put(t.id, t);
        return t;
    }

    private Join newJoin(Contest c, Team t) {
        Join j = new Join();
        j.id = next();
        j.contest = c.id;
        j.team = t.id;
        j.user = t.user;
        j.code = "C" + j.id + Integer.toString(random.nextInt(1296), 36).toUpperCase(Locale.US);
        joins.put(j.id, j);
        return j;
    }

    /** Pays the prizes of each contest once its match has completed. */
    private void settle() {
        for (JsonObject m : matches.values())
            if (status(m).equals("3") && settled.add(s(m, "id")))
                for (Contest c : contests.values())
                    for (Join j : c.match.equals(s(m, "id")) ? entries(c) : new ArrayList<Join>()) {
                        double won = prize(c, rank(c, j));
                        User w = users.get(j.user);
                        if (won <= 0) continue;
                        w.winnings += won;
                        txn(w, "3", won, "Won in " + c.title, o("Team_Name", label(teams.get(j.team)), "Match_Id", c.match));
                        note(w, "You won", "You won " + money(won) + " in " + c.title + " (" + title(m) + ").", "15", o("Match_Id", c.match));
                    }
    }

    private User byMobile(String mobile) {
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    private User byCode(String code) {
        for (User u : users.values()) if (!code.isEmpty() && code.equalsIgnoreCase(u.code)) return u;
        return null;
    }

    private void sendOtp(String to) {
        String otp = String.format(Locale.US, "%06d", random.nextInt(1000000));
        otps.put(to, otp);
        System.out.println("[sms/mail stand-in] OTP for " + to + ": " + otp);
    }

    private String token() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    private String next() {
        return String.valueOf(++seq);
    }

    private void credit(User u, String wallet, double amount, String title) {
        if (wallet.equals("bonus")) u.bonus += amount;
        txn(u, "4", amount, title, null);
        note(u, "Bonus", title + ": " + money(amount) + " bonus added.", "2", null);
    }

    /** Transaction types: 1 add cash, 2 contest entry, 3 winnings, 4 bonus, 5 withdrawal. */
    private void txn(User u, String type, double amount, String title, JsonObject extra) {
        JsonObject t = o("Transaction_Id", next(), "Transaction_Type", type, "Amount", Math.abs(amount), "Diduction_Sign", amount < 0 ? "-" : "+",
                "Title", title, "orderNote", title, "Transaction_Date", time(now()), "Order_Status", "Success", "details", new JsonArray());
        if (extra != null) for (Map.Entry<String, JsonElement> e : extra.entrySet()) t.add(e.getKey(), e.getValue());
        u.txns.add(t);
    }

    private void note(User u, String title, String text, String type, JsonObject extra) {
        JsonObject n = o("Title", title, "Description", text, "Is_Read", "0", "Is_Redirect", "1", "Link", "0", "Offer_Master_Id", "0",
                "Redirect_Screen", type, "Notification_Icon", img("note-" + type), "Entry_Date", time(now()));
        if (extra != null) for (Map.Entry<String, JsonElement> e : extra.entrySet()) n.add(e.getKey(), e.getValue());
        u.notes.add(n);
    }

    /** Bonus pays up to bonus_use_percent of a fee, then the deposit, then winnings: {bonus, deposit, winnings, missing}. */
    private double[] split(User u, double fee) {
        double bonus = Math.min(u.bonus, fee * seed.getAsJsonObject("wallet").get("bonus_use_percent").getAsDouble() / 100);
        double dep = Math.min(u.deposited, fee - bonus), win = Math.min(u.winnings, fee - bonus - dep);
        return new double[]{bonus, dep, win, Math.max(0, fee - bonus - dep - win)};
    }

    private double promoBonus(JsonObject promo, double amount) {
        return promo.has("flat") ? promo.get("flat").getAsDouble()
                : Math.min(promo.get("max").getAsDouble(), amount * promo.get("percent").getAsDouble() / 100);
    }

    private boolean kycDone(User u) {
        return u.emailStatus.equals("3") && u.panStatus.equals("3") && u.bankStatus.equals("3");
    }

    private double minWithdraw() {
        return seed.getAsJsonObject("wallet").get("min_withdraw").getAsDouble();
    }

    private String stateName(String code) {
        for (JsonElement e : seed.getAsJsonArray("states"))
            if (e.getAsJsonArray().get(0).getAsString().equalsIgnoreCase(code)) return e.getAsJsonArray().get(1).getAsString();
        return "";
    }

    static int age(String dob) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            f.setLenient(false);
            return (int) ((System.currentTimeMillis() - f.parse(dob).getTime()) / (365.25 * 86400000L));
        } catch (ParseException e) {
            return -1;
        }
    }

    // ---- matches, scoring, contests ----

    private long now() {
        return System.currentTimeMillis();
    }

    private long start(JsonObject m) {
        return epoch + (long) (m.get("starts_in_hours").getAsDouble() * 3600000L);
    }

    private double progress(JsonObject m) {
        return Math.max(0, Math.min(1, (now() - start(m)) / (seed.get("match_hours").getAsDouble() * 3600000L)));
    }

    /** "1" upcoming, "2" in progress, "3" completed. */
    private String status(JsonObject m) {
        return now() < start(m) ? "1" : progress(m) < 1 ? "2" : "3";
    }

    private String squad(JsonObject m, int side) {
        return s(m, "team" + side);
    }

    private String title(JsonObject m) {
        JsonObject sq = seed.getAsJsonObject("squads");
        return sq.getAsJsonObject(squad(m, 1)).get("name").getAsString() + " vs " + sq.getAsJsonObject(squad(m, 2)).get("name").getAsString();
    }

    private boolean inMatch(JsonObject m, JsonObject p) {
        return p.get("squad").getAsString().equals(squad(m, 1)) || p.get("squad").getAsString().equals(squad(m, 2));
    }

    private static String role(JsonObject p) {
        return p.get("role").getAsString();
    }

    private JsonObject matchView(JsonObject m, User u) {
        int joined = u == null ? 0 : joinsOf(u, s(m, "id")).size();
        String start = time(start(m)), now = time(now());
        return o("Match_Id", s(m, "id"), "Team1", squad(m, 1), "Team2", squad(m, 2), "Team1_name", squad(m, 1), "Team2_name", squad(m, 2),
                "Team1_Logo", img(squad(m, 1)), "Team2_Logo", img(squad(m, 2)), "Short_Name", squad(m, 1) + " vs " + squad(m, 2),
                "Title", title(m), "Series_Id", s(m, "series"), "Series", s(m, "series"), "Match_Start_Time", start, "MatchDate", start,
                "Current_Time", now, "Match_Status", status(m), "Is_Player_Select", "1", "Is_Active", status(m).equals("1") ? "1" : "0",
                "Total_Joined_Contest", joined);
    }

    private JsonObject matchData(JsonObject m) {
        return o("Title", squad(m, 1) + " vs " + squad(m, 2), "Match_Start_Time", time(start(m)), "Current_Time", time(now()));
    }

    private JsonObject playerView(JsonObject m, JsonObject p, String selection) {
        String sq = p.get("squad").getAsString();
        return o("Player_Id", p.get("id").getAsString(), "Player_Name", p.get("name").getAsString(), "Player_Image", img("player-" + p.get("id").getAsString()),
                "Team_Name", sq, "Image", img("shirt-" + sq), "Color_Code", seed.getAsJsonObject("squads").getAsJsonObject(sq).get("color").getAsString(),
                "Player_Type", role(p), "Credit_Point", p.get("credit").getAsDouble(),
                "Points", status(m).equals("1") ? p.get("points").getAsInt() : points(m, p), "PlayerStatus", selection,
                "Selected_percentage", selectedBy(m, p));
    }

    /** A player's stat line so far: runs, fours, sixes, wickets, catches, maidens (team 1 bats first, team 2 second). */
    private int[] stats(JsonObject m, JsonObject p) {
        boolean first = p.get("squad").getAsString().equals(squad(m, 1));
        double half1 = Math.min(1, 2 * progress(m)), half2 = Math.max(0, 2 * progress(m) - 1);
        double bat = first ? half1 : half2, bowl = first ? half2 : half1;
        Random r = new Random((s(m, "id") + ":" + p.get("id").getAsString()).hashCode());
        String role = role(p);
        int runs = (int) (r.nextInt(role.equals("BAT") ? 60 : role.equals("WK") ? 45 : role.equals("AR") ? 35 : 8) * bat);
        int wickets = (int) (r.nextInt(role.equals("BOWL") ? 4 : role.equals("AR") ? 3 : 1) * bowl);
        return new int[]{runs, runs / 8, runs / 18, wickets, (int) (r.nextInt(role.equals("WK") ? 3 : 2) * bowl),
                (int) (r.nextInt(role.equals("BOWL") ? 2 : 1) * bowl)};
    }

    private double points(JsonObject m, JsonObject p) {
        if (progress(m) == 0) return 0;
        int[] s = stats(m, p);
        return 4 + s[0] + s[1] + 2 * s[2] + 25 * s[3] + 8 * s[4] + 8 * s[5] + (s[0] >= 50 ? 8 : 0) + (s[0] >= 100 ? 16 : 0);
    }

    private double teamPoints(Team t) {
        double sum = 0;
        JsonObject m = matches.get(t.match);
        for (String id : t.players)
            sum += points(m, players.get(id)) * (id.equals(t.captain) ? 2 : id.equals(t.vc) ? 1.5 : 1);
        return sum;
    }

    /** Scorecard from the players' stat lines. */
    private JsonObject score(JsonObject m) {
        int[] runs = new int[3], wickets = new int[3];
        for (JsonObject p : players.values())
            if (inMatch(m, p)) {
                int side = p.get("squad").getAsString().equals(squad(m, 1)) ? 1 : 2;
                runs[side] += stats(m, p)[0];
                wickets[3 - side] = Math.min(10, wickets[3 - side] + stats(m, p)[3]);
            }
        double o1 = Math.min(20, 40 * progress(m)), o2 = Math.max(0, Math.min(20, 40 * progress(m) - 20));
        String message = status(m).equals("3") ? (runs[1] == runs[2] ? "Match tied" : (runs[1] > runs[2] ? squad(m, 1) : squad(m, 2)) + " won")
                : "Match in progress";
        return o("Team1_name", squad(m, 1), "Team2_name", squad(m, 2), "Inning1_Runs", runs[1], "Inning1_Wicket", wickets[1],
                "Inning1_Overs", overs(o1), "Inning2_Runs", runs[2], "Inning2_Wicket", wickets[2], "Inning2_Overs", overs(o2),
                "Message", message);
    }

    static String overs(double o) {
        int balls = (int) Math.round(o * 6);
        return balls / 6 + "." + balls % 6;
    }

    private String selectedBy(JsonObject m, JsonObject p) {
        int all = 0, with = 0;
        for (Team t : teams.values())
            if (t.match.equals(s(m, "id"))) {
                all++;
                if (t.players.contains(p.get("id").getAsString())) with++;
            }
        return all == 0 ? "0" : String.valueOf(Math.round(100.0 * with / all));
    }

    private JsonObject card(Contest c, User u) {
        List<Join> in = entries(c);
        Join mine = null;
        if (u != null) for (Join j : in) if (j.user.equals(u.id)) mine = j;
        int winners = 0;
        List<JsonObject> tiers = new ArrayList<>();
        for (JsonElement e : c.prizes) {
            JsonArray p = e.getAsJsonArray();
            winners = p.get(1).getAsInt();
            tiers.add(o("Winning_Amount", p.get(2).getAsDouble(), "User_Start_Range", p.get(0).getAsInt(), "User_End_Range", p.get(1).getAsInt()));
        }
        String joined = mine == null ? "0" : "1", full = in.size() >= c.size ? "1" : "0";
        return o("Contest_Master_Id", c.id, "Title", c.title, "Description", c.group.get("description").getAsString(),
                "Contest_title", c.group.get("title").getAsString(), "Contest_Type", c.type, "Group_Type", c.type, "Entry_Fee", c.fee,
                "Team_Fee", c.fee, "Contest_Size", c.size, "Join_Spot", in.size(), "Progress_Weight", (float) in.size() / c.size,
                "Is_Limited", "1", "Is_Full", full, "Is_Head_To_Head", c.h2h ? "1" : "0", "Is_Join_Multiple_Team", c.multi ? "1" : "0",
                "Is_Pool_Price_Percent", "0", "TotalShareAmount", pool(c), "Pool_Price", pool(c), "Pool_Percent",
                Math.round(100.0 * winners / c.size), "No_Win_User", winners, "Winner_Flag", winners == 0 ? "1" : "0",
                "Winning_Amount", c.prizes.size() == 0 ? 0 : c.prizes.get(0).getAsJsonArray().get(2).getAsDouble(), "data", tiers,
                "Is_Table_Share", "1", "Is_Join", joined, "User_Team_Join_Id", mine == null ? "" : mine.id, "Match_Id", c.match);
    }

    private double pool(Contest c) {
        double sum = 0;
        for (JsonElement e : c.prizes) {
            JsonArray p = e.getAsJsonArray();
            sum += (p.get(1).getAsInt() - p.get(0).getAsInt() + 1) * p.get(2).getAsDouble();
        }
        return sum;
    }

    private double prize(Contest c, int rank) {
        for (JsonElement e : c.prizes) {
            JsonArray p = e.getAsJsonArray();
            if (rank >= p.get(0).getAsInt() && rank <= p.get(1).getAsInt()) return p.get(2).getAsDouble();
        }
        return 0;
    }

    private List<Join> entries(Contest c) {
        List<Join> list = new ArrayList<>();
        for (Join j : joins.values()) if (j.contest.equals(c.id)) list.add(j);
        return list;
    }

    private List<Join> leaderboard(Contest c) {
        List<Join> list = entries(c);
        Collections.sort(list, (a, b) -> Double.compare(teamPoints(teams.get(b.team)), teamPoints(teams.get(a.team))));
        return list;
    }

    /** 1 + the number of entries with more points. */
    private int rank(Contest c, Join j) {
        int rank = 1;
        double mine = teamPoints(teams.get(j.team));
        for (Join x : entries(c)) if (teamPoints(teams.get(x.team)) > mine) rank++;
        return rank;
    }

    private List<Team> teamsOf(User u, JsonObject m) {
        List<Team> list = new ArrayList<>();
        for (Team t : teams.values()) if (t.user.equals(u.id) && t.match.equals(s(m, "id"))) list.add(t);
        return list;
    }

    /** The id of the user's latest team for m (the team a one-team user joins with), or "" without one. */
    private String teamOf(User u, JsonObject m) {
        List<Team> list = teamsOf(u, m);
        return list.isEmpty() ? "" : list.get(list.size() - 1).id;
    }

    private List<Join> joinsOf(User u, String match) {
        List<Join> list = new ArrayList<>();
        for (Join j : joins.values()) if (j.user.equals(u.id) && contests.get(j.contest).match.equals(match)) list.add(j);
        return list;
    }

    private int countTeams(Contest c, User u) {
        int n = 0;
        for (Join j : entries(c)) if (j.user.equals(u.id)) n++;
        return n;
    }

    private Join joinOf(String contest, String team) {
        for (Join j : joins.values()) if (j.contest.equals(contest) && j.team.equals(team)) return j;
        return null;
    }

    private String label(Team t) {
        return "T" + t.number;
    }

    private String name(String playerId) {
        return players.get(playerId).get("name").getAsString();
    }

    private int countRole(Team t, String role) {
        int n = 0;
        for (String id : t.players) if (role(players.get(id)).equals(role)) n++;
        return n;
    }

    // ---- reply helpers ----

    private String img(String name) {
        return baseUrl() + "images/" + name + ".png";
    }

    private String page(String name) {
        return baseUrl() + "page/" + name;
    }

    private String avatar(User u) {
        return u.avatar.isEmpty() ? img("avatar-1") : u.avatar;
    }

    /** Puts one page of a list under key, with Current_Page and Total_Item (the whole list's size). */
    static JsonObject page(JsonObject r, String key, List<JsonObject> list, String pageNo) {
        int page = Math.max(1, i(pageNo));
        put(r, key, list.subList(Math.min(list.size(), (page - 1) * PAGE_SIZE), Math.min(list.size(), page * PAGE_SIZE)));
        put(r, "Current_Page", page);
        put(r, "Total_Item", list.size());
        return r;
    }

    static JsonObject reply(String status, String message, Object... kv) {
        JsonObject r = o(kv);
        r.addProperty("status", status);
        r.addProperty("message", message);
        return r;
    }

    static JsonObject o(Object... kv) {
        JsonObject r = new JsonObject();
        for (int k = 0; k + 1 < kv.length; k += 2) put(r, (String) kv[k], kv[k + 1]);
        return r;
    }

    /** Every scalar goes out as a string, as the app's models hold strings. */
    static void put(JsonObject r, String key, Object v) {
        if (v == null) return;
        if (v instanceof JsonElement) r.add(key, (JsonElement) v);
        else if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object e : (Collection<?>) v) a.add((JsonElement) e);
            r.add(key, a);
        } else if (v instanceof Double || v instanceof Float) r.addProperty(key, money(((Number) v).doubleValue()));
        else r.addProperty(key, String.valueOf(v));
    }

    static String money(double d) {
        return new BigDecimal(d).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    /** The first of the keys that holds a value, as a string ("" when none does). */
    static String s(JsonObject q, String... keys) {
        for (String k : keys)
            if (q.has(k) && !q.get(k).isJsonNull()) return q.get(k).isJsonPrimitive() ? q.get(k).getAsString() : q.get(k).toString();
        return "";
    }

    static int i(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double d(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
