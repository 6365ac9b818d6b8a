/*
 * Lets the user edit one stored row of the air-condition table. onCreate loads every car into a
 * spinner, reads the row whose id arrives in the launching intent, fills the four text fields,
 * selects the row's car and attaches a date picker to the start-date field. onEditSave reads the
 * fields back, writes them to that same row through the content resolver, and opens the
 * air-condition list. The spinner and carRowIds are built together in onCreate and must stay
 * aligned, because a spinner position becomes a car id through that array. The options menu leads
 * home, back to the list, or to an external privacy page opened with a view intent.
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
import com.dalsarix.norromex.list.ListAirCondition;
import norromex.data.CarContract;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import com.google.android.gms.ads.MobileAds;
import norromex.util.FormHelper;

public class EditAirCondition extends AppCompatActivity {


    /**
     * Row id of the record being edited. It stays text because it is only appended to the table
     * uri path, when reading in onCreate and when updating in onEditSave.
     */
    public String recordId;

    /**
     * Found in onCreate and again in onEditSave. onCreate fills them from the stored row, and
     * onEditSave saves their text as it stands.
     */
    public EditText startDateInput;
    public EditText meterReadingInput;
    public EditText priceInput;
    public EditText notesInput;
    /**
     * Shows carNames. Its selected position indexes carRowIds to get the car id that is saved.
     */
    public Spinner carNameSpinner;


    /**
     * Car row ids in cursor order, so spinner position i holds the id of the car named
     * carNames[i]. The record's car is found, and saved, by this id, not by its name.
     */
    public int[] carRowIds;
    /**
     * Spinner labels in cursor order, with the same length as carRowIds. An empty array leaves the
     * spinner with no selection.
     */
    public String[] carNames;

    /////////////Date/////////
    public Calendar startDate;

    /**
     * Steps run in a fixed order: the layout first so findViewById works, then ads and the action
     * bar, then the car spinner, and only then the record. Selecting the record's car needs the
     * adapter and carRowIds already filled.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_air_condition);
        //--AdMob admob app id---------
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        //--Load banner ad-----
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner loads after the Mobile Ads initialize call above, with a request built with
        // no extra options.
        AdView mAdView = findViewById(R.id.ManAdViewADMob);
        mAdView.loadAd(adRequest);

        //---ActionBar----------------
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Shows the up arrow and makes the home area clickable. Its clicks arrive as a menu item
        // in onOptionsItemSelected.
        getSupportActionBar().setHomeButtonEnabled(true);
        //Set icon
        getSupportActionBar().setIcon(R.drawable.ic_car_icon);

        //---get record id from intent----
        Intent intent = getIntent();
        // The id is read under the AlarmClock.EXTRA_MESSAGE key, so whatever starts this screen
        // must put it under that same key.
        recordId = intent.getStringExtra(AlarmClock.EXTRA_MESSAGE);

        ///--------Hide Keyboard automatic---
        if (getCurrentFocus()!=null){
            // Runs only when some view already has focus; with none, nothing is hidden.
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
        // Every car row is queried with no selection or sort order, so the spinner follows the
        // provider's default order.
        ContentResolver cr = getContentResolver();
        Cursor carCursor = cr.query(CarContract.CarTable.TABLE_URI, projectionCarSP, null, null, null);
        // Both arrays are sized from the cursor count before the loop, so each row gets exactly
        // one slot. With no cars, both arrays are empty.
        carNames = new String[carCursor.getCount()];
        //Stored car id & car name form car table
        carRowIds = new int[carNames.length];
        try {
            // Column indexes are looked up once and reused for every row.
            int idColumn = carCursor.getColumnIndex("_id");
            int nameColumn = carCursor.getColumnIndex("car_Name");

            int i = 0;
            // Example: rows (_id 7, name A) then (_id 12, name B) give carNames {A, B} and
            // carRowIds {7, 12}, so spinner position 1 stands for car 12.
            while (carCursor.moveToNext()) {
                int id = carCursor.getInt(idColumn);
                String name = carCursor.getString(nameColumn);
                carRowIds[i] = id;
                carNames[i] = name;
                i++;
            }
        } finally {
            // Closing in finally releases the cursor even if reading a row throws.
            carCursor.close();
        }
        //-----new spinner---------------------------
        carNameSpinner = findViewById(R.id.spCarName);
        // The adapter shows carNames with the platform's simple spinner layouts, one for the
        // closed spinner and one for the drop-down rows.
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
        Uri AirConditionUri = CarContract.AirConditionTable.TABLE_URI;
        //Create URI for each record by append id number form air condition table
        Uri currentFuelUri = Uri.withAppendedPath(AirConditionUri, recordId);
        // The record is fetched by a uri that ends in its row id, so no selection arguments are
        // passed.
        ContentResolver airConditionCR = getContentResolver();
        //Send to cursor
        Cursor airConditionCursor = airConditionCR.query(
                currentFuelUri, projection, null, null, null);
        // The try starts right after the query, so the finally below closes this cursor on every
        // path.
        try {
            //get column index ....
            int carIDColumnIndex = airConditionCursor.getColumnIndex(
                    "car_id");
            int startDateColumnIndex = airConditionCursor.getColumnIndex(
                    "start_date");
            int meterReadingColumnIndex = airConditionCursor.getColumnIndex(
                    "meter_reading");
            int priceColumnIndex = airConditionCursor.getColumnIndex(
                    "prices");
            int notesColumnIndex = airConditionCursor.getColumnIndex(
                    "notes");

            // A single-row uri gives one pass. If more rows came back, the fields and selection
            // would hold the last row's values. With no row, the fields keep their layout text and
            // position 0 stays selected.
            while (airConditionCursor.moveToNext()) {
                //get data
                int carID = Integer.parseInt(airConditionCursor.getString(carIDColumnIndex));
                // car_id is read as text, parsed on the line above, and compared with carRowIds
                // below. The other columns go into the fields exactly as stored.
                String startDate = airConditionCursor.getString(startDateColumnIndex);
                String meterReading = airConditionCursor.getString(meterReadingColumnIndex);
                String price = airConditionCursor.getString(priceColumnIndex);
                String notes = airConditionCursor.getString(notesColumnIndex);
                //set view
                startDateInput.setText(startDate);
                meterReadingInput.setText(meterReading);
                priceInput.setText(price);
                notesInput.setText(notes);

                //car id to spinner position
                //get associated position for the id
                for (int i = 0; i < carNameSpinner.getCount(); i++) {
                    // A car id of no loaded car matches no position, and the selection stays at
                    // position 0.
                    if (carRowIds[i] == carID) {
                        // Example: with carRowIds {7, 12} and carID 12, the loop stops at i = 1
                        // and selects the second car.
                        carNameSpinner.setSelection(i);
                        break;
                    }
                }
            }
        } finally {
            airConditionCursor.close();
        }



/////DATE///////////////////////
        //@Date
        // initiate the edit text
        startDate = Calendar.getInstance();
        // The calendar above starts at the current moment, not at the stored start date, so the
        // picker first opens on today. Later opens show the last picked date.
        startDateInput = findViewById(R.id.etStart_date);

        // create an OnDateSetListener
        final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            // The dialog passes a zero-based month, the same scale as Calendar.MONTH, so it is
            // stored without conversion.
            @Override
            public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                startDate.set(Calendar.YEAR, year);
                startDate.set(Calendar.MONTH, monthOfYear);
                startDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Only year, month and day change. The time of day from getInstance stays in the
                // calendar and is not shown by the day/month/year format.
                updateDateField();
            }

        };

        // Each tap builds a new dialog preset to startDate's year, month and day; a picked date
        // comes back through dateSetListener.
        startDateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(EditAirCondition.this, dateSetListener,
                        startDate.get(Calendar.YEAR),
                        startDate.get(Calendar.MONTH),
                        startDate.get(Calendar.DAY_OF_MONTH)).show();

            }
        });
    }

    /////---Options Menus
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Two menu resources are inflated into the same menu, so their items appear together.
        // Returning true lets the menu show.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.top_menu, menu);
        inflater.inflate(R.menu.return_icon, menu);
        return true;
    }

    /**
     * Click handler that takes the clicked View. It checks the date and the car, builds the
     * values, updates the row, then opens the list.
     */
    public void onEditSave(View view) {
        // matches("") is true only for an empty string, so a date of only spaces passes. Setting
        // the error and returning stops the save before anything is written.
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
            // Nothing is written, and the screen stays as it was.
            Toast.makeText(this, R.string.stErrornoCar, Toast.LENGTH_LONG).show();
            return;
        }
        // The selected position is mapped to a car id through carRowIds. For example, position 0
        // with {7, 12} saves car 7.
        int carId = carRowIds[carNameSpinner.getSelectedItemPosition()];

        // These texts are saved as entered, including empty strings; only the start date is
        // checked above.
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
        // putCarAndDate is handed the car id, this value set, both column names and the date text.
        // The remaining columns are added directly as strings.
        editRecord.put("meter_reading", meter_reading);
        editRecord.put("prices", price);
        editRecord.put("notes", notes);

        //Table URI for record id
        Uri AirConditionUri = CarContract.AirConditionTable.TABLE_URI;
        //Create URI for each record by append id number form air condition table
        Uri recordUri = Uri.withAppendedPath(AirConditionUri, recordId);
        //---Edit rows------------------------------------------
        getContentResolver().update(
                recordUri,editRecord,null, null);
        //---Back to activity-----
        Intent flintent = new Intent(EditAirCondition.this, ListAirCondition.class);
        // The update above targets only the row named by recordUri, with no extra selection. The
        // list is then started with a plain intent, and no finish() is called here.
        startActivity(flintent);
    }
    ///---@ action bar item to back home or history
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        int itemSelect = item.getItemId();
        // Home opens MainActivity, return opens the list, and privacy opens a web page through
        // ACTION_VIEW. Every other id goes to the superclass, whose result is returned.
        switch (itemSelect){
            case R.id.itHome:
                Intent home = new Intent(EditAirCondition.this, MainActivity.class);
                startActivity(home);
                return true;
            case R.id.itreturn:
                Intent records = new Intent(this, ListAirCondition.class);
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
        // The pattern pads day and month to two digits and uses a four-digit year. Locale.US keeps
        // the digits the same on any device locale. For example, day 5 with month index 2 gives
        // 05/03/ followed by the year.
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        // The calendar and formatter are handed to FormHelper.showDate together with the
        // start-date field.
        FormHelper.showDate(startDate, sdf, startDateInput);

    }
}
