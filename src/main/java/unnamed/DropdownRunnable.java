/*
 * Runs one of two deferred actions on a DropdownPopup, chosen by action. Action 0 hides the list
 * selection and requests a relayout. Any other value re-shows the popup without an input method.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

public final class DropdownRunnable implements Runnable {
    public final int action;
    public final DropdownPopup popup;

    public DropdownRunnable(DropdownPopup popup, int action) {
        this.action = action;
        this.popup = popup;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                DropdownList dropDownList = popup.dropDownList;
                if (dropDownList != null) {
                    dropDownList.setListSelectionHidden(true);
                    dropDownList.requestLayout();
                    return;
                }
                return;
            default:
                View view = popup.dropDownList;
                // The popup is re-shown only when the list is attached, has more items than child
                // views, and its child count does not exceed maxVisibleItems. Example: 20 items, 8
                // children, max 10 shows it; 5 items and 5 children returns.
                if (view == null || !view.isAttachedToWindow() || (popup.dropDownList.getCount() <= popup.dropDownList.getChildCount()) || (popup.dropDownList.getChildCount() > popup.maxVisibleItems)) {
                    return;
                }
                popup.popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
                popup.show();
                return;
        }
    }
}
