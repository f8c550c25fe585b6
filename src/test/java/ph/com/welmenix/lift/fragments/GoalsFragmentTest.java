/*
 * Robolectric tests drive the Goals screen of the main activity against the test server from
 * AppTestBase. Each test uploads steps for signed-in users, opens the main activity, and reads the
 * goal list, the goal detail child fragment tagged "GOAL_TAG" with its leaderboards, or the badges
 * screen. Rows are read through rows(), which creates and binds a fresh view holder for each
 * adapter position, so titles(), row() and names() see every item whether or not it is laid out.
 * Two tests call StepRangeCounterReporter directly, to check Google Fit totals over a goal's
 * period and the failure report of a device read. The default Locale is changed in one test and
 * restored in a finally block.
 */
package ph.com.welmenix.lift.fragments;

import android.content.Intent;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.google.android.gms.common.api.GoogleApiClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.realm.RealmList;

import io.realm.Realm;

import ph.com.welmenix.lift.AppTestBase;
import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.activities.MainActivity;
import ph.com.welmenix.lift.model.Goal;
import ph.com.welmenix.lift.model.customDataTypes.RealmLong;
import ph.com.welmenix.lift.model.response.RetrieveRes;
import ph.com.welmenix.lift.singletons.StepDataHolderSingleton;
import ph.com.welmenix.lift.utils.ApplicationSessionHelper;
import ph.com.welmenix.lift.utils.RealmController;
import ph.com.welmenix.lift.utils.StepCounterReporter;
import ph.com.welmenix.lift.utils.StepRangeCounterReporter;
import ph.com.welmenix.lift.utils.SyncSessionHelper;
import ph.com.welmenix.lift.utils.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GoalsFragmentTest extends AppTestBase {

    /** The Goals tab lists the server's goals and events with the progress the server computed. */
    @Test
    public void listsActiveAndPastGoalsAndRefreshes() {
        // postSteps uploads for whoever signed in last, so each upload goes to the account signed
        // in just before it; openMain then signs in the same user again.
        signIn("ana.reyes@acme.example", "1990-04-12");
        postSteps(LocalDate.now(), 5000);
        MainActivity main = openMain("ana.reyes@acme.example", "1990-04-12");
        GoalsFragment goals = fragment(main, GoalsFragment.class);
        RecyclerView list = goals.getView().findViewById(R.id.rv_goals);

        // Waits for the progress text as well as the title, so the checks below run against a list
        // that already shows the 5,000 uploaded steps.
        runUntil(() -> titles(list).contains("8,000 Steps a Day") && text(row(list, "8,000 Steps a Day"), R.id.tv_current_progress).equals("5,000 steps"));
        // Four rows on the active tab: the company event is among them, and the ended challenge
        // appears only under the second tab.
        assertEquals(4, titles(list).size());
        assertTrue(titles(list).contains("Company Fun Run"));
        assertFalse(titles(list).contains("Last Month's Step Challenge"));

        // The second tab reuses the same RecyclerView, so titles(list) now reads the past goals.
        goals.getView().findViewById(R.id.tv_tab_2).performClick();
        assertEquals(List.of("Last Month's Step Challenge"), titles(list));
        // Switches back to the active tab so the refresh below is checked against active goals.
        goals.getView().findViewById(R.id.tv_tab_1).performClick();

        // More steps reach the server; pulling to refresh shows the goal reached, sorted last.
        postSteps(LocalDate.now(), 9000);
        // refresh() calls the layout's listener directly instead of simulating a swipe gesture.
        refresh(goals.getView().findViewById(R.id.srl_refresh));
        runUntil(() -> text(row(list, "8,000 Steps a Day"), R.id.tv_current_progress).equals("8,000 steps"));
        // At 9,000 steps the 8,000 target is passed, the progress shown stops at "8,000 steps",
        // and the reached goal moves to the last position.
        assertEquals("8,000 Steps a Day", titles(list).get(titles(list).size() - 1));
    }

    /** A team goal's detail shows the team bar and the individual and team leaderboards. */
    @Test
    public void showsGoalLeaderboards() {
        // Three members upload 7,000, 3,000 and 4,000 steps, so 11,000 is the team total expected
        // on the row and on the detail's team bar.
        signIn("carla.lim@acme.example", "1993-02-28");
        postSteps(LocalDate.now(), 7000);
        signIn("dino.tan@acme.example", "1988-07-19");
        postSteps(LocalDate.now(), 3000);
        signIn("ben.cruz@acme.example", "1985-11-03");
        postSteps(LocalDate.now(), 4000);
        MainActivity main = openMain("ben.cruz@acme.example", "1985-11-03");
        GoalsFragment goals = fragment(main, GoalsFragment.class);
        RecyclerView list = goals.getView().findViewById(R.id.rv_goals);
        runUntil(() -> titles(list).contains("Team Week: 50,000 Steps")
                && text(row(list, "Team Week: 50,000 Steps"), R.id.tv_current_progress).equals("11,000 steps"));

        // A tap on the row's holder adds the detail as a child fragment of GoalsFragment under
        // "GOAL_TAG", which the next wait polls for.
        row(list, "Team Week: 50,000 Steps").findViewById(R.id.rl_main_goal_holder).performClick();
        runUntil(() -> goals.getChildFragmentManager().findFragmentByTag("GOAL_TAG") != null);
        View detail = goals.getChildFragmentManager().findFragmentByTag("GOAL_TAG").getView();
        RecyclerView top = detail.findViewById(R.id.rv_top_10);
        View mine = detail.findViewById(R.id.ll_holder_your_position);
        // The individual ranking has three entrants; the viewer, with 4,000, is second behind
        // 7,000 and ahead of 3,000.
        runUntil(() -> top.getAdapter().getItemCount() == 3 && text(mine, R.id.tv_position).equals("2")
                && text(detail, R.id.tv_team_progress).equals("11,000 steps"));  // shown once its animation ends
        assertTrue(detail.findViewById(R.id.ll_team_layout).isShown());
        assertEquals("11,000 steps", text(detail, R.id.tv_team_progress));
        assertEquals("Carla Lim", text(rows(top).get(0), R.id.tv_user_name));
        assertEquals("7,000", text(rows(top).get(0), R.id.tv_user_point));
        assertEquals("4,000", text(mine, R.id.tv_user_point));

        // The toolbar action expands the leaderboard bottom sheet; the test waits for
        // STATE_EXPANDED before switching tabs.
        detail.findViewById(R.id.iv_toolbar_action).performClick();
        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(detail.findViewById(R.id.rl_leaderboard));
        runUntil(() -> sheet.getState() == BottomSheetBehavior.STATE_EXPANDED);
        waitForReplies();  // the team ranking comes in a reply of its own
        // The detail's second tab shows the team ranking: one team carrying the 11,000 sum, which
        // also fills the viewer's own row at position 1.
        detail.findViewById(R.id.tv_tab_2).performClick();
        assertEquals("Striders", text(rows(top).get(0), R.id.tv_user_name));
        assertEquals("11,000", text(rows(top).get(0), R.id.tv_user_point));
        assertEquals("Striders", text(mine, R.id.tv_user_name));
        assertEquals("1", text(mine, R.id.tv_position));
    }

    /** Past: an ended goal opens from the Past tab with the ranking of its last period. */
    @Test
    public void showsPastLeaderboard() {
        // Steps posted 31 days back fall into the ended challenge's last period; 20,000 against
        // 12,000 places the opened user second.
        signIn("dino.tan@acme.example", "1988-07-19");
        postSteps(LocalDate.now().minusDays(31), 20000);
        signIn("ana.reyes@acme.example", "1990-04-12");
        postSteps(LocalDate.now().minusDays(31), 12000);
        MainActivity main = openMain("ana.reyes@acme.example", "1990-04-12");
        GoalsFragment goals = fragment(main, GoalsFragment.class);
        RecyclerView list = goals.getView().findViewById(R.id.rv_goals);
        // Any item is enough here, since only the Past tab's goal is checked.
        runUntil(() -> list.getAdapter().getItemCount() > 0);

        goals.getView().findViewById(R.id.tv_tab_2).performClick();
        row(list, "Last Month's Step Challenge").findViewById(R.id.rl_main_goal_holder).performClick();
        runUntil(() -> goals.getChildFragmentManager().findFragmentByTag("GOAL_TAG") != null);
        View detail = goals.getChildFragmentManager().findFragmentByTag("GOAL_TAG").getView();
        RecyclerView top = detail.findViewById(R.id.rv_top_10);
        // The last period's ranking has two entrants, the 20,000 one first.
        runUntil(() -> top.getAdapter().getItemCount() == 2);
        assertEquals("Dino Tan", text(rows(top).get(0), R.id.tv_user_name));
        assertEquals("12,000", text(rows(top).get(1), R.id.tv_user_point));
        assertEquals("2", text(detail.findViewById(R.id.ll_holder_your_position), R.id.tv_position));
        // The individual/team tab strip is hidden for this ended goal.
        assertFalse(detail.findViewById(R.id.tab_leaderboard).isShown());
        // The expected date is the start of the day 31 days ago, formatted by Utils.getDate with
        // "MMMM dd, yyyy" exactly as the app formats it.
        assertEquals("This goal ends on " + Utils.getDate(LocalDate.now().minusDays(31).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(), "MMMM dd, yyyy"), text(detail, R.id.tv_ending_date));
    }

    /** The badge icon opens all badges, the earned ones with their date. */
    @Test
    public void showsEarnedBadges() {
        signIn("ana.reyes@acme.example", "1990-04-12");
        postSteps(LocalDate.now(), 6000);
        MainActivity main = openMain("ana.reyes@acme.example", "1990-04-12");
        GoalsFragment goals = fragment(main, GoalsFragment.class);

        // The Goals toolbar action opens the badges screen as the first child fragment.
        goals.getView().findViewById(R.id.iv_toolbar_action).performClick();
        runUntil(() -> goals.getChildFragmentManager().getFragments().size() > 0);
        View badges = goals.getChildFragmentManager().getFragments().get(0).getView();
        RecyclerView grid = badges.findViewById(R.id.rv_badges);
        // The same "MMM dd, yyyy" pattern the badge cell uses for its earned date.
        String today = Utils.getDate(System.currentTimeMillis(), "MMM dd, yyyy");
        // Waits until the second badge shows today's date, meaning the earned badges have reached
        // the adapter.
        runUntil(() -> grid.getAdapter() != null && text(rows(grid).get(1), R.id.tv_date).equals(today));
        assertEquals(18, grid.getAdapter().getItemCount());
        assertEquals("Escape", text(rows(grid).get(1), R.id.tv_badge_title));
        // An earned badge shows its date; an unearned one keeps the date view INVISIBLE rather
        // than GONE.
        assertEquals(View.VISIBLE, rows(grid).get(0).findViewById(R.id.tv_date).getVisibility());
        assertEquals(View.INVISIBLE, rows(grid).get(2).findViewById(R.id.tv_date).getVisibility());
        assertEquals("Lift Legend", text(rows(grid).get(17), R.id.tv_badge_title));
    }

    /**
     * Google Fit totals count every day of a weekly or a yearly goal's period, also when the device
     * speaks another language.
     */
    @Test
    public void googleFitTotalsCoverTheGoalPeriod() throws Exception {
        signIn("ana.reyes@acme.example", "1990-04-12");
        SyncSessionHelper.getInstance().setUserStartTime("emp-ana", 1L);
        // Device data as "date,steps" lines: 3,000 today and 4,000 forty days ago.
        deviceSteps(LocalDate.now() + ",3000\n" + LocalDate.now().minusDays(40) + ",4000\n");
        // A built GoogleApiClient is put into StepCounterReporter's static mClient by reflection,
        // so the reporter has a client to read through.
        ReflectionHelpers.setStaticField(StepCounterReporter.class, "mClient",
                new GoogleApiClient.Builder(RuntimeEnvironment.getApplication()).build());
        Locale locale = Locale.getDefault();
        // Under a French default locale the totals must still equal the plain sums below.
        Locale.setDefault(Locale.FRANCE);
        try {
            // A weekly goal starting today covers only today's 3,000; the day 40 days back lies
            // outside it.
            assertEquals(3000, total(goal("weekly", LocalDate.now())));
            // A yearly goal starting 40 days ago runs a year on and covers both days: 3,000 +
            // 4,000 = 7,000.
            assertEquals(7000, total(goal("yearly", LocalDate.now().minusDays(40))));
        } finally {
            // Restored in finally, so a failed assertion does not leave the French locale set for
            // later tests.
            Locale.setDefault(locale);
        }
    }

    /** A device read that throws is reported as failed, for a goal's total and for a stats range. */
    @Test
    public void failedDeviceReadIsReported() throws Exception {
        signIn("ana.reyes@acme.example", "1990-04-12");
        // "not a day" cannot be read as a date, which makes the device read throw.
        deviceSteps("not a day,3000\n");
        StepDataHolderSingleton.getInstance().setUsingSHealth(true);
        List<Boolean> results = new ArrayList<>();
        // One call per page kind: GOAL over a span from 0 to Long.MAX_VALUE and STAT over a day
        // range; each callback appends its success flag.
        new StepRangeCounterReporter(null, StepRangeCounterReporter.FROM_PAGE.GOAL).filterfromMilliseconds(0L,
                List.of(Long.MAX_VALUE), StepRangeCounterReporter.RANGE_FILTERS.DAY, "goal-1", (success, map) -> results.add(success));
        new StepRangeCounterReporter(null, StepRangeCounterReporter.FROM_PAGE.STAT).filterfromRange(
                StepRangeCounterReporter.RANGE_FILTERS.DAY, (success, map) -> results.add(success));
        // Both callbacks ran and both reported false; an exception escaping either call would have
        // failed the test before this point.
        assertEquals(List.of(false, false), results);
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** A goal of the given reset period from the given day to a year later. */
    private static Goal goal(String frequency, LocalDate start) {
        // The title is set to the frequency only so the goal has one.
        Goal goal = new Goal();
        goal.setTitle(frequency);
        goal.setFrequency(frequency);
        // Start and end are start-of-day epoch milliseconds in the system zone, the end exactly
        // one year after the start.
        goal.setStartDate(start.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
        // End dates are stored as a RealmList of RealmLong wrappers, so the single end is wrapped
        // before being added.
        RealmLong end = new RealmLong();
        end.setValue(start.plusYears(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
        RealmList<RealmLong> ends = new RealmList<>();
        ends.add(end);
        goal.setEndDates(ends);
        return goal;
    }

    /** The step total that the Google Fit read reports for a goal. */
    private static int total(Goal goal) {
        // A one-element array lets the callback write the result; null means no report has come
        // yet.
        Integer[] total = {null};
        // The callback adds up every count in every list of the map, whatever the keys, giving the
        // total over the goal's range.
        new StepRangeCounterReporter(null, StepRangeCounterReporter.FROM_PAGE.GOAL).filterDataFromGoogleFit(goal, (success, map) -> {
            int sum = 0;
            for (List<Integer> counts : map.values()) {
                for (int count : counts) {
                    sum += count;
                }
            }
            total[0] = sum;
        }, Utils.getRangeFilter(goal.getFrequency()));
        // The callback can come later, so waitFor polls until it has set the total.
        waitFor(() -> total[0] != null);
        return total[0];
    }

    /** Signs in with S Health stored as the step provider, as the chooser leaves it, and opens the main screen. */
    static MainActivity openMain(String email, String birthDate) {
        // The id from the sign-in reply becomes the intent's USER_ID extra.
        RetrieveRes user = signIn(email, birthDate);
        // The stored provider name and the singleton flag are both set, as the doc comment says
        // the chooser leaves them.
        ApplicationSessionHelper.getInstance().setStepCounter("S_HEALTH");
        StepDataHolderSingleton.getInstance().setUsingSHealth(true);
        Intent intent = new Intent().putExtra(MainActivity.USER_ID, user.get_id());
        // setup() runs the activity through its start-up lifecycle so its fragments exist for
        // fragment().
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Uploads the signed-in user's step total of a day, as the app's step sync does. */
    static void postSteps(LocalDate day, int steps) {
        // One "steps" item per call, with the value as a decimal string (5000 becomes "5000.0")
        // and the device date at noon of the given day.
        JsonObject item = new JsonObject();
        item.addProperty("type", "steps");
        item.addProperty("value", steps + ".0");
        item.addProperty("deviceDate", day.atTime(12, 0).toString());
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject body = new JsonObject();
        body.add("payload", items);
        // Fails here unless the server answers with status "success".
        assertEquals("success", post("healthrecord/savesteps", body).get("status").getAsString());
    }

    /**
     * Returns the first top-level fragment of the given type; throws AssertionError when none is
     * attached.
     */
    static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }


    /** Pulls the list down: the layout's refresh listener runs as on a swipe. */
    static void refresh(SwipeRefreshLayout layout) {
        // The spinner is set first, as on a real pull, so callers can wait for isRefreshing() to
        // turn false; then the listener read from mListener by reflection runs.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
    }

    /** Each row of the list, bound as the list binds it. */
    @SuppressWarnings("unchecked")
    static List<View> rows(RecyclerView list) {
        // Builds a new holder per position straight from the adapter, so off-screen items are
        // included; these views are copies, not the list's attached children, and clicks on them
        // reach the listeners bound here.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    /**
     * Goal titles in adapter order.
     */
    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (View row : rows(list)) {
            titles.add(text(row, R.id.tv_goal_title));
        }
        return titles;
    }

    /**
     * Rebuilds the rows on each call and returns the first whose title matches; throws
     * AssertionError when none does.
     */
    static View row(RecyclerView list, String title) {
        for (View row : rows(list)) {
            if (text(row, R.id.tv_goal_title).equals(title)) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * The view with the id must be a TextView, otherwise the cast throws.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The Past tab keeps showing past goals when a pull to refresh saves the goals' progress. */
    @Test
    public void keepsPastTabOnRefresh() {
        // No steps are posted; only the tab state across a refresh matters here.
        MainActivity main = openMain("ana.reyes@acme.example", "1990-04-12");
        GoalsFragment goals = fragment(main, GoalsFragment.class);
        RecyclerView list = goals.getView().findViewById(R.id.rv_goals);
        SwipeRefreshLayout layout = goals.getView().findViewById(R.id.srl_refresh);
        // Also waits for the first load's spinner to stop, so the tab change comes after the
        // initial load.
        runUntil(() -> titles(list).contains("8,000 Steps a Day") && !layout.isRefreshing());
        // No reply from the first load is left to arrive after the tab switch.
        waitForReplies();

        goals.getView().findViewById(R.id.tv_tab_2).performClick();
        refresh(layout);
        runUntil(() -> !layout.isRefreshing());
        waitForReplies();
        // After the refresh the Past tab is still selected and the list still holds only the ended
        // challenge.
        assertTrue(goals.getView().findViewById(R.id.tv_tab_2).isSelected());
        assertEquals(List.of("Last Month's Step Challenge"), titles(list));
    }

    /** A goal gone from the store by the time its detail opens: the detail closes and the list stays. */
    @Test
    public void detailOfGoalNoLongerStoredCloses() {
        MainActivity main = openMain("ana.reyes@acme.example", "1990-04-12");
        GoalsFragment goals = fragment(main, GoalsFragment.class);
        RecyclerView list = goals.getView().findViewById(R.id.rv_goals);
        runUntil(() -> titles(list).contains("8,000 Steps a Day"));
        waitForReplies();

        // The click only queues the detail; the goal is deleted before the transaction runs, so
        // the detail opens for a goal no longer in Realm.
        row(list, "8,000 Steps a Day").findViewById(R.id.rl_main_goal_holder).performClick();
        Realm realm = RealmController.getInstance().getRealm();
        // The delete runs inside a transaction on the realm from RealmController.
        realm.beginTransaction();
        realm.where(Goal.class).equalTo("title", "8,000 Steps a Day").findFirst().deleteFromRealm();
        realm.commitTransaction();
        // Runs the queued transaction now, after the deletion.
        goals.getChildFragmentManager().executePendingTransactions();
        // The detail removes itself; waitFor polls until the tag is gone.
        waitFor(() -> goals.getChildFragmentManager().findFragmentByTag("GOAL_TAG") == null);
        assertTrue(list.isShown());
    }

    /** The Team tab chosen before the individual ranking comes keeps the team ranking. */
    @Test
    public void teamTabKeepsTeamsWhenIndividualRankingComesLate() {
        // Only one other member has steps, so the individual ranking has that member first and the
        // team ranking has a single team.
        signIn("carla.lim@acme.example", "1993-02-28");
        postSteps(LocalDate.now(), 7000);
        MainActivity main = openMain("ben.cruz@acme.example", "1985-11-03");
        GoalsFragment goals = fragment(main, GoalsFragment.class);
        RecyclerView list = goals.getView().findViewById(R.id.rv_goals);
        runUntil(() -> titles(list).contains("Team Week: 50,000 Steps"));
        waitForReplies();

        row(list, "Team Week: 50,000 Steps").findViewById(R.id.rl_main_goal_holder).performClick();
        // Running pending transactions makes the detail's view available before any server reply
        // is handled.
        goals.getChildFragmentManager().executePendingTransactions();
        View detail = goals.getChildFragmentManager().findFragmentByTag("GOAL_TAG").getView();
        RecyclerView top = detail.findViewById(R.id.rv_top_10);
        // The Team tab is chosen while both rankings are still pending.
        detail.findViewById(R.id.tv_tab_2).performClick();  // before the replies are handled
        waitForReplies();
        // The header reads "top teams" and no individual is listed, so the late individual reply
        // did not replace the team list.
        assertEquals(main.getString(R.string.label_top_teams), text(detail, R.id.tv_top10));
        assertFalse(names(top).contains("Carla Lim"));

        // Clicking the Team tab again keeps the one-team list.
        detail.findViewById(R.id.tv_tab_2).performClick();
        assertEquals(List.of("Striders"), names(top));
        // The individual tab brings back the individual ranking, led by the member with steps.
        detail.findViewById(R.id.tv_tab_1).performClick();
        assertEquals("Carla Lim", names(top).get(0));
    }

    private static List<String> names(RecyclerView top) {
        List<String> names = new ArrayList<>();
        for (View row : rows(top)) {
            names.add(text(row, R.id.tv_user_name));
        }
        return names;
    }
}
