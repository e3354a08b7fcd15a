/*
 * Shows a calculator screen with a keypad, an expression field, a result line, an issue line and
 * two spinners filled with names read from a local database. onCreateView inflates the layout and
 * throws if any expected view is absent. It then stores the root view and shared helpers in
 * fields, attaches click and selection listeners, fills the spinners and sizes the keys.
 * adjustButtonLayout, evaluateInput and showIssue find views through that stored root, so
 * onCreateView must run before them. evaluateInput reads the typed expression and the labels of
 * the toggle keys, hands them to calcEngine, and formats the answer with patterns that
 * loadNumberSettings rebuilds from stored settings. Inside those four methods, exceptions are
 * caught and either shown on the issue line or ignored.
 */
package com.telmerex.www.unitsconvert.ui.gallery;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.telmerex.www.unitsconvertfree.R;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.ClickActionListener;
import unnamed.BannerAdProvider;
import unnamed.ItemSelectionListener;
import unnamed.GalleryViewModel;
import unnamed.UnitsDatabase;

/**
 * Listener objects are built with a reference to this fragment, and every field is public, so
 * those objects can read and change them. Before onCreateView runs, the view, helper and activity
 * fields are null.
 */
public class GalleryFragment extends Fragment {

    /**
     * Names for the two spinners. onCreateView replaces each list with the one queryRows returns,
     * and adds a single placeholder entry when that list is empty.
     */
    public ArrayList<String> constantNameList, unitNameList;
    /**
     * Clipboard service looked up from the host activity in onCreateView; it is null until then.
     */
    public ClipboardManager clipboard;
    /**
     * Database helper created in onCreateView with the activity as its context. The spinner
     * queries and loadNumberSettings go through it, so calling loadNumberSettings before
     * onCreateView fails inside its own try block.
     */
    public UnitsDatabase dbHelper;
    /**
     * Created once for each fragment instance and kept for its whole lifetime. evaluateInput
     * passes each prepared expression to its evaluate method and reads back a string whose fields
     * are separated by '|'.
     */
    public final BannerAdProvider calcEngine = new BannerAdProvider(14);
    /**
     * Scratch reference reused by every lookup in this class. After any method returns, it points
     * at the last button that method touched, so code reading it must not expect a particular
     * button.
     */
    public Button currentButton;
    /**
     * calcInput is looked up again on every evaluateInput call. calcFocus refers to the same input
     * field; onCreateView finds it once to give it focus and to keep the soft keyboard from
     * opening.
     */
    public EditText calcInput, calcFocus;
    /**
     * Resources of the fragment, stored in onCreateView. adjustButtonLayout reads the current
     * orientation from their configuration on each call, so it sees the orientation after a
     * rotation.
     */
    public Resources resources;
    /**
     * Defaults are four decimals, either fixed ("%1.4f") or scientific ("%1.4E").
     * loadNumberSettings overwrites these fields, and each new value stays until it next replaces
     * it.
     */
    public String sciFormat = "%1.4E", numberFormat = "%1.4f";
    /**
     * Inflated root of the layout, cast to NestedScrollView in onCreateView. Every view lookup in
     * the other methods starts from here, so it must be set before they run.
     */
    public NestedScrollView scrollView;
    /**
     * Result line. evaluateInput clears it before each evaluation and writes to it only when the
     * engine reply counts as a success.
     */
    public TextView resultText;
    /**
     * Spinners for the constant names and for all other unit names. onCreateView finds them, gives
     * them adapters and attaches their selection listeners.
     */
    public Spinner constantsSpinner, unitsSpinner;
    /**
     * Array copies of the two name lists, handed to the spinner adapters. constantNameArray holds
     * one null slot from the constructor until onCreateView replaces it.
     */
    public String[] unitNames, constantNameArray;
    /**
     * Host activity captured in onCreateView. adjustButtonLayout uses its window manager to read
     * the display size, and the database helper, clipboard lookup and adapters also use it.
     */
    public FragmentActivity activity;
    /**
     * Boxed flag read at the end of loadNumberSettings. It starts true, so when a settings read
     * returns rows but none of them is a 'scinumber' row with value 0, numberFormat switches to
     * the scientific pattern.
     */
    public Boolean useScientific = true;
    public Integer constantIndex;
    public int unitIndex = 0;

    /**
     * Starts with empty name lists and a one-slot name array, so these fields are not null before
     * onCreateView fills them. A fragment needs a public no-argument constructor, because the
     * framework creates fragments through it when it restores them.
     */
    public GalleryFragment() {
        constantNameList = new ArrayList<>();
        unitNameList =  new ArrayList<>();
        constantNameArray = new String[1];
        constantIndex = 0;
        unitIndex = 0;
    }
    /**
     * Sizes the keypad keys from the screen width. The width is split into seven columns less a
     * fixed margin, and the height is a fraction of that width that depends on orientation. Any
     * failure, such as a null activity before attachment or a missing key, is swallowed. Keys
     * resized before the failure keep their new size, and the rest keep their previous one.
     */
    public final void adjustButtonLayout() {
        try {
            // Getting screen width
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            // getSize fills the Point with the display size in pixels; only the x value, the
            // width, is used below.
            display.getSize(size);
            int width = size.x;
            ViewGroup.LayoutParams params;
            // Clears the issue line each time the keys are resized, so a rotation or a freshly
            // built view also removes an error message that was showing.
            showIssue("");
            boolean isLandscape = resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            //Button width from the screen width, heights for portrait and landscape
            int keyWidth = width / 7 - 20;
            // With a key width of 134, the portrait height is (int)(134 * 0.92) = 123 pixels; the
            // cast truncates 123.28.
            int portraitHeight = (int) (keyWidth * 0.92);
            // Landscape keys are shorter: (int)(134 * 0.6) = 80 pixels, truncated from 80.4.
            int landscapeHeight = (int) (keyWidth * 0.6);
            //Set Buttons layout default to portrait
            int buttonWidth = keyWidth;
            int buttonHeight = portraitHeight;
            //In landscape the buttons are shorter
            if (isLandscape) {
                buttonWidth = keyWidth;
                buttonHeight = landscapeHeight;
            }

            // The LayoutParams object of the first key is changed here and then set on every key
            // listed below. All these keys therefore share that single object, and a later change
            // to one key's params through it changes them all. Each key also receives the params
            // type that belongs to the first key's parent.
            currentButton = scrollView.findViewById(R.id.btn_one);
            params = currentButton.getLayoutParams();
            params.width = buttonWidth;
            params.height = buttonHeight;
            // setLayoutParams is needed even for the first key, because changing the fields of the
            // params object does not by itself trigger a new layout pass.
            currentButton.setLayoutParams(params);
            currentButton = scrollView.findViewById(R.id.btn_two);
            currentButton.setLayoutParams(params);
            currentButton = scrollView.findViewById(R.id.btn_three);
            currentButton.setLayoutParams(params);
            currentButton = scrollView.findViewById(R.id.btn_four);
            currentButton.setLayoutParams(params);
            currentButton = scrollView.findViewById(R.id.btn_five);
            currentButton.setLayoutParams(params);
            currentButton = scrollView.findViewById(R.id.btn_six);
            currentButton.setLayoutParams(params);
            currentButton = scrollView.findViewById(R.id.btn_seven);
            currentButton.setLayoutParams(params);
            currentButton = scrollView.findViewById(R.id.btn_nine);
            currentButton.setLayoutParams(params);
            currentButton = scrollView.findViewById(R.id.btn_eight);
            currentButton.setLayoutParams(params);
            currentButton = scrollView.findViewById(R.id.btn_square);
            currentButton.setLayoutParams(params);
            currentButton = scrollView.findViewById(R.id.btn_zero);
            currentButton.setLayoutParams(params);
            currentButton = scrollView.findViewById(R.id.btn_m);
            currentButton.setLayoutParams(params);
            currentButton = scrollView.findViewById(R.id.btn_dot);
            currentButton.setLayoutParams(params);
            currentButton = scrollView.findViewById(R.id.btn_exp);
            currentButton.setLayoutParams(params);
            currentButton = scrollView.findViewById(R.id.btn_power);
            currentButton.setLayoutParams(params);
            currentButton = scrollView.findViewById(R.id.btn_back);
            currentButton.setLayoutParams(params);
            currentButton = scrollView.findViewById(R.id.btn_mode);
            currentButton.setLayoutParams(params);
            currentButton = scrollView.findViewById(R.id.btn_hype);
            currentButton.setLayoutParams(params);
            currentButton = scrollView.findViewById(R.id.btn_inv);
            currentButton.setLayoutParams(params);
            currentButton = scrollView.findViewById(R.id.btn_brac_ket_lh);
            currentButton.setLayoutParams(params);
            currentButton = scrollView.findViewById(R.id.btn_brac_ket_rh);
            currentButton.setLayoutParams(params);
            currentButton = scrollView.findViewById(R.id.btn_sqrt);
            currentButton.setLayoutParams(params);
            currentButton = scrollView.findViewById(R.id.btn_sinx);
            currentButton.setLayoutParams(params);
            currentButton = scrollView.findViewById(R.id.btn_cosx);
            currentButton.setLayoutParams(params);
            currentButton = scrollView.findViewById(R.id.btn_tanx);
            currentButton.setLayoutParams(params);
            currentButton = scrollView.findViewById(R.id.btn_plus);
            currentButton.setLayoutParams(params);
            currentButton = scrollView.findViewById(R.id.btn_minus);
            currentButton.setLayoutParams(params);
            currentButton = scrollView.findViewById(R.id.btn_times);
            currentButton.setLayoutParams(params);
            currentButton = scrollView.findViewById(R.id.btn_divide);
            currentButton.setLayoutParams(params);
            currentButton = scrollView.findViewById(R.id.btn_copy);
            currentButton.setLayoutParams(params);
            currentButton = scrollView.findViewById(R.id.btn_copyp);
            currentButton.setLayoutParams(params);
            currentButton = scrollView.findViewById(R.id.btn_copyu);
            currentButton.setLayoutParams(params);
            currentButton = scrollView.findViewById(R.id.btn_clearln);
            currentButton.setLayoutParams(params);
            // Only the keys named in this sequence are resized. btn_copy_conts, btn_copy_units and
            // any other views keep the sizes given in the layout file.
            currentButton = scrollView.findViewById(R.id.btn_equals);
            currentButton.setLayoutParams(params);
        } catch (Exception ex) {
        }

    }

    /**
     * Evaluates the typed expression. The states of the Hyp, Inv, angle-mode and cos keys are read
     * from their current labels, exponent letters are rewritten as powers of ten, and the
     * lowercased text goes to calcEngine. A reply containing 'true' is shown on the result line,
     * formatted when its first field parses as a number. Any other reply, or any exception, puts
     * the same error text on the issue line.
     */
    public final void evaluateInput() {
        try {
            // Looked up on each call rather than cached, so the field belonging to the current
            // view is read.
            calcInput = scrollView.findViewById(R.id.txt_use_calc);
            String function = calcInput.getText().toString();
            //If hyp toggled
            currentButton = scrollView.findViewById(R.id.btn_hype);
            String entry = currentButton.getText().toString();
            // A toggle counts as on when its label differs from the exact, case-sensitive default
            // text. For example, a label of 'HYP' or 'hyp' also counts as on.
            boolean hyp = !entry.equals("Hyp");
            //If inv toggled
            currentButton = scrollView.findViewById(R.id.btn_inv);
            entry = currentButton.getText().toString();
            // The same rule as for Hyp: any label other than exactly 'Inv' turns the inverse flag
            // on.
            boolean inv = !entry.equals("Inv");
            //If Degree mode toggled
            currentButton = scrollView.findViewById(R.id.btn_mode);
            entry = currentButton.getText().toString();
            // The label is compared after upper-casing in Locale.US, so 'deg', 'Deg' and 'DEG' all
            // select degrees. Locale.US keeps the case conversion the same whatever the device
            // language.
            boolean isdeg = entry.toUpperCase(Locale.US).equals("DEG");
            //CosMode toggled
            currentButton = scrollView.findViewById(R.id.btn_cosx);
            entry = currentButton.getText().toString();
            // True when the label reads 'cos' in any letter case, and false for any other label.
            boolean cosx = entry.toUpperCase(Locale.US).equals("COS");
            // Both capital and small e become '*10^', so '2E3' reaches the engine as '2*10^3'. The
            // replacement applies to every E or e in the text.
            entry = function.replace("E", "*10^");
            entry = entry.replace("e", "*10^");
            // The whole expression is lowercased before evaluation. The degree flag is passed
            // twice, once as read and once negated, and the other arguments are fixed values.
            entry = calcEngine.evaluate(entry.toLowerCase(Locale.US),
                    0, inv, isdeg, hyp, !isdeg, cosx, true);
            resultText = scrollView.findViewById(R.id.txt_cal_res);
            // Cleared first, so a failed evaluation leaves the result line empty rather than
            // showing the previous answer.
            resultText.setText("");

            // The reply is treated as a success when the text 'true' appears anywhere in it. Its
            // first '|'-separated field holds the value to show.
            if (entry.contains("true")) {
                // split takes a regular expression, so the pipe is escaped. For a reply shaped
                // like '42.5|true', split[0] is '42.5'.
                String[] split = entry.split("\\|");
                String val = split[0];
                boolean isNumber = false;
                try {
                    // The parse only tests the value and its result is dropped. The text is parsed
                    // again when it is formatted below.
                    Double.parseDouble(val);
                    isNumber = true;
                } catch (NumberFormatException nfe) {
                }
                // A first field that parses as a number goes through the formatting path; anything
                // else is shown as text.
                if (isNumber) {
                    // The formats are read from the database again before each numeric answer, so
                    // a settings change shows on the next evaluation without rebuilding the
                    // screen.
                    loadNumberSettings();
                    // Long or exponent-style raw values are forced to scientific format whatever
                    // the settings say. For example, "123456789.0123" has 14 characters and is
                    // shown as "1.2346E+08". Only this result is shown so; numberFormat stays.
                    String format = numberFormat;
                    // The length counts characters of the raw text, including sign and decimal
                    // point: '-1234567.8901' has 13 characters and switches to scientific. The
                    // exponent test lowercases first, so 'E' and 'e' both match.
                    if (split[0].length() > 12 || split[0].toLowerCase(Locale.US).contains("e")) {
                        format = sciFormat;
                    }
                    // Locale.US fixes the decimal separator as a point whatever the device
                    // language. With '%1.4f', the value 3.14159 shows as '3.1416'; with '%1.4E',
                    // it shows as '3.1416E+00'.
                    resultText.setText(String.format(Locale.US, format, Double.parseDouble(split[0])));
                } else {
                    // A first field that does not parse as a number is shown exactly as it came
                    // from the engine, without any formatting.
                    resultText.setText(split[0]);
                }
            } else {
                // An evaluation error gets the same message as the catch below.
                showIssue("Error! Check data! ");
            }
        } catch (Exception ex) {
            // Any Exception thrown above, such as a missing view or a failure inside the engine,
            // becomes this message instead of leaving the method.
            showIssue("Error! Check data! ");
        }
    }

    /**
     * Writes a message to the issue line; an empty string clears it. Failures, such as scrollView
     * still being null before onCreateView, are ignored, so callers can use it at any point in the
     * lifecycle.
     */
    public final void showIssue(String message) {
        try {
            TextView show = scrollView.findViewById(R.id.txtissue);
            show.setText(message);
        } catch (Exception ex) {
        }
    }

    /**
     * Reads the stored settings and rebuilds the number formats. Each row is a name and a value
     * joined by '^'. A 'decformat' row sets the number of decimals for fixed output, and a
     * 'scinumber' row chooses whether fixed output gives way to the scientific pattern. Rows with
     * other names, or without a '^', are skipped.
     */
    public final void loadNumberSettings() {
        try {
            // queryRows is called with 13 and empty arguments. Its reply is a list of strings, and
            // each one is parsed below.
            ArrayList<String> result = dbHelper.queryRows(13, "", "", 0);

            // An empty reply leaves every format field as it was, including what earlier calls
            // set.
            if (result.size() > 0) {
                for (int i = 0; i < result.size(); i++) {
                    // split takes a regular expression, so the caret is escaped. 'decformat^2'
                    // gives 'decformat' and '2'; only the first two fields are used.
                    String[] settingsarray = result.get(i).split("\\^");
                    if (settingsarray.length > 1) {
                        // The name is matched exactly and is case-sensitive. With duplicate rows
                        // of the same name, the last one read wins.
                        switch (settingsarray[0]) {
                            case "decformat":
                                numberFormat = "%1.4f";
                                // The value becomes the precision: 'decformat^2' gives '%1.2f',
                                // which shows 3.14159 as '3.14'. A value that is not an integer
                                // throws, and the catch below shows the settings error. Fields set
                                // by earlier rows in the same call are kept.
                                numberFormat = "%1." + Integer.parseInt(settingsarray[1]) + "f";

                                break;
                            case "scinumber":

                                // The scientific pattern is reset to four decimals each time a
                                // 'scinumber' row is read. The row's value only sets the flag: 0
                                // means fixed output, and any other integer means scientific. A
                                // non-integer value throws into the catch below.
                                sciFormat = "%1.4E";
                                if (Integer.parseInt(settingsarray[1]) == 0) {
                                    useScientific = false;
                                } else {
                                    useScientific = true;
                                }
                                break;
                        }
                    }
                }
                // Runs after all rows are read, so the choice applies whatever their order. When
                // it applies, numberFormat becomes the four-decimal scientific pattern, and a
                // 'decformat' precision read in the same call no longer shows.
                if (useScientific) {
                    numberFormat = sciFormat;
                }
            }

        } catch (Exception ex) {
            // Reached on a parse failure or an exception from the database helper. The message
            // tags the settings source, and formats set before the failure stay in place.
            String message = "Error!,recheck,try again.(gen_settings)";
            showIssue(message);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // Runs the base handling first, then recomputes the key sizes for the new width and
        // orientation.
        super.onConfigurationChanged(newConfig);
        // adjustButtonLayout already catches its own exceptions; this outer catch is a second
        // guard around the call.
        try { adjustButtonLayout(); } catch (Exception ex) { }

    }

    /**
     * Builds the screen. Every id below is checked in turn in the inflated view; the first one
     * that is absent stops the chain, and the method throws with that id's resource name. When all
     * are present, the root is kept, the helpers and listeners are set up, the spinners are filled
     * from two queries, and the keys are sized. Nothing in this setup part is wrapped in a catch,
     * so an exception from a query, a cast or a row without a tag propagates to the framework.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view model is scoped to this fragment's own ViewModelStore and created with the
        // no-argument factory.
        GalleryViewModel viewModel = new ViewModelProvider(getViewModelStore(),
                new ViewModelProvider.NewInstanceFactory()).get(GalleryViewModel.class);

        // attachToRoot is false: the container only supplies layout parameters, and the framework
        // adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_gallery, container, false);
        // Each step assigns id before checking it. When a check fails, id names the first missing
        // view, and control falls through to the throw at the end of the method.
        int id = R.id.btn_back;
        if (view.findViewById(id) != null) {
            id = R.id.btn_brac_ket_lh;
            if (view.findViewById(id) != null) {
                id = R.id.btn_brac_ket_rh;
                if (view.findViewById(id) != null) {
                    id = R.id.btn_clearln;
                    if (view.findViewById(id) != null) {
                        id = R.id.btn_copy;
                        if (view.findViewById(id) != null) {
                            id = R.id.btn_copy_conts;
                            if (view.findViewById(id) != null) {
                                id = R.id.btn_copy_units;
                                if (view.findViewById(id) != null) {
                                    id = R.id.btn_copyp;
                                    if (view.findViewById(id) != null) {
                                        id = R.id.btn_copyu;
                                        if (view.findViewById(id) != null) {
                                            id = R.id.btn_cosx;
                                            if (view.findViewById(id) != null) {
                                                id = R.id.btn_divide;
                                                if (view.findViewById(id) != null) {
                                                    id = R.id.btn_dot;
                                                    if (view.findViewById(id) != null) {
                                                        id = R.id.btn_eight;
                                                        if (view.findViewById(id) != null) {
                                                            id = R.id.btn_equals;
                                                            if (view.findViewById(id) != null) {
                                                                id = R.id.btn_exp;
                                                                if (view.findViewById(id) != null) {
                                                                    id = R.id.btn_five;
                                                                    if (view.findViewById(id) != null) {
                                                                        id = R.id.btn_four;
                                                                        if (view.findViewById(id) != null) {
                                                                            id = R.id.btn_hype;
                                                                            if (view.findViewById(id) != null) {
                                                                                id = R.id.btn_inv;
                                                                                if (view.findViewById(id) != null) {
                                                                                    id = R.id.btn_m;
                                                                                    if (view.findViewById(id) != null) {
                                                                                        id = R.id.btn_minus;
                                                                                        if (view.findViewById(id) != null) {
                                                                                            id = R.id.btn_mode;
                                                                                            if (view.findViewById(id) != null) {
                                                                                                id = R.id.btn_nine;
                                                                                                if (view.findViewById(id) != null) {
                                                                                                    id = R.id.btn_one;
                                                                                                    if (view.findViewById(id) != null) {
                                                                                                        id = R.id.btn_plus;
                                                                                                        if (view.findViewById(id) != null) {
                                                                                                            id = R.id.btn_power;
                                                                                                            if (view.findViewById(id) != null) {
                                                                                                                id = R.id.btn_seven;
                                                                                                                if (view.findViewById(id) != null) {
                                                                                                                    id = R.id.btn_sinx;
                                                                                                                    if (view.findViewById(id) != null) {
                                                                                                                        id = R.id.btn_six;
                                                                                                                        if (view.findViewById(id) != null) {
                                                                                                                            id = R.id.btn_sqrt;
                                                                                                                            if (view.findViewById(id) != null) {
                                                                                                                                id = R.id.btn_square;
                                                                                                                                if (view.findViewById(id) != null) {
                                                                                                                                    id = R.id.btn_tanx;
                                                                                                                                    if (view.findViewById(id) != null) {
                                                                                                                                        id = R.id.btn_three;
                                                                                                                                        if (view.findViewById(id) != null) {
                                                                                                                                            id = R.id.btn_times;
                                                                                                                                            if (view.findViewById(id) != null) {
                                                                                                                                                id = R.id.btn_two;
                                                                                                                                                if (view.findViewById(id) != null) {
                                                                                                                                                    id = R.id.btn_zero;
                                                                                                                                                    if (view.findViewById(id) != null) {
                                                                                                                                                        id = R.id.calc_fncs;
                                                                                                                                                        if (view.findViewById(id) != null) {
                                                                                                                                                            id = R.id.spn_cons_types;
                                                                                                                                                            if (view.findViewById(id) != null) {
                                                                                                                                                                id = R.id.spn_cons_units_types;
                                                                                                                                                                if (view.findViewById(id) != null) {
                                                                                                                                                                    id = R.id.tbl_app_brain;
                                                                                                                                                                    if (view.findViewById(id) != null) {
                                                                                                                                                                        id = R.id.tbl_constants;
                                                                                                                                                                        if (view.findViewById(id) != null) {
                                                                                                                                                                            id = R.id.tbl_keys;
                                                                                                                                                                            if (view.findViewById(id) != null) {
                                                                                                                                                                                id = R.id.tbl_ops_calc;
                                                                                                                                                                                if (view.findViewById(id) != null) {
                                                                                                                                                                                    id = R.id.tbl_row_funcs;
                                                                                                                                                                                    if (view.findViewById(id) != null) {
                                                                                                                                                                                        id = R.id.tbl_row_funcs9;
                                                                                                                                                                                        if (view.findViewById(id) != null) {
                                                                                                                                                                                            id = R.id.tbl_row_funcstop;
                                                                                                                                                                                            if (view.findViewById(id) != null) {
                                                                                                                                                                                                id = R.id.tbl_row_numbers;
                                                                                                                                                                                                if (view.findViewById(id) != null) {
                                                                                                                                                                                                    id = R.id.tbl_row_numbers1;
                                                                                                                                                                                                    if (view.findViewById(id) != null) {
                                                                                                                                                                                                        id = R.id.tbl_row__ops_calc;
                                                                                                                                                                                                        if (view.findViewById(id) != null) {
                                                                                                                                                                                                            id = R.id.tbl_units;
                                                                                                                                                                                                            if (view.findViewById(id) != null) {
                                                                                                                                                                                                                id = R.id.txt_cal_res;
                                                                                                                                                                                                                if (view.findViewById(id) != null) {
                                                                                                                                                                                                                    id = R.id.txt_use_calc;
                                                                                                                                                                                                                    if (view.findViewById(id) != null) {
                                                                                                                                                                                                                        id = R.id.txtissue;
                                                                                                                                                                                                                        // txtissue is the last id checked; reaching the body
                                                                                                                                                                                                                        // below means every listed view was found.
                                                                                                                                                                                                                        if (view.findViewById(id) != null) {
                                                                                                                                                                                                                            // The root must itself be a NestedScrollView, or
                                                                                                                                                                                                                            // this cast throws. Every later lookup, here and in
                                                                                                                                                                                                                            // the other methods, goes through this field.
                                                                                                                                                                                                                            this.scrollView = (NestedScrollView) view;

                                                                                                                                                                                                                            // The activity is read once the fragment is
                                                                                                                                                                                                                            // attached. The helpers, clipboard and adapters
                                                                                                                                                                                                                            // below all need it as their context.
                                                                                                                                                                                                                            activity = getActivity();

                                                                                                                                                                                                                            // Created for each new view, so a rebuilt view
                                                                                                                                                                                                                            // replaces the earlier helper object in this field.
                                                                                                                                                                                                                            dbHelper = new UnitsDatabase(activity);
                                                                                                                                                                                                                            resources = getResources();
                                                                                                                                                                                                                            clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                                                                                                                                                                                                                            // This is the same field that calcInput later finds.
                                                                                                                                                                                                                            // It receives focus here, and the end of this method
                                                                                                                                                                                                                            // stops the soft keyboard from opening for it.
                                                                                                                                                                                                                            calcFocus = scrollView.findViewById(R.id.txt_use_calc);
                                                                                                                                                                                                                            calcFocus.requestFocus();


                                                                                                                                                                                                                            String sql = "";
                                                                                                                                                                                                                            // The cast requires tbl_keys to be a TableLayout.
                                                                                                                                                                                                                            // Each direct child row whose tag is one of the
                                                                                                                                                                                                                            // listed names has its Button children wired to a
                                                                                                                                                                                                                            // listener built with 2 and this fragment.
                                                                                                                                                                                                                            ViewGroup group = (TableLayout) scrollView.findViewById(R.id.tbl_keys);
                                                                                                                                                                                                                            for (int z = 0; z < group.getChildCount(); z++) {
                                                                                                                                                                                                                                View child = group.getChildAt(z);
                                                                                                                                                                                                                                if (child instanceof TableRow) {
                                                                                                                                                                                                                                    // getTag().toString() throws if a TableRow child
                                                                                                                                                                                                                                    // carries no tag, and that exception leaves
                                                                                                                                                                                                                                    // onCreateView. Rows with tags outside the list are
                                                                                                                                                                                                                                    // left untouched.
                                                                                                                                                                                                                                    switch (child.getTag().toString()) {

                                                                                                                                                                                                                                        case "tbl_row_numbers1":
                                                                                                                                                                                                                                        case "tbl_row_funcs":
                                                                                                                                                                                                                                        case "tbl_row_funcs1":
                                                                                                                                                                                                                                        case "tbl_row_numbers":
                                                                                                                                                                                                                                        case "tbl_row_funcstop":
                                                                                                                                                                                                                                            //attach click listeners to the row's buttons
                                                                                                                                                                                                                                            ViewGroup tblGroup = (TableRow) scrollView.findViewWithTag(child.getTag().toString());
                                                                                                                                                                                                                                            if (tblGroup != null) {
                                                                                                                                                                                                                                                // Only direct Button children of the row get a
                                                                                                                                                                                                                                                // listener. Buttons nested inside another container
                                                                                                                                                                                                                                                // within the row are not reached.
                                                                                                                                                                                                                                                for (int i = 0; i < tblGroup.getChildCount(); i++) {
                                                                                                                                                                                                                                                    child = tblGroup.getChildAt(i);
                                                                                                                                                                                                                                                    if (child instanceof Button) {
                                                                                                                                                                                                                                                        currentButton = (Button) child;
                                                                                                                                                                                                                                                        // A new listener object is created for each button.
                                                                                                                                                                                                                                                        // setOnClickListener replaces any earlier listener,
                                                                                                                                                                                                                                                        // so a button wired again later keeps only the last
                                                                                                                                                                                                                                                        // one.
                                                                                                                                                                                                                                                        currentButton.setOnClickListener(new ClickActionListener(2, GalleryFragment.this));
                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                            break;

                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                            // The second table follows the same rule with one
                                                                                                                                                                                                                            // more accepted tag, 'tbl_row_funcs9', and its cast
                                                                                                                                                                                                                            // also requires a TableLayout.
                                                                                                                                                                                                                            group = (TableLayout) scrollView.findViewById(R.id.calc_fncs);
                                                                                                                                                                                                                            for (int z = 0; z < group.getChildCount(); z++) {
                                                                                                                                                                                                                                View child = group.getChildAt(z);
                                                                                                                                                                                                                                if (child instanceof TableRow) {
                                                                                                                                                                                                                                    // As in the first loop, an untagged TableRow here
                                                                                                                                                                                                                                    // throws out of onCreateView.
                                                                                                                                                                                                                                    switch (child.getTag().toString()) {

                                                                                                                                                                                                                                        case "tbl_row_numbers1":
                                                                                                                                                                                                                                        case "tbl_row_funcs":
                                                                                                                                                                                                                                        case "tbl_row_funcs1":
                                                                                                                                                                                                                                        case "tbl_row_funcs9":
                                                                                                                                                                                                                                        case "tbl_row_numbers":
                                                                                                                                                                                                                                        case "tbl_row_funcstop":
                                                                                                                                                                                                                                            //attach click listeners to the row's buttons
                                                                                                                                                                                                                                            ViewGroup tblGroup = (TableRow) scrollView.findViewWithTag(child.getTag().toString());
                                                                                                                                                                                                                                            if (tblGroup != null) {
                                                                                                                                                                                                                                                for (int i = 0; i < tblGroup.getChildCount(); i++) {
                                                                                                                                                                                                                                                    child = tblGroup.getChildAt(i);
                                                                                                                                                                                                                                                    if (child instanceof Button) {
                                                                                                                                                                                                                                                        currentButton = (Button) child;
                                                                                                                                                                                                                                                        // Same listener construction as in the first loop,
                                                                                                                                                                                                                                                        // so buttons in both tables share one click
                                                                                                                                                                                                                                                        // behaviour.
                                                                                                                                                                                                                                                        currentButton.setOnClickListener(new ClickActionListener(2, GalleryFragment.this));
                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                            break;

                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                            constantsSpinner = scrollView.findViewById(R.id.spn_cons_types);
                                                                                                                                                                                                                            unitsSpinner = scrollView.findViewById(R.id.spn_cons_units_types);
                                                                                                                                                                                                                            // Names whose group equals 37 fill the constants
                                                                                                                                                                                                                            // spinner, and all other groups fill the units
                                                                                                                                                                                                                            // spinner. Both queries ask the database to sort by
                                                                                                                                                                                                                            // name in ascending order.
                                                                                                                                                                                                                            sql = "select fld_txtunitname1 from tbl_unitnames where intgroup = 37 order by fld_txtunitname1 asc";
                                                                                                                                                                                                                            // queryRows is called with 20 and the query text.
                                                                                                                                                                                                                            // The reply replaces the list created in the
                                                                                                                                                                                                                            // constructor.
                                                                                                                                                                                                                            constantNameList = dbHelper.queryRows(20, "", sql, 0);
                                                                                                                                                                                                                            // The placeholder keeps the spinner from being
                                                                                                                                                                                                                            // empty. It is an ordinary entry in the list, just
                                                                                                                                                                                                                            // like a real name.
                                                                                                                                                                                                                            if (constantNameList.size() == 0) {
                                                                                                                                                                                                                                constantNameList.add("No Constants Available!");
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                            // Copied into an array for the adapter constructor.
                                                                                                                                                                                                                            // The adapter wraps the array, not the list, so
                                                                                                                                                                                                                            // later changes to the list do not reach the
                                                                                                                                                                                                                            // spinner.
                                                                                                                                                                                                                            constantNameArray = new String[constantNameList.size()];
                                                                                                                                                                                                                            for (int q = 0; q < constantNameList.size(); q++) {
                                                                                                                                                                                                                                constantNameArray[q] = constantNameList.get(q);
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                            // spinner_txt_1 draws the closed spinner, and the
                                                                                                                                                                                                                            // platform's simple dropdown item draws each row of
                                                                                                                                                                                                                            // the open list.
                                                                                                                                                                                                                            ArrayAdapter<String> aa = new ArrayAdapter<String>(activity, R.layout.spinner_txt_1, constantNameArray);
                                                                                                                                                                                                                            aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                                                                                                                                                                                            //Setting the ArrayAdapter data on the Spinner
                                                                                                                                                                                                                            constantsSpinner.setAdapter(aa);
                                                                                                                                                                                                                            // The listener holds this fragment and 0; the units
                                                                                                                                                                                                                            // spinner below gets 1 instead, which is the only
                                                                                                                                                                                                                            // difference between the two.
                                                                                                                                                                                                                            constantsSpinner.setOnItemSelectedListener(new ItemSelectionListener(GalleryFragment.this, 0));
                                                                                                                                                                                                                            // The same steps as for the constants, with the
                                                                                                                                                                                                                            // opposite condition on the group.
                                                                                                                                                                                                                            sql = "select fld_txtunitname1 from tbl_unitnames where intgroup <> 37 order by fld_txtunitname1 asc";
                                                                                                                                                                                                                            unitNameList = dbHelper.queryRows(20, "", sql, 0);
                                                                                                                                                                                                                            // The units list gets its own placeholder text when
                                                                                                                                                                                                                            // the query returns no rows.
                                                                                                                                                                                                                            if (unitNameList.size() == 0) {
                                                                                                                                                                                                                                unitNameList.add("No Units Available!");
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                            unitNames = new String[unitNameList.size()];
                                                                                                                                                                                                                            for (int q = 0; q < unitNameList.size(); q++) {
                                                                                                                                                                                                                                unitNames[q] = unitNameList.get(q);
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                            // Built like the constants adapter: the same
                                                                                                                                                                                                                            // closed-view layout and the same dropdown layout,
                                                                                                                                                                                                                            // over the units array.
                                                                                                                                                                                                                            ArrayAdapter<String> bb = new ArrayAdapter<String>(activity, R.layout.spinner_txt_1, unitNames);
                                                                                                                                                                                                                            bb.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                                                                                                                                                                                            //Setting the ArrayAdapter data on the Spinner
                                                                                                                                                                                                                            unitsSpinner.setAdapter(bb);
                                                                                                                                                                                                                            // Setting the listener after the adapter still lets
                                                                                                                                                                                                                            // the spinner report its initial selection when it
                                                                                                                                                                                                                            // is first laid out.
                                                                                                                                                                                                                            unitsSpinner.setOnItemSelectedListener(new ItemSelectionListener(GalleryFragment.this, 1));
                                                                                                                                                                                                                            // Each of these buttons gets its own listener
                                                                                                                                                                                                                            // whether or not the row loops above already wired
                                                                                                                                                                                                                            // it. If it was already wired, this one replaces the
                                                                                                                                                                                                                            // earlier listener.
                                                                                                                                                                                                                            currentButton = scrollView.findViewById(R.id.btn_copy);
                                                                                                                                                                                                                            currentButton.setOnClickListener(new ClickActionListener(2, GalleryFragment.this));
                                                                                                                                                                                                                            currentButton = scrollView.findViewById(R.id.btn_copyp);
                                                                                                                                                                                                                            currentButton.setOnClickListener(new ClickActionListener(2, GalleryFragment.this));
                                                                                                                                                                                                                            currentButton = scrollView.findViewById(R.id.btn_copyu);
                                                                                                                                                                                                                            currentButton.setOnClickListener(new ClickActionListener(2, GalleryFragment.this));
                                                                                                                                                                                                                            currentButton = scrollView.findViewById(R.id.btn_back);
                                                                                                                                                                                                                            currentButton.setOnClickListener(new ClickActionListener(2, GalleryFragment.this));
                                                                                                                                                                                                                            currentButton = scrollView.findViewById(R.id.btn_clearln);
                                                                                                                                                                                                                            currentButton.setOnClickListener(new ClickActionListener(2, GalleryFragment.this));
                                                                                                                                                                                                                            currentButton = scrollView.findViewById(R.id.btn_copy_conts);
                                                                                                                                                                                                                            currentButton.setOnClickListener(new ClickActionListener(2, GalleryFragment.this));
                                                                                                                                                                                                                            currentButton = scrollView.findViewById(R.id.btn_copy_units);
                                                                                                                                                                                                                            currentButton.setOnClickListener(new ClickActionListener(2, GalleryFragment.this));

                                                                                                                                                                                                                            // Called only after scrollView, activity and
                                                                                                                                                                                                                            // resources are set, because adjustButtonLayout
                                                                                                                                                                                                                            // needs all three. Called earlier, it would fail
                                                                                                                                                                                                                            // silently and leave the keys at their layout size.
                                                                                                                                                                                                                            try { adjustButtonLayout(); } catch (Exception ex) { }
                                                                                                                                                                                                                            // Keeps the soft keyboard closed when the expression
                                                                                                                                                                                                                            // field gains focus.
                                                                                                                                                                                                                            calcFocus.setShowSoftInputOnFocus(false);
                                                                                                                                                                                                                            // Returns the same object as view, now typed as the
                                                                                                                                                                                                                            // scroll view.
                                                                                                                                                                                                                            return scrollView;
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a check above fails. getResourceName turns the id into its full
        // 'package:type/name' form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Only the framework's resume. Spinner lists and settings are not reloaded on resume.
     */
    @Override
    public final void onResume() {
        // The super call is required: the framework throws if a fragment's onResume does not reach
        // it.
        super.onResume();
    }

}
