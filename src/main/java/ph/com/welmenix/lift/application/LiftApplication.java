package ph.com.welmenix.lift.application;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import io.realm.Realm;
import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.utils.ApplicationSessionHelper;
import ph.com.welmenix.lift.utils.EventSessionHelper;
import ph.com.welmenix.lift.utils.ProfileSessionHelper;
import ph.com.welmenix.lift.utils.SyncSessionHelper;

/**
 * The app's Application. It prepares what every screen expects to be ready: the session helpers,
 * Realm, the default font, the notification channels, and the analytics tracker.
 */
public class LiftApplication extends Application {

    private static LiftApplication instance;

    private Tracker mTracker;

    /**
     * Set in onCreate, so it is non-null for every activity, service and receiver.
     */
    public static LiftApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // The helpers' getInstance() returns null until init runs, and the network client
        // reads ProfileSessionHelper on every request.
        ProfileSessionHelper.init(this);
        ApplicationSessionHelper.init(this);
        SyncSessionHelper.init(this);
        EventSessionHelper.init(this);

        // RealmController opens Realm.getDefaultInstance(), which needs Realm initialised.
        Realm.init(this);

        // Text views without a fontPath of their own get Karla; BaseActivity wraps each context.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("Karla-Regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());

        createNotificationChannels();
    }

    /**
     * From Android 8 on, a notification posted to a channel that does not exist is dropped. The
     * ids are the ones the notification builders use.
     */
    private void createNotificationChannels() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        String[][] channels = {{"goals", "Goals"}, {"events", "Events"}, {"Schedule", "Schedule"}, {"classroom", "Classroom"}};
        for (String[] channel : channels) {
            manager.createNotificationChannel(new NotificationChannel(channel[0], channel[1], NotificationManager.IMPORTANCE_HIGH));
        }
    }

    /**
     * One tracker for the whole app, made on first use.
     */
    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_tracking_id));
        }
        return mTracker;
    }

    /**
     * Sends one analytics event with the given category, action and label.
     */
    public void trackEvent(String category, String action, String label) {
        getDefaultTracker().send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
    }
}
