/*
 * Robolectric tests check the profile page opened from More, using HealthTestBase helpers to start
 * the activity, seed records and synced steps, and read list rows. One test checks the user's
 * details, the health rows worked out from her records, the step rows and the badge strip; the
 * other checks the points total and its breakdown list.
 */
package ph.com.welmenix.lift.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import org.junit.Test;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Locale;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.activities.MainActivity;

import static org.junit.Assert.assertEquals;

public class HealthProfileTest extends HealthTestBase {

    /** More -> Profile shows the user, the health info worked out from her records, her steps and points. */
    @Test
    public void showsHealthProfile() throws Exception {
        MainActivity main = startMain(5000, 3600);
        // A sync two years back of 4,000 adds to today's 5,000, giving 9,000 lifetime steps.
        synced(LocalDate.now().minusYears(2), 4000, 2900);
        record("Height", "160", ANA_ID);
        record("Weight", "64", ANA_ID);
        record("Blood Sugar", "95", ANA_ID);
        // Recorded with "hr-admin" as the third argument, yet it still shows in her health info.
        record("Cholesterol", "180", "hr-admin");

        openMore(main, 0);
        RecyclerView steps = main.findViewById(R.id.rv_step_profile);
        runUntil(() -> rows(steps, R.id.tv_info_title, R.id.tv_info_value).get(1).equals("Lifetime steps 9,000"));
        RecyclerView health = main.findViewById(R.id.rv_health_info);
        runUntil(() -> health.getAdapter().getItemCount() > 0);

        assertEquals("Ana Santos Reyes", text(main, R.id.tv_username));
        assertEquals("Female", text(main, R.id.tv_gender));
        assertEquals(Period.between(LocalDate.of(1990, 4, 12), LocalDate.now()).getYears() + " years old", text(main, R.id.tv_age));
        assertEquals("Acme Industries", text(main, R.id.tv_company));
        // BMI is 64 / 1.60² = 64 / 2.56 = 25.0, which falls in the Overweight range.
        assertEquals(Arrays.asList("Height 160 cm", "Weight 64 kg", "BMI 25.0 ", "BMI range Overweight ",
                "Ideal weight 48.6 - 59.4 kg", "Blood Sugar 95 mg/dL", "Cholesterol 180 mg/dL"),
                rows(health, R.id.tv_info_title, R.id.tv_info_value));
        assertEquals(Arrays.asList("Current steps 5,000", "Lifetime steps 9,000"),
                rows(steps, R.id.tv_info_title, R.id.tv_info_value));
        // Her 9,000 lifetime steps earned badges 0 and 1: the strip shows both, then "more".
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.rv_mini_badges)).getAdapter().getItemCount());

        // No points yet: the points row opens nothing.
        assertEquals("0", text(main, R.id.tv_points));
        ViewGroup holder = main.findViewById(R.id.ll_user_profile_holder);
        int shown = holder.getChildCount();
        // With 0 points, tapping the row must add nothing to the holder, so its child count stays
        // the same.
        main.findViewById(R.id.ll_points).performClick();
        runUntil(() -> true);
        assertEquals(shown, holder.getChildCount());
    }

    /** Steps that reach the daily goal earn points; tapping them lists where they came from. */
    @Test
    public void showsPointsBreakdown() throws Exception {
        // 9,000 steps pass the 8,000 daily goal, which earns the 20 points awaited below.
        MainActivity main = startMain(9000, 6500);

        openMore(main, 0);
        runUntil(() -> text(main, R.id.tv_points).equals("20"));
        main.findViewById(R.id.ll_points).performClick();
        runUntil(() -> main.findViewById(R.id.rv_records) != null);
        RecyclerView records = main.findViewById(R.id.rv_records);
        runUntil(() -> records.getAdapter().getItemCount() == 1);

        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("MMMM dd, yyyy", Locale.US));
        // One row reads today's date, the goal's title and its 20 points.
        assertEquals(Arrays.asList(today + " 8,000 Steps a Day 20"), rows(records, R.id.tv_date_achieved, R.id.tv_title, R.id.tv_points));
        assertEquals("Completed the goal 8,000 Steps a Day", text(records.getChildAt(0), R.id.tv_description));
    }
}
