/*
 * Supplies the blood glucose resources for a PersonalStepFragment screen: title, subtitle, field
 * label, icon, one mg/dL hint, unit postfix and key.
 */
package ph.com.welmenix.lift.fragments;

import ph.com.welmenix.lift.R;

public class BloodGlucoseDataFragment extends PersonalStepFragment {
    @Override
    protected int getDataTitle() {
        return R.string.label_blood_glucose;
    }

    @Override
    protected int getDataSubtitle() {
        return R.string.label_blood_glucose_subtitle;
    }

    @Override
    protected int getDataFieldName() {
        return R.string.label_field_blood_glucose;
    }

    @Override
    protected int getDataIcon() {
        return R.drawable.ic_glucose;
    }

    @Override
    protected int getDataHint() {
        return R.string.label_mg_dl;
    }

    @Override
    protected int getDataHint2() {
        // Returns 0 because there is only one reading; blood pressure uses this second hint for
        // its diastolic value.
        return 0;
    }

    @Override
    protected int getUnitPostfix() {
        return R.string.label_unit_mg_dl;
    }


    @Override
    protected int getKey() {
        return R.string.key_glucose;
    }
}
