/*
 * Calls the content resolver directly against the app's provider to pin down how uris are matched.
 * path builds a uri segment by segment, and assertThrows takes IllegalArgumentException as the
 * sign of a uri or an operation the provider refuses. Rows are added through Screens, and ids come
 * from the insert uris.
 */
package com.dalsarix.norromex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import norromex.data.CarContract;

/** The provider's URI matching, filters and error paths that every screen rests on. */
@RunWith(RobolectricTestRunner.class)
public class ProviderTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Segments are appended in turn, e.g. table, filter and gol give table/filter/gol.
     */
    private static Uri path(Uri base, String... segments) {
        for (String segment : segments) {
            base = Uri.withAppendedPath(base, segment);
        }
        return base;
    }

    private void assertThrows(Runnable call) {
        try {
            call.run();
            // Reaching fail means the call returned, so a uri that is quietly accepted fails the
            // test. Any other exception type propagates and fails the test as well.
            fail("accepted");
        } catch (IllegalArgumentException expected) {
            // unknown or unsupported URI
        }
    }

    @Test
    public void carDigitsAreAnIdAndOtherTextFiltersByName() {
        long golf = Screens.addCar("Golf");
        Screens.addCar("Polo");
        Screens.addCar("911");
        // Golf's id as a segment picks exactly that row.
        try (Cursor car = Screens.query(path(CarContract.CarTable.TABLE_URI, String.valueOf(golf)))) {
            car.moveToFirst();
            assertEquals(1, car.getCount());
            assertEquals("Golf", car.getString(car.getColumnIndex("car_Name")));
        }
        // OL matches both Golf and Polo, so the text filter is a substring match that ignores
        // case.
        assertEquals(2, Screens.count(path(CarContract.CarTable.TABLE_URI, "OL")));
        // 911 is all digits, so it is read as an id rather than a name. No car has that id, so
        // nothing comes back even though a car is named 911.
        assertEquals(0, Screens.count(path(CarContract.CarTable.TABLE_URI, "911")));
        // The bare table uri uses the caller's own selection and arguments.
        try (Cursor polo = resolver.query(CarContract.CarTable.TABLE_URI, null, "car_Name = ?", new String[]{"Polo"}, null)) {
            assertEquals(1, polo.getCount());
        }
    }

    @Test
    public void recordFiltersMatchTheCarNameAndMaintenanceTakesFilterM() {
        long golf = Screens.addCar("Golf");
        Screens.addCar("Polo");
        ContentValues record = new ContentValues();
        record.put("car_id", golf);
        record.put("start_date", "01/03/2026");
        Screens.insert(CarContract.BrakeTable.TABLE_URI, record);
        Screens.insert(CarContract.MaintenRecordTable.TABLE_URI, record);

        // The filter text is matched against the name of the record's car, not against the
        // record's own columns.
        assertEquals(1, Screens.count(path(CarContract.BrakeTable.TABLE_URI, "filter", "gol")));
        assertEquals(0, Screens.count(path(CarContract.BrakeTable.TABLE_URI, "filter", "pol")));
        // Maintenance records use their own filterM segment.
        assertEquals(1, Screens.count(path(CarContract.MaintenRecordTable.TABLE_URI, "filterM", "gol")));
        // The plain filter segment is refused for maintenance.
        assertThrows(() -> Screens.count(path(CarContract.MaintenRecordTable.TABLE_URI, "filter", "gol")));
    }

    @Test
    public void lastRecordGivesNullAndUnknownOrUnsupportedUrisThrow() {
        Uri last = path(CarContract.EngineOilTable.TABLE_URI, "lastRecord", "1");
        // The lastRecord path is matched, yet its query returns null instead of a cursor.
        assertNull(resolver.query(last, null, null, null, null));
        // The same path is refused for insert.
        assertThrows(() -> resolver.insert(last, new ContentValues()));
        // Update on a whole table, without an id, is refused.
        assertThrows(() -> resolver.update(CarContract.BrakeTable.TABLE_URI, new ContentValues(), null, null));
        // A segment that the provider has no match for.
        Uri unknown = path(CarContract.CONTENT_URI, "boat");
        assertThrows(() -> resolver.query(unknown, null, null, null, null));
        assertThrows(() -> resolver.delete(unknown, null, null));
    }

    @Test
    public void aFailedInsertGivesNull() {
        ContentValues noCar = new ContentValues();
        noCar.put("start_date", "01/03/2026");
        // A record without car_id fails to insert, and the provider reports that as a null uri
        // rather than throwing.
        assertNull(resolver.insert(CarContract.TransTable.TABLE_URI, noCar));
    }
}
