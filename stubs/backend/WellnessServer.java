/* Stand-in for the app's backend server (the real one cannot be had): answers every MobileApi endpoint the app calls. */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * A working replacement for the app's backend, on loopback, with its state in memory and seeded
 * from a JSON file (see {@link Seed}). It follows the contract the app's code expects: every
 * request is a POST under {@code MobileApi/} with a JSON body; every answer is HTTP 200 with
 * {@code status} and {@code message} (containing "success" on success) and the result in
 * {@code payload}, or in {@code data} for the credential calls. After login the app sends the
 * session token in {@code Authorization} and its user id in {@code userDetailsId}; an unknown token
 * answers status "expired", a token replaced by a login on another device or a foreign user id
 * answers "mismatch", both of which log the app out; a call without a token is served for the
 * user its body names. Confirmation codes are printed on the
 * console instead of being e-mailed.
 */
public final class WellnessServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** The app's own e-mail rule (StringUtils.isValidEmail). */
    private static final String EMAIL = "[\\w\\d_.-]+@[\\w]*([.]+[\\w]+)+";
    /** Calls made before a session exists: they carry no auth headers. */
    private static final Set<String> PUBLIC = new HashSet<>(Arrays.asList(
            "userdetails/verify", "userdetails/agreeInTermsAndConditions", "documenttemplate/retrievebytype",
            "credentialstore/loginWithoutSignup", "credentialstore/confirm", "credentialstore/resendConfirmationCode",
            "credentialstore/signup", "credentialstore/login"));
    /** Calls whose reply carries its result in "data" instead of "payload". */
    private static final Set<String> DATA = new HashSet<>(Arrays.asList(
            "credentialstore/loginWithoutSignup", "credentialstore/confirm", "credentialstore/signup", "credentialstore/login"));

    private final HttpServer http;
    private final Path seedFile;
    private volatile State state;
    private final long startedAt = System.currentTimeMillis();

    /** A reply that ends a request early: a failure or a session problem, with the text the app shows. */
    private static final class Reply extends RuntimeException {
        final String status;

        Reply(String status, String message) {
            super(message, null, false, false);
            this.status = status;
        }
    }

    private WellnessServer(HttpServer http, Path seedFile) throws IOException {
        this.http = http;
        this.seedFile = seedFile;
        reset();
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port) seeded from the given file. */
    public static WellnessServer start(int port, Path seedFile) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        WellnessServer server = new WellnessServer(http, seedFile);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The base URL the app's Retrofit client takes, ending in "/". */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** Forgets all that the app sent: the state is seeded again from the seed file. */
    public void reset() throws IOException {
        state = new State(Seed.load(seedFile));
    }

    /** Starts the server. Arguments: port (default 8080), seed file (default stubs/backend/seed.json). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path seed = Paths.get(args.length > 1 ? args[1] : "stubs/backend/seed.json");
        WellnessServer server = start(port, seed);
        System.out.println("Wellness stand-in server listening on " + server.getBaseUrl());
    }

    // ---- state for tests --------------------------------------------------------------------

    /** The last confirmation code sent to the e-mail, or null. */
    public String lastCode(String email) {
        synchronized (state) {
            return state.lastCodes.get(email.toLowerCase(Locale.US));
        }
    }

    /** The user's live session token, or null. */
    public String sessionToken(String email) {
        synchronized (state) {
            return user(email).token;
        }
    }

    /** Ends the user's session, so the app's next call with the old token answers "expired". */
    public void expireSession(String email) {
        synchronized (state) {
            State.User u = user(email);
            state.liveTokens.remove(u.token);
            u.token = null;
        }
    }

    /** The step total stored for the user's day (the latest upload of that day). */
    public long stepsOn(String email, LocalDate day) {
        synchronized (state) {
            return state.onDay(user(email).id(), "steps", day);
        }
    }

    /** The days (yyyyMMdd) the user attended the event. */
    public List<String> attendance(String email, String activityId) {
        synchronized (state) {
            return new ArrayList<>(state.attended(user(email).id(), activityId));
        }
    }

    public int totalPoints(String email) {
        synchronized (state) {
            return state.totalPoints(user(email).id());
        }
    }

    public boolean hasAnsweredForm(String email, String activityId) {
        synchronized (state) {
            return state.forms.contains(user(email).id() + "|" + activityId);
        }
    }

    public boolean hasRead(String email, String classroomId) {
        synchronized (state) {
            return state.reads.contains(user(email).id() + "|" + classroomId);
        }
    }

    /** The values of the user's health records of a type, oldest first. */
    public List<String> healthRecords(String email, String type) {
        synchronized (state) {
            List<String> values = new ArrayList<>();
            for (State.Record r : state.records) {
                if (r.userId.equals(user(email).id()) && State.typeKey(r.type).equals(State.typeKey(type))) {
                    values.add(r.value);
                }
            }
            return values;
        }
    }

    /** The habit's progress in its current period. */
    public int habitProgress(String email, String habitId) {
        synchronized (state) {
            return state.habitProgress(user(email).id(), state.habit(habitId));
        }
    }

    /** Turns a feature flag (a collectionName such as "habit") on or off for every company. */
    public void setFeature(String collectionName, boolean active) {
        synchronized (state) {
            for (Seed.Feature f : state.seed.features) {
                if (f.collectionName.equals(collectionName)) {
                    f.active = active;
                }
            }
        }
    }

    /** The title of the user's team, or null. */
    public String teamOf(String email) {
        synchronized (state) {
            State.Team t = state.teamOf(user(email).id());
            return t == null ? null : t.title;
        }
    }

    public long termsAgreedDate(String email) {
        synchronized (state) {
            return user(email).termsAgreedDate;
        }
    }

    /** The feedback messages received, in order. */
    public List<String> feedbackMessages() {
        synchronized (state) {
            List<String> list = new ArrayList<>();
            for (Map<String, Object> f : state.feedback) {
                list.add((String) f.get("message"));
            }
            return list;
        }
    }

    /** The last FCM data message (a JSON array of schedule templates) meant for the user, or null. */
    public String lastPush(String email) {
        synchronized (state) {
            return state.pushes.get(user(email).id());
        }
    }

    private State.User user(String email) {
        State.User u = state.byEmail(email);
        if (u == null) {
            throw new IllegalArgumentException("Not in the roster: " + email);
        }
        return u;
    }

    // ---- HTTP -------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        String route = ex.getRequestURI().getPath().replaceFirst("^/+", "").replaceFirst("^MobileApi/", "");
        String query = ex.getRequestURI().getQuery();
        Object reply;
        try {
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonElement body = text.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(text);
            synchronized (state) {
                reply = dispatch(route, query, body.isJsonObject() ? body.getAsJsonObject() : new JsonObject(), ex);
            }
        } catch (Reply r) {
            reply = map("status", r.status, "message", r.getMessage(), DATA.contains(route) ? "data" : "payload", null);
        } catch (RuntimeException e) {
            // Malformed input (bad JSON, a missing field, a number that is not one) fails in the body too.
            reply = map("status", "failed", "message", "Bad request: " + e, DATA.contains(route) ? "data" : "payload", null);
        }
        byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * Checks the session headers: an unknown token = "expired"; a token replaced by a later
     * login, or a userDetailsId that is not the token's user = "mismatch". A call without a token
     * (the app has none after a first Google or Facebook sign-in) is served for the user its body
     * names, else "expired".
     */
    private State.User sessionUser(HttpExchange ex, JsonObject body) {
        String token = ex.getRequestHeaders().getFirst("Authorization");
        String userId = ex.getRequestHeaders().getFirst("userDetailsId");
        String owner = token == null ? namedUser(body) : state.liveTokens.get(token);
        if (owner == null) {
            if (token != null && state.oldTokens.containsKey(token)) {
                throw new Reply("mismatch", "Your account was logged in on another device. Please log in again.");
            }
            throw new Reply("expired", "Your session has expired. Please log in again.");
        }
        if (userId != null && !userId.equals(owner)) {
            throw new Reply("mismatch", "Your session does not match this account. Please log in again.");
        }
        return state.users.get(owner);
    }

    /** The user id a body names: the payload itself, or a user field at the top, in the payload or its first item. */
    private String namedUser(JsonObject body) {
        JsonElement p = body.get("payload");
        if (p != null && p.isJsonArray() && p.getAsJsonArray().size() > 0) {
            p = p.getAsJsonArray().get(0);
        }
        if (p != null && p.isJsonPrimitive() && state.users.containsKey(p.getAsString())) {
            return p.getAsString();
        }
        for (JsonObject o : Arrays.asList(body, p != null && p.isJsonObject() ? p.getAsJsonObject() : new JsonObject())) {
            for (String key : new String[] {"userDetailsId", "memberId", "entityId", "_id"}) {
                if (state.users.containsKey(text(o, key))) {
                    return text(o, key);
                }
            }
        }
        return null;
    }

    private Object dispatch(String route, String query, JsonObject body, HttpExchange ex) {
        JsonObject p = body.has("payload") && body.get("payload").isJsonObject() ? body.getAsJsonObject("payload") : new JsonObject();
        if (PUBLIC.contains(route)) {
            return account(route, query, body, p);
        }
        if (route.equals("scheduletemplate/listbyclientid") && ex.getRequestHeaders().getFirst("Authorization") == null) {
            return ok(schedules(text(p, "clientId")));  // names a company, not a user
        }
        State.User u = sessionUser(ex, body);
        long now = System.currentTimeMillis();
        switch (route) {
            case "userdetails/retrieve":
                return ok(state.userJson(u));
            case "userdetails/updateuserfcmtoken":
                u.device = text(body, "fcmToken");
                return ok("Token saved successfully", state.userJson(u));
            case "scheduletemplate/sendfirebasenotificationbyuserid":
                return push(u);
            case "feature/retrieveFeatures":
                return ok(features(u));
            case "scheduletemplate/listbyclientid":
                return ok(schedules(u.e.clientId));
            case "healthrecord/saveuserstats":
                return ok(saveRecords(u, list(body)));
            case "healthprofile/retrieve":
                return ok(profile(u));
            case "healthprofile/save":
                return saveProfile(u, p);
            case "healthrecord/listbyuserdetailsidbytype":
                return ok(recordsOf(u, text(p, "type"), false));
            case "healthrecord/listHealthRecordHistory":
                return ok(recordsOf(u, text(p, "type"), true));
            case "healthrecord/getTotalRecordsByUserdetailsId":
                return ok(map("lifetimeSteps", String.valueOf(state.lifetime(u.id(), "steps")),
                        "currentSteps", String.valueOf(state.onDay(u.id(), "steps", LocalDate.now())),
                        "currentDistance", String.valueOf(state.onDay(u.id(), "distance", LocalDate.now()))));
            case "healthrecord/gettotalstepsbyuserdetailsid":
                return ok(String.valueOf(state.lifetime(u.id(), "steps")));
            case "healthrecord/getLatestSyncDate":
                long last = state.lastSync(u.id());
                return ok(map("lastSyncDate", last, "lastSyncDateString", last == 0 ? "" : State.longDate(last)));
            case "healthrecord/savesteps":
                return saveSteps(u, list(body));
            case "healthrecord/getuserstepsstats":
                return ok(state.stats(u.id(), "steps"));
            case "healthrecord/getUserDistanceStats":
                return ok(state.stats(u.id(), "distance"));
            case "activity/retrieve":
                List<Map<String, Object>> goals = new ArrayList<>();
                for (Seed.Activity a : state.activities(u, text(p, "category"))) {
                    goals.add(state.activityJson(a, u));
                }
                return ok(goals);
            case "activitymember/listUserProgressInActivities":
                List<Map<String, Object>> progress = new ArrayList<>();
                for (Seed.Activity a : state.activities(u, null)) {
                    progress.add(map("activityId", a._id, "progress", state.progress(u.id(), a, now),
                            "groupProgress", state.groupProgress(u.id(), a, now)));
                }
                return ok(progress);
            case "activitymember/attend":
                return attend(u, text(p, "activityTemplateId"));
            case "activitymember/complete":
                return complete(u, text(p, "activityTemplateId"));
            case "activity/answerForm":
                return answerForm(u, activityOf(u, p));
            case "leaderboard/listbyactivity":
                return ok(leaderboard(u, activityOf(u, p), now));
            case "leaderboard/listbypastactivity":
                Seed.Activity past = activityOf(u, p);
                return ok(leaderboard(u, past, Math.min(now, past.endMs.get(past.endMs.size() - 1) - 1)));
            case "leaderboard/listbysubgroupactivity":
                return ok(teamBoard(u, activityOf(u, p)));
            case "entitysummary/retrieveuserbadges":
                List<Map<String, Object>> badges = new ArrayList<>();
                Map<String, Long> mine = state.badges.getOrDefault(u.id(), new LinkedHashMap<>());
                for (Seed.BadgeDef b : state.seed.badges) {
                    if (mine.containsKey(b.badgeCode)) {
                        badges.add(State.badgeJson(b, mine.get(b.badgeCode)));
                    }
                }
                return ok(badges);
            case "pointsbreakdown/getUserTotal":
                return ok(map("userDetailsId", u.id(), "total", state.totalPoints(u.id())));
            case "pointsbreakdown/getByUserDetailsId":
                List<Map<String, Object>> lines = new ArrayList<>();
                for (State.PointEntry e : state.points) {
                    if (e.userId.equals(u.id())) {
                        lines.add(0, State.pointJson(e));
                    }
                }
                return ok(lines);
            case "habit/retrieveHabits":
                List<Map<String, Object>> habits = new ArrayList<>();
                for (Seed.Habit h : state.seed.habits) {
                    if (State.isFor(h.clientId, u)) {
                        habits.add(state.habitJson(h, u));
                    }
                }
                return ok(habits);
            case "habit/retrieve":
                return ok(state.habitJson(habitOf(u, p), u));
            case "habitRecord/create":
                return saveHabit(u, habitOf(u, p), p.has("value") ? p.get("value").getAsInt() : 0);
            case "habitRecord/getDatesOfFinishedHabitRecord":
                return ok(state.streaks(u.id(), habitOf(u, p)));
            case "classroom/retrieveByUserDetailsId":
                List<Map<String, Object>> rooms = new ArrayList<>();
                for (Seed.Classroom c : state.seed.classrooms) {
                    if (State.isFor(c.clientId, u)) {
                        rooms.add(state.classroomJson(c, u));
                    }
                }
                return ok(rooms);
            case "classMember/readClassrooms":
                return ok(readClassrooms(u, list(body)));
            case "team/retrieve":
                List<Map<String, Object>> teams = new ArrayList<>();
                for (State.Team t : state.teams) {
                    if (Objects.equals(t.clientId, u.e.clientId)) {
                        teams.add(state.teamJson(t));
                    }
                }
                return ok(teams);
            case "team/retrieveByUserId":
                State.Team mineTeam = state.teamOf(u.id());
                return mineTeam == null ? ok("Success: you have no team yet", null) : ok(state.teamJson(mineTeam));
            case "team/create":
                return createTeam(u, p);
            case "team/join":
                return joinTeam(u, state.teamById(String.valueOf(text(p, "teamId"))));
            case "team/leave":
                return leaveTeam(u);
            case "team/addMemberByLeader":
            case "team/removeMemberByLeader":
                return changeMember(u, route.endsWith("addMemberByLeader"), text(p, "teamId"), text(p, "memberEmailAddress"));
            case "feedback/send":
                return feedback(u, p);
            default:
                throw fail("Unknown endpoint: " + route);
        }
    }

    // ---- accounts, codes and documents (no session yet) ---------------------------------------

    private Object account(String route, String query, JsonObject body, JsonObject p) {
        switch (route) {
            case "userdetails/verify": {
                State.User u = state.byEmail(text(p, "email"));
                if (query != null && query.contains("type=birthdate")) {
                    if (u == null || !birthMatches(u, text(p, "birthDate"))) {
                        throw fail("Invalid user credentials");
                    }
                    return ok(map("payload", state.userJson(u)));
                }
                if (u == null) {
                    throw fail("Email is not registered.");
                }
                return ok(state.userJson(u));
            }
            case "userdetails/agreeInTermsAndConditions": {
                State.User u = state.users.get(text(p, "_id"));
                if (u == null) {
                    throw fail("User not found");
                }
                u.termsAgreedDate = System.currentTimeMillis();
                return ok(state.userJson(u));
            }
            case "documenttemplate/retrievebytype": {
                String type = text(p, "type");
                Seed.Document doc = document(type, text(p, "clientId"));
                if (doc == null) {
                    throw fail("No document of type " + type);
                }
                return ok(docJson(doc, type));
            }
            case "credentialstore/loginWithoutSignup":
                return loginWithoutSignup(body);
            case "credentialstore/confirm":
                return confirm(body);
            case "credentialstore/resendConfirmationCode": {
                State.User u = state.byEmail(text(body, "email"));
                if (u == null) {
                    throw fail("Email is not registered.");
                }
                sendCode(u);
                return ok("Confirmation code sent successfully", map());
            }
            case "credentialstore/signup":
                return signup(body);
            default:
                return login(body);
        }
    }

    /**
     * One call for three cases, told apart by the message: a first login of a roster employee
     * ("Signup successful", a code is sent unless by Google or Facebook), a login while a session
     * lives on another device ("Logged in other device", a code is sent), or a plain login with a
     * session.
     */
    private Object loginWithoutSignup(JsonObject body) {
        State.User u = state.byEmail(text(body, "email"));
        String device = text(body, "fcmToken");
        if (u == null) {
            return map("status", "failed", "message", "Email is not registered.", "data", map());
        }
        if (!birthMatches(u, text(body, "password"))) {
            return map("status", "failed", "message", "Invalid user credentials", "data", map());
        }
        if (!u.activated) {
            signUp(u, body);
            return map("status", "success", "message", "Signup successful", "data",
                    map("userDetails", state.userJson(u), "docTemplate", welcome(u)));
        }
        if (u.token != null && !Objects.equals(u.device, device)) {
            sendCode(u);
            return map("status", "success", "message", "Logged in other device", "data", state.userJson(u));
        }
        String token = state.newSession(u, device);
        return map("status", "success", "message", "Login successful", "data",
                map("userDetails", state.userJson(u), "session", map("authorization", token)));
    }

    /** Checks the e-mailed code; activates a new account and opens a session (the old one is retired). */
    private Object confirm(JsonObject body) {
        String email = String.valueOf(text(body, "email")).toLowerCase(Locale.US);
        String code = text(body, "confirmationCode");
        State.User u = state.byEmail(email);
        String expected = state.pendingCodes.get(email);
        if (u == null || expected == null || code == null || !expected.equals(code.trim())) {
            return map("status", "failed", "message", "Invalid confirmation code", "data", map());
        }
        state.pendingCodes.remove(email);
        if (!u.activated) {
            u.activated = true;
            u.signUpDate = System.currentTimeMillis();
        }
        String token = state.newSession(u, text(body, "fcmToken"));
        return map("status", "success", "message", "Confirmation successful", "data",
                map("userDetails", state.userJson(u), "session", map("authorization", token)));
    }

    /** Signup of a roster employee; errors come back as an array of codes in "data". */
    private Object signup(JsonObject body) {
        String email = text(body, "email");
        State.User u = state.byEmail(email);
        String error = null;
        if (email == null || !email.matches(EMAIL)) {
            error = "INVALID_EMAIL";
        } else if (u == null) {
            error = "EMAIL_NOT_REGISTERED";
        } else if (u.activated) {
            error = "EMAIL_ALREADY_TAKEN";
        } else if (!birthMatches(u, text(body, "password"))) {
            error = "INVALID_BIRTHDATE";
        }
        if (error != null) {
            return map("status", "failed", "message", "Signup failed", "data", Arrays.asList(error));
        }
        signUp(u, body);
        return map("status", "success", "message", "Signup successful", "data",
                map("userDetails", state.userJson(u), "docTemplate", welcome(u)));
    }

    /**
     * Starts a first sign-in. The "email" channel gets a code to confirm; a Google or Facebook
     * sign-in has proved the e-mail already (the app then asks for no code), so it is activated.
     */
    private void signUp(State.User u, JsonObject body) {
        String channel = text(body, "channel");
        if (channel == null || channel.isEmpty() || channel.equalsIgnoreCase("email")) {
            sendCode(u);
        } else {
            u.activated = true;
            u.signUpDate = System.currentTimeMillis();
        }
    }

    /** The old login (no session in its reply): the user record, or a text in "data". */
    private Object login(JsonObject body) {
        State.User u = state.byEmail(text(body, "email"));
        if (u == null || !birthMatches(u, text(body, "password"))) {
            return map("status", "failed", "message", "Invalid user credentials", "data", "Invalid user credentials");
        }
        if (!u.activated) {
            return map("status", "failed", "message", "Account not yet activated", "data", "Account not yet activated");
        }
        return map("status", "success", "message", "Login successful", "data", state.userJson(u));
    }

    private void sendCode(State.User u) {
        String code = state.newCode(u.e.email);
        System.out.println("[wellness server] confirmation code for " + u.e.email + ": " + code);
    }

    private static boolean birthMatches(State.User u, String text) {
        try {
            return text != null && LocalDate.parse(text.trim()).equals(u.e.birthDay);
        } catch (DateTimeParseException e) {
            return false;
        }
    }

    /** The document of a type for the company, else the one shared by all (no clientId). */
    private Seed.Document document(String type, String clientId) {
        Seed.Document shared = null;
        for (Seed.Document d : state.seed.documents) {
            if (d.type.equalsIgnoreCase(String.valueOf(type))) {
                if (d.clientId != null && d.clientId.equals(clientId)) {
                    return d;
                }
                if (d.clientId == null && shared == null) {
                    shared = d;
                }
            }
        }
        return shared;
    }

    private Map<String, Object> welcome(State.User u) {
        Seed.Document doc = document("signup", u.e.clientId);
        return doc == null ? null : docJson(doc, doc.type);
    }

    /** A DocTemplate; type echoes the asked spelling, as the app compares it. */
    private Map<String, Object> docJson(Seed.Document d, String type) {
        String when = State.longDate(startedAt);
        return map("_id", d._id, "type", type, "version", d.version, "active", true, "body", d.body,
                "clientId", d.clientId, "ownerId", "", "deleted", false, "createDate", startedAt,
                "updateDate", startedAt, "createDateString", when, "updateDateString", when);
    }

    // ---- settings, pushes and health records --------------------------------------------------

    private List<Map<String, Object>> features(State.User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Seed.Feature f : state.seed.features) {
            if (State.isFor(f.clientId, u)) {
                list.add(map("collectionName", f.collectionName, "active", f.active, "isActive", f.active));
            }
        }
        return list;
    }

    private List<Map<String, Object>> schedules(String clientId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Seed.Schedule s : state.seed.schedules) {
            if (State.isFor(s.clientId, clientId)) {
                list.add(map("_id", s._id, "frequency", s.frequency, "type", s.type, "day", s.day, "timeOfDay", s.timeOfDay));
            }
        }
        return list;
    }

    /** Stands in for the FCM push the real server sends after login: the data message is kept and printed. */
    private Object push(State.User u) {
        String data = GSON.toJson(schedules(u.e.clientId));
        state.pushes.put(u.id(), data);
        System.out.println("[wellness server] FCM data message for " + u.e.email + ": {\"data\":" + GSON.toJson(data) + "}");
        return ok("Notification sent successfully", map());
    }

    private List<Map<String, Object>> saveRecords(State.User u, JsonArray items) {
        List<Map<String, Object>> saved = new ArrayList<>();
        List<State.Record> fresh = new ArrayList<>();
        for (JsonElement el : items) {
            JsonObject item = el.getAsJsonObject();
            String type = text(item, "type");
            String value = text(item, "value");
            if (type == null || value == null || Double.parseDouble(value) <= 0) {
                throw fail("A health record needs a type and a value above 0");
            }
            State.Record r = new State.Record();
            r.id = state.newId("hr");
            r.userId = u.id();
            r.type = type;
            r.value = value;
            r.createDate = System.currentTimeMillis();
            r.updatedBy = text(item, "updatedBy") != null ? text(item, "updatedBy") : u.id();
            fresh.add(r);
            saved.add(State.recordJson(r, r.type));
        }
        // Kept only when every item is valid, so a failed save stores none of them.
        state.records.addAll(fresh);
        return saved;
    }

    /** The health profile: the full user, the latest record of each type, and the latest badge. */
    private Map<String, Object> profile(State.User u) {
        Map<String, State.Record> latest = new LinkedHashMap<>();
        for (State.Record r : state.records) {
            if (r.userId.equals(u.id())) {
                latest.remove(State.typeKey(r.type));
                latest.put(State.typeKey(r.type), r);
            }
        }
        List<Map<String, Object>> stats = new ArrayList<>();
        for (State.Record r : latest.values()) {
            stats.add(State.recordJson(r, r.type));
        }
        return map("userDetails", state.userJson(u), "stats", stats, "latestBadge", state.latestBadge(u.id()));
    }

    /** Onboarding's profile save: name, gender and phone fields, then the measurements given. */
    private Object saveProfile(State.User u, JsonObject p) {
        JsonObject details = p.has("userDetails") && p.get("userDetails").isJsonObject() ? p.getAsJsonObject("userDetails") : new JsonObject();
        u.e.firstName = orElse(text(details, "firstName"), u.e.firstName);
        u.e.middleName = orElse(text(details, "middleName"), u.e.middleName);
        u.e.lastName = orElse(text(details, "lastName"), u.e.lastName);
        u.e.gender = orElse(text(details, "gender"), u.e.gender);
        u.e.mobileNo = orElse(text(details, "mobileNo"), u.e.mobileNo);
        u.e.phoneNo = orElse(text(details, "phoneNo"), u.e.phoneNo);
        if (p.has("stats") && p.get("stats").isJsonArray()) {
            saveRecords(u, p.getAsJsonArray("stats"));
        }
        return ok("Health profile saved successfully", profile(u));
    }

    private List<Map<String, Object>> recordsOf(State.User u, String type, boolean newestFirst) {
        if (type == null) {
            throw fail("A record type is required");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.Record r : state.records) {
            if (r.userId.equals(u.id()) && State.typeKey(r.type).equals(State.typeKey(type))) {
                list.add(newestFirst ? 0 : list.size(), State.recordJson(r, type));
            }
        }
        return list;
    }

    // ---- steps, goals and events ----------------------------------------------------------------

    /**
     * Stores a steps sync (one cumulative total per local day and type) and answers with the
     * badges and goal periods it newly completes. deviceDate is read as local wall time: the app
     * writes the device's local time with a fixed "+08:00" whatever its zone.
     */
    private Object saveSteps(State.User u, JsonArray items) {
        List<State.Upload> fresh = new ArrayList<>();
        List<Map<String, Object>> saved = new ArrayList<>();
        for (JsonElement el : items) {
            JsonObject item = el.getAsJsonObject();
            State.Upload up = new State.Upload();
            up.id = state.newId("steps");
            up.userId = u.id();
            up.type = String.valueOf(text(item, "type")).toLowerCase(Locale.US);
            if (!up.type.equals("steps") && !up.type.equals("distance")) {
                throw fail("Unknown record type: " + up.type);
            }
            LocalDateTime when = deviceTime(text(item, "deviceDate"));
            up.day = when.toLocalDate();
            up.ms = when.atZone(State.zone()).toInstant().toEpochMilli();
            up.value = Double.parseDouble(text(item, "value"));
            fresh.add(up);
            saved.add(map("_id", up.id, "userDetailsId", u.id(), "type", up.type, "value", text(item, "value"),
                    "createDate", up.ms, "updateDate", up.ms, "updatedBy", u.id(), "deviceDate", text(item, "deviceDate")));
        }
        state.uploads.addAll(fresh);
        List<Map<String, Object>> achieved = new ArrayList<>();
        for (Seed.Activity a : state.activities(u, "goal")) {
            long last = a.endMs.get(a.endMs.size() - 1);
            for (State.Upload up : fresh) {
                if (up.type.equals("steps") && up.ms >= State.ms(State.day(a.startMs)) && up.ms < last
                        && state.checkGoal(u.id(), a, Math.max(up.ms, a.startMs)) != null) {
                    achieved.add(map("title", a.title, "param", state.activityJson(a, u).get("params")));
                }
            }
        }
        return ok(map("createdBadges", state.earnBadges(u.id()), "savedRecords", saved, "stepGoalDetails", achieved));
    }

    private static LocalDateTime deviceTime(String text) {
        try {
            return OffsetDateTime.parse(text).toLocalDateTime();
        } catch (DateTimeParseException e) {
            return LocalDateTime.parse(text);
        }
    }

    private Seed.Activity activityOf(State.User u, JsonObject p) {
        Seed.Activity a = state.activity(String.valueOf(text(p, "activityId")));
        if (a == null || !State.isFor(a.clientId, u)) {
            throw fail("Activity not found");
        }
        return a;
    }

    /**
     * Attendance by QR code: the app sends "<code>-yyyyMMdd" with the day of the scan, which must
     * be one of the event's dates. Reaching the event's maxValue completes it once, with points.
     */
    private Object attend(State.User u, String scanned) {
        String text = String.valueOf(scanned);
        int dash = text.lastIndexOf('-');
        String code = dash > 0 ? text.substring(0, dash) : text;
        String day = dash > 0 ? text.substring(dash + 1) : State.DAY_CODE.format(LocalDate.now());
        Seed.Activity event = null;
        for (Seed.Activity a : state.activities(u, "event")) {
            if (a.qrCode != null && a.qrCode.equalsIgnoreCase(code)) {
                event = a;
            }
        }
        if (event == null) {
            throw fail("Invalid QR code");
        }
        boolean onDate = false;
        for (long d : event.endMs) {
            onDate |= State.DAY_CODE.format(State.day(d)).equals(day);
        }
        if (!onDate) {
            throw fail("This QR code of " + event.title + " is not valid on that day");
        }
        Set<String> days = state.attended(u.id(), event._id);
        if (!days.add(day)) {
            throw fail("Attendance already existing for that day");
        }
        boolean completed = days.size() >= event.maxValue && state.award(u.id(), "event|" + event._id, event._id,
                event.title, "Completed the event " + event.title, event.params.points) != null;
        return ok("Attendance success", map(
                "activityMember", map("memberId", u.id(), "activityId", event._id, "attended", new ArrayList<>(days)),
                "param", map("goalCompleted", completed, "isGoalCompleted", completed)));
    }

    /** Claims a reached goal (the app's unused "complete" call): id, or "id-yyyyMMdd" when stored offline. */
    private Object complete(State.User u, String scanned) {
        String id = String.valueOf(scanned);
        Seed.Activity a = state.activity(id);
        if (a == null && id.lastIndexOf('-') > 0) {
            a = state.activity(id.substring(0, id.lastIndexOf('-')));
        }
        long now = System.currentTimeMillis();
        if (a == null || state.shownProgress(u.id(), a, now) < a.maxValue) {
            throw fail("Goal not yet reached");
        }
        state.checkGoal(u.id(), a, now);
        return ok("Goal completed successfully", map("param", map("goalCompleted", true)));
    }

    /** Points for an event's Google Form, once per user and event. */
    private Object answerForm(State.User u, Seed.Activity a) {
        if (a.params.googleFormLink == null || a.params.googleFormLink.isEmpty()) {
            throw fail(a.title + " has no form");
        }
        if (!state.forms.add(u.id() + "|" + a._id)) {
            throw fail("The form of " + a.title + " is already answered");
        }
        State.PointEntry p = state.award(u.id(), "form|" + a._id, a._id, a.title, "Answered the form of " + a.title, a.formPoints);
        return ok("Form answered successfully", State.pointJson(p));
    }

    /**
     * Individual ranking of the company's active users by their progress in the period holding
     * t. Over ten rows, the answer is the top ten followed by the caller's own row (index 10).
     */
    private List<Map<String, Object>> leaderboard(State.User me, Seed.Activity a, long t) {
        List<State.User> users = state.participants(a);
        Map<String, Integer> score = new LinkedHashMap<>();
        for (State.User u : users) {
            score.put(u.id(), state.progress(u.id(), a, t));
        }
        users.sort((x, y) -> score.get(y.id()) - score.get(x.id()));
        List<Map<String, Object>> rows = new ArrayList<>();
        Map<String, Object> mine = null;
        for (State.User u : users) {
            int s = score.get(u.id());
            Map<String, Object> row = map("_id", a._id + "-" + u.id(), "userDetailsId", u.id(), "userId", u.id(),
                    "activityId", a._id, "rank", rank(score.values(), s), "score", s, "steps", a.isEvent() ? 0 : s,
                    "isTeam", false, "subgroup", null, "userDetails", state.userJson(u), "userBadge", state.latestBadge(u.id()));
            rows.add(row);
            mine = u == me ? row : mine;
        }
        return topTen(rows, mine);
    }

    /** Team ranking: each team's score is the sum of its members' progress now. */
    private List<Map<String, Object>> teamBoard(State.User me, Seed.Activity a) {
        long now = System.currentTimeMillis();
        Map<State.Team, Integer> score = new LinkedHashMap<>();
        for (State.Team t : state.teams) {
            if (a.clientId == null || a.clientId.equals(t.clientId)) {
                int sum = 0;
                for (String member : t.members.keySet()) {
                    sum += state.progress(member, a, now);
                }
                score.put(t, sum);
            }
        }
        List<State.Team> teams = new ArrayList<>(score.keySet());
        teams.sort((x, y) -> score.get(y) - score.get(x));
        List<Map<String, Object>> rows = new ArrayList<>();
        Map<String, Object> mine = null;
        for (State.Team t : teams) {
            Map<String, Object> row = map("_id", a._id + "-" + t.id, "activityId", a._id,
                    "rank", rank(score.values(), score.get(t)), "score", score.get(t), "isTeam", true, "subgroup", t.title);
            rows.add(row);
            mine = t.members.containsKey(me.id()) ? row : mine;
        }
        return topTen(rows, mine);
    }

    /** Rank with ties sharing a place: one more than the number of higher scores. */
    private static int rank(Iterable<Integer> scores, int s) {
        int higher = 0;
        for (int other : scores) {
            higher += other > s ? 1 : 0;
        }
        return higher + 1;
    }

    private static List<Map<String, Object>> topTen(List<Map<String, Object>> rows, Map<String, Object> mine) {
        if (rows.size() <= 10) {
            return rows;
        }
        List<Map<String, Object>> out = new ArrayList<>(rows.subList(0, 10));
        if (mine != null) {
            out.add(mine);
        }
        return out;
    }

    // ---- habits and classrooms ------------------------------------------------------------------

    private Seed.Habit habitOf(State.User u, JsonObject p) {
        Seed.Habit h = state.habit(String.valueOf(text(p, "habitId")));
        if (h == null || !State.isFor(h.clientId, u)) {
            throw fail("Habit not found");
        }
        return h;
    }

    /**
     * Logs a habit value, clipped to what is left of the period's target; reaching the target
     * earns the habit's points once per period.
     */
    private Object saveHabit(State.User u, Seed.Habit h, int value) {
        long now = System.currentTimeMillis();
        if (now < State.ms(State.day(h.startMs)) || now >= h.endMs) {
            throw fail(h.title + " is not active");
        }
        int left = h.progressMaxValue - state.habitProgress(u.id(), h);
        if (left <= 0) {
            throw fail("The target of " + h.title + " is already reached");
        }
        if (value <= 0) {
            throw fail("A value is required");
        }
        State.HabitEntry e = new State.HabitEntry();
        e.userId = u.id();
        e.habitId = h._id;
        e.ms = now;
        e.value = Math.min(value, left);
        state.habitEntries.add(e);
        State.PointEntry won = e.value < left ? null : state.award(u.id(), "habit|" + h._id + "|" + State.habitPeriod(h, now)[0],
                h._id, h.title, "Reached the target of " + h.title, h.points);
        return ok("Habit record saved successfully", map(
                "habitRecord", map("userDetailsId", u.id(), "habitId", h._id, "value", e.value),
                "gainedPoints", won == null ? null : State.pointJson(won)));
    }

    /** Marks classrooms read; answers with those read for the first time, whose points are now given. */
    private List<Map<String, Object>> readClassrooms(State.User u, JsonArray items) {
        List<Map<String, Object>> credited = new ArrayList<>();
        for (JsonElement el : items) {
            String id = text(el.getAsJsonObject(), "classroomId");
            for (Seed.Classroom c : state.seed.classrooms) {
                if (c._id.equals(id) && State.isFor(c.clientId, u) && state.reads.add(u.id() + "|" + id)) {
                    state.award(u.id(), "class|" + id, id, c.title, "Finished the " + c.category + " " + c.title, c.points);
                    credited.add(state.classroomJson(c, u));
                }
            }
        }
        return credited;
    }

    // ---- teams and feedback -----------------------------------------------------------------------

    /**
     * Creates a team led by the caller. A failure answers "Creating team failed" with the team
     * echoed back: titleErrorMessage and, per member (e-mail as typed), errorMessage.
     */
    private Object createTeam(State.User u, JsonObject p) {
        String title = text(p, "title");
        int limit = p.has("limit") && p.get("limit").getAsInt() > 0 ? p.get("limit").getAsInt() : 3;
        String titleError = null;
        if (title == null || title.trim().isEmpty()) {
            titleError = "Team name is required";
        } else {
            for (State.Team t : state.teams) {
                if (Objects.equals(t.clientId, u.e.clientId) && t.title.equalsIgnoreCase(title.trim())) {
                    titleError = "Team name is already taken";
                }
            }
        }
        boolean failed = titleError != null;
        Map<String, String> chosen = new LinkedHashMap<>();
        chosen.put(u.id(), "leader");
        List<Map<String, Object>> echo = new ArrayList<>();
        JsonArray members = p.has("members") && p.get("members").isJsonArray() ? p.getAsJsonArray("members") : new JsonArray();
        for (JsonElement el : members) {
            String email = text(el.getAsJsonObject(), "email");
            State.User m = state.byEmail(email);
            String error = null;
            if (m == null || !Objects.equals(m.e.clientId, u.e.clientId)) {
                error = "Not an employee of your company";
            } else if (state.teamOf(m.id()) != null) {
                error = m == u ? "You already belong to a team" : "Already a member of another team";
            } else if (m != u && chosen.containsKey(m.id())) {
                error = "Entered more than once";
            } else if (m != u) {
                chosen.put(m.id(), "member");
            }
            failed |= error != null;
            echo.add(map("email", email, "role", text(el.getAsJsonObject(), "role"),
                    "userDetailsId", m == null ? null : m.id(), "errorMessage", error));
        }
        if (!failed && state.teamOf(u.id()) != null) {
            throw fail("You already belong to a team");
        }
        if (!failed && chosen.size() > limit) {
            throw fail("A team has at most " + limit + " members");
        }
        if (failed) {
            return map("status", "failed", "message", "Creating team failed", "payload", map("title", title,
                    "limit", limit, "clientId", u.e.clientId, "titleErrorMessage", titleError, "members", echo));
        }
        State.Team t = new State.Team();
        t.id = state.newId("team");
        t.clientId = u.e.clientId;
        t.title = title.trim();
        t.limit = limit;
        t.updateBy = u.id();
        t.members.putAll(chosen);
        state.teams.add(t);
        return ok("Team successfully created", state.teamJson(t));
    }

    private Object joinTeam(State.User u, State.Team t) {
        if (t == null || !Objects.equals(t.clientId, u.e.clientId)) {
            throw fail("Team not found");
        }
        if (state.teamOf(u.id()) != null) {
            throw fail("You already belong to a team");
        }
        if (t.members.size() >= t.limit) {
            throw fail(t.title + " is already full");
        }
        t.members.put(u.id(), "member");
        return ok("Successfully joined " + t.title, state.teamJson(t));
    }

    /** Leaves the team; a leaving leader hands over to the next member, and an empty team is removed. */
    private Object leaveTeam(State.User u) {
        State.Team t = state.teamOf(u.id());
        if (t == null) {
            throw fail("You do not belong to a team");
        }
        boolean leader = "leader".equals(t.members.remove(u.id()));
        if (t.members.isEmpty()) {
            state.teams.remove(t);
        } else if (leader) {
            t.members.put(t.members.keySet().iterator().next(), "leader");
            t.updateBy = t.members.keySet().iterator().next();
        }
        return ok("Successfully left " + t.title, state.teamJson(t));
    }

    /** The leader adds (an employee of the company without a team) or removes a member by e-mail. */
    private Object changeMember(State.User u, boolean add, String teamId, String email) {
        State.Team t = teamId != null ? state.teamById(teamId) : state.teamOf(u.id());
        if (t == null || !"leader".equals(t.members.get(u.id()))) {
            throw fail("Only the team leader can change members");
        }
        State.User m = state.byEmail(email);
        if (add) {
            if (m == null || !Objects.equals(m.e.clientId, u.e.clientId)) {
                throw fail(email + " is not an employee of your company");
            }
            if (state.teamOf(m.id()) != null) {
                throw fail(email + " already belongs to a team");
            }
            if (t.members.size() >= t.limit) {
                throw fail(t.title + " is already full");
            }
            t.members.put(m.id(), "member");
            return ok("Member successfully added", state.teamJson(t));
        }
        if (m == null || !t.members.containsKey(m.id())) {
            throw fail(email + " is not a member of " + t.title);
        }
        if (m == u) {
            throw fail("A leader leaves the team instead of removing themselves");
        }
        t.members.remove(m.id());
        return ok("Member successfully removed", state.teamJson(t));
    }

    private Object feedback(State.User u, JsonObject p) {
        String message = text(p, "message");
        if (message == null || message.trim().isEmpty()) {
            throw fail("Feedback message is required");
        }
        Map<String, Object> f = map("_id", state.newId("feedback"), "userDetailsId", u.id(), "clientId", u.e.clientId,
                "clientMasterId", text(p, "clientMasterId"), "senderName", text(p, "senderName"),
                "senderEmail", text(p, "senderEmail"), "subject", text(p, "subject"), "message", message,
                "createDate", System.currentTimeMillis());
        state.feedback.add(f);
        return ok("Feedback sent successfully", f);
    }

    // ---- JSON helpers -------------------------------------------------------------------------------

    /** An ordered map from key/value pairs; null values are written as JSON null. */
    @SuppressWarnings("unchecked")
    static <V> Map<String, V> map(Object... keysAndValues) {
        Map<String, V> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], (V) keysAndValues[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> ok(Object payload) {
        return ok("success", payload);
    }

    private static Map<String, Object> ok(String message, Object payload) {
        return map("status", "success", "message", message, "payload", payload);
    }

    private static Reply fail(String message) {
        return new Reply("failed", message);
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonArray list(JsonObject body) {
        return body.has("payload") && body.get("payload").isJsonArray() ? body.getAsJsonArray("payload") : new JsonArray();
    }

    private static String orElse(String value, String fallback) {
        return value != null ? value : fallback;
    }
}
