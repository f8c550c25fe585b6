package ph.com.welmenix.lift.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;

import backend.WellnessServer;
import ph.com.welmenix.lift.AppTestBase;
import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.activities.MainActivity;
import ph.com.welmenix.lift.model.response.RetrieveRes;
import ph.com.welmenix.lift.utils.ApplicationSessionHelper;
import ph.com.welmenix.lift.utils.ProfileSessionHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TeamTest extends AppTestBase {

    private static final String BEN = "ben.cruz@acme.example", CARLA = "carla.lim@acme.example",
            ANA = "ana.reyes@acme.example", DINO = "dino.tan@acme.example";

    private MainActivity main;

    /** Starts the main screen on Google Fit for the signed-in user and opens More -> Profile -> team row n. */
    private void openTeamRow(int n) {
        openProfile();
        clickRow(main.findViewById(R.id.rv_team_profile), n, 0);
    }

    private void openProfile() {
        ApplicationSessionHelper.getInstance().setStepCounter("GOOGLE_FIT");
        Intent intent = new Intent().putExtra("user_id", ProfileSessionHelper.getInstance().getRetrieveRes().get_id());
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(4).select();
        clickRow(main.findViewById(R.id.rv_more_items), 0, 0);
    }

    /** Taps row n of a list (or the view with the given id inside it), laying the list out first as a shown screen would. */
    private static void clickRow(RecyclerView list, int n, int id) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > n);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        View row = list.findViewHolderForAdapterPosition(n).itemView;
        click(id == 0 ? row : row.findViewById(id));
    }

    /** Taps a view and lets the main looper run (a bound click takes no second tap until then). */
    private static void click(View view) {
        view.performClick();
        waitFor(() -> true);
    }

    /** Lets the main looper's clock run on, for the screens' delayed posts. */
    private static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private RecyclerView members() {
        return main.findViewById(R.id.rv_team_members);
    }

    private TextView teamTitle() {
        return main.findViewById(R.id.tv_team_title);
    }

    /** Member row n, laid out. */
    private View memberRow(int n) {
        members().measure(0, 0);
        members().layout(0, 0, 1000, 1000);
        return members().findViewHolderForAdapterPosition(n).itemView;
    }

    /** The action (Leave or Remove) on member row n. */
    private TextView memberAction(int n) {
        return memberRow(n).findViewById(R.id.tv_action);
    }

    /** The name on member row n. */
    private String memberName(int n) {
        return ((TextView) memberRow(n).findViewById(R.id.tv_member_name)).getText().toString();
    }

    private static void confirmDialog() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The leader sees the team, Leave on his own row, Remove on the other, and the add row (2 of 3). */
    @Test
    public void seeMyTeam() {
        signIn(BEN, "1985-11-03");
        openTeamRow(0);
        waitFor(() -> "Striders".contentEquals(teamTitle().getText()));
        assertEquals(2, members().getAdapter().getItemCount());
        assertEquals("Leave", memberAction(0).getText().toString());
        assertEquals("Remove", memberAction(1).getText().toString());
        assertTrue(main.findViewById(R.id.rl_add_member).isShown());
    }

    /** A user without a team sees the empty state, creates a team with a member, and then sees it. */
    @Test
    public void createTeam() {
        signIn(ANA, "1990-04-12");
        openTeamRow(0);
        waitFor(() -> main.findViewById(R.id.ll_empty_state).isShown());
        assertEquals("You are not in a team yet", ((TextView) main.findViewById(R.id.tv_empty_state_title)).getText().toString());
        click(main.findViewById(R.id.btn_create));
        View create = main.findViewById(R.id.ll__holder);
        ((EditText) create.findViewById(R.id.et_team_name)).setText("Walkers");
        ((EditText) create.findViewById(R.id.et_member_1)).setText(DINO);
        click(create.findViewById(R.id.btn_create));
        later();
        waitFor(() -> "Walkers".contentEquals(teamTitle().getText()) && members().getAdapter().getItemCount() == 2);
        assertEquals("Walkers", server.teamOf(DINO));
        assertEquals("Walkers", ProfileSessionHelper.getInstance().getRetrieveRes().getSubgroup());
    }

    /** From the empty state, Join lists the teams; a search narrows them, and joining opens the team. */
    @Test
    public void findAndJoinTeam() {
        signIn(ANA, "1990-04-12");
        openTeamRow(0);
        waitFor(() -> main.findViewById(R.id.ll_empty_state).isShown());
        click(main.findViewById(R.id.btn_join));
        waitFor(() -> main.findViewById(R.id.rv_teams) != null && ((RecyclerView) main.findViewById(R.id.rv_teams)).getAdapter() != null);
        RecyclerView teams = main.findViewById(R.id.rv_teams);
        ((EditText) main.findViewById(R.id.et_team_search)).setText("zzz");
        click(main.findViewById(R.id.ib_search));
        assertEquals(0, teams.getAdapter().getItemCount());
        assertTrue(main.findViewById(R.id.ll_no_result).isShown());
        ((EditText) main.findViewById(R.id.et_team_search)).setText("STRID");
        click(main.findViewById(R.id.ib_search));
        clickRow(teams, 0, R.id.tv_join);
        waitFor(() -> "Striders".equals(server.teamOf(ANA)) && members().getAdapter().getItemCount() == 3);
        assertEquals("Striders", ProfileSessionHelper.getInstance().getRetrieveRes().getSubgroup());
        assertTrue(main.findViewById(R.id.sv_team_details).isShown());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("fragment_edit_name") != null);
    }

    /** The leader taps Add member, types an e-mail, and taps Add. */
    @Test
    public void addMember() {
        signIn(BEN, "1985-11-03");
        openTeamRow(0);
        waitFor(() -> members().getAdapter().getItemCount() == 2);
        click(main.findViewById(R.id.tv_add));
        waitFor(() -> main.findViewById(R.id.et_email_address).isShown());
        ((EditText) main.findViewById(R.id.et_email_address)).setText(DINO);
        click(main.findViewById(R.id.tv_add));
        waitFor(() -> members().getAdapter().getItemCount() == 3);
        assertEquals("Striders", server.teamOf(DINO));
        assertFalse(main.findViewById(R.id.rl_add_member).isShown());
    }

    /** The leader taps Remove on a member's row and confirms. */
    @Test
    public void removeMember() {
        signIn(BEN, "1985-11-03");
        openTeamRow(0);
        waitFor(() -> members().getAdapter().getItemCount() == 2);
        clickRow(members(), 1, R.id.tv_action);
        confirmDialog();
        waitFor(() -> members().getAdapter().getItemCount() == 1);
        assertNull(server.teamOf(CARLA));
    }

    /** A member taps Leave on her own row and confirms; the empty state shows. */
    @Test
    public void leaveTeam() {
        signIn(CARLA, "1993-02-28");
        openTeamRow(0);
        waitFor(() -> members().getAdapter().getItemCount() == 2);
        clickRow(members(), 1, R.id.tv_action);
        confirmDialog();
        waitFor(() -> main.findViewById(R.id.ll_empty_state).isShown());
        assertNull(server.teamOf(CARLA));
        assertNull(ProfileSessionHelper.getInstance().getRetrieveRes().getSubgroup());
    }

    /**
     * A leader who left and joined again is a member once his team is fetched: the stored team still
     * names him leader, but the new leader's row offers no Remove, and his own row offers Leave.
     */
    @Test
    public void rejoinedLeaderIsAMember() {
        signIn(BEN, "1985-11-03");
        openTeamRow(0);
        waitFor(() -> members().getAdapter().getItemCount() == 2);
        post("team/leave", payload(new JsonObject()));
        JsonObject join = new JsonObject();
        join.addProperty("teamId", "team-striders");
        post("team/join", payload(join));

        openTeamRow(0);
        waitFor(() -> members().getAdapter().getItemCount() == 2 && memberName(0).equals("Carla Lim"));
        assertFalse(memberAction(0).isShown());
        assertEquals("Leave", memberAction(1).getText().toString());
    }

    /** An empty team name is refused on the screen, and no team is made. */
    @Test
    public void emptyTeamNameIsRefused() {
        signIn(ANA, "1990-04-12");
        openTeamRow(0);
        waitFor(() -> main.findViewById(R.id.ll_empty_state).isShown());
        click(main.findViewById(R.id.btn_create));
        View create = main.findViewById(R.id.ll__holder);
        click(create.findViewById(R.id.btn_create));
        TextView error = create.findViewById(R.id.tv_error_team_name);
        assertEquals("Please enter a team name.", error.getText().toString());
        assertTrue(error.isShown());
        assertNull(server.teamOf(ANA));
    }

    /**
     * A user whom the leader adds while her profile is open sees the team from then on as hers:
     * Join on another team does nothing, and the server refuses a join all the same.
     */
    @Test
    public void cannotJoinWhileInATeam() {
        signIn(ANA, "1990-04-12");
        JsonObject team = new JsonObject();
        team.addProperty("title", "Walkers");
        String walkers = post("team/create", payload(team)).getAsJsonObject("payload").get("_id").getAsString();
        signIn(DINO, "1988-07-19");
        openProfile();
        waitForReplies();  // the profile's calls go out with Dino's session, before it is swapped
        RetrieveRes dino = ProfileSessionHelper.getInstance().getRetrieveRes();
        String dinoSession = ProfileSessionHelper.getInstance().getSession();
        signIn(BEN, "1985-11-03");
        JsonObject add = new JsonObject();
        add.addProperty("teamId", "team-striders");
        add.addProperty("memberEmailAddress", DINO);
        post("team/addMemberByLeader", payload(add));
        ProfileSessionHelper.getInstance().updateUser(dino);
        ProfileSessionHelper.getInstance().setSession(dinoSession);

        clickRow(main.findViewById(R.id.rv_team_profile), 0, 0);
        waitFor(() -> members().getAdapter().getItemCount() == 3);
        clickRow(main.findViewById(R.id.rv_team_options), 0, 0);
        waitFor(() -> main.findViewById(R.id.rv_teams) != null);
        RecyclerView teams = main.findViewById(R.id.rv_teams);
        clickRow(teams, 1, R.id.tv_join);
        assertFalse(teams.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_join).hasOnClickListeners());
        JsonObject join = new JsonObject();
        join.addProperty("teamId", walkers);
        assertEquals("failed", post("team/join", payload(join)).get("status").getAsString());
        assertEquals("Striders", server.teamOf(DINO));
    }

    /** A member sees no add row and no action on the leader's row, and the server refuses her add and remove. */
    @Test
    public void nonLeaderCannotAddOrRemove() {
        signIn(CARLA, "1993-02-28");
        openTeamRow(0);
        waitFor(() -> members().getAdapter().getItemCount() == 2);
        assertFalse(main.findViewById(R.id.rl_add_member).isShown());
        assertFalse(memberAction(0).isShown());
        for (String process : new String[]{"addMemberByLeader", "removeMemberByLeader"}) {
            JsonObject change = new JsonObject();
            change.addProperty("teamId", "team-striders");
            change.addProperty("memberEmailAddress", process.startsWith("add") ? DINO : BEN);
            assertEquals("failed", post("team/" + process, payload(change)).get("status").getAsString());
        }
        assertEquals("Striders", server.teamOf(BEN));
        assertNull(server.teamOf(DINO));
    }

    private static JsonObject payload(JsonObject payload) {
        JsonObject body = new JsonObject();
        body.add("payload", payload);
        return body;
    }

    /**
     * With the server out of reach the create button says so and can be tapped again; the retry
     * creates the team, its message shows after the screen has closed, and the loader then goes.
     */
    @Test
    public void createTeamAfterFailedTry() throws IOException {
        signIn(ANA, "1990-04-12");
        openTeamRow(0);
        waitFor(() -> main.findViewById(R.id.ll_empty_state).isShown());
        click(main.findViewById(R.id.btn_create));
        View create = main.findViewById(R.id.ll__holder);
        ((EditText) create.findViewById(R.id.et_team_name)).setText("Walkers");
        View loader = main.findViewById(R.id.ll_loader_holder);

        HttpServer http = ReflectionHelpers.getField(server, "http");
        http.stop(0);
        try {
            click(create.findViewById(R.id.btn_create));
            later();
            waitForReplies();
            later();
            assertEquals("Creating team failed.", ((TextView) loader.findViewById(R.id.tv_status)).getText().toString());
            assertTrue(create.findViewById(R.id.btn_create).isEnabled());
        } finally {
            WellnessServer again = WellnessServer.start(http.getAddress().getPort(), Paths.get("stubs/backend/seed.json"));
            ReflectionHelpers.setField(again, "state", ReflectionHelpers.getField(server, "state"));
            server = again;
        }

        click(create.findViewById(R.id.btn_create));
        later();
        waitFor(() -> "Walkers".contentEquals(teamTitle().getText()));
        later();
        assertEquals("Walkers successfully created!", ((TextView) loader.findViewById(R.id.tv_status)).getText().toString());
        runUntil(() -> !loader.isShown());
    }
}
