/* Stand-in for the dm7 ZBar scanner's ZBarScannerView (the camera and its native decoder can't load here). */
package me.dm7.barcodescanner.zbar;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Camera view that reads QR codes. Here the "camera" sees the code named by the system property
 * {@value #CODE_PROPERTY}: each startCamera delivers it once to the result handler on the main
 * looper, as a QRCODE result, while the camera is still on. With the property unset nothing is
 * ever read. After a result the preview stops, as a real scan does.
 */
public class ZBarScannerView extends FrameLayout {

    /** System property naming the code the camera sees. */
    public static final String CODE_PROPERTY = "lift.scanner.code";

    /** Receives each code the view reads. */
    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ResultHandler resultHandler;
    private boolean previewing;

    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            String code = System.getProperty(CODE_PROPERTY);
            if (!previewing || resultHandler == null || TextUtils.isEmpty(code)) return;
            previewing = false;
            Result result = new Result();
            result.setContents(code);
            result.setBarcodeFormat(BarcodeFormat.QRCODE);
            resultHandler.handleResult(result);
        }
    };

    public ZBarScannerView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public ZBarScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    /** Turns the camera on; the code it sees is delivered on a later pass of the main looper. */
    public void startCamera() {
        previewing = true;
        mainHandler.removeCallbacks(scan);
        mainHandler.post(scan);
    }

    /** Turns the camera off; a code not yet delivered is dropped. */
    public void stopCamera() {
        previewing = false;
        mainHandler.removeCallbacks(scan);
    }
}
