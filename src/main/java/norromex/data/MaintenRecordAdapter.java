/*
 * Binds maintenance-record rows to the shared list-item layout. Each row shows the days since
 * start_date, the meter reading, and the spare-parts and workmanship prices on lines of their own.
 * The two prices are shown as stored and are not added together. Car_Name comes from the cursor's
 * query, since maintenRecord has no such column. The caller-set delete and edit listeners are
 * attached to the buttons on each bind.
 */
package norromex.data;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.dalsarix.norromex.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MaintenRecordAdapter extends CursorAdapter {

    public MaintenRecordAdapter(Context context, Cursor cursor) {
        // Flags 0 mean the adapter does not watch its cursor for changes; the owner must swap in a
        // fresh one to show edits.
        super(context, cursor, 0);    }
    public  View.OnClickListener deleteListener;
    public View.OnClickListener editListener;
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.listview_layout, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView textViewCarName = (TextView) view.findViewById(R.id.tvCarName);
        TextView textViewNotes = (TextView) view.findViewById(R.id.tvNotes);
        TextView textViewID = (TextView) view.findViewById(R.id.tvCarID);
        String Id = cursor.getString(cursor.getColumnIndex("_id"));
        String CarName = cursor.getString(cursor.getColumnIndex("Car_Name"));
        String DateStart = cursor.getString(cursor.getColumnIndex("start_date"));
        String MeterReading = cursor.getString(cursor.getColumnIndex("meter_reading"));
        String spare_prices= cursor.getString(cursor.getColumnIndex("spare_prices"));
        String workmanship_prices=cursor.getString(cursor.getColumnIndex("workmanship_prices"));
        textViewCarName.setText(CarName);
        //CalulateDays
        String ActualDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(Calendar.getInstance().getTime());
        // An unparsable start_date leaves this empty, and the text then shows no number before the
        // days label.
        String days = "";
        SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        SimpleDateFormat mActualFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        try {
            Date dateDB = myFormat.parse(DateStart);
            Date dateActual = mActualFormat.parse(ActualDate);
            // abs treats future and past start dates alike. 86,400,000 ms make one day; rounding
            // takes up the hour that a daylight-saving change adds or removes.
            long diff = Math.abs(dateDB.getTime() - dateActual.getTime());
            days = Long.toString(Math.round(diff / (24 * 60 * 60 * 1000.0)));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        textViewNotes.setText(context.getString(R.string.stFrom)+ days+context.getString(R.string.stDays)
                +context.getString(R.string.stMeterWas)+MeterReading+"\n"
                +context.getString(R.string.stspare_prices)+" "+spare_prices+"\u00a4"+"."
                +"\n"+context.getString(R.string.stworkmanship_prices)+" "+workmanship_prices+"\u00a4"+".");
        // This size is in sp and is reapplied on every bind because list items are recycled.
        textViewNotes.setTextSize(14);
        textViewID.setText(Id);

        Button btnDel= (Button) view.findViewById(R.id.btDel);
        btnDel.setOnClickListener(deleteListener);
        Button btnEdit= (Button) view.findViewById(R.id.btEdit);
        btnEdit.setOnClickListener(editListener);

    }
}
