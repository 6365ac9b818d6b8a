/*
 * Collects a new car's details from a form and inserts them as a new row through the car content
 * provider. onCreate binds the spinner and the text fields. onInsertCar reads them, builds
 * ContentValues with the same column names CarEdit uses, and inserts at the table URI. It then
 * clears the text fields so another car can be entered without leaving the screen.
 */
package com.dalsarix.norromex;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;

import norromex.data.CarContract;

import com.google.android.gms.ads.AdView;

public class CarInsert extends AppCompatActivity {
    /**
     * Bound in onCreate and read by onInsertCar when the layout's button is clicked, so they are
     * assigned before any click can reach them.
     */
    public EditText carName, engineOil, belts, brake, filters, suspension, spark, transmissionOil, airCondition, notes;
    public Spinner meterSpinner;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_insert);
        MobileAds.initialize(CarInsert.this, "ca-app-pub-0000000000000000~0000000000");
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
// Start loading the ad.
        AdView mAdView = (AdView) findViewById(R.id.ManAdViewADMob);
        mAdView.loadAd(adRequest);
        // get action bar and customize it
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setIcon(R.drawable.ic_car_icon);
        // Hides the soft keyboard only when a view already holds focus, because getCurrentFocus
        // returns null otherwise.
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        meterSpinner = (Spinner) findViewById(R.id.spmeter);

        // initialise the spinner and set adapter
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                this, R.array.stMeter, android.R.layout.simple_spinner_item);
        // Gives the opened drop-down list its own row layout, while the closed spinner uses
        // simple_spinner_item.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        meterSpinner.setAdapter(adapter);
        carName = (EditText) findViewById(R.id.etCarName);
        engineOil = (EditText) findViewById(R.id.etEngine_Oil);
        belts = (EditText) findViewById(R.id.etBelts);
        brake = (EditText) findViewById(R.id.etBrake);
        filters = (EditText) findViewById(R.id.etFilters);
        suspension = (EditText) findViewById(R.id.etSuspend);
        spark = (EditText) findViewById(R.id.etSpark);
        transmissionOil = (EditText) findViewById(R.id.etTransmOil);
        airCondition = (EditText) findViewById(R.id.etAirCondi);
        notes = (EditText) findViewById(R.id.etNotes);



    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu options from the res/menu/top_menu.xml and res/menu/return_icon.xml files.
        // This adds menu items to the app bar.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.top_menu, menu);
        inflater.inflate(R.menu.return_icon, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // Handled cases only choose an intent, which is launched once after the switch. Other
        // items fall through to the superclass without starting anything here.
        switch (item.getItemId()) {
            case R.id.itHome:
                // move to main activity.
                intent = new Intent(this, MainActivity.class);
                break;
            case R.id.item_Privacy:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://privacy.example/privacy_policy.html"));
                break;
            // Starts the car list as a new activity, so it queries the provider again and includes
            // rows inserted on this screen.
            case R.id.itreturn:
                // move to Car list activity.
                intent = new Intent(this, CarsList.class);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        startActivity(intent);
        return true;
    }

    /**
     * Click handler for the save button. An empty name stops the insert and shows an error on the
     * name field instead.
     */
    public void onInsertCar(View v) {
        // matches("") is true only for a zero-length string, so a name made only of spaces still
        // passes.
        if (carName.getText().toString().matches("")) {
            carName.setError("Enter car name");
        } else {
            String sCarName = carName.getText().toString();
            // Stores the spinner's entry text rather than its position, because CarEdit selects
            // position 0 only when the stored text is "Kilometer".
            String sMeter = meterSpinner.getSelectedItem().toString();
            String sEngineOil = engineOil.getText().toString();
            String sBelts = belts.getText().toString();
            String sBrake = brake.getText().toString();
            String sFilters = filters.getText().toString();
            String sSuspension = suspension.getText().toString();
            String sSpark = spark.getText().toString();
            String sTransmissionOil = transmissionOil.getText().toString();
            String sAirCondition = airCondition.getText().toString();
            String sNotes = notes.getText().toString();

            // Create a new map of values, where column names are the keys
            ContentValues values = new ContentValues();
            // Keys must match the names CarEdit queries and updates, or edited records would not
            // show these values. No _id value is supplied here.
            values.put("car_Name", sCarName);
            values.put("meter", sMeter);
            values.put("engine_oil", sEngineOil);
            values.put("belts", sBelts);
            values.put("brake", sBrake);
            values.put("filters", sFilters);
            values.put("suspen", sSuspension);
            values.put("spark", sSpark);
            values.put("trans", sTransmissionOil);
            values.put("air_condition", sAirCondition);
            values.put("notes", sNotes);


                // This is a NEW Car, so insert a new Car into the provider.
                getContentResolver().insert(CarContract.CarTable.TABLE_URI, values);

                // set text field with blank
                carName.setText("");
                engineOil.setText("");
                belts.setText("");
                brake.setText("");
                filters.setText("");
                suspension.setText("");
                spark.setText("");
                transmissionOil.setText("");
                airCondition.setText("");
                notes.setText("");
                // The spinner is not reset above, so it keeps its last selection for the next car.
                // The toast confirms the save while the screen stays open.
                Toast.makeText(this,R.string.saveDone,Toast.LENGTH_LONG).show();

            }
    }
}
