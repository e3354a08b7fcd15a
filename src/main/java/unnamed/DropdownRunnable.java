package unnamed;

import android.view.View;

/**
 * Action 0 hides the list selection. Any other value shows the popup again when the list holds
 * more items than are laid out.
 */
public final class DropdownRunnable implements Runnable {
    public final int action;
    public final DropdownPopup popup;

    public DropdownRunnable(DropdownPopup DropdownPopup, int i) {
        this.action = i;
        this.popup = DropdownPopup;
    }

    @Override
    public final void run() {
        int i = action;
        DropdownPopup DropdownPopup = popup;
        switch (i) {
            case 0:
                DropdownList DropdownList = DropdownPopup.dropDownList;
                if (DropdownList != null) {
                    DropdownList.setListSelectionHidden(true);
                    // Relayout so the hidden selection takes effect.
                    DropdownList.requestLayout();
                    return;
                }
                return;
            default:
                View view = DropdownPopup.dropDownList;
                // Shows again only when the list is attached, has more items than children, and
                // has no more children than maxVisibleItems. For example, 10 items, 6 children and
                // a maximum of 8 is shown again.
                if (view == null || !view.isAttachedToWindow() || (DropdownPopup.dropDownList.getCount() <= DropdownPopup.dropDownList.getChildCount()) || (DropdownPopup.dropDownList.getChildCount() > DropdownPopup.maxVisibleItems)) {
                    return;
                }
                // 2 is PopupWindow.INPUT_METHOD_NOT_NEEDED.
                DropdownPopup.popupWindow.setInputMethodMode(2);
                DropdownPopup.show();
                return;
        }
    }
}
