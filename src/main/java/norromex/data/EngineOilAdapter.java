/*
 * Binds engine-oil log rows to the shared list-item layout. For each row it turns start_date into
 * a count of days from today. It then writes one text block with that count, the prices value and
 * the meter reading. The cursor must also supply Car_Name, which the engine_oil table does not
 * have. The caller-set delete and edit listeners are attached on every bind.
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

public class EngineOilAdapter extends CursorAdapter {
    public EngineOilAdapter(Context context, Cursor cursor) {
        // Flags 0 register no content observer, so new log entries appear only after the owner
        // swaps in a fresh cursor.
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
        String Prices = cursor.getString(cursor.getColumnIndex("prices"));
        textViewCarName.setText(CarName);
        //CalulateDays
        String ActualDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(Calendar.getInstance().getTime());
        // This stays empty when start_date does not parse as dd/MM/yyyy. The text then shows
        // nothing between the stFrom and stDays strings.
        String days = "";
        SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        SimpleDateFormat mActualFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        try {
            Date dateDB = myFormat.parse(DateStart);
            Date dateActual = mActualFormat.parse(ActualDate);
            // abs ignores direction. The difference in ms divided by 86,400,000 gives days, rounded
            // to take up the hour that a daylight-saving change adds or removes.
            long diff = Math.abs(dateDB.getTime() - dateActual.getTime());
            days = Long.toString(Math.round(diff / (24 * 60 * 60 * 1000.0)));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Here the prices value is labelled with the tv_liters string and a fixed suffix, not a
        // currency sign. The meter reading goes on a second line.
        textViewNotes.setText(context.getString(R.string.stFrom)+days+context.getString(R.string.stDays) +context.getString(R.string.tv_liters) +Prices+"\u0644\u062a\u0631."+"\n"+context.getString(R.string.stMeterWas)+MeterReading+".");
        // setTextSize(float) is in sp. It is set on every bind because a recycled view may come
        // from elsewhere in the list.
        textViewNotes.setTextSize(14);
        textViewID.setText(Id);

        Button btnDel= (Button) view.findViewById(R.id.btDel);
        btnDel.setOnClickListener(deleteListener);
        Button btnEdit= (Button) view.findViewById(R.id.btEdit);
        btnEdit.setOnClickListener(editListener);

    }

}
