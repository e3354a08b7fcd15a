/*
 * One click handler serves several HomeFragment buttons, and actionType picks the behaviour. 0
 * refreshes settings from the server, 1 is the calculator keypad editing the input field by view
 * tag, 2 converts, 3 opens the add or edit unit dialog, 4 and 5 set the favorite flag, and 6 jumps
 * to the favorites group. Any other value lists the results. It reads and writes the fragment's
 * fields directly, such as connected, connectivityManager, inputField and refreshDateText. Most
 * branches swallow exceptions, so a failing click leaves the screen as it was.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.telmerex.www.unitsconvert.ui.home.HomeFragment;
import com.telmerex.www.unitsconvertfree.R;

import java.util.ArrayList;
import java.util.Locale;

public final class HomeButtonListener implements View.OnClickListener {
    public final int actionType;
    public final HomeFragment fragment;

    public HomeButtonListener(HomeFragment fragment, int actionType) {
        this.actionType = actionType;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (actionType) {
            case 0:
                try {
                    // If a connection is already known, SettingsUpdateTask starts at once and the
                    // date label shows the connecting text; otherwise the network is checked again
                    // first.
                    if (fragment.connected) {
                        new SettingsUpdateTask(fragment).execute();
                        fragment.refreshDateText = (TextView) fragment.rootLayout.findViewById(R.id.txt_refresh_date);
                        fragment.refreshDateText.setText("Connecting to Server....");
                    } else {
                        // The manager is looked up only on first use. The active network is read
                        // again on each click, so a connection that comes back is seen.
                        if (fragment.connectivityManager == null) {
                            fragment.connectivityManager = (ConnectivityManager) fragment.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                        }
                        // If the connectivity service is unavailable, the click does nothing at
                        // all.
                        if (fragment.connectivityManager != null) {
                            fragment.activeNetwork = fragment.connectivityManager.getActiveNetworkInfo();
                            // isConnectedOrConnecting counts a network that is still coming up as
                            // connected, and the result is stored so later clicks skip this check.
                            fragment.connected = fragment.activeNetwork != null && fragment.activeNetwork.isConnectedOrConnecting();
                            if (fragment.connected) {
                                new SettingsUpdateTask(fragment).execute();
                                fragment.refreshDateText = ((TextView) fragment.rootLayout.findViewById(R.id.txt_refresh_date));
                                fragment.refreshDateText.setText("Connecting to Server....");
                            } else {
                                fragment.showStatus("Check network!!");
                            }
                        }
                    }
                } catch (Exception ex) {

                }
                break;
            case 1:
                try {
                    try {
                        // The clicked view's tag selects the key. A view without a tag throws
                        // here, the outer catch swallows it, and nothing changes.
                        String btnTag = v.getTag().toString();
                        switch (btnTag) {
                            // These two keys only re-run the conversion on the current text.
                            case "btn_e":
                            case "btn_calculate":
                                fragment.convertValue(true);
                                break;
                            case "btn_clearln":
                                // Clearing leaves "0" with the cursor before it, then converts.
                                fragment.inputField.setText("0");
                                fragment.inputField.setSelection(0);
                                fragment.convertValue(true);
                                break;
                            case "btn_back":
                                // delete the character before the cursor
                                try {
                                    String inputText = fragment.inputField.getText().toString();
                                    int selectionPosition = fragment.inputField.getSelectionStart();
                                    int length = fragment.inputField.getText().length();
                                    String re = "";
                                    String ins = "";
                                    // The character before the cursor is removed. Example: "123"
                                    // with the cursor at 2 gives re "12" and ins "3", so the
                                    // result is "13" with the cursor at 1. With the cursor at 0,
                                    // re is empty and nothing changes. A text of one character or
                                    // less becomes "0".
                                    if (length > 1) {
                                        re = inputText.substring(0, selectionPosition);
                                        if (length - selectionPosition > 0) {
                                            ins = inputText.substring(selectionPosition, length);
                                        }

                                        if (re.length() > 0) {
                                            String result1 = re.substring(0, re.length() - 1).concat(ins);
                                            int selectpos = re.length() - 1;
                                            if (result1.isEmpty()) {
                                                fragment.inputField.setText("0");
                                            } else {
                                                fragment.inputField.setText(result1);
                                            }
                                            // The cursor ends where the deleted character was.
                                            fragment.inputField.setSelection(selectpos);
                                        }
                                    } else {
                                        fragment.inputField.setText("0");
                                        fragment.inputField.setSelection(0);
                                    }
                                    String strtext = fragment.inputField.getText().toString();
                                    String strLower = strtext.toLowerCase(Locale.US);
                                    // Any text containing "error", in any case, is reset to "0"
                                    // before converting.
                                    if (strLower.contains("error")) {
                                        fragment.inputField.setText("0");
                                        fragment.inputField.setSelection(0);
                                    }
                                    fragment.convertValue(true);
                                } catch (Exception ex) {

                                }
                                break;
                            case "btn_brac_ket_lh":
                            case "btn_brac_ket_rh":
                            case "btn_square":
                            case "btn_m":
                            case "btn_exp":
                            case "btn_rtn":
                            case "btn_power":
                            case "btn_cosx":
                            case "btn_sinx":
                            case "btn_sqrt":
                            case "btn_tanx":
                            case "btn_*":
                            case "btn_+":
                            case "btn_,":
                            case "btn_.":
                            case "btn_/":
                            case "btn_0":
                            case "btn_1":
                            case "btn_2":
                            case "btn_3":
                            case "btn_4":
                            case "btn_5":
                            case "btn_6":
                            case "btn_7":
                            case "btn_8":
                            case "btn_9":
                                try {
                                    // The tag is split on underscores, and element 1 is the text
                                    // inserted. "btn_7" inserts "7", and "btn_sinx" inserts
                                    // "sinx".
                                    String[] inputParts = btnTag.split("\\_");
                                    String inputText = fragment.inputField.getText().toString();
                                    String strLower = inputText.toLowerCase(Locale.US);
                                    if (strLower.contains("error")) {
                                        fragment.inputField.setText("0");
                                        inputText = "0";
                                    }
                                    // When the field shows exactly "0", a digit 1 to 9 or the
                                    // minus key replaces the zero. Pressing 0 empties inputText,
                                    // so the insert below yields just "0" again. Other keys such
                                    // as "." or "+" keep the zero, giving "0.".
                                    if ((inputText.length() == 1) && (inputText.equals("0"))) {
                                        switch (inputParts[1]) {
                                            case "0":
                                                fragment.inputField.setText("0");
                                                inputText = "";
                                                break;
                                            case "m":
                                            case "1":
                                            case "2":
                                            case "3":
                                            case "4":
                                            case "5":
                                            case "6":
                                            case "7":
                                            case "8":
                                            case "9":
                                                fragment.inputField.setText("");
                                                inputText = "";
                                                break;
                                        }
                                    }
                                    // The cursor is read after the possible clearing above, so it
                                    // matches the current field text.
                                    int selectionPosition = fragment.inputField.getSelectionStart();
                                    String firstPart = inputText;
                                    String insertText = "";
                                    int length = fragment.inputField.getText().length();
                                    // The check covers the whole text, so once any "." is present
                                    // no further one is accepted anywhere, and the status message
                                    // is shown instead.
                                    if ((btnTag.equals("btn_.")) && (inputText.contains("."))) {
                                        fragment.showStatus("Invalid number entered!. Number can only have 1 . or -");
                                    } else {
                                        // The text is split at the cursor. Example: "12+3" with
                                        // the cursor at 2 and key "5" gives "12" + "5" + "+3" =
                                        // "125+3".
                                        if ((length > 0) && (inputText.length() > 0)) {
                                            firstPart = inputText.substring(0, selectionPosition);
                                            if (length - selectionPosition > 0) {
                                                insertText = inputText.substring(selectionPosition, length);
                                            }
                                        }
                                        // These keys insert "-", "x10^", "(" and ")" instead of
                                        // their tag suffix.
                                        if (btnTag.equals("btn_m")) {
                                            inputParts[1] = "-";
                                        }
                                        if (btnTag.equals("btn_exp")) {
                                            inputParts[1] = "x10^";
                                        }
                                        if (btnTag.equals("btn_brac_ket_lh")) {
                                            inputParts[1] = "(";
                                        }
                                        if (btnTag.equals("btn_brac_ket_rh")) {
                                            inputParts[1] = ")";
                                        }
                                        String result = firstPart + inputParts[1] + insertText;
                                        fragment.inputField.setText(result);
                                        // The cursor moves to the end of the whole text, not to
                                        // just after the inserted part; in the example above it
                                        // lands at 5.
                                        fragment.inputField.setSelection(result.length());
                                        // Conversion is skipped after the minus, exponent and
                                        // decimal point keys; every other key converts at once.
                                        if ((!btnTag.equals("btn_exp")) && (!btnTag.equals("btn_m")) && (!btnTag.equals("btn_."))) {
                                            fragment.convertValue(true);
                                        }
                                    }
                                } catch (Exception ex) {

                                }
                                break;
                        }
                    } catch (Exception ex) {

                    }
                } catch (Exception ex) {

                }
                break;
            case 2:
                fragment.convertValue(true);
                break;
            case 3:
                String order = "";
                // Names from vw_userdefined are loaded, and "Add New Unit" is put at index 0, so
                // the first spinner entry is always the create option.
                ArrayList<String> gNames = fragment.dbHelper.queryRows(17,
                        order, "vw_userdefined", 0);
                gNames.add(0, "Add New Unit");
                AlertDialog.Builder unitBuilder = new AlertDialog.Builder(fragment.activity);
                unitBuilder.setTitle("Add/Edit Unit");
                LayoutInflater unitInflater = fragment.activity.getLayoutInflater();
                final View unitView = unitInflater.inflate(R.layout.openfile, null);
                Spinner gam_names_spinner = (Spinner) unitView.findViewById(R.id.gam_names);
                // Both the selection listener and the Save listener receive the inflated view, so
                // they read the same form fields the user edits.
                gam_names_spinner.setOnItemSelectedListener(new SpinnerSelectionListener(fragment, unitView));
                ArrayAdapter<String> adapter = new ArrayAdapter<>(fragment.activity, R.layout.spinner_txt_1, gNames);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                gam_names_spinner.setAdapter(adapter);
                unitBuilder.setView(unitView)
                        .setPositiveButton("Save", new SaveUnitListener(fragment, unitView))
                        .setNegativeButton("Cancel", new DialogDismissListener(1));

                unitBuilder.create();
                unitBuilder.show();
                break;
            // Cases 4 and 5 differ only in the flag string handed to updateFavorite.
            case 4:
                fragment.updateFavorite("1");
                break;
            case 5:
                fragment.updateFavorite("0");
                break;
            case 6:
                try {
                    // The first group name equal to "favorites", ignoring case, is selected with
                    // animation. loadGroup runs even when no name matched.
                    for (int i = 0; i < fragment.unitNames.length; i++) {
                        if (fragment.unitNames[i].toLowerCase(Locale.US).equalsIgnoreCase("favorites")) {
                            fragment.dataSelectSpinner.setSelection(i, true);
                            break;
                        }
                    }
                    fragment.loadGroup("Favorites");
                } catch (Exception ex) {
                    // Only this branch reports a failure; the other branches swallow theirs
                    // silently.
                    fragment.showStatus("Error in saving Fav!");
                }
                break;
            default:
                try {
                    // The results dialog appears only once resultAdapter exists. It shows that
                    // same adapter, so it lists whatever results the fragment currently holds.
                    if (fragment.resultAdapter != null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
                        builder.setTitle("Conversions:");
                        LayoutInflater inflater = fragment.activity.getLayoutInflater();
                        final View linkView = inflater.inflate(R.layout.dis_results, null);
                        ListView listView = (ListView) linkView.findViewById(R.id.res_list);
                        listView.setAdapter(fragment.resultAdapter);
                        builder.setView(linkView)
                                .setPositiveButton("ok", new DialogDismissListener(0));

                        builder.create();
                        builder.show();
                    }
                } catch (Exception ex) {

                }
                break;
        }
    }
}
