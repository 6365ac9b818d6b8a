/*
 * Fills two cars with dated records through the provider, picks a car in the report screen's
 * spinner, and checks the text the screen builds and its share intent. reportFor builds a fresh
 * activity for each pick and idles the main looper, so the selection handler has run before the
 * text is read.
 */
package com.dalsarix.norromex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import norromex.data.CarContract;

/** Job 15: the report of the car picked in the spinner, and sharing it. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    /**
     * Readings and prices are passed as text, the way the forms store them.
     */
    private static void record(Uri table, long car, String date, String reading, String price) {
        ContentValues values = new ContentValues();
        values.put("car_id", car);
        values.put("start_date", date);
        values.put("meter_reading", reading);
        values.put("prices", price);
        Screens.insert(table, values);
    }

    /**
     * Building the screen and selecting the car happen in one place, so every check reads the
     * report after the selection callback has run.
     */
    private static Report reportFor(int position) {
        Report report = Robolectric.buildActivity(Report.class).setup().get();
        ((Spinner) report.findViewById(R.id.spCarName)).setSelection(position);
        // setSelection posts the item-selected callback; without this idle the report would still
        // be blank.
        Screens.idle();
        return report;
    }

    @Test
    public void reportOfTheChosenCarIsBuiltAndShared() {
        // Golf gets a 5000 oil interval and an empty brake interval, and Polo an 8000 oil
        // interval.
        long golf = Screens.addCar("Golf", "engine_oil", "5000", "brake", "");
        long polo = Screens.addCar("Polo", "engine_oil", "8000");
        record(CarContract.EngineOilTable.TABLE_URI, golf, Screens.daysAgo(30), "40000", "60");
        record(CarContract.EngineOilTable.TABLE_URI, golf, Screens.daysAgo(10), "45000", "60");
        record(CarContract.EngineOilTable.TABLE_URI, polo, Screens.daysAgo(5), "90000", "60");
        record(CarContract.BrakeTable.TABLE_URI, golf, Screens.daysAgo(3), "44000", "120");
        // Three fill-ups for Golf, at readings 10000, 10400 and 10900 and prices 30, 35 and 40.
        record(CarContract.FuelConsumpTable.TABLE_URI, golf, Screens.daysAgo(20), "10000", "30");
        record(CarContract.FuelConsumpTable.TABLE_URI, golf, Screens.daysAgo(12), "10400", "35");
        record(CarContract.FuelConsumpTable.TABLE_URI, golf, Screens.daysAgo(2), "10900", "40");

        Report report = reportFor(0);
        // Position 0 gives no report text and hides the share button; Golf, the first car added,
        // sits at position 1.
        assertEquals("", Screens.text(report, R.id.tvReport));
        assertEquals(View.GONE, report.findViewById(R.id.btShare).getVisibility());

        report = reportFor(1);
        String text = Screens.text(report, R.id.tvReport);
        // Only the newer of Golf's two oil records counts as the last one: 10 days back at reading
        // 45000, so the next service is due at 45000 + 5000 = 50000. Polo's record is left out.
        assertTrue(text, text.startsWith("Car maintenance report\nCar: Golf\n\n# Engine oil\nRecords: 2\n"
                + "Last record: 10 days. \nLast reading: 45000\nNext service at: 50000"));
        // The empty brake interval shows as dots instead of a due reading.
        assertTrue(text, text.contains("\n\n# Brakes\nRecords: 1\nLast record: 3 days. \n"
                + "Last reading: 44000\nNext service at: ..."));
        // Golf has no belt records, so that section is left out entirely.
        assertFalse(text, text.contains("# Belts"));
        // The fuel section comes last and ends the report with a blank line.
        assertTrue(text, text.endsWith("# Fuel consumption\nFill-ups: 3\nLast fill-up: 2 days. \n"
                + "Average: 13.85 per liter\n\n"));
        assertEquals(View.VISIBLE, report.findViewById(R.id.btShare).getVisibility());

        // Share wraps a send intent inside a chooser.
        Screens.click(report, "Share");
        Intent chooser = Screens.started(report);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text ends with the whole report after a newline, so any extra text comes
        // before the report.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n" + text));
    }
}
