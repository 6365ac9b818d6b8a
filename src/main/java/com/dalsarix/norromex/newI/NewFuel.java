/*
 * Lets the user add one fuel record for a chosen car. onCreate loads every car row into two
 * parallel arrays behind a spinner, loads an ad banner, and wires a date field to a shared
 * Calendar. onNewInsert then reads the form and inserts one row into the fuel table through the
 * content resolver. The picker listener writes calendar and updateDateField reads it, so onCreate
 * assigns calendar and startDateField before the first updateDateField call. The options menu
 * leads to the fuel list, the main screen or an external privacy page.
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
import com.dalsarix.norromex.list.ListFuel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import norromex.data.CarContract;
import com.google.android.gms.ads.MobileAds;
import norromex.util.FormHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class NewFuel extends AppCompatActivity {

    /**
     * The date field is found in onCreate so the picker and updateDateField can use it;
     * onNewInsert looks all four inputs up again before reading them.
     */
    public EditText startDateField;
    public EditText meterReadingField;
    public EditText priceField;
    public EditText notesField;
    public Spinner carSpinner;

    /**
     * Car row ids in cursor order, so spinner position i holds the id of the car named
     * carNames[i].
     */
    public int[] carRowIds;
    /**
     * Names shown by the spinner; sized from the same cursor count as carRowIds, so both arrays
     * always have equal length.
     */
    public String[] carNames;
    /**
     * Holds the chosen date; it is null until onCreate assigns it, and is then shared by the
     * picker listener, the click handler and updateDateField.
     */
    public Calendar calendar = null;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_fuel);


        // Initializes the ads SDK with the app id, then loads one ad into the banner view declared
        // in activity_new_fuel.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView mAdView = (AdView) findViewById(R.id.ManAdViewADMob);
        mAdView.loadAd(adRequest);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setIcon(R.drawable.ic_car_icon);

        // Hides the soft keyboard only when a view already has focus, since the window token comes
        // from that view.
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
        // Asks only for the id and name columns of every car row, with no filter and the
        // provider's default order.
        Cursor carCursor = getContentResolver().query(
                carSelectedUri,projection,null,null,null);

        // Both arrays are sized from the row count before the loop, one slot per row; with no cars
        // they are empty and the spinner has nothing to select.
        carNames = new String[carCursor.getCount()];
        carRowIds = new int[carNames.length];

        try {
            int carIdColumnIndex = carCursor.getColumnIndex("_id");
            int carNameColumnIndex = carCursor.getColumnIndex("car_Name");

            int i = 0;
            // Writes each row's id and name at the same index; rows (4, "A") then (9, "B") give
            // carRowIds {4, 9} and carNames {"A", "B"}, so spinner position 1 means car 9.
            while (carCursor.moveToNext()) {
                int id = carCursor.getInt(carIdColumnIndex);
                String carName = carCursor.getString(carNameColumnIndex);
                carRowIds[i] = id;
                carNames[i++] = carName;
            }
        } finally {
            // Closing in finally releases the cursor even if a column read throws.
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
         // Calendar.getInstance starts at the current date, so the field first shows today; the
         // field must be found before updateDateField writes to it.
         startDateField = (EditText) findViewById(R.id.etStart_date);
        //show the date on the text field
        updateDateField();

        // DatePickerDialog.OnDateSetListener.
        //set action for any changes in DatePickerDialog
        final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The picker's month is zero-based like Calendar.MONTH, so the three values are
                // stored unchanged and the time of day in calendar is left as it was.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateDateField();
            }
        };
        startDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seeds the picker from calendar, so it reopens on the last chosen date rather
                // than on today.
                new DatePickerDialog(NewFuel.this, dateSetListener,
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
        // Both menu resources are inflated into the same menu; their items are handled by id in
        // onOptionsItemSelected.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.top_menu, menu);
        inflater.inflate(R.menu.return_icon, menu);
        return true;

    }

    //save button pressed
    public void onNewInsert(View view) {

        startDateField =(EditText) findViewById(R.id.etStart_date);
        meterReadingField =(EditText) findViewById(R.id.etmeter_reading);
        priceField =(EditText) findViewById(R.id.etPrice) ;
        notesField =(EditText) findViewById(R.id.etNotes);

        int message;
        // With an empty car table the spinner has no selected item, so this branch shows the
        // no-car message, inserts nothing and never indexes the empty carRowIds.
        if (carSpinner.getSelectedItem() == null) {
            message = R.string.stErrornoCar;
        } else {
            int carID = carRowIds[carSpinner.getSelectedItemPosition()];
            //get date , meter reading , price and notes from the elements
            String sStartDate = startDateField.getText().toString();
            String sMeterReading = meterReadingField.getText().toString();
            String sNotes = notesField.getText().toString();
            String sPrice = priceField.getText().toString();

//set new values
            ContentValues values = new ContentValues();

            // Passes the car id and date text with their column keys to FormHelper. The other
            // columns get the raw text, so an empty input is stored as an empty string and nothing
            // is parsed as a number.
            FormHelper.putCarAndDate(carID, values, "car_id", "start_date", sStartDate);
            values.put("meter_reading", sMeterReading);
            values.put("prices", sPrice);
            values.put("notes", sNotes);
            // insert the values in the database
            getContentResolver().insert(CarContract.FuelConsumpTable.TABLE_URI, values);
//empty the text fields except the date
            meterReadingField.setText("");
            notesField.setText("");
            priceField.setText("");
            // The typed fields are cleared, but the date field is rewritten from calendar, so it
            // shows the last picked date again.
            updateDateField();
            message = R.string.saveDone;
        }

        // message holds whichever string resource id the branch above chose.
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

//when press return and MainActivity
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each navigation case starts a new activity without finishing this one, and returns true
        // so the click counts as handled.
        int id =item.getItemId();
        Intent intent;
        
        switch (id){

            case R.id.itreturn:
                intent = new Intent(NewFuel.this,ListFuel.class);
                startActivity(intent);
                return true;
            case R.id.itHome:
                intent = new Intent(NewFuel.this,MainActivity.class);
                startActivity(intent);
                return true;
            case R.id.item_Privacy:
                // A view intent lets the system pick an app to open the privacy page.
                Intent intent2 = new Intent(Intent.ACTION_VIEW,Uri.parse("http://privacy.example/privacy_policy.html"));
                startActivity(intent2);
                return true;
            default:
                // Any other id, including the up arrow enabled in onCreate, goes to the
                // superclass.
                return super.onOptionsItemSelected(item);
        }


    }
    /**
     *put the date in the text box
     */
    public final void updateDateField() {
        // The day and month are printed as two digits and the year as four, separated by slashes;
        // day 7 of month index 0 prints as 07/01/ followed by the year. The locale is fixed
        // instead of following the device default.
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);
        // calendar is already assigned whenever this runs from this class, because onCreate sets
        // it before the first call.
        FormHelper.showDate(calendar,sdf,startDateField);
    }
}
