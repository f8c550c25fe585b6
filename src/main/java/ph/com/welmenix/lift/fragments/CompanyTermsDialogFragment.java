/*
 * Shows company terms as HTML in a dialog and keeps the agree button disabled, in its offline
 * look, until the web view reports a scroll to the bottom. Callers get the one shared instance
 * from getInstance, set the agree and cancel listeners, then show it. The listeners are attached
 * in onViewCreated, so they must be set before the view is created. The body is used only by the
 * first getInstance call; later calls return the same instance with its original terms.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.widgets.CustomWebView;
import ph.com.welmenix.lift.widgets.ScannerButton;

public class CompanyTermsDialogFragment extends DialogFragment {

    @BindView(R.id.wv_terms) CustomWebView wvTerms;

    @BindView(R.id.btn_cancel) Button btnCancel;
    @BindView(R.id.btn_agree) ScannerButton btnAgree;

    private View.OnClickListener positiveListener, negativeListener;
    /**
     * A single static instance is created lazily by getInstance and is never cleared here.
     */
    private static CompanyTermsDialogFragment mDialog;

    private final String TAG = "COMPANY_TERMS";

    private final String MIME_TYPE_TEXT_HTML = "text/html; charset=utf-8";

    private final String CHAR_ENCODING_UTF_8 = "UTF-8";

    private static CompanyTermsDialogFragment newInstance(String companyTerms) {
        CompanyTermsDialogFragment companyTermsDialogFragment = new CompanyTermsDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putString("body", companyTerms);

        companyTermsDialogFragment.setArguments(bundle);
        return companyTermsDialogFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_terms, container);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The agree button starts disabled and in its offline look until the scroll reaches the
        // bottom.
        btnAgree.setEnabled(false);
        btnAgree.setOffline(true);

        // Loads the HTML from the "body" argument with no base URL or history URL, as UTF-8
        // text/html.
        wvTerms.loadDataWithBaseURL(null, getArguments().getString("body"), MIME_TYPE_TEXT_HTML, CHAR_ENCODING_UTF_8, null);
        wvTerms.setOnScrollHitBottom(new CustomWebView.OnScrollHitBottom() {
            @Override
            public void onScrollHitBottom() {
                btnAgree.setEnabled(true);
                btnAgree.setOffline(false);
                // The drawable state is refreshed so the changed enabled state and look are
                // redrawn right away.
                btnAgree.refreshDrawableState();
            }
        });

        btnAgree.setOnClickListener(positiveListener);
        btnCancel.setOnClickListener(negativeListener);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // The title bar is removed before the dialog's content is set, and only when the dialog
        // has a window.
        if(dialog.getWindow() != null){
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        return dialog;
    }

    public void setPositiveButton(View.OnClickListener listener) {
        this.positiveListener = listener;
    }

    public void setNegativeButton(View.OnClickListener listener) {
        this.negativeListener = listener;
    }

    /**
     * Synchronized, so concurrent callers share one instance; the body argument is ignored once
     * that instance exists.
     */
    public static synchronized CompanyTermsDialogFragment getInstance(String body) {
        if (mDialog == null) {
            mDialog = newInstance(body);
        }

        return mDialog;
    }
}
