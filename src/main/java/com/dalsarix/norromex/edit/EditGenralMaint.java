/*
 * Lets the user edit one stored record that holds a car, a start date, a meter reading, spare and
 * workmanship prices and notes. onCreate reads every car's id and name into two parallel arrays
 * that back the car spinner. It then reads the record named by the id in the launching intent and
 * fills the text fields and spinner from that record. Tapping the date field opens a picker whose
 * choice is kept in calendar and written back by updateStartDateText. onEditSave checks the date,
 * turns the spinner position into a car id, updates the same record URI and opens the list screen.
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
import com.dalsarix.norromex.list.ListGenralMaint;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Every field is public and set in onCreate; onEditSave and the date listeners work on those same
 * instances.
 */
public class EditGenralMaint extends AppCompatActivity {

    /**
     * Car row ids in cursor order, so spinner position i holds the id of the car named
     * carNames[i]. The record's car is found, and saved, by this id, not by its name.
     */
    public int[] carRowIds;
    /**
     * Shows carNames; when saving, its selected position is used as an index into carRowIds.
     */
    public Spinner carNameSpinner;
    public EditText startDateInput;
    /**
     * Holds the date picked in the dialog; only the date listener changes it, so the picker
     * reopens on the last picked date.
     */
    public Calendar calendar;
    public EditText meterReadingInput;
    public EditText sparePricesInput;
    public EditText workmanshipPricesInput;
    public EditText notesInput;
    /**
     * Spinner labels, filled in the same pass and order as carRowIds, so the two arrays have equal
     * length.
     */
    public String[] carNames;
    /**
     * Id of the record being edited, appended to the table URI both for the read in onCreate and
     * for the update in onEditSave.
     */
    public String recordId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or those lookups find nothing.
        setContentView(R.layout.activity_edit_genral_maint);
        /**************************************************
         To Initialize the mobile ads SDK
         ***************************************************/
        MobileAds.initialize(EditGenralMaint.this, "ca-app-pub-0000000000000000~0000000000");
        /**************************************************
         Create an ad request.
         ***************************************************/
        AdRequest adRequest;
        // A default request with no extra targeting.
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
        // The Up arrow's tap reaches onOptionsItemSelected with an id that no case there names, so
        // it falls to the default branch.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setIcon(R.drawable.ic_car_icon);
        /**************************************************
         1. Receive the response intent.
         2. Return the id Extra data and set it to recordId.
         ***************************************************/
        Intent detailIntent = getIntent();
        // The caller puts the record id under this intent key; getStringExtra gives null when the
        // key is missing.
        recordId = detailIntent.getStringExtra(AlarmClock.EXTRA_MESSAGE);
        /**************************************************
         Calling to method to hide soft input keyboard when the application first created.
         ***************************************************/
        if (getCurrentFocus() != null) {
            // getCurrentFocus can be null this early, so the keyboard is hidden only when some
            // view already holds focus.
            InputMethodManager inputMethodManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }


        /**
         * 1. Reference to all view parents of this entry.
         */
        startDateInput = (EditText) findViewById(R.id.etStart_date);
        meterReadingInput = (EditText) findViewById(R.id.etmeter_reading);
        sparePricesInput = (EditText) findViewById(R.id.et_spare_prices);
        workmanshipPricesInput = (EditText) findViewById(R.id.et_workmanship_prices);
        notesInput = (EditText) findViewById(R.id.etNotes);


        /**
         *  Reading the car names and their ids from the database table
         */
        String[] carNameColumns = {
                "_id",
                "car_Name"
        };

        // Null selection and sort order ask for every car row, in the order the provider returns
        // them; that order becomes the spinner order.
        Cursor carCursor = getContentResolver().query(
                CarContract.CarTable.TABLE_URI,
                carNameColumns,
                null,
                null,
                null);

        // Sized from the row count so each car row gets exactly one slot; with no cars both arrays
        // are empty and the spinner has no items.
        carNames = new String[carCursor.getCount()];

        // The ids are rebuilt from this query, so no entry outlives the car rows that produced
        // it.
        carRowIds = new int[carNames.length];

        try {
            int carindex = 0;
            // Column positions follow the projection above and are looked up once, before the
            // loop.
            int idColumnIndex = carCursor.getColumnIndex("_id");
            int carNameColumnIndex = carCursor.getColumnIndex("car_Name");

            while (carCursor.moveToNext()) {

                int currentId = carCursor.getInt(idColumnIndex);
                String currentCarName = carCursor.getString(carNameColumnIndex);
                // Writing id and name at the same carindex keeps the arrays parallel: rows (4,
                // "A") then (9, "B") give carRowIds {4, 9} and carNames {"A", "B"}.
                carRowIds[carindex] = currentId;
                carNames[carindex] = currentCarName;
                carindex = carindex + 1;
            }
        } finally {
            // Closing in finally releases the cursor even if reading a row throws.
            carCursor.close();
        }


        /**
         * 3. Adding car names to the spinner dropdown list.
         */
        carNameSpinner = (Spinner) findViewById(R.id.spCarName);
        // The adapter lists carNames in array order, so spinner position i is row i of the car
        // query.
        ArrayAdapter<String> carNameAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_item,
                carNames);

        // Layout for the open dropdown list; the closed spinner uses simple_spinner_item.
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
                "spare_prices",
                "workmanship_prices",
                "notes"
        };


        // Adds recordId as the last path segment, e.g. "7" gives the table URI followed by "/7";
        // the query passes no selection, so the row is chosen by this URI alone.
        Uri recordUri = Uri.withAppendedPath(CarContract.MaintenRecordTable.TABLE_URI, recordId);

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
            int sparePricesColumnIndex = cursor.getColumnIndex("spare_prices");
            int workmanshipPricesColumnIndex = cursor.getColumnIndex("workmanship_prices");
            int notesColumnIndex = cursor.getColumnIndex("notes");


            // With no matching row the loop never runs and the fields stay empty; if several rows
            // came back, each would overwrite the fields and the last would stay.
            while (cursor.moveToNext()) {

                // car_id is read as text and parsed to int so it can be compared with the entries
                // of carRowIds.
                int currentCarId = Integer.parseInt(cursor.getString(carIdColumnIndex));
                String currentStartDate = cursor.getString(startDateColumnIndex);
                String currentMeterReading = cursor.getString(meterReadingColumnIndex);
                String currentSparePrices = cursor.getString(sparePricesColumnIndex);
                String currentWorkmanshipPrices = cursor.getString(workmanshipPricesColumnIndex);
                String currentNotes = cursor.getString(notesColumnIndex);


                /**
                 * 5. Sending the values to the EditText inputs.
                 */
                startDateInput.setText(currentStartDate);
                meterReadingInput.setText(currentMeterReading);
                sparePricesInput.setText(currentSparePrices);
                workmanshipPricesInput.setText(currentWorkmanshipPrices);
                notesInput.setText(currentNotes);

                /**
                 * 6. Sending the car names array to the spinner to set the predefined car name.
                 */

                // Matching is by id, so a car that shares its name with another is still found. If
                // the car id is not among the loaded cars, nothing matches, and the spinner stays
                // on its first item.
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


        // calendar starts at the current date, not the stored start date, so the first picker
        // opens on today while the field still shows the stored text.
        calendar = Calendar.getInstance();
        // Finds the same view that startDateInput already holds.
        startDateInput = (EditText) findViewById(R.id.etStart_date);

        // Final so the anonymous click listener below can capture it.
        final DatePickerDialog.OnDateSetListener setDate = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month is zero-based like Calendar.MONTH, so it is stored unchanged.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Replaces the text loaded from the record with the picked date.
                updateStartDateText();
            }
        };

        startDateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on calendar's fields, so after one pick the next opening starts
                // at that date.
                new DatePickerDialog(EditGenralMaint.this, setDate,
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
        // Both menu resources go into the same menu, so their items appear together in the top
        // bar; returning true shows it.
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.top_menu, menu);
        menuInflater.inflate(R.menu.return_icon, menu);
        return true;
    }

    /********************************************************************************
     *   Save submit changes of the edited record
     ********************************************************************************/
    public void onEditSave(View view) {

        // matches("") is true only for an empty string, so a field of spaces passes; on empty
        // input the error shows on the field and nothing is saved.
        if (startDateInput.getText().toString().matches("")) {
            startDateInput.setError("Enter start date");
        } else {


            // These lookups return the same views onCreate stored, since the layout is unchanged.
            carNameSpinner = (Spinner) findViewById(R.id.spCarName);
            startDateInput = (EditText) findViewById(R.id.etStart_date);
            meterReadingInput = (EditText) findViewById(R.id.etmeter_reading);
            sparePricesInput = (EditText) findViewById(R.id.et_spare_prices);
            workmanshipPricesInput = (EditText) findViewById(R.id.et_workmanship_prices);
            notesInput = (EditText) findViewById(R.id.etNotes);


            // An empty spinner, as when every car was deleted, has no car to save the record under.
            if (carNameSpinner.getSelectedItem() == null) {
                Toast.makeText(this, R.string.stErrornoCar, Toast.LENGTH_LONG).show();
                return;
            }
            // Position 1 with carRowIds {4, 9} saves car_id 9.
            int currentCarId = carRowIds[carNameSpinner.getSelectedItemPosition()];

            // Each field is saved as typed, so a blank field is stored as an empty string.
            String currentStartDate = startDateInput.getText().toString();
            String currentMeterReading = meterReadingInput.getText().toString();
            String currentSparePrices = sparePricesInput.getText().toString();
            String currentWorkmanshipPrices = workmanshipPricesInput.getText().toString();
            String currentNotes = notesInput.getText().toString();


            // The keys are the column names the record query in onCreate reads, so edited values
            // go back to the columns they came from.
            ContentValues contentValues = new ContentValues();
            contentValues.put("car_id", currentCarId);
            contentValues.put("start_date", currentStartDate);
            contentValues.put("meter_reading", currentMeterReading);
            contentValues.put("spare_prices", currentSparePrices);
            contentValues.put("workmanship_prices", currentWorkmanshipPrices);
            contentValues.put("notes", currentNotes);

            // Built the same way as in onCreate, so the update targets the record that was loaded.
            Uri recordUri = Uri.withAppendedPath(CarContract.MaintenRecordTable.TABLE_URI, recordId);

            // No selection is given; the row is chosen only by the id in recordUri.
            getContentResolver().update(
                    recordUri,
                    contentValues,
                    null,
                    null);

            // Runs right after update returns, taking the user to the list screen.
            startActivity(new Intent(this, ListGenralMaint.class));
        }
    }

    /********************************************************************************
     *                           Top bar menu items
     ********************************************************************************/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every named case assigns it before break and the default returns early, so startActivity
        // below gets a non-null intent.
        Intent intent = null;
        switch (item.getItemId()) {
            case R.id.itHome:
                intent = new Intent(this, MainActivity.class);
                break;
            case R.id.item_Privacy:
                // ACTION_VIEW with a web URI lets the system pick an app, usually a browser, to
                // show the privacy page.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://apps.example/privacy_policy.html"));
                break;
            case R.id.itreturn:
                intent = new Intent(this, ListGenralMaint.class);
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

        // Two-digit day and month: day 5 with Calendar.MONTH 2 prints "05/03/" and then the
        // four-digit year, as the month prints one above its zero-based index.
        String dateFormat = "dd/MM/yyyy";

        // Locale.US keeps the digits ASCII whatever the device locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat, Locale.US);

        EditText editText = startDateInput;

        // Called by the date listener after calendar changes, so the field shows the date last
        // picked.
        editText.setText(simpleDateFormat.format(calendar.getTime()));

    }
}
