/*
 * Wraps one Realm opened from the default configuration and offers typed queries over goals,
 * health info, health stats, steps, points, teams, schedules and document templates, plus helpers
 * for asynchronous writes. Any of the with overloads creates the process-wide instance lazily, and
 * close clears it so the next with call opens a new Realm. Query methods return live RealmResults
 * or managed objects tied to that Realm, which stop being usable once close runs. The handle of
 * the most recent asynchronous transaction is kept so callers can cancel it.
 */
package ph.com.welmenix.lift.utils;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.Fragment;

import io.realm.Realm;
import io.realm.RealmAsyncTask;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import ph.com.welmenix.lift.model.Goal;
import ph.com.welmenix.lift.model.HealthInfo;
import ph.com.welmenix.lift.model.HealthStatRecord;
import ph.com.welmenix.lift.model.Points;
import ph.com.welmenix.lift.model.StepsInfo;
import ph.com.welmenix.lift.model.StepsRecord;
import ph.com.welmenix.lift.model.Team;
import ph.com.welmenix.lift.model.flags.Sched;
import ph.com.welmenix.lift.model.response.DocTemplate;

public class RealmController {
    private static RealmController instance;
    private Realm realm;
    private RealmAsyncTask transaction;

    /**
     * Opens the default Realm on the calling thread; the application argument is not read.
     */
    public RealmController(Application application) {
        realm = Realm.getDefaultInstance();
    }

    public static RealmController with(Fragment fragment) {
        // If the fragment is not attached to an activity, no instance is created and the current
        // one is returned, which may still be null.
        if (instance == null && fragment.getActivity() != null) {
            instance = new RealmController(fragment.getActivity().getApplication());
        }
        return instance;
    }

    public static RealmController with(Activity activity) {
        if (instance == null) {
            instance = new RealmController(activity.getApplication());
        }
        return instance;
    }

    public static RealmController with(Application application) {
        if (instance == null) {
            instance = new RealmController(application);
        }
        return instance;
    }

    public static RealmController getInstance() {
        return instance;
    }

    public Realm getRealm() {
        return realm;
    }

    /* Goal operations */
    public RealmResults<Goal> getGoals() {
        // All goals, ascending by sortIndex.
        return realm.where(Goal.class).findAll().sort("sortIndex");
    }

    public RealmResults<Goal> getGoals(boolean isActive) {
        return realm.where(Goal.class).equalTo("isActive", isActive).findAll().sort("sortIndex");
    }

    public RealmResults<Goal> getEvents() {
        return realm.where(Goal.class).equalTo("category", "event").findAll();
    }

    /* HealthInfo operations */
    public RealmResults<HealthInfo> getHealthRecords() {
        return realm.where(HealthInfo.class).findAll();
    }

    /**
     * A missing title yields the string "0" instead of null, so callers can treat the value as a
     * number without a null check.
     */
    public String getRecordOf(String title) {
        HealthInfo healthInfo = realm.where(HealthInfo.class).equalTo("title", title).findFirst();
        if (healthInfo != null) {
            return healthInfo.getValue();
        }

        return "0";
    }

    public HealthInfo getInfoOf(String title) {
        return realm.where(HealthInfo.class).equalTo("title", title).findFirst();
    }

    public Sched getSched(String day, String type) {
        return realm.where(Sched.class).equalTo("frequency", day).equalTo("type", type).findFirst();
    }

    public Goal getGoal(String goalId) {
        return realm.where(Goal.class).equalTo("id", goalId).findFirst();
    }

    public Goal getGoal(int index) {
        return realm.where(Goal.class).equalTo("index", index).findFirst();
    }


    /* HealthStat operations */
    public RealmResults<HealthStatRecord> getAllHealthStatRecords(String title) {
        return realm.where(HealthStatRecord.class).equalTo("type", title).findAll().sort("date");
    }

    public RealmResults<HealthStatRecord> getHealthStatRecords(String month, String title) {
        return realm.where(HealthStatRecord.class).equalTo("type", title).equalTo("monthCreatedShort", month).findAll().sort("date");
    }

    /**
     * Returns the records of the earliest month present. Records of the given type are sorted by
     * date, the month label of the first one is taken, and every record with that same label is
     * kept. Example: records dated in Jan, Jan and Feb give the two Jan records. No records give
     * an empty list.
     */
    public List<HealthStatRecord> getHealthStatRecordFirst(String title) {
        List<HealthStatRecord> TemporaryList = new ArrayList<>();
        RealmResults<HealthStatRecord> healthStatRecords = realm.where(HealthStatRecord.class).equalTo("type", title).findAll().sort("date");

        String tempMonth;
        if (healthStatRecords.size() > 0) {
            tempMonth = healthStatRecords.get(0).getMonthCreatedShort();

            for (HealthStatRecord healthStatRecord: healthStatRecords) {
                if (tempMonth.equals(healthStatRecord.getMonthCreatedShort())) {
                    TemporaryList.add(healthStatRecord);
                }
            }
        }

        return TemporaryList;
    }

    /* StepsRecord operations */
    public RealmResults<StepsRecord> getAllStepsRecord() {
        return realm.where(StepsRecord.class).findAll();
    }

    public StepsRecord getStepsRecord(String day) {
        return realm.where(StepsRecord.class).equalTo("tab", day).findFirst();
    }

    public StepsInfo getStepsInfo(String title) {
        StepsInfo stepsInfo = realm.where(StepsInfo.class).equalTo("title", title).findFirst();
        // Never null. When no row matches, a new unmanaged StepsInfo is returned, and changes to
        // it are not saved in Realm unless it is copied in.
        return (stepsInfo != null) ? stepsInfo : new StepsInfo();
    }

    public RealmResults<Points> getPoints() {
        RealmResults<Points> points = realm.where(Points.class)
                .findAll();
        // Newest achievement first.
        return points.sort("dateAchieved", Sort.DESCENDING);
    }
    /* Team info */
    public Team getTeam(String id) {
        /* Id pertains to the member's id */
        return realm.where(Team.class).equalTo("members.userDetailsId", id).findFirst();
    }

    public DocTemplate getDocTemplate(String type) {
        return realm.where(DocTemplate.class).equalTo("type", type).findFirst();
    }
    /* Operation */
    public void close() {
        // Objects and results obtained from this Realm become invalid after this. Clearing
        // instance lets the next with call build a controller with a newly opened Realm.
        realm.close();
        instance = null;
    }

    public RealmAsyncTask getTransaction() {
        return transaction;
    }

    public void setAndExecuteTransaction(Realm.Transaction startTransaction) {
        // The handle is stored so cancelTransaction can stop it. Only the latest one is kept, and
        // starting another transaction overwrites the earlier handle.
        transaction = realm.executeTransactionAsync(startTransaction);
    }

    public void setAndExecuteTransaction(Realm.Transaction startTransaction,
                                         final Realm.Transaction.OnSuccess successTransaction,
                                         final Realm.Transaction.OnError errorTransaction) {
        // Realm posts the success or error callback back to the thread that started the
        // transaction.
        transaction = realm.executeTransactionAsync(startTransaction, successTransaction, errorTransaction);
    }

    public void cancelTransaction() {
        // Does nothing when no transaction was started through this controller or it was already
        // cancelled.
        if (transaction != null && !transaction.isCancelled()) {
            transaction.cancel();
        }
    }

    /* Delete transaction */
    public void deleteObjects() {
        // This transaction's handle is not stored, so cancelTransaction cannot stop it. Sched and
        // DocTemplate rows are not deleted here.
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<Goal> resultGoals = realm.where(Goal.class).findAll();
                RealmResults<HealthInfo> resultHealth = realm.where(HealthInfo.class).findAll();
                RealmResults<HealthStatRecord> resultWeights = realm.where(HealthStatRecord.class).findAll();
                RealmResults<StepsRecord> resultSteps = realm.where(StepsRecord.class).findAll();
                RealmResults<StepsInfo> resultStepsInfo = realm.where(StepsInfo.class).findAll();
                RealmResults<Points> resultsPoints = realm.where(Points.class).findAll();
                RealmResults<Team> resultsTeam = realm.where(Team.class).findAll();

                // All seven deletions run inside the one transaction, so they are committed
                // together.
                resultGoals.deleteAllFromRealm();
                resultHealth.deleteAllFromRealm();
                resultWeights.deleteAllFromRealm();
                resultSteps.deleteAllFromRealm();
                resultStepsInfo.deleteAllFromRealm();
                resultsPoints.deleteAllFromRealm();
                resultsTeam.deleteAllFromRealm();
            }
        });
    }
}
