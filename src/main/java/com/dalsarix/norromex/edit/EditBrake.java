/*
 * Lets the user edit one stored row of the brake table. onCreate fills a car spinner from the car
 * table, loads the row whose id comes in the launching intent, copies its columns into four text
 * fields, selects its car and hooks a date picker to the start-date field. onEditSave writes the
 * fields back to the same row through the content resolver and then opens the brake list. A
 * spinner position is turned into a car id through carRowIds, which onCreate fills in step with
 * carNames, so both must keep one order. The options menu leads home, back to the list, or to an
 * external privacy page with a view intent.
 */
package com.dalsarix.norromex.edit;

import android.app.DatePickerDialog;
import android.content.ContentResolver;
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

import com.dalsarix.norromex.MainActivity;
import com.dalsarix.norromex.R;
import com.dalsarix.norromex.list.ListBrake;
import norromex.data.CarContract;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import com.google.android.gms.ads.MobileAds;
import norromex.util.FormHelper;

public class EditBrake extends AppCompatActivity {

    /**
     * Id of the brake row being edited, kept as text since it is only appended to the table uri,
     * for the read in onCreate and the update in onEditSave.
     */
    public String recordId;

    /**
     * Found in onCreate and again in onEditSave. onCreate fills them from the row, and onEditSave
     * saves whatever text they hold.
     */
    public EditText startDateInput;
    public EditText meterReadingInput;
    public EditText priceInput;
    public EditText notesInput;
    /**
     * Displays carNames. Its selected position indexes carRowIds to find the car id to save.
     */
    public Spinner carNameSpinner;

    /**
     * Car row ids in cursor order, so spinner position i holds the id of the car named
     * carNames[i]. The record's car is found, and saved, by this id, not by its name.
     */
    public int[] carRowIds;
    /**
     * Labels in cursor order, with the same length as carRowIds. An empty array means the spinner
     * has no selection.
     */
    public String[] carNames;

    /////////////Date/////////
    public Calendar startDate;

    /**
     * Layout first so lookups work, then ads and the action bar, then the car spinner. The record
     * comes last because choosing its car position needs the adapter and carRowIds in place.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_brake);
        //--AdMob admob app id---------
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        //--Load banner ad-----
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner loads once the Mobile Ads initialize call above has been made, with a default
        // request.
        AdView mAdView = findViewById(R.id.ManAdViewADMob);
        mAdView.loadAd(adRequest);

        //---ActionBar----------------
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Makes the home area clickable beside the up arrow. Its clicks reach
        // onOptionsItemSelected as a menu item.
        getSupportActionBar().setHomeButtonEnabled(true);
        //Set icon
        getSupportActionBar().setIcon(R.drawable.ic_car_icon);

        //---get record id from intent----
        Intent intent = getIntent();
        // The id is stored under the AlarmClock.EXTRA_MESSAGE key, so the starting screen must use
        // that key.
        recordId = intent.getStringExtra(AlarmClock.EXTRA_MESSAGE);

        ///--------Hide Keyboard automatic---
        if (getCurrentFocus()!=null){
            // Only runs if some view already holds focus; otherwise nothing is hidden.
            InputMethodManager inputMethodManager = (InputMethodManager)
                    this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    this.getCurrentFocus().getWindowToken(),0);
        }
        //---Inputs view------------------------
        startDateInput = findViewById(R.id.etStart_date);
        meterReadingInput = findViewById(R.id.etmeter_reading);
        priceInput = findViewById(R.id.etPrice);
        notesInput = findViewById(R.id.etNotes);

        //---Spinner view------------
        // get cars form Car table
        //---Cars Spinner-------------------
        String[] projectionCarSP = {
                "_id",
                "car_Name"};
        // Reads every car with no selection or sort order, so the spinner order is the provider's
        // default.
        ContentResolver cr = getContentResolver();
        Cursor carCursor = cr.query(CarContract.CarTable.TABLE_URI, projectionCarSP, null, null, null);
        // The arrays are sized from the cursor count first, giving each row one slot. No cars
        // means both arrays are empty.
        carNames = new String[carCursor.getCount()];
        //Stored car id & car name form car table
        carRowIds = new int[carNames.length];
        try {
            // Each column index is resolved once and used for all rows.
            int idColumn = carCursor.getColumnIndex("_id");
            int nameColumn = carCursor.getColumnIndex("car_Name");

            int i = 0;
            // Example: rows (_id 4, name P) then (_id 15, name Q) give carNames {P, Q} and
            // carRowIds {4, 15}, so position 1 is car 15.
            while (carCursor.moveToNext()) {
                int id = carCursor.getInt(idColumn);
                String name = carCursor.getString(nameColumn);
                carRowIds[i] = id;
                carNames[i] = name;
                i++;
            }
        } finally {
            // The car cursor is closed in finally even if reading fails.
            carCursor.close();
        }
        //-----new spinner---------------------------
        carNameSpinner = findViewById(R.id.spCarName);
        // The platform's simple spinner layouts render the closed spinner and each drop-down row.
        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, carNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        carNameSpinner.setAdapter(adapter);

        //--- Read the all record------------------------------
        String[] projection = {
                "_id",
                "car_id",
                "start_date",
                "meter_reading",
                "prices",
                "notes",
        };
        //TABLE URI
        Uri BrakeUri = CarContract.BrakeTable.TABLE_URI;
        //Create URI for each record by append id number form brake table
        Uri currentBrakeUri = Uri.withAppendedPath(BrakeUri, recordId);
        // The row is addressed by its id in the uri, so no selection arguments are passed.
        ContentResolver brakeCR = getContentResolver();
        //Send to cursor
        Cursor brakeCursor = brakeCR.query(
                currentBrakeUri, projection, null, null, null);
        // Opening the try straight after the query means the finally closes this cursor on every
        // path.
        try {
            //get column index ....
            int carIDColumnIndex = brakeCursor.getColumnIndex(
                    "car_id");
            int startDateColumnIndex = brakeCursor.getColumnIndex(
                    "start_date");
            int meterReadingColumnIndex = brakeCursor.getColumnIndex(
                    "meter_reading");
            int priceColumnIndex = brakeCursor.getColumnIndex(
                    "prices");
            int notesColumnIndex = brakeCursor.getColumnIndex(
                    "notes");

            // An id uri should give one row. Any further rows would leave the last one's values in
            // the fields, and no row leaves the layout text with position 0 selected.
            while (brakeCursor.moveToNext()) {
                //get data
                int carID = Integer.parseInt(brakeCursor.getString(carIDColumnIndex));
                // car_id is read as a string, parsed just above, and matched against carRowIds
                // below. The other columns are shown as stored.
                String startDate = brakeCursor.getString(startDateColumnIndex);
                String meterReading = brakeCursor.getString(meterReadingColumnIndex);
                String price = brakeCursor.getString(priceColumnIndex);
                String notes = brakeCursor.getString(notesColumnIndex);
                //set view
                startDateInput.setText(startDate);
                meterReadingInput.setText(meterReading);
                priceInput.setText(price);
                notesInput.setText(notes);


                //car id to spinner position
                //get associated position for the id
                for (int i = 0; i < carNameSpinner.getCount(); i++) {
                    // A car id of no loaded car matches no position, and position 0 stays selected.
                    if (carRowIds[i] == carID) {
                        // Example: carRowIds {4, 15} and carID 15 stop the loop at i = 1 and
                        // select the second car.
                        carNameSpinner.setSelection(i);
                        break;
                    }
                }

            }
        } finally {
            brakeCursor.close();
        }



/////DATE///////////////////////
        //@Date
        // initiate the edit text
        startDate = Calendar.getInstance();
        // startDate, set above to the current moment rather than the stored date, makes the first
        // dialog open on today and later ones on the last pick.
        startDateInput = findViewById(R.id.etStart_date);

        // create an OnDateSetListener
        final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            // The dialog reports a zero-based month, matching Calendar.MONTH, so it is stored as
            // given.
            @Override
            public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                startDate.set(Calendar.YEAR, year);
                startDate.set(Calendar.MONTH, monthOfYear);
                startDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Only the date fields changed. The time of day from getInstance stays but is not
                // displayed by the pattern.
                updateDateField();
            }

        };

        // Every tap creates a fresh dialog preset to startDate's year, month and day.
        startDateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(EditBrake.this, dateSetListener,
                        startDate.get(Calendar.YEAR),
                        startDate.get(Calendar.MONTH),
                        startDate.get(Calendar.DAY_OF_MONTH)).show();

            }
        });
     }

    /////---Options Menus
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Items from both menu resources end up in one menu, which shows because true is returned.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.top_menu, menu);
        inflater.inflate(R.menu.return_icon, menu);
        return true;
    }
    /**
     * Click handler taking the clicked View. It checks the date and the car, builds the values,
     * updates the brake row, then opens the brake list.
     */
    public void onEditSave(View view) {
        // matches("") is true only for an empty string, so spaces alone pass. The error and return
        // stop the save before any write.
        if(startDateInput.getText().toString().matches("")){
            startDateInput.setError("Enter start date");
            return;
        }
        // Create  Fields data
        carNameSpinner = findViewById(R.id.spCarName);
        startDateInput = findViewById(R.id.etStart_date);
        meterReadingInput = findViewById(R.id.etmeter_reading);
        priceInput = findViewById(R.id.etPrice);
        notesInput = findViewById(R.id.etNotes);

        // An empty spinner, as when every car was deleted, has no car to save the record under.
        if (carNameSpinner.getSelectedItem() == null) {
            // No write happens, and the screen stays open.
            Toast.makeText(this, R.string.stErrornoCar, Toast.LENGTH_LONG).show();
            return;
        }
        // The position is turned into a car id through carRowIds. For example, position 0 with {4,
        // 15} saves car 4.
        int carId = carRowIds[carNameSpinner.getSelectedItemPosition()];

        // Saved as typed, empty strings included; only the start date was validated.
        String start = startDateInput.getText().toString();
        String meter_reading = meterReadingInput.getText().toString();
        String price = priceInput.getText().toString();
        String notes = notesInput.getText().toString();

        //------Edit record-------------------------------
        ContentValues editRecord = new ContentValues();


        //add car id & start date
        FormHelper.putCarAndDate(carId, editRecord,
                "car_id",
                "start_date",  start);
        // putCarAndDate gets the car id, the value set, both column names and the date text. The
        // other columns are put directly as strings.
        editRecord.put("meter_reading", meter_reading);
        editRecord.put("prices", price);
        editRecord.put("notes", notes);

        //Table URI for record id
        Uri BrakeTableUri = CarContract.BrakeTable.TABLE_URI;
        //Create URI for each record by append id number form brake table
        Uri recordUri = Uri.withAppendedPath(BrakeTableUri, recordId);
        //---Edit rows------------------------------------------
        getContentResolver().update(
                recordUri,editRecord,null, null);
        //---Back to activity-----
        Intent flintent = new Intent(EditBrake.this, ListBrake.class);
        // The update above changes only the row named by recordUri. The brake list is then started
        // with a plain intent, and finish() is not called.
        startActivity(flintent);
    }

    ///---@ action bar item to back home or history
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        int itemSelect = item.getItemId();
        // Home opens MainActivity, return opens the brake list, and privacy opens a web page via
        // ACTION_VIEW. Other ids go to the superclass, whose result is returned.
        switch (itemSelect){
            case R.id.itHome:
                Intent home = new Intent(EditBrake.this, MainActivity.class);
                startActivity(home);
                return true;
            case R.id.itreturn:
                Intent records = new Intent(this, ListBrake.class);
                startActivity(records);
                return true;
            case R.id.item_Privacy:
                // link to privacy policy page  on ACTION_VIEW intent
                Intent Privacy = new Intent(Intent.ACTION_VIEW).setData(
                        Uri.parse("http://privacy.example/privacy_policy.html"));
                startActivity(Privacy);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    ///// For Date onCreate**
    public final void updateDateField(){
        // Day and month are padded to two digits, followed by a four-digit year. Locale.US keeps
        // the digits fixed on any device locale. For example, day 7 with month index 10 gives
        // 07/11/ followed by the year.
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        // FormHelper.showDate is passed the calendar, the formatter and the start-date field.
        FormHelper.showDate(startDate, sdf, startDateInput);

    }
}
