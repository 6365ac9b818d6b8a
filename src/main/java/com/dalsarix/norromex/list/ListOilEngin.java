/*
 * Lists engine-oil change records with their car's name, and lets the user search, delete or edit
 * them. onCreate queries the engine-oil URI, binds the result to a FuelConsumpAdapter in the
 * ListView and gives that adapter delete and edit click listeners. onSearch re-runs the query
 * against a filter URI and puts a new adapter in place. Deleting goes through a confirmation
 * dialog: the row's listener builds selectedUri, and deleteListener removes that URI on "Yes" and
 * relaunches the activity to refresh the list.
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import norromex.data.CarContract;
import norromex.data.FuelConsumpAdapter;
import com.google.android.gms.ads.AdRequest;
import norromex.util.FormHelper;

import com.dalsarix.norromex.MainActivity;
import com.dalsarix.norromex.R;
import com.dalsarix.norromex.newI.NewOilEngin;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

/**
 * Keeps the cursor from onCreate, the adapter on screen and the URI of the row chosen for deletion
 * as fields shared by the callbacks.
 */
public class ListOilEngin extends AppCompatActivity {
    public Cursor cursor;
    /**
     * Set by the delete row listeners and by onSearch; deleteListener reads it when a dialog
     * button is tapped.
     */
    public Uri selectedUri;
    public FuelConsumpAdapter adapter;
    // listener thro Dialog
    public DialogInterface.OnClickListener deleteListener = new DialogInterface.OnClickListener() {

        // Only the positive button deletes; every button then finishes this screen and starts it
        // again from getIntent(), which reloads the full, unfiltered list.
        @Override
        public void onClick(DialogInterface dialog, int which) {

            if (which == DialogInterface.BUTTON_POSITIVE) {
                getContentResolver().delete(selectedUri,null,null);
            }
            finish();
            startActivity(getIntent());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The content view is set first because every findViewById call below depends on it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_oil_engin);

        // The banner ad is loaded into ManAdViewADMob once the ads SDK has been initialized.
        MobileAds.initialize(this,"YOUR_ADMOB_APP_ID");
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView mAdViewAdMob = (AdView) findViewById(R.id.ManAdViewADMob);
        mAdViewAdMob.loadAd(adRequest);


        //Change Icon
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setIcon(R.drawable.ic_car_icon);

        // Hide Keyboard
        if (getCurrentFocus() != null) {
            // Skipped when no view has focus, since getCurrentFocus() would return null and the
            // token lookup would throw.
            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

        //Adabter
        String [] projection = {"engine_oil._id As _id ",
                "engine_oil.car_id As Car_id ",
                "engine_oil.start_date As start_date ",
                "engine_oil.meter_reading As meter_reading ",
                "engine_oil.prices As prices ",
                "engine_oil.notes As Notes ",
                "car.car_Name As Car_Name ",
                "car._id As Car_id2 ",
                "car.engine_oil As car_defult "};
        // No selection is passed, so all engine-oil records come back; car.engine_oil is read
        // alongside each record under the alias car_defult.
        cursor = getContentResolver().query(CarContract.EngineOilTable.TABLE_URI,projection,null,null,null );
        ListView lv = (ListView) findViewById(R.id.liCars);
        // The ListView gets an adapter only when the query produced a cursor.
        if(cursor != null) {
            adapter = new FuelConsumpAdapter(this,cursor);
            lv.setAdapter(adapter);
        }

        // handel delete butten
        adapter.deleteListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both dialog buttons are routed to deleteListener, which decides from the button
                // pressed whether to delete.
                AlertDialog.Builder dialog = new AlertDialog.Builder(ListOilEngin.this);
                dialog.setMessage("Are you sure?")
                        .setPositiveButton("Yes", deleteListener);

                // The helper's returned view sits inside the row, so its parent is the row that
                // contains tvCarID.
                View parentView = (View) FormHelper.showDialogAndFindView(dialog,"No",deleteListener,view,R.id.btDel)
                        .getParent();
                TextView tv = (TextView) parentView.findViewById(R.id.tvCarID);
                // Must be set for this row before the dialog is answered; deleteListener uses
                // whatever selectedUri holds at that time.
                selectedUri =   FormHelper.appendTextToUri(tv,CarContract.EngineOilTable.TABLE_URI);

            }
        };

        // handel edit button
        adapter.editListener =  new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Calling findViewById on the clicked view returns that view when it is btEdit;
                // its parent is the row layout.
                View rowView = (View) view.findViewById(R.id.btEdit).getParent();
                TextView tvCarID = (TextView) rowView.findViewById(R.id.tvCarID);
                Intent i = new Intent(ListOilEngin.this,
                        com.dalsarix.norromex.edit.EditEnginOil.class);
                // EditEnginOil receives the row's id text under AlarmClock.EXTRA_MESSAGE and must
                // read it with that key.
                FormHelper.putTextExtra(tvCarID,i,AlarmClock.EXTRA_MESSAGE);
                startActivity(i);
            }
        };

    }

    /**
     * The View parameter lets the layout bind this method as the search button's click handler.
     */
    public void onSearch(View view) {
        EditText searchEditText = (EditText) findViewById(R.id.etSearch);

        String filter = searchEditText.getText().toString();
        Uri finalUri;
        // A term such as "5w30 oil" becomes TABLE_URI/filter/5w30%20oil; the term travels in the
        // path, not as a selection argument.
        if(!filter.isEmpty()) {
            selectedUri =Uri.withAppendedPath(CarContract.EngineOilTable.TABLE_URI,"filter");
            finalUri =Uri.withAppendedPath(selectedUri,Uri.encode(filter));
        }
        else {
            // With the box empty, the plain table URI brings back every record.
            finalUri = CarContract.EngineOilTable.TABLE_URI;
        }
        String [] projection = {"engine_oil._id As _id ",
                "engine_oil.car_id As Car_id ",
                "engine_oil.start_date As start_date ",
                "engine_oil.meter_reading As meter_reading ",
                "engine_oil.prices As prices ",
                "engine_oil.notes As Notes ",
                "car.car_Name As Car_Name ",
                "car._id As Car_id2 ",
                "car.engine_oil As car_defult "};
        Cursor tempCursor = getContentResolver().query(finalUri,projection,null,null,null );
        ListView lv = (ListView) findViewById(R.id.liCars);
        // A null result leaves the current adapter showing, and the code below then re-sets its
        // listeners with equivalent ones.
        if(tempCursor != null) {
            // A fresh adapter replaces the old one, so the delete and edit listeners below must be
            // attached again.
            // The adapter being replaced closes its cursor first.
            adapter.changeCursor(null);
            adapter = new FuelConsumpAdapter(this,tempCursor);
            lv.setAdapter(adapter);
        }

        // handel delete butten
        adapter.deleteListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(ListOilEngin.this);
                dialog.setMessage("Are you sure?")
                        .setPositiveButton("Yes", deleteListener);

                View parentView = (View) FormHelper.showDialogAndFindView(dialog,"No",deleteListener,view,R.id.btDel)
                        .getParent();
                TextView tv = (TextView) parentView.findViewById(R.id.tvCarID);
                selectedUri =   FormHelper.appendTextToUri(tv,CarContract.EngineOilTable.TABLE_URI);

            }
        };



        // handel edit button
        adapter.editListener =  new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                View rowView = (View) view.findViewById(R.id.btEdit).getParent();
                TextView tvCarID = (TextView) rowView.findViewById(R.id.tvCarID);
                Intent i = new Intent(ListOilEngin.this,
                        com.dalsarix.norromex.edit.EditEnginOil.class);
                FormHelper.putTextExtra(tvCarID,i,AlarmClock.EXTRA_MESSAGE);
                startActivity(i);
            }
        };



    }

    /**
     * Items from top_menu and home_icon share one menu and are handled together in
     * onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.top_menu,menu);
        inflater.inflate(R.menu.home_icon,menu);
        return true;
    }

    /**
     * Opens the screen for adding a new engine-oil record, callable from a layout click attribute.
     */
    public void onNewEngOil(View view) {
        Intent i = new Intent(this, NewOilEngin.class);
        startActivity(i);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        Intent i;
        // itHome launches MainActivity on top of this screen rather than finishing it first.
        switch (item.getItemId()) {
            case R.id.itHome:
                i = new Intent(this, MainActivity.class);
                startActivity(i);

                return true;

            case R.id.itreturn:
                // Finishing the activity brings back the previous screen.
                finish();
                return true;


            case R.id.item_Privacy:
                // An ACTION_VIEW intent hands the privacy page to a browser or other link handler.
                i = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://apps.vendor.example/privacy_policy.html"));
                startActivity(i);
                return true;


            // Anything not matched above, including the up arrow, is left to the default handling.
            default:
        return super.onOptionsItemSelected(item);
    }
}

    /**
     * The list's cursor is closed with the screen.
     */
    @Override
    protected void onDestroy() {
        // The adapter is told to drop its cursor only after the base class has torn the screen
        // down.
        super.onDestroy();
        adapter.changeCursor(null);
    }
}
