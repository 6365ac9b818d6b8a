/*
 * Shows the brake records from the content provider as a list, with each row joined to its car's
 * name, and lets the user search, add, edit or delete them. onCreate queries the whole brake
 * table, hands the cursor to a FuelConsumpAdapter, and then gives that adapter its row delete and
 * edit click listeners. onSearch repeats the query against a filter URI and swaps in a new adapter
 * with fresh listeners. A delete takes two steps that share selectedUri: the row listener stores
 * the row's URI while a confirm dialog is up, and deleteListener reads it when a dialog button is
 * tapped.
 */
package com.dalsarix.norromex.list;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;

import com.dalsarix.norromex.MainActivity;
import com.dalsarix.norromex.R;
import com.dalsarix.norromex.edit.EditBrake;
import com.dalsarix.norromex.newI.NewBrake;
import norromex.data.CarContract;
import norromex.data.FuelConsumpAdapter;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import norromex.util.FormHelper;

public class ListBrake extends AppCompatActivity {

    /**
     * Result of the first, full-table query. Cursors from onSearch go only into the new adapter,
     * not into this field.
     */
    public Cursor cursor;
    /**
     * The adapter currently shown. onSearch replaces it, so the delete and edit listeners must be
     * set on whichever instance is current, which is why both methods assign them.
     */
    public FuelConsumpAdapter listAdapter;
    /**
     * Written by a row's delete click and read by deleteListener once the user answers the dialog.
     * Both run on the UI thread, so the row click has finished storing the URI before any dialog
     * tap is handled.
     */
    public Uri selectedUri; /* to delete the row */
    /**
     * Only BUTTON_POSITIVE deletes. Any other button that reaches this listener skips the delete
     * but still reloads the screen.
     */
    public DialogInterface.OnClickListener deleteListener = new DialogInterface.OnClickListener() { /* delete the record */
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE)
                getContentResolver().delete(selectedUri, null, null); /* delete row uri */

            /* reload the activity */
            finish();
            // Finishing and restarting with the same intent runs onCreate again, which re-queries
            // the whole table. The list therefore loses the deleted row and also any search filter
            // that was applied.
            startActivity(getIntent());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById below, since views are looked up in this layout.
        setContentView(R.layout.activity_list_brake);

        //---- for add the ads---------------
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView mAdView = (AdView) findViewById(R.id.ManAdViewADMob);
        // The banner loads asynchronously; the list setup below does not wait for it.
        mAdView.loadAd(adRequest);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        //------ change the icon of home-----------
        getSupportActionBar().setIcon(R.drawable.ic_car_icon);

        // Focus can be null when the screen is first created; the check keeps getWindowToken from
        // being called on null.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0); /* hide soft keyboard */
        }

        /* projection columns */
        String[] projection = {
                "brake._id As _id ",
                "brake.car_id As Car_id ",
                "brake.start_date As start_date ",
                "brake.meter_reading As meter_reading ",
                "brake.prices As prices ",
                "brake.notes As Notes ",
                "car.car_Name As Car_Name ",
                "car._id As Car_id2 ",
                "car.brake As car_defult "
        };

        /* query all rows */
        cursor = getContentResolver().query(CarContract.BrakeTable.TABLE_URI,projection,null,null,null);
        // The projection above aliases each column to the name the adapter reads, including _id,
        // which cursor-backed adapters look up. The car.* entries only resolve if the provider
        // joins the car table into the brake query.
        ListView listView = (ListView) findViewById(R.id.liCars);
        // A content resolver query may return null; only a real cursor is given to an adapter.
        if (cursor != null) {
            listAdapter = new FuelConsumpAdapter(this, cursor);
            listView.setAdapter(listAdapter);
        }

        //----------------delete the record------------
        listAdapter.deleteListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Yes button carries deleteListener. FormHelper also gets the "No" label, the
                // same listener, the tapped view and the delete button id, and its result is cast
                // to the row's delete button.
                AlertDialog.Builder confirmDialog = new AlertDialog.Builder(ListBrake.this).setMessage("Are you sure?").setPositiveButton("Yes", deleteListener);
                Button btDel = (Button) FormHelper.showDialogAndFindView(confirmDialog, "No", deleteListener, v, R.id.btDel);
                // The id is read through the button's parent, so it comes from the row that was
                // tapped and not from another one.
                TextView carID = (TextView) ((View) btDel.getParent()).findViewById(R.id.tvCarID);
                // The row's id text appended to the brake table URI becomes the URI that
                // deleteListener removes.
                selectedUri = FormHelper.appendTextToUri(carID, CarContract.BrakeTable.TABLE_URI);
            }
        };

        //--------------edit the record--------------
        listAdapter.editListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // v is the tapped view. Looking up btEdit from it and taking that button's parent
                // gives the row layout that also holds tvCarID.
                View layout = (View) v.findViewById(R.id.btEdit).getParent();
                TextView carID = (TextView) layout.findViewById(R.id.tvCarID);
                Intent intent = new Intent(ListBrake.this, EditBrake.class);
                // The record id travels as a text extra under AlarmClock.EXTRA_MESSAGE, so
                // EditBrake has to read it under that same key.
                FormHelper.putTextExtra(carID, intent, AlarmClock.EXTRA_MESSAGE);
                startActivity(intent);
            }
        };

    }

    /**
     * Reads etSearch and rebuilds the list. It is public and takes one View, the signature that
     * layout onClick handlers need.
     */
    public void onSearch(View view) {
        String sdFilter;
        Uri filter;
        final EditText etFilter = (EditText) findViewById(R.id.etSearch);
        sdFilter = etFilter.getText().toString();

        // Empty text lists every row. Otherwise the text is URI-encoded under a filter path
        // segment: for example, "disc pads" gives TABLE_URI/filter/disc%20pads.
        if (!sdFilter.isEmpty()) {
            selectedUri = Uri.withAppendedPath(CarContract.BrakeTable.TABLE_URI, "filter");
            filter =  Uri.withAppendedPath(selectedUri,Uri.encode(sdFilter));
        } else {
            filter =  CarContract.BrakeTable.TABLE_URI;
        }

        /* projection columns */
        String[] projection = {
                "brake._id As _id ",
                "brake.car_id As Car_id ",
                "brake.start_date As start_date ",
                "brake.meter_reading As meter_reading ",
                "brake.prices As prices ",
                "brake.notes As Notes ",
                "car.car_Name As Car_Name ",
                "car._id As Car_id2 ",
                "car.brake As car_defult "
        };

        // Uses the same projection as onCreate, so the new adapter sees identical column names.
        Cursor cursor2 = getContentResolver().query(filter,projection,null,null,null);
        ListView listView = (ListView) findViewById(R.id.liCars);
        // When the query returns null, the current adapter and its cursor stay in place.
        if (cursor2 != null) {
            // The adapter being replaced closes its cursor first.
            listAdapter.changeCursor(null);
            listAdapter = new FuelConsumpAdapter(this, cursor2);
            listView.setAdapter(listAdapter);
        }

        //----------------delete the record------------
        listAdapter.deleteListener = new View.OnClickListener() {
            // A fresh adapter starts with no row listeners, so the delete and edit handlers from
            // onCreate are attached again. If cursor2 was null, they are simply reassigned on the
            // existing adapter.
            @Override
            public void onClick(View v) {
                AlertDialog.Builder confirmDialog = new AlertDialog.Builder(ListBrake.this).setMessage("Are you sure?").setPositiveButton("Yes", deleteListener);
                Button btDel = (Button) FormHelper.showDialogAndFindView(confirmDialog, "No", deleteListener, v, R.id.btDel);
                TextView carID = (TextView) ((View) btDel.getParent()).findViewById(R.id.tvCarID);
                selectedUri = FormHelper.appendTextToUri(carID, CarContract.BrakeTable.TABLE_URI);
            }
        };

        //--------------edit the record--------------
        listAdapter.editListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View layout = (View) v.findViewById(R.id.btEdit).getParent();
                TextView carID = (TextView) layout.findViewById(R.id.tvCarID);
                Intent intent = new Intent(ListBrake.this, EditBrake.class);
                FormHelper.putTextExtra(carID, intent, AlarmClock.EXTRA_MESSAGE);
                startActivity(intent);
            }
        };
    }

    /* create menu item */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Both menu resources inflate into one menu, so items from top_menu and home_icon appear
        // together; returning true makes the menu show.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.top_menu, menu);
        inflater.inflate(R.menu.home_icon, menu);
        return true;
    }


    /**
     * Opens NewBrake to enter a new brake record.
     */
    public void onNewEngOil(View view) {
        startActivity(new Intent(this,NewBrake.class));
    }


    /* menu bar item handler */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        Intent i;
        switch (item.getItemId())
        {
            case R.id.itHome:
                i = new Intent(this, MainActivity.class);
                startActivity(i);
                return true;

            // Closes this screen and returns to the activity below it.
            case R.id.itreturn:
                finish();
                return true;

            case R.id.item_Privacy:
                // Hands the privacy policy page to whatever app handles ACTION_VIEW for that URL.
                i = new Intent(Intent.ACTION_VIEW , Uri.parse("http://apps.developer.example/privacy_policy.html"));
                startActivity(i);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The list's cursor is closed with the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the current adapter's cursor, so a cursor created by the last search is closed
        // here too. Earlier cursors were closed as each search replaced them.
        listAdapter.changeCursor(null);
    }
}
