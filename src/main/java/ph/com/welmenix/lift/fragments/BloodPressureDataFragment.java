/*
 * Supplies the blood pressure resources for a PersonalStepFragment screen: title, subtitle, field
 * label, icon, unit postfix and key.
 */
package ph.com.welmenix.lift.fragments;

import ph.com.welmenix.lift.R;

public class BloodPressureDataFragment extends PersonalStepFragment {
    @Override
    protected int getDataTitle() {
        return R.string.label_bp_title;
    }

    @Override
    protected int getDataSubtitle() {
        return R.string.label_bp_subtitle;
    }

    @Override
    protected int getDataFieldName() {
        return R.string.label_field_bp;
    }

    @Override
    protected int getDataIcon() {
        return R.drawable.ic_pressure;
    }

    @Override
    protected int getDataHint() {
        // This screen takes two readings: the systolic hint here and the diastolic hint in
        // getDataHint2.
        return R.string.label_mm_Hg_systolic;
    }

    @Override
    protected int getDataHint2() {
        return R.string.label_mm_Hg_diastolic;
    }

    @Override
    protected int getUnitPostfix() {
        return R.string.label_unit_mm_hg;
    }

    @Override
    protected int getKey() {
        return R.string.key_blood_pressure;
    }
}
