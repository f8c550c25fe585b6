/*
 * Drives the Events tab of MainActivity under Robolectric against the server from AppTestBase,
 * reusing the opening, refresh and row helpers of GoalsFragmentTest. Tests open an event's detail
 * screen, steer the scanned QR code and S Health availability through JVM system properties, and
 * wait for the outcome text in the activity's loader banner. Results are checked in the detail
 * view, in the achievement dialog tagged "fragment_edit_name", and on the server as attendance
 * dates, answered forms and point totals. Offline cases clear the active network on the shadow
 * ConnectivityManager; two tests write to or delete from the Realm store directly.
 */
package ph.com.welmenix.lift.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.realm.Realm;

import ph.com.welmenix.lift.AppTestBase;
import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.activities.MainActivity;
import ph.com.welmenix.lift.model.Goal;
import ph.com.welmenix.lift.model.response.RetrieveRes;
import ph.com.welmenix.lift.singletons.StepDataHolderSingleton;
import ph.com.welmenix.lift.utils.ApplicationSessionHelper;
import ph.com.welmenix.lift.utils.RealmController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ph.com.welmenix.lift.fragments.GoalsFragmentTest.fragment;
import static ph.com.welmenix.lift.fragments.GoalsFragmentTest.openMain;
import static ph.com.welmenix.lift.fragments.GoalsFragmentTest.refresh;
import static ph.com.welmenix.lift.fragments.GoalsFragmentTest.rows;
import static ph.com.welmenix.lift.fragments.GoalsFragmentTest.text;

public class EventsFragmentTest extends AppTestBase {

    private static final String ANA = "ana.reyes@acme.example";
    private static final String FORM = "https://docs.google.com/forms/d/e/fun-run-feedback/viewform";
    /**
     * Today's date in the yyyyMMdd form used for attendance entries; Locale.US keeps the digits
     * ASCII whatever the default locale.
     */
    private static final String TODAY = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());

    @After
    public void clearSettings() {
        // System properties are shared by the whole JVM, so each one a test sets is cleared here,
        // keeping it from steering later tests.
        System.clearProperty("lift.scanner.code");
        System.clearProperty("lift.device.shealth");
    }

    /** Without a goals fetch (no step provider) the Events tab is empty until pulled to refresh. */
    @Test
    public void refreshListsEvents() {
        // With S Health unavailable no events are fetched at start, so the tab first shows its
        // empty state.
        System.setProperty("lift.device.shealth", "unavailable");
        MainActivity main = openMain(ANA, "1990-04-12");
        EventsFragment events = openEventsTab(main);
        runUntil(() -> events.getView().findViewById(R.id.ll_empty_state).isShown());

        refresh(events.getView().findViewById(R.id.srl_refresh));
        RecyclerView list = events.getView().findViewById(R.id.rv_list);
        // Expects both events, Company Fun Run and Healthy Heart Talks, which the other tests open
        // by title.
        runUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Company Fun Run", text(rows(list).get(0), R.id.tv_event_title));
        // Only the ending is fixed: the bullet and the time follow a date that is left unchecked.
        assertTrue(text(rows(list).get(0), R.id.tv_event_date).endsWith(" \u2022 6:00 AM"));
        assertEquals("30", text(rows(list).get(0), R.id.tv_event_points));
        assertFalse(events.getView().findViewById(R.id.ll_empty_state).isShown());
    }

    /** Scanning the event's QR code attends it; the server counts it and the event is completed. */
    @Test
    public void attendsEventByScanningItsCode() {
        MainActivity main = openMain(ANA, "1990-04-12");
        View detail = openEvent(main, "Company Fun Run");
        // Set after the detail screen opens and before the tap, so this is the code the tap scans.
        System.setProperty("lift.scanner.code", "FUNRUN");

        detail.findViewById(R.id.btn_scan_qr).performClick();
        runUntil(() -> banner(main).equals(main.getString(R.string.label_loader_success)));
        assertEquals(List.of(TODAY), server.attendance(ANA, "event-204-fun-run"));
        assertEquals("1 attended", text(detail, R.id.tv_current_progress));
        // One attendance completes this event, so the scan button is disabled; Healthy Heart Talks
        // keeps its button enabled.
        assertFalse(detail.findViewById(R.id.btn_scan_qr).isEnabled());
        assertEquals(30, server.totalPoints(ANA));
        View dialog = main.getSupportFragmentManager().findFragmentByTag("fragment_edit_name").getView();
        assertEquals("Company Fun Run completed!", text(dialog, R.id.tv_dialog_title));

        // Closing the achievement offers the event's form.
        dialog.findViewById(R.id.btn_close).performClick();
        // Robolectric records the last URL given to the dialog's WebView rather than loading the
        // page.
        assertEquals(FORM, shadowOf((WebView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.wv_form)).getLastLoadedUrl());
    }

    /** A wrong code is refused, and a second scan of a day is "already attended". */
    @Test
    public void refusesWrongAndRepeatedCodes() {
        MainActivity main = openMain(ANA, "1990-04-12");
        View detail = openEvent(main, "Healthy Heart Talks");

        // The wrong code comes first: the banner reports an invalid session, and the final check
        // shows it recorded nothing.
        scan(main, detail, "BOGUS", R.string.label_loader_invalid_session);
        scan(main, detail, "HEARTTALK", R.string.label_loader_success);
        assertEquals("1 attended", text(detail, R.id.tv_current_progress));
        assertTrue(detail.findViewById(R.id.btn_scan_qr).isEnabled());
        // The same code on the same day: the attendance list still holds a single date.
        scan(main, detail, "HEARTTALK", R.string.label_loader_already_attended);
        assertEquals(List.of(TODAY), server.attendance(ANA, "event-205-health-talk"));
    }

    /** Offline: the scanned code is kept with its date and submitted from the event once online. */
    @Test
    public void keepsOfflineScanAndSubmitsItLater() {
        MainActivity main = openMain(ANA, "1990-04-12");
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // The network is cut before the event opens, so the detail screen is built offline, with
        // the offline label and no rate button.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        View detail = openEvent(main, "Company Fun Run");
        TextView button = detail.findViewById(R.id.btn_scan_qr);
        assertEquals(main.getString(R.string.label_button_scan_offline), button.getText().toString());
        assertFalse(detail.findViewById(R.id.btn_rate).isShown());

        // Expects the second offline message; label_message_scanned_offline_1 shows before it, as
        // offlineScanMessageShowsAfterLeavingEvent relies on.
        scan(main, detail, "FUNRUN", R.string.label_message_scanned_offline_2);
        // The button switches to its submit label once the scan is kept, while the server still
        // has no attendance.
        runUntil(() -> button.getText().toString().equals(main.getString(R.string.label_button_scan_submit)));
        assertTrue(server.attendance(ANA, "event-204-fun-run").isEmpty());
        button.performClick();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Runs pending main-thread work after the network is restored, before the button is tapped
        // again.
        shadowOf(Looper.getMainLooper()).idle();
        button.performClick();
        runUntil(() -> banner(main).equals(main.getString(R.string.label_loader_success)));
        assertEquals(List.of(TODAY), server.attendance(ANA, "event-204-fun-run"));
        assertEquals(main.getString(R.string.label_button_scan_online), button.getText().toString());
    }

    /** The rate button opens the event's form; closing it earns the form's points once. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void answersEventForm() {
        MainActivity main = openMain(ANA, "1990-04-12");
        View detail = openEvent(main, "Company Fun Run");
        View rate = detail.findViewById(R.id.btn_rate);
        assertTrue(rate.isShown());
        // Under xhdpi one dp is two pixels, so this catches a dp value used as pixels; at
        // Robolectric's default mdpi both are equal.
        assertEquals(main.getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin), rate.getPaddingLeft());

        rate.performClick();
        AlertDialog form = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(FORM, shadowOf((WebView) form.findViewById(R.id.wv_form)).getLastLoadedUrl());
        // The form's negative button closes it, and closing is what earns the points.
        form.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("fragment_edit_name") != null);
        View dialog = main.getSupportFragmentManager().findFragmentByTag("fragment_edit_name").getView();
        assertEquals(main.getString(R.string.label_dialog__congrats), text(dialog, R.id.tv_dialog_title));
        assertEquals("15", text(dialog, R.id.tv_points));
        assertTrue(server.hasAnsweredForm(ANA, "event-204-fun-run"));
        assertEquals(15, server.totalPoints(ANA));
        assertFalse(rate.isShown());
    }

    // ---- helpers -------------------------------------------------------------------------------

    private static EventsFragment openEventsTab(MainActivity main) {
        TabLayout tabs = main.findViewById(R.id.tab_main);
        ((View) tabs.getTabAt(1).getCustomView().getParent()).performClick();
        return fragment(main, EventsFragment.class);
    }

    /** Opens the Events tab once the goals fetch has stored the events, and taps the event. */
    private static View openEvent(MainActivity main, String title) {
        // Camera permission is granted first, so the scan button's camera use is already
        // permitted.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        EventsFragment events = openEventsTab(main);
        RecyclerView list = events.getView().findViewById(R.id.rv_list);
        // Both events must be listed before a row is looked for; the goals fetch that runs as
        // MainActivity starts stores them.
        runUntil(() -> list.getAdapter().getItemCount() == 2);
        for (View row : rows(list)) {
            if (text(row, R.id.tv_event_title).equals(title)) {
                row.findViewById(R.id.rl_event_holder).performClick();
            }
        }
        // The detail screen is a child fragment of EventsFragment under the tag EVENT_TAG; its
        // view is what the tests read.
        runUntil(() -> events.getChildFragmentManager().findFragmentByTag("EVENT_TAG") != null);
        return events.getChildFragmentManager().findFragmentByTag("EVENT_TAG").getView();
    }

    /** Points the camera at a code, taps the scan button and waits for the banner's outcome. */
    private static void scan(MainActivity main, View detail, String code, int outcome) {
        System.setProperty("lift.scanner.code", code);
        detail.findViewById(R.id.btn_scan_qr).performClick();
        // Each scan waits for its own banner text, so back-to-back scans in one test see each
        // outcome in turn.
        runUntil(() -> banner(main).equals(main.getString(outcome)));
    }

    private static String banner(MainActivity main) {
        return text(main.findViewById(R.id.ll_loader_holder), R.id.tv_status);
    }

    /** A stopped Events tab is left alone by the store, and shows what was saved meanwhile once started again. */
    @Test
    public void stoppedTabShowsSavedEventsWhenStarted() {
        System.setProperty("lift.device.shealth", "unavailable");
        RetrieveRes user = signIn(ANA, "1990-04-12");
        ApplicationSessionHelper.getInstance().setStepCounter("S_HEALTH");
        // S Health is chosen but marked unavailable, so no goals fetch fills the tab and it starts
        // empty.
        StepDataHolderSingleton.getInstance().setUsingSHealth(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(MainActivity.USER_ID, user.get_id())).setup();
        EventsFragment events = openEventsTab(controller.get());
        View empty = events.getView().findViewById(R.id.ll_empty_state);
        runUntil(empty::isShown);

        // Pausing and stopping the activity stops the Events tab before the store changes.
        controller.pause().stop();
        Realm realm = RealmController.getInstance().getRealm();
        // Realm writes must sit inside a transaction; the event category makes the new goal belong
        // to this tab.
        realm.beginTransaction();
        Goal walk = realm.createObject(Goal.class);
        walk.setId("event-walk");
        walk.setCategory("event");
        realm.commitTransaction();
        // Idling lets any change notification run; the empty state staying visible shows the
        // stopped tab ignored the change.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, empty.getVisibility());

        controller.start();
        assertEquals(View.GONE, empty.getVisibility());
    }

    /** Leaving the event within three seconds of an offline scan: the scan's second message still shows. */
    @Test
    public void offlineScanMessageShowsAfterLeavingEvent() {
        MainActivity main = openMain(ANA, "1990-04-12");
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        View detail = openEvent(main, "Company Fun Run");
        System.setProperty("lift.scanner.code", "FUNRUN");
        detail.findViewById(R.id.btn_scan_qr).performClick();
        waitFor(() -> banner(main).equals(main.getString(R.string.label_message_scanned_offline_1)));
        // The back press follows the first offline message and waitForReplies, within the three
        // seconds before the second message.
        waitForReplies();

        // Back leaves the event; the second message still appears, and the detail fragment is
        // confirmed gone.
        main.onBackPressed();
        runUntil(() -> banner(main).equals(main.getString(R.string.label_message_scanned_offline_2)));
        assertTrue(fragment(main, EventsFragment.class).getChildFragmentManager().findFragmentByTag("EVENT_TAG") == null);
    }

    /** An event whose stored record is gone: a scan still shows the attended count, and its screen still opens. */
    @Test
    public void eventWithoutStoredRecordAttendsAndOpens() {
        MainActivity main = openMain(ANA, "1990-04-12");
        View detail = openEvent(main, "Healthy Heart Talks");
        Realm realm = RealmController.getInstance().getRealm();
        realm.beginTransaction();
        // Deletes the stored goal after the detail screen opened, so the scan runs for an event
        // with no record.
        realm.where(Goal.class).equalTo("id", "event-205-health-talk").findFirst().deleteFromRealm();
        realm.commitTransaction();
        scan(main, detail, "HEARTTALK", R.string.label_loader_success);
        assertEquals("1 attended", text(detail, R.id.tv_current_progress));

        Bundle arguments = new Bundle();
        arguments.putString("GOAL_ID", "event-205-health-talk");
        EventGoalDetailFragment gone = new EventGoalDetailFragment();
        gone.setArguments(arguments);
        // commitNow adds the fragment synchronously, so its view exists on the next line; its
        // GOAL_ID names the deleted event.
        fragment(main, EventsFragment.class).getChildFragmentManager().beginTransaction().add(R.id.rl_holder, gone).commitNow();
        // A shown scan button proves the screen was built without the stored record.
        assertTrue(gone.getView().findViewById(R.id.btn_scan_qr).isShown());
    }
}
