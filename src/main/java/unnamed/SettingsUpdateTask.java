/*
 * AsyncTask behind HomeFragment's swipe refresh. doInBackground calls a SOAP web service for unit
 * data. It writes unit groups, unit names and a price-update setting into UnitsDatabase, then
 * leaves a status message in the fragment's pendingText. onPostExecute shows that message, in red
 * when it mentions an error. Otherwise it reloads settings and the category spinner. It then stops
 * the refresh indicator. The two methods share state only through fragment fields.
 */
package unnamed;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telmerex.www.unitsconvert.ui.home.HomeFragment;
import com.telmerex.www.unitsconvertfree.R;

import java.util.ArrayList;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public final class SettingsUpdateTask extends AsyncTask {
  public final HomeFragment fragment;

  public SettingsUpdateTask(HomeFragment f) { this.fragment = f; }

  @Override
  public final Object doInBackground(Object[] params) {
    String msg;
    // progress holds the last step reached or the last row read, so an error message names it.
    String progress = null;

    // The fragment's ContentValues object is reused for every write. It is cleared before each
    // insert or update so that no row carries fields left over from the previous one.
    ContentValues contentValues = this.fragment.pendingValues.contentValues;

    try {
      UnitsDatabase database = new UnitsDatabase(fragment.activity);
      this.fragment.pendingValues.database = database;
      // A failure from here through building the transport lands in the outer catch, whose message
      // adds a hint to check the connection.
      ConnectionChecker.checkConnection();
      progress = "Creating Request ....";
      SoapObject request = new SoapObject("https://service.example/webservices/", "GetUnitsMob");
      PropertyInfo pi = new PropertyInfo();
      pi.setName("icase");
      pi.setValue("8");
      pi.setType(ArrayList.class);
      request.addProperty(pi);

      SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
      // This makes ksoap2 encode the request in the form ASP.NET web services expect.
      envelope.dotNet = true;

      envelope.setOutputSoapObject(request);

      progress = "Creating Call ...";
      HttpTransportSE androidHttpTransport = new HttpTransportSE(
          "https://service.example/units.asmx");

      try {

        progress = "Connecting ....";
        // From the call onward, failures go to the inner catch. Its message names the last step
        // reached or, inside the loop, the raw row being processed.
        androidHttpTransport.call("https://service.example/webservices/GetUnitsMob", envelope);

        progress = "Retrieved Data ....";
        SoapObject response =(SoapObject) envelope.bodyIn;

        progress = "Begin Process ....";
        // The first property of the response holds one child per row. Zero children produces a
        // no-data message and leaves the database untouched.
        SoapObject root = (SoapObject) response.getProperty(0);
        int childCount = root.getPropertyCount();

        if (childCount <= 0) {

          msg= "No Data to Update ....!";

        }else {

          String[] whereArgs = null;
          int i;
          String convert ;
          String Sqlstring;
          Integer intcol;
          String strcol;
          String strunitgroup;
          String[] columnsort;
          String priceupdate = "";
          String str;

          for (i = 0; i < childCount; i++) {

            // Each row holds fields separated by "|^|", which become "*" so that split can use an
            // escaped star. For example "0|^|5|^|Length" gives ["0","5","Length"]. A "*" already
            // inside the data also splits. The first field picks the row kind, and unknown kinds
            // are skipped.
            progress = root.getProperty(i).toString().replace("|^|", "*");
            columnsort = progress.split("\\*"); //spliting the string
            str=columnsort[0];

            switch(str) {
              // Kind 0 is a unit group. It is inserted with intdisplay 1 only when the
              // tbl_unitgroups query filtered by that intgroup returns no rows, so repeated
              // updates add no copies.
              case"0":  //unit group line
                strunitgroup = columnsort[1];

                Sqlstring = " where intgroup = " + DatabaseUtils.sqlEscapeString(columnsort[1]);

                int groupRows = database.queryRows(17,Sqlstring," tbl_unitgroups ",0).size();

                // check for duplicates
                if (groupRows == 0)    {

                  contentValues.clear();
                  contentValues.put("intgroup",strunitgroup);
                  contentValues.put("fld_groupname",columnsort[2]);
                  contentValues.put("intdisplay",1);
                  database.insertRow("tbl_unitgroups", contentValues);

                  progress="Insert Group ....";
                }

                break;

              // Kind 1 replaces a unit. deleteUnitName with field 6 runs first. The insert then
              // uses field 6 as the first name, field 3 as the second, field 4 as a double factor
              // and a fixed autonum of 2000.
              case "1":
                contentValues.clear();
                whereArgs = new String[1];
                whereArgs[0]=columnsort[6];
                database.deleteUnitName(whereArgs);

                strcol = columnsort[3];
                convert = columnsort[4];
                intcol = 2000;

                contentValues.put("autonum",intcol);
                contentValues.put("intgroup",columnsort[1]);
                contentValues.put("fld_txtunitname2",strcol);
                // A non-numeric factor throws here and ends the loop in the inner catch. The rows
                // written before it stay in the database.
                contentValues.put("intconvert",Double.parseDouble(convert));
                contentValues.put("intdisplay",1);
                contentValues.put("fld_txtunitname1",columnsort[6]);
                database.insertRow("tbl_unitnames", contentValues);
                progress="Updating Footy Stats ....";

                break;

              // Only the last kind 2 row's value survives the loop.
              case "2":
                priceupdate = columnsort[1];

                progress="Updating Date ....";
                break;

            }

          }

          // The setting is written only for a value of two or more characters, so updates without
          // a kind 2 row leave tbl_settings unchanged.
          if(priceupdate.length() > 1){

            contentValues.clear();
            whereArgs = new String[1];
            whereArgs[0]="priceupdate";

            contentValues.put("valuetxt",priceupdate);
            database.updateRow("tbl_settings", contentValues, "settingname = ? ", whereArgs);
            progress="Updating Footy Date ....";

          }

          msg="Update Completed !....";

        }

      } catch (Exception e) {

        msg= "Error while " + progress + " " + e.getMessage();

      }


    } catch (Exception e) {

      msg= "Error while " + progress +
          "  Check internet connection,try again !" + e.getMessage();

    }

    // Every path sets msg. onPostExecute reads it back on the main thread.
    this.fragment.pendingText = msg;

    return null;
  }

  @Override
  public final void onPostExecute(Object result) {
      HomeFragment fragment = this.fragment;
      fragment.refreshDateText = (TextView) fragment.rootLayout.findViewById(R.id.txt_refresh_date);

      // Success is judged from the text alone: a message containing "error" in any letter case
      // counts as a failure.
      if (fragment.pendingText.toLowerCase(Locale.US).contains("error")) {
        fragment.refreshDateText.setTextColor(
            ContextCompat.getColor(fragment.activity, R.color.colorRad));
        fragment.refreshDateText.setText(fragment.pendingText);
      }
      else {
        fragment.refreshDateText.setTextColor(
            ContextCompat.getColor(fragment.activity, R.color.colorscore));
        fragment.refreshDateText.setText(fragment.pendingText);
        fragment.loadSettings();
        // The category list is built again as the page first builds it, so new categories show;
        // reselecting the shown category reloads its units on the next layout pass.
        int category = fragment.dataSelectSpinner.getSelectedItemPosition();
        fragment.unitNames = fragment.dbHelper.queryRows(6, "Units", "", 0).toArray(new String[0]);
        ArrayAdapter<String> adp1 = new ArrayAdapter<String>
            (fragment.activity, R.layout.spinner_txt_1, fragment.unitNames);
        adp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fragment.dataSelectSpinner.setAdapter(adp1);
        fragment.dataSelectSpinner.setSelection(category);
      }

      fragment.swipeRefresh.setRefreshing(false);
  }

  @Override
  public final void onPreExecute() { }

  @Override
  public final void onProgressUpdate(Object[] values) {
  }
}
