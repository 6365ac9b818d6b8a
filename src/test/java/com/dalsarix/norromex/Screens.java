/*
 * Helpers shared by all the screen tests. They find views by label or id, type text, bind list
 * rows, answer dialogs and read queued intents, and they write and read rows through the app's
 * content resolver. Each action that can post work to the main looper ends with idle, so callers
 * can assert straight after it. The class holds no state; everything it reads back comes from
 * Robolectric's shadows or the provider.
 */
package com.dalsarix.norromex;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import norromex.data.CarContract;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** What the tests do on a screen as its user would, and the rows they set up. */
final class Screens {

    /** Clicks the button that shows this label, so that its android:onClick handler runs. */
    static void click(Activity activity, String label) {
        // The search starts at the decor view, so buttons anywhere in the window are found.
        Button button = find(activity.getWindow().getDecorView(), label);
        // A missing label fails here with the label named, instead of failing later with
        // NullPointerException.
        assertNotNull("no button " + label, button);
        button.performClick();
        // Lets anything the click posted run before the caller checks the result.
        idle();
    }

    private static Button find(View view, String label) {
        // The match is exact and case sensitive, and the first button found depth first wins.
        if (view instanceof Button && label.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null lets the caller report the missing label through assertNotNull.
        return null;
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The row that the screen's list shows at this position, bound by its adapter. */
    static View row(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.liCars);
        // A null convertView makes the adapter inflate and bind a new row on each call, so two
        // calls never share a view.
        return list.getAdapter().getView(position, null, list);
    }

    static int rows(Activity activity) {
        // Counts the items the adapter holds; nothing is laid out, so this does not depend on what
        // fits on screen.
        return ((ListView) activity.findViewById(R.id.liCars)).getAdapter().getCount();
    }

    static Intent started(Activity activity) {
        // Each call removes the next queued intent, so two calls in a row read two different
        // starts.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return intent;
    }

    static String startedClass(Activity activity) {
        return started(activity).getComponent().getClassName();
    }

    /** Answers the delete dialog that the row's button opened. */
    static void answer(int button) {
        // The cast fails if the latest dialog is of another kind, and a null dialog fails at
        // isShowing.
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // getButton takes a DialogInterface constant such as BUTTON_POSITIVE.
        ask.getButton(button).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Adds a car through the provider; the values are column, value pairs. */
    static long addCar(String name, String... values) {
        ContentValues row = new ContentValues();
        row.put("car_Name", name);
        // Values come in pairs, so an odd count throws ArrayIndexOutOfBoundsException on the last
        // key.
        for (int i = 0; i < values.length; i += 2) {
            row.put(values[i], values[i + 1]);
        }
        // The insert uri ends with the new row id, e.g. a uri ending /3 gives 3. A null uri, which
        // ProviderTest shows for a failed record insert, throws NullPointerException here.
        return Long.parseLong(insert(CarContract.CarTable.TABLE_URI, row).getLastPathSegment());
    }

    static Uri insert(Uri table, ContentValues values) {
        return RuntimeEnvironment.getApplication().getContentResolver().insert(table, values);
    }

    static Cursor query(Uri uri) {
        return query(uri, null);
    }

    /**
     * The rows of a table; for a record table they come joined with their car, which the
     * provider's join condition names Car_id2.
     */
    static Cursor rows(Uri table) {
        // The star keeps every column, so callers can still read car_id and start_date by name.
        return query(table, new String[]{"*", "car._id As Car_id2"});
    }

    private static Cursor query(Uri uri, String[] projection) {
        return RuntimeEnvironment.getApplication().getContentResolver().query(uri, projection, null, null, null);
    }

    static int count(Uri uri) {
        // try-with-resources closes the cursor once the count has been read.
        try (Cursor cursor = rows(uri)) {
            return cursor.getCount();
        }
    }

    /** The date that many days before today, as the screens write it. */
    static String daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        // Locale.US keeps the digits ASCII whatever the default locale is, matching the dd/MM/yyyy
        // text the screens store.
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(calendar.getTime());
    }

    /**
     * Private so that the helper cannot be instantiated.
     */
    private Screens() {
    }
}
