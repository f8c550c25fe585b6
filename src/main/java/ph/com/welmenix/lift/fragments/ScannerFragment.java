package ph.com.welmenix.lift.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;
import ph.com.welmenix.lift.R;

/**
 * Full-screen QR scanner shown over EventGoalDetailFragment. The camera runs while the screen is
 * resumed. The first code read is handed to the parent fragment as "SCAN_RESULT" (text) and
 * "SCAN_RESULT_FORMAT" (format name), and the scanner then leaves the back stack.
 */
public class ScannerFragment extends BaseFragment implements ZBarScannerView.ResultHandler {

    private ZBarScannerView scannerView;

    @Override
    protected int getLayout() {
        return R.layout.fragment_scanner;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        scannerView = new ZBarScannerView(getContext());
        ((ViewGroup) root).addView(scannerView);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    /**
     * The parent accepts a result only when both the request code and the result code are
     * Activity.RESULT_OK, so RESULT_OK is passed as the request code too.
     */
    @Override
    public void handleResult(Result rawResult) {
        Intent data = new Intent();
        data.putExtra("SCAN_RESULT", rawResult.getContents());
        data.putExtra("SCAN_RESULT_FORMAT", rawResult.getBarcodeFormat().getName());
        getParentFragment().onActivityResult(Activity.RESULT_OK, Activity.RESULT_OK, data);
        getFragmentManager().popBackStack();
    }
}
