/* Stand-in for the app's backend server (the real one cannot be had): its in-memory state and what it computes. */
package backend;

import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Everything the server knows: the seed, and what the app has sent since start (accounts and
 * sessions, step uploads, attendance, answered forms, read classrooms, habit records, health
 * records, teams, feedback). Progress, points, badges, streaks, leaderboards and stats are worked
 * out from these on every request, never stored as answers. Dates use the local time zone, the
 * same one the app groups its days in. Not thread-safe: the server calls it under one lock.
 */
final class State {

    static final DateTimeFormatter LONG_DATE = DateTimeFormatter.ofPattern("MMMM dd, yyyy", Locale.US);
    static final DateTimeFormatter DAY_CODE = DateTimeFormatter.ofPattern("yyyyMMdd", Locale.US);

    final Seed seed;
    /** Roster users by _id. */
    final Map<String, User> users = new LinkedHashMap<>();
    /** Live session token to user id. */
    final Map<String, String> liveTokens = new HashMap<>();
    /** Tokens replaced by a login on another device, to user id ("mismatch" from then on). */
    final Map<String, String> oldTokens = new HashMap<>();
    /** Codes awaiting confirmation, by lower-case e-mail. */
    final Map<String, String> pendingCodes = new HashMap<>();
    /** The last code sent to each lower-case e-mail. */
    final Map<String, String> lastCodes = new HashMap<>();
    /** Last FCM data message (a JSON array of schedule templates) per user id. */
    final Map<String, String> pushes = new HashMap<>();
    final List<Upload> uploads = new ArrayList<>();
    /** "userId|activityId" to the days attended, as yyyyMMdd. */
    final Map<String, Set<String>> attendance = new HashMap<>();
    /** "userId|activityId" of answered event forms. */
    final Set<String> forms = new HashSet<>();
    /** "userId|classroomId" of read classrooms. */
    final Set<String> reads = new HashSet<>();
    final List<PointEntry> points = new ArrayList<>();
    /** User id to badge code to the time it was earned, in earning order. */
    final Map<String, Map<String, Long>> badges = new HashMap<>();
    final List<Record> records = new ArrayList<>();
    final List<HabitEntry> habitEntries = new ArrayList<>();
    final List<Team> teams = new ArrayList<>();
    final List<Map<String, Object>> feedback = new ArrayList<>();

    private final SecureRandom random = new SecureRandom();
    private int ids;

    /** A roster employee and the account state the app has built up for them. */
    static final class User {
        final Seed.Employee e;
        boolean activated;
        long termsAgreedDate;
        long signUpDate;
        String token;
        /** The FCM token of the device holding the session; null when unknown. */
        String device;

        User(Seed.Employee e) {
            this.e = e;
        }

        String id() {
            return e._id;
        }
    }

    /** One item of a steps sync: the cumulative total of a local day at deviceDate. */
    static final class Upload {
        String id;
        String userId;
        String type;
        LocalDate day;
        long ms;
        double value;
    }

    /** A line of the points breakdown; key keeps one award per goal period, event, form, classroom or habit period. */
    static final class PointEntry {
        String id;
        String userId;
        String key;
        String sourceId;
        String activityTitle;
        String description;
        int points;
        long dateStamp;
    }

    /** A health measurement (Weight, Height, Blood Sugar, Cholesterol, ...). */
    static final class Record {
        String id;
        String userId;
        String type;
        String value;
        long createDate;
        String updatedBy;
    }

    /** A logged habit value. */
    static final class HabitEntry {
        String userId;
        String habitId;
        long ms;
        int value;
    }

    /** A team; members keeps join order, user id to role ("leader" or "member"). */
    static final class Team {
        String id;
        String clientId;
        String title;
        int limit;
        String updateBy;
        final Map<String, String> members = new LinkedHashMap<>();
    }

    State(Seed seed) {
        this.seed = seed;
        for (Seed.Employee e : seed.employees) {
            users.put(e._id, new User(e));
        }
        for (Seed.TeamSeed t : seed.teams) {
            Team team = new Team();
            team.id = t._id;
            team.clientId = t.clientId;
            team.title = t.title;
            team.limit = t.limit;
            User leader = byEmail(t.leader);
            team.updateBy = leader.id();
            team.members.put(leader.id(), "leader");
            for (String m : t.members) {
                team.members.put(byEmail(m).id(), "member");
            }
            teams.add(team);
        }
    }

    String newId(String prefix) {
        return prefix + "-" + (++ids);
    }

    User byEmail(String email) {
        for (User u : users.values()) {
            if (email != null && u.e.email.equalsIgnoreCase(email.trim())) {
                return u;
            }
        }
        return null;
    }

    /** Makes and remembers a six-digit confirmation code for the e-mail. */
    String newCode(String email) {
        String code = String.format("%06d", random.nextInt(1000000));
        pendingCodes.put(email.toLowerCase(Locale.US), code);
        lastCodes.put(email.toLowerCase(Locale.US), code);
        return code;
    }

    /** Opens a session for the user on a device, replacing (and retiring) any earlier token. */
    String newSession(User u, String device) {
        if (u.token != null) {
            liveTokens.remove(u.token);
            oldTokens.put(u.token, u.id());
        }
        u.token = java.util.UUID.randomUUID().toString();
        u.device = device;
        liveTokens.put(u.token, u.id());
        return u.token;
    }

    /** True when a seed item with this clientId applies to the user's company. */
    static boolean isFor(String clientId, User u) {
        return isFor(clientId, u.e.clientId);
    }

    /** True when a seed item with this clientId is shared by all (none) or is the company's own. */
    static boolean isFor(String clientId, String companyId) {
        return clientId == null || clientId.equals(companyId);
    }

    Seed.Company company(User u) {
        for (Seed.Company c : seed.companies) {
            if (c.clientId.equals(u.e.clientId)) {
                return c;
            }
        }
        return null;
    }

    Team teamOf(String userId) {
        for (Team t : teams) {
            if (t.members.containsKey(userId)) {
                return t;
            }
        }
        return null;
    }

    Team teamById(String id) {
        for (Team t : teams) {
            if (t.id.equals(id)) {
                return t;
            }
        }
        return null;
    }

    // ---- time -------------------------------------------------------------------------------

    static ZoneId zone() {
        return ZoneId.systemDefault();
    }

    static LocalDate day(long ms) {
        return Instant.ofEpochMilli(ms).atZone(zone()).toLocalDate();
    }

    static long ms(LocalDate day) {
        return day.atStartOfDay(zone()).toInstant().toEpochMilli();
    }

    static String longDate(long ms) {
        return LONG_DATE.format(Instant.ofEpochMilli(ms).atZone(zone()));
    }

    // ---- steps ------------------------------------------------------------------------------

    /** Day totals of one type ("steps" or "distance"): each day's latest upload wins. */
    TreeMap<LocalDate, Double> dayTotals(String userId, String type) {
        TreeMap<LocalDate, Double> totals = new TreeMap<>();
        Map<LocalDate, Long> when = new HashMap<>();
        for (Upload up : uploads) {
            if (up.userId.equals(userId) && up.type.equals(type)) {
                Long seen = when.get(up.day);
                if (seen == null || up.ms >= seen) {
                    when.put(up.day, up.ms);
                    totals.put(up.day, up.value);
                }
            }
        }
        return totals;
    }

    /** Sum of day totals for the days that start within [start of from's day, to). */
    long stepsBetween(String userId, long from, long to) {
        LocalDate first = day(from);
        double sum = 0;
        for (Map.Entry<LocalDate, Double> d : dayTotals(userId, "steps").entrySet()) {
            if (!d.getKey().isBefore(first) && ms(d.getKey()) < to) {
                sum += d.getValue();
            }
        }
        return Math.round(sum);
    }

    long lifetime(String userId, String type) {
        double sum = 0;
        for (double v : dayTotals(userId, type).values()) {
            sum += v;
        }
        return Math.round(sum);
    }

    long onDay(String userId, String type, LocalDate day) {
        Double v = dayTotals(userId, type).get(day);
        return v == null ? 0 : Math.round(v);
    }

    long lastSync(String userId) {
        long last = 0;
        for (Upload up : uploads) {
            if (up.userId.equals(userId)) {
                last = Math.max(last, up.ms);
            }
        }
        return last;
    }

    /**
     * The chart maps for steps or distance: today by hour (the growth between successive uploads
     * of today, put in the hour of the later one), this week by day (Sunday first), this month by
     * day number and this year by month.
     */
    Map<String, Object> stats(String userId, String type) {
        LocalDate today = LocalDate.now(zone());
        TreeMap<LocalDate, Double> totals = dayTotals(userId, type);
        Map<String, Integer> hours = new LinkedHashMap<>();
        for (int h = 0; h < 24; h++) {
            hours.put((h % 12 == 0 ? 12 : h % 12) + (h < 12 ? "AM" : "PM"), 0);
        }
        List<Upload> todays = new ArrayList<>();
        for (Upload up : uploads) {
            if (up.userId.equals(userId) && up.type.equals(type) && up.day.equals(today)) {
                todays.add(up);
            }
        }
        todays.sort((a, b) -> Long.compare(a.ms, b.ms));
        double before = 0;
        for (Upload up : todays) {
            if (up.value > before) {
                int h = Instant.ofEpochMilli(up.ms).atZone(zone()).getHour();
                String label = (h % 12 == 0 ? 12 : h % 12) + (h < 12 ? "AM" : "PM");
                hours.put(label, hours.get(label) + (int) Math.round(up.value - before));
                before = up.value;
            }
        }
        Map<String, Integer> week = new LinkedHashMap<>();
        LocalDate sunday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
        for (int i = 0; i < 7; i++) {
            LocalDate d = sunday.plusDays(i);
            week.put(d.getDayOfWeek().getDisplayName(java.time.format.TextStyle.SHORT, Locale.US), round(totals.get(d)));
        }
        Map<String, Integer> month = new LinkedHashMap<>();
        for (int i = 1; i <= today.lengthOfMonth(); i++) {
            month.put(String.valueOf(i), round(totals.get(today.withDayOfMonth(i))));
        }
        Map<String, Integer> year = new LinkedHashMap<>();
        for (int m = 1; m <= 12; m++) {
            double sum = 0;
            for (Map.Entry<LocalDate, Double> d : totals.entrySet()) {
                if (d.getKey().getYear() == today.getYear() && d.getKey().getMonthValue() == m) {
                    sum += d.getValue();
                }
            }
            year.put(java.time.Month.of(m).getDisplayName(java.time.format.TextStyle.SHORT, Locale.US), (int) Math.round(sum));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("today", hours);
        out.put("week", week);
        out.put("month", month);
        out.put("year", year);
        return out;
    }

    private static int round(Double v) {
        return v == null ? 0 : (int) Math.round(v);
    }

    // ---- goals and events -------------------------------------------------------------------

    List<Seed.Activity> activities(User u, String category) {
        List<Seed.Activity> list = new ArrayList<>();
        for (Seed.Activity a : seed.activities) {
            if (isFor(a.clientId, u) && (category == null || category.equalsIgnoreCase(a.category))) {
                list.add(a);
            }
        }
        return list;
    }

    Seed.Activity activity(String id) {
        for (Seed.Activity a : seed.activities) {
            if (a._id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    /**
     * The period of an activity holding time t, as the app reads it: from the start (or the
     * previous end) to the first end after t. After the last end it is the last period.
     */
    static long[] period(Seed.Activity a, long t) {
        long start = a.startMs;
        for (long stop : a.endMs) {
            if (t < stop) {
                return new long[]{start, stop};
            }
            if (stop != a.endMs.get(a.endMs.size() - 1)) {
                start = stop;
            }
        }
        return new long[]{start, a.endMs.get(a.endMs.size() - 1)};
    }

    Set<String> attended(String userId, String activityId) {
        return attendance.computeIfAbsent(userId + "|" + activityId, k -> new LinkedHashSet<>());
    }

    /** A user's own progress: steps in the period holding t for a goal, attendances for an event. */
    int progress(String userId, Seed.Activity a, long t) {
        if (a.isEvent()) {
            return attended(userId, a._id).size();
        }
        long[] p = period(a, t);
        return (int) stepsBetween(userId, p[0], p[1]);
    }

    /** The team's progress: the sum of its members' own progress (0 without a team). */
    int groupProgress(String userId, Seed.Activity a, long t) {
        Team team = teamOf(userId);
        int sum = 0;
        if (team != null) {
            for (String member : team.members.keySet()) {
                sum += progress(member, a, t);
            }
        }
        return sum;
    }

    /** The progress the app shows: the team's for a grouped goal when the user has a team. */
    int shownProgress(String userId, Seed.Activity a, long t) {
        boolean team = a.hasSubgroup && !a.isEvent() && teamOf(userId) != null;
        return team ? groupProgress(userId, a, t) : progress(userId, a, t);
    }

    /** Users of the activity's company who have activated their account. */
    List<User> participants(Seed.Activity a) {
        List<User> list = new ArrayList<>();
        for (User u : users.values()) {
            if (u.activated && isFor(a.clientId, u)) {
                list.add(u);
            }
        }
        return list;
    }

    // ---- points and badges ------------------------------------------------------------------

    /** Gives points once per key; returns the new entry, or null when the key was already paid. */
    PointEntry award(String userId, String key, String sourceId, String title, String description, int pts) {
        for (PointEntry p : points) {
            if (p.userId.equals(userId) && p.key.equals(key)) {
                return null;
            }
        }
        PointEntry p = new PointEntry();
        p.id = newId("pts");
        p.userId = userId;
        p.key = key;
        p.sourceId = sourceId;
        p.activityTitle = title;
        p.description = description;
        p.points = pts;
        p.dateStamp = System.currentTimeMillis();
        points.add(p);
        return p;
    }

    int totalPoints(String userId) {
        int sum = 0;
        for (PointEntry p : points) {
            if (p.userId.equals(userId)) {
                sum += p.points;
            }
        }
        return sum;
    }

    int pointsFrom(String userId, String sourceId) {
        int sum = 0;
        for (PointEntry p : points) {
            if (p.userId.equals(userId) && sourceId.equals(p.sourceId)) {
                sum += p.points;
            }
        }
        return sum;
    }

    /** Awards the goal's points for the period holding t if the shown progress reached maxValue there. */
    PointEntry checkGoal(String userId, Seed.Activity a, long t) {
        if (shownProgress(userId, a, t) < a.maxValue) {
            return null;
        }
        long[] p = period(a, t);
        return award(userId, "goal|" + a._id + "|" + p[0], a._id, a.title,
                "Completed the goal " + a.title, a.params.points);
    }

    /** Earns every badge whose step count the lifetime steps reached; returns the new ones. */
    List<Map<String, Object>> earnBadges(String userId) {
        long steps = lifetime(userId, "steps");
        Map<String, Long> mine = badges.computeIfAbsent(userId, k -> new LinkedHashMap<>());
        List<Map<String, Object>> created = new ArrayList<>();
        for (Seed.BadgeDef b : seed.badges) {
            if (steps >= b.steps && !mine.containsKey(b.badgeCode)) {
                mine.put(b.badgeCode, System.currentTimeMillis());
                created.add(badgeJson(b, mine.get(b.badgeCode)));
            }
        }
        return created;
    }

    /** The earned badge with the most steps, or null. */
    Map<String, Object> latestBadge(String userId) {
        Map<String, Long> mine = badges.getOrDefault(userId, new HashMap<>());
        Seed.BadgeDef best = null;
        for (Seed.BadgeDef b : seed.badges) {
            if (mine.containsKey(b.badgeCode) && (best == null || b.steps >= best.steps)) {
                best = b;
            }
        }
        return best == null ? null : badgeJson(best, mine.get(best.badgeCode));
    }

    // ---- habits -----------------------------------------------------------------------------

    Seed.Habit habit(String id) {
        for (Seed.Habit h : seed.habits) {
            if (h._id.equals(id)) {
                return h;
            }
        }
        return null;
    }

    /** The habit period holding t: its day, week (from Sunday) or month, else the whole habit. */
    static long[] habitPeriod(Seed.Habit h, long t) {
        LocalDate d = day(t);
        String p = h.timePeriod == null ? "" : h.timePeriod.toLowerCase(Locale.US);
        if (p.contains("day") || p.contains("daily")) {
            return new long[]{ms(d), ms(d.plusDays(1))};
        }
        if (p.contains("week")) {
            LocalDate sunday = d.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
            return new long[]{ms(sunday), ms(sunday.plusWeeks(1))};
        }
        if (p.contains("month")) {
            LocalDate first = d.withDayOfMonth(1);
            return new long[]{ms(first), ms(first.plusMonths(1))};
        }
        return new long[]{h.startMs, h.endMs};
    }

    int habitSum(String userId, String habitId, long from, long to) {
        int sum = 0;
        for (HabitEntry e : habitEntries) {
            if (e.userId.equals(userId) && e.habitId.equals(habitId) && e.ms >= from && e.ms < to) {
                sum += e.value;
            }
        }
        return sum;
    }

    int habitProgress(String userId, Seed.Habit h) {
        long[] p = habitPeriod(h, System.currentTimeMillis());
        return habitSum(userId, h._id, p[0], p[1]);
    }

    /**
     * The habit's calendar from its first day to today: a day is finished when its period had
     * reached the target by the end of that day, unfinished otherwise. Day starts in epoch ms.
     */
    Map<String, Object> streaks(String userId, Seed.Habit h) {
        List<Long> finished = new ArrayList<>();
        List<Long> unFinished = new ArrayList<>();
        LocalDate today = LocalDate.now(zone());
        for (LocalDate d = day(h.startMs); !d.isAfter(today) && ms(d) < h.endMs; d = d.plusDays(1)) {
            long[] p = habitPeriod(h, ms(d));
            boolean done = habitSum(userId, h._id, p[0], Math.min(p[1], ms(d.plusDays(1)))) >= h.progressMaxValue;
            (done ? finished : unFinished).add(ms(d));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("finished", finished);
        out.put("unFinished", unFinished);
        return out;
    }

    // ---- JSON shapes (the app's model beans, jobs.md B.4) ---------------------------------------

    /** A user record (RetrieveRes); subgroup is the team title, or null. */
    Map<String, Object> userJson(User u) {
        Seed.Company c = company(u);
        Team team = teamOf(u.id());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("_id", u.id());
        m.put("email", u.e.email);
        m.put("firstName", u.e.firstName);
        m.put("middleName", u.e.middleName == null ? "" : u.e.middleName);
        m.put("lastName", u.e.lastName);
        m.put("gender", u.e.gender == null ? "" : u.e.gender);
        m.put("birthDate", ms(u.e.birthDay));
        m.put("company", c == null ? "" : c.name);
        m.put("clientId", u.e.clientId);
        m.put("clientMasterId", c == null ? "" : c.clientMasterId);
        m.put("termsAgreedDate", u.termsAgreedDate);
        m.put("signUpDate", u.signUpDate);
        m.put("subgroup", team == null ? null : team.title);
        m.put("mobileNo", u.e.mobileNo);
        m.put("phoneNo", u.e.phoneNo);
        m.put("isValidated", u.activated);
        return m;
    }

    static Map<String, Object> badgeJson(Seed.BadgeDef b, long createDate) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("_id", b.badgeCode);
        m.put("title", b.title);
        m.put("description", b.description);
        m.put("createDate", createDate);
        m.put("params", WellnessServer.map("badgeCode", b.badgeCode));
        return m;
    }

    /** A goal or event as the user sees it (ActivityGoalsRes); form links vanish once answered. */
    Map<String, Object> activityJson(Seed.Activity a, User u) {
        long now = System.currentTimeMillis();
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("colorHex", a.params.colorHex);
        params.put("points", a.params.points);
        params.put("iconImage", a.params.iconImage);
        params.put("where", a.params.where);
        params.put("image", a.params.image);
        params.put("googleFormLink", forms.contains(u.id() + "|" + a._id) ? null : a.params.googleFormLink);
        if (a.isEvent()) {
            // The next date from today on, else the last one.
            long next = a.endMs.get(a.endMs.size() - 1);
            for (long d : a.endMs) {
                if (!day(d).isBefore(LocalDate.now(zone()))) {
                    next = d;
                    break;
                }
            }
            params.put("upcomingDate", longDate(next));
            params.put("whatTime", DateTimeFormatter.ofPattern("h:mm a", Locale.US).format(Instant.ofEpochMilli(next).atZone(zone())));
            int attendees = 0;
            for (User other : users.values()) {
                attendees += attended(other.id(), a._id).isEmpty() ? 0 : 1;
            }
            params.put("numberOfAttendees", attendees);
        } else {
            params.put("upcomingDate", longDate(period(a, now)[0]));
            params.put("whatTime", "");
            params.put("numberOfAttendees", participants(a).size());
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("_id", a._id);
        m.put("title", a.title);
        m.put("description", a.description);
        m.put("category", a.category);
        m.put("type", "goal");
        m.put("maxValue", String.valueOf(a.maxValue));
        m.put("startDate", a.startMs);
        m.put("endDates", a.endMs);
        m.put("strTimeToReset", a.isEvent() ? "daily" : a.strTimeToReset);
        m.put("frequency", a.isEvent() ? "daily" : a.strTimeToReset);
        m.put("hasSubgroup", a.hasSubgroup);
        m.put("hasSubGroup", a.hasSubgroup);
        m.put("params", params);
        return m;
    }

    Map<String, Object> teamJson(Team t) {
        List<Map<String, Object>> members = new ArrayList<>();
        for (Map.Entry<String, String> e : t.members.entrySet()) {
            User u = users.get(e.getKey());
            members.add(WellnessServer.map("userDetailsId", u.id(), "fullName", u.e.firstName + " " + u.e.lastName,
                    "email", u.e.email, "role", e.getValue()));
        }
        return WellnessServer.map("_id", t.id, "title", t.title, "limit", t.limit, "clientId", t.clientId,
                "updateBy", t.updateBy, "members", members);
    }

    Map<String, Object> classroomJson(Seed.Classroom c, User u) {
        boolean read = reads.contains(u.id() + "|" + c._id);
        return WellnessServer.map("_id", c._id, "id", c._id, "title", c.title, "description", c.description,
                "category", c.category, "imageLink", c.imageLink, "postedDate", c.postedMs, "content", c.content,
                "videoLink", c.videoLink, "points", c.points, "tags", c.tags,
                "classMember", WellnessServer.map("read", read, "isRead", read));
    }

    Map<String, Object> habitJson(Seed.Habit h, User u) {
        Map<String, String> category = h.category != null ? h.category : WellnessServer.map("title", "", "colorHex", "");
        return WellnessServer.map("_id", h._id, "title", h.title, "description", h.description,
                "imageLink", h.imageLink, "category", category, "type", h.type, "startDate", h.startMs,
                "endDate", h.endMs, "timePeriod", h.timePeriod, "progressMaxValue", h.progressMaxValue,
                "progressCurrentValue", habitProgress(u.id(), h), "progressUnit", h.progressUnit,
                "progressPoints", String.valueOf(pointsFrom(u.id(), h._id)));
    }

    /** A health record (StatRes); type is given so a request's spelling is echoed exactly. */
    static Map<String, Object> recordJson(Record r, String type) {
        return WellnessServer.map("_id", r.id, "userDetailsId", r.userId, "type", type, "value", r.value,
                "createDate", r.createDate, "updateDate", r.createDate, "updatedBy", r.updatedBy);
    }

    static Map<String, Object> pointJson(PointEntry p) {
        String when = longDate(p.dateStamp);
        return WellnessServer.map("_id", p.id, "userDetailsId", p.userId, "activityTitle", p.activityTitle,
                "description", p.description, "points", p.points, "dateStamp", p.dateStamp,
                "dateStampsString", when, "dateStampString", when);
    }

    /** Health-record types match without case or spaces ("Blood Sugar" = "bloodsugar"). */
    static String typeKey(String type) {
        return type == null ? "" : type.replace(" ", "").toLowerCase(Locale.US);
    }
}
