/* Stand-in for the app's backend server (the real one cannot be had): the shape of its seed data file. */
package backend;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The seed file (stubs/backend/seed.json) as Gson reads it. Every list item that carries a
 * {@code clientId} belongs to that company only; an item without one is shared by all companies.
 * Dates are text, so the file stays useful on any day: {@code "today"}, {@code "today+3"},
 * {@code "today-7"} or {@code "2025-06-30"}, optionally followed by a time, {@code "today 09:00"}.
 * {@link #load} turns them into epoch milliseconds (the transient fields) in the local time zone.
 */
final class Seed {

    List<Company> companies = new ArrayList<>();
    List<Employee> employees = new ArrayList<>();
    List<TeamSeed> teams = new ArrayList<>();
    List<Activity> activities = new ArrayList<>();
    List<Schedule> schedules = new ArrayList<>();
    List<Document> documents = new ArrayList<>();
    List<Classroom> classrooms = new ArrayList<>();
    List<Habit> habits = new ArrayList<>();
    List<BadgeDef> badges = new ArrayList<>();
    List<Feature> features = new ArrayList<>();

    /** A client company; employees name it by clientId. */
    static final class Company {
        String clientId;
        String name = "";
        String clientMasterId = "";
    }

    /** A roster entry: the people who may activate an account (no clientId = in no company). */
    static final class Employee {
        String _id;
        String email;
        String firstName = "";
        String middleName = "";
        String lastName = "";
        String gender = "";
        /** "yyyy-MM-dd"; the app sends it as the password. */
        String birthDate;
        String clientId;
        String mobileNo = "";
        String phoneNo = "";
        transient LocalDate birthDay;
    }

    /** A team that exists at start; leader and members are e-mails of employees. */
    static final class TeamSeed {
        String _id;
        String clientId;
        String title;
        int limit = 3;
        String leader;
        List<String> members = new ArrayList<>();
    }

    /**
     * A goal (category "goal": steps to reach within each reset period) or an event (category
     * "event": attendance by QR code on its dates). A goal's period ends come from
     * startDate/endDate/strTimeToReset unless endDates lists them; an event's come from dates.
     */
    static final class Activity {
        String _id;
        String clientId;
        String category = "goal";
        String title = "";
        String description = "";
        /** Steps per period for a goal, attendances for an event (default: number of dates). */
        int maxValue;
        String startDate;
        String endDate;
        String strTimeToReset = "daily";
        List<String> endDates;
        List<String> dates;
        boolean hasSubgroup;
        /** The code inside the event's QR image (the app sends "<code>-yyyyMMdd"). */
        String qrCode;
        /** Points for answering the event's Google Form. */
        int formPoints;
        Params params = new Params();
        transient long startMs;
        transient List<Long> endMs = new ArrayList<>();

        boolean isEvent() {
            return "event".equalsIgnoreCase(category);
        }
    }

    /** The activity's display parameters (GoalParam); upcomingDate, whatTime and attendees are computed. */
    static final class Params {
        String colorHex = "#4CAF50";
        int points;
        String iconImage = "step_goal_icon_green";
        String where = "";
        String image = "";
        String googleFormLink;
    }

    /** When the app asks for health measurements (ScheduleTemplate). */
    static final class Schedule {
        /** The app numbers a reminder's alarm by the digits of this id, so each id carries its own. */
        String _id;
        String clientId;
        String frequency;
        String type;
        List<String> day = new ArrayList<>();
        String timeOfDay = "";
    }

    /** A document template: "termsofuse", "privacypolicy", or "signup" (the welcome text). */
    static final class Document {
        String _id;
        String clientId;
        String type;
        String version = "1";
        String body = "";
    }

    /** A classroom item: an article, a video or an audio, worth points once read. */
    static final class Classroom {
        String _id;
        String clientId;
        String title = "";
        String description = "";
        String category = "article";
        String imageLink = "";
        String postedDate = "today";
        String content = "";
        String videoLink = "";
        int points;
        List<Map<String, String>> tags = new ArrayList<>();
        transient long postedMs;
    }

    /**
     * A habit: reach progressMaxValue (in progressUnit) within each timePeriod ("daily", "weekly",
     * "monthly", anything else = the whole habit); each reached period earns points.
     */
    static final class Habit {
        String _id;
        String clientId;
        String title = "";
        String description = "";
        String imageLink = "";
        Map<String, String> category;
        String type = "numerical";
        String startDate;
        String endDate;
        String timePeriod = "daily";
        int progressMaxValue = 1;
        String progressUnit = "";
        int points;
        transient long startMs;
        transient long endMs;
    }

    /** A badge earned once the lifetime steps reach {@code steps}. */
    static final class BadgeDef {
        String badgeCode;
        String title;
        String description;
        long steps;
    }

    /** A feature flag; the app needs {"collectionName":"habit","active":true} for its Habit tab. */
    static final class Feature {
        String clientId;
        String collectionName;
        boolean active = true;
    }

    /** Reads the file and resolves its dates against today. */
    static Seed load(Path file) throws IOException {
        Seed seed = new Gson().fromJson(new String(Files.readAllBytes(file), StandardCharsets.UTF_8), Seed.class);
        for (Employee e : seed.employees) {
            e.birthDay = LocalDate.parse(e.birthDate);
        }
        for (Activity a : seed.activities) {
            resolve(a);
        }
        for (Classroom c : seed.classrooms) {
            c.postedMs = time(c.postedDate, false);
        }
        for (Habit h : seed.habits) {
            h.startMs = time(h.startDate, false);
            h.endMs = time(h.endDate, true) - 1;
        }
        return seed;
    }

    /**
     * Fills an activity's start and period ends (the app's startDate and endDates). A goal's end
     * date is the last millisecond of that day, so the app shows that day as the end.
     */
    private static void resolve(Activity a) {
        if (a.isEvent()) {
            for (String d : a.dates) {
                a.endMs.add(time(d, false));
            }
            a.startMs = a.startDate != null ? time(a.startDate, false) : a.endMs.get(0);
            if (a.maxValue == 0) {
                a.maxValue = a.dates.size();
            }
            return;
        }
        a.startMs = time(a.startDate, false);
        if (a.endDates != null) {
            for (String d : a.endDates) {
                a.endMs.add(time(d, true) - 1);
            }
            return;
        }
        // One period end per reset step from the start, the last one clipped to the end date.
        long end = time(a.endDate, true) - 1;
        ZonedDateTime stop = Instant.ofEpochMilli(a.startMs).atZone(ZoneId.systemDefault());
        while (true) {
            switch (a.strTimeToReset) {
                case "daily": stop = stop.plusDays(1); break;
                case "weekly": stop = stop.plusWeeks(1); break;
                case "monthly": stop = stop.plusMonths(1); break;
                case "yearly": stop = stop.plusYears(1); break;
                default: stop = Instant.ofEpochMilli(end).atZone(ZoneId.systemDefault());
            }
            long ms = Math.min(stop.toInstant().toEpochMilli(), end);
            a.endMs.add(ms);
            if (ms >= end) {
                break;
            }
        }
    }

    /**
     * Epoch milliseconds of a seed date. A date without a time means the start of that day, or,
     * with {@code endOfDay}, the midnight after it (so "today+30" as an end includes that day).
     */
    static long time(String text, boolean endOfDay) {
        String date = text.trim();
        String clock = null;
        int space = date.indexOf(' ');
        if (space > 0) {
            clock = date.substring(space + 1).trim();
            date = date.substring(0, space);
        }
        LocalDate day = date.startsWith("today")
                ? LocalDate.now().plusDays(date.length() > 5 ? Long.parseLong(date.substring(5)) : 0)
                : LocalDate.parse(date);
        ZoneId zone = ZoneId.systemDefault();
        if (clock != null) {
            return day.atTime(LocalTime.parse(clock)).atZone(zone).toInstant().toEpochMilli();
        }
        return (endOfDay ? day.plusDays(1) : day).atStartOfDay(zone).toInstant().toEpochMilli();
    }
}
