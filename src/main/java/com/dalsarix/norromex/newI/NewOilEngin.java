/*
 * Records an engine oil change for a car picked from a spinner. onCreate reads all car rows into
 * index-aligned id and name arrays, loads an ad banner, and ties the date field to a Calendar that
 * a picker dialog updates. onNewInsert builds the row from the form and inserts it into the engine
 * oil table, then reports the result in a toast. The options menu opens the oil list, the main
 * screen or the privacy page. updateDateField depends on calendar and startDateField, which
 * onCreate sets first.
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
import com.dalsarix.norromex.list.ListOilEngin;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import norromex.data.CarContract;
import com.google.android.gms.ads.MobileAds;
import norromex.util.FormHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class NewOilEngin extends AppCompatActivity {

    /**
     * Set in onCreate for the picker; onNewInsert finds it and the other inputs again on each
     * save.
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
     * Labels for the spinner; they share indexes with carRowIds because one loop fills both.
     */
    public String[] carNames;

    /**
     * Current date selection, null until onCreate; the picker listener changes it and
     * updateDateField displays it.
     */
    public Calendar calendar = null;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_oil_engin);

        // Initializes the ads SDK with the app id and loads one ad into the banner found in
        // activity_new_oil_engin.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView mAdView = (AdView) findViewById(R.id.ManAdViewADMob);
        mAdView.loadAd(adRequest);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setIcon(R.drawable.ic_car_icon);

        // The keyboard is hidden only if some view holds focus, because its window token is needed
        // for the call.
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
        // Fetches id and name for every car, with no selection and the provider's default order.
        Cursor carCursor = getContentResolver().query(
                carSelectedUri,projection,null,null,null);

        // The arrays get one slot per cursor row before the loop; zero cars means empty arrays and
        // a spinner with no selection.
        carNames = new String[carCursor.getCount()];
        carRowIds = new int[carNames.length];

        try {
            int carIdColumnIndex = carCursor.getColumnIndex("_id");
            int carNameColumnIndex = carCursor.getColumnIndex("car_Name");

            int i = 0;
            // Ids and names land at matching indexes in cursor order; rows (2, "P") and (5, "Q")
            // give {2, 5} and {"P", "Q"}, so position 0 saves car 2.
            while (carCursor.moveToNext()) {
                int id = carCursor.getInt(carIdColumnIndex);
                String carName = carCursor.getString(carNameColumnIndex);
                carRowIds[i] = id;
                carNames[i++] = carName;
            }
        } finally {
            // The cursor is closed in finally so it is released even if a read fails.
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
         // Starting from Calendar.getInstance makes the field show today's date until the user
         // picks another; the field is found first so updateDateField has somewhere to write.
         startDateField = (EditText) findViewById(R.id.etStart_date);
        //show the date on the text field
        updateDateField();

        // DatePickerDialog.OnDateSetListener.
        //set action for any changes in DatePickerDialog
        final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Picker months start at zero like Calendar.MONTH, so the values are copied
                // straight in; the stored time of day stays as it was.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateDateField();
            }
        };
        startDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is seeded from calendar, so a second opening starts on the previously
                // picked date.
                new DatePickerDialog(NewOilEngin.this, dateSetListener,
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
        // Two menu files are inflated into one menu; their items are dispatched in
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

        Toast toast;
        // A missing car or a null date text both give the no-car message; an unselected spinner
        // happens when there are no cars, and this check keeps the lookup below away from an empty
        // carRowIds.
        if (carSpinner.getSelectedItem() == null || startDateField.getText() == null) {
            toast = Toast.makeText(this, R.string.stErrornoCar, Toast.LENGTH_LONG);
        } else {
            // Converts the spinner position to the stored car id through the parallel array.
            int carID = carRowIds[carSpinner.getSelectedItemPosition()];
            //get date , meter reading , price and notes from the elements
            String sStartDate = startDateField.getText().toString();
            String sMeterReading = meterReadingField.getText().toString();
            String sNotes = notesField.getText().toString();
            String sPrice = priceField.getText().toString();

//set new values
            ContentValues values = new ContentValues();

            // FormHelper gets the car id, the date text and their column keys. The other values
            // are stored as typed text, so empty inputs are saved as empty strings.
            FormHelper.putCarAndDate(carID, values, "car_id", "start_date", sStartDate);
            values.put("meter_reading", sMeterReading);
            values.put("prices", sPrice);
            values.put("notes", sNotes);
            // insert the values in the database
            getContentResolver().insert(CarContract.EngineOilTable.TABLE_URI, values);
//empty the text fields except the date
            meterReadingField.setText("");
            notesField.setText("");
            priceField.setText("");
            // The date field keeps its text after saving, and only the three typed inputs are
            // cleared.
            toast = Toast.makeText(this, R.string.saveDone, Toast.LENGTH_LONG);
        }

        // The toast is built in each branch and shown once here.
        toast.show();
    }

//when press return and MainActivity
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each menu target opens in a new activity while this one remains, and true marks the item
        // handled.
        int id =item.getItemId();
        Intent intent;
        
        switch (id){

            case R.id.itreturn:
                intent = new Intent(NewOilEngin.this,ListOilEngin.class);
                startActivity(intent);
                return true;
            case R.id.itHome:
                intent = new Intent(NewOilEngin.this,MainActivity.class);
                startActivity(intent);
                return true;
            case R.id.item_Privacy:
                // The privacy address is opened by whatever app the system picks for a view
                // intent.
                Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://privacy.example/privacy_policy.html"));
                startActivity(intent2);
                return true;

            default:
                // Unlisted ids, such as the up arrow enabled in onCreate, go to the superclass.
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     *put the date in the text box
     */
    public final void updateDateField() {
        // Prints a two-digit day and month and a four-digit year with slashes; day 3 of month
        // index 9 shows as 03/10/ and the year. Locale.US is used instead of the device default.
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        // calendar is non-null here because onCreate assigns it before the first call.
        FormHelper.showDate(calendar,sdf,startDateField);
    }
}
