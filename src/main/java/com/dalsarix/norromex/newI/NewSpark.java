/*
 * Adds a spark plug record for a car chosen in a spinner. onCreate copies every car's id and name
 * from the car table into parallel arrays, loads an ad banner, and connects the date field to a
 * Calendar set through a picker dialog. onNewInsert collects the inputs into one row and inserts
 * it into the spark table, with a toast for the result. The menu opens the spark list, the main
 * screen or a privacy page. calendar and startDateField must be set in onCreate before
 * updateDateField runs.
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
import com.dalsarix.norromex.list.ListSpark;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import norromex.data.CarContract;
import com.google.android.gms.ads.MobileAds;
import norromex.util.FormHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class NewSpark extends AppCompatActivity {

    /**
     * Assigned in onCreate for the picker and display; onNewInsert finds it again along with the
     * other inputs before reading.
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
     * Spinner entries; one loop fills them in step with carRowIds, so the two arrays share
     * indexes.
     */
    public String[] carNames;

    /**
     * Date state, null before onCreate, shared by the picker listener, the click handler and
     * updateDateField.
     */
    public Calendar calendar = null;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_spark);



        // Initializes the ads SDK with the app id, then loads a banner ad into the view from
        // activity_new_spark.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView mAdView = (AdView) findViewById(R.id.ManAdViewADMob);
        mAdView.loadAd(adRequest);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setIcon(R.drawable.ic_car_icon);

        // The keyboard can only be hidden through a focused view's window token, so the step is
        // skipped without focus.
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
        // Retrieves id and name for all cars, unfiltered and in the provider's default order.
        Cursor carCursor = getContentResolver().query(
                carSelectedUri,projection,null,null,null);

        // One array slot per row, sized before reading; an empty table leaves both arrays empty
        // and the spinner without a selection.
        carNames = new String[carCursor.getCount()];
        carRowIds = new int[carNames.length];

        try {
            int carIdColumnIndex = carCursor.getColumnIndex("_id");
            int carNameColumnIndex = carCursor.getColumnIndex("car_Name");

            int i = 0;
            // Each row's id and name share an index; rows (6, "M") and (1, "N") give {6, 1} and
            // {"M", "N"}, so picking "N" saves car 1.
            while (carCursor.moveToNext()) {
                int id = carCursor.getInt(carIdColumnIndex);
                String carName = carCursor.getString(carNameColumnIndex);
                carRowIds[i] = id;
                carNames[i++] = carName;
            }
        } finally {
            // finally ensures the cursor is closed if any read throws.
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
         // The calendar begins at the current date, so today is shown first; the field is located
         // before updateDateField fills it.
         startDateField = (EditText) findViewById(R.id.etStart_date);
        //show the date on the text field
        updateDateField();

        // DatePickerDialog.OnDateSetListener.
        //set action for any changes in DatePickerDialog
        final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Both the picker and Calendar.MONTH count months from zero, so the values are
                // stored as given, and the time of day is left alone.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateDateField();
            }
        };
        startDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog starts on the date in calendar, which is the last chosen date once
                // one has been picked.
                new DatePickerDialog(NewSpark.this, dateSetListener,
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
        // Both menu resources inflate into a single menu, and onOptionsItemSelected handles their
        // item ids.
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
        // A null selection means there are no cars; the error toast is shown and carRowIds, which
        // is empty then, is not indexed.
        if (carSpinner.getSelectedItem() == null) {
            message = R.string.stErrornoCar;
        } else {
            // The spinner position picks the car id from the array aligned with carNames.
            int carID = carRowIds[carSpinner.getSelectedItemPosition()];
            //get date , meter reading , price and notes from the elements
            String sStartDate = startDateField.getText().toString();
            String sMeterReading = meterReadingField.getText().toString();
            String sNotes = notesField.getText().toString();
            String sPrice = priceField.getText().toString();

//set new values
            ContentValues values = new ContentValues();

            // The car id and date text go to FormHelper with their column keys; meter reading,
            // price and notes are saved as raw text, blank inputs included.
            FormHelper.putCarAndDate(carID, values, "car_id", "start_date", sStartDate);
            values.put("meter_reading", sMeterReading);
            values.put("prices", sPrice);
            values.put("notes", sNotes);
            // insert the values in the database
            getContentResolver().insert(CarContract.SparkTable.TABLE_URI, values);
//empty the text fields except the date
            meterReadingField.setText("");
            notesField.setText("");
            priceField.setText("");
            // The date field is left with its current text; only the three typed inputs were
            // cleared.
            message = R.string.saveDone;
        }

        // Shows whichever string resource id the branch above stored in message.
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    //when press return and MainActivity
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Navigation opens a new activity without finishing this one, and returns true to consume
        // the click.
        int id =item.getItemId();
        Intent intent;

        switch (id){
            case R.id.itreturn:
                intent = new Intent(NewSpark.this,ListSpark.class);
                startActivity(intent);
                return true;

            case R.id.itHome:
                intent = new Intent(NewSpark.this,MainActivity.class);
                startActivity(intent);
                return true;
            case R.id.item_Privacy:
                // The privacy address goes out in a view intent for the system to route to a
                // suitable app.
                Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://privacy.example/privacy_policy.html"));
                startActivity(intent2);
                return true;
            default:
                // Ids not handled above, such as the up arrow, go to the superclass.
                return super.onOptionsItemSelected(item);
        }

    }
    /**
     *put the date in the text box
     */
    public final void updateDateField() {
        // The pattern gives a two-digit day and month and a four-digit year; day 28 of month index
        // 1 shows as 28/02/ and the year. Locale.US is fixed rather than following the device.
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        // Runs only after onCreate has assigned calendar and the date field, so both are set when
        // they are passed along.
        FormHelper.showDate(calendar,sdf,startDateField);

    }
}
