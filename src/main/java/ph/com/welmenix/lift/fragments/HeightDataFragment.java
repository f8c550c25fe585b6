/*
 * Supplies the height step's title, subtitle, field name, icon, hint, unit suffix and key as
 * resource ids, for the shared personal-data step screen in PersonalStepFragment to render.
 */
package ph.com.welmenix.lift.fragments;

import ph.com.welmenix.lift.R;

public class HeightDataFragment extends PersonalStepFragment {


    @Override
    protected int getDataTitle() {
        return R.string.label_height_title;
    }

    @Override
    protected int getDataSubtitle() {
        return R.string.label_height_subtitle;
    }

    @Override
    protected int getDataFieldName() {
        return R.string.label_field_height;
    }

    @Override
    protected int getDataIcon() {
        return R.drawable.ic_height;
    }

    @Override
    protected int getDataHint() {
        return R.string.label_cm;
    }

    @Override
    protected int getDataHint2() {
        // Returns 0 where the other getters return a resource id; no second hint resource is given
        // for height.
        return 0;
    }

    @Override
    protected int getUnitPostfix() {
        return R.string.label_unit_cm;
    }

    @Override
    protected int getKey() {
        return R.string.key_height;
    }
}
