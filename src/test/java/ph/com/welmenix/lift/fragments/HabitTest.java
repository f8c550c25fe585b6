/*
 * Robolectric tests cover the Habit tab of the main activity against the test server: the habit
 * list, the tab with its feature switched off, the detail child fragment tagged "HABIT" with its
 * streak calendar, and logging a value. Before each test the same user signs in with "GOOGLE_FIT"
 * stored as the step provider. openHabitTab builds the activity, waits for the feature status,
 * selects the fourth tab and stores the HabitFragment and its list in fields that later helpers
 * read. detail(), textOf() and days() look up the child fragment on every call, and detail()
 * returns null while none is shown. offline() clears the active network so the offline alerts can
 * be checked.
 */
package ph.com.welmenix.lift.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.imanoweb.calendarview.DayView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ph.com.welmenix.lift.AppTestBase;
import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.activities.MainActivity;
import ph.com.welmenix.lift.utils.ApplicationSessionHelper;
import ph.com.welmenix.lift.utils.ProfileSessionHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The Habit tab, a habit's details with its streak calendar, and logging a value. */
public class HabitTest extends AppTestBase {

    private static final String ANA = "ana.reyes@acme.example";
    /**
     * The colour expected on the water habit's category chip and its calendar days, compared as an
     * ARGB int from a ColorDrawable.
     */
    private static final int WATER_COLOR = 0xFF03A9F4;

    /**
     * main, habits and list are set by openHabitTab and stay null until it runs.
     */
    private MainActivity main;
    private Fragment habits;
    private RecyclerView list;

    @Before
    public void signInAna() {
        signIn(ANA, "1990-04-12");
        ApplicationSessionHelper.getInstance().setStepCounter("GOOGLE_FIT");
    }

    /** The rows show each habit with its category chip and progress; offline a tap only explains. */
    @Test
    public void listsHabits() {
        openHabitTab();
        // The seeded server holds three habits, and the first row is Drink Water.
        assertEquals(3, list.getAdapter().getItemCount());
        View water = list.getChildAt(0);
        assertEquals("Drink Water", text(water, R.id.tv_title));
        TextView chip = water.findViewById(R.id.tv_category);
        assertEquals("Nutrition", chip.getText().toString());
        assertEquals(WATER_COLOR, color(chip));
        // The progress text is filled in after the list shows; "0 glasses" because nothing has
        // been logged yet.
        waitFor(() -> text(water, R.id.tv_current_progress).equals("0 glasses"));

        // Going offline after the list has loaded: a row tap shows the offline alert, and no
        // detail opens.
        offline();
        water.findViewById(R.id.rl_holder).performClick();
        assertEquals(main.getString(R.string.label_offline_habit_details), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(detail());
    }

    /** With the "habit" feature off, the tab shows the feature panel and no habits. */
    @Test
    public void habitFeatureOffShowsPanel() {
        // Switched off on the server before the activity opens, so the feature status fetched at
        // start-up has it off.
        server.setFeature("habit", false);
        openHabitTab();
        View page = habits.getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_empty_state).getVisibility());
        assertEquals(main.getString(R.string.label_no_habits_feature), text(page, R.id.tv_empty_state_title));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** Details, the habit's first and last day, and the calendar: today (target reached) full colour, earlier days half. */
    @Test
    public void showsDetailsAndStreakCalendar() {
        // A record of 8 is posted for today, the full daily target, before the details open.
        JsonObject record = new JsonObject();
        record.addProperty("userDetailsId", ProfileSessionHelper.getInstance().getUserDetailsId());
        record.addProperty("habitId", "habit-water");
        record.addProperty("value", 8);
        JsonObject body = new JsonObject();
        body.add("payload", record);
        post("habitRecord/create", body);

        openWater();
        assertEquals("Drink Water", textOf(R.id.tv_title));
        assertEquals("Drink 8 glasses of water a day.", textOf(R.id.tv_habit_description));
        assertEquals("8", textOf(R.id.tv_milestones));
        assertEquals("5", textOf(R.id.tv_points_per));
        assertEquals("daily", textOf(R.id.tv_time_period));
        SimpleDateFormat shown = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
        // The range runs from the start of the day 10 days ago to the day 50 days ahead
        // (startOfDay(-50)), both in "MMMM dd, yyyy" with Locale.US.
        assertEquals(shown.format(startOfDay(10)) + " - " + shown.format(startOfDay(-50)), textOf(R.id.tv_start_end_date));
        // The save-disabled label shows because today's target is already met.
        assertEquals(View.VISIBLE, detail().findViewById(R.id.tv_save_disabled).getVisibility());

        // The habit started 10 days ago (seed); only today has reached its target.
        long today = startOfDay(0);
        long first = startOfDay(10);
        // Today's cell must reach full alpha in the category colour; it may be drawn after the
        // details show, hence the wait.
        waitFor(() -> days().stream().anyMatch(day -> day.getDate().getTime() == today
                && day.getAlpha() == 1f && color(day) == WATER_COLOR));
        for (DayView day : days()) {
            long date = day.getDate().getTime();
            // Only days from the habit's first day up to yesterday are checked: half alpha in the
            // same colour.
            if (date >= first && date < today) {
                assertEquals(0.5f, day.getAlpha(), 0f);
                assertEquals(WATER_COLOR, color(day));
            }
        }
    }

    /** A typed value is clamped to the target, confirmed, saved, and its points shown. */
    @Test
    public void recordsAHabitValue() {
        openWater();
        EditText value = detail().findViewById(R.id.et_value);
        // 20 exceeds the target of 8, so the field is clamped to "8" at once and a toast explains
        // it.
        value.setText("20");
        assertEquals("8", value.getText().toString());
        assertEquals(main.getString(R.string.message_reached_max_value), ShadowToast.getTextOfLatestToast());

        detail().findViewById(R.id.btn_send_streak).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.title_habit_saving_log), shadowOf(confirm).getTitle().toString());
        // The positive button of the confirm dialog sends the value.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The achievement dialog fragment, tagged "fragment_edit_name", appears once the save has
        // completed.
        waitFor(() -> achievement() != null);
        // The server holds the clamped 8, not the typed 20.
        assertEquals(8, server.habitProgress(ANA, "habit-water"));
        assertEquals(" points gained5", ShadowToast.getTextOfLatestToast());
        assertEquals("5", ((TextView) achievement().getDialog().findViewById(R.id.tv_points)).getText().toString());
        waitFor(() -> textOf(R.id.tv_current_progress).equals("8 glasses"));
        assertEquals(View.VISIBLE, detail().findViewById(R.id.tv_save_disabled).getVisibility());
    }

    /** A 0 or empty value is refused with a toast, and offline nothing is saved. */
    @Test
    public void refusesEmptyValueAndOfflineSaving() {
        openWater();
        EditText value = detail().findViewById(R.id.et_value);
        View send = detail().findViewById(R.id.btn_send_streak);
        for (String empty : new String[]{"0", ""}) {
            // Cleared on each pass, so the assertion reads the toast from this pass.
            ShadowToast.reset();
            value.setText(empty);
            send.performClick();
            waitFor(() -> true);
            assertEquals(main.getString(R.string.message_required_value), ShadowToast.getTextOfLatestToast());
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }

        value.setText("3");
        // With a valid value but no network, the offline-saving alert shows in place of the
        // confirm dialog and the server progress stays 0.
        offline();
        send.performClick();
        assertEquals(main.getString(R.string.label_offline_habit_streak_saving), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(0, server.habitProgress(ANA, "habit-water"));
    }

    private void openHabitTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The feature status arrives from the server after start-up; the tab is chosen only once
        // it is set.
        waitFor(() -> ProfileSessionHelper.getInstance().getFeatureStatus() != null);
        TabLayout tabs = main.findViewById(R.id.tab_main);
        ((View) tabs.getTabAt(3).getCustomView().getParent()).performClick();
        waitFor(() -> true);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HabitFragment) {
                habits = f;
                list = f.getView().findViewById(R.id.rv_list);
            }
        }
        View loader = habits.getView().findViewById(R.id.pb_circular);  // shown until the list's reply
        // Loaded once the loader is gone and the list is either empty or has more than one child
        // laid out.
        waitFor(() -> loader.getVisibility() == View.GONE && (list.getAdapter().getItemCount() == 0 || list.getChildCount() > 1));
    }

    /** Opens Drink Water and waits for its details and its calendar. */
    private void openWater() {
        openHabitTab();
        list.getChildAt(0).findViewById(R.id.rl_holder).performClick();
        // A non-empty start-end text means the details reply has been shown.
        waitFor(() -> detail() != null && textOf(R.id.tv_start_end_date).length() > 0);
        waitFor(() -> true);
    }

    /**
     * Visible DayView cells of the streak calendar, in layout order.
     */
    private List<DayView> days() {
        List<DayView> days = new ArrayList<>();
        collectDays(detail().findViewById(R.id.cv_habit_streak), days);
        return days;
    }

    /**
     * Walks the view tree depth-first; a DayView is not descended into, and hidden ones are
     * skipped.
     */
    private static void collectDays(View view, List<DayView> days) {
        if (view instanceof DayView) {
            if (view.getVisibility() == View.VISIBLE) days.add((DayView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectDays(((ViewGroup) view).getChildAt(i), days);
            }
        }
    }

    /**
     * Returns 0 when the background is not a ColorDrawable, which never equals an opaque colour.
     */
    private static int color(View view) {
        return view.getBackground() instanceof ColorDrawable ? ((ColorDrawable) view.getBackground()).getColor() : 0;
    }

    /** The start of the day the given number of days ago, in epoch ms. */
    private static long startOfDay(int daysAgo) {
        // Uses the default zone and calendar; a negative count gives a future day, so
        // startOfDay(-50) is 50 days ahead.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    private void offline() {
        // With no active network info, the app sees no connection.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private DialogFragment achievement() {
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("fragment_edit_name");
    }

    /** The habit details shown over the list, or null. */
    private View detail() {
        // Looked up on the Habit fragment's child manager under "HABIT"; null while no detail is
        // shown.
        Fragment detail = habits.getChildFragmentManager().findFragmentByTag("HABIT");
        return detail == null ? null : detail.getView();
    }

    /** A text of the habit details. */
    private String textOf(int id) {
        return text(detail(), id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A category without a colour: the details and the calendar show, days in the stand-in blue. */
    @Test
    public void showsHabitWhoseCategoryHasNoColour() {
        // Reflection reaches the server's state, fetches the "habit-water" habit, and sets its
        // category's "colorHex" to an empty string.
        Object water = ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(server, "state"), "habit",
                ClassParameter.from(String.class, "habit-water"));
        ReflectionHelpers.<Map<String, String>>getField(water, "category").put("colorHex", "");

        openWater();
        assertEquals("Drink Water", textOf(R.id.tv_title));
        // With that colour cleared, earlier days still render at half alpha, in 0xFF1A1AFF.
        waitFor(() -> days().stream().anyMatch(day -> day.getAlpha() == 0.5f && color(day) == 0xFF1A1AFF));
    }
}
