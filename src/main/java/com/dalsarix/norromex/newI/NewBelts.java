/*
 * Lets the user record one belts service entry for a car picked from the car table. onCreate reads
 * every car row into two parallel arrays: carNames feeds the spinner and carRowIds holds the
 * matching ids. It also sets up the ad banner and action bar, and makes the start-date field open
 * a DatePickerDialog whose choice is kept in calendar. onNewInsert reads the form, turns the
 * spinner position back into a car id through carRowIds, inserts a row into the belts table
 * through the content resolver, clears the text fields and shows a toast. The options menu opens
 * the belts list screen, the home screen or an external privacy page.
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

import com.google.android.gms.ads.AdRequest;

import norromex.data.CarContract;
import norromex.util.FormHelper;
import com.google.android.gms.ads.MobileAds;

import com.dalsarix.norromex.MainActivity;
import com.dalsarix.norromex.R;
import com.dalsarix.norromex.list.ListBelts;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class NewBelts extends AppCompatActivity {

    /**
     * The date saved at insert comes from this field's text, not from calendar.
     */
    public EditText startDateField;
    /**
     * The meter, price and notes fields are found only in onNewInsert, so they are null until the
     * first save.
     */
    public EditText meterReadingField;
    public EditText priceField;
    public EditText notesField;
    public Spinner carSpinner;
    public String[] carNames;
    /**
     * Car row ids in cursor order, so spinner position i holds the id of the car named
     * carNames[i].
     */
    public int[] carRowIds;

    /**
     * Holds the chosen start date. It is set up in onCreate, changed by the picker listener and
     * shown by updateDateText.
     */
    public Calendar calendar = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_belts);

        // The Mobile Ads SDK is initialised with the app id before the layout's banner loads a
        // request.
        MobileAds.initialize(this,"ca-app-pub-0000000000000000~0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView mAdView = (AdView) findViewById(R.id.ManAdViewADMob);
        mAdView.loadAd(adRequest);

        // A theme with an action bar is required, since getSupportActionBar returns null without
        // one.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setIcon(R.drawable.ic_car_icon);

        // The keyboard is hidden only when a view already has focus, using that view's window
        // token.
        final View view = getCurrentFocus();
        if (view != null) {
            final InputMethodManager inputMan = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMan.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

        String[] projection = { "_id", "car_Name"};
        Cursor cursor = getContentResolver().query(CarContract.CarTable.TABLE_URI,projection,null,null,null);

        // Both arrays get the row count up front, and index advances once per row, keeping them
        // parallel. Example: rows (7, A) and (12, B) give carNames [A, B] and carRowIds [7, 12].
        int count = cursor.getCount();
        carNames = new String[count];
        carRowIds = new int[carNames.length];

        try {
            int index = 0;

            int idIndex = cursor.getColumnIndex("_id");
            int nameIndex = cursor.getColumnIndex("car_Name");

            while (cursor.moveToNext()) {
                int id = cursor.getInt(idIndex);
                String name = cursor.getString(nameIndex);
                carRowIds[index] = id;

                carNames[index] = name;
                index++;
            }
        } finally {
            // The finally block closes the cursor even if reading a row throws.
            cursor.close();
        }

        carSpinner = (Spinner) findViewById(R.id.spCarName);
        ArrayAdapter<String> carNameAdapter =
                new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, carNames);
        carNameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // An empty car table leaves the adapter empty, so getSelectedItem returns null and
        // onNewInsert shows the no-car error.
        carSpinner.setAdapter(carNameAdapter);

        // calendar must be created before updateDateText and the click listener use it. It starts
        // at the current date and time.
        calendar = Calendar.getInstance();
        startDateField=(EditText)findViewById(R.id.etStart_date);
        updateDateText();

        final DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Picker months are zero-based like Calendar.MONTH, so they pass through
                // unchanged. The time of day in calendar is left as is.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                updateDateText();
            }
        };

        startDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog starts on calendar's current date, which is the last one picked.
                new DatePickerDialog
                        (NewBelts.this, dateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),  calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.top_menu, menu);
        inflater.inflate(R.menu.return_icon,menu);
        return true;
    }

    /**
     * The public void (View) signature is what a layout onClick attribute requires. The field
     * lookups run again on every call.
     */
    public void onNewInsert(View view) {
        startDateField=(EditText) findViewById(R.id.etStart_date);
        meterReadingField = (EditText) findViewById(R.id.etmeter_reading);
        priceField=(EditText) findViewById(R.id.etPrice);
        notesField =(EditText) findViewById(R.id.etNotes);

        int message;

        if (carSpinner.getSelectedItem() == null) {
            message=R.string.stErrornoCar;
        } else {
            // The spinner position is the index into carRowIds: with the example rows, position 1
            // saves car_id 12.
            int carId = carRowIds[carSpinner.getSelectedItemPosition()];

            final String startDate = startDateField.getText().toString();
            String meterReading= meterReadingField.getText().toString();
            String notes = notesField.getText().toString();
            String prices = priceField.getText().toString();

            ContentValues values = new ContentValues();

            // The car id, the date text and their column names are handed to
            // FormHelper.putCarAndDate. Meter, price and notes are stored as typed strings, empty
            // text included, with no parsing.
            FormHelper.putCarAndDate(carId, values, "car_id", "start_date", startDate);
            values.put("meter_reading", meterReading);
            values.put("prices", prices);
            values.put("notes", notes);

            getContentResolver().insert(CarContract.BeltsTable.TABLE_URI, values);
            // The date field is not cleared, so the same date stays for the next entry.
            meterReadingField.setText("");
            notesField.setText("");
            priceField.setText("");

            message=R.string.saveDone;
        }
        // The toast is built from a string resource id, so each branch only picks the id.
        Toast.makeText(NewBelts.this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = null;
        switch (item.getItemId()) {
            case R.id.itreturn:
                intent = new Intent(NewBelts.this, ListBelts.class);
                break;
            case R.id.item_Privacy:
                intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://privacy.example/privacy_policy.html"));
                break;
            case R.id.itHome:
                intent = new Intent(NewBelts.this, MainActivity.class);
                break;
            default:
                // Other items, including the up button, go to the superclass. Only this path
                // leaves intent null, and it returns before startActivity.
                return super.onOptionsItemSelected(item);
        }
        startActivity(intent);
        return true;
    }

    /**
     * Locale.US keeps dd/MM/yyyy output in the same digits and separators on every device locale.
     * A fresh formatter is made per call.
     */
    public final void updateDateText() {
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        FormHelper.showDate(calendar,sdf,startDateField);
    }
}
