/*
 * Fills in HealthStatFragment's weight values: the accent color, the "Weight" type and "kg" unit,
 * the latest weight record, and an ideal range worked out from the height record. Both
 * record-based strings come back empty when no activity is attached or the record holds no value.
 */
package ph.com.welmenix.lift.fragments;

import butterknife.BindColor;

import java.util.HashMap;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.constants.Key;
import ph.com.welmenix.lift.utils.FormulaUtils;
import ph.com.welmenix.lift.utils.RealmController;

public class WeightStatFragment extends HealthStatFragment {

    @BindColor(R.color.colorAccent) int colorWeight;

    @Override
    protected int getColor() {
        return colorWeight;
    }

    @Override
    protected String getType() {
        return "Weight";
    }

    @Override
    protected String getUnit() {
        return "kg";
    }

    @Override
    protected String getCurrentHealth() {
        if (getActivity() == null) return "";
        String weight = RealmController.with(this).getRecordOf("Weight");
        // A record of "0" means no weight and gives ""; "72" becomes "72 kg".
        if (!weight.equals("0")) {
            weight += " kg";
        } else {
            weight = "";
        }
        return weight;
    }

    @Override
    protected String getIdealHealth() {
        if (getActivity() == null) return "";
        String idealWeight = RealmController.with(this).getRecordOf("Height");

        // An empty, "0" or "0.0" height gives ""; otherwise the min and max from FormulaUtils are
        // joined into a string shaped "min - max kg".
        if (!idealWeight.isEmpty() && !idealWeight.equals("0") && !idealWeight.equals("0.0")) {
            HashMap<String, String> rangeDBW = FormulaUtils.getRangeDBW(idealWeight);
            idealWeight = rangeDBW.get(Key.MIN_DBW) + " - " + rangeDBW.get(Key.MAX_DBW) + " kg";
        } else {
            idealWeight = "";
        }
        return idealWeight;
    }

    @Override
    protected boolean hasListOfRecords() {
        return getArguments().getBoolean(Key.HAS_RECORD);
    }
}
