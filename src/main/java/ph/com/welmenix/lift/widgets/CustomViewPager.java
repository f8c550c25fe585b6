package ph.com.welmenix.lift.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that pages only from code: the flows move a page after validating it and the main
 * screen moves by its tabs, so swipes are ignored. setAnimate(false) makes setCurrentItem(int)
 * jump to the page without the slide.
 */
public class CustomViewPager extends ViewPager {

    private boolean animate = true;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimate(boolean animate) {
        this.animate = animate;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, animate);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
