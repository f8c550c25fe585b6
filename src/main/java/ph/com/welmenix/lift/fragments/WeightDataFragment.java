/*
 * Supplies the weight step's resources to PersonalStepFragment: title, subtitle, field label,
 * icon, kilogram hint, unit suffix and the key its value is stored under.
 */
package ph.com.welmenix.lift.fragments;

import ph.com.welmenix.lift.R;

public class WeightDataFragment extends PersonalStepFragment {

    @Override
    protected int getDataTitle() {
        return R.string.label_weight;
    }

    @Override
    protected int getDataSubtitle() {
        return R.string.label_weight_subtitle;
    }

    @Override
    protected int getDataFieldName() {
        return R.string.label_field_weight;
    }

    @Override
    protected int getDataIcon() {
        return R.drawable.ic_weight;
    }

    @Override
    protected int getDataHint() {
        return R.string.label_kg;
    }

    @Override
    protected int getDataHint2() {
        // Returns 0 instead of a resource id, so no second hint resource is given for weight.
        return 0;
    }

    @Override
    protected int getUnitPostfix() {
        return R.string.label_unit_kg;
    }

    @Override
    protected int getKey() {
        return R.string.key_weight;
    }

}
