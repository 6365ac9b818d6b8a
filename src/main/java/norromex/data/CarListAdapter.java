/*
 * Binds rows of a car cursor to list items, showing each car's name, notes and _id. It attaches
 * the same caller-assigned delete and edit listeners to every item's buttons.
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

public class CarListAdapter extends CursorAdapter {
    public CarListAdapter(Context context, Cursor cursor) {
        // Flags 0 register no content observer, so the list changes only when the owner swaps in a
        // new cursor. CursorAdapter also requires the cursor to contain an _id column.
        super(context, cursor, 0);    }
    /**
     * Assign both listeners before rows are bound. bindView reads them on each bind, and a null
     * value leaves that button with no click handler.
     */
    public  View.OnClickListener deleteListener;
    public   View.OnClickListener editListener;

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.listview_layout, parent, false);
    }

    /**
     * This runs for new and recycled views alike, so every field and listener is set again on each
     * call.
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView textViewCarName = (TextView) view.findViewById(R.id.tvCarName);
        TextView textViewNotes = (TextView) view.findViewById(R.id.tvNotes);
        TextView textViewID = (TextView) view.findViewById(R.id.tvCarID);
        String CarName = cursor.getString(cursor.getColumnIndex(CarContract.CarTable.cCAR_NAME));
        String Notes = cursor.getString(cursor.getColumnIndex(CarContract.CarTable.cNOTES));
        String carID = cursor.getString(cursor.getColumnIndex(CarContract.CarTable._ID));
        textViewCarName.setText(CarName);
        textViewNotes.setText(Notes);
        // The _id text is the only value in the item view that identifies the row.
        textViewID.setText(carID);
        Button btnDel = (Button) view.findViewById(R.id.btDel);
        btnDel.setOnClickListener(deleteListener);
        Button btnEdit = (Button) view.findViewById(R.id.btEdit);
        btnEdit.setOnClickListener(editListener);
    }
}
