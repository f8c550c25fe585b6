/*
 * Dialog that asks the user, one record type at a time, for values such as weight, height, blood
 * sugar or cholesterol. newInstance stores the types under the keys "1" to "n", and count walks
 * them down from n to 1. Each Done or Skip calls closeDialog, which lowers count and either
 * redraws the dialog for the next type or finishes. On finishing, the entered values are sent to
 * the server as one save request. For example, the types [Weight, Height] show Height first, then
 * Weight, and the dialog then dismisses.
 */
package ph.com.welmenix.lift.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.activities.MainActivity;
import ph.com.welmenix.lift.model.request.RetrieveListReq;
import ph.com.welmenix.lift.model.request.SaveUserStats;
import ph.com.welmenix.lift.model.response.ResponseListHolder;
import ph.com.welmenix.lift.model.response.StatRes;
import ph.com.welmenix.lift.network.WellnessClient;
import ph.com.welmenix.lift.network.WellnessListCallbackSession;
import ph.com.welmenix.lift.utils.CircleTransform;
import ph.com.welmenix.lift.utils.ProfileSessionHelper;
import ph.com.welmenix.lift.utils.Utils;

import retrofit2.Call;

public class HealthRecordDialogFragment extends DialogFragment {

    @BindView(R.id.iv_dialog_image)
    ImageView ivDialogImage;

    @BindView(R.id.tv_dialog_title)
    TextView tvDialogTitle;

    @BindView(R.id.tv_dialog_message)
    TextView tvDialogMessage;

    @BindView(R.id.tv_type)
    TextView tvType;

    @BindView(R.id.et_value)
    EditText etValue;

    @BindView(R.id.tv_unit_symbol)
    TextView tvUnitSymbol;

    @BindString(R.string.label_title_health_record)
    String labelTitle;

    @BindString(R.string.hint_weight)
    String hintWeight;

    @BindString(R.string.hint_height)
    String hintHeight;

    @BindString(R.string.hint_blood_sugar)
    String hintBloodSugar;

    @BindString(R.string.hint_cholesterol)
    String hintCholesterol;


    /**
     * Maps each record type to the text entered for it. A type that is listed twice keeps only the
     * last value entered.
     */
    private HashMap<String, String> values = new HashMap<>();
    /**
     * One-based position of the type on screen. It starts at the argument count and reaches 0 when
     * all types are done.
     */
    int count;

    public HealthRecordDialogFragment() {
    }


    public static HealthRecordDialogFragment newInstance(List<String> type) {
        HealthRecordDialogFragment healthRecordDialogFragment = new HealthRecordDialogFragment();
        Bundle args = new Bundle();
        // Keys are one-based strings ("1", "2", ...), matching how initViews and done read them
        // back with count + "".
        int i = 1;
        for (String key : type) {
            args.putString(i + "", key);
            i++;
        }
        healthRecordDialogFragment.setArguments(args);
        return healthRecordDialogFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_health_record, container);
        // Not cancelable, so back or an outside tap cannot close the dialog; it ends only through
        // the Done/Skip sequence.
        setCancelable(false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assumes the arguments hold only the type keys; any other entry would raise count past
        // the last stored type.
        count = getArguments().size();
        // limit input to three digits before and one digit after the decimal point
        etValue.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3, 1)});
        initViews(count);
    }

    /**
     * Inflate the values of dialog
     *
     * @param key position of the record type in the arguments
     */
    public void initViews(int key) {
        // Re-registered on every step, so each new type pops its image in again.
        animateSuccess();
        // Clears the previous step's input before the next type is shown.
        etValue.setText("");
        String type = getArguments().getString(key + "");
        if (type != null) {
            int drawableId;
            String title = labelTitle + " " + type.toLowerCase() + "!";
            tvDialogTitle.setText(title);
            // Matching is case-insensitive. For example, "Blood Sugar" upper-cases to "BLOOD
            // SUGAR" and selects the mg/dL branch.
            switch (type.toUpperCase()) {


                case "WEIGHT":
                    drawableId = Utils.getDrawable("ic_health_weight", getContext());
                    tvType.setText("Weight");
                    tvUnitSymbol.setText("kg");
                    etValue.setHint(hintWeight);
                    break;


                case "HEIGHT":
                    drawableId = Utils.getDrawable("ic_health_height", getContext());
                    tvType.setText("Height");
                    tvUnitSymbol.setText("cm");
                    etValue.setHint(hintHeight);
                    break;


                case "BLOOD SUGAR":
                    drawableId = Utils.getDrawable("ic_health_blood_sugar", getContext());
                    tvType.setText("Blood Sugar");
                    tvUnitSymbol.setText("mg/dL");
                    etValue.setHint(hintBloodSugar);
                    break;


                case "CHOLESTEROL":
                    drawableId = Utils.getDrawable("ic_health_cholesterol", getContext());
                    tvType.setText("Cholesterol");
                    tvUnitSymbol.setText("mg/dL");
                    etValue.setHint(hintCholesterol);
                    break;

                // An unrecognised type shows its own text with no unit, and reuses the cholesterol
                // icon and hint.
                default:
                    drawableId = Utils.getDrawable("ic_health_cholesterol", getContext());
                    tvType.setText(type);
                    tvUnitSymbol.setText("");
                    etValue.setHint(hintCholesterol);

            }

            // Show header image of dialog
            Glide.with(getContext())
                    .load(drawableId)
                    .asBitmap()
                    .transform(new CircleTransform(getContext()))
                    .into(ivDialogImage);
        }
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            // Asks for a title-less window on the dialog before it is returned, which is before
            // the fragment's view is placed into it.
            dialog.getWindow().requestFeature(STYLE_NO_TITLE);
        }
        return dialog;
    }

    /**
     * Adds value of {@link #etValue} to a {@link #values} map
     * Finalize and checks values then save it
     */
    @OnClick(R.id.btn_done)
    public void done() {
        // Empty input, or a lone decimal point, counts as a skip, and nothing is recorded for this
        // type.
        if (!etValue.getText().toString().replace(".", "").isEmpty()) {
            // Stores the value under the type currently shown, which is the argument at position
            // count.
            values.put(getArguments().getString(count + ""), etValue.getText().toString());
        }
        closeDialog();
    }

    @OnClick(R.id.tv_skip)
    public void skipDialog() {
        closeDialog();
    }

    private void closeDialog() {
        // Pre-decrement: with 1 type, count becomes 0 and the dialog finishes at once. With 3
        // types, it moves to position 2.
        --count;
        if (count > 0) {
            initViews(count);
        } else {
            // When every type was skipped, no request is sent.
            if (!values.isEmpty()) {
                saveValuesToServer();
            }
            // Runs right after the request is enqueued, so the callbacks may arrive after the
            // dialog is gone.
            dismiss();
        }
    }


    /**
     * Save the values to server
     */
    private void saveValuesToServer() {
        // The call is asynchronous. A failure is only logged, and success needs no UI update
        // because the dialog is already dismissed.
        WellnessClient.getInstance()
                .getWelmenixMDService()
                .saveHealthRecord(getSaveReq())
                .enqueue(new WellnessListCallbackSession<StatRes>() {
                    @Override
                    public void onFailure(Call<ResponseListHolder<StatRes>> call, Throwable t) {
                        Log.d("lem", "error " + t.getMessage());

                    }

                    @Override
                    public void onSuccess(List<StatRes> payload) {
                    }

                    @Override
                    public void onSessionFailure(String message) {
                        // Guards against the fragment being detached by the time the session
                        // failure arrives.
                        if (getActivity() != null) {
                            ((MainActivity) getActivity()).forceLogout(message);
                        }
                    }
                });
    }


    private RetrieveListReq<SaveUserStats> getSaveReq() {

        RetrieveListReq<SaveUserStats> retrievePayload = new RetrieveListReq<>();
        retrievePayload.setProcess("save");
        retrievePayload.setEntity("healthrecord");

        List<SaveUserStats> stats = new ArrayList<>();
        // One stat per entered type. HashMap iteration gives no particular order.
        for (String key : values.keySet()) {
            stats.add(createStat(key));
        }
        retrievePayload.setPayload(stats);
        return retrievePayload;
    }

    /**
     * Instantiate {@link SaveUserStats} for the given record type
     * to save the user stats
     */
    private SaveUserStats createStat(String key) {
        // The logged-in profile's id serves as both the record owner and the updater.
        String id = ProfileSessionHelper.getInstance().getRetrieveRes().get_id();
        SaveUserStats saveUserStats = new SaveUserStats();
        saveUserStats.setUserDetailsId(id);
        saveUserStats.setClientViewable(true);
        saveUserStats.setClientEditable(false);
        saveUserStats.setType(key);
        saveUserStats.setValue(values.get(key));
        saveUserStats.setUpdatedBy(id);
        return saveUserStats;
    }

    /**
     * Animate success icon
     */
    private void animateSuccess() {
        // Waits for the next pre-draw pass, so the animation starts once the image is laid out.
        ivDialogImage.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.popup);
                        anim.setInterpolator(new OvershootInterpolator());
                        ivDialogImage.setAnimation(anim);
                        anim.start();
                        // Removes itself so the animation fires once per registration. Returning
                        // false cancels that one draw pass.
                        ivDialogImage.getViewTreeObserver().removeOnPreDrawListener(this);
                        return false;
                    }
                });
    }


    /**
     * Custom filter for EditText
     *
     */
    public class DecimalDigitsInputFilter implements InputFilter {

        Pattern mPattern;

        public DecimalDigitsInputFilter(int digitsBeforeDecimal, int digitsAfterDecimal) {
            // The pattern allows a whole part with no leading zero and up to digitsBeforeDecimal
            // digits, or a single 0, optionally followed by a point and up to digitsAfterDecimal
            // digits. It also allows empty text or a lone point. With (3, 1), "123.4" matches,
            // while "1234" and "12.34" do not.
            mPattern = Pattern.compile("(([1-9]{1}[0-9]{0," + (digitsBeforeDecimal - 1) + "})?||[0]{1})((\\.[0-9]{0," + digitsAfterDecimal + "})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // Rebuilds the text as it would be after the edit: the replaced range [dstart, dend)
            // is removed from dest, then source is inserted at dstart.
            String str = (dest.toString().substring(0, dstart) + dest.toString().substring(dend, dest.toString().length()));
            str = str.substring(0, dstart) + source.toString() + str.substring(dstart, str.length());
            Matcher matcher = mPattern.matcher(str);
            if (matcher.matches()) {
                // Returning null accepts the edit unchanged.
                return null;
            }
            // Returning an empty string drops the typed input. For example, typing "4" after
            // "12.3" gives "12.34", which fails the pattern.
            return "";
        }

    }


}
