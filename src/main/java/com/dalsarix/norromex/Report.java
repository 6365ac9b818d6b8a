/*
 * Builds a per-car maintenance report in an Android activity: onCreate loads every car name from
 * the content provider into a spinner, and picking a car calls showCarReport. showCarReport runs
 * one filtered query per part table plus a fuel-consumption query, all keyed by the car's name.
 * For each part with records it appends a section with the record count, days since the last
 * record, the last meter reading and the next due reading. It then appends an average distance per
 * liter from the fuel records and reveals the share button, whose handler sends the report text
 * that was built.
 */
package com.dalsarix.norromex;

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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import norromex.data.CarContract.AirConditionTable;
import norromex.data.CarContract.BeltsTable;
import norromex.data.CarContract.BrakeTable;
import norromex.data.CarContract.CarTable;
import norromex.data.CarContract.EngineOilTable;
import norromex.data.CarContract.FiltersTable;
import norromex.data.CarContract.FuelConsumpTable;
import norromex.data.CarContract.SparkTable;
import norromex.data.CarContract.SuspenTable;
import norromex.data.CarContract.TransTable;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Activity whose layout must provide tvReport, spCarName, btShare and the ad view looked up below;
 * onShare has the single-View signature a layout onClick attribute needs, and nothing in this
 * class attaches it.
 */
public class Report extends AppCompatActivity{

    /**
     * Report output that showCarReport clears and appends to, and that onShare reads back, so
     * sharing sends whatever report was last built.
     */
    public TextView reportView;
    /**
     * Spinner entries: index 0 is always the prompt string, and indexes 1..n hold car names in the
     * order the query returned them.
     */
    public String[] carNames;
    /**
     * Maps each car name to its _id; insertion order follows the cursor, and a repeated name keeps
     * the id of the last row read.
     */
    public LinkedHashMap<String,Integer> vehiclIds = new LinkedHashMap<>();
    public Spinner carSpinner;
    /**
     * Scratch fields reused by every query in showCarReport: uri holds the table URI plus
     * "filter", and uri2 adds the encoded car name.
     */
    public Uri uri,uri2;
    /**
     * Sets up the screen, loads the car list and installs the spinner listener that drives the
     * report; no report is shown until a car other than the prompt is picked.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        // The ad view is initialized and loaded once here; this activity keeps no reference to it
        // afterwards.
        String appId = "ca-app-pub-0000000000000000~0000000000";
        MobileAds.initialize(Report.this,appId);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        AdView mAdView = (AdView) findViewById(R.id.ManAdViewADMob);
        mAdView.loadAd(adRequest);

        // The action bar is used without a null check, so the activity theme must supply one.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setIcon(R.drawable.ic_car_icon);

        // The keyboard can only be hidden through the window token of the view that has focus, so
        // nothing is done when no view is focused.
        if(getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        reportView = (TextView) findViewById(R.id.tvReport);
        String[] PROJECTION = new String[]{"_id", "car_Name"};
        // Fetches only _id and car_Name for all cars, with no selection or sort order, so spinner
        // order is whatever order the provider returns.
        Cursor cursor = getContentResolver().query(CarTable.TABLE_URI, PROJECTION, null, null, null);
        // One extra slot is reserved for the prompt at index 0; for three cars the array has
        // length 4.
        carNames = new String[cursor.getCount()+1];
        vehiclIds.clear();
        try {
            int idColumnIndex = cursor.getColumnIndex("_id");
            int brandColumnIndex = cursor.getColumnIndex("car_Name");

            // With no cars the array is replaced by a one-element array holding only the prompt,
            // so the spinner still has an entry to show.
            if(cursor.getCount() == 0)
            {
                carNames = new String[1];
                carNames[0] = getString(R.string.tv_Chose_car);
            }else {
                int j = 1;
                // cFlag makes the prompt get written to slot 0 once, on the first row; j starts at
                // 1 so car names fill the slots after it.
                int cFlag = 0;
                while (cursor.moveToNext()) {
                    if (cFlag == 0) {
                        carNames[0] = getString(R.string.tv_Chose_car);
                        cFlag = 1;
                    }
                    int currentID = cursor.getInt(idColumnIndex);
                    String currentBrand = cursor.getString(brandColumnIndex);

                    vehiclIds.put(currentBrand, currentID);
                    carNames[j] = currentBrand;
                    j++;
                }
            }
        } finally {
            cursor.close();
        }
        carSpinner = (Spinner)findViewById(R.id.spCarName);
        // Raw ArrayAdapter over carNames; the spinner shows the strings as they are.
        ArrayAdapter adapter = new ArrayAdapter(this,android.R.layout.simple_spinner_item,carNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        carSpinner.setAdapter(adapter);
        carSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                int vId;
                String car = carSpinner.getSelectedItem().toString();
                // Position 0 is the prompt, so choosing it does nothing and the previous report
                // text stays on screen.
                if(carSpinner.getSelectedItemPosition()==0) {
                }else {
                    // Every name past index 0 was put into vehiclIds by the same loop that filled
                    // carNames, so the lookup finds an id for any real entry.
                    vId = vehiclIds.get(car);
                    showCarReport(vId, car);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Rebuilds reportView for car cName by running nine queries, one per part table plus fuel
     * consumption, each filtered by the encoded name rather than by vId. Every part block reads
     * the last row of its cursor and appends a section only if the cursor has rows. The fuel block
     * then averages distance per liter over all fuel rows. All nine cursors are open together and
     * each is closed right after its block.
     */
    public final void showCarReport(int vId, String cName)
    {
        String engineDate;
        String engineCMR;
        String engineShouldAt;
        String beltDate;
        String beltCMR;
        String beltShouldAt;
        String brakeDate;
        String brakeCMR;
        String brakeShouldAt;
        String filtersDate;
        String filtersCMR;
        String filtersShouldAt;
        String suspenDate;
        String suspenCMR;
        String suspenShouldAt;
        String sparkDate;
        String sparkCMR;
        String sparkShouldAt;
        String transDate;
        String transCMR;
        String transShouldAt;
        String airDate;
        String airCMR;
        String airShouldAt;
        String fuelDate;
        String fuelCMR;
        // Fuel accumulators: sumLiters totals the liters column, firstReading and distance come
        // from the first and last fuel rows, and fuelAver is their ratio.
        double fuelAver = 0,sumLiters = 0,firstReading=0;
        int distance = 0;
        int fuelLastCMR=0;
        
        // Clearing first makes a new selection replace the old report instead of adding to it.
        reportView.setText("");
        // Each projection aliases its table-qualified columns to the same names (_id, start_date,
        // meter_reading, prices, car_defult), so every part block below reads its cursor with
        // identical column names. This relies on the filter URI producing a query over both the
        // part table and the car table.
        String[] PROJECTION_ENGINE = new String[]{"engine_oil._id As _id "
                ,"engine_oil.car_id As Car_id "
                ,"engine_oil.start_date As start_date "
                ,"engine_oil.meter_reading As meter_reading "
                ,"engine_oil.prices As prices "
                ,"car.car_Name As Car_Name "
                ,"car._id As Car_id2 "
                ,"car.engine_oil As car_defult "};
        // Builds <table URI>/filter/<name>; Uri.encode escapes spaces, slashes and similar
        // characters, so the whole car name stays a single path segment.
        uri = Uri.withAppendedPath(EngineOilTable.TABLE_URI,"filter");
        uri2 = Uri.withAppendedPath(uri, Uri.encode(cName));
        Cursor cursorEngine = getContentResolver().query(uri2, PROJECTION_ENGINE, null, null, null);

        String[] PROJECTION_Belts = new String[]{"belts._id As _id "
                ,"belts.car_id As Car_id "
                ,"belts.start_date As start_date "
                ,"belts.meter_reading As meter_reading "
                ,"belts.prices As prices "
                ,"car.car_Name As Car_Name "
                ,"car._id As Car_id2 "
                ,"car.belts As car_defult "};
        uri = Uri.withAppendedPath(BeltsTable.TABLE_URI,"filter");
        uri2 = Uri.withAppendedPath(uri, Uri.encode(cName));
        Cursor cursorBelts = getContentResolver().query(uri2, PROJECTION_Belts, null, null, null);

        String[] PROJECTION_Brake = new String[]{"brake._id As _id "
                ,"brake.car_id As Car_id "
                ,"brake.start_date As start_date "
                ,"brake.meter_reading As meter_reading "
                ,"brake.prices As prices "
                ,"car.car_Name As Car_Name "
                ,"car._id As Car_id2 "
                ,"car.brake As car_defult "};
        uri = Uri.withAppendedPath(BrakeTable.TABLE_URI,"filter");
        uri2 = Uri.withAppendedPath(uri, Uri.encode(cName));
        Cursor cursorBrake = getContentResolver().query(uri2, PROJECTION_Brake, null, null, null);

        String[] PROJECTION_Filters = new String[]{"filters._id As _id "
                ,"filters.car_id As Car_id "
                ,"filters.start_date As start_date "
                ,"filters.meter_reading As meter_reading "
                ,"filters.prices As prices "
                ,"car.car_Name As Car_Name "
                ,"car._id As Car_id2 "
                ,"car.filters As car_defult "};
        uri = Uri.withAppendedPath(FiltersTable.TABLE_URI,"filter");
        uri2 = Uri.withAppendedPath(uri, Uri.encode(cName));
        Cursor cursorFilters = getContentResolver().query(uri2, PROJECTION_Filters, null, null, null);

        // The fuel projection aliases prices as liters and has no car_defult column, because fuel
        // rows get an average rather than a next-due reading.
        String[] PROJECTION_fuelConsump = new String[]{"fuelConsump._id As _id "
                ,"fuelConsump.car_id As Car_id "
                ,"fuelConsump.start_date As start_date "
                ,"fuelConsump.meter_reading As meter_reading "
                ,"fuelConsump.prices As liters "
                ,"car.car_Name As Car_Name "
                ,"car._id As Car_id2 "};
        uri = Uri.withAppendedPath(FuelConsumpTable.TABLE_URI,"filter");
        uri2 = Uri.withAppendedPath(uri, Uri.encode(cName));
        Cursor cursorFuelConsump = getContentResolver().query(uri2, PROJECTION_fuelConsump, null, null, null);

        String[] PROJECTION_Suspen = new String[]{"suspen._id As _id "
                ,"suspen.car_id As Car_id "
                ,"suspen.start_date As start_date "
                ,"suspen.meter_reading As meter_reading "
                ,"suspen.prices As prices "
                ,"car.car_Name As Car_Name "
                ,"car._id As Car_id2 "
                ,"car.suspen As car_defult "};
        uri = Uri.withAppendedPath(SuspenTable.TABLE_URI,"filter");
        uri2 = Uri.withAppendedPath(uri, Uri.encode(cName));
        Cursor cursorSuspen = getContentResolver().query(uri2, PROJECTION_Suspen, null, null, null);

        String[] PROJECTION_Spark = new String[]{"spark._id As _id "
                ,"spark.car_id As Car_id "
                ,"spark.start_date As start_date "
                ,"spark.meter_reading As meter_reading "
                ,"spark.prices As prices "
                ,"car.car_Name As Car_Name "
                ,"car._id As Car_id2 "
                ,"car.spark As car_defult "};
        uri = Uri.withAppendedPath(SparkTable.TABLE_URI,"filter");
        uri2 = Uri.withAppendedPath(uri, Uri.encode(cName));
        Cursor cursorSpark = getContentResolver().query(uri2, PROJECTION_Spark, null, null, null);

        String[] PROJECTION_Trans = new String[]{"trans._id As _id "
                ,"trans.car_id As Car_id "
                ,"trans.start_date As start_date "
                ,"trans.meter_reading As meter_reading "
                ,"trans.prices As prices "
                ,"car.car_Name As Car_Name "
                ,"car._id As Car_id2 "
                ,"car.trans As car_defult "};
        uri = Uri.withAppendedPath(TransTable.TABLE_URI,"filter");
        uri2 = Uri.withAppendedPath(uri, Uri.encode(cName));
        Cursor cursorTrans = getContentResolver().query(uri2, PROJECTION_Trans, null, null, null);

        String[] PROJECTION_Air = new String[]{"airCondition._id As _id "
                ,"airCondition.car_id As Car_id "
                ,"airCondition.start_date As start_date "
                ,"airCondition.meter_reading As meter_reading "
                ,"airCondition.prices As prices "
                ,"car.car_Name As Car_Name "
                ,"car._id As Car_id2 "
                ,"car.air_condition As car_defult "};
        uri = Uri.withAppendedPath(AirConditionTable.TABLE_URI,"filter");
        uri2 = Uri.withAppendedPath(uri, Uri.encode(cName));
        Cursor cursorAir = getContentResolver().query(uri2, PROJECTION_Air, null, null, null);


        // Today is formatted to dd/MM/yyyy and parsed back in each block, giving midnight today in
        // the default time zone, so both dates in each subtraction are whole days.
        String currentDateS = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(Calendar.getInstance().getTime());
        // Only parts with at least one record get a section; the report title and car name are
        // appended only inside this block, so they appear only when the car has engine-oil
        // records.
        if (cursorEngine.getCount() != 0) {
            // The last row in the order the provider returns, with no sort order requested here,
            // is taken as the most recent record.
            cursorEngine.moveToLast();
            String date = cursorEngine.getString(cursorEngine.getColumnIndex("start_date"));
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            try {
                Date startDate1 = sdf.parse(date);
                Date today = new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(currentDateS);
                long diff = today.getTime() - startDate1.getTime();
                long daysRemain = Math.abs(diff);
                // 24 * 60 * 60 * 1000 = 86,400,000 ms per day. A record ten days old gives
                // 864,000,000 / 86,400,000 = 10. Because of Math.abs, a start date in the future
                // is also shown as a positive number of days. Rounding takes up the hour that a
                // daylight-saving change adds or removes.
                long remain = Math.round(daysRemain / (24 * 60 * 60 * 1000.0));
                engineDate = Long.toString(remain);
            } catch (ParseException e) {
                // An unparseable start date leaves the days field empty and the rest of the
                // section is still shown.
                engineDate = "";
                e.printStackTrace();
            }
            engineCMR = cursorEngine.getString(cursorEngine.getColumnIndex("meter_reading"));
            // car_defult is the car's own service interval for this part; the car-table column
            // behind it differs per block (engine_oil here).
            String carInspect = cursorEngine.getString(cursorEngine.getColumnIndex("car_defult")); //Car Km For Engine Oil
            // If either the last reading or the interval is empty, "..." is shown instead of a
            // next-due reading.
            if (engineCMR.isEmpty() || carInspect.isEmpty()) {
                engineShouldAt = "...";
            } else {
                // Example: last reading 45000 plus interval 5000 gives 50000. Integer.valueOf
                // throws NumberFormatException for text that is not a whole number, and nothing
                // here catches it; int addition wraps past Integer.MAX_VALUE.
                int CURRENT_MR = Integer.valueOf(engineCMR);
                int intervalKM = Integer.valueOf(carInspect);
                int ShouldKM = CURRENT_MR + intervalKM;
                engineShouldAt = String.valueOf(ShouldKM);
            }
            // Section layout: count of records, days since the last one, last meter reading, and
            // the reading at which the next service is due.
            reportView.append(getString(R.string.etReportTitle)+
                    getString(R.string.tv_Car_Report) + cName + "\n\n# " + getString(R.string.stEngine_Oil) +
                    "\n" + getString(R.string.tv_Number_records) + cursorEngine.getCount() + "\n" +
                    getString(R.string.tv_Last_record) + engineDate + getString(R.string.stDays) + "\n" +
                    getString(R.string.tv_Last_reading) + engineCMR + "\n" +
                    getString(R.string.tv_Should_At) + engineShouldAt
            );
        }
        // Each cursor is closed whether or not its section was shown.
        cursorEngine.close();
        // Same steps as the engine block, with car.belts as the interval; later sections begin
        // with "\n\n# " and no title, since the title is appended only once.
        if (cursorBelts.getCount() != 0) {
            cursorBelts.moveToLast();
            String bDate = cursorBelts.getString(cursorBelts.getColumnIndex("start_date"));
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            try {
                Date startDate1 = sdf.parse(bDate);
                Date today = new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(currentDateS);
                long diff = today.getTime() - startDate1.getTime();
                long daysRemain = Math.abs(diff);
                long remain = Math.round(daysRemain / (24 * 60 * 60 * 1000.0));
                beltDate = Long.toString(remain);
            } catch (ParseException e) {
                e.printStackTrace();
                beltDate = "";
            }
            beltCMR = cursorBelts.getString(cursorBelts.getColumnIndex("meter_reading"));
            String carInspect = cursorBelts.getString(cursorBelts.getColumnIndex("car_defult")); //Car Km For Belts
            if (beltCMR.isEmpty() || carInspect.isEmpty()) {
                beltShouldAt = "...";
            } else {
                int CURRENT_MR = Integer.valueOf(beltCMR);
                int intervalKM = Integer.valueOf(carInspect);
                int ShouldKM = CURRENT_MR + intervalKM;
                beltShouldAt = String.valueOf(ShouldKM);
            }
            reportView.append("\n\n# " + getString(R.string.stBelts) + "\n" +
                    getString(R.string.tv_Number_records) + cursorBelts.getCount() + "\n" +
                    getString(R.string.tv_Last_record) + beltDate + getString(R.string.stDays) + "\n" +
                    getString(R.string.tv_Last_reading) + beltCMR + "\n" +
                    getString(R.string.tv_Should_At) + beltShouldAt
            );
        }cursorBelts.close();
        // Brake section, interval taken from car.brake.
        if (cursorBrake.getCount() != 0) {
            cursorBrake.moveToLast();
            String brakeDate1 = cursorBrake.getString(cursorBrake.getColumnIndex("start_date"));
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            try {
                Date startDate1 = sdf.parse(brakeDate1);
                Date today = new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(currentDateS);
                long diff = today.getTime() - startDate1.getTime();
                long daysRemain = Math.abs(diff);
                long remain = Math.round(daysRemain / (24 * 60 * 60 * 1000.0));
                brakeDate = Long.toString(remain);
            } catch (ParseException e) {
                e.printStackTrace();
                brakeDate = "";
            }
            brakeCMR = cursorBrake.getString(cursorBrake.getColumnIndex("meter_reading"));
            String carInspect = cursorBrake.getString(cursorBrake.getColumnIndex("car_defult")); //Car Km For Brake
            if (brakeCMR.isEmpty() || carInspect.isEmpty()) {
                brakeShouldAt = "...";
            } else {
                int CURRENT_MR = Integer.valueOf(brakeCMR);
                int intervalKM = Integer.valueOf(carInspect);
                int ShouldKM = CURRENT_MR + intervalKM;
                brakeShouldAt = String.valueOf(ShouldKM);
            }
            reportView.append("\n\n# " + getString(R.string.stBrake) + "\n" +
                    getString(R.string.tv_Number_records) + cursorBrake.getCount() + "\n" +
                    getString(R.string.tv_Last_record) + brakeDate + getString(R.string.stDays) + "\n" +
                    getString(R.string.tv_Last_reading) + brakeCMR + "\n" +
                    getString(R.string.tv_Should_At) + brakeShouldAt
            );
        }cursorBrake.close();
        // Filters section, interval taken from car.filters.
        if (cursorFilters.getCount() != 0) {
            cursorFilters.moveToLast();
            String date = cursorFilters.getString(cursorFilters.getColumnIndex("start_date"));
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            try {
                Date startDate1 = sdf.parse(date);
                Date today = new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(currentDateS);
                long diff = today.getTime() - startDate1.getTime();
                long daysRemain = Math.abs(diff);
                long remain = Math.round(daysRemain / (24 * 60 * 60 * 1000.0));
                filtersDate = Long.toString(remain);
            } catch (ParseException e) {
                e.printStackTrace();
                filtersDate = "";
            }
            filtersCMR = cursorFilters.getString(cursorFilters.getColumnIndex("meter_reading"));
            String carInspect = cursorFilters.getString(cursorFilters.getColumnIndex("car_defult")); //Car Km For Filters
            if (filtersCMR.isEmpty() || carInspect.isEmpty()) {
                filtersShouldAt = "...";
            } else {
                int CURRENT_MR = Integer.valueOf(filtersCMR);
                int intervalKM = Integer.valueOf(carInspect);
                int ShouldKM = CURRENT_MR + intervalKM;
                filtersShouldAt = String.valueOf(ShouldKM);
            }
            reportView.append("\n\n# " + getString(R.string.stFilters) + "\n" +
                    getString(R.string.tv_Number_records) + cursorFilters.getCount() + "\n" +
                    getString(R.string.tv_Last_record) + filtersDate + getString(R.string.stDays) + "\n" +
                    getString(R.string.tv_Last_reading) + filtersCMR + "\n" +
                    getString(R.string.tv_Should_At) + filtersShouldAt
            );
        }cursorFilters.close();
        // Suspension section, interval taken from car.suspen.
        if (cursorSuspen.getCount() != 0) {
            cursorSuspen.moveToLast();
            String date = cursorSuspen.getString(cursorSuspen.getColumnIndex("start_date"));
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            try {
                Date startDate1 = sdf.parse(date);
                Date today = new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(currentDateS);
                long diff = today.getTime() - startDate1.getTime();
                long daysRemain = Math.abs(diff);
                long remain = Math.round(daysRemain / (24 * 60 * 60 * 1000.0));
                suspenDate = Long.toString(remain);
            } catch (ParseException e) {
                e.printStackTrace();
                suspenDate = "";
            }
            suspenCMR = cursorSuspen.getString(cursorSuspen.getColumnIndex("meter_reading"));
            String carInspect = cursorSuspen.getString(cursorSuspen.getColumnIndex("car_defult")); //Car Km For Suspension
            if (suspenCMR.isEmpty() || carInspect.isEmpty()) {
                suspenShouldAt = "...";
            } else {
                int CURRENT_MR = Integer.valueOf(suspenCMR);
                int intervalKM = Integer.valueOf(carInspect);
                int ShouldKM = CURRENT_MR + intervalKM;
                suspenShouldAt = String.valueOf(ShouldKM);
            }
            reportView.append("\n\n# " + getString(R.string.stSuspend) + "\n" +
                    getString(R.string.tv_Number_records) + cursorSuspen.getCount() + "\n" +
                    getString(R.string.tv_Last_record) + suspenDate + getString(R.string.stDays) + "\n" +
                    getString(R.string.tv_Last_reading) + suspenCMR + "\n" +
                    getString(R.string.tv_Should_At) + suspenShouldAt
            );

        }cursorSuspen.close();
        // Spark section, interval taken from car.spark.
        if (cursorSpark.getCount() != 0) {
            cursorSpark.moveToLast();
            String date = cursorSpark.getString(cursorSpark.getColumnIndex("start_date"));
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            try {
                Date startDate1 = sdf.parse(date);
                Date today = new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(currentDateS);
                long diff = today.getTime() - startDate1.getTime();
                long daysRemain = Math.abs(diff);
                long remain = Math.round(daysRemain / (24 * 60 * 60 * 1000.0));
                sparkDate = Long.toString(remain);
            } catch (ParseException e) {
                e.printStackTrace();
                sparkDate = "";
            }
            sparkCMR = cursorSpark.getString(cursorSpark.getColumnIndex("meter_reading"));
            String carInspect = cursorSpark.getString(cursorSpark.getColumnIndex("car_defult")); //Car Km For Spark Plugs
            if (sparkCMR.isEmpty() || carInspect.isEmpty()) {
                sparkShouldAt = "...";
            } else {
                int CURRENT_MR = Integer.valueOf(sparkCMR);
                int intervalKM = Integer.valueOf(carInspect);
                int ShouldKM = CURRENT_MR + intervalKM;
                sparkShouldAt = String.valueOf(ShouldKM);
            }
            reportView.append("\n\n# " + getString(R.string.stSpark) + "\n" +
                    getString(R.string.tv_Number_records) + cursorSpark.getCount() + "\n" +
                    getString(R.string.tv_Last_record) + sparkDate + getString(R.string.stDays) + "\n" +
                    getString(R.string.tv_Last_reading) + sparkCMR + "\n" +
                    getString(R.string.tv_Should_At) + sparkShouldAt
            );
        }cursorSpark.close();
        // Transmission section, interval taken from car.trans.
        if (cursorTrans.getCount() != 0) {
            cursorTrans.moveToLast();
            String date = cursorTrans.getString(cursorTrans.getColumnIndex("start_date"));
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            try {
                Date startDate1 = sdf.parse(date);
                Date today = new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(currentDateS);
                long diff = today.getTime() - startDate1.getTime();
                long daysRemain = Math.abs(diff);
                long remain = Math.round(daysRemain / (24 * 60 * 60 * 1000.0));
                transDate = Long.toString(remain);
            } catch (ParseException e) {
                e.printStackTrace();
                transDate = "";
            }
            transCMR = cursorTrans.getString(cursorTrans.getColumnIndex("meter_reading"));
            String carInspect = cursorTrans.getString(cursorTrans.getColumnIndex("car_defult")); //Car Km For Transmission
            if (transCMR.isEmpty() || carInspect.isEmpty()) {
                transShouldAt = "...";
            } else {
                int CURRENT_MR = Integer.valueOf(transCMR);
                int intervalKM = Integer.valueOf(carInspect);
                int ShouldKM = CURRENT_MR + intervalKM;
                transShouldAt = String.valueOf(ShouldKM);
            }
            reportView.append("\n\n# " + getString(R.string.stTrans) + "\n" +
                    getString(R.string.tv_Number_records) + cursorTrans.getCount() + "\n" +
                    getString(R.string.tv_Last_record) + transDate + getString(R.string.stDays) + "\n" +
                    getString(R.string.tv_Last_reading) + transCMR + "\n" +
                    getString(R.string.tv_Should_At) + transShouldAt
            );
        }cursorTrans.close();
        // Air-conditioning section, interval taken from car.air_condition.
        if (cursorAir.getCount() != 0) {
            cursorAir.moveToLast();
            String date = cursorAir.getString(cursorAir.getColumnIndex("start_date"));
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            try {
                Date startDate1 = sdf.parse(date);
                Date today = new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(currentDateS);
                long diff = today.getTime() - startDate1.getTime();
                long daysRemain = Math.abs(diff);
                long remain = Math.round(daysRemain / (24 * 60 * 60 * 1000.0));
                airDate = Long.toString(remain);
            } catch (ParseException e) {
                e.printStackTrace();
                airDate = "";
            }
            airCMR = cursorAir.getString(cursorAir.getColumnIndex("meter_reading"));
            String carInspect = cursorAir.getString(cursorAir.getColumnIndex("car_defult")); //Car Km For Air Condition
            if (airCMR.isEmpty() || carInspect.isEmpty()) {
                airShouldAt = "...";
            } else {
                int CURRENT_MR = Integer.valueOf(airCMR);
                int intervalKM = Integer.valueOf(carInspect);
                int ShouldKM = CURRENT_MR + intervalKM;
                airShouldAt = String.valueOf(ShouldKM);
            }
            reportView.append("\n\n# " + getString(R.string.stAir) + "\n" +
                    getString(R.string.tv_Number_records) + cursorAir.getCount() + "\n" +
                    getString(R.string.tv_Last_record) + airDate + getString(R.string.stDays) + "\n" +
                    getString(R.string.tv_Last_reading) + airCMR + "\n" +
                    getString(R.string.tv_Should_At) + airShouldAt
            );
        }cursorAir.close();
        // The fuel average treats each fill-up's liters as the fuel used to cover the distance up
        // to the next reading, so the first reading through the last reading is paired with every
        // fill-up except the last.
        if (cursorFuelConsump.getCount() != 0) {
            int liters = cursorFuelConsump.getColumnIndex("liters");
            int sDate = cursorFuelConsump.getColumnIndex("start_date");
            // The cursor starts before the first row, so this loop visits every row once and adds
            // its liters as an int.
            while (cursorFuelConsump.moveToNext()) {
                int currentSPRow = cursorFuelConsump.getInt(liters);
                sumLiters += currentSPRow;
            }
            int indexFT = cursorFuelConsump.getColumnIndex("meter_reading");
            // Distance is last reading minus first reading, again in the order the provider
            // returns the rows.
            cursorFuelConsump.moveToFirst();
            firstReading = cursorFuelConsump.getInt(indexFT);
            cursorFuelConsump.moveToLast();
            int AVRLastKM = cursorFuelConsump.getInt(indexFT);
            distance = (int) (AVRLastKM-firstReading);
            // liters of all fill-ups except the last one
            int lastLP = cursorFuelConsump.getInt(liters);
            // Removes the last fill-up's liters, because no distance has been driven on that fuel
            // yet.
            sumLiters = sumLiters - lastLP;
            // The cursor is still on the last row here, so the days count is measured from the
            // most recent fill-up.
            String date = cursorFuelConsump.getString(sDate);
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            try {
                Date startDate1 = sdf.parse(date);
                Date today = new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(currentDateS);
                long diff = today.getTime() - startDate1.getTime();
                long daysRemain = Math.abs(diff);
                long remain = Math.round(daysRemain / (24 * 60 * 60 * 1000.0));
                fuelDate = Long.toString(remain);
            } catch (ParseException e) {
                e.printStackTrace();
                fuelDate = "";
            }
            cursorFuelConsump.moveToLast();
            fuelCMR = cursorFuelConsump.getString(cursorFuelConsump.getColumnIndex("meter_reading"));
            if (!fuelCMR.isEmpty()) {
                fuelLastCMR = Integer.valueOf(fuelCMR);
            }
            // Example: readings 1000, 1400, 1800 with 30, 35 and 40 liters give sumLiters 105 - 40
            // = 65 and distance 800, so 800 / 65 ≈ 12.307. With one fill-up both values are 0, and
            // double division gives NaN (or infinity if sumLiters is 0 but distance is not).
            fuelAver = (distance/sumLiters);
            // "#.##" keeps at most two decimals and drops trailing zeros, so 12.307 is shown as
            // 12.31 and 12.5 as 12.5.
            NumberFormat formater = new DecimalFormat("#.##");
            reportView.append("\n\n" + getString(R.string.tv_fuel_consumption) + "\n" +
                    getString(R.string.tv_Number_fuel) + cursorFuelConsump.getCount() + "\n" +
                    getString(R.string.tv_last_time_fuel) + fuelDate + getString(R.string.stDays) + "\n" +
                    getString(R.string.tv_Average_fuel) + formater.format(fuelAver) +getString(R.string.tv_KM_Liter) + "\n\n"
            );
        }
        cursorFuelConsump.close();
        // The share button is made visible only after a report has been built, so onShare runs
        // with report text already present.
        Button mShare = (Button) findViewById(R.id.btShare);
        mShare.setVisibility(View.VISIBLE);
    }

    /**
     * Both menu resources are inflated into the same menu, so the return, home and privacy items
     * all appear on this screen.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.top_menu, menu);
        menuInflater.inflate(R.menu.home_icon, menu);
        return true;
    }

    /**
     * Handles the three item ids from the inflated menus and passes anything else to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        Intent mIntent;

        switch (item.getItemId()) {

            // Closes this screen and goes back to whatever started it.
            case R.id.itreturn:
                this.finish();
                return true;

            // Starts MainActivity with default flags, so this report stays on the back stack under
            // it.
            case R.id.itHome:
                mIntent = new Intent(this,MainActivity.class);
                startActivity(mIntent);
                return true;
            // Opens the privacy page in whatever app handles a view intent for a web address.
            case R.id.item_Privacy:
                mIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://apps.example/privacy_policy.html"));
                startActivity(mIntent);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Click handler for the share button. It offers a chooser for a text/plain send whose text is
     * the heading, store link and current report text joined together.
     */
    public void onShare(View view)
    {
        // Builds a plain-text send intent; the chooser lets the user pick the target app each
        // time.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // reportView.getText() returns a CharSequence, which the string concatenation turns into
        // plain text, so the report arrives without styling.
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Car Maintenance Schedule"+"\n"+
                "https://play.google.com/store/apps/details?id=com.example.norromex\n"+
                reportView.getText());
        startActivity(Intent.createChooser(shareIntent, "Car Maintenance Schedule"));
    }
}
