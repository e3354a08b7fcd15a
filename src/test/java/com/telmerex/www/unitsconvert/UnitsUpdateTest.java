package com.telmerex.www.unitsconvert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Adapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sun.net.httpserver.HttpServer;
import com.telmerex.www.unitsconvertfree.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import unitsservice.UnitsService;

/** The online unit update of the units page, against the units web service's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UnitsUpdateTest {

    private HttpServer server;
    private MainActivity activity;
    private TextView status;
    private final List<String> shown = new ArrayList<>();

    @Before
    public void startService() throws Exception {
        server = UnitsService.start(0);
        System.setProperty("ksoap2.endpoint", "http://127.0.0.1:" + server.getAddress().getPort() + "/units.asmx");
    }

    @After
    public void stopService() {
        System.clearProperty("ksoap2.endpoint");
        server.stop(0);
    }

    private void open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        status = activity.findViewById(R.id.txt_refresh_date);
        // every text the status line is given, in order
        status.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) { }
            public void onTextChanged(CharSequence s, int a, int b, int c) { }
            public void afterTextChanged(Editable s) { shown.add(s.toString()); }
        });
    }

    /** Waits (at most 20 s) until the update task has left its answer in the status line. */
    private void awaitUpdate() throws InterruptedException {
        for (int i = 0; i < 400 && (shown.isEmpty() || shown.get(shown.size() - 1).startsWith("Connecting")); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * What the layout does at the end of a pull down (its animation does not run here): it shows
     * its spinner and calls its refresh listener.
     */
    private SwipeRefreshLayout pullDown() {
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeRefresh);
        swipe.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        return swipe;
    }

    private static List<String> items(Spinner spinner) {
        List<String> names = new ArrayList<>();
        Adapter adapter = spinner.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(adapter.getItem(i).toString());
        }
        return names;
    }

    /** The update's answer, then the new category and units in the spinners, each once. */
    private void assertUpdated() {
        // the page's settings, reloaded right after, put the update date in its place
        assertTrue(shown.toString(), shown.contains("Update Completed !...."));
        assertEquals("Update: 2026-12-01", status.getText().toString());
        assertEquals(1, Collections.frequency(items(activity.findViewById(R.id.spn_spintypes)), "Miles to Kilometers"));
        Spinner categories = activity.findViewById(R.id.spn_spendataselect);
        assertEquals(1, Collections.frequency(items(categories), "Data Storage"));
        categories.setSelection(items(categories).indexOf("Data Storage"));
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("Bytes to Bits", "Gigabytes to Megabytes", "Kilobytes to Bytes",
                "Megabytes to Kilobytes"), items(activity.findViewById(R.id.spn_spintypes)));
    }

    @Test
    public void updateButtonAddsTheServiceUnits() throws Exception {
        open();
        activity.findViewById(R.id.btn_all).performClick();
        assertEquals("Connecting to Server....", status.getText().toString());
        awaitUpdate();
        // a second update replaces what the first one added
        activity.findViewById(R.id.btn_all).performClick();
        awaitUpdate();
        assertUpdated();
    }

    @Test
    public void swipeDownUpdatesAndStopsTheSpinner() throws Exception {
        open();
        SwipeRefreshLayout swipe = pullDown();
        awaitUpdate();
        assertUpdated();
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void serviceDownShowsTheErrorInRed() throws Exception {
        server.stop(0);
        open();
        activity.findViewById(R.id.btn_all).performClick();
        awaitUpdate();
        assertTrue(status.getText().toString(), status.getText().toString().startsWith("Error while Connecting ...."));
        assertEquals(ContextCompat.getColor(activity, R.color.colorRad), status.getCurrentTextColor());
    }

    @Test
    public void noNetworkAsksToCheckIt() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        open();
        activity.findViewById(R.id.btn_all).performClick();
        assertEquals("Check network!!", status.getText().toString());
        // a swipe asks the same and stops its spinner, as no update will
        status.setText("");
        SwipeRefreshLayout swipe = pullDown();
        assertEquals("Check network!!", status.getText().toString());
        assertFalse(swipe.isRefreshing());
        // the network back, the next click updates
        shadowOf(cm).setActiveNetworkInfo(network);
        activity.findViewById(R.id.btn_all).performClick();
        assertEquals("Connecting to Server....", status.getText().toString());
        awaitUpdate();
    }
}
