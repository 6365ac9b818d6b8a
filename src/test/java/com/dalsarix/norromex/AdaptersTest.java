/*
 * Checks the text that the brake and fuel list adapters write into a row's notes view. Records go
 * in through the provider via Screens, the list activity is built under Robolectric, and the row
 * is bound by calling the adapter's getView directly. Each test starts from an empty database, so
 * row order and counts depend only on what that test inserts.
 */
package com.dalsarix.norromex;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ContentValues;
import android.net.Uri;
import android.widget.TextView;

import com.dalsarix.norromex.list.ListBrake;
import com.dalsarix.norromex.list.ListFuel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import norromex.data.CarContract;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The text of a list row: the days since its date and the reading at which the next service is due. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    /**
     * Every record gets reading 45000 and price 30, so a car with a 5000 brake interval has a due
     * reading of 45000 + 5000 = 50000.
     */
    private static void record(Uri table, long car, String date) {
        ContentValues values = new ContentValues();
        values.put("car_id", car);
        values.put("start_date", date);
        values.put("meter_reading", "45000");
        values.put("prices", "30");
        Screens.insert(table, values);
    }

    private static String rowText(Activity list, int position) {
        return ((TextView) Screens.row(list, position).findViewById(R.id.tvNotes)).getText().toString();
    }

    @Test
    public void aDeletedCarsRecordShowsNoDueReadingAndAFutureDateCountsAhead() {
        long gone = Screens.addCar("Golf", "brake", "5000");
        long polo = Screens.addCar("Polo", "brake", "5000");
        Calendar inFiveDays = Calendar.getInstance();
        inFiveDays.add(Calendar.DAY_OF_MONTH, 5);
        record(CarContract.BrakeTable.TABLE_URI, gone, Screens.daysAgo(10));
        record(CarContract.BrakeTable.TABLE_URI, polo,
                new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(inFiveDays.getTime()));
        // Only the car row is deleted; the brake record keeps its car_id, which now points at no
        // car.
        RuntimeEnvironment.getApplication().getContentResolver().delete(
                Uri.withAppendedPath(CarContract.CarTable.TABLE_URI, String.valueOf(gone)), null, null);

        Activity list = Robolectric.buildActivity(ListBrake.class).setup().get();
        // Both records are still listed, so the list does not drop a record whose car is gone.
        assertEquals(2, Screens.rows(list));
        // Row 0 is the deleted car's record, dated 10 days back. With no car to give an interval,
        // the due reading shows as dots.
        assertEquals("Since: 10 days. Cost: 30\u00a4.\nMeter reading was: 45000.\nNext service at: ....",
                rowText(list, 0));
        // The date five days ahead still prints as 5 days, without a minus sign, so the count is a
        // distance in either direction.
        assertEquals("Since: 5 days. Cost: 30\u00a4.\nMeter reading was: 45000.\nNext service at: 50000.",
                rowText(list, 1));
    }

    @Test
    public void aDateThatDoesNotParseLeavesTheDayCountEmpty() {
        record(CarContract.FuelConsumpTable.TABLE_URI, Screens.addCar("Golf"), "last week");
        Activity list = Robolectric.buildActivity(ListFuel.class).setup().get();
        // A start date that does not parse as dd/MM/yyyy leaves an empty count between the two
        // spaces, and the rest of the row still renders. The fuel row has no due reading line.
        assertEquals("Since:  days. Fuel: 30\u0644\u062a\u0631.\nMeter reading was: 45000.", rowText(list, 0));
    }
}
