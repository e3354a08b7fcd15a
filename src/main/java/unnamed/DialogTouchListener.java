package unnamed;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Forwards touches outside the dialog content to the dialog, so it can treat them as outside
 * touches.
 */
public final class DialogTouchListener implements View.OnTouchListener {
    public final Dialog dialog;
    public final int left;
    public final int top;
    public final int touchSlop;

    public DialogTouchListener(Dialog dialog, Rect dialogBounds) {
        this.dialog = dialog;
        left = dialogBounds.left;
        top = dialogBounds.top;
        // The slop is read once, here, and reused for every event.
        touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        View dialogContainer = v.findViewById(android.R.id.content);

        // The window offset plus the content view's offset gives the content's rectangle, which is
        // tested against the event position.
        int dialogLeft = left + dialogContainer.getLeft();
        int dialogRight = dialogLeft + dialogContainer.getWidth();
        int dialogTop = top + dialogContainer.getTop();
        int dialogBottom = dialogTop + dialogContainer.getHeight();
        RectF dialogContainerRect = new RectF(dialogLeft, dialogTop, dialogRight, dialogBottom);
        if (dialogContainerRect.contains(event.getX(), event.getY())) {
            // Touch was inside the dialog content, so leave it unhandled here.
            return false;
        }

        // The copy is changed and sent on; the original event is left as it is.
        MotionEvent changedEvent = MotionEvent.obtain(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // An UP outside the content is passed on as an OUTSIDE event.
            changedEvent.setAction(MotionEvent.ACTION_OUTSIDE);
        }

        // On these versions this replaces any action set above, including OUTSIDE.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // Below API 28, send a DOWN placed just beyond the touch slop outside the window.
            changedEvent.setAction(MotionEvent.ACTION_DOWN);
            // With a slop of 16 the point is (-17, -17), strictly past -slop.
            changedEvent.setLocation(-touchSlop - 1, -touchSlop - 1);
        }

        // Reports the touch as a click, as accessibility expects from touch listeners.
        v.performClick();

        return dialog.onTouchEvent(changedEvent);
    }
}
