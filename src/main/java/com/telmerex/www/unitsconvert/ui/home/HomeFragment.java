/*
 * Runs a unit converter screen: the user picks a group and then a unit in two spinners, and typed
 * values are converted forward and in reverse. Values are read from the EditText and multiplied by
 * the unit's factor from UnitsDatabase, or passed through one of four temperature formulas. The
 * results are formatted by the stored settings and shown in two labels. When asked, every unit in
 * the same group is also converted into the ListView. Spinner, key and swipe events are wired in
 * onCreateView to outside listener classes, which call back into the public methods and fields
 * here.
 */
package com.telmerex.www.unitsconvert.ui.home;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telmerex.www.unitsconvertfree.R;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.HomeButtonListener;
import unnamed.ContentCommitListener;
import unnamed.SpinnerSelectionListener;
import unnamed.HomeViewModel;
import unnamed.ClickTracker;
import unnamed.TouchHandler;
import unnamed.UnitsDatabase;

/**
 * All state is kept in public fields, so the listener objects built in onCreateView can read and
 * change it directly; the fields are filled in onCreateView, and most methods assume that has run.
 */
public class HomeFragment extends Fragment {


    public FragmentActivity activity;
    public SwipeRefreshLayout rootLayout;
    public UnitsDatabase dbHelper;
    public EditText inputField;
    public ArrayList unitsList = new ArrayList();
    public ArrayList groupItems = new ArrayList();
    public String[] unitNames;
    public String[] groupUnits;
    public TextView conversionLabel;
    public TextView forwardResultView;
    public TextView reverseResultView;
    public ListView resultList;
    public Spinner dataSelectSpinner;
    public Spinner typeSpinner;
    public TextView refreshDateText;
    public Resources resources;
    public Button lastButton;
    public ConnectivityManager connectivityManager;
    public NetworkInfo activeNetwork;
    /**
     * Format used for values longer than 12 characters or written with an exponent, and, when
     * scientificEnabled is true, for every value.
     */
    public String scientificFormat = "%1.4E";
    /**
     * Replaced on each loadSettings call from the stored "decformat" digit count; a count of 2
     * gives "%1.2f".
     */
    public String decimalFormat = "%1.4f";
    /**
     * Starts true, so unless a stored "scinumber" row sets it to 0, loadSettings makes
     * decimalFormat equal scientificFormat.
     */
    public Boolean scientificEnabled = true;
    public ClickTracker pendingValues;
    public String pendingText = "";
    public boolean connected = false;
    public SwipeRefreshLayout swipeRefresh;
    public Locale locale;
    public ArrayAdapter resultAdapter;
    /**
     * Group id string from tbl_unitgroups for the group shown in typeSpinner; it keeps its old
     * value when a group has no id row.
     */
    public String currentGroupId = "0";
    /**
     * Shared scratch list, reused by convertValue for the two formatted lines and by
     * convertCategory for raw query rows.
     */
    public ArrayList resultLines = new ArrayList();
    /**
     * Index into groupUnits that updateFavorite writes the flag for; nothing in this class sets
     * it.
     */
    public Integer selectedIndex = 0;

    /**
     * Writes the flag into the "favorite" column of the tbl_unitnames row whose name matches the
     * selected unit. A message appears only when updateRow returns true; "1" reports an add and
     * any other flag a removal.
     */
    public final void updateFavorite(String flag) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("favorite", flag);
            String[] ws = {groupUnits[selectedIndex]};
            Boolean result = dbHelper.updateRow("tbl_unitnames", cv, "fld_txtunitname1 = ?", ws);
            if (result) {
                if (flag.equals("1")) {
                    showStatus("Unit Added to Favorites");
                } else {
                    showStatus("Unit Removed from Favorites");
                }
            }
        } catch (Exception e) {
            // An out-of-range selectedIndex or a null groupUnits lands here as well as database
            // failures.
            showStatus("Error in saving Fav!");
        }
    }

    /**
     * Sizes the keypad from the current display width, so it must run after the layout exists and
     * again after a rotation. For a width of 1080, 1080 / 8.5 = 127.06, minus 5 gives 122 wide and
     * 122 * 0.99 = 120 high; in landscape the height is 122 * 0.6 = 73.
     */
    public final void resizeButtons() {
        try {
            Point windowSize = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(windowSize);
            int width = windowSize.x;
            Configuration config = resources.getConfiguration();
            boolean isLandscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE;
            double buttonSize = (width / 8.5);
            buttonSize -= 5;
            int numbSize = (int) buttonSize;
            double ht = numbSize * 0.99;
            int htInt = (int) ht;
            if (isLandscape) {
                double lht = numbSize * 0.6;
                htInt = (int) lht;
            }
            lastButton = rootLayout.findViewById(R.id.btn_one);
            // One LayoutParams object, taken from the first button, is set on every key below, so
            // they all end up the same size.
            ViewGroup.LayoutParams btnParams = lastButton.getLayoutParams();
            btnParams.width = numbSize;
            btnParams.height = htInt;
            lastButton.setLayoutParams(btnParams);
            lastButton = rootLayout.findViewById(R.id.btn_two);
            lastButton.setLayoutParams(btnParams);
            lastButton = rootLayout.findViewById(R.id.btn_three);
            lastButton.setLayoutParams(btnParams);
            lastButton = rootLayout.findViewById(R.id.btn_four);
            lastButton.setLayoutParams(btnParams);
            lastButton = rootLayout.findViewById(R.id.btn_five);
            lastButton.setLayoutParams(btnParams);
            lastButton = rootLayout.findViewById(R.id.btn_six);
            lastButton.setLayoutParams(btnParams);
            lastButton = rootLayout.findViewById(R.id.btn_seven);
            lastButton.setLayoutParams(btnParams);
            lastButton = rootLayout.findViewById(R.id.btn_eight);
            lastButton.setLayoutParams(btnParams);
            lastButton = rootLayout.findViewById(R.id.btn_nine);
            lastButton.setLayoutParams(btnParams);
            lastButton = rootLayout.findViewById(R.id.btn_zero);
            lastButton.setLayoutParams(btnParams);
            lastButton = rootLayout.findViewById(R.id.btn_dot);
            lastButton.setLayoutParams(btnParams);
            lastButton = rootLayout.findViewById(R.id.btn_exp);
            lastButton.setLayoutParams(btnParams);
            lastButton = rootLayout.findViewById(R.id.btn_e);
            lastButton.setLayoutParams(btnParams);
            lastButton = rootLayout.findViewById(R.id.fab);
            lastButton.setLayoutParams(btnParams);
            lastButton = rootLayout.findViewById(R.id.btn_m);
            lastButton.setLayoutParams(btnParams);
            lastButton = rootLayout.findViewById(R.id.btn_display);
            lastButton.setLayoutParams(btnParams);
            lastButton = rootLayout.findViewById(R.id.btn_back);
            // The back and clear-line keys get their own width, a tenth of the screen (108 for
            // 1080), but share the keypad height.
            ViewGroup.LayoutParams backParams = lastButton.getLayoutParams();
            double backBtnSize = (width * 0.1);
            int backSize = (int) backBtnSize;
            backParams.width = backSize;
            backParams.height = htInt;
            lastButton.setLayoutParams(backParams);
            lastButton = rootLayout.findViewById(R.id.btn_clearln);
            lastButton.setLayoutParams(backParams);
        } catch (Exception e) {

        }
    }

    /**
     * Status text goes into the same view that loadSettings fills with the update date, so a
     * message replaces that line until the settings are loaded again.
     */
    public final void showStatus(String msg) {
        try {
            ((TextView) rootLayout.findViewById(R.id.txt_refresh_date)).setText(msg);
        } catch (Exception e) {

        }
    }

    /**
     * Id 0 loads the group named at pos in unitNames; id 1 selects the unit at pos in groupUnits.
     * Other ids do nothing, and a bad pos or a failure further down shows the exception message as
     * status.
     */
    public final void selectItem(int selectionId, int pos, Boolean
            refresh) {
        try {
            switch (selectionId) {
                case 0:
                    String item = unitNames[pos];
                    loadGroup(item);
                    break;
                case 1:
                    String selValue = groupUnits[pos];
                    selectUnit(selValue,refresh);
                    break;
            }
        } catch (Exception ex) {
            showStatus(ex.getMessage());
        }
    }

    /**
     * Reads settings rows of the form "name^value"; rows without a "^" part are skipped. Unknown
     * names are ignored. Nothing changes when the query returns no rows.
     */
    public final void loadSettings() {
        try {
            ArrayList arrResult = dbHelper.queryRows(13, "", "", 0);
            if (arrResult.size() > 0) {
                for (int i = 0; i < arrResult.size(); i++) {
                    String row = (String) arrResult.get(i);
                    String[] items = row.split("\\^");
                    if (items.length > 1) {
                        String optTyp = items[0];
                        switch (optTyp) {
                            case"priceupdate" :
                            {
                                refreshDateText = rootLayout.findViewById(R.id.txt_refresh_date);
                                StringBuilder sb = new StringBuilder();
                                sb.append("Update: ");
                                sb.append(items[1]);
                                refreshDateText.setText(sb);
                                break;}
                            case "decformat" :
                            {
                                decimalFormat = "%1.4f";
                                String preDec = "%1.";
                                String postDec = "f";
                                // Integer.parseInt makes a non-numeric digit count throw, so the
                                // catch below reports it and decimalFormat keeps "%1.4f".
                                String decResult = preDec + Integer.parseInt(items[1]) + postDec;
                                decimalFormat = decResult;
                                break;
                            }
                            case "scinumber" :
                            {
                                scientificFormat = "%1.4E";
                                if (Integer.parseInt(items[1])==0) {
                                    scientificEnabled = false;
                                } else {
                                    scientificEnabled = true;
                                }
                                break;
                            }
                        }
                    }
                }
                // Runs after every row is read, so scientific mode overrides the decimal digit
                // count whatever order the rows come in.
                if (scientificEnabled) {
                    decimalFormat = scientificFormat;
                }
            }
        } catch (Exception e) {
            showStatus("Error in input data, recheck and try again. (gen_settings)");
        }
    }

    /**
     * Fills the unit spinner for a group, where "favorites" in any letter case uses query 21
     * instead of 7. It then looks up the group id and selects the first unit with the category
     * list enabled.
     */
    public final void loadGroup(String item) {
        if (item.toLowerCase(Locale.US).equals("favorites")) {
            groupItems = dbHelper.queryRows(21, item, "", 0);
        } else {
            groupItems = dbHelper.queryRows(7, item, "", 0);
        }
        // The placeholder keeps groupUnits non-empty, so the selectItem(1, 0, true) at the end
        // always has an index 0 to read.
        if (groupItems.size() == 0) {
            groupItems.add("No Units Available!");
        }
        groupUnits = new String[groupItems.size()];
        for (int i = 0; i < groupItems.size(); i++) {
            String part1 = (String) groupItems.get(i);
            groupUnits[i] = part1;
        }
        ArrayAdapter<String> adp2 = new ArrayAdapter<String>
                (activity, R.layout.spinner_txt_1, groupUnits);
        adp2.setDropDownViewResource
                (android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(adp2);
        String sql = "select intgroup from tbl_unitgroups where fld_groupname = '" + item + "'";
        ArrayList titleResult = dbHelper.queryRows(20, "", sql, 0);
        if (!titleResult.isEmpty()) {
            currentGroupId = (String) titleResult.get(0);
        }
        selectItem(1, 0, true);
    }

    /**
     * Turns a number string into display lines, and callers read entries 0 and 1. Entry 0 is the
     * value in the device locale. Entry 1 is either empty or, for a locale whose display name
     * lacks "english", a new line plus the US form. For example, with a decimal-comma locale,
     * "1234.5" under "%1.4f" gives "1234,5000" and "\r\n (US:1234.5000)".
     */
    public final ArrayList formatResult(String data) {
        ArrayList<String> arrList = new ArrayList<String>();
        String resStr = "";
        try {
            boolean isNumber = false;
            try {
                Double.parseDouble(data);
                isNumber = true;
            } catch (NumberFormatException nfe) {
                isNumber = false;
            }
            if (isNumber) {
                // Reloads settings on every call. A switch to scientific made below holds for this
                // value only, so decimalFormat keeps what the settings gave.
                loadSettings();
                String format = decimalFormat;
                // Double.toString of 12345.678901234 is 15 characters long, so it switches to
                // "%1.4E" here, just as "1.0E10" does below through its "e".
                if (data.length() > 12) {
                    format = scientificFormat;
                }
                if (data.toLowerCase(Locale.US).contains("e")) {
                    format = scientificFormat;
                }
                try {
                    Double usCalc = Double.parseDouble(data);
                    resStr = String.format(locale, format, usCalc);
                    arrList.add(resStr);
                    if (!locale.getDisplayName().toLowerCase().contains("english")) {
                        resStr = String.format(Locale.US, format, usCalc);
                        resStr = (char) 13 + "" + (char) 10 + " (US:" + resStr + ")";
                        arrList.add(resStr);
                    } else {
                        resStr = "";
                        arrList.add(resStr);
                    }
                } catch (Exception se) {
                    Double usCalc = Double.parseDouble(data);
                    resStr = String.format(Locale.US, format, usCalc);
                    arrList.add(resStr);
                    resStr = "";
                    arrList.add(resStr);
                }
            } else if (data.toLowerCase(Locale.US).equals("nana")) {
                resStr = "Division by 0 error,check data,try again.";
                arrList.add(resStr);
                resStr = "";
                arrList.add(resStr);
            } else {
                arrList.add(data);
                resStr = "";
                arrList.add(resStr);
            }
        } catch (Exception e) {
            resStr = "Error check data,try again.";
            arrList.add(resStr);
            resStr = "";
            arrList.add(resStr);
        }
        return arrList;
    }

    /**
     * Converts the input field with the factor or formula held in conversionLabel, so the label
     * must be set first, as selectUnit does. The forward result goes to forwardResultView and the
     * reverse to reverseResultView. When fromTxt is true, the whole current group is listed too.
     */
    public final void convertValue(boolean fromTxt) {
        if (inputField != null) {
            try {
                boolean dataEmpty = inputField.getText().toString().equals("");
                if (!dataEmpty) {
                    String formulaUsed = inputField.getText().toString();

                    // Accepts the keypad's exponent notation: "1.5x10^3" becomes "1.5e3", which
                    // Double.parseDouble reads as 1500.
                    formulaUsed = formulaUsed.replace("x10^", "e");
                    String conVal = conversionLabel.getText().toString();
                    double dataOut;
                    double dataRev;
                    // The label text chooses the math: the four formula strings written by
                    // selectUnit are matched exactly, and anything else is parsed as a factor. The
                    // factor case gives x * f forward and x / f in reverse, so f = 1000 and 2 give
                    // 2000 and 0.002. For "(9/5)*X + 32", 100 gives 212 forward and (100 - 32) *
                    // 5/9 = 37.78 in reverse.
                    switch (conVal) {
                        case "X - 273.15":
                            dataOut = Double.parseDouble(formulaUsed) - 273.15;
                            dataRev = Double.parseDouble(formulaUsed) + 273.15;
                            break;
                        case "(9/5)*(X + 273.15)":
                            dataOut = (Double.parseDouble(formulaUsed) + 273.15) * 1.80;
                            dataRev = ((Double.parseDouble(formulaUsed) - 459.67) - 32) * 0.5555555555555556;
                            break;
                        case "(9/5)*X + 32":
                            dataOut = Double.parseDouble(formulaUsed) * 1.80 + 32;
                            dataRev = (Double.parseDouble(formulaUsed) - 32) * 0.5555555555555556;
                            break;
                        case "(9/5)*(X - 273.15) + 32":
                            dataOut = ((Double.parseDouble(formulaUsed) - 273.15) * 1.80) + 32;
                            dataRev = ((Double.parseDouble(formulaUsed) - 32) * 0.5555555555555556) + 273.15;
                            break;
                        default: {
                            dataOut = Double.parseDouble(formulaUsed) * Double.parseDouble(conVal);
                            dataRev = (1 / Double.parseDouble(conVal)) * Double.parseDouble(formulaUsed);
                            break;
                        }
                    }
                    StringBuilder sb = new StringBuilder();
                    resultLines.clear();
                    resultLines = formatResult(Double.toString(dataOut));
                    sb.append(resultLines.get(0));
                    sb.append(resultLines.get(1));
                    forwardResultView.setText(sb);
                    resultLines.clear();
                    sb.setLength(0);
                    resultLines = formatResult(Double.toString(dataRev));
                    sb.append(resultLines.get(0));
                    sb.append(resultLines.get(1));
                    reverseResultView.setText(sb);
                    if (fromTxt) {
                        convertCategory(currentGroupId, formulaUsed);
                    }
                } else {
                    // Empty input and any parse failure below both replace the input text with
                    // "Error!".
                    inputField.setText("Error!");
                }
            } catch (Exception ex) {
                inputField.setText("Error!");
            }
        }
    }

    /**
     * Lists every unit in group unitType, or every unit flagged as favorite when the id is "38",
     * converting dataSelected forward and in reverse with each row's own factor or formula. Rows
     * come back as "value|name|group", ordered by name.
     */
    public final void convertCategory(String unitType, String dataSelected) {
        try {
            ArrayList<String> arrItems = new ArrayList<String>();
            ArrayList<String> arrResult = new ArrayList<String>();
            resultLines.clear();
            boolean showFavs = unitType.equals("38") ? true : false;
            if (!showFavs) {
                resultLines = dbHelper.queryRows(19, "", "select intconvert, fld_txtunitname1,intgroup from tbl_unitnames where intgroup = " + unitType + " order by fld_txtunitname1" , 0);
            } else {
                resultLines = dbHelper.queryRows(19, "", "select intconvert, fld_txtunitname1,intgroup from tbl_unitnames where favorite = 1" + " order by fld_txtunitname1", 0);
            }
            if (resultLines.size() > 0) {
                for (int i = 0; i < resultLines.size(); i++) {
                    String row = (String) resultLines.get(i);
                    String col = "\\|";
                    String[] items = row.split(col);
                    // Rows with fewer than three fields are skipped, and each row that is kept
                    // adds four lines: the name, the raw value from items[0], the forward result
                    // and the reverse result.
                    if (items.length > 2) {
                        double dataOut;
                        double dataRev;
                        switch (items[0]) {
                            case "X - 273.15":
                                dataOut = Double.parseDouble(dataSelected) - 273.15;
                                dataRev = Double.parseDouble(dataSelected) + 273.15;
                                break;
                            case "(9/5)*(X + 273.15)":
                                dataOut = (Double.parseDouble(dataSelected) + 273.15) * 1.80;
                                dataRev = ((Double.parseDouble(dataSelected) - 459.67) - 32) * 0.5555555555555556;
                                break;
                            case "(9/5)*X + 32":
                                dataOut = Double.parseDouble(dataSelected) * 1.80 + 32;
                                dataRev = (Double.parseDouble(dataSelected) - 32) * 0.5555555555555556;
                                break;
                            case "(9/5)*(X - 273.15) + 32":
                                dataOut = ((Double.parseDouble(dataSelected) - 273.15) * 1.80) + 32;
                                dataRev = ((Double.parseDouble(dataSelected) - 32) * 0.5555555555555556) + 273.15;
                                break;
                            default: {
                                dataOut = Double.parseDouble(dataSelected) * Double.parseDouble(items[0]);
                                dataRev = (1 / Double.parseDouble(items[0])) * Double.parseDouble(dataSelected);
                                break;
                            }
                        }
                        StringBuilder sb = new StringBuilder();
                        sb.append("Conversion: ");
                        sb.append(items[1]);
                        arrResult.add(sb.toString());
                        sb.setLength(0);
                        sb.append("Unit: ");
                        sb.append(items[0]);
                        arrResult.add(sb.toString());
                        arrItems.clear();
                        // Only entry 0 of each formatted pair is used, so the US copy for a
                        // non-English locale does not appear in this list.
                        ArrayList forwardLines = formatResult(Double.toString(dataOut));
                        arrResult.add("Result: " + forwardLines.get(0));
                        forwardLines.clear();
                        arrItems = formatResult(Double.toString(dataRev));
                        arrResult.add("Reverse: " + arrItems.get(0));
                    }
                }
                // The placeholder appears only when rows came back but none had three fields; when
                // the query returns nothing, the list keeps its previous adapter.
                if (arrResult.isEmpty()) {
                    arrResult.add("No Further Units Exist!");
                }
                // The heading is inserted last at index 0, so it sits above the results or the
                // placeholder.
                arrResult.add(0, "Category Conversion results:");
                resultAdapter = new ArrayAdapter<String>
                        (activity, R.layout.list_txt_units, arrResult);
                resultList.setAdapter(resultAdapter);
                resultLines.clear();
                arrItems.clear();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Puts the unit's conversion value into the label and then converts, in that order, because
     * convertValue reads the label. Four temperature names, compared in upper case, get the
     * formula strings that convertValue and convertCategory match. An unknown unit sets the label
     * to "0", so the factor path gives a forward result of 0.
     */
    public final void selectUnit(String unitName, boolean calc) {
        ArrayList arrResult = dbHelper.queryRows(8, unitName, "", 0);
        TableLayout rootGroup = rootLayout.findViewById(R.id.tbl_units);
        if (arrResult.size() > 0) {
            switch (unitName.toUpperCase(Locale.US)) {
                case "KELVIN TO FAHRENHEIT":
                    arrResult.set(0,"(9/5)*(X - 273.15) + 32");
                    break;
                case "CELSIUS TO FAHRENHEIT":
                    arrResult.set(0,"(9/5)*X + 32");
                    break;
                case "KELVIN TO CELSIUS":
                    arrResult.set(0,"X - 273.15");
                    break;
                case "CELSIUS TO RANKINE":
                    arrResult.set(0,"(9/5)*(X + 273.15)");
                    break;
            }
            TextView cntLabel = rootGroup.findViewWithTag("txtconversionvalue");
            cntLabel.setText((String) arrResult.get(0));
            convertValue(calc);
        } else {
            TextView cntLabel = rootGroup.findViewWithTag("txtconversionvalue");
            cntLabel.setText("0");
            convertValue(calc);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        try {
            // Locks the activity to portrait; the resize that follows reads the display size at
            // that moment.
            activity.setRequestedOrientation
                    (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            resizeButtons();//For Rotation
        } catch (Exception e) {

        }
    }


    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Builds the screen: it checks that the layout has every required view, looks up the
        // views, and fills the group spinner. It then selects the first group, wires the key
        // listeners, reads the network state and sets up the swipe refresh.
        HomeViewModel mViewModel = new ViewModelProvider(getViewModelStore(),
                new ViewModelProvider.NewInstanceFactory()).get(HomeViewModel.class);
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Every view the layout is required to contain, checked in this order
        int[] requiredIds = {
                R.id.btn_all, R.id.btn_back, R.id.btn_clearln, R.id.btn_display, R.id.btn_dot,
                R.id.btn_e, R.id.btn_eight, R.id.btn_exp, R.id.btn_fav, R.id.btn_five,
                R.id.btn_four, R.id.btn_go_fav, R.id.btn_m, R.id.btn_nine, R.id.btn_one,
                R.id.btn_retrieve1, R.id.btn_seven, R.id.btn_six, R.id.btn_take, R.id.btn_three,
                R.id.btn_two, R.id.btn_zero, R.id.fab, android.R.id.list, R.id.progressBar1,
                R.id.spn_spendataselect, R.id.spn_spintypes, R.id.tbl_grp, R.id.tbl_keys,
                R.id.tbl_keys1, R.id.tbl_keys3, R.id.tbl_row_numbers, R.id.tbl_row_numbers1,
                R.id.tbl_swipe, R.id.tbl_unit_typ, R.id.tbl_units, R.id.txt_convert,
                R.id.txt_convert1, R.id.txt_convertrrs, R.id.txt_convertrrs1, R.id.txt_convertrs,
                R.id.txt_convertrs1, R.id.txt_refresh_date, R.id.txtuservalue, R.id.vscroll
        };
        // A missing view stops creation here with its resource name, not later with a bare
        // NullPointerException when it is first used.
        for (int requiredId : requiredIds) {
            if (view.findViewById(requiredId) == null) {
                String resourceName = view.getResources().getResourceName(requiredId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        rootLayout = (SwipeRefreshLayout) view;
        //Object from Database to fetch data
        activity = getActivity();
        dbHelper = new UnitsDatabase(activity);
        resources = getResources();
        locale = Locale.getDefault();
        //Setting data that will be used
        inputField = (EditText) rootLayout.findViewById(R.id.txtuservalue);
        conversionLabel = (TextView) rootLayout.findViewWithTag("txtconversionvalue");
        forwardResultView = (TextView) rootLayout.findViewWithTag("lbactresult");
        reverseResultView = (TextView) rootLayout.findViewWithTag("lbrevresult");
        resultList = (ListView) rootLayout.findViewById(android.R.id.list);
        dataSelectSpinner = (Spinner) rootLayout.findViewById(R.id.spn_spendataselect);
        typeSpinner = (Spinner) rootLayout.findViewById(R.id.spn_spintypes);
        // The number passed to each SpinnerSelectionListener matches the selectionId that
        // selectItem switches on, 0 for groups and 1 for units.
        dataSelectSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 0));
        typeSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 1));
        resultList.setOnTouchListener(new TouchHandler(1,this));
        try {
            String item = "units";
            unitsList.clear();
            if (item.equals("Units".toLowerCase(Locale.US))) {
                unitsList = dbHelper.queryRows(6, "Units", "", 0);
            }
            // If the query fails or returns nothing, the placeholder keeps unitNames non-empty for
            // the selectItem(0, 0, false) below.
            if (unitsList.isEmpty()) {
                unitsList.add("No Units..DB issue");
            }
            unitNames = new String[unitsList.size()];
            for (int i = 0; i < unitsList.size(); i++) {
                String part1 = (String) unitsList.get(i);
                unitNames[i] = part1;
            }
            ArrayAdapter<String> adp1 = new ArrayAdapter<String>
                    (activity, R.layout.spinner_txt_1, unitNames);
            adp1.setDropDownViewResource
                    (android.R.layout.simple_spinner_dropdown_item);
            dataSelectSpinner.setAdapter(adp1);
        } catch (Exception ex) {

        }
        // Runs after unitNames is set and before the keys are wired; it chains through loadGroup
        // and selectUnit to the first unit of the first group.
        selectItem(0, 0, false);
        TableLayout unitsTable = (TableLayout) rootLayout.findViewById(R.id.tbl_keys);
        // Only TableRow children whose tag is one of the five row names listed get their Button
        // children wired with listener code 1; other rows and non-button views are left alone.
        for (int i = 0; i < unitsTable.getChildCount(); i++) {
            View v = unitsTable.getChildAt(i);
            if (v instanceof TableRow) {
                String item = v.getTag().toString();
                switch (item) {
                    case "tbl_row_numbers":
                    case "tbl_row_funcs":
                    case "tbl_row_funcs1":
                    case "tbl_row_numbers1":
                    case "tbl_row_funcstop":
                        TableRow numRow = rootLayout.findViewWithTag(v.getTag().toString());
                        if (numRow != null) {
                            for (int nCount = 0; nCount < numRow.getChildCount(); nCount++) {
                                View nView = numRow.getChildAt(nCount);
                                if (nView instanceof Button) {
                                    lastButton = (Button) nView;
                                    lastButton.setOnClickListener(new HomeButtonListener(this,1));
                                }
                            }
                        }
                        break;
                }
            }
        }
        // Single keys get their own listener codes, 2 to 7 and 0; the back and clear-line keys
        // share code 1 with the keypad rows.
        lastButton = rootLayout.findViewById(R.id.fab);
        lastButton.setOnClickListener(new HomeButtonListener(this,2));
        lastButton = rootLayout.findViewById(R.id.btn_back);
        lastButton.setOnClickListener(new HomeButtonListener(this,1));
        lastButton = rootLayout.findViewById(R.id.btn_clearln);
        lastButton.setOnClickListener(new HomeButtonListener(this,1));
        lastButton = rootLayout.findViewById(R.id.btn_retrieve1);
        lastButton.setOnClickListener(new HomeButtonListener(this,3));
        lastButton = rootLayout.findViewById(R.id.btn_fav);
        lastButton.setOnClickListener(new HomeButtonListener(this,4));
        lastButton = rootLayout.findViewById(R.id.btn_take);
        lastButton.setOnClickListener(new HomeButtonListener(this,5));
        lastButton = rootLayout.findViewById(R.id.btn_go_fav);
        lastButton.setOnClickListener(new HomeButtonListener(this,6));
        lastButton = rootLayout.findViewById(R.id.btn_display);
        lastButton.setOnClickListener(new HomeButtonListener(this,7));
        // The ClickTracker and its ContentValues are created before the btn_all listener is
        // attached.
        pendingValues = new ClickTracker();
        pendingValues.contentValues = new ContentValues();
        lastButton = rootLayout.findViewById(R.id.btn_all);
        lastButton.setOnClickListener(new HomeButtonListener(this,0));
        //Internet Connectivity Status
        connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // connected is computed once here: it is true only when there is an active network that is
        // connected or connecting, and it is not updated later.
        activeNetwork = connectivityManager.getActiveNetworkInfo();
        connected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
        //RefreshManager
        swipeRefresh =(SwipeRefreshLayout)rootLayout.findViewById(R.id.swipeRefresh);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_green_light,
                android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // A pull-to-refresh gesture is handed to ContentCommitListener, which gets this fragment.
        swipeRefresh.setOnRefreshListener(new ContentCommitListener(this));
        try {
            if (this.inputField != null) {
                // Stops the system soft keyboard from opening when the field gets focus; the
                // layout's own key buttons are wired above.
                this.inputField.setShowSoftInputOnFocus(false);
            }
        } catch (Exception ex) {

        }
        return rootLayout;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStart() {
        // Buttons are resized on each start, after onCreateView has created the views; any failure
        // is swallowed, so the fragment still starts.
        try {
            super.onStart();
            resizeButtons();
        } catch (Exception e) {

        }
    }

}
