package ph.com.welmenix.lift.utils;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import ph.com.welmenix.lift.AppTestBase;
import ph.com.welmenix.lift.activities.MainActivity;
import ph.com.welmenix.lift.fragments.StepsStatFragment;
import ph.com.welmenix.lift.model.Goal;
import ph.com.welmenix.lift.model.HealthInfo;
import ph.com.welmenix.lift.model.Team;
import ph.com.welmenix.lift.model.TeamMember;
import ph.com.welmenix.lift.model.customDataTypes.RealmMap;
import ph.com.welmenix.lift.singletons.StepDataHolderSingleton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The local store as the app uses it: RealmController's queries over what the screens save. */
public class RealmControllerTest extends AppTestBase {

    private static RealmController store() {
        return RealmController.with(RuntimeEnvironment.getApplication());
    }

    /** The steps chart saves each tab's map; the record is found again for its tab, and a refresh replaces its entries. */
    @Test
    public void savedStepRecordIsFoundForItsDay() {
        signIn("ana.reyes@acme.example", "1990-04-12");
        String weekday = LocalDate.now().getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.US);

        postSteps(5000);
        showStepsChart();
        waitFor(() -> store().getStepsRecord("week") != null && valueOf(weekday) == 5000);

        postSteps(7000);
        showStepsChart();
        waitFor(() -> valueOf(weekday) == 7000);
        assertEquals(7, store().getStepsRecord("week").getStepsMap().size());
        assertEquals(LocalDate.now().lengthOfMonth(), store().getStepsRecord("month").getStepsMap().size());
    }

    /** Goals and events arrive in one list; the Events tab selects the events by their category. */
    @Test
    public void eventsAreSelectedByCategory() {
        String id = signIn("ana.reyes@acme.example", "1990-04-12").get_id();
        ApplicationSessionHelper.getInstance().setStepCounter("S_HEALTH");
        StepDataHolderSingleton.getInstance().setUsingSHealth(true);
        Robolectric.buildActivity(MainActivity.class, new Intent().putExtra(MainActivity.USER_ID, id)).setup();

        waitFor(() -> store().getGoals().size() == 5);
        List<String> events = new ArrayList<>();
        for (Goal event : store().getEvents()) {
            events.add(event.getTitle());
        }
        events.sort(null);
        assertEquals(Arrays.asList("Company Fun Run", "Healthy Heart Talks"), events);
    }

    /**
     * An async transaction runs later on the caller's looper and reports there; a live result
     * shows the commit and its change listener fires. A failing transaction reaches onError.
     */
    @Test
    public void changeListenerFiresAfterCommit() {
        RealmResults<HealthInfo> infos = store().getHealthRecords();
        List<Integer> seen = new ArrayList<>();
        infos.addChangeListener(new RealmChangeListener<RealmResults<HealthInfo>>() {
            @Override
            public void onChange(RealmResults<HealthInfo> results) {
                seen.add(results.size());
            }
        });
        List<Object> outcomes = new ArrayList<>();
        store().setAndExecuteTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                HealthInfo weight = realm.createObject(HealthInfo.class);
                weight.setTitle("Weight");
                weight.setValue("72.5");
            }
        }, () -> outcomes.add(Looper.myLooper()), error -> outcomes.add(error));
        assertTrue(outcomes.isEmpty());

        waitFor(() -> !outcomes.isEmpty());
        assertSame(Looper.getMainLooper(), outcomes.get(0));
        assertEquals(Arrays.asList(1), seen);
        assertEquals("72.5", store().getRecordOf("Weight"));
        assertEquals("0", store().getRecordOf("Height"));

        IllegalStateException broken = new IllegalStateException("broken");
        store().setAndExecuteTransaction(realm -> { throw broken; }, () -> outcomes.add("success"), error -> outcomes.add(error));
        waitFor(() -> outcomes.size() == 2);
        assertSame(broken, outcomes.get(1));
        assertEquals(Arrays.asList(1), seen);
    }

    /**
     * The stored team is found through its members; when the leader removes a member, updating
     * the team deletes the old member rows, and logging out deletes the team.
     */
    @Test
    public void deletingTeamMembers() {
        signIn("ben.cruz@acme.example", "1985-11-03");
        Team striders = team(post("team/retrieveByUserId", new JsonObject()));
        store().setAndExecuteTransaction(realm -> realm.copyToRealm(striders));
        waitFor(() -> store().getTeam("emp-carla") != null);

        JsonObject remove = new JsonObject();
        remove.addProperty("teamId", striders.get_id());
        remove.addProperty("memberEmailAddress", "carla.lim@acme.example");
        JsonObject body = new JsonObject();
        body.add("payload", remove);
        Team smaller = team(post("team/removeMemberByLeader", body));
        store().setAndExecuteTransaction(realm -> realm.where(Team.class).equalTo("_id", smaller.get_id()).findFirst().updateTeam(smaller));
        waitFor(() -> store().getTeam("emp-carla") == null);
        assertEquals(1, store().getTeam("emp-ben").getMembers().size());
        assertEquals("leader", store().getTeam("emp-ben").getMemberById("emp-ben").getRole());
        assertEquals(1, store().getRealm().where(TeamMember.class).findAll().size());

        store().deleteObjects();
        waitFor(() -> store().getTeam("emp-ben") == null);
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** Uploads the signed-in user's step total of today, as the app's step sync does. */
    private static void postSteps(int steps) {
        JsonObject item = new JsonObject();
        item.addProperty("type", "steps");
        item.addProperty("value", steps + ".0");
        item.addProperty("deviceDate", LocalDate.now().atTime(9, 0).toString());
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject body = new JsonObject();
        body.add("payload", items);
        post("healthrecord/savesteps", body);
    }

    /** Opens the steps chart, which fetches the stats and saves every tab's map. */
    private static void showStepsChart() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new StepsStatFragment()).commitNow();
    }

    /** The stored week map's count for a weekday label, or -1. */
    private static int valueOf(String weekday) {
        for (RealmMap entry : store().getStepsRecord("week").getStepsMap()) {
            if (entry.getKey().equals(weekday)) {
                return entry.getValue();
            }
        }
        return -1;
    }

    /** The team in a server reply, read as Retrofit's Gson reads it. */
    private static Team team(JsonObject reply) {
        return new Gson().fromJson(reply.get("payload"), Team.class);
    }
}
