/*
 * Drives the units page fragment inside a started MainActivity and reads back what it shows. Tests
 * select spinner items, click keypad keys found by their tags, and press buttons. They then read
 * the page's texts, list rows and dialog. The helpers select, keys and text do the lookups, and
 * each action is followed by an idle of the main looper so posted updates have run before the
 * assertions. Other tests check key widths derived from the screen width, including across a
 * configuration change, and call formatResult directly after changing settings through the
 * fragment's own dbHelper.
 */
package com.telmerex.www.unitsconvert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.telmerex.www.unitsconvert.ui.home.HomeFragment;
import com.telmerex.www.unitsconvertfree.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** The units page (page 0), run from the start. */
@RunWith(RobolectricTestRunner.class)
public class UnitsPageTest {

    /**
     * The controller is kept so that a configuration change can be sent to the same activity
     * later.
     */
    private ActivityController<MainActivity> controller;
    private HomeFragment page;
    private View root;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        page = (HomeFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container + ":0");
        root = page.getView();
    }

    private void select(int spinnerId, String item) {
        Spinner spinner = root.findViewById(spinnerId);
        // The position is found by the item's text, so the item must exist in that adapter.
        spinner.setSelection(items(spinner.getAdapter()).indexOf(item));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns the string form of each adapter item in adapter order; UnitsDatabaseTest also uses
     * it.
     */
    static List<String> items(Adapter adapter) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(String.valueOf(adapter.getItem(i)));
        }
        return items;
    }

    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks the keys with these tags. */
    private void keys(String... tags) {
        for (String tag : tags) {
            // findViewWithTag searches root and its descendants; idling after each click lets each
            // key take effect before the next one.
            root.findViewWithTag(tag).performClick();
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void pickCategoryShowsItsUnits() {
        select(R.id.spn_spendataselect, "Mass");
        Spinner units = root.findViewById(R.id.spn_spintypes);
        assertEquals(Arrays.asList("Kilograms to Grams", "Ounces to Grams", "Pounds to Kilograms"), items(units.getAdapter()));
        // Picking Mass reloads the unit spinner, selects its first unit and shows that unit's
        // factor.
        assertEquals("1000", text(R.id.txt_convert1));
    }

    @Test
    public void pickUnitShowsFactorResultsAndCategoryList() {
        select(R.id.spn_spintypes, "Inches to Centimeters");
        assertEquals("2.54", text(R.id.txt_convert1));
        // The value field starts at 1, so the result is 1 × 2.54 = "2.5400" and the reverse is 1 /
        // 2.54 ≈ 0.3937, shown as "3.9370E-01".
        assertEquals("2.5400", text(R.id.txt_convertrs1));
        assertEquals("3.9370E-01", text(R.id.txt_convertrrs1));
        List<String> rows = items(((ListView) root.findViewById(android.R.id.list)).getAdapter());
        // Seventeen rows are one heading plus four rows (Conversion, Unit, Result, Reverse) for
        // each of the four units in the default category.
        assertEquals(17, rows.size());
        assertEquals(Arrays.asList("Category Conversion results:", "Conversion: Feet to Meters", "Unit: 0.3048",
                "Result: 0.3048", "Reverse: 3.2808E+00", "Conversion: Inches to Centimeters"), rows.subList(0, 6));
    }

    @Test
    public void keypadEntry() {
        EditText field = root.findViewById(R.id.txtuservalue);
        // With the default Feet to Meters unit, 12.5 × 0.3048 gives 3.81, shown as "3.8100".
        keys("btn_clearln", "btn_1", "btn_2", "btn_.", "btn_5");
        assertEquals("12.5", field.getText().toString());
        assertEquals("3.8100", text(R.id.txt_convertrs1));
        // A second decimal point is rejected: the field keeps "12.5" and the status line shows the
        // error.
        keys("btn_.");
        assertEquals("12.5", field.getText().toString());
        assertTrue(text(R.id.txt_refresh_date).startsWith("Invalid number entered!"));
        // Two backspaces remove "5" and ".", leaving "12". The exp key appends "x10^2", so the
        // field reads 1200, and 1200 × 0.3048 = 365.76.
        keys("btn_back", "btn_back", "btn_exp", "btn_2");
        assertEquals("12x10^2", field.getText().toString());
        assertEquals("365.7600", text(R.id.txt_convertrs1));
        // The m key gives a minus sign, and -3 × 0.3048 = -0.9144 is shown in scientific form.
        keys("btn_clearln", "btn_m", "btn_3");
        assertEquals("-3", field.getText().toString());
        assertEquals("-9.1440E-01", text(R.id.txt_convertrs1));
        // Backspace on a lone "0" leaves "0".
        keys("btn_clearln", "btn_0", "btn_back");
        assertEquals("0", field.getText().toString());
        field.setText("123");
        // Backspace deletes the character before the cursor, so with the cursor after "1", "123"
        // becomes "23".
        field.setSelection(1);
        keys("btn_back");
        assertEquals("23", field.getText().toString());
        field.setText("");
        // The e key on an empty field shows "Error!", and the next digit replaces that text.
        keys("btn_e");
        assertEquals("Error!", field.getText().toString());
        keys("btn_7");
        assertEquals("7", field.getText().toString());
    }

    @Test
    public void temperatureFormulas() {
        ((EditText) root.findViewById(R.id.txtuservalue)).setText("100");
        select(R.id.spn_spendataselect, "Temperature");
        // Celsius to Fahrenheit: 100 × 9/5 + 32 = 212, reverse (100 − 32) × 5/9 ≈ 37.778. Kelvin
        // to Celsius: 100 − 273.15 = −173.15, reverse 373.15.
        String[][] expected = {
                {"Celsius to Fahrenheit", "212.0000", "3.7778E+01"},
                {"Kelvin to Celsius", "-1.7315E+02", "373.1500"},
                {"Kelvin to Fahrenheit", "-2.7967E+02", "3.1093E+02"},
                {"Celsius to Rankine", "671.6700", "-2.1759E+02"}};
        for (String[] unit : expected) {
            select(R.id.spn_spintypes, unit[0]);
            assertEquals(unit[0], unit[1], text(R.id.txt_convertrs1));
            assertEquals(unit[0], unit[2], text(R.id.txt_convertrrs1));
        }
        List<String> rows = items(((ListView) root.findViewById(android.R.id.list)).getAdapter());
        for (String[] unit : expected) {
            int at = rows.indexOf("Conversion: " + unit[0]);
            // In the list, each unit's Result and Reverse rows sit two and three rows after its
            // Conversion row and match the fields above.
            assertEquals(Arrays.asList("Result: " + unit[1], "Reverse: " + unit[2]), rows.subList(at + 2, at + 4));
        }
    }

    @Test
    public void favourites() {
        select(R.id.spn_spintypes, "Yards to Meters");
        // The fav button marks the selected unit; go_fav then switches the category to Favorites,
        // which lists only that unit.
        root.findViewById(R.id.btn_fav).performClick();
        assertEquals("Unit Added to Favorites", text(R.id.txt_refresh_date));
        root.findViewById(R.id.btn_go_fav).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Favorites", ((Spinner) root.findViewById(R.id.spn_spendataselect)).getSelectedItem());
        Spinner units = root.findViewById(R.id.spn_spintypes);
        assertEquals(Arrays.asList("Yards to Meters"), items(units.getAdapter()));
        assertEquals("0.9144", text(R.id.txt_convert1));
        // The take button removes the selected unit; reopening Favorites then shows the
        // placeholder entry instead of an empty list.
        root.findViewById(R.id.btn_take).performClick();
        assertEquals("Unit Removed from Favorites", text(R.id.txt_refresh_date));
        root.findViewById(R.id.btn_go_fav).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("No Units Available!"), items(units.getAdapter()));
    }

    @Test
    public void conversionsDialog() {
        // The display button opens a dialog listing the same rows as the page's list; its positive
        // button closes it.
        root.findViewById(R.id.btn_display).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Conversions:", shadowOf(dialog).getTitle().toString());
        ListView list = dialog.findViewById(R.id.res_list);
        assertEquals(items(((ListView) root.findViewById(android.R.id.list)).getAdapter()), items(list.getAdapter()));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    /** Keys are (int) (width / 8.5 - 5) wide, Back and C a tenth of the width (mdpi: px = dp). */
    private void assertKeyWidths(int screenWidth) {
        Point size = new Point();
        controller.get().getWindowManager().getDefaultDisplay().getSize(size);
        assertEquals(screenWidth, size.x);
        for (int id : new int[]{R.id.btn_one, R.id.btn_zero, R.id.btn_display, R.id.fab}) {
            // At 320 px wide, 320 / 8.5 − 5 ≈ 32.6, which truncates to 32, and Back is also 32. At
            // 470 px, keys are 50 and Back is 47.
            assertEquals((int) (size.x / 8.5 - 5), root.findViewById(id).getLayoutParams().width);
        }
        assertEquals((int) (size.x * 0.1), root.findViewById(R.id.btn_back).getLayoutParams().width);
    }

    @Test
    public void keySizesOnStartAndConfigurationChange() {
        assertKeyWidths(320);
        MainActivity activity = controller.get();
        // Changing the qualifiers and delivering the new configuration to the controller lets
        // assertSame show the activity was kept rather than recreated, while the widths are still
        // recomputed.
        RuntimeEnvironment.setQualifiers("w470dp-h320dp-land");
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        ShadowLooper.idleMainLooper();
        assertSame(activity, controller.get());
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, activity.getResources().getConfiguration().orientation);
        assertKeyWidths(470);
    }

    @Test
    public void formattingRules() {
        ContentValues decimals = new ContentValues();
        decimals.put("valuetxt", "2");
        // The change goes through the page's own helper, so formatResult reads two decimal places
        // from the settings table.
        page.dbHelper.updateRow("tbl_settings", decimals, "settingname = ?", new String[]{"decformat"});
        // formatResult returns two parts: the formatted number and an extra part, which is empty
        // in the US locale.
        assertEquals(Arrays.asList("1.50", ""), page.formatResult("1.5"));
        assertEquals("123456.79", page.formatResult("123456.789").get(0));
        // The longer input switches to scientific form with four decimals, even though the
        // previous input of the same size was only rounded.
        assertEquals("1.2346E+05", page.formatResult("123456.7890123").get(0));
        assertEquals("1.0000E+10", page.formatResult("1.0E10").get(0));
        // Input containing "NaN" gives the division message, while other non-numeric text is
        // returned unchanged.
        assertEquals("Division by 0 error,check data,try again.", page.formatResult("NaNa").get(0));
        assertEquals("abc", page.formatResult("abc").get(0));
        page.locale = Locale.GERMANY;
        // In the German locale, a comma is used as the decimal separator and the second part adds
        // the US form.
        assertEquals(Arrays.asList("1234,50", "\r\n (US:1234.50)"), page.formatResult("1234.5"));
        page.locale = Locale.US;
        ContentValues scientific = new ContentValues();
        scientific.put("valuetxt", "1");
        // With scinumber set to 1, even 1.5 is shown in scientific form with four decimals.
        page.dbHelper.updateRow("tbl_settings", scientific, "settingname = ?", new String[]{"scinumber"});
        assertEquals("1.5000E+00", page.formatResult("1.5").get(0));
    }
}
