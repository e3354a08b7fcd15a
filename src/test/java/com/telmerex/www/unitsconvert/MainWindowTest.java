/*
 * Checks the main window through MainActivity's menu, pager and back key. The settings dialog's
 * saved values are checked on both pages, through the units page's button and the calculator's
 * keys. Help text follows the current page, and each link item must open a chooser around a view
 * intent. The ad views and the menu's sixth item are read from the activity after setup. Every
 * click is followed by a looper idle so that listeners run before the asserts.
 */
package com.telmerex.www.unitsconvert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.amazon.device.ads.AdLayout;
import com.appbrain.d_2;
import com.appbrain.g_2;
import com.telmerex.www.unitsconvertfree.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The main window: settings, help, links, ads and back, driven through MainActivity's menu. */
@RunWith(RobolectricTestRunner.class)
public class MainWindowTest {

    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Finds a page by the tag FragmentPagerAdapter gives it, "android:switcher:<container
     * id>:<position>".
     */
    private View page(int page) {
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container + ":" + page).getView();
    }

    private void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Opens the settings dialog from the menu. */
    private AlertDialog settings() {
        shadowOf(activity).clickMenuItem(R.id.action_setting);
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Picks a decimals entry and ticks or clears the scientific box, then presses OK. */
    private void save(AlertDialog dialog, boolean sci, int decimalsPosition) {
        ((CheckBox) dialog.findViewById(R.id.chk_sci)).setChecked(sci);
        ((Spinner) dialog.findViewById(R.id.spindecs)).setSelection(decimalsPosition);
        ShadowLooper.idleMainLooper();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private String shown(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsShowStoredValuesAndBothPagesFormatWithTheSavedOnes() {
        AlertDialog dialog = settings();
        // The stored defaults are scientific off and four decimals.
        assertFalse(((CheckBox) dialog.findViewById(R.id.chk_sci)).isChecked());
        assertEquals("4", ((Spinner) dialog.findViewById(R.id.spindecs)).getSelectedItem());
        save(dialog, false, 3); // "2"

        click(page(0).findViewById(R.id.fab));
        // The units page's button shows the factor 0.3048, rounded to two decimals as 0.30.
        assertEquals("0.30", shown(R.id.txt_convertrs1));
        ListView list = page(0).findViewById(android.R.id.list);
        // Item 3 of the list, after a header, the name and the factor, carries the same formatted
        // result.
        assertEquals("Result: 0.30", list.getAdapter().getItem(3)); // after header, name and factor
        View calc = page(1);
        for (int key : new int[] {R.id.btn_clearln, R.id.btn_one, R.id.btn_divide, R.id.btn_eight, R.id.btn_equals}) {
            click(calc.findViewById(key));
        }
        // 1 / 8 = 0.125, shown with two decimals as 0.13, so the half rounds up.
        assertEquals("0.13", shown(R.id.txt_cal_res));

        dialog = settings();
        assertEquals("2", ((Spinner) dialog.findViewById(R.id.spindecs)).getSelectedItem());
        save(dialog, true, 3);
        assertTrue(((CheckBox) settings().findViewById(R.id.chk_sci)).isChecked());
        click(page(0).findViewById(R.id.fab));
        // With scientific on, 0.3048 shows as 3.0480E-01, keeping four mantissa decimals although
        // the decimals setting is 2.
        assertEquals("3.0480E-01", shown(R.id.txt_convertrs1));
        click(calc.findViewById(R.id.btn_equals));
        assertEquals("1.2500E-01", shown(R.id.txt_cal_res));
    }

    @Test
    public void selectLeavesTheDecimalsUnchanged() {
        // Position 0 is not a decimals value, so saving it keeps the stored 4.
        save(settings(), false, 0);
        assertEquals("4", ((Spinner) settings().findViewById(R.id.spindecs)).getSelectedItem());
        click(page(0).findViewById(R.id.fab));
        assertEquals("0.3048", shown(R.id.txt_convertrs1));
    }

    /**
     * The help dialog's text is taken from the page showing when help is chosen: lb_units1 on page
     * 0, lb_calc on page 1.
     */
    @Test
    public void helpShowsTheCurrentPagesText() {
        shadowOf(activity).clickMenuItem(R.id.action_help);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.lb_units1),
                ((TextView) dialog.findViewById(R.id.txt_inst_details1)).getText().toString());
        ((ViewPager) activity.findViewById(R.id.container)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        shadowOf(activity).clickMenuItem(R.id.action_help);
        dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.lb_calc),
                ((TextView) dialog.findViewById(R.id.txt_inst_details1)).getText().toString());
    }

    @Test
    public void linkItemsOpenAChooserForTheirAddress() {
        // Each pair is a menu item and the string resource holding the address that item must
        // open.
        int[][] links = {{R.id.action_aus, R.string.lb_nzlausl}, {R.id.action_pri, R.string.lb_link_pri},
                {R.id.action_web, R.string.lb_sud_site}};
        for (int[] link : links) {
            shadowOf(activity).clickMenuItem(link[0]);
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(Uri.parse(activity.getString(link[1])), view.getData());
            // setData after setType drops the type, so the address reaches any browser.
            assertNull(view.getType());
        }
    }

    /**
     * The banner's first child must read "Ad", and the activity's private interstitialAd field,
     * read by reflection, must report loaded. The toolbar menu must hold six items, with the last
     * titled by the offer wall.
     */
    @Test
    public void bannerInterstitialAndOfferWallLoadThroughTheStandIns() {
        AdLayout banner = activity.findViewById(R.id.adview);
        assertEquals("Ad", ((TextView) banner.getChildAt(0)).getText().toString());
        assertTrue(((g_2) ReflectionHelpers.getField(activity, "interstitialAd")).loaded);
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertEquals(6, menu.size());
        assertEquals(d_2.a().a(activity), menu.getItem(5).getTitle());
    }

    @Test
    public void backShowsTheExitAdAndLeaves() {
        // Back must show the exit ad and then finish the activity.
        activity.onBackPressed();
        assertTrue(((g_2) ReflectionHelpers.getField(activity, "exitAd")).shown);
        assertTrue(activity.isFinishing());
    }
}
