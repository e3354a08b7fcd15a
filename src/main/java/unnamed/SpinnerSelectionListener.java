package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.telmerex.www.unitsconvert.ui.home.HomeFragment;
import com.telmerex.www.unitsconvertfree.R;

import java.util.ArrayList;

/**
 * Forwards spinner selections to the units page. Mode 0 (the category spinner) loads the chosen
 * category, mode 1 (the unit spinner) stores the position and selects that unit, and the Add/Edit
 * Unit dialog's spinner fills the dialog's fields.
 */
public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    public final HomeFragment fragment;
    public final int mode;
    public final View dialogView;

    // mode 0 and mode 1 select which spinner of the units page this listens to
    public SpinnerSelectionListener(HomeFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.dialogView = null;
    }

    // the Add/Edit Unit dialog's spinner of saved units
    public SpinnerSelectionListener(HomeFragment fragment, View dialogView) {
        this.mode = 2;
        this.fragment = fragment;
        this.dialogView = dialogView;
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
            case 1:
                // Only mode 1 records selectedIndex, and it is stored before selectItem runs. The
                // unit that loadGroup or Save has just shown is not run again, so their status stays.
                if (this.fragment.selectedIndex == i) return;
                this.fragment.selectedIndex = i;
                this.fragment.selectItem(1, i, true);
                return;
            case 0:
                this.fragment.selectItem(0, i, true);
                return;
            default:
                // Position 0 is "Add New Unit", which clears the fields.
                String unit = i == 0 ? "" : adapterView.getItemAtPosition(i).toString();
                ArrayList<String> factor = this.fragment.dbHelper.queryRows(8, unit, "", 0);
                ((EditText) dialogView.findViewById(R.id.txt_unit_name)).setText(unit);
                ((EditText) dialogView.findViewById(R.id.txt_unit_factor)).setText(factor.isEmpty() ? "" : factor.get(0));
        }
    }


    private void onNothingSelectedPrimary(AdapterView adapterView) {
    }

    private void onNothingSelectedSecondary(AdapterView adapterView) {
    }

}
