package ph.com.welmenix.lift.fragments;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.activities.MainActivity;
import ph.com.welmenix.lift.utils.ApplicationSessionHelper;
import ph.com.welmenix.lift.utils.ProfileSessionHelper;

import static org.junit.Assert.assertEquals;

public class HealthRecordDialogFragmentTest extends HealthTestBase {

    /** Starts MainActivity after a fresh signup, as the signup screens leave it, and waits for the record dialog. */
    private static Fragment openDialog() throws Exception {
        signInAna(0, 0);
        ProfileSessionHelper.getInstance().setFreshSignupFlag(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("fragment_edit_health_record") != null);
        return main.getSupportFragmentManager().findFragmentByTag("fragment_edit_health_record");
    }

    /**
     * Each type due today gets its page; a value with more digits than allowed cannot be typed; the values
     * entered are saved on the server, and a page left empty is skipped.
     */
    @Test
    public void savesScheduledMeasurements() throws Exception {
        Fragment dialog = openDialog();

        while (dialog.isAdded()) {
            View page = dialog.getView();
            EditText value = page.findViewById(R.id.et_value);
            switch (text(page, R.id.tv_type)) {
                case "Height":
                    assertEquals("cm", text(page, R.id.tv_unit_symbol));
                    value.setText("1234");
                    assertEquals("", value.getText().toString());
                    value.setText("165");
                    break;
                case "Weight":
                    value.setText("72.55");
                    assertEquals("", value.getText().toString());
                    value.setText("72.5");
                    break;
                default:
                    break;
            }
            page.findViewById(R.id.btn_done).performClick();
            runUntil(() -> true);
        }

        runUntil(() -> !server.healthRecords(ANA, "Weight").isEmpty());
        assertEquals(Arrays.asList("72.5"), server.healthRecords(ANA, "Weight"));
        assertEquals(Arrays.asList("165"), server.healthRecords(ANA, "Height"));
        assertEquals(Collections.emptyList(), server.healthRecords(ANA, "Blood Sugar"));
    }

    /** A weekly schedule's period ends on the week's last day, a Sunday where the week starts on Monday. */
    @Test
    public void weeklyPeriodEndsOnTheLastDayOfTheWeek() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.UK);
        try {
            ApplicationSessionHelper.getInstance().setSchedExpirationDate("weekly");
            LocalDate end = Instant.ofEpochMilli(ApplicationSessionHelper.getInstance().getSchedExpirationDate("weekly"))
                    .atZone(ZoneId.systemDefault()).toLocalDate();
            assertEquals(LocalDate.now().with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY)), end);
        } finally {
            Locale.setDefault(locale);
        }
    }

    /** Done on an empty field skips its type like Skip does; skipping every type saves nothing. */
    @Test
    public void skippingEveryTypeSavesNothing() throws Exception {
        Fragment dialog = openDialog();
        dialog.getView().findViewById(R.id.btn_done).performClick();
        runUntil(() -> true);
        while (dialog.isAdded()) {
            dialog.getView().findViewById(R.id.tv_skip).performClick();
            runUntil(() -> true);
        }

        runUntil(() -> true);
        assertEquals(Collections.emptyList(), server.healthRecords(ANA, "Weight"));
        assertEquals(Collections.emptyList(), server.healthRecords(ANA, "Height"));
    }
}
