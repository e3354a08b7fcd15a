/*
 * On each insets dispatch, grows a view's height and padding by the insets fetched with mask 7.
 * The base sizes stay in final fields, so repeated dispatches never add up.
 */
package unnamed;

import android.view.View;

public final class PaddingInsetsListener implements WindowInsetsListener {
    public final int minHeight;
    public final View view;
    public final int paddingStart;
    public final int paddingTop;
    public final int paddingEnd;

    public PaddingInsetsListener(View view, int minHeight, int paddingStart, int paddingTop, int paddingEnd) {
        this.minHeight = minHeight;
        this.view = view;
        this.paddingStart = paddingStart;
        this.paddingTop = paddingTop;
        this.paddingEnd = paddingEnd;
    }

    @Override
    public final WindowInsetsState onApplyWindowInsets(View v, WindowInsetsState insets) {
        InsetValues insetValues = insets.impl.getInsets(7);
        View view = this.view;
        int min = this.minHeight;
        // A negative minHeight leaves the height alone. Otherwise, for example, 56 plus a top
        // inset of 24 gives a height of 80.
        if (min >= 0) {
            view.getLayoutParams().height = min + insetValues.top;
            view.setLayoutParams(view.getLayoutParams());
        }
        // Left, top and right padding are each base plus inset, while the bottom padding keeps its
        // current value.
        view.setPadding(this.paddingStart + insetValues.left, this.paddingTop + insetValues.top, this.paddingEnd + insetValues.right, view.getPaddingBottom());
        return insets;
    }
}
