/*
 * A WebView that, on each scroll change, checks whether the visible bottom is within 10 pixels of
 * the page's end and, if so, calls an optional listener before handing the event to WebView.
 */
package ph.com.welmenix.lift.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;

public class CustomWebView extends WebView {
    private final String TAG = "CUSTOMWEBVIEW";
    /**
     * Each instance calls the callback set on it.
     */
    private OnScrollHitBottom onScrollHitBottom;

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollHitBottom(OnScrollHitBottom callback){
        this.onScrollHitBottom = callback;
    }

    @Override
    public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // getContentHeight is scaled by screen density to match the view pixels used by getHeight
        // and getScrollY.
        int contentHeight = (int) Math.floor(getContentHeight() * getResources().getDisplayMetrics().density);
        // For example, 1000 content, 800 height and scrollY 195 give 5, which counts as the
        // bottom.
        int difference = contentHeight - (getHeight() + getScrollY());
        // This holds on every scroll event near the bottom, so the listener may run many times.
        if(difference <= 10){
            Log.d(TAG, "MyScrollView: Bottom has been reached");
            if (onScrollHitBottom != null) {
                onScrollHitBottom.onScrollHitBottom();
            }
        }
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
    }

    public interface OnScrollHitBottom {
        public void onScrollHitBottom();
    }
}
