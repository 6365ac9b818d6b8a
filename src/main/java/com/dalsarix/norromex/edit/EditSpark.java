/*
 * Lets the user edit one record of the table at CarContract.SparkTable, which holds a car, a start
 * date, a meter reading, a price and notes. onCreate loads all car ids and names into two parallel
 * arrays that feed the car spinner. It then queries the record whose id came with the launching
 * intent and copies its values into the fields and the spinner selection. The date field opens a
 * picker whose result is kept in calendar and formatted back into the field. onEditSave requires a
 * date, maps the selected spinner position to a car id, writes the values to the same record URI
 * and opens the spark list.
 */
package com.dalsarix.norromex.edit;

import android.app.DatePickerDialog;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;

import com.dalsarix.norromex.MainActivity;
import com.dalsarix.norromex.R;
import norromex.data.CarContract;
import com.dalsarix.norromex.list.ListSpark;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * All fields are public; onCreate sets them, and onEditSave and the date callbacks read them.
 */
public class EditSpark extends AppCompatActivity {


    /**
     * Car row ids in cursor order, so spinner position i holds the id of the car named
     * carNames[i]. The record's car is found, and saved, by this id, not by its name.
     */
    public int[] carRowIds;
    /**
     * Its selected position is the index used into carRowIds when the record is saved.
     */
    public Spinner carNameSpinner;
    public EditText startDateInput;
    /**
     * The date chosen in the picker; only the date listener changes it, so reopening the picker
     * starts at the last choice.
     */
    public Calendar calendar;
    public EditText meterReadingInput;
    public EditText pricesInput;
    public EditText notesInput;
    /**
     * Names for the spinner, filled in step with carRowIds so index i of both arrays describes the
     * same car.
     */
    public String[] carNames;
    /**
     * Record id from the intent, used to build the record URI for the read and for the update.
     */
    public String recordId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls, which search this layout.
        setContentView(R.layout.activity_edit_spark);
        /**************************************************
         To Initialize the mobile ads SDK
         ***************************************************/
        MobileAds.initialize(EditSpark.this, "ca-app-pub-0000000000000000~0000000000");
        /**************************************************
         Create an ad request.
         ***************************************************/
        AdRequest adRequest;
        // A plain request built with default settings.
        adRequest = new AdRequest.Builder().build();

        /**************************************************
         Load the ad into the banner view
         ***************************************************/
        AdView adView;
        adView = (AdView) findViewById(R.id.ManAdViewADMob);
        adView.loadAd(adRequest);
        /**************************************************
         Enable the Up button BackArrow
         ***************************************************/
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // An Up tap arrives in onOptionsItemSelected with an id no case lists, so the default
        // branch handles it.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setIcon(R.drawable.ic_car_icon);
        /**************************************************
         1. Receive the response intent.
         2. Return the id Extra data and set it to recordId.
         ***************************************************/
        Intent detailIntent = getIntent();
        // getStringExtra yields null when the caller set no value under this key.
        recordId = detailIntent.getStringExtra(AlarmClock.EXTRA_MESSAGE);
        /**************************************************
         Calling to method to hide soft input keyboard when the application first created.
         ***************************************************/
        if (getCurrentFocus() != null) {
            // Guarded because no view may have focus yet during onCreate.
            InputMethodManager inputMethodManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

        /**
         * 1. Reference to all view parents of this entry.
         */
        startDateInput = (EditText) findViewById(R.id.etStart_date);
        meterReadingInput = (EditText) findViewById(R.id.etmeter_reading);
        pricesInput = (EditText) findViewById(R.id.etPrice);
        notesInput = (EditText) findViewById(R.id.etNotes);


        /**
         *  Reading the car names and their ids from the database table
         */
        String[] carNameColumns = {
                "_id",
                "car_Name"
        };

        // With no selection or sort order every car row comes back, and that row order is the
        // order shown in the spinner.
        Cursor carCursor = getContentResolver().query(
                CarContract.CarTable.TABLE_URI,
                carNameColumns,
                null,
                null,
                null);

        // One slot per car row; an empty car table gives empty arrays and an empty spinner.
        carNames = new String[carCursor.getCount()];

        // The ids are refilled from scratch so their entries match only the cars just read.
        carRowIds = new int[carNames.length];

        try {
            int carindex = 0;
            // Indexes follow the projection and are resolved once, outside the loop.
            int idColumnIndex = carCursor.getColumnIndex("_id");
            int carNameColumnIndex = carCursor.getColumnIndex("car_Name");

            while (carCursor.moveToNext()) {

                int currentId = carCursor.getInt(idColumnIndex);
                String currentCarName = carCursor.getString(carNameColumnIndex);
                // Same carindex for id and name: rows (4, "A") and (9, "B") fill carRowIds {4, 9}
                // and carNames {"A", "B"}.
                carRowIds[carindex] = currentId;
                carNames[carindex] = currentCarName;
                carindex = carindex + 1;
            }
        } finally {
            // The finally block closes the cursor even when a read throws.
            carCursor.close();
        }

        /**
         * 3. Adding car names to the spinner dropdown list.
         */
        carNameSpinner = (Spinner) findViewById(R.id.spCarName);
        // Items follow carNames order, so spinner position i matches carRowIds[i].
        ArrayAdapter<String> carNameAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_item,
                carNames);

        // Dropdown rows use their own layout; the closed spinner uses simple_spinner_item.
        carNameAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);

        carNameSpinner.setAdapter(carNameAdapter);

        /**
         * 4. Reading the specific record details from the database
         */
        String[] projectionColumns = {
                "_id",
                "car_id",
                "start_date",
                "meter_reading",
                "prices",
                "notes"
        };

        // recordId becomes the last path segment, e.g. "12" gives the table URI plus "/12"; with
        // no selection, this URI alone picks the row.
        Uri recordUri = Uri.withAppendedPath(CarContract.SparkTable.TABLE_URI, recordId);

        Cursor cursor = getContentResolver().query(
                recordUri,
                projectionColumns,
                null,
                null,
                null);

        try {
            int carIdColumnIndex = cursor.getColumnIndex("car_id");
            int startDateColumnIndex = cursor.getColumnIndex("start_date");
            int meterReadingColumnIndex = cursor.getColumnIndex("meter_reading");
            int pricesColumnIndex = cursor.getColumnIndex("prices");
            int notesColumnIndex = cursor.getColumnIndex("notes");
            // No row means the loop never runs and the fields stay blank; extra rows would
            // overwrite the fields, leaving the last one shown.
            while (cursor.moveToNext()) {

                // Stored as text here, so it is parsed to int before being compared with
                // carRowIds.
                int currentCarId = Integer.parseInt(cursor.getString(carIdColumnIndex));
                String currentStartDate = cursor.getString(startDateColumnIndex);
                String currentMeterReading = cursor.getString(meterReadingColumnIndex);
                String currentPrices = cursor.getString(pricesColumnIndex);
                String currentNotes = cursor.getString(notesColumnIndex);

                /**
                 * 5. Sending the values to the EditText inputs.
                 */
                startDateInput.setText(currentStartDate);
                meterReadingInput.setText(currentMeterReading);
                pricesInput.setText(currentPrices);
                notesInput.setText(currentNotes);

                /**
                 * 6. Sending the car names array to the spinner to set the predefined car name.
                 */

                // The spinner is matched by id, so a repeated car name does not matter. A car id of
                // no loaded car matches nothing, and the first item stays selected.
                for (int a = 0; a < carNameSpinner.getCount(); a = a + 1) {
                    if (carRowIds[a] == currentCarId) {

                        carNameSpinner.setSelection(a);
                        break;
                    }
                }
            }
        } finally {
            // Closed in finally, like the car cursor.
            cursor.close();
        }

        // calendar begins at the current date, not the stored one, so the first picker opens on
        // today.
        calendar = Calendar.getInstance();
        // Same view that startDateInput already refers to.
        startDateInput = (EditText) findViewById(R.id.etStart_date);

        // Final so the click listener below can use it.
        final DatePickerDialog.OnDateSetListener setDate = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                // Calendar.MONTH and the picker both count months from zero, so no adjustment is
                // needed.
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Overwrites the stored date text with the picked one.
                updateStartDateText();
            }
        };

        startDateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens on calendar's fields, so a second opening starts at the previously picked
                // date.
                new DatePickerDialog(EditSpark.this, setDate,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)
                ).show();
            }
        });
    }

    /********************************************************************************
     *   Create The Top Bar Menu
     ********************************************************************************/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both menu resources are inflated into one menu; returning true displays it.
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.top_menu, menu);
        menuInflater.inflate(R.menu.return_icon, menu);
        return true;
    }

    /********************************************************************************
     *   Save submit changes for spark edit
     ********************************************************************************/
    public void onEditSave(View view) {

        // Only an empty string matches "", so spaces pass; on empty input the field shows an error
        // and nothing is written.
        if (startDateInput.getText().toString().matches("")) {
            startDateInput.setError("Enter start date");
        } else {

            // Re-finding gives the same views onCreate already stored.
            carNameSpinner = (Spinner) findViewById(R.id.spCarName);
            startDateInput = (EditText) findViewById(R.id.etStart_date);
            meterReadingInput = (EditText) findViewById(R.id.etmeter_reading);
            pricesInput = (EditText) findViewById(R.id.etPrice);
            notesInput = (EditText) findViewById(R.id.etNotes);


            // An empty spinner, as when every car was deleted, has no car to save the record under.
            if (carNameSpinner.getSelectedItem() == null) {
                Toast.makeText(this, R.string.stErrornoCar, Toast.LENGTH_LONG).show();
                return;
            }
            // With carRowIds {4, 9}, position 0 saves car_id 4.
            int currentCarId = carRowIds[carNameSpinner.getSelectedItemPosition()];

            // Values are saved exactly as typed; blank fields become empty strings.
            String currentStartDate = startDateInput.getText().toString();
            String currentMeterReading = meterReadingInput.getText().toString();
            String currentPrices = pricesInput.getText().toString();
            String currentNotes = notesInput.getText().toString();


            // Same column names as the record query in onCreate, so edited values go back to their
            // own columns.
            ContentValues contentValues = new ContentValues();
            contentValues.put("car_id", currentCarId);
            contentValues.put("start_date", currentStartDate);
            contentValues.put("meter_reading", currentMeterReading);
            contentValues.put("prices", currentPrices);
            contentValues.put("notes", currentNotes);

            // Same construction as in onCreate, so the loaded record is the one updated.
            Uri recordUri = Uri.withAppendedPath(CarContract.SparkTable.TABLE_URI, recordId);

            // No selection is given; only the id in recordUri picks the row.
            getContentResolver().update(
                    recordUri,
                    contentValues,
                    null,
                    null);

            // Opens the spark list once update returns.
            startActivity(new Intent(this, ListSpark.class));
        }
    }

    /********************************************************************************
     *                           Top bar menu items
     ********************************************************************************/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Set by every named case and skipped by the early return in default, so startActivity
        // below never gets null.
        Intent intent = null;
        switch (item.getItemId()) {
            case R.id.itHome:
                intent = new Intent(this, MainActivity.class);
                break;
            case R.id.item_Privacy:
                // ACTION_VIEW lets the system choose an app, usually a browser, to open the
                // privacy page.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://apps.example/privacy_policy.html"));
                break;
            case R.id.itreturn:
                intent = new Intent(this, ListSpark.class);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        startActivity(intent);
        return true;
    }

    /**************************************************
     * This method to set view to changeable date
     ***************************************************/
    public final void updateStartDateText() {

        // Day and month print as two digits and the month one above its zero-based index: day 5
        // with Calendar.MONTH 2 gives "05/03/" then the year.
        String dateFormat = "dd/MM/yyyy";

        // Locale.US keeps the digits ASCII on any device locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat, Locale.US);

        EditText editText = startDateInput;

        // Reached only from the date listener, after calendar has been set.
        editText.setText(simpleDateFormat.format(calendar.getTime()));

    }
}
