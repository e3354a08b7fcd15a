package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.telmerex.www.unitsconvert.ui.gallery.GalleryFragment;

/**
 * Records the calculator's spinner positions for ClickActionListener: mode 0 the constants spinner
 * (constantIndex), any other mode the units spinner (unitIndex).
 */
public final class ItemSelectionListener implements AdapterView.OnItemSelectedListener {

    public final GalleryFragment fragment;
    public final int mode;

    public ItemSelectionListener(GalleryFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        if (mode == 0) {
            fragment.constantIndex = i;
        } else {
            fragment.unitIndex = i;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
