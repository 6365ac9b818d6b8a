/*
 * Lets the user add one maintenance record, with spare-part and workmanship prices, for a chosen
 * car. onCreate fills parallel id and name arrays from the car table and binds the names to a
 * spinner. It also loads an ad and links a date field to a shared Calendar through a picker
 * dialog. onNewInsert reads the form and inserts one row into the maintenance table, and the
 * options menu moves to the maintenance list, the main screen or a privacy page. calendar and
 * startDateField are assigned in onCreate before updateDateField first reads them.
 */
package com.dalsarix.norromex.newI;

import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalsarix.norromex.MainActivity;
import com.dalsarix.norromex.R;
import com.dalsarix.norromex.list.ListGenralMaint;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import norromex.data.CarContract;
import com.google.android.gms.ads.MobileAds;
import norromex.util.FormHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class NewGenralMaint extends AppCompatActivity {

    /**
     * Found in onCreate for the picker and date display; onNewInsert looks it up again with the
     * other four inputs before each save.
     */
    public EditText startDateField;
    public EditText meterReadingField;
    public EditText sparePricesField;
    public EditText workmanshipPricesField;
    public EditText notesField;
    public Spinner carSpinner;

    /**
     * Car row ids in cursor order, so spinner position i holds the id of the car named
     * carNames[i].
     */
    public int[] carRowIds;
    /**
     * Spinner labels, kept index-aligned with carRowIds because both are filled in the same loop.
     */
    public String[] carNames;

    /**
     * Shared date state: written by the picker listener, read by the click handler and
     * updateDateField, and null until onCreate assigns it.
     */
    public Calendar calendar = null;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_genral_maint);


        // Initializes the ads SDK with the app id and loads a single banner ad into the AdView
        // from activity_new_genral_maint.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView mAdView = (AdView) findViewById(R.id.ManAdViewADMob);
        mAdView.loadAd(adRequest);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setIcon(R.drawable.ic_car_icon);

        // Only a focused view gives a window token to hide the keyboard from, so nothing is done
        // when no view has focus.
        View view1 = this.getCurrentFocus();
        if (view1 != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }

        /***
         *
         * get all car data from DB and put it in spinner
         * to select car for new Insert
         */
        String[] projection = {
                 "_id",
                "car_Name"};
        Uri carSelectedUri = CarContract.CarTable.TABLE_URI;
        // Requests the id and name of every car row, unfiltered and in the provider's default
        // order.
        Cursor carCursor = getContentResolver().query(
                carSelectedUri,projection,null,null,null);

        // Sizing both arrays from getCount gives exactly one slot per row; an empty car table
        // yields empty arrays and an empty spinner.
        carNames = new String[carCursor.getCount()];
        carRowIds = new int[carNames.length];

        try {
            int carIdColumnIndex = carCursor.getColumnIndex("_id");
            int carNameColumnIndex = carCursor.getColumnIndex("car_Name");

            int i = 0;
            // The cursor order sets the index: rows (3, "X") and (8, "Y") fill carRowIds {3, 8}
            // and carNames {"X", "Y"}, so choosing "Y" at position 1 saves car id 8.
            while (carCursor.moveToNext()) {
                int id = carCursor.getInt(carIdColumnIndex);
                String carName = carCursor.getString(carNameColumnIndex);
                carRowIds[i] = id;
                carNames[i++] = carName;
            }
        } finally {
            // The finally block closes the cursor even when reading a column throws.
            carCursor.close();
        }

        carSpinner = (Spinner) findViewById(R.id.spCarName);

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_item, carNames);

        // Drop down layout style - list view with radio button
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        carSpinner.setAdapter(dataAdapter);

        //DatePickerDialog for choosing the start date
         calendar = Calendar.getInstance();
         // calendar starts at the current date, so the field first shows today; the field is
         // looked up before updateDateField writes into it.
         startDateField = (EditText) findViewById(R.id.etStart_date);
        //show the date on the text field
        updateDateField();

        // DatePickerDialog.OnDateSetListener.
        //set action for any changes in DatePickerDialog
        final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months count from zero, as Calendar.MONTH does, so the values pass
                // straight in; only year, month and day change.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateDateField();
            }
        };
        startDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on the date held in calendar, which is the last picked one
                // after any earlier selection.
                new DatePickerDialog(NewGenralMaint.this, dateSetListener,
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });


    }

    /**
     * To set MainActivity and Privacy Topics
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Two menu resources share one menu; onOptionsItemSelected dispatches their items by id.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.top_menu, menu);
        inflater.inflate(R.menu.return_icon, menu);
        return true;

    }

    //save button pressed
    public void onNewInsert(View view) {

        startDateField =(EditText) findViewById(R.id.etStart_date);
        meterReadingField =(EditText) findViewById(R.id.etmeter_reading);
        sparePricesField =(EditText) findViewById(R.id.et_spare_prices);
        workmanshipPricesField=(EditText) findViewById(R.id.et_workmanship_prices);
        notesField =(EditText) findViewById(R.id.etNotes);

        int message;
        // No selected item means the car table was empty; the error message is shown and the array
        // index below is never reached with an empty carRowIds.
        if (carSpinner.getSelectedItem() == null) {
            message = R.string.stErrornoCar;
        } else {
            // The spinner position indexes the parallel array to get the stored car id.
            int carID = carRowIds[carSpinner.getSelectedItemPosition()];
            //get date , meter reading , prices and notes from the elements
            String sStartDate = startDateField.getText().toString();
            String sMeterReading = meterReadingField.getText().toString();
            String sNotes = notesField.getText().toString();
            String sSparePrices= sparePricesField.getText().toString();
            String sWorkmanshipPrices = workmanshipPricesField.getText().toString();

//set new values
            ContentValues values = new ContentValues();

            // The car id and date text go to FormHelper with their column keys. Meter reading,
            // both prices and notes are stored as the raw text, so blank inputs become empty
            // strings.
            FormHelper.putCarAndDate(carID, values, "car_id", "start_date", sStartDate);
            values.put("meter_reading", sMeterReading);
            values.put("spare_prices", sSparePrices);
            values.put("workmanship_prices",sWorkmanshipPrices);

            values.put("notes", sNotes);
            // insert the values in the database
            getContentResolver().insert(CarContract.MaintenRecordTable.TABLE_URI, values);
//empty the text fields except the date
            meterReadingField.setText("");
            notesField.setText("");
            sparePricesField.setText("");
            workmanshipPricesField.setText("");
            // The date field is not touched here and keeps its current text for the next entry.
            message = R.string.saveDone;
        }

        // message is the string resource id chosen in whichever branch ran.
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

//when press return and MainActivity
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Navigation cases start a new activity while this one stays open, and return true to mark
        // the click handled.
        int id =item.getItemId();
        Intent intent;
        
        switch (id){

            case R.id.itreturn:
                intent = new Intent(NewGenralMaint.this,ListGenralMaint.class);
                startActivity(intent);
                return true;
            case R.id.itHome:
                intent = new Intent(NewGenralMaint.this,MainActivity.class);
                startActivity(intent);
                return true;
            case R.id.item_Privacy:
                // Hands the privacy web address to any app that can view it.
                Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://privacy.example/privacy_policy.html"));
                startActivity(intent2);
                return true;
            default:
                // Ids not listed here, the up arrow among them, go to the superclass.
                return super.onOptionsItemSelected(item);
        }


    }
    /**
     *put the date in the text box
     */
    public final void updateDateField() {
        // The pattern prints a two-digit day and month and a four-digit year; day 12 of month
        // index 4 becomes 12/05/ and the year. The locale is fixed to Locale.US instead of the
        // device default.
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        // onCreate has always assigned calendar and startDateField before this is first called
        // from this class.
        FormHelper.showDate(calendar,sdf,startDateField);
    }
}
