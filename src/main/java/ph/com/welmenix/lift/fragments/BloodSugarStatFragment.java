/*
 * A HealthStatFragment for blood sugar that reads the stored "Blood Sugar" record, shows it in
 * mg/dL and tints it pink.
 */
package ph.com.welmenix.lift.fragments;

import butterknife.BindColor;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.utils.RealmController;

public class BloodSugarStatFragment extends HealthStatFragment {

    @BindColor(R.color.pink)
    int colorBloodSugar;

    @Override
    protected String getType() {
       return "Blood Sugar";
    }

    @Override
    protected String getCurrentHealth() {
        // Returns "" when the fragment is detached or the stored value is "0". Otherwise the value
        // gets a unit, for example "110" becomes "110 mg/dL".
        if (getActivity() != null) {
            String bloodSugar = RealmController.with(this).getRecordOf("Blood Sugar");
            if (!bloodSugar.equals("0")) return bloodSugar + " mg/dL";
        }

        return "";
    }

    @Override
    protected String getIdealHealth() {
        return "";
    }

    @Override
    protected String getUnit() {
        return "mg/dL";
    }

    @Override
    protected int getColor() {
        return colorBloodSugar;
    }

    @Override
    protected boolean hasListOfRecords() {
        return false;
    }
}
