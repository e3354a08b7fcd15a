/*
 * Exercises the units page's Add/Edit Unit dialog through a fully set up MainActivity. Each test
 * opens the dialog with the page's button, fills the name and factor fields, and presses a dialog
 * button. It then checks the status line, the units spinner and the result fields on page 0. The
 * main looper is idled after every click, so listeners and redraws have run before the asserts.
 */
package com.telmerex.www.unitsconvert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.telmerex.www.unitsconvertfree.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/** The Add/Edit Unit dialog of the units page, run from the start. */
@RunWith(RobolectricTestRunner.class)
public class AddEditUnitTest {

    private View root;

    /**
     * Idling after setup lets the pager attach its fragments, so the tag lookup below finds page 0
     * and its view.
     */
    @Before
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        root = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container + ":0").getView();
    }

    /**
     * The title check makes sure the latest dialog is the one this button opened and not an
     * earlier one.
     */
    private AlertDialog open() {
        root.findViewById(R.id.btn_retrieve1).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Add/Edit Unit", shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    private static EditText field(AlertDialog dialog, int id) {
        return dialog.findViewById(id);
    }

    private void save(AlertDialog dialog, String name, String factor) {
        field(dialog, R.id.txt_unit_name).setText(name);
        field(dialog, R.id.txt_unit_factor).setText(factor);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The idle lets the spinner's selection listener run, which fills or clears the name and
     * factor fields.
     */
    private static void pick(AlertDialog dialog, int position) {
        ((Spinner) dialog.findViewById(R.id.gam_names)).setSelection(position);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void addUnit() {
        // With the default of four decimals, the factor 10.16 shows as "10.1600" in the result
        // field.
        save(open(), "Hands to Centimeters", "10.16");
        assertEquals("Unit Added!", text(R.id.txt_refresh_date));
        Spinner units = root.findViewById(R.id.spn_spintypes);
        assertTrue(UnitsPageTest.items(units.getAdapter()).contains("Hands to Centimeters"));
        assertEquals("Hands to Centimeters", units.getSelectedItem());
        assertEquals("10.16", text(R.id.txt_convert1));
        assertEquals("10.1600", text(R.id.txt_convertrs1));
    }

    @Test
    public void editUnit() {
        // A unit is saved first so that the names spinner holds a second entry to edit.
        save(open(), "Hands to Centimeters", "10.16");
        AlertDialog dialog = open();
        Spinner names = dialog.findViewById(R.id.gam_names);
        assertEquals(Arrays.asList("Add New Unit", "Hands to Centimeters"), UnitsPageTest.items(names.getAdapter()));
        pick(dialog, 1);
        assertEquals("Hands to Centimeters", field(dialog, R.id.txt_unit_name).getText().toString());
        assertEquals("10.16", field(dialog, R.id.txt_unit_factor).getText().toString());
        pick(dialog, 0);
        assertEquals("", field(dialog, R.id.txt_unit_name).getText().toString());
        assertEquals("", field(dialog, R.id.txt_unit_factor).getText().toString());
        pick(dialog, 1);
        save(dialog, "Hands to Centimeters", "20");
        assertEquals("Unit Updated!", text(R.id.txt_refresh_date));
        assertEquals("20.0", text(R.id.txt_convert1));
        assertEquals("20.0000", text(R.id.txt_convertrs1));
        // Still two entries after the edit, so the update changed the existing row instead of
        // adding another.
        assertEquals(2, open().<Spinner>findViewById(R.id.gam_names).getAdapter().getCount());
    }

    @Test
    public void badFactorIsRefusedAndCancelCloses() {
        // "ten" fails to parse, so the unit is not stored.
        save(open(), "Hands to Centimeters", "ten");
        assertTrue(text(R.id.txt_refresh_date).startsWith("Error in input data"));
        Spinner units = root.findViewById(R.id.spn_spintypes);
        assertFalse(UnitsPageTest.items(units.getAdapter()).contains("Hands to Centimeters"));
        AlertDialog dialog = open();
        // Only "Add New Unit" is left, which shows nothing reached the database.
        assertEquals(1, dialog.<Spinner>findViewById(R.id.gam_names).getAdapter().getCount());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }
}
