/*
 * Records a suspension entry for one of the stored cars by inserting a row with car_id,
 * start_date, meter_reading, prices and notes into SuspenTable through the content resolver.
 * onCreate loads every car into two parallel arrays that back the car spinner, and sets the date
 * field to today. The shared calendar holds the chosen date: the date picker writes to it, and
 * updateDateField turns it into text. onNewInsert reads the form, stores the row for the selected
 * car and clears the free-text fields, and the options menu moves to other screens.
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
import norromex.data.CarContract.SuspenTable;
import norromex.data.CarContract.CarTable;
import com.dalsarix.norromex.list.ListSuspen;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class NewSuspen extends AppCompatActivity {

    public Spinner carSpinner;
    public EditText startDateEdit, meterReadingEdit, notesEdit, priceEdit;
    /**
     * Filled in onCreate with one name per car row and handed straight to the spinner adapter, so
     * an index here equals a spinner position.
     */
    public String carNames[];
    /**
     * Car row ids in cursor order, so spinner position i holds the id of the car named
     * carNames[i].
     */
    public int[] carRowIds;
    /**
     * Set to the current moment in onCreate and changed only by the date listener; both the dialog
     * and updateDateField read it.
     */
    public Calendar calendar = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_suspen);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setIcon(R.drawable.ic_car_icon);
        // getCurrentFocus can return null, so the keyboard is hidden only when some view holds
        // focus.
        View view = this.getCurrentFocus();
        if (view != null)
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).
                    hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        // To get Car ID&Name from Car List
        String[] projection = {"_id", "car_Name"};
        // Fetches all cars without a filter or sort order, and sizes both arrays from the row
        // count before reading, so each row fills exactly one slot.
        Cursor cursor = getContentResolver().query(CarTable.TABLE_URI, projection, null, null, null);
        carNames = new String[cursor.getCount()];
        carRowIds = new int[carNames.length];
        try {
            int idIndex = cursor.getColumnIndex("_id");
            int nameIndex = cursor.getColumnIndex("car_Name");
            int i = 0;
            // i goes up once per row, which keeps ids and names aligned; rows (3,"A") and (7,"B")
            // give carRowIds {3,7} and carNames {"A","B"}.
            while (cursor.moveToNext()) {
                int id = cursor.getInt(idIndex);
                String name = cursor.getString(nameIndex);
                carRowIds[i] = id;
                carNames[i] = name;
                i++;
            }
        } finally {
            // Closing in finally frees the cursor even if reading a column throws.
            cursor.close();
        }
        // To set car name by spinner from database to new screen
        carSpinner = (Spinner) findViewById(R.id.spCarName);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, carNames);

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // With no cars the adapter is empty and the spinner has no selected item, which
        // onNewInsert checks before saving.
        carSpinner.setAdapter(dataAdapter);
        // date picker
        calendar = Calendar.getInstance();
        startDateEdit = (EditText) findViewById(R.id.etStart_date);
        // Current day
        updateDateField();
        final DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                // The picker's month is zero-based like Calendar.MONTH, so it is stored with no
                // offset; the time of day is left as it was.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateDateField();
            }
        };
        startDateEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on the date held in calendar, so it shows the last picked date
                // or today.
                new DatePickerDialog(NewSuspen.this, dateListener, calendar
                        .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //Use menu file to display the menu
        MenuInflater inflater = getMenuInflater();
        // Both menu resources go into the same menu, so their items appear together and
        // onOptionsItemSelected handles them.
        inflater.inflate(R.menu.top_menu, menu);
        inflater.inflate(R.menu.return_icon, menu);
        return true;
    }

    /**
     * Looks up the form fields again before reading them, and either saves a row or reports that
     * no car is selected, then shows one toast for either outcome.
     */
    public void onNewInsert(View view) {
        // To insert suspension data
        startDateEdit = (EditText) findViewById(R.id.etStart_date);
        meterReadingEdit = (EditText) findViewById(R.id.etmeter_reading);
        priceEdit = (EditText) findViewById(R.id.etPrice);
        notesEdit = (EditText) findViewById(R.id.etNotes);
        int text;
        if ((carSpinner.getSelectedItem()) == null) {
            text = R.string.stErrornoCar;
        } else {
            // Turns the spinner position into the car's row id through the parallel array; with
            // the arrays above, position 1 gives car_id 7.
            int carId = carRowIds[carSpinner.getSelectedItemPosition()];
            String startDate = startDateEdit.getText().toString();
            // Meter reading and price are stored as raw text with no parsing, so an empty field is
            // saved as an empty string.
            String meterReading = meterReadingEdit.getText().toString();
            String notes = notesEdit.getText().toString();
            String price = priceEdit.getText().toString();
            ContentValues values = new ContentValues();
            values.put("car_id", carId);
            values.put("start_date", startDate);
            values.put("meter_reading", meterReading);
            values.put("prices", price);
            values.put("notes", notes);
            getContentResolver().insert(SuspenTable.TABLE_URI, values);
            // The car and the date are kept, so the next entry for the same car and day needs only
            // the cleared fields.
            meterReadingEdit.setText("");
            notesEdit.setText("");
            priceEdit.setText("");
            text = R.string.saveDone;
        }
        // text holds a string resource id taken from whichever branch ran.
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // Any item id not listed, including the home-as-up arrow, goes to the superclass.
        switch (item.getItemId()) {
            case R.id.itreturn:
                // This screen is not finished, so it stays on the back stack under the list
                // screen.
                intent = new Intent(this, ListSuspen.class);
                startActivity(intent);
                return true;
            // Respond to a click on the "Home" menu option
            case R.id.itHome:
                intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                return true;
            // Respond to a click on the Privacy menu option
            case R.id.item_Privacy:
                // ACTION_VIEW hands the privacy page to whichever app on the device handles web
                // links.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://privacy.example/privacy_policy.html"));
                startActivity(intent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    // Show the selected date in the start date field

    public final void updateDateField() {
        // Locale.US keeps the digits and pattern the same on every device; day 5 of month 3 comes
        // out as 05/03 followed by the four-digit year.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        startDateEdit.setText(dateFormat.format(calendar.getTime()));
    }

}
