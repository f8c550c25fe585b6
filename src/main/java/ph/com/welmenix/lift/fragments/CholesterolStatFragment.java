/*
 * A HealthStatFragment for cholesterol that reads the stored "Cholesterol" record, shows it in
 * mg/dL and tints it pink.
 */
package ph.com.welmenix.lift.fragments;

import butterknife.BindColor;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.utils.RealmController;

public class CholesterolStatFragment extends HealthStatFragment {

    @BindColor(R.color.pink)
    int colorCholesterol;

    @Override
    protected String getType() {
        return "Cholesterol";
    }

    @Override
    protected String getCurrentHealth() {
        // Returns "" when the fragment is detached or the stored value is "0". Otherwise the value
        // gets a unit, for example "190" becomes "190 mg/dL".
        if (getActivity() != null) {
            String cholesterol = RealmController.with(this).getRecordOf("Cholesterol");
            if (!cholesterol.equals("0")) return cholesterol + " mg/dL";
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
        return colorCholesterol;
    }

    @Override
    protected boolean hasListOfRecords() {
        return false;
    }
}
