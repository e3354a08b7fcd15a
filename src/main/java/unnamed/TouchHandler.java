package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.telmerex.www.unitsconvert.ui.home.HomeFragment;

/**
 * The result list's touch listener: while a finger is on the list, its parents (the scroll view
 * and the swipe layout) leave the gesture to it, so the list scrolls.
 */
public final class TouchHandler implements View.OnTouchListener {

    public final int mode;
    public final HomeFragment fragment;

    public TouchHandler(int mode, HomeFragment fragment) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        v.getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        return false;
    }
}
