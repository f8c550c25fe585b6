package ph.com.welmenix.lift.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import ph.com.welmenix.lift.R;

/**
 * Button with an extra "offline" drawable state (R.attr.state_offline), so the state lists built
 * by CustomViewsUtils can give it a second look, e.g. the scan button when the device is offline.
 */
public class ScannerButton extends AppCompatButton {

    private static final int[] STATE_OFFLINE = {R.attr.state_offline};

    private boolean offline;

    public ScannerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
        refreshDrawableState();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (offline) {
            mergeDrawableStates(state, STATE_OFFLINE);
        }
        return state;
    }
}
