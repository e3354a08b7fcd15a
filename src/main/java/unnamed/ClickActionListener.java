/*
 * Runs one of several click behaviours, chosen by actionType, and casts actionPayload to the type
 * that branch needs. Code 0 empties an InputController's field, 1 calls
 * ScreenPresenter.handleClick, 2 runs a calculator keypad on a GalleryFragment, 3 runs a
 * CommandHandler, and any other code shows or hides a password field. In the keypad branch, the
 * clicked view's tag names the key. Each key edits calcFocus, calcInput or the result view, and
 * most keys then call evaluateInput. A payload of the wrong type makes the cast throw
 * ClassCastException; only the keypad branch catches exceptions.
 */
package unnamed;

import android.content.ClipData;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telmerex.www.unitsconvert.ui.gallery.GalleryFragment;
import com.telmerex.www.unitsconvertfree.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Each instance pairs one action code with one payload, both final, so one listener always does
 * the same thing for every view it is attached to.
 */
public final class ClickActionListener implements View.OnClickListener {

    /**
     * Codes 0 to 3 have their own branches in onClick; every other value falls to the password
     * toggle.
     */
    public final int actionType;
    /**
     * Cast to a different type in each branch, so it must match the type that actionType expects.
     */
    public final Object actionPayload;

    public ClickActionListener(int actionType, Object actionPayload) {
        this.actionType = actionType;
        this.actionPayload = actionPayload;
    }

    @Override
    public final void onClick(View v) {
        switch (actionType) {

            case 0: {

                // Nothing happens when the controller has no field, and refreshClearState is
                // skipped too.
                InputController controller = (InputController) actionPayload;

                if (controller.inputField != null) {
                    Editable text = controller.inputField.getText();
                    if (text != null) {
                        // Clearing the Editable empties the existing text in place, and a null
                        // Editable is skipped.
                        text.clear();
                    }
                    // Runs after the text is gone, so the controller sees the field empty.
                    controller.refreshClearState();
                }

                break;
            }

            case 1: {

                ((ScreenPresenter) actionPayload).handleClick();
                break;
            }

            case 2: {


                // Every failure in this branch, including a null tag or an unfocused field, ends
                // in the generic showIssue message.
                GalleryFragment fragment = (GalleryFragment) actionPayload;

                try {

                    // The tag string picks the key; a view without a tag throws
                    // NullPointerException here, and the outer catch reports it.
                    String btnAction = v.getTag().toString();

                    // Clears the previous message first, so only a message set during this click
                    // stays visible.
                    fragment.showIssue("");

                    switch (btnAction) {

                        case "btn_clearln":

                            // Resets both the focused field and the result view to "0", and is
                            // skipped when no field has focus.
                            if (fragment.calcFocus!=null) {

                                fragment.calcFocus.setText("0");
                                fragment.calcFocus.setSelection(0);
                                // The result view is looked up again from scrollView and stored in
                                // resultText before it is used.
                                fragment.resultText = fragment.scrollView.findViewById(R.id.txt_cal_res);
                                fragment.resultText.setText("0");
                            }

                            break;

                        // Does nothing here; other keys already re-evaluate as the input changes.
                        case "btn_calculate":

                            break;

                        case "btn_copy":

                            fragment.resultText = fragment.scrollView.findViewById(R.id.txt_cal_res);
                            // Copies the result view's current text as a plain-text clip labelled
                            // "text".
                            ClipData clip = ClipData.newPlainText("text", fragment.resultText.getText().toString());
                            fragment.clipboard.setPrimaryClip(clip);
                            fragment.showIssue("Number Copied!");
                            break;

                        case "btn_copyp":

                            fragment.calcInput = fragment.scrollView.findViewById(R.id.txt_use_calc);
                            ClipData data = fragment.clipboard.getPrimaryClip(); //paste the entire clip from the current clipboard.
                            if (data.getItemCount() > 0) {
                                ClipData.Item item = data.getItemAt(0); //only the first item on the clipboard is used.
                                boolean isnumeric = true; //is the clipboard text a number?
                                try {
                                    // A value is pasted only if the whole text parses as a double:
                                    // "3.5" or "1e3" pass, but "abc" or "3 + 4" are dropped
                                    // without a message.
                                    Double.parseDouble(item.getText().toString());
                                } catch (NumberFormatException e) {

                                    isnumeric = false;
                                }
                                if (isnumeric) { //numerical value assumed then paste

                                    String value = fragment.calcInput.getText().toString();
                                    // The pasted number is appended at the end of the field,
                                    // whatever the cursor position.
                                    value += item.getText().toString();
                                    fragment.calcInput.setText(value);
                                    fragment.showIssue("Paste Number!");
                                }

                            }

                            // Runs whether or not anything was pasted, so the cursor moves to the
                            // end and the input is evaluated again.
                            fragment.calcInput.setSelection(fragment.calcInput.getText().toString().length());
                            fragment.evaluateInput();
                            break;

                        case "btn_copy_units":

                            // unitIndex must be a valid index into unitNames. Units and
                            // constants share tbl_unitnames: this lookup excludes intgroup 37, and
                            // the constants lookup uses only intgroup 37.
                            String unitName = fragment.unitNames[fragment.unitIndex];
                            // quotes are doubled so the name stays a single SQL literal
                            ArrayList<String> temp = fragment.dbHelper.queryRows(20, "", "select intconvert from tbl_unitnames where intgroup <> 37 and fld_txtunitname1 = '" + String.valueOf(unitName).replace("'", "''") + "'", 0);

                            // When no row matches, the key stops here and the calculator input
                            // stays unchanged.
                            if (temp.size() == 0) {

                                temp.add("No Constants Available!");
                                break;
                            }


                            fragment.calcInput = fragment.scrollView.findViewById(R.id.txt_use_calc);
                            String calvalue = fragment.calcInput.getText().toString();
                            // A lone "0" placeholder is replaced, so "0" plus 9.81 gives "9.81",
                            // while "20" keeps its digits and becomes "209.81".
                            if (calvalue.length() == 1 && calvalue.equals("0")) {
                                fragment.calcInput.setText("");
                                calvalue = "";
                            }

                            // Only the first returned row is used; it is appended at the end and
                            // the cursor is put after it.
                            calvalue += temp.get(0);
                            fragment.calcInput.setText(calvalue);
                            fragment.calcInput.setSelection(calvalue.length());
                            fragment.evaluateInput();
                            break;

                        case "btn_copy_conts":

                            // Same lookup as for units, but restricted to intgroup 37, and indexed
                            // by constantIndex.
                            String constantName = fragment.constantNameArray[fragment.constantIndex];
                            // quotes are doubled so the name stays a single SQL literal
                            ArrayList<String> tempcn = fragment.dbHelper.queryRows(20, "", "select intconvert from tbl_unitnames where intgroup = 37 and fld_txtunitname1 = '" + String.valueOf(constantName).replace("'", "''") + "'", 0);

                            // No matching constant leaves the input unchanged, as for units.
                            if (tempcn.size() == 0) {

                                tempcn.add("No Constants Available!");
                                break;
                            }


                            fragment.calcInput = fragment.scrollView.findViewById(R.id.txt_use_calc);
                            String calvalueconts = fragment.calcInput.getText().toString();
                            if (calvalueconts.length() == 1 && calvalueconts.equals("0")) {
                                fragment.calcInput.setText("");
                                calvalueconts = "";
                            }

                            calvalueconts += tempcn.get(0);
                            fragment.calcInput.setText(calvalueconts);
                            fragment.calcInput.setSelection(calvalueconts.length());
                            fragment.evaluateInput();
                            break;

                        case "btn_inv": //activate the inverse function.

                            // The toggle keeps its state in the button's own label: "Inv" switches
                            // to a green "INV", and any other label switches back to a black
                            // "Inv".
                            fragment.currentButton = (Button) v;
                            String deginvert = fragment.currentButton.getText().toString();
                            // Only the exact label "Inv" counts as off, so "INV" or any other text
                            // turns it off again.
                            boolean inv = deginvert.equals("Inv");

                            try {

                                if (inv) {

                                    fragment.currentButton.setText("INV");
                                    fragment.currentButton.setTextColor(ContextCompat.getColor(fragment.activity, R.color.colorGreen));

                                } else {

                                    fragment.currentButton.setText("Inv");
                                    fragment.currentButton.setTextColor(ContextCompat.getColor(fragment.activity, R.color.colorBlack));
                                }

                                break;

                            } catch (Exception ex) {

                                fragment.showIssue("Error! Recheck data!.(btnoption)");
                                break;
                            }

                        case "btn_hype": //activate the hyperbolic function.

                            // Works the same way as the inverse key: "Hyp" becomes a green "HYP",
                            // and anything else becomes a black "Hyp".
                            fragment.currentButton = (Button) v;
                            String hypinvert = fragment.currentButton.getText().toString();
                            boolean hyp = hypinvert.equals("Hyp");

                            try {

                                if (hyp) {

                                    fragment.currentButton.setText("HYP");
                                    fragment.currentButton.setTextColor(ContextCompat.getColor(fragment.activity, R.color.colorGreen));

                                } else {

                                    fragment.currentButton.setText("Hyp");
                                    fragment.currentButton.setTextColor(ContextCompat.getColor(fragment.activity, R.color.colorBlack));
                                }

                                break;

                            } catch (Exception ex) {

                                fragment.showIssue("Error! Recheck data!.(btnoption)");
                                break;
                            }

                        case "btn_mode":

                            fragment.currentButton = (Button) v;
                            // Locale.US upper-casing keeps the comparison the same whatever the
                            // device locale is. A label reading "deg" in any case becomes "Rad" in
                            // colorRad, and any other label becomes "Deg" in colorDegree.
                            String degradconv = fragment.currentButton.getText().toString().toUpperCase(Locale.US); //deg gets activated to rad.
                            boolean rad = degradconv.equals("DEG");

                            try {

                                if (rad) {

                                    fragment.currentButton.setText("Rad");
                                    fragment.currentButton.setTextColor(ContextCompat.getColor(fragment.activity, R.color.colorRad));

                                } else {

                                    fragment.currentButton.setText("Deg");
                                    fragment.currentButton.setTextColor(ContextCompat.getColor(fragment.activity, R.color.colorDegree));
                                }

                                break;

                            } catch (Exception ex) {

                                fragment.showIssue("Error! Recheck data!.(btnoption)");
                                break;
                            }

                        // These keys insert text at the cursor of calcFocus. By default the text
                        // is the part of the tag after the first underscore, so "btn_7" inserts
                        // "7" and "btn_+" inserts "+".
                        case "btn_exp":

                        case "btn_power":
                        case "btn_rtn":
                        case "btn_sinx":
                        case "btn_cosx":
                        case "btn_tanx":
                        case "btn_brac_ket_rh":
                        case "btn_brac_ket_lh":
                        case "btn_sqrt":
                        case "btn_m":
                        case "btn_square":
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
                        case "btn_.":
                        case "btn_+":
                        case "btn_*":
                        case "btn_,":
                        case "btn_/":

                            // For tags with more underscores, such as "btn_brac_ket_rh", index 1
                            // is only "brac", which is why those keys get their text reassigned
                            // below.
                            String[] editInput = btnAction.split("\\_");
                            // calcFocus must be set for this group; otherwise a
                            // NullPointerException reaches the outer catch.
                            String calculateValue = fragment.calcFocus.getText().toString();
                            String edtstringprefix = "";
                            String edtstringsuffix = "";
                            // A lone "0" placeholder is wiped, so the key replaces it rather than
                            // being appended to it.
                            if (calculateValue.length() == 1 && calculateValue.equals("0")) {

                                fragment.calcFocus.setText("");
                                calculateValue = "";
                            }

                            // The length is read after any "0" wipe, so cursor and length describe
                            // the same text. Example: "12+3" with the cursor at 2 and key "5"
                            // gives "125+3", and the cursor moves to 3.
                            int selectionValue = fragment.calcFocus.getSelectionStart();
                            int len = fragment.calcFocus.getText().length();

                            // For an empty field, prefix and suffix stay empty and the result is
                            // just the key's text.
                            if (len > 0) {

                                edtstringprefix = calculateValue.substring(0, selectionValue);
                                int ce = len - selectionValue;
                                if (ce > 0) {

                                    edtstringsuffix = calculateValue.substring(selectionValue, len);
                                }
                            }

                            if (btnAction.equals("btn_m"))
                                editInput[1] = "-";

                            if (btnAction.equals("btn_exp"))
                                editInput[1] = "*10^";

                            if (btnAction.equals("btn_sqrt"))
                                editInput[1] = "^0.5";

                            if (btnAction.equals("btn_square"))
                                editInput[1] = "^2";

                            if (btnAction.equals("btn_power"))
                                editInput[1] = "^";

                            if (btnAction.equals("btn_brac_ket_rh"))
                                editInput[1] = ")";

                            if (btnAction.equals("btn_brac_ket_lh"))
                                editInput[1] = "(";

                            if (btnAction.equals("btn_sinx"))
                                editInput[1] = "Sin(";

                            if (btnAction.equals("btn_cosx"))
                                editInput[1] = "Cos(";

                            if (btnAction.equals("btn_tanx"))
                                editInput[1] = "Tan(";

                            // Return does not insert at the cursor: the newline goes after the
                            // whole text, and the cursor lands just before it.
                            if (btnAction.equals("btn_rtn")) {

                                editInput[1] = String.valueOf((char) 13) + String.valueOf((char) 10);
                                edtstringprefix = edtstringprefix.concat(edtstringsuffix);
                                fragment.calcFocus.setText(edtstringprefix.concat("\n"));
                            } else {

                                edtstringprefix = edtstringprefix.concat(editInput[1]).concat(edtstringsuffix);
                                fragment.calcFocus.setText(edtstringprefix);
                            }
                            // Puts the cursor right after the inserted text, so the next key
                            // continues from there.
                            fragment.calcFocus.setSelection(edtstringprefix.length());
                            fragment.evaluateInput();
                            break;


                        // Deletes the character just before the cursor: "123" with the cursor at 2
                        // becomes "13" with the cursor at 1.
                        case "btn_back":

                            if (fragment.calcFocus != null) {

                                String editvalue = fragment.calcFocus.getText().toString();
                                int selposition = fragment.calcFocus.getSelectionStart();
                                String backSpace = "";

                                String edittingText = "";
                                String postText = "";
                                int countChar = fragment.calcFocus.getText().length();
                                // With an empty field, or with the cursor at the start, nothing is
                                // deleted and the input is only evaluated again.
                                if (countChar > 0) {

                                    edittingText = editvalue.substring(0, selposition);
                                    int postc = countChar - selposition;
                                    if (postc > 0)
                                        postText = editvalue.substring(selposition, countChar);

                                } else {

                                    fragment.evaluateInput();
                                    break;
                                }

                                if (edittingText.length() > 0) {

                                    backSpace = edittingText.substring(0, edittingText.length() - 1);
                                    backSpace = backSpace.concat(postText);
                                } else {

                                    fragment.evaluateInput();
                                    break;
                                }

                                selposition = edittingText.length() - 1;

                                // Deleting the last character puts back the "0" placeholder that
                                // the other keys expect.
                                if (backSpace.length() == 0) {

                                    fragment.calcFocus.setText("0");

                                } else {

                                    fragment.calcFocus.setText(backSpace);
                                }
                                // For "5" with the cursor at 1 the text becomes "0" and the cursor
                                // goes to 0, in range of the placeholder.
                                fragment.calcFocus.setSelection(edittingText.length() - 1);
                                fragment.evaluateInput();
                                break;
                            }

                            break;

                        // Only evaluates again; the text is not changed.
                        case "btn_equals":

                            fragment.evaluateInput();
                            break;

                        // Unknown tags do nothing beyond the message clearing done above.
                        default:

                            break;
                    }
                }catch(Exception ex){

                    // Any exception while handling a key, such as a cast or substring failure, is
                    // shown as this one generic message.
                    fragment.showIssue("Error! Recheck data!.(btnoption)");
                }
                break;
            }

            case 3: {

                ((CommandHandler) actionPayload).execute();
                break;
            }

            default: {

                // Handles every action code other than 0 to 3.
                PasswordFieldHolder holder = (PasswordFieldHolder) actionPayload;
                if (holder.passwordField != null) {
                    int selection = holder.passwordField.getSelectionEnd(); // Remember cursor position

                    boolean isMasked = holder.passwordField != null &&
                            holder.passwordField.getTransformationMethod() instanceof PasswordTransformationMethod;

                    // Only a PasswordTransformationMethod counts as masked; any other method, or
                    // none, counts as shown, so the click hides the text.
                    if (isMasked) {
                        holder.passwordField.setTransformationMethod(null); // Show password
                    } else {
                        holder.passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance()); // Hide password
                    }

                    // getSelectionEnd returns -1 when the field has no cursor, so the cursor is
                    // put back only when one existed.
                    if (selection >= 0) {
                        holder.passwordField.setSelection(selection); // Restore cursor
                    }
                    // Called after the change, so the holder sees the new masked or shown state.
                    holder.refreshToggleState();
                }   break;
            }
        }
    }
}
