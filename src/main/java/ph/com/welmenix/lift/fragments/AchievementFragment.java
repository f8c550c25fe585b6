/*
 * A dialog that shows an earned achievement: a circular image, a title, a message, optional points
 * and a tinted close button, all read from the arguments Bundle. newInstance stores the bundle,
 * onCreateView inflates and binds the layout, and onViewCreated fills the views. The close button,
 * and the back key on the dialog built here, both go through closeDialog, which notifies an
 * optional listener before dismissing.
 */
package ph.com.welmenix.lift.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.constants.Constants;
import ph.com.welmenix.lift.constants.Key;
import ph.com.welmenix.lift.utils.AnimUtils;
import ph.com.welmenix.lift.utils.CircleTransform;
import ph.com.welmenix.lift.utils.CustomViewsUtils;

/**
 * Custom alert dialog.
 */

public class AchievementFragment extends DialogFragment {

    @BindView(R.id.iv_dialog_image)
    ImageView ivDialogImage;
    @BindView(R.id.tv_dialog_title)
    TextView tvDialogTitle;
    @BindView(R.id.tv_dialog_message)
    TextView tvDialogMessage;
    @BindView(R.id.tv_points)
    TextView tvPoints;
    @BindView(R.id.btn_close)
    Button btnClose;
    @BindView(R.id.tv_earned)
    TextView tvEarned;
    @BindView(R.id.ll_points)
    LinearLayout llPoints;
    private OnDialogCloseButtonListener mOnDialogCloseButtonListener;

    /**
     * Registers the close callback; only one is kept, so a later call replaces the earlier one.
     */
    public void onDialogCloseButtonClicked(OnDialogCloseButtonListener listener) {
        mOnDialogCloseButtonListener = listener;
    }

    public static AchievementFragment newInstance(Bundle bundle) {
        AchievementFragment achievementFragment = new AchievementFragment();
        achievementFragment.setArguments(bundle);
        return achievementFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_modal, container);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        AnimUtils.animatePopUp(getContext(), ivDialogImage);
        // Arguments must be set, as newInstance does, or getArguments returns null and these reads
        // fail; colorHex and points are plain string keys, unlike title and message.
        String title = getArguments().getString(Key.TITLE);
        String message = getArguments().getString(Key.MESSAGE);
        String colorHex = getArguments().getString("colorHex");
        String points = getArguments().getString("points");

        tvDialogTitle.setText(title);
        tvDialogMessage.setText(message);
        // Points are hidden when null, empty or "0". For example "0" makes both views INVISIBLE,
        // keeping their layout space, while "25" sets the text and shows them.
        if (points == null || points.equalsIgnoreCase(Constants.ZERO) || points.isEmpty()) {
            tvEarned.setVisibility(View.INVISIBLE);
            llPoints.setVisibility(View.INVISIBLE);
        } else {
            tvPoints.setText(points);
            tvEarned.setVisibility(View.VISIBLE);
            llPoints.setVisibility(View.VISIBLE);
        }
        // The image argument is an int resource id; Bundle.getInt returns 0 when the key is
        // absent. Glide loads it as a bitmap and crops it to a circle.
        Glide.with(getContext()).load(getArguments().getInt("image"))
                .asBitmap()
                .transform(new CircleTransform(getContext()))
                .into(ivDialogImage);

        // Tints the close button background with the caller's colorHex.
        CustomViewsUtils.changeButtonBgColor(getContext(), getResources(), R.drawable.button_rounded_rectangle, colorHex, btnClose);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog;
        if (getActivity() != null) {
            // Overriding onBackPressed routes the back key through closeDialog, so the listener is
            // notified exactly as for the close button.
            dialog = new Dialog(getActivity(), getTheme()) {
                @Override
                public void onBackPressed() {
                    closeDialog();
                }
            };

            // The title feature must be requested before the dialog's content is set, which is why
            // it happens here, before the view is attached.
            if (dialog.getWindow() != null) {
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            }
        } else {
            // Without an activity the default dialog is used, and the back key then dismisses it
            // without calling the listener.
            dialog = super.onCreateDialog(savedInstanceState);
        }
        return dialog;
    }

    @OnClick(R.id.btn_close)
    public void closeDialog() {
        // The listener is optional; dismiss runs whether or not one is registered.
        if (mOnDialogCloseButtonListener != null) {
            mOnDialogCloseButtonListener.onDialogCloseButtonClicked();
        }
        dismiss();
    }

    public interface OnDialogCloseButtonListener {
        void onDialogCloseButtonClicked();
    }

}
