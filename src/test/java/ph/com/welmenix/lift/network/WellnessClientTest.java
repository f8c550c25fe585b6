/*
 * Sends Retrofit calls through the service of the WellnessClient singleton. The callbacks subclass
 * WellnessCallbackSession or WellnessListCallbackSession and record in a shared list which of
 * onSuccess, onFailure or onSessionFailure ran. Each test signs in, wraps a request object in
 * RetrievePayload, enqueues the call and waits until the list grows. It then checks the recorded
 * outcome and, on success, the parsed payload that Session kept.
 */
package ph.com.welmenix.lift.network;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import ph.com.welmenix.lift.AppTestBase;
import ph.com.welmenix.lift.model.ResponseHolder;
import ph.com.welmenix.lift.model.Team;
import ph.com.welmenix.lift.model.request.GoalPayload;
import ph.com.welmenix.lift.model.request.PayloadUserDetailsId;
import ph.com.welmenix.lift.model.request.RetrievePayload;
import ph.com.welmenix.lift.model.request.TeamReq;
import ph.com.welmenix.lift.model.response.ActivityGoalsRes;
import ph.com.welmenix.lift.model.response.ResponseListHolder;

import retrofit2.Call;

import static org.junit.Assert.assertEquals;

/** Calls through WellnessClient and the app's callback classes, against the stand-in server. */
public class WellnessClientTest extends AppTestBase {

    private static WellnessService service() {
        return WellnessClient.getInstance().getWelmenixMDService();
    }

    /** A signed-in call carries the session, reaches the server and comes back parsed into the app's model. */
    @Test
    public void callComesBackParsed() {
        signIn("ben.cruz@acme.example", "1985-11-03");
        PayloadUserDetailsId id = new PayloadUserDetailsId();
        id.setUserDetailsId("emp-ben");
        RetrievePayload<PayloadUserDetailsId> payload = new RetrievePayload<>();
        payload.setPayload(id);
        List<String> outcomes = new ArrayList<>();
        // The typed reference is kept so the payload field can be read after the callback has run.
        Session<Team> reply = new Session<>(outcomes);
        service().retrieveTeam(payload).enqueue(reply);

        // enqueue returns before any reply arrives, so outcomes stays empty until a callback
        // fires; reading payload any earlier would give null.
        waitFor(() -> !outcomes.isEmpty());
        assertEquals("success", outcomes.get(0));
        Team team = reply.payload;
        assertEquals("Striders", team.getTitle());
        // The limit and the member count differ (3 against 2), so the check tells the team's
        // capacity apart from its current size.
        assertEquals(3, team.getLimit());
        assertEquals(2, team.getMembers().size());
        // getMemberById finds a member by id, here the signed-in user, who leads the team.
        assertEquals("leader", team.getMemberById("emp-ben").getRole());
        assertEquals("Carla Lim", team.getMemberById("emp-carla").getFullName());
    }

    /** A reply with an error status reaches onFailure with its message; an expired session reaches onSessionFailure. */
    @Test
    public void errorAndExpiredReplies() {
        signIn("ana.reyes@acme.example", "1990-04-12");
        List<String> outcomes = new ArrayList<>();
        TeamReq join = new TeamReq();
        join.setTeamId("team-unknown");
        RetrievePayload<TeamReq> joinPayload = new RetrievePayload<>();
        joinPayload.setPayload(join);
        // No team has the id team-unknown, so the reply carries the error message asserted below.
        service().joinTeam(joinPayload).enqueue(new Session<Team>(outcomes));
        // Waiting for exactly one entry keeps the second call from starting before the first has
        // reported.
        waitFor(() -> outcomes.size() == 1);
        assertEquals("failure: Team not found", outcomes.get(0));

        // The session is expired only after the first call, so only the goals request goes out
        // with an expired session.
        server.expireSession("ana.reyes@acme.example");
        GoalPayload goals = new GoalPayload();
        goals.setType("goal");
        RetrievePayload<GoalPayload> goalsPayload = new RetrievePayload<>();
        goalsPayload.setPayload(goals);
        // The list variant passes ResponseListHolder to onFailure and a List to onSuccess, so
        // Session cannot serve here; an anonymous subclass records into the same list instead.
        service().retrieveGoals(goalsPayload).enqueue(new WellnessListCallbackSession<ActivityGoalsRes>() {
            @Override
            public void onFailure(Call<ResponseListHolder<ActivityGoalsRes>> call, Throwable t) {
                outcomes.add("failure: " + t.getMessage());
            }

            @Override
            public void onSuccess(List<ActivityGoalsRes> payload) {
                outcomes.add("success");
            }

            @Override
            public void onSessionFailure(String msg) {
                outcomes.add("session: " + msg);
            }
        });
        waitFor(() -> outcomes.size() == 2);
        // The second call's entry sits at index 1, after the first call's failure.
        assertEquals("session: Your session has expired. Please log in again.", outcomes.get(1));
    }

    /** Notes which branch of WellnessCallbackSession a reply took. */
    private static class Session<K> extends WellnessCallbackSession<K> {
        /**
         * Shared with the test body, so the order of entries follows the order in which the
         * callbacks fired.
         */
        private final List<String> outcomes;
        /**
         * Left non-final and package-private so the test can read it after onSuccess; it stays
         * null if onSuccess never ran.
         */
        K payload;

        Session(List<String> outcomes) {
            this.outcomes = outcomes;
        }

        @Override
        public void onFailure(Call<ResponseHolder<K>> call, Throwable t) {
            // The prefixes keep the three branches apart in a single list of strings.
            outcomes.add("failure: " + t.getMessage());
        }

        @Override
        public void onSuccess(K payload) {
            this.payload = payload;
            outcomes.add("success");
        }

        @Override
        public void onSessionFailure(String msg) {
            outcomes.add("session: " + msg);
        }
    }
}
