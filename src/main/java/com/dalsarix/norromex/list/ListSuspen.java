/*
 * Lists rows of the suspen table joined with their car, filters them from a search box, and sends
 * each row's edit and delete buttons to other screens. onCreate and onSearch each query the
 * content provider with the same aliased projection, wrap the cursor in a FuelConsumpAdapter, and
 * attach the row listeners to that adapter. Deleting takes two steps: a row's delete button stores
 * that row's URI in selectedUri and shows a dialog, and deleteListener then uses the URI and
 * relaunches the screen. The adapter holds the cursor, which is released when a search replaces it
 * and again in onDestroy.
 */
package com.dalsarix.norromex.list;

import android.app.Activity;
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

import norromex.util.FormHelper;
import com.google.android.gms.ads.AdRequest;

import norromex.data.CarContract;
import norromex.data.FuelConsumpAdapter;

import com.dalsarix.norromex.MainActivity;
import com.dalsarix.norromex.R;
import com.dalsarix.norromex.edit.EditSuspen;
import com.dalsarix.norromex.newI.NewSuspen;
import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.MobileAds;

public class ListSuspen extends AppCompatActivity {
    /**
     * Only onCreate fills this field; onSearch queries into a local variable of the same name, so
     * a search leaves the field unchanged.
     */
    public Cursor cursor;
    /**
     * A row's delete button writes this before its dialog can be answered, and deleteListener
     * reads it; onSearch also overwrites it when the search text is not empty.
     */
    public Uri selectedUri;
    public FuelConsumpAdapter listAdapter;
    /**
     * Both dialog buttons use this listener, but only the positive one deletes; either button then
     * finishes and restarts the activity with its own intent, so onCreate runs again and shows the
     * full unfiltered list.
     */
    public DialogInterface.OnClickListener deleteListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int button) {
            if (button == DialogInterface.BUTTON_POSITIVE) {
                getContentResolver().delete(selectedUri, null, null);
            }
            finish();
            startActivity(getIntent());

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_suspen);
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        AdRequest adRequest = new AdRequest.Builder().build();
        ((AdView) findViewById(R.id.ManAdViewADMob)).loadAd(adRequest);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setIcon(R.drawable.ic_car_icon);
        // hide keyboard
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        // Every column is aliased, so the cursor exposes fixed names; for example car.suspen comes
        // out as car_defult, and the projection in onSearch has to keep the same names.
        String[] projection = {
                "suspen._id As _id ",
                "suspen.car_id As Car_id ",
                "suspen.start_date As start_date ",
                "suspen.meter_reading As meter_reading ",
                "suspen.prices As prices ",
                "suspen.notes As Notes ",
                "car.car_Name As Car_Name ",
                "car._id As Car_id2 ",
                "car.suspen As car_defult "
        };
        cursor = this.getContentResolver().query(CarContract.SuspenTable.TABLE_URI, projection, null, null, null);
        ListView liCars = (ListView) findViewById(R.id.liCars);
        if (cursor != null) {
            listAdapter = new FuelConsumpAdapter(this, cursor);
            liCars.setAdapter(listAdapter);
        }
        // The dialog is built before the row's URI is worked out, which still works because
        // deleteListener reads selectedUri only when a dialog button is pressed.
        listAdapter.deleteListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ListSuspen.this)
                        .setMessage("Are you sure?")
                        .setPositiveButton("Yes", deleteListener);
                // The "No" button also gets deleteListener, and the helper returns the row's btDel
                // button so its parent row can be searched for the id view.
                Button btDel = (Button) FormHelper.showDialogAndFindView(dialogBuilder, "No", deleteListener, v, R.id.btDel);
                View btnView = (View) btDel.getParent();
                TextView tvCarID = btnView.findViewById(R.id.tvCarID);
                // The id text shown in tvCarID is combined with the table URI to name the single
                // record to delete.
                selectedUri = FormHelper.appendTextToUri(tvCarID, CarContract.SuspenTable.TABLE_URI);

            }
        };
        listAdapter.editListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // View.findViewById returns the view itself when its id matches, so if v is the
                // edit button this yields v, and its parent is the row that holds tvCarID.
                Button btEdit = (Button) v.findViewById(R.id.btEdit);
                View rowView = (View) btEdit.getParent();
                TextView tvCarID = rowView.findViewById(R.id.tvCarID);
                Intent itEdit = new Intent(ListSuspen.this, EditSuspen.class);
                // The record id travels under AlarmClock.EXTRA_MESSAGE, and EditSuspen has to
                // read the same key.
                FormHelper.putTextExtra(tvCarID, itEdit, AlarmClock.EXTRA_MESSAGE);
                startActivity(itEdit);
            }
        };
    }

    /**
     * Rebuilds the list from the search box. For the text "front left" the query URI becomes
     * TABLE_URI/filter/front%20left, because Uri.encode turns the space into %20; empty text lists
     * every row through the plain table URI.
     */
    public void onSearch(View v) {
        Uri tmpuri;
        EditText searchtxt = (EditText) findViewById(R.id.etSearch);
        String sTxt = searchtxt.getText().toString();
        if (!sTxt.isEmpty()) {
            // A later delete click replaces this filter URI with the row's own URI before any
            // dialog button reads it.
            selectedUri = Uri.withAppendedPath(CarContract.SuspenTable.TABLE_URI, "filter");
            tmpuri = Uri.withAppendedPath(selectedUri, Uri.encode(sTxt));
        } else {
            tmpuri = CarContract.SuspenTable.TABLE_URI;
        }
        String[] projection = {
                "suspen._id As _id ",
                "suspen.car_id As Car_id ",
                "suspen.start_date As start_date ",
                "suspen.meter_reading As meter_reading ",
                "suspen.prices As prices ",
                "suspen.notes As Notes ",
                "car.car_Name As Car_Name ",
                "car._id As Car_id2 ",
                "car.suspen As car_defult "
        };
        // If this query returns null, the old adapter stays on screen, and the listeners below are
        // attached to it again.
        Cursor cursor = getContentResolver().query(tmpuri, projection, null, null, null);
        ListView liCars = (ListView) findViewById(R.id.liCars);
        if (cursor != null) {
            // The adapter being replaced closes its cursor first.
            listAdapter.changeCursor(null);
            listAdapter = new FuelConsumpAdapter(this, cursor);
            liCars.setAdapter(listAdapter);
        }
        listAdapter.deleteListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ListSuspen.this)
                        .setMessage("Are you sure?")
                        .setPositiveButton("Yes", deleteListener);
                Button btDel = (Button) FormHelper.showDialogAndFindView(dialogBuilder, "No", deleteListener, v, R.id.btDel);
                View btnView = (View) btDel.getParent();
                TextView tvCarID = btnView.findViewById(R.id.tvCarID);
                selectedUri = FormHelper.appendTextToUri(tvCarID, CarContract.SuspenTable.TABLE_URI);

            }
        };
        listAdapter.editListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Button btEdit = (Button) v.findViewById(R.id.btEdit);
                View rowView = (View) btEdit.getParent();
                TextView tvCarID = rowView.findViewById(R.id.tvCarID);
                Intent itEdit = new Intent(ListSuspen.this, EditSuspen.class);
                FormHelper.putTextExtra(tvCarID, itEdit, AlarmClock.EXTRA_MESSAGE);
                startActivity(itEdit);
            }
        };
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.top_menu, menu);
        // Both menu resources are inflated into one menu, so their items appear together.
        menuInflater.inflate(R.menu.home_icon, menu);
        return true;
    }

    /**
     * Opens NewSuspen; no method here queries again on resume, so when the user returns the list
     * keeps the cursor it already had.
     */
    public void onNewEngOil(View v) {
        Intent itnew = new Intent(ListSuspen.this, NewSuspen.class);
        startActivity(itnew);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // itreturn only finishes this screen; itHome starts MainActivity without finishing this
        // one, so this list stays on the back stack; other ids go to the superclass.
        int id = item.getItemId();
        Intent mIntent;
        switch (id) {
            case R.id.itreturn:
                finish();
                return true;
            case R.id.item_Privacy:
                String url = "http://apps.vendor.example/privacy_policy.html";
                Intent I = new Intent(Intent.ACTION_VIEW);
                I.setData(Uri.parse(url));
                startActivity(I);
                return true;
            case R.id.itHome:
                mIntent = new Intent(this, MainActivity.class);
                startActivity(mIntent);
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
        listAdapter.changeCursor(null);
    }
}
