package com.dalsarix.norromex.edit;

import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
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
import norromex.data.CarContract;
import norromex.util.FormHelper;

import com.dalsarix.norromex.MainActivity;
import com.dalsarix.norromex.R;
import com.dalsarix.norromex.list.ListTrans;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Edit screen for one row of the trans table. It loads the row named by recordId into a form with
 * a car spinner and writes the changes back through the content resolver.
 */
public class EditTrans extends AppCompatActivity {
    /**
     * The row id as text, from the EXTRA_MESSAGE extra. It is appended as the last path segment of
     * the trans table URI for both the load and the update.
     */
    public String recordId;
    public EditText startDate, meterReading, price, notes;
    public Spinner carNameSpinner;
    /**
     * Car row ids in cursor order, so spinner position i holds the id of the car named
     * carNames[i]. The record's car is found, and saved, by this id, not by its name.
     */
    public int[] carRowIds;
    /**
     * Sized to the car cursor's row count, so each car fills one slot in query order. An empty car
     * table gives an empty spinner.
     */
    public String carNames[];
    public Calendar calendar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_trans);


        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView mAdView = (AdView) findViewById(R.id.ManAdViewADMob);
        mAdView.loadAd(adRequest);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setIcon(R.drawable.ic_car_icon);

        recordId = getIntent().getStringExtra(AlarmClock.EXTRA_MESSAGE);

        // The keyboard is hidden only if some view already holds focus at this point.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }

        //--------------Initialize Objects-------------

        this.startDate = findViewById(R.id.etStart_date);
        this.meterReading = findViewById(R.id.etmeter_reading);
        this.price = findViewById(R.id.etPrice);
        this.notes = findViewById(R.id.etNotes);

        /*Handling Drop down List-------------------------------*/
        // Initialize the Projection
        String[] projection = new String[]{
                "_id",
                "car_Name"
        };
        // The URI
        Uri uri = CarContract.CarTable.TABLE_URI;

        // The content resolver
        ContentResolver resolver = getContentResolver();

        Cursor allCar = resolver.query(uri, projection, null, null, null);

        // The length matches getCount, and the loop writes one slot per row, so allCo never runs
        // past the end.
        this.carNames = new String[allCar.getCount()];

        this.carRowIds = new int[this.carNames.length];
        int allCo = 0;

        try {

            // The indices for the projection array above.
            int columnIdIndex = allCar.getColumnIndex("_id");
            int carNameIndex = allCar.getColumnIndex("car_Name");


            // Row order here sets the order of the spinner items.
            while (allCar.moveToNext()) {
                // Extract the car id
                final int currentId = allCar.getInt(columnIdIndex);

                // Extract the car name
                final String carName = allCar.getString(carNameIndex);

                // Fill the ids
                carRowIds[allCo] = currentId;

                this.carNames[allCo] = carName;
                allCo++;
            }
        } finally {
            // Closed in finally so the cursor is released even if a getter throws.
            allCar.close();
        }

        // ---------Continue Spinner-------------------------
        this.carNameSpinner = findViewById(R.id.spCarName);

        // New array for spinner's content
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, this.carNames);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.carNameSpinner.setAdapter(adapter);

        //----------------Load the record to edit----------------------------
        // Initialize the Projection
        String[] projection2 = new String[]{
                "_id",
                "car_id",
                "start_date",
                "meter_reading",
                "prices",
                "notes"
        };

        // The content resolver
        ContentResolver resolver2 = getContentResolver();
        // A recordId of "7" gives TABLE_URI/7, a single-row URI.
        Uri allTransURI = Uri.withAppendedPath(CarContract.TransTable.TABLE_URI, this.recordId);

        Cursor allTrans = resolver2.query(allTransURI, projection2, null, null, null);
        try {

            // The indices for the projection array above.
            int carIdOfTrans = allTrans.getColumnIndex("car_id");
            int startDate = allTrans.getColumnIndex("start_date");
            int meterReading = allTrans.getColumnIndex("meter_reading");
            int price = allTrans.getColumnIndex("prices");
            int notes = allTrans.getColumnIndex("notes");

            // The URI targets one id, so this normally runs once. With no match, the fields stay
            // empty and the spinner stays on its first item.
            while (allTrans.moveToNext()) {

                // Extract the record values
                final int carId = Integer.parseInt(allTrans.getString(carIdOfTrans));
                final String start_date = allTrans.getString(startDate);
                final String meter_reading = allTrans.getString(meterReading);
                final String prices = allTrans.getString(price);
                final String notesTxt = allTrans.getString(notes);

                this.startDate.setText(start_date);
                this.meterReading.setText(meter_reading);
                this.price.setText(prices);
                this.notes.setText(notesTxt);

                //-------------Handling Spinner-----------------------------------
                int c = 0;
                // Linear search by id. A car_id missing from the car table matches no position, so
                // the selection is left unchanged.
                while (c < this.carNameSpinner.getCount()) {

                    if (this.carRowIds[c] == carId) {
                        // Select the car of this record

                        this.carNameSpinner.setSelection(c);
                        break; //to break the while cycle
                    }

                    c++;
                }
                /*----------------------*/

            }
        } finally {
            allTrans.close();
        }

        //---------Date Picker -----------------------------------------
        // Initialize all needed variables
        this.calendar = Calendar.getInstance();
        this.startDate = findViewById(R.id.etStart_date);

        // Initialize the listener
        final android.app.DatePickerDialog.OnDateSetListener dateSetListener = new android.app.DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Save the picked year, month and day in the calendar
                EditTrans.this.calendar.set(Calendar.YEAR, year);
                // DatePicker and Calendar both count months from zero, so the value passes through
                // without adjustment.
                EditTrans.this.calendar.set(Calendar.MONTH, month);
                EditTrans.this.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // Refresh the text of the start date field
                EditTrans.this.updateDateText();
            }
        };

        this.startDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The dialog opens on the calendar's date. That is the current date until the user
                // picks one, not the loaded start_date text.
                new DatePickerDialog(EditTrans.this, dateSetListener, EditTrans.this.calendar
                        .get(Calendar.YEAR), EditTrans.this.calendar.get(Calendar.MONTH),
                        EditTrans.this.calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        MenuInflater upperMenu = getMenuInflater();
        // Both menu resources go into the same menu, so items from both appear, top_menu's first.
        upperMenu.inflate(R.menu.top_menu, menu);

        upperMenu.inflate(R.menu.return_icon, menu);
        return true;
    }


    /**
     * Saves the form back to the row named by recordId, then opens the list screen. Only the start
     * date is required; the other fields are saved as typed, empty strings included.
     */
    public void onEditSave(View view) {

        // matches("") is true only for an empty string, so a field holding spaces passes.
        if (startDate.getText().toString().matches("")) {
            startDate.setError("Enter start date");
        } else {
            // ---------Initialize all widget------------------------------------------
            this.carNameSpinner = findViewById(R.id.spCarName);
            this.startDate = findViewById(R.id.etStart_date);
            this.meterReading = findViewById(R.id.etmeter_reading);
            this.price = findViewById(R.id.etPrice);
            this.notes = findViewById(R.id.etNotes);
            // -------------get data from fields-----------------------------------------
            //Car id

            Object pickedItem = this.carNameSpinner.getSelectedItem();
            // An empty spinner, as when every car was deleted, has no car to save the record under.
            if (pickedItem == null) {
                Toast.makeText(this, R.string.stErrornoCar, Toast.LENGTH_LONG).show();
                return;
            }
            final int carIDInt = this.carRowIds[this.carNameSpinner.getSelectedItemPosition()];

            final String startDateString = this.startDate.getText().toString();
            final String meterReadingString = this.meterReading.getText().toString();
            final String priceString = this.price.getText().toString();
            final String notesString = this.notes.getText().toString();

            // Gather the data and create the ContentValues objects to data insertion

            ContentValues values = new ContentValues();

            FormHelper.putCarAndDate(carIDInt, values, "car_id", "start_date", startDateString);
            values.put("meter_reading", meterReadingString);
            values.put("prices", priceString);
            values.put("notes", notesString);

            // The uri
            Uri uri = Uri.withAppendedPath(CarContract.TransTable.TABLE_URI, this.recordId);

            // The content resolver
            ContentResolver resolver = getContentResolver();

            // The URI already names the row, so no selection arguments are passed.
            resolver.update(uri, values, null, null);

            //-----Back to list view
            Intent intent = new Intent(EditTrans.this, ListTrans.class);
            // A new list screen is started without finishing this one, so this screen stays on the
            // back stack.
            EditTrans.this.startActivity(intent);

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        Intent intent = null;
        switch (item.getItemId()) {
            case R.id.itHome:
                intent = new Intent(this, MainActivity.class);
                break;

            case R.id.itreturn:

                // Opens the list screen as a new activity instead of finishing this one.
                intent = new Intent(this, ListTrans.class);
                break;

            case R.id.item_Privacy:
                intent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse("http://apps.example/privacy_policy.html"));
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        startActivity(intent);
        return true;

    }

    /**
     * Writes the calendar's date into the start date field as dd/MM/yyyy. Locale.US keeps the
     * digits ASCII whatever the device locale, and single-digit days and months are zero-padded.
     */
    public final void updateDateText() {

        // Initialize a simpleDateFormat Object
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        EditText editText = this.startDate;
        FormHelper.showDate(this.calendar, sdf, editText);


    }
}
