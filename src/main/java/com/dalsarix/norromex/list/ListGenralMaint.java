/*
 * Lists general-maintenance records together with their car's name, with a search box and delete
 * and edit buttons on each row. onCreate queries the maintenance-record URI through the content
 * resolver, binds the cursor to a MaintenRecordAdapter in the ListView and sets the adapter's two
 * click listeners. onSearch runs the same projection against a filtered URI and swaps in a new
 * adapter. A row's delete button builds selectedUri from that row's id text, and deleteListener
 * later deletes it on "Yes" and relaunches the screen so the list is read again.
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
import norromex.data.MaintenRecordAdapter;
import com.google.android.gms.ads.AdRequest;
import norromex.util.FormHelper;

import com.dalsarix.norromex.MainActivity;
import com.dalsarix.norromex.R;
import com.dalsarix.norromex.newI.NewGenralMaint;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

/**
 * Holds the list state across callbacks: the first query's cursor, the adapter currently shown and
 * the URI of the row last picked for deletion.
 */
public class ListGenralMaint extends AppCompatActivity  {
    public Cursor cursor;
    /**
     * Written by the row delete listeners and by onSearch, and read by deleteListener when a
     * dialog button is pressed.
     */
    public Uri selectedUri;
    public MaintenRecordAdapter adapter;
    // listener thro Dialog
    public DialogInterface.OnClickListener deleteListener = new DialogInterface.OnClickListener() {

        // Any button other than the positive one skips the delete. Either way the activity is
        // finished and started again with its own intent, so onCreate re-queries and the list
        // reflects the change; any active search filter is dropped because onCreate always loads
        // the full list.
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
        // The layout must be set before the ad view, ListView and search field are looked up by id
        // below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_genral_maint);

        // The ads SDK is initialized before the banner request is built and loaded into the
        // ManAdViewADMob view.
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
            // The focus check matters: getCurrentFocus() is null when nothing has focus, and
            // getWindowToken() would then throw.
            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

        //Adabter
        String [] projection = {
                "maintenRecord._id As _id ",
                "maintenRecord.car_id As Car_id ",
                "maintenRecord.start_date As start_date ",
                "maintenRecord.meter_reading As meter_reading ",
                "maintenRecord.spare_prices As spare_prices ",
                "maintenRecord.workmanship_prices As workmanship_prices ",
                "maintenRecord.notes As Notes ",

                "car.car_Name As Car_Name ",
                "car._id As Car_id2 "};

        // Null selection arguments mean every record is returned; the projection qualifies each
        // column by table and aliases car._id to Car_id2 so it doesn't clash with the record's own
        // _id.
        cursor = getContentResolver().query(CarContract.MaintenRecordTable.TABLE_URI,projection,null,null,null );
        ListView lv = (ListView) findViewById(R.id.liCars);

        // The adapter is created and attached only when the resolver returns a cursor.
        if(cursor != null) {
            adapter = new MaintenRecordAdapter(this, cursor);
            lv.setAdapter(adapter);
        }

        // handel delete butten
        adapter.deleteListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog's buttons both go to deleteListener, which acts on selectedUri as it
                // stands when the user taps.
                AlertDialog.Builder dialog = new AlertDialog.Builder(ListGenralMaint.this);
                dialog.setMessage("Are you sure?")
                        .setPositiveButton("Yes", deleteListener);

                // The view returned by the helper is taken as a child of the row, so its parent is
                // the row layout that holds tvCarID.
                View parentView = (View) FormHelper.showDialogAndFindView(dialog,"No",deleteListener,view,R.id.btDel)
                        .getParent();
                TextView tv = (TextView) parentView.findViewById(R.id.tvCarID);
                // This must run for the tapped row before the dialog is answered, since
                // deleteListener reads selectedUri only at that moment.
                selectedUri =   FormHelper.appendTextToUri(tv,CarContract.MaintenRecordTable.TABLE_URI);

            }
        };

        // handel edit button
        adapter.editListener =  new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // findViewById on the clicked button returns the button itself when its id is
                // btEdit, and its parent is the row.
                View rowView = (View) view.findViewById(R.id.btEdit).getParent();
                TextView tvCarID = (TextView) rowView.findViewById(R.id.tvCarID);
                Intent i = new Intent(ListGenralMaint.this,
                        com.dalsarix.norromex.edit.EditGenralMaint.class);
                // The row's id text travels under the AlarmClock.EXTRA_MESSAGE key, so the edit
                // screen has to read that same key.
                FormHelper.putTextExtra(tvCarID,i,AlarmClock.EXTRA_MESSAGE);
                startActivity(i);
            }
        };



    }

    /**
     * Takes a View so it can be wired directly as a layout click handler for the search button.
     */
    public void onSearch(View view) {
        EditText searchEditText = (EditText) findViewById(R.id.etSearch);

        String filter = searchEditText.getText().toString();
        Uri finalUri;
        // A non-empty term is appended as an encoded path segment, for example "oil change" gives
        // TABLE_URI/filterM/oil%20change; selection and sort arguments stay null.
        if(!filter.isEmpty()) {
            selectedUri =Uri.withAppendedPath(CarContract.MaintenRecordTable.TABLE_URI,"filterM");
            finalUri =Uri.withAppendedPath(selectedUri,Uri.encode(filter));
        }
        else {
            // An empty search box restores the full, unfiltered list.
            finalUri = CarContract.MaintenRecordTable.TABLE_URI;
        }
        String [] projection = {
                "maintenRecord._id As _id ",
                "maintenRecord.car_id As Car_id ",
                "maintenRecord.start_date As start_date ",
                "maintenRecord.meter_reading As meter_reading ",
                "maintenRecord.spare_prices As spare_prices ",
                "maintenRecord.workmanship_prices As workmanship_prices ",
                "maintenRecord.notes As Notes ",

                "car.car_Name As Car_Name ",
                "car._id As Car_id2 "};
        Cursor tempCursor = getContentResolver().query(finalUri,projection,null,null,null );
        ListView lv = (ListView) findViewById(R.id.liCars);
        // If the query returns null the old adapter stays in place, and the listener assignments
        // below simply set equivalent listeners on it again.
        if(tempCursor != null) {
            // A new adapter instance replaces the old one. This is why both click listeners are
            // attached again below.
            // The adapter being replaced closes its cursor first.
            adapter.changeCursor(null);
            adapter = new MaintenRecordAdapter(this, tempCursor);
            lv.setAdapter(adapter);
        }

        // handel delete butten
        adapter.deleteListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(ListGenralMaint.this);
                dialog.setMessage("Are you sure?")
                        .setPositiveButton("Yes", deleteListener);

                View parentView = (View) FormHelper.showDialogAndFindView(dialog,"No",deleteListener,view,R.id.btDel)
                                    .getParent();
                TextView tv = (TextView) parentView.findViewById(R.id.tvCarID);
                selectedUri =   FormHelper.appendTextToUri(tv,CarContract.MaintenRecordTable.TABLE_URI);

            }
        };



        // handel edit button
        adapter.editListener =  new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                View rowView = (View) view.findViewById(R.id.btEdit).getParent();
                TextView tvCarID = (TextView) rowView.findViewById(R.id.tvCarID);
                Intent i = new Intent(ListGenralMaint.this,
                        com.dalsarix.norromex.edit.EditGenralMaint.class);
                FormHelper.putTextExtra(tvCarID,i,AlarmClock.EXTRA_MESSAGE);
                startActivity(i);
            }
        };



    }

    /**
     * Both menu resources inflate into the same menu, so items from either are handled in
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
     * Opens the form for adding a new maintenance record; the View parameter allows wiring it as a
     * layout click handler.
     */
    public void onNewEngOil(View view) {
        Intent i = new Intent(this, NewGenralMaint.class);
        startActivity(i);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        Intent i;
        // itHome starts MainActivity without finishing this screen, so it stays on the back stack.
        switch (item.getItemId()) {
            case R.id.itHome :
                i = new Intent(this, MainActivity.class);
                startActivity(i);

                return true;

            case R.id.itreturn:
                // Closing this activity returns to whichever screen launched it.
                finish();
                return true;

            case R.id.item_Privacy:
                // The privacy page opens in whatever app handles an ACTION_VIEW web link.
                i = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://apps.vendor.example/privacy_policy.html"));
                startActivity(i);
                return true;

            // Unmatched items, such as the up arrow enabled in onCreate, fall through to the
            // default handling.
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
        // Runs after super.onDestroy(), so the list no longer draws from the cursor when it is
        // released.
        adapter.changeCursor(null);
    }
}
