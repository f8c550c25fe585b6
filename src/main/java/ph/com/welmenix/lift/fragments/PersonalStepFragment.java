/*
 * Abstract base for one step of personal-data entry. Subclasses supply resource ids for the title,
 * subtitle, field name, hints, icon, storage key and unit, and this class fills the shared layout
 * with them. Values are kept in the HashMap of the hosting PersonalDataActivity. initLayout reads
 * the saved value for the key back into the first input with its unit appended, and
 * setMenuVisibility(false) strips the unit and writes the input back. The host must be a
 * PersonalDataActivity, because both paths cast getActivity() to it.
 */
package ph.com.welmenix.lift.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import java.util.HashMap;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.activities.PersonalDataActivity;

public abstract class PersonalStepFragment extends BaseFragment {

    @BindView(R.id.tv_personal_data_title) TextView tvPersonalDataTitle;
    @BindView(R.id.tv_personal_data_subtitle) TextView tvPersonalDataSubtitle;
    @BindView(R.id.tv_personal_data_field_name) TextView tvPersonalDataFieldName;
    @BindView(R.id.et_personal_data_field_value) EditText etPersonalDataFieldValue;
    @BindView(R.id.iv_personal_data_icon) ImageView ivPersonalDataIcon;
    @BindView(R.id.et_personal_data_field_value_2) EditText etPersonalDataFieldValue2;

    protected abstract int getDataTitle();

    protected abstract int getDataSubtitle();

    protected abstract int getDataFieldName();

    protected abstract int getDataHint();

    protected abstract int getDataIcon();

    protected abstract int getKey();

    protected abstract int getUnitPostfix();

    protected abstract int getDataHint2();

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // The getContext checks skip all work while the fragment is detached, because getStringRes
        // and the map lookup need a context and the activity.
        if(menuVisible && getContext() != null){
            initLayout();
        }else if(getContext() != null) {
            String key = getStringRes(getKey());
            // getValue keeps the text before the first space, so "70 kg" becomes "70" and an empty
            // field gives "".
            String value = getValue(etPersonalDataFieldValue.getText().toString());
            // When there is a second hint and both inputs are filled, the two values are joined
            // with a slash: "120" and "80" give "120/80".
            if(getDataHint2() != 0 && !etPersonalDataFieldValue.getText().toString().isEmpty() && !etPersonalDataFieldValue2.getText().toString().isEmpty()){
                //Can have 2 values
                value = getValue(etPersonalDataFieldValue.getText().toString()) + "/" + getValue(etPersonalDataFieldValue2.getText().toString());
            }
            Log.d("PersonalStep", value);
            // Blank values are not stored, so clearing a field leaves any earlier entry for the
            // key in the map.
            if(value.trim().length() != 0) {
                ((PersonalDataActivity) getActivity()).getValues().put(key, value);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initLayout();
    }

    private void initLayout(){

        tvPersonalDataTitle.setText(getStringRes(getDataTitle()));
        tvPersonalDataSubtitle.setText(getStringRes(getDataSubtitle()));
        tvPersonalDataFieldName.setText(getStringRes(getDataFieldName()));
        etPersonalDataFieldValue.setHint(getStringRes(getDataHint()));

        if(getDataHint2() != 0){
            etPersonalDataFieldValue2.setVisibility(View.VISIBLE);
            etPersonalDataFieldValue2.setHint(getStringRes(getDataHint2()));
        }

        // A missing key counts as empty and leaves the input unchanged. Otherwise the stored text
        // gets a space and the unit appended: "70" with "kg" shows as "70 kg", which getValue
        // turns back into "70" on save.
        String val = getValueHashMap().get(getStringRes(getKey()));

        if(val == null) val = "";

        if(!val.equals("")){
            etPersonalDataFieldValue.setText(val + " " +getStringRes(getUnitPostfix()));
        }

        // The icon fades in each time initLayout runs, both when the view is created and whenever
        // the step is made visible again.
        ivPersonalDataIcon.setImageDrawable(getContext().getResources().getDrawable(getDataIcon()));
        Animation popAnim = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        ivPersonalDataIcon.startAnimation(popAnim);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_personal_data;
    }

    protected String getStringRes(int string_id){
        return getContext().getResources().getString(string_id);
    }

    //REMOVE UNIT FROM VALUE
    private String getValue(String value){
        // A leading space gives an empty first token, so " 70" yields "", which setMenuVisibility
        // then does not store.
        return value.split(" ")[0];
    }

    private HashMap<String,String> getValueHashMap(){
        return ((PersonalDataActivity) getActivity()).getValues();
    }
}
