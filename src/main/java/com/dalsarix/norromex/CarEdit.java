/*
 * Loads one stored car record into an editing form and writes the edited form back to the car
 * content provider. onCreate reads the row id from the launching intent, builds a row URI from it,
 * queries that row, and copies each column into its EditText or into the distance-unit spinner.
 * onEditCar reads the same widgets, maps them to the same column names, and updates the row at the
 * same URI. It then opens the car list. The id held in carId is the state that both steps share.
 */
package com.dalsarix.norromex;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.AlarmClock;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.gms.ads.MobileAds;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;

import norromex.data.CarContract;

import com.google.android.gms.ads.AdView;

public class CarEdit extends AppCompatActivity {
    public EditText carName,engineOil,belts,brake,filters,suspension,spark,transmissionOil,airCondition,notes;
    public Spinner meterSpinner;
    /**
     * Row id text taken from the launching intent. CarsList puts the id shown in the tapped list
     * row here, and both the load and the save append it to the table URI.
     */
    public String carId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_edit);
        MobileAds.initialize(CarEdit.this, "ca-app-pub-0000000000000000~0000000000");
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
// Start loading the ad.
        AdView mAdView = findViewById(R.id.ManAdViewADMob);
        mAdView.loadAd(adRequest);
        // get action bar and customize it
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setIcon(R.drawable.ic_car_icon);
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        Intent intent = getIntent();
        // AlarmClock.EXTRA_MESSAGE is used only as the key string, matching the key CarsList uses
        // when it starts this screen with the row id.
        carId = intent.getStringExtra(AlarmClock.EXTRA_MESSAGE);
        carName = findViewById(R.id.etCarName);
        engineOil = findViewById(R.id.etEngine_Oil);
        belts = findViewById(R.id.etBelts);
        brake = findViewById(R.id.etBrake);
        filters = findViewById(R.id.etFilters);
        suspension = findViewById(R.id.etSuspend);
        spark = findViewById(R.id.etSpark);
        transmissionOil = findViewById(R.id.etTransmOil);
        airCondition = findViewById(R.id.etAirCondi);
        notes = findViewById(R.id.etNotes);
        meterSpinner = findViewById(R.id.spmeter);

        // initialise the spinner and set adapter
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                this, R.array.stMeter, android.R.layout.simple_spinner_item);
        // The adapter must be set before the read loop calls setSelection, because the positions
        // chosen there index into this adapter's entries.
        meterSpinner.setAdapter(adapter);

        // These names must match the ones read in the loop below and written in onEditCar; a name
        // left out of the projection makes getColumnIndex return -1.
        String[] projection = {
                "_id",
                "car_Name",
                "meter",
                "engine_oil",
                "belts",
                "brake",
                "filters",
                "suspen",
                "spark",
                "trans",
                "air_condition",
                "notes",};
        // Appending the id addresses a single row; for example, an id of "7" gives the table URI
        // followed by "/7".
        Uri uri = Uri.withAppendedPath(CarContract.CarTable.TABLE_URI, carId);
        // Return the cursor from the query method
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);

        try {
            // get all Columns to one Integer
            int carNameColumnIndex = cursor.getColumnIndex("car_Name");
            int meterColumnIndex = cursor.getColumnIndex("meter");
            int engineOilColumnIndex = cursor.getColumnIndex("engine_oil");
            int beltsColumnIndex = cursor.getColumnIndex("belts");
            int brakeColumnIndex = cursor.getColumnIndex("brake");
            int filtersColumnIndex = cursor.getColumnIndex("filters");
            int suspensionColumnIndex = cursor.getColumnIndex("suspen");
            int sparkColumnIndex = cursor.getColumnIndex("spark");
            int tOilColumnIndex = cursor.getColumnIndex("trans");
            int airCColumnIndex = cursor.getColumnIndex("air_condition");
            int notesColumnIndex = cursor.getColumnIndex("notes");
            // Loop through all Rows
            while (cursor.moveToNext()) {
                // Use that index to extract the String value
                // at the current row the cursor is on.
                String currentCarName = cursor.getString(carNameColumnIndex);
                String currentMeter = cursor.getString(meterColumnIndex);
                String currentEngineOil = cursor.getString(engineOilColumnIndex);
                String currentBelts = cursor.getString(beltsColumnIndex);
                String currentBrake = cursor.getString(brakeColumnIndex);
                String currentFilters = cursor.getString(filtersColumnIndex);
                String currentSuspension = cursor.getString(suspensionColumnIndex);
                String currentSpark = cursor.getString(sparkColumnIndex);
                String currentTransOil = cursor.getString(tOilColumnIndex);
                String currentAirC = cursor.getString(airCColumnIndex);
                String currentNotes = cursor.getString(notesColumnIndex);

                // Each returned row overwrites the fields. With one matching row the form shows
                // that car, and with no rows the fields keep their layout defaults.
                carName.setText(currentCarName);
                engineOil.setText(currentEngineOil);
                belts.setText(currentBelts);
                brake.setText(currentBrake);
                filters.setText(currentFilters);
                suspension.setText(currentSuspension);
                spark.setText(currentSpark);
                transmissionOil.setText(currentTransOil);
                airCondition.setText(currentAirC);
                notes.setText(currentNotes);
                // Position 0 is chosen only for the exact text "Kilometer", and position 1 for any
                // other value, so this depends on the order of entries in R.array.stMeter.
                if (currentMeter.equals("Kilometer")) {
                    meterSpinner.setSelection(0);
                } else {
                    meterSpinner.setSelection(1);
                }
            }
        } finally {
            // Always close the cursor when you're done reading from it. This releases all its
            // resources and makes it invalid.
            cursor.close();
        }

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
        // Each handled case only picks an intent, and the single startActivity after the switch
        // launches it. Other items go to the superclass and start nothing here.
        switch (item.getItemId()) {
            case R.id.itHome:
                // move to main activity.
                intent = new Intent(this, MainActivity.class);
                break;
            case R.id.item_Privacy:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://privacy.example/privacy_policy.html"));
                break;
            // Opens the car list as a new activity rather than finishing this one, so the list
            // queries the provider again and shows the saved changes.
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
     * Click handler for the save button. Nothing is written when the name is empty. Otherwise all
     * eleven form columns are written to the row, and the _id column is left out of the values.
     */
    public void onEditCar(View v) {
        // matches("") is true only for a zero-length string, so a name of a single space passes
        // and is saved. On an empty name the error shows on the name field and the method ends
        // without saving.
        if (carName.getText().toString().matches("")) {
            carName.setError("Enter car name");
        } else {
            String sCarName = carName.getText().toString();
            // Saves the spinner's displayed entry text, not its position, because onCreate
            // compares the stored text against "Kilometer".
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
            Uri uri = Uri.withAppendedPath(CarContract.CarTable.TABLE_URI, carId);
            // No selection arguments are passed, so the row is chosen only by the id appended to
            // the URI.
            getContentResolver().update(uri, values, null, null);

               /*
        Return to list activity
     */
            startActivity(new Intent(this, CarsList.class));
        }

    }
}
