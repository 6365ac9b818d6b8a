/*
 * Shows the stored air-conditioning service records, each joined with columns of its car, in a
 * list that can be searched, edited, deleted and added to. onCreate queries the provider once,
 * binds the result through a FuelConsumpAdapter and hangs a delete and an edit listener on that
 * adapter. onSearch swaps in a new adapter over a fresh query and has to hang both listeners
 * again, since they live on the adapter. Deleting takes two steps that share selectedUri: the row
 * handler stores the row's URI and shows a dialog, then deleteListener deletes that URI and
 * restarts the screen.
 */
package com.dalsarix.norromex.list;

import android.app.AlertDialog;
import android.content.ContentResolver;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import norromex.data.CarContract;
import norromex.data.FuelConsumpAdapter;
import norromex.util.FormHelper;

import com.dalsarix.norromex.MainActivity;
import com.dalsarix.norromex.R;
import com.dalsarix.norromex.edit.EditAirCondition;
import com.dalsarix.norromex.newI.NewAirCondition;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ListAirCondition extends AppCompatActivity {

    /**
     * Kept in a field so the return handler can close it before finishing. The other handlers keep
     * it open, since this screen stays beneath the next one.
     */
    public Cursor cursor;
    /**
     * Replaced on each successful onSearch, so the row listeners have to be set on whichever
     * instance is current.
     */
    public FuelConsumpAdapter adapter;
    public Uri selectedUri; // to hold the selected ID from the cursor passed from the adapter

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_air_condition);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView mAdView = (AdView) findViewById(R.id.ManAdViewADMob);
        mAdView.loadAd(adRequest);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setIcon(R.drawable.ic_car_icon);


        // Each entry renames a joined column with "As" so the adapter can read it by a plain name;
        // the record key keeps the name _id, and the car's own id becomes Car_id2 so it stays
        // apart from the record's Car_id.
        String[] projection = new String[]{
                "airCondition._id As _id ",
                "airCondition.car_id As Car_id ",
                "airCondition.start_date As start_date ",
                "airCondition.meter_reading As meter_reading ",
                "airCondition.prices As prices ",
                "airCondition.notes As Notes ",

                "car.car_Name As Car_Name ",
                "car._id As Car_id2 ",
                "car.air_condition As car_defult ",

        };

        // The URI
        Uri uri = CarContract.AirConditionTable.TABLE_URI;

        // The content resolver
        ContentResolver resolver = getContentResolver();

        // This cursor is handed to the adapter; onSearch and onDestroy close it through the
        // adapter, while the return menu item closes it directly.
        this.cursor = resolver.query(uri, projection, null, null, null);

        // Find the ListView
        ListView listCars = (ListView) findViewById(R.id.liCars);

        // Make sure the cursor is not null before binding values
        if (cursor != null) {
            // Create Custom Adapter
            adapter = new FuelConsumpAdapter(this, cursor);

            // Bind the adapter to the ListView
            listCars.setAdapter(this.adapter);
        }


        //Here Implement the delete and edit ButtonListener-----------------

        // Initialize the deleteListener
        this.adapter.deleteListener = new View.OnClickListener() {

            // Runs for a row's delete button; the dialog's Yes and No buttons both go to
            // deleteListener, which tells them apart by its which argument.
            @Override
            public void onClick(View v) {
                // Create an alertDialog
                AlertDialog.Builder dialog = new AlertDialog.Builder(ListAirCondition.this)
                        .setMessage("Are you sure?")
                        .setPositiveButton("Yes", ListAirCondition.this.deleteListener);
                // Show the dialog and find the delete button
                Button btnDel = (Button) FormHelper.showDialogAndFindView(dialog, "No", ListAirCondition.this.deleteListener, v, R.id.btDel);

                // The button's parent is the row, which also holds the tvCarID text; if it reads
                // 7, selectedUri becomes the table URI with /7 appended. Showing the dialog does
                // not block, so this assignment is done before Yes can be pressed and
                // deleteListener reads it.
                View vParent = (View) btnDel.getParent();
                TextView tvID = (TextView) vParent.findViewById(R.id.tvCarID);
                ListAirCondition.this.selectedUri = FormHelper.appendTextToUri(tvID, CarContract.AirConditionTable.TABLE_URI);
            }
        };

        this.adapter.editListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // View.findViewById also matches the view itself, so when v is the edit button
                // this returns v, and its parent is the row holding the id text.
                Button btnEdit = (Button) v.findViewById(R.id.btEdit);
                View vPrent = (View) btnEdit.getParent();
                TextView carID_to_edit = (TextView) vPrent.findViewById(R.id.tvCarID);

                Intent intent = new Intent(ListAirCondition.this, EditAirCondition.class);

                // The id goes under AlarmClock.EXTRA_MESSAGE, the key EditTrans reads its record
                // id from with getStringExtra.
                FormHelper.putTextExtra(carID_to_edit, intent, AlarmClock.EXTRA_MESSAGE);

                startActivity(intent);

            }
        };


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        MenuInflater upperMenu = getMenuInflater();
        // Both resources inflate into one menu, so onOptionsItemSelected sees item ids from
        // either.
        upperMenu.inflate(R.menu.top_menu, menu);

        upperMenu.inflate(R.menu.home_icon, menu);
        return true;
    }

    /**
     * Opens the new-entry screen. This activity is not finished, so its list cursor stays open.
     */
    public void onNewEngOil(View view) {

        Intent i = new Intent(this, NewAirCondition.class);
        startActivity(i);
    }

    /**
     * Home and privacy start another activity and leave this one beneath it; return closes the
     * list cursor and finishes. Unhandled ids go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        Intent intent = null;
        switch (item.getItemId()) {
            case R.id.itHome:
                intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                return true;

            case R.id.itreturn:
                cursor.close();
                ListAirCondition.this.finish();
                return true;

            case R.id.item_Privacy:
                intent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse("http://apps.example/privacy_policy.html"));
                startActivity(intent);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }


    }

    /**
     * Non-empty text is URI-encoded after a "filter" segment, so "A C" becomes the table URI plus
     * /filter/A%20C and the provider decides what matches; empty text queries the whole table
     * again. selectedUri holds the filter base here, but each delete click sets it again before
     * deleteListener reads it.
     */
    public void onSearch(View view) {
        EditText serachString = (EditText) findViewById(R.id.etSearch);
        String input = serachString.getText().toString();
        Uri uri;
        if (!input.isEmpty()) {

            this.selectedUri = Uri.withAppendedPath(CarContract.AirConditionTable.TABLE_URI, "filter");
            uri = Uri.withAppendedPath(this.selectedUri, Uri.encode(input));

        } else {
            // The URI
            uri = CarContract.AirConditionTable.TABLE_URI;

        }

        String[] projection = new String[]{
                "airCondition._id As _id ",
                "airCondition.car_id As Car_id ",
                "airCondition.start_date As start_date ",
                "airCondition.meter_reading As meter_reading ",
                "airCondition.prices As prices ",
                "airCondition.notes As Notes ",

                "car.car_Name As Car_Name ",
                "car._id As Car_id2 ",
                "car.air_condition As car_defult ",

        };


        // The content resolver
        ContentResolver resolver = getContentResolver();

        Cursor newCursor = resolver.query(uri, projection, null, null, null);

        ListView listCars = (ListView) findViewById(R.id.liCars);

        // When the query returns null, the old adapter and its cursor stay bound, and the
        // listeners below are set on that adapter again.
        if (newCursor != null) {
            // The adapter being replaced closes its cursor first.
            this.adapter.changeCursor(null);
            this.adapter = new FuelConsumpAdapter(this, newCursor);

            listCars.setAdapter(this.adapter);
        }
        // A new adapter starts without listeners, so both are set again with the same bodies as in
        // onCreate.
        this.adapter.deleteListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Create an alertDialog
                AlertDialog.Builder dialog = new AlertDialog.Builder(ListAirCondition.this)
                        .setMessage("Are you sure?")
                        .setPositiveButton("Yes", ListAirCondition.this.deleteListener);
                // Show the dialog and find the delete button
                Button btnDel = (Button) FormHelper.showDialogAndFindView(dialog, "No", ListAirCondition.this.deleteListener, v, R.id.btDel);

                View vParent = (View) btnDel.getParent();
                TextView tvID = (TextView) vParent.findViewById(R.id.tvCarID);
                ListAirCondition.this.selectedUri = FormHelper.appendTextToUri(tvID, CarContract.AirConditionTable.TABLE_URI);
            }
        };

        this.adapter.editListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Button btnEdit = (Button) v.findViewById(R.id.btEdit);
                View vPrent = (View) btnEdit.getParent();
                TextView carID_to_edit = (TextView) vPrent.findViewById(R.id.tvCarID);

                Intent intent = new Intent(ListAirCondition.this, EditAirCondition.class);

                FormHelper.putTextExtra(carID_to_edit, intent, AlarmClock.EXTRA_MESSAGE);

                startActivity(intent);

            }
        };


    }


    /**
     * Only Yes deletes; either button then finishes this activity and starts its launch intent
     * again, which rebuilds the list from a new query and drops any search text.
     */
    public DialogInterface.OnClickListener deleteListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // yes button clicked

                getContentResolver().delete(ListAirCondition.this.selectedUri, null, null);
            }

            // Reload the list
            ListAirCondition.this.finish();
            // getIntent() is the intent that started this screen, so the new copy opens as this
            // one did.
            startActivity(getIntent());

        }
    };

    /**
     * The list's cursor is closed with the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null makes the adapter close the cursor it holds now, whether from onCreate or
        // from the latest search.
        adapter.changeCursor(null);
    }
}
