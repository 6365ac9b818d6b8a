/*
 * Static helpers that the list, new and edit screens and the provider call so that each does these
 * small steps the same way: starting a LIKE pattern, showing a dialog, carrying a row id as a uri
 * segment or an intent extra, filling content values and writing a date into a field. None of them
 * keeps state; each works only on the arguments it is given.
 */
package norromex.util;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The steps that the list, new and edit screens and the provider share: the delete dialog, the
 * row uri and id extra, the car and date values, the date field and the name filter pattern.
 */
public class FormHelper {

    /**
     * A builder that starts with the given text, for callers that append the rest of a LIKE
     * pattern.
     */
    public static StringBuilder startPattern(String start) {
        // A StringBuilder is returned rather than a String, so the caller can append the wildcard
        // before calling toString. A null start throws NullPointerException here.
        return new StringBuilder(start);
    }

    /**
     * Sets the negative button with its label and listener, shows the dialog and returns the view
     * with the given id, looked up from the clicked view.
     */
    public static View showDialogAndFindView(AlertDialog.Builder builder, String label,
                                             DialogInterface.OnClickListener listener, View view, int id) {
        // show() builds the dialog from the builder, so any title or other button has to be set on
        // the builder before this call.
        builder.setNegativeButton(label, listener).show();
        // The lookup runs in the given view's subtree, not in the dialog, so the id must belong to
        // that view. findViewById gives null when no child has the id.
        return view.findViewById(id);
    }

    /**
     * The uri with the view's text appended as its last path segment, e.g. a row id.
     */
    public static Uri appendTextToUri(TextView textView, Uri uri) {
        // The text is appended as one encoded segment, e.g. text 7 on a table uri gives that uri
        // plus /7, the form that ProviderTest shows the provider reading as a row id.
        return Uri.withAppendedPath(uri, textView.getText().toString());
    }

    /**
     * Puts the view's text into the intent as a String extra under the given key.
     */
    public static void putTextExtra(TextView textView, Intent intent, String key) {
        // Only the text at the moment of the call goes into the intent; later edits to the view do
        // not reach it.
        intent.putExtra(key, textView.getText().toString());
    }

    /**
     * Puts the car id and the date under their column names.
     */
    public static void putCarAndDate(int carId, ContentValues values, String carKey, String dateKey, String date) {
        // The car id goes in as an int, while the date is stored exactly as the string given, so
        // its format is whatever the caller formatted.
        values.put(carKey, carId);
        values.put(dateKey, date);
    }

    /**
     * Shows the calendar's date in the field, in the given format.
     */
    public static void showDate(Calendar calendar, SimpleDateFormat format, TextView field) {
        // Only the calendar's current instant is formatted, so the field shows whatever fields the
        // pattern names.
        field.setText(format.format(calendar.getTime()));
    }
}
