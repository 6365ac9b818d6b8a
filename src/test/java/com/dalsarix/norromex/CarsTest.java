/*
 * Drives the car form, car list and car edit screens as a user would, and checks the car table
 * behind them through the provider. Each test types into fields and clicks buttons by their label
 * through Screens, then reads rows back by uri. Started activities are never run; the tests check
 * only the intent that each click queued.
 */
package com.dalsarix.norromex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.AlarmClock;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import norromex.data.CarContract.CarTable;

/** Jobs 2 to 4: add a car, list, search, delete and edit cars. */
@RunWith(RobolectricTestRunner.class)
public class CarsTest {

    @Test
    public void insertSavesTheFormAndAnEmptyNameSavesNothing() {
        CarInsert insert = Robolectric.buildActivity(CarInsert.class).setup().get();
        // Saving with every field empty sets an error on the name field and writes no row.
        Screens.click(insert, "Save");
        assertEquals("Enter car name", ((EditText) insert.findViewById(R.id.etCarName)).getError().toString());
        assertEquals(0, Screens.count(CarTable.TABLE_URI));

        Screens.type(insert, R.id.etCarName, "Golf");
        Screens.type(insert, R.id.etEngine_Oil, "5000");
        Screens.type(insert, R.id.etNotes, "blue");
        Screens.click(insert, "Save");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        // The name field is cleared after a successful save, leaving the form ready for the next
        // car.
        assertEquals("", Screens.text(insert, R.id.etCarName));
        try (Cursor car = Screens.query(CarTable.TABLE_URI)) {
            assertTrue(car.moveToFirst());
            assertEquals(1, car.getCount());
            assertEquals("Golf", car.getString(car.getColumnIndex("car_Name")));
            // No meter was picked, so the spinner's default entry is what gets saved.
            assertEquals("Kilometer", car.getString(car.getColumnIndex("meter")));
            // The interval typed as text comes back from the column as the number 5000.
            assertEquals(5000, car.getInt(car.getColumnIndex("engine_oil")));
            assertEquals("blue", car.getString(car.getColumnIndex("notes")));
        }
    }

    @Test
    public void listSearchesDeletesAndOpensEditAndInsert() {
        long golf = Screens.addCar("Golf");
        Screens.addCar("Polo");
        CarsList list = Robolectric.buildActivity(CarsList.class).setup().get();
        assertEquals(2, Screens.rows(list));

        // Lower case gol still finds Golf, so the name search ignores case.
        Screens.type(list, R.id.etSearch, "gol");
        Screens.click(list, "Search");
        assertEquals(1, Screens.rows(list));

        // Edit passes the row's id as a String extra under the alarm clock message key.
        Screens.row(list, 0).findViewById(R.id.btEdit).performClick();
        Intent edit = Screens.started(list);
        assertEquals(CarEdit.class.getName(), edit.getComponent().getClassName());
        assertEquals(String.valueOf(golf), edit.getStringExtra(AlarmClock.EXTRA_MESSAGE));

        Screens.row(list, 0).findViewById(R.id.btDel).performClick();
        // The negative answer leaves both cars in place.
        Screens.answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, Screens.count(CarTable.TABLE_URI));
        // The row is bound again before this click, because each Screens.row call builds a fresh
        // view.
        Screens.row(list, 0).findViewById(R.id.btDel).performClick();
        Screens.answer(DialogInterface.BUTTON_POSITIVE);
        // Querying by the deleted id now finds nothing, while the other car remains.
        assertEquals(0, Screens.count(Uri.withAppendedPath(CarTable.TABLE_URI, String.valueOf(golf))));
        assertEquals(1, Screens.count(CarTable.TABLE_URI));
        // A confirmed delete also finishes the list, which is why a new list is built below to
        // test the add button.
        assertTrue(list.isFinishing());

        CarsList reopened = Robolectric.buildActivity(CarsList.class).setup().get();
        Screens.click(reopened, "Add a car");
        assertEquals(CarInsert.class.getName(), Screens.startedClass(reopened));
    }

    @Test
    public void editLoadsTheCarAndWritesItBack() {
        // The extra pairs store Mile and a brake interval, so the edit screen has to show stored
        // values rather than its defaults.
        long id = Screens.addCar("Golf", "meter", "Mile", "brake", "20000", "notes", "old");
        Intent intent = new Intent().putExtra(AlarmClock.EXTRA_MESSAGE, String.valueOf(id));
        CarEdit edit = Robolectric.buildActivity(CarEdit.class, intent).setup().get();
        assertEquals("Golf", Screens.text(edit, R.id.etCarName));
        assertEquals("20000", Screens.text(edit, R.id.etBrake));
        // Mile is the spinner's second entry, at position 1.
        assertEquals(1, edit.meterSpinner.getSelectedItemPosition());

        Screens.type(edit, R.id.etCarName, "Golf GTI");
        Screens.click(edit, "Save");
        // Saving returns to the car list.
        assertEquals(CarsList.class.getName(), Screens.startedClass(edit));
        try (Cursor car = Screens.query(Uri.withAppendedPath(CarTable.TABLE_URI, String.valueOf(id)))) {
            assertTrue(car.moveToFirst());
            assertEquals("Golf GTI", car.getString(car.getColumnIndex("car_Name")));
            // A field the user left alone, here the meter, is written back unchanged.
            assertEquals("Mile", car.getString(car.getColumnIndex("meter")));
        }
    }
}
