/*
 * Checks the units database that MainActivity builds at startup through the UnitsDatabase helper.
 * It confirms the database file exists and that the units page is filled from it. It pins down
 * what each numeric code of queryRows returns for given arguments. It also checks that updateRow,
 * insertRow and deleteUnitName change what later queries return. Each test opens a new helper in
 * the @Before method on the activity it has just started.
 */
package com.telmerex.www.unitsconvert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.widget.Spinner;
import android.widget.TextView;

import com.telmerex.www.unitsconvertfree.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;

import unnamed.UnitsDatabase;

/** The database the program makes at its start, read through the helper's query codes. */
@RunWith(RobolectricTestRunner.class)
public class UnitsDatabaseTest {

    private MainActivity activity;
    private UnitsDatabase db;

    @Before
    public void start() {
        // Runs the activity through create, start and resume, then idles the main looper so that
        // work posted during startup has finished before the helper opens the same database.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        db = new UnitsDatabase(activity);
    }

    @Test
    public void startMakesDatabaseAndUnitsPageReadsIt() {
        // The file name is resolved under the app's database directory, so this passes only if
        // startup actually created the database.
        assertTrue(activity.getDatabasePath("units.db").exists());
        // FragmentPagerAdapter tags each page as "android:switcher:" plus the pager id plus ":"
        // plus the position, so ":0" finds the units page.
        android.view.View page = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container + ":0").getView();
        Spinner categories = page.findViewById(R.id.spn_spendataselect);
        assertEquals(Arrays.asList("Length", "Mass", "Temperature", "Volume", "Area", "Favorites"),
                UnitsPageTest.items(categories.getAdapter()));
        // By default the first unit of the first category is selected, and its factor is shown.
        assertEquals("Feet to Meters", ((Spinner) page.findViewById(R.id.spn_spintypes)).getSelectedItem());
        assertEquals("0.3048", ((TextView) page.findViewById(R.id.txt_convert1)).getText().toString());
    }

    @Test
    public void queryCodes() {
        // Code 7 takes a category name as the second argument and returns that category's unit
        // names in alphabetical order.
        assertEquals(Arrays.asList("Kilograms to Grams", "Ounces to Grams", "Pounds to Kilograms"), db.queryRows(7, "Mass", "", 0));
        // Code 8 takes a unit name and returns a one-element list holding its factor, or a formula
        // in X, as the next line shows.
        assertEquals(Collections.singletonList("2.54"), db.queryRows(8, "Inches to Centimeters", "", 0));
        assertEquals(Collections.singletonList("(9/5)*X + 32"), db.queryRows(8, "Celsius to Fahrenheit", "", 0));
        // A name containing apostrophes gives an empty list instead of an SQL error.
        assertTrue(db.queryRows(8, "O'Brien's unit", "", 0).isEmpty());
        // Code 13 returns every setting as name^value.
        assertTrue(db.queryRows(13, "", "", 0).containsAll(Arrays.asList("scinumber^0", "decformat^4", "priceupdate^2024-01-01")));
        // Code 17 pastes the second argument (a where clause) and the third (a table name) into
        // its SQL, hence the surrounding spaces.
        assertEquals(Collections.singletonList("37"), db.queryRows(17, " where fld_groupname = 'Constants'", " tbl_unitgroups ", 0));
        // Code 19 runs the third argument as a full select and joins each row's columns with "|".
        assertEquals(Collections.singletonList("2.54|Inches to Centimeters|1"),
                db.queryRows(19, "", "select intconvert, fld_txtunitname1, intgroup from tbl_unitnames where fld_txtunitname1 = 'Inches to Centimeters'", 0));
        // Codes 20 and 31 also run a full select, but return only the first column of each row.
        assertEquals(Arrays.asList("38"), db.queryRows(20, "", "select intgroup, fld_groupname from tbl_unitgroups where intgroup = 38", 0));
        assertEquals(Arrays.asList("0.45359237"), db.queryRows(31, "",
                "select intconvert, fld_txtunitname1 from tbl_unitnames where fld_txtunitname1 = 'Pounds to Kilograms'", 0));
        // Code 30 appends the second argument to the select in the third and joins the columns
        // with "|".
        assertEquals(Collections.singletonList("1|NZ|City News Radio"), db.queryRows(30, " where iautoid = 1", "select iautoid, country, location from tbl_radio", 0));
        // At startup no unit is a favourite.
        assertTrue(db.queryRows(21, "Favorites", "", 0).isEmpty());
        // An unknown code returns an empty list.
        assertTrue(db.queryRows(99, "", "", 0).isEmpty());
    }

    @Test
    public void updateInsertDelete() {
        ContentValues decimals = new ContentValues();
        decimals.put("valuetxt", "2");
        // updateRow returns true when a row matched and false when none did, as the nosuch case
        // below shows.
        assertTrue(db.updateRow("tbl_settings", decimals, "settingname = ? ", new String[]{"decformat"}));
        assertTrue(db.queryRows(13, "", "", 0).contains("decformat^2"));
        assertFalse(db.updateRow("tbl_settings", decimals, "settingname = ? ", new String[]{"nosuch"}));
        ContentValues favourite = new ContentValues();
        favourite.put("favorite", "1");
        // Setting favorite to "1" is what puts the unit into the code 21 Favorites list.
        db.updateRow("tbl_unitnames", favourite, "fld_txtunitname1 = ?", new String[]{"Pounds to Kilograms"});
        assertEquals(Collections.singletonList("Pounds to Kilograms"), db.queryRows(21, "Favorites", "", 0));
        ContentValues unit = new ContentValues();
        unit.put("intgroup", 2);
        unit.put("fld_txtunitname1", "Stones to Kilograms");
        unit.put("intconvert", 6.35029318);
        // insertRow reports success, and the stored double is read back by code 8 as the text
        // "6.35029318".
        assertTrue(db.insertRow("tbl_unitnames", unit));
        assertEquals(Collections.singletonList("6.35029318"), db.queryRows(8, "Stones to Kilograms", "", 0));
        db.deleteUnitName(new String[]{"Stones to Kilograms"});
        assertFalse(db.queryRows(7, "Mass", "", 0).contains("Stones to Kilograms"));
    }
}
