/*
 * Drives the calculator page, page 1, through its buttons, spinners and the stored settings. Each
 * key press is followed by a looper idle, because the result field is refreshed after each key and
 * not only on equals. Settings are written straight into tbl_settings through a separate
 * UnitsDatabase, and they take effect at the next evaluation.
 */
package com.telmerex.www.unitsconvert;

import static org.junit.Assert.assertEquals;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.telmerex.www.unitsconvertfree.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.UnitsDatabase;

/** The calculator page (page 1), driven through its keys, toggles and spinners. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

    private MainActivity activity;
    private View page;

    /**
     * The page is made only after the pager moves to position 1 and the looper idles, so the tag
     * lookup below can find it.
     */
    @Before
    public void openCalculator() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.container);
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        page = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container + ":1").getView();
    }

    private void press(int... keys) {
        for (int key : keys) {
            page.findViewById(key).performClick();
            ShadowLooper.idleMainLooper();
        }
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private String result() {
        return text(R.id.txt_cal_res);
    }

    /**
     * Selects the entry equal to item. When no entry matches, the selection stays as it was and
     * nothing fails here.
     */
    private void choose(int spinnerId, String item) {
        Spinner spinner = page.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(item)) {
                spinner.setSelection(i);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Updates the row whose settingname matches. The helper is closed again so that it does not
     * hold the database open.
     */
    private void setting(String name, String value) {
        ContentValues values = new ContentValues();
        values.put("valuetxt", value);
        UnitsDatabase db = new UnitsDatabase(activity);
        db.updateRow("tbl_settings", values, "settingname = ?", new String[]{name});
        db.close();
    }

    @Test
    public void keypadEvaluatesOnEachKeyAndOnEquals() {
        press(R.id.btn_one);
        // A single key already evaluates, and the result uses the default of four decimals.
        assertEquals("1.0000", result());
        press(R.id.btn_dot, R.id.btn_zero, R.id.btn_five);
        assertEquals("1.05", text(R.id.txt_use_calc));
        press(R.id.btn_plus, R.id.btn_two);
        assertEquals("3.0500", result());
        press(R.id.btn_times, R.id.btn_brac_ket_lh, R.id.btn_four, R.id.btn_minus, R.id.btn_one,
                R.id.btn_brac_ket_rh, R.id.btn_square);
        assertEquals("1.05+2*(4-1)^2", text(R.id.txt_use_calc));
        press(R.id.btn_equals);
        // Traced: 1.05 + 2 * (4 - 1)^2 = 1.05 + 2 * 9 = 19.05.
        assertEquals("19.0500", result());
    }

    @Test
    public void backDeletesBeforeTheCursorAndClearResets() {
        press(R.id.btn_one, R.id.btn_two, R.id.btn_three, R.id.btn_back);
        assertEquals("12", text(R.id.txt_use_calc));
        assertEquals("12.0000", result());
        ((EditText) page.findViewById(R.id.txt_use_calc)).setSelection(1);
        press(R.id.btn_back);
        assertEquals("2", text(R.id.txt_use_calc));
        assertEquals("2.0000", result());
        press(R.id.btn_seven, R.id.btn_clearln);
        // Clear resets the expression to "0", and the result shows a bare "0" without decimals.
        assertEquals("0", text(R.id.txt_use_calc));
        assertEquals("0", result());
    }

    @Test
    public void invHypAndDegRadChangeTheTrigResults() {
        press(R.id.btn_sinx, R.id.btn_three, R.id.btn_zero, R.id.btn_brac_ket_rh);
        // raw values longer than 12 characters are always shown scientific
        assertEquals("5.0000E-01", result());
        // The mode key switches to radians, so the same sin(30) becomes about -0.98803.
        press(R.id.btn_mode, R.id.btn_equals);
        assertEquals("Rad", text(R.id.btn_mode));
        assertEquals("-9.8803E-01", result());
        // The mode key returns to degrees, and with INV on, sin becomes asin, so asin(0.5) gives
        // 30.
        press(R.id.btn_mode, R.id.btn_inv, R.id.btn_clearln, R.id.btn_sinx, R.id.btn_zero, R.id.btn_dot,
                R.id.btn_five, R.id.btn_brac_ket_rh);
        assertEquals("INV", text(R.id.btn_inv));
        assertEquals("3.0000E+01", result());
        // Turning INV off and HYP on makes the same expression sinh(0.5).
        press(R.id.btn_inv, R.id.btn_hype, R.id.btn_equals);
        assertEquals("HYP", text(R.id.btn_hype));
        assertEquals("5.2110E-01", result()); // sinh(0.5)
    }

    @Test
    public void copyTheResultAndPasteANumber() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        press(R.id.btn_one, R.id.btn_two, R.id.btn_copy);
        // Copy puts the result's text, with its four decimals, on the clipboard.
        assertEquals("12.0000", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Number Copied!", text(R.id.txtissue));
        press(R.id.btn_plus, R.id.btn_copyp);
        // Paste inserts the clipboard text into the expression, here after "12+", so 12 + 12 = 24.
        assertEquals("12+12.0000", text(R.id.txt_use_calc));
        assertEquals("24.0000", result());
        assertEquals("Paste Number!", text(R.id.txtissue));
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "abc"));
        press(R.id.btn_copyp);
        // Clipboard text that is not a number leaves the expression as it was.
        assertEquals("12+12.0000", text(R.id.txt_use_calc));
    }

    @Test
    public void insertTheChosenConstantAndUnitFactor() {
        choose(R.id.spn_cons_types, "Standard Gravity (m/s2)");
        press(R.id.btn_copy_conts, R.id.btn_times);
        choose(R.id.spn_cons_units_types, "Inches to Centimeters");
        press(R.id.btn_copy_units);
        // The constant and the unit factor are inserted as raw numbers, and 9.80665 * 2.54 =
        // 24.908891 shows as 24.9089.
        assertEquals("9.80665*2.54", text(R.id.txt_use_calc));
        assertEquals("24.9089", result());
    }

    @Test
    public void badExpressionShowsTheErrorMessage() {
        press(R.id.btn_two, R.id.btn_brac_ket_rh);
        // An unmatched bracket gives an empty result and an error message. The next valid
        // expression clears the message.
        assertEquals("", result());
        assertEquals("Error! Check data! ", text(R.id.txtissue));
        press(R.id.btn_back);
        assertEquals("2.0000", result());
        assertEquals("", text(R.id.txtissue));
    }

    @Test
    public void resultFollowsTheDecimalAndScientificSettings() {
        setting("decformat", "2");
        press(R.id.btn_seven, R.id.btn_divide, R.id.btn_four);
        // With two decimals, 7 / 4 shows as 1.75.
        assertEquals("1.75", result());
        setting("scinumber", "1");
        press(R.id.btn_equals);
        // With the scientific setting on, the same 1.75 shows with four mantissa decimals, even
        // though the decimals setting is 2.
        assertEquals("1.7500E+00", result());
        // long raw values are shown scientific even with the setting off
        setting("scinumber", "0");
        press(R.id.btn_clearln, R.id.btn_one, R.id.btn_divide, R.id.btn_three);
        assertEquals("3.3333E-01", result());
    }
}
