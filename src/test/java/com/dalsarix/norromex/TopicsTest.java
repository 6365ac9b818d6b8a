/*
 * Runs the same three tests once for each record type. Each row of topics names the car column,
 * the list, new and edit activities, the table uri, the filter segment and the text a list row
 * must contain. The constructor copies one row into fields, and every test reads those fields
 * instead of naming a screen, so a new record type needs only a new row. Cars and records go in
 * through the provider via Screens; the screens are then driven by button label and checked
 * through the table.
 */
package com.dalsarix.norromex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.AlarmClock;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalsarix.norromex.edit.EditAirCondition;
import com.dalsarix.norromex.edit.EditBelts;
import com.dalsarix.norromex.edit.EditBrake;
import com.dalsarix.norromex.edit.EditEnginOil;
import com.dalsarix.norromex.edit.EditFilters;
import com.dalsarix.norromex.edit.EditFuel;
import com.dalsarix.norromex.edit.EditGenralMaint;
import com.dalsarix.norromex.edit.EditSpark;
import com.dalsarix.norromex.edit.EditSuspen;
import com.dalsarix.norromex.edit.EditTrans;
import com.dalsarix.norromex.list.ListAirCondition;
import com.dalsarix.norromex.list.ListBelts;
import com.dalsarix.norromex.list.ListBrake;
import com.dalsarix.norromex.list.ListFilters;
import com.dalsarix.norromex.list.ListFuel;
import com.dalsarix.norromex.list.ListGenralMaint;
import com.dalsarix.norromex.list.ListOilEngin;
import com.dalsarix.norromex.list.ListSpark;
import com.dalsarix.norromex.list.ListSuspen;
import com.dalsarix.norromex.list.ListTrans;
import com.dalsarix.norromex.newI.NewAirCondition;
import com.dalsarix.norromex.newI.NewBelts;
import com.dalsarix.norromex.newI.NewBrake;
import com.dalsarix.norromex.newI.NewFilters;
import com.dalsarix.norromex.newI.NewFuel;
import com.dalsarix.norromex.newI.NewGenralMaint;
import com.dalsarix.norromex.newI.NewOilEngin;
import com.dalsarix.norromex.newI.NewSpark;
import com.dalsarix.norromex.newI.NewSuspen;
import com.dalsarix.norromex.newI.NewTrans;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import norromex.data.CarContract;

import java.util.Arrays;
import java.util.List;

/** Jobs 5 to 14: for each kind of record, the New, List and Edit screens. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class TopicsTest {

    /**
     * The topic string names each parameterised run, so a failure reports which record type broke.
     */
    @Parameters(name = "{0}")
    public static List<Object[]> topics() {
        // Every interval topic uses a 5000 interval and reading 45000, giving a due reading of
        // 45000 + 5000 = 50000.
        String due = "Next service at: 50000.";
        return Arrays.asList(new Object[][]{
                {"engine_oil", ListOilEngin.class, NewOilEngin.class, EditEnginOil.class, CarContract.EngineOilTable.TABLE_URI, "filter", due},
                {"belts", ListBelts.class, NewBelts.class, EditBelts.class, CarContract.BeltsTable.TABLE_URI, "filter", due},
                {"brake", ListBrake.class, NewBrake.class, EditBrake.class, CarContract.BrakeTable.TABLE_URI, "filter", due},
                {"filters", ListFilters.class, NewFilters.class, EditFilters.class, CarContract.FiltersTable.TABLE_URI, "filter", due},
                {"suspen", ListSuspen.class, NewSuspen.class, EditSuspen.class, CarContract.SuspenTable.TABLE_URI, "filter", due},
                {"spark", ListSpark.class, NewSpark.class, EditSpark.class, CarContract.SparkTable.TABLE_URI, "filter", due},
                {"trans", ListTrans.class, NewTrans.class, EditTrans.class, CarContract.TransTable.TABLE_URI, "filter", due},
                {"air_condition", ListAirCondition.class, NewAirCondition.class, EditAirCondition.class, CarContract.AirConditionTable.TABLE_URI, "filter", due},
                {"maintenance", ListGenralMaint.class, NewGenralMaint.class, EditGenralMaint.class, CarContract.MaintenRecordTable.TABLE_URI, "filterM", "Workmanship: 20\u00a4."},
                {"fuel", ListFuel.class, NewFuel.class, EditFuel.class, CarContract.FuelConsumpTable.TABLE_URI, "filter", "Fuel: 30"},
        });
    }

    /**
     * For interval topics this is the car column that addCars fills with 5000; maintenance and
     * fuel use it only as a label.
     */
    private final String topic;
    private final Class<? extends Activity> listScreen;
    private final Class<? extends Activity> newScreen;
    private final Class<? extends Activity> editScreen;
    private final Uri table;
    /**
     * The path segment for filtering records by car name: filterM for maintenance, filter for the
     * rest.
     */
    private final String filter;
    /**
     * Text that the record's list row must contain.
     */
    private final String rowText;
    /**
     * Maintenance records carry spare and workmanship prices instead of a single price, so several
     * steps branch on this.
     */
    private final boolean maintenance;

    /**
     * The parameter order must match the columns of each topics row exactly, since the runner
     * passes them in position.
     */
    public TopicsTest(String topic, Class<? extends Activity> listScreen, Class<? extends Activity> newScreen,
                      Class<? extends Activity> editScreen, Uri table, String filter, String rowText) {
        this.topic = topic;
        this.listScreen = listScreen;
        this.newScreen = newScreen;
        this.editScreen = editScreen;
        this.table = table;
        this.filter = filter;
        this.rowText = rowText;
        this.maintenance = topic.equals("maintenance");
    }

    /** Polo, then Golf with a 5000 interval for this topic; returns Golf's id. */
    private long addCars() {
        Screens.addCar("Polo");
        // Maintenance and fuel have no interval column, so Golf is added without one. Adding Polo
        // first makes Golf the second car.
        return maintenance || topic.equals("fuel") ? Screens.addCar("Golf") : Screens.addCar("Golf", topic, "5000");
    }

    private long addRecord(long car, String date) {
        ContentValues record = new ContentValues();
        record.put("car_id", car);
        record.put("start_date", date);
        record.put("meter_reading", "45000");
        // Maintenance stores two prices, and its list row shows the workmanship price of 20.
        if (maintenance) {
            record.put("spare_prices", "30");
            record.put("workmanship_prices", "20");
        } else {
            record.put("prices", "30");
        }
        // The last segment of the insert uri is the new record id, which the edit screen is later
        // given.
        return Long.parseLong(Screens.insert(table, record).getLastPathSegment());
    }

    @Test
    public void newSavesARecordForTheChosenCar() {
        // With no cars yet, Save only shows a toast and writes nothing.
        Activity empty = Robolectric.buildActivity(newScreen).setup().get();
        Screens.click(empty, "Save");
        assertEquals("Add a car first", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Screens.count(table));

        // A second car also named Golf is added after the first. Position 1 must then save the id
        // of the first Golf, which shows the record keeps the id of the chosen position rather
        // than looking the car up by name.
        long golf = addCars();
        Screens.addCar("Golf");
        Activity form = Robolectric.buildActivity(newScreen).setup().get();
        ((Spinner) form.findViewById(R.id.spCarName)).setSelection(1);
        // The date field starts at today's date.
        assertEquals(Screens.daysAgo(0), Screens.text(form, R.id.etStart_date));
        Screens.type(form, R.id.etmeter_reading, "45000");
        // Maintenance forms have a spare price field where the others have a price field.
        Screens.type(form, maintenance ? R.id.et_spare_prices : R.id.etPrice, "30");
        Screens.click(form, "Save");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        // rows passes the joined projection, so the record comes back together with its car's
        // columns.
        try (Cursor record = Screens.rows(table)) {
            assertTrue(record.moveToFirst());
            assertEquals(1, record.getCount());
            // Position 1 saved the first Golf's id.
            assertEquals(golf, record.getLong(record.getColumnIndex("car_id")));
            assertEquals(Screens.daysAgo(0), record.getString(record.getColumnIndex("start_date")));
            assertEquals(45000, record.getInt(record.getColumnIndex("meter_reading")));
        }
    }

    @Test
    public void listShowsSearchesEditsAndDeletes() {
        // One record for Golf, dated 10 days back.
        long record = addRecord(addCars(), Screens.daysAgo(10));
        Activity list = Robolectric.buildActivity(listScreen).setup().get();
        assertEquals(1, Screens.rows(list));
        String text = ((TextView) Screens.row(list, 0).findViewById(R.id.tvNotes)).getText().toString();
        // A date 10 days back prints as Since: 10 days.
        assertTrue(text, text.startsWith("Since: 10 days. "));
        assertTrue(text, text.contains("Meter reading was: 45000"));
        assertTrue(text, text.contains(rowText));
        // New record only starts the new screen; the list stays open and its row is unchanged.
        Screens.click(list, "New record");
        assertEquals(newScreen.getName(), Screens.startedClass(list));
        assertEquals(text, ((TextView) Screens.row(list, 0).findViewById(R.id.tvNotes)).getText().toString());

        Screens.type(list, R.id.etSearch, "pol");
        Screens.click(list, "Search");
        // Polo has no records, so its search lists nothing, and gol brings Golf's record back.
        assertEquals(0, Screens.rows(list));
        Screens.type(list, R.id.etSearch, "gol");
        Screens.click(list, "Search");
        assertEquals(1, Screens.rows(list));

        // The row is bound again after the search, since the adapter now holds the filtered rows.
        Screens.row(list, 0).findViewById(R.id.btEdit).performClick();
        Intent edit = Screens.started(list);
        assertEquals(editScreen.getName(), edit.getComponent().getClassName());
        // Edit receives the record id, not the car id, as a String extra.
        assertEquals(String.valueOf(record), edit.getStringExtra(AlarmClock.EXTRA_MESSAGE));

        Screens.row(list, 0).findViewById(R.id.btDel).performClick();
        // Confirming the delete removes the record and finishes the list.
        Screens.answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, Screens.count(table));
        assertTrue(list.isFinishing());
    }

    @Test
    public void editLoadsTheRecordAndSavesIt() {
        // The record points at car id 99 while no car exists at all, so Save on the edit form is
        // refused with the same toast as the new form.
        Intent intent = new Intent().putExtra(AlarmClock.EXTRA_MESSAGE, String.valueOf(addRecord(99, "01/03/2026")));
        Screens.click(Robolectric.buildActivity(editScreen, intent).setup().get(), "Save");
        assertEquals("Add a car first", ShadowToast.getTextOfLatestToast());

        long golf = addCars();
        // The duplicate Golf makes the spinner select by the record's car id; the selected item
        // still reads Golf.
        Screens.addCar("Golf");
        long record = addRecord(golf, "01/03/2026");
        intent = new Intent().putExtra(AlarmClock.EXTRA_MESSAGE, String.valueOf(record));
        Activity form = Robolectric.buildActivity(editScreen, intent).setup().get();
        // The form loads the stored date and reading as text.
        assertEquals("01/03/2026", Screens.text(form, R.id.etStart_date));
        assertEquals("45000", Screens.text(form, R.id.etmeter_reading));
        assertEquals("Golf", ((Spinner) form.findViewById(R.id.spCarName)).getSelectedItem());

        // An empty date blocks the save and sets an error on the date field.
        Screens.type(form, R.id.etStart_date, "");
        Screens.click(form, "Save");
        assertEquals("Enter start date", ((EditText) form.findViewById(R.id.etStart_date)).getError().toString());

        Screens.type(form, R.id.etStart_date, "02/03/2026");
        Screens.type(form, R.id.etmeter_reading, "46000");
        Screens.click(form, "Save");
        // A valid save goes back to this topic's list screen.
        assertEquals(listScreen.getName(), Screens.startedClass(form));
        // The record is read again by its id to check that the edit updated it in place: the same
        // car, with the new date and reading.
        try (Cursor saved = Screens.query(Uri.withAppendedPath(table, String.valueOf(record)))) {
            assertTrue(saved.moveToFirst());
            assertEquals(golf, saved.getLong(saved.getColumnIndex("car_id")));
            assertEquals("02/03/2026", saved.getString(saved.getColumnIndex("start_date")));
            assertEquals(46000, saved.getInt(saved.getColumnIndex("meter_reading")));
        }
    }
}
