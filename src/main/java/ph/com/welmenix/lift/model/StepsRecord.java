package ph.com.welmenix.lift.model;

import io.realm.RealmList;
import io.realm.RealmObject;

import ph.com.welmenix.lift.model.customDataTypes.RealmMap;

/**
 * The chart data of one steps or distance tab ("today", "week", "month", "year", and the same with
 * "_dist"), stored in Realm: label to count entries in x-axis order. A stored record always has a
 * list, which Realm gives it when it is created.
 */
public class StepsRecord extends RealmObject {
    private String tab;
    private RealmList<RealmMap> stepsMap;

    public void setTab(String tab) {
        this.tab = tab;
    }

    public RealmList<RealmMap> getStepsMap() {
        return stepsMap;
    }
}
