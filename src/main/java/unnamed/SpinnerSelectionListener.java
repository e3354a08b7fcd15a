package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.telmerex.www.unitsconvert.ui.Maths1;

/**
 * Forwards spinner selections to the Maths1 screen. Mode 0 stores the position and updates side 1,
 * and any other mode updates side 0.
 */
public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    public final Maths1 activity;
    public final int mode;

    // mode 0 and mode 1 select which side of the conversion is updated
    public SpinnerSelectionListener(Maths1 activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }


    @Override
    public final void onNothingSelected(AdapterView adapterView) {
        // Both nothing-selected handlers are empty, so this switch has no effect on the screen.
        switch(this.mode) {
            case 0:
                onNothingSelectedPrimary(adapterView);
                return;
            default:
                onNothingSelectedSecondary(adapterView);
                return;
        }
    }


    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        switch(this.mode) {
            case 0:
                // Only mode 0 records selectedUnit, and it is stored before onUnitSelected runs.
                this.activity.selectedUnit = i;
                this.activity.onUnitSelected(1, i);
                return;
            default:
                this.activity.onUnitSelected(0, i);
                return;
        }
    }


    private void onNothingSelectedPrimary(AdapterView adapterView) {
    }

    private void onNothingSelectedSecondary(AdapterView adapterView) {
    }

}
