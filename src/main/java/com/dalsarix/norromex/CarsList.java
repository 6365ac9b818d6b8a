package com.dalsarix.norromex;

import android.app.AlertDialog;
import android.content.Context;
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

import com.google.android.gms.ads.MobileAds;

import androidx.appcompat.app.AppCompatActivity;

import norromex.util.FormHelper;

import com.google.android.gms.ads.AdRequest;

import norromex.data.CarContract;
import norromex.data.CarListAdapter;

import com.google.android.gms.ads.AdView;

import java.util.LinkedHashMap;

/**
 * Lists all cars, or the result of a search, with edit and delete buttons on each row. A delete is
 * confirmed in a dialog. The row to delete is kept in pendingDeleteUri between the button click
 * and the answer.
 */
public class CarsList extends AppCompatActivity {
    public CarListAdapter cursorAdapter;
    /**
     * Maps car name to row id. When two cars share a name, the id of the later row replaces the
     * earlier one, and the key keeps its first position.
     */
    public LinkedHashMap<String, Integer> carIdsByName = new LinkedHashMap<>();
    public Uri pendingDeleteUri;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cars_list);
        MobileAds.initialize(CarsList.this, "ca-app-pub-0000000000000000~0000000000");
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
// Start loading the ad.
        AdView mAdView = (AdView) findViewById(R.id.ManAdViewADMob);
        mAdView.loadAd(adRequest);
        // get action bar and customize it
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setIcon(R.drawable.ic_car_icon);
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

        // get database data to listview
        String[] projection = {"_id", "car_Name", "notes",};

        Cursor cursor = getContentResolver().query(CarContract.CarTable.TABLE_URI, projection, null, null, null);

        ListView listView = (ListView) findViewById(R.id.liCars);
        // get data to listview
        if (cursor != null) {
            cursorAdapter = new CarListAdapter(this, cursor);
            listView.setAdapter(cursorAdapter);
        }

        // Grab the column indexes once, then read every row into the map.
        carIdsByName.clear();
        // A new cursor sits before the first row, so moveToNext visits every row once.
        int idColumnIndex = cursor.getColumnIndex("_id");
        int titleColumnIndex = cursor.getColumnIndex("car_Name");
        while (cursor.moveToNext()) {
            int id = cursor.getInt(idColumnIndex);
            String name = cursor.getString(titleColumnIndex);
            carIdsByName.put(name, id);
        }
        // asking for delete a row task
        cursorAdapter.deleteListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both dialog buttons go to deleteClickListener, which tells them apart by the
                // "which" argument.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CarsList.this)
                        .setMessage("Are you sure?")
                        .setPositiveButton("Yes",deleteClickListener);

                // set negative button
                Button button = (Button) FormHelper.showDialogAndFindView(alertDialogBuilder, "No", deleteClickListener, v, R.id.btDel);
                // get view for Id from the button press position
                View parent = (View) button.getParent();
                TextView tvCarID = parent.findViewById(R.id.tvCarID);
                // change URI into the cId path
                pendingDeleteUri = FormHelper.appendTextToUri(tvCarID, CarContract.CarTable.TABLE_URI);

            }
        };

        // when click Edit
        cursorAdapter.editListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // get button id
                Button button = (Button) v.findViewById(R.id.btEdit);
                // get view for Id from the button press position
                View parent = (View) button.getParent();
                TextView tvCarID = parent.findViewById(R.id.tvCarID);
                Intent intent = new Intent(CarsList.this, CarEdit.class);
                // The row id text goes under the key CarEdit reads from.
                FormHelper.putTextExtra(tvCarID, intent, AlarmClock.EXTRA_MESSAGE);
                startActivity(intent);
            }
        }; // end of onCLick

    }
   // Search for another car into the DB
    public void onSearch(View v) {
        EditText sFindCar = findViewById(R.id.etSearch);
        String searchTerms = sFindCar.getText().toString();
        // Whatever is typed, including nothing, becomes a path on the table URI. How the term is
        // matched is left to the provider. This field holds the search URI until a delete button
        // sets a row URI.
        pendingDeleteUri = (searchTerms.isEmpty()) ? Uri.withAppendedPath(CarContract.CarTable.TABLE_URI, "") :
                Uri.withAppendedPath(CarContract.CarTable.TABLE_URI, Uri.encode(searchTerms));
        // get database data to listview
        String[] projection = {"_id", "car_Name", "notes",};
        // asking for the row have the same values in search field
        Cursor cursor = getContentResolver().query(pendingDeleteUri, projection, null, null, null);
        ListView listView = (ListView) findViewById(R.id.liCars);
        // get data to listview
        if (cursor != null) {
            // A fresh adapter replaces the one built in onCreate. The listeners set there belong
            // to the old adapter, so both must be attached again below.
            // The adapter being replaced closes its cursor first.
            cursorAdapter.changeCursor(null);
            cursorAdapter = new CarListAdapter(this, cursor);
            listView.setAdapter(cursorAdapter);
        }
// asking for delete a row task
        cursorAdapter.deleteListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CarsList.this)
                        .setMessage("Are you sure?")
                        .setPositiveButton("Yes", deleteClickListener);

                // set negative button
                Button button = (Button) FormHelper.showDialogAndFindView(alertDialogBuilder, "No", deleteClickListener, v, R.id.btDel);
                // get view for Id from the button press position
                View parent = (View) button.getParent();
                TextView tvCarID = parent.findViewById(R.id.tvCarID);
                // change URI into the cId path
                pendingDeleteUri = FormHelper.appendTextToUri(tvCarID, CarContract.CarTable.TABLE_URI);

            }
        };


        // when click Edit
        cursorAdapter.editListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // get button id
                Button button = (Button) v.findViewById(R.id.btEdit);
                // get view for Id from the button press position
                View parent = (View) button.getParent();
                TextView tvCarID = parent.findViewById(R.id.tvCarID);
                Intent intent = new Intent(CarsList.this, CarEdit.class);
                FormHelper.putTextExtra(tvCarID, intent, AlarmClock.EXTRA_MESSAGE);
                startActivity(intent);
            }
        }; // end of onCLick

    }

    /*
   onClick for the insert button to open the insert car activity
     */
    public void onCarIns(View v) {
        Intent intent = new Intent(this, CarInsert.class);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu options from the res/menu/top_menu.xml and res/menu/home_icon.xml files.
        // This adds menu items to the app bar.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.top_menu, menu);
        inflater.inflate(R.menu.home_icon, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            case R.id.itHome:
                // move to main activity.
                intent = new Intent(this, MainActivity.class);
                break;
            case R.id.item_Privacy:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://privacy.example/privacy_policy.html"));
                break;
            case R.id.itreturn:
                // move to previous activity.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
        startActivity(intent);
        return true;
    }

    // delete data from the database
    public DialogInterface.OnClickListener deleteClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only "Yes" deletes. "No" also reaches the reload below.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                getContentResolver().delete(pendingDeleteUri,
                        null, null);


            }
            // Restarting with the original intent runs onCreate again, which queries the full
            // table. The list then reflects the delete, but any search results are dropped.
            finish();
            startActivity(getIntent());
        }
    };

    /**
     * The list's cursor is closed with the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cursorAdapter.changeCursor(null);
    }
}
