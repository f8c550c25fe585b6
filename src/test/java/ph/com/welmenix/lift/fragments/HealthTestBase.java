package ph.com.welmenix.lift.fragments;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import ph.com.welmenix.lift.AppTestBase;
import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.activities.MainActivity;
import ph.com.welmenix.lift.utils.ApplicationSessionHelper;


/**
 * Starts MainActivity for Ana, signed in with Google Fit as her step provider and the given steps
 * on her device, and opens the More tab's screens as she would.
 */
abstract class HealthTestBase extends AppTestBase {

    static final String ANA = "ana.reyes@acme.example";
    static final String ANA_ID = "emp-ana";

    /** Signs Ana in, puts today's steps and metres on her device, starts MainActivity and waits for its sync. */
    static MainActivity startMain(int stepsToday, int metresToday) throws IOException {
        signInAna(stepsToday, metresToday);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        runUntil(() -> server.stepsOn(ANA, LocalDate.now()) == stepsToday);
        return main;
    }

    /** Signs Ana in with Google Fit as her step provider and today's steps and metres on her device. */
    static void signInAna(int stepsToday, int metresToday) throws IOException {
        deviceSteps(LocalDate.now() + "," + stepsToday + "," + metresToday + "\n");
        signIn(ANA, "1990-04-12");
        ApplicationSessionHelper.getInstance().setStepCounter("GOOGLE_FIT");
    }


    /** Opens the More tab and taps its row (0 = Profile, 1 = Stats). */
    static void openMore(MainActivity main, int row) {
        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(4).select();
        waitFor(() -> main.findViewById(R.id.rv_more_items) != null);
        tapRow(main.findViewById(R.id.rv_more_items), row);
    }

    static void tapRow(RecyclerView list, int row) {
        layOut(list);
        list.getChildAt(row).performClick();
        waitFor(() -> true);
    }

    /** The list's rows as shown: the texts of the given views of each row that are not gone, joined by spaces. */
    static List<String> rows(RecyclerView list, int... ids) {
        layOut(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            for (int id : ids) {
                TextView view = list.getChildAt(i).findViewById(id);
                if (view.getVisibility() != View.GONE) {
                    row.append(row.length() == 0 ? "" : " ").append(view.getText());
                }
            }
            rows.add(row.toString());
        }
        return rows;
    }

    static String text(Object root, int id) {
        View view = root instanceof View ? ((View) root).findViewById(id) : ((android.app.Activity) root).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    /** A health record stored on the server, entered by the given user id (Ana or an admin). */
    static void record(String type, String value, String updatedBy) {
        JsonObject item = new JsonObject();
        item.addProperty("userDetailsId", ANA_ID);
        item.addProperty("type", type);
        item.addProperty("value", value);
        item.addProperty("updatedBy", updatedBy);
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject body = new JsonObject();
        body.add("payload", items);
        post("healthrecord/saveuserstats", body);
    }

    /** A day's steps and metres synced earlier (from another phone), as the app's sync sends them. */
    static void synced(LocalDate day, int steps, int metres) {
        JsonArray items = new JsonArray();
        for (String type : new String[]{"steps", "distance"}) {
            JsonObject item = new JsonObject();
            item.addProperty("type", type);
            item.addProperty("userDetailsId", ANA_ID);
            item.addProperty("value", String.valueOf(type.equals("steps") ? steps : metres));
            item.addProperty("deviceDate", day + "T12:00:00+08:00");
            items.add(item);
        }
        JsonObject body = new JsonObject();
        body.add("payload", items);
        post("healthrecord/savesteps", body);
    }
}
