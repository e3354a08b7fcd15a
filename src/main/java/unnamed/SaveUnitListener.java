/*
 * Reads the Add/Edit Unit dialog's name and factor fields and writes them to tbl_unitnames, either
 * as a new row or as an update of the unit chosen in the dialog's names spinner. It then reloads
 * the fragment's current category and selects the saved unit. A blank name or a factor that does
 * not parse ends in an error status instead, and the dialog is closed in both cases.
 */
package unnamed;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.telmerex.www.unitsconvert.ui.home.HomeFragment;
import com.telmerex.www.unitsconvertfree.R;

import java.util.Arrays;

/**
 * "Save" of the Add/Edit Unit dialog. With "Add New Unit" chosen the unit is added to the current
 * category; with a saved unit chosen that unit is changed. Units saved here are marked autonum
 * 1000, which is what vw_userdefined lists.
 */
public final class SaveUnitListener implements DialogInterface.OnClickListener {

    public final HomeFragment fragment;
    public final View dialogView;

    public SaveUnitListener(HomeFragment fragment, View dialogView) {
        this.fragment = fragment;
        this.dialogView = dialogView;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Spinner names = dialogView.findViewById(R.id.gam_names);
        String name = ((EditText) dialogView.findViewById(R.id.txt_unit_name)).getText().toString().trim();
        String factor = ((EditText) dialogView.findViewById(R.id.txt_unit_factor)).getText().toString().trim();
        try {
            // A blank name is sent down the same catch as a bad factor, so both show one error
            // message.
            if (name.isEmpty()) {
                throw new NumberFormatException();
            }
            ContentValues cv = new ContentValues();
            cv.put("fld_txtunitname1", name);
            // Double.parseDouble throws NumberFormatException for text such as "ten" or an empty
            // factor, before anything is written.
            cv.put("intconvert", Double.parseDouble(factor));
            String status;
            // Position 0 is the "Add New Unit" entry. Using <= 0 also treats -1, no selection, as
            // an add.
            if (names.getSelectedItemPosition() <= 0) {
                cv.put("autonum", 1000);
                cv.put("intgroup", fragment.currentGroupId);
                cv.put("fld_txtunitname2", "");
                cv.put("intdisplay", 1);
                fragment.dbHelper.insertRow("tbl_unitnames", cv);
                status = "Unit Added!";
            } else {
                String[] ws = {names.getSelectedItem().toString()};
                // The row is found by the name selected in the spinner, not by the typed name, so
                // an edit can rename the unit.
                fragment.dbHelper.updateRow("tbl_unitnames", cv, "autonum = 1000 and fld_txtunitname1 = ?", ws);
                status = "Unit Updated!";
            }
            // Reload the category and pick the saved unit, which shows its results.
            fragment.loadGroup(fragment.unitNames[fragment.dataSelectSpinner.getSelectedItemPosition()]);
            // indexOf gives -1 when the reloaded category has no unit with that name, and then no
            // unit is selected, but the status is still shown.
            int pos = Arrays.asList(fragment.groupUnits).indexOf(name);
            if (pos >= 0) {
                fragment.typeSpinner.setSelection(pos);
                fragment.selectedIndex = pos;
                fragment.selectItem(1, pos, true);
            }
            fragment.showStatus(status);
        } catch (NumberFormatException e) {
            fragment.showStatus("Error in input data, recheck and try again. (unit name and factor)");
        }
        // Runs after both the success path and the error path.
        dialog.dismiss();
    }
}
