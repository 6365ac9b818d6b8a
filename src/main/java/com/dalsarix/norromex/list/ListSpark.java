/*
 * Lists spark-plug records joined with their car's name, with search plus per-row delete and edit.
 * onCreate queries the spark URI, places the cursor in a FuelConsumpAdapter on the ListView and
 * sets the adapter's delete and edit listeners. onSearch reloads through a filter URI and installs
 * a new adapter with fresh listeners. The delete listener stores the row's URI in selectedUri and
 * opens a confirmation dialog; deleteListener deletes that URI on "Yes" and relaunches the screen
 * so the list is reloaded.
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
import com.dalsarix.norromex.newI.NewSpark;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

/**
 * The fields are shared between onCreate, onSearch and the listeners: the initial cursor, the
 * active adapter and the URI of the row pending deletion.
 */
public class ListSpark extends AppCompatActivity {
    public Cursor cursor;
    /**
     * Assigned by the row delete listeners and in onSearch, and consumed by deleteListener when a
     * dialog button is pressed.
     */
    public Uri selectedUri;
    public FuelConsumpAdapter adapter;
    // listener thro Dialog
    public DialogInterface.OnClickListener deleteListener = new DialogInterface.OnClickListener() {

        // Deletes only for the positive button, then finishes and restarts this activity from its
        // own intent in every case, so the list reloads without any search filter.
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
        // Views are looked up only after this layout is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_spark);


        // Initializes the ads SDK and then loads a banner request into ManAdViewADMob.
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
            // Guarded by the focus check, since without a focused view getCurrentFocus() returns
            // null and this call would throw.
            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

        //Adabter
        String [] projection = {"spark._id As _id ",
                "spark.car_id As Car_id ",
                "spark.start_date As start_date ",
                "spark.meter_reading As meter_reading ",
                "spark.prices As prices ",
                "spark.notes As Notes ",
                "car.car_Name As Car_Name ",
                "car._id As Car_id2 ",
                "car.spark As car_defult "};
        // Returns every spark record, because no selection is given; car.spark comes along under
        // the alias car_defult and car._id as Car_id2.
        cursor = getContentResolver().query(CarContract.SparkTable.TABLE_URI,projection,null,null,null );
        ListView lv = findViewById(R.id.liCars);
        // The adapter is built and set on the list only when a cursor came back.
        if(cursor != null) {
            adapter = new FuelConsumpAdapter(this,cursor);
            lv.setAdapter(adapter);
        }

        // handel delete butten
        adapter.deleteListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Yes and No both report to deleteListener, which checks which button was pressed.
                AlertDialog.Builder dialog = new AlertDialog.Builder(ListSpark.this);
                dialog.setMessage("Are you sure?")
                        .setPositiveButton("Yes", deleteListener);

                // The view the helper returns lies inside the row, so its parent is the row layout
                // holding tvCarID.
                View parentView = (View) FormHelper.showDialogAndFindView(dialog,"No",deleteListener,view,R.id.btDel)
                        .getParent();
                TextView tv = parentView.findViewById(R.id.tvCarID);
                // deleteListener acts on selectedUri as it is when the dialog is answered, so this
                // row's URI has to be stored first.
                selectedUri =   FormHelper.appendTextToUri(tv,CarContract.SparkTable.TABLE_URI);

            }
        };

        // handel edit button
        adapter.editListener =  new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // findViewById on the tapped button returns the button itself when its id is
                // btEdit, and its parent is the row.
                View rowView = (View) view.findViewById(R.id.btEdit).getParent();
                TextView tvCarID = rowView.findViewById(R.id.tvCarID);
                Intent i = new Intent(ListSpark.this,
                        com.dalsarix.norromex.edit.EditSpark.class);
                // The row's id text is passed under AlarmClock.EXTRA_MESSAGE, the key EditSpark
                // must read.
                FormHelper.putTextExtra(tvCarID,i,AlarmClock.EXTRA_MESSAGE);
                startActivity(i);
            }
        };

    }

    /**
     * Has a View parameter so it can be named as the search button's click handler in the layout.
     */
    public void onSearch(View view) {
        EditText searchEditText = findViewById(R.id.etSearch);

        String filter = searchEditText.getText().toString();
        Uri finalUri;
        // Only a non-empty term builds a filter URI.
        if(!filter.isEmpty()) {
            selectedUri =Uri.withAppendedPath(CarContract.SparkTable.TABLE_URI,"filter");
            // The term is encoded into the path, for example "ngk plug" gives
            // TABLE_URI/filter/ngk%20plug.
            finalUri =Uri.withAppendedPath(selectedUri,Uri.encode(filter));
        }
        else {
            // An empty box falls back to the plain table URI and the complete list.
            finalUri = CarContract.SparkTable.TABLE_URI;
        }
        String [] projection = {"spark._id As _id ",
                "spark.car_id As Car_id ",
                "spark.start_date As start_date ",
                "spark.meter_reading As meter_reading ",
                "spark.prices As prices ",
                "spark.notes As Notes ",
                "car.car_Name As Car_Name ",
                "car._id As Car_id2 ",
                "car.spark As car_defult "};
        // Uses the same projection as onCreate, so the rows expose the same column aliases either
        // way.
        Cursor tempCursor = getContentResolver().query(finalUri,projection,null,null,null );
        ListView lv = findViewById(R.id.liCars);
        // On a null result the existing adapter keeps showing its rows, and the listeners below
        // are set on it again.
        if(tempCursor != null) {
            // The adapter instance is replaced, so both listeners are set again on it below.
            // The adapter being replaced closes its cursor first.
            adapter.changeCursor(null);
            adapter = new FuelConsumpAdapter(this,tempCursor);
            lv.setAdapter(adapter);
        }

        // handel delete butten
        adapter.deleteListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(ListSpark.this);
                dialog.setMessage("Are you sure?")
                        .setPositiveButton("Yes", deleteListener);

                View parentView = (View) FormHelper.showDialogAndFindView(dialog,"No",deleteListener,view,R.id.btDel)
                        .getParent();
                TextView tv = parentView.findViewById(R.id.tvCarID);
                selectedUri =   FormHelper.appendTextToUri(tv,CarContract.SparkTable.TABLE_URI);

            }
        };



        // handel edit button
        adapter.editListener =  new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                View rowView = (View) view.findViewById(R.id.btEdit).getParent();
                TextView tvCarID = rowView.findViewById(R.id.tvCarID);
                Intent i = new Intent(ListSpark.this,
                        com.dalsarix.norromex.edit.EditSpark.class);
                FormHelper.putTextExtra(tvCarID,i,AlarmClock.EXTRA_MESSAGE);
                startActivity(i);
            }
        };



    }
    /**
     * top_menu and home_icon both inflate into this menu; their items are handled in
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
     * Starts the screen for entering a new spark record, and can be bound from a layout click
     * attribute.
     */
    public void onNewEngOil(View view) {
        Intent i = new Intent(this, NewSpark.class);
        startActivity(i);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        Intent i;
        // itHome opens MainActivity while leaving this screen on the back stack; itreturn finishes
        // it instead.
        switch (item.getItemId()) {
            case R.id.itHome :
                i = new Intent(this, MainActivity.class);
                startActivity(i);

                return true;

            case R.id.itreturn:
                finish();
                return true;

            // The privacy page is opened by any app that handles ACTION_VIEW for a web link.
            case R.id.item_Privacy:
                i = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://apps.vendor.example/privacy_policy.html"));
                startActivity(i);
                return true;


            // Other items, such as the up arrow turned on in onCreate, go to the default handler.
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The list's cursor is closed with the screen.
     */
    @Override
    protected void onDestroy() {
        // The base teardown runs first, and only then does the adapter give up its cursor.
        super.onDestroy();
        adapter.changeCursor(null);
    }
}
