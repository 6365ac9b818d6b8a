/*
 * Binds fuel-consumption rows to the shared list-item layout. For each row it works out the days
 * between start_date and today. It also computes a second meter value: the row's meter reading
 * plus the cursor's car_defult value. Both results go into one text block with the price and the
 * current reading. The cursor must carry Car_Name and car_defult besides the table's own columns.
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

public class FuelConsumpAdapter extends CursorAdapter {

    public FuelConsumpAdapter(Context context, Cursor cursor) {
        // Flags 0 register no content observer, so the list updates only when the owner supplies a
        // new cursor.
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
        // car_defult is read from the cursor's query, not from the fuelConsump table.
        String defCon = cursor.getString(cursor.getColumnIndex("car_defult"));
        textViewCarName.setText(CarName);
        //CalulateDays
        String ActualDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(Calendar.getInstance().getTime());
        // If start_date is not in dd/MM/yyyy form, this stays empty and the row shows no day
        // count.
        String days = "";
        SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        SimpleDateFormat mActualFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        try {
            Date dateDB = myFormat.parse(DateStart);
            Date dateActual = mActualFormat.parse(ActualDate);
            // abs counts a start date in the future the same as one in the past. A 10-day gap is
            // 864,000,000 ms, divided by 86,400,000 ms per day, giving "10". Rounding takes up the
            // hour that a daylight-saving change adds or removes.
            long diff = Math.abs(dateDB.getTime() - dateActual.getTime());
            days = Long.toString(Math.round(diff / (24 * 60 * 60 * 1000.0)));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        String ShouldMeterReading;
        // If either value is empty, or the interval is null because the record's car no longer
        // exists, "..." is shown instead of a sum.
        if (MeterReading.isEmpty()||defCon==null||defCon.isEmpty()){
            ShouldMeterReading="...";
        }else {
            // Both strings must be plain integer text within int range, because parseInt throws
            // otherwise. For example, "12000" plus a car_defult of "5000" gives 17000, shown as
            // "17000".
            int intvalue=Integer.parseInt(MeterReading);
            int intdefvalue=Integer.parseInt(defCon);
            int intTotal=intvalue+intdefvalue;
            ShouldMeterReading= String.valueOf(intTotal);}

        textViewNotes.setText(context.getString(R.string.stFrom)+days+context.getString(R.string.stDays) +context.getString(R.string.stCost)+Prices+"\u00a4"+"."+"\n"+context.getString(R.string.stMeterWas)+MeterReading+"."+"\n"+context.getString(R.string.stShould)+ShouldMeterReading+".");
        textViewNotes.setTextSize(14);
        textViewID.setText(Id);

        Button btnDel= (Button) view.findViewById(R.id.btDel);
        btnDel.setOnClickListener(deleteListener);
        Button btnEdit= (Button) view.findViewById(R.id.btEdit);
        btnEdit.setOnClickListener(editListener);

    }

}
