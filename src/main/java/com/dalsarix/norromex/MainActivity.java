package com.dalsarix.norromex;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;

import norromex.data.CarDatabaseHelper;

import com.dalsarix.norromex.list.ListAirCondition;
import com.dalsarix.norromex.list.ListBelts;
import com.dalsarix.norromex.list.ListBrake;
import com.dalsarix.norromex.list.ListFilters;
import com.dalsarix.norromex.list.ListFuel;
import com.dalsarix.norromex.list.ListGenralMaint;
import com.dalsarix.norromex.list.ListOilEngin;
import com.dalsarix.norromex.list.ListSpark;
import com.dalsarix.norromex.list.ListSuspen;
import com.dalsarix.norromex.list.ListTrans;
import com.google.android.gms.ads.AdView;

/**
 * Start screen. Its buttons open car records, reports, and one list screen per maintenance topic,
 * and the help text opens a centred popup.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        /**** new admob ****/

        MobileAds.initialize(MainActivity.this, "ca-app-pub-0000000000000000~0000000000");
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
// Start loading the ad.
        AdView mAdView = (AdView) findViewById(R.id.ManAdViewADMob);
        mAdView.loadAd(adRequest);




        
        
        
        
        /***** End of New admob ****/

        // simple for activate database
        new CarDatabaseHelper(this);
        /******actionbar *****/
        // get action bar and customize it
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setIcon(R.drawable.ic_car_icon);
        // text view help
        TextView helpButton = findViewById(R.id.tvHelp);
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // get linear layout header to appear a window popup to it
                LinearLayout bg = findViewById(R.id.liHeader);
                // The help layout is inflated with no parent because it goes into a PopupWindow
                // rather than this view hierarchy.
                LayoutInflater inflater = (LayoutInflater) MainActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
                View popuList = inflater.inflate(R.layout.help, null);

                // The popup sizes itself to its content. Passing true makes it focusable, so it
                // takes key input while shown. The header view serves only as the window anchor:
                // Gravity.CENTER with zero offsets centres the popup on the screen.
                final PopupWindow popupWindow = new PopupWindow(popuList, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
                // show popwindow to center screen
                popupWindow.showAtLocation(bg, Gravity.CENTER, 0, 0);
                // Close the window when touched
                popuList.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Any touch on the popup, not just a tap, closes it. Returning true
                        // consumes the event.
                        popupWindow.dismiss();
                        return true;
                    }
                });
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu options from the res/menu/top_menu.xml file.
        // This adds menu items to the app bar.
        getMenuInflater().inflate(R.menu.top_menu, menu);
        // Only top_menu is inflated here, so this screen has no return item.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the privacy item is handled. Everything else, including the home arrow, goes to the
        // superclass.
        switch (item.getItemId()) {

            case R.id.item_Privacy:
                // This opens the page in whatever app handles http ACTION_VIEW. startActivity
                // throws ActivityNotFoundException when no such app exists.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://privacy.example/privacy_policy.html")));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /*
    onClick to open Insert car page
     */
    public void onCarIns(View v) {
        // Each opener below starts its screen on top of this one, and MainActivity stays in the
        // back stack beneath it.
        Intent intent = new Intent(this, CarInsert.class);
        startActivity(intent);
    }

    /*
   onClick to open car list activity
    */
    public void onCarList(View v) {
        Intent intent = new Intent(this, CarsList.class);
        startActivity(intent);
    }

    /*
    onClick to open old version for this app
      */

    public void onOldVer(View v) {
        Intent intent = new Intent(this, OldVer.class);
        startActivity(intent);
    }

    /*
    onClick for General Maintenance Button
     */
    public void onGeneral_MaintList(View v) {
        Intent intent = new Intent(this, ListGenralMaint.class);
        startActivity(intent);
    }
/*
onClick for spark Button
 */
    public void onSparkList(View v) {
        Intent intent = new Intent(this, ListSpark.class);
        startActivity(intent);
    }

    /*
       onClick for air_conditioner
        */
    public void onAir_condition(View v) {
        Intent intent = new Intent(this, ListAirCondition.class);
        startActivity(intent);
    }

   /*
    onClick for trans Button
     */
    public void onTransList(View v) {
        Intent intent = new Intent(this, ListTrans.class);
        startActivity(intent);
    }

    /*
      onClick for fuel Button
  */
    public void onFuel(View v) {
        Intent intent = new Intent(this, ListFuel.class);
        startActivity(intent);
    }
/*
   onClick for Filters Button
    */

    public void onFiltersList(View v) {
        Intent intent = new Intent(this, ListFilters.class);
        startActivity(intent);
    }
    /*
    onClick for suspension Button
    */
    public void onSuspenList(View v) {
        Intent intent = new Intent(this, ListSuspen.class);
        startActivity(intent);
    }
    /*
     onClick for brake Button
      */
    public void onBrakeList(View v) {
        Intent intent = new Intent(this, ListBrake.class);
        startActivity(intent);
    }
   /*
      onClick for engine_oil Button
       */
    public void onEngine_oilList(View v) {
        Intent intent = new Intent(this, ListOilEngin.class);
        startActivity(intent);
    }

    /*
      onClick for Belts Button
      */
    public void onBeltsList(View v) {
        Intent intent = new Intent(this, ListBelts.class);
        startActivity(intent);
    }

    public void onReports(View v) {
        Intent intent = new Intent(this, Report.class);
        startActivity(intent);
    }
}
