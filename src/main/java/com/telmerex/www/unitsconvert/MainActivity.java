/*
 * Runs the app's main screen: a toolbar, a swipeable pager filled by SectionsPagerAdapter, a
 * banner ad view and two ad objects, plus the options menu that opens help, settings and web
 * links. onCreate has to run first because it builds the pager, the ad objects and the database
 * that the menu handlers, back handling and onDestroy use. Settings live as name/value rows in
 * tbl_settings. The settings dialog reads them through dbHelper.queryRows, shows them in a
 * checkbox and a spinner, and on OK writes them back through saveSciSetting and saveDecimalFormat.
 * Dialogs, link launches and back handling catch and drop any exception.
 */
package com.telmerex.www.unitsconvert;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdTargetingOptions;
import com.appbrain.a_2;
import com.appbrain.c_2;
import com.appbrain.d_2;
import com.appbrain.g_2;
import com.appbrain.h_2;
import com.telmerex.www.unitsconvertfree.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import unnamed.UnitsDatabase;

public class MainActivity extends AppCompatActivity {

    private SectionsPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    /**
     * Created in the field initializer with this activity as context, and onCreate calls
     * createDatabase on it before any menu can open.
     */
    private UnitsDatabase dbHelper=new UnitsDatabase(this);
    private g_2 interstitialAd;
    /**
     * Built in onCreate and used by onBackPressed before the default back behaviour runs.
     */
    private g_2 exitAd;
    /**
     * Banner view that onCreate looks up and loads and onDestroy releases.
     */
    private AdLayout adLayout;

    //sci format
    private void saveSciSetting(Boolean scinum)
    {
        // Stores the flag in the valuetxt column of the tbl_settings row whose settingname is
        // scinumber, and the settings dialog reads it back with Integer.valueOf, where 0 means
        // unchecked.
        ContentValues con=new ContentValues();
        String[] arguments={"scinumber"};
        // true gives 1+"" = "1" and false gives "0", so the column always holds a one-digit
        // string.
        con.put("valuetxt",((scinum)?1:0)+"");
        // A false return from updateRow is only reported with a short toast and is not retried.
        if (!dbHelper.updateRow("tbl_settings",con,"settingname = ? ",arguments))
        {
            Toast.makeText(this,"Error in saving sci info!",Toast.LENGTH_SHORT).show();
        }
    }
    //decimal
    private void saveDecimalFormat(String decval)
    {
        // Writes the chosen decimal format to the decformat row, except when the value is
        // "select". The caller lowercases the spinner text first, so this check ignores case. Any
        // exception is dropped and leaves the stored value as it was.
        try {
            ContentValues con=new ContentValues();
            String[] arguments=new String[1];
            if (!decval.equals("select"))
            {
                arguments[0]="decformat";
                con.put("valuetxt",decval);
                if(!dbHelper.updateRow("tbl_settings",con,"settingname = ? ",arguments))
                {
                    Toast.makeText(this, "Error in saving decimal display info!", Toast.LENGTH_SHORT).show();
                }
            }

        }
        catch (Exception e)
        {

        }
    }
    //help dialog
    private void showHelpDialog()
    {
        // Builds an OK-only dialog whose body text follows the pager page on screen. Pages 0, 1
        // and 3 each get their own string resource, and any other page leaves the text view as
        // inflated.
        try
        {
            AlertDialog.Builder build=new AlertDialog.Builder(this);
            build.setTitle("Help Notes :");
            View vw=getLayoutInflater().inflate(R.layout.view_txt_info,null);
            TextView txt=(TextView)vw.findViewById(R.id.txt_inst_details1);
            //pick the help text for the current page
            int i=viewPager.getCurrentItem();
            switch (i) {
                case 0:
                    txt.setText(R.string.lb_units1);
                    break;
                case 1:
                    txt.setText(R.string.lb_calc);
                    break;
                case 3:
                    txt.setText(R.string.lb_sud_game);
                    break;
            }

            // The OK button only dismisses the dialog and saves nothing.
            build.setView(vw).setPositiveButton("ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            build.create();
            build.show();
        }
        catch (Exception e)
        {

        }

    }
    //setting dialog
    private void showSettingsDialog()
    {
        // Shows the stored settings in a checkbox and a spinner, and saves both when OK is
        // pressed.
        try {
            AlertDialog.Builder build=new AlertDialog.Builder(this);
            build.setTitle("Settings:");
            final View vw=getLayoutInflater().inflate(R.layout.lay_settings,null);
            final CheckBox chk=(CheckBox)vw.findViewById(R.id.chk_sci);
            final Spinner spin=(Spinner)vw.findViewById(R.id.spindecs);

            // The spinner items come from the decimal_values array, so stored decformat values can
            // only be selected if they match one of these texts.
            ArrayAdapter<CharSequence> adp=ArrayAdapter.createFromResource(this,R.array.decimal_values,android.R.layout.simple_spinner_item);
            adp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spin.setAdapter(adp);

            // Each row comes back as a name^value string. For example, "scinumber^0" splits into
            // ["scinumber","0"] and leaves the box unchecked. Rows without a caret give fewer than
            // two parts and are skipped.
            ArrayList<String> itemlists=dbHelper.queryRows(13,"","",0);
            if (itemlists.size()>0){
                for(int k=0;k<itemlists.size();k++)
                {
                    String value=itemlists.get(k);
                    String[] items=value.split("\\^");
                    if (items.length>1){
                        String itemname=items[0];
                        switch (itemname)
                        {
                            case "scinumber":
                                // A value that is not a number makes Integer.valueOf throw, and
                                // the catch below drops the whole dialog.
                                if(Integer.valueOf(items[1])==0){chk.setChecked(false);}
                                else {chk.setChecked(true);}
                                break;
                            case "decformat":
                                // getPosition looks the stored text up among the adapter items, so
                                // only an exact text match picks the right entry.
                                spin.setSelection(adp.getPosition(items[1]));
                                break;
                        }
                    }
                }
            }

            // On OK both settings are saved from the current widget state, even when unchanged,
            // and then the dialog closes.
            build.setView(vw).setPositiveButton("ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    boolean scival=false;
                    if (chk.isChecked()){scival=true;}else {scival=false;}
                    saveSciSetting(scival);
                    //decimals
                    Spinner spin1=(Spinner)vw.findViewById(R.id.spindecs);
                    // Lowercased with Locale.US so the "select" check in saveDecimalFormat does
                    // not depend on the device locale.
                    String decval=spin1.getSelectedItem().toString().toLowerCase(Locale.US);
                    saveDecimalFormat(decval);
                    dialog.dismiss();
                }
            });
            build.create();
            build.show();

        }
        catch (Exception e)
        {

        }

    }

    @Override
    public void onBackPressed() {
        try
        {
            // The exitAd calls run before super.onBackPressed. If either throws, the exception is
            // dropped and the default back step is not reached.
            exitAd.a(this).b(this);
            super.onBackPressed();
        }
        catch (Exception e)
        {

        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the findViewById calls for the toolbar, pager and ad
        // view, because those views come from it.
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // support action bar
        if(getSupportActionBar()!=null){getSupportActionBar().show();}
        //attach adapters to viewpager
        pagerAdapter=new SectionsPagerAdapter(getSupportFragmentManager());
        viewPager=(ViewPager)findViewById(R.id.container);
        viewPager.setAdapter(pagerAdapter);
        //adlayout attach
        adLayout=(AdLayout)findViewById(R.id.adview);
        // Registration and targeting are set before loadAd so the first request uses them, and
        // geolocation targeting is switched on.
        AdRegistration.setAppKey("YOUR_AMAZON_APP_KEY");
        AdRegistration.enableTesting(false);
        AdRegistration.enableLogging(false);
        AdTargetingOptions opts=new AdTargetingOptions();
        opts.enableGeoLocation(true);

        adLayout.loadAd(opts);

        d_2.a(this);
        d_2.b();
        //Static interstitial
        h_2 sta = new h_2() {
            @Override
            public void a() {

            }

            @Override
            public void b() {

            }

            @Override
            public void c() {

            }

            @Override
            public void a(boolean success) {

            }

            @Override
            public void a(h_2.a_2 errorCode) {

            }
        };
        // Both ad objects are built once per activity creation and kept in fields.
        interstitialAd = g_2.a().a(sta).a(a_2.b).a(this);
        //exit ad
        exitAd=g_2.a().a(a_2.e).a(this);

        // All three callbacks are empty, so page changes trigger no work here.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {  }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A failing createDatabase becomes an unchecked Error, so the activity does not go on
        // without its settings table.
        try {
            dbHelper.createDatabase();
        }
        catch (IOException e)
        {
            throw new Error("Unable to create database");
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        try
        {
            // After the XML items one more item is added, titled with the text returned by
            // m.a(this). If this throws, the menu keeps only the XML items.
            c_2 m= d_2.a();
            m.a(this,menu.add(m.a(this)));
        }
        catch (Exception e)
        {}

        // Returning true makes the menu show.
        return true;
    }

    @Override
    public void onDestroy() {
        // The banner is released before the superclass teardown.
        adLayout.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled id returns true so the event stops here, and any other id falls through to
        // the superclass.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_aus) {

            try
            {
                // The three link items build the same chooser intent and differ only in the string
                // resource holding the address. If the launch fails, the exception is caught and
                // the item still counts as handled.
                Intent browse=new Intent(Intent.ACTION_VIEW);
                browse.setType("*/*");
                browse.setData(Uri.parse(getResources().getString(R.string.lb_nzlausl)));
                Intent openinweb=Intent.createChooser(browse,"Open webpage with:");
                Intent ml=new Intent(openinweb);
                startActivity(ml);
            }
            catch (Exception e)
            {

            }
            return true;
        }
        else if (id==R.id.action_help)
        {
            showHelpDialog();
            return true;
        }
        else if (id==R.id.action_pri)
        {
            try
            {
                Intent browse=new Intent(Intent.ACTION_VIEW);
                browse.setType("*/*");
                browse.setData(Uri.parse(getResources().getString(R.string.lb_link_pri)));
                Intent openinweb=Intent.createChooser(browse,"Open webpage with:");
                Intent ml=new Intent(openinweb);
                startActivity(ml);
            }
            catch (Exception e)
            {

            }
            return true;
        }
        else if (id==R.id.action_setting)
        {
            showSettingsDialog();
            return true;
        }
        else if (id==R.id.action_web)
        {
            try
            {
                Intent browse=new Intent(Intent.ACTION_VIEW);
                browse.setType("*/*");
                browse.setData(Uri.parse(getResources().getString(R.string.lb_sud_site)));
                Intent openinweb=Intent.createChooser(browse,"Open webpage with:");
                Intent ml=new Intent(openinweb);
                startActivity(ml);
            }
            catch (Exception e)
            {

            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
