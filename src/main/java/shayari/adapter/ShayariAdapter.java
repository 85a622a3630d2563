/*
 * Backs a category's list: each call to getView refills a new or recycled row with the shared
 * image and the opening of one shayari's text, then sets a click listener. The listener starts
 * SmsDetail with the tapped position, the table index and the adapter's whole list, so the detail
 * screen can page through the same rows. Item ids are database ids, not positions.
 */
package shayari.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelredex.R;
import com.pelredex.SmsDetail;

import java.util.ArrayList;

import shayari.model.Shayari;

/**
 * The rows of a category: each shows its text up to the first "Read more" beside the row image, and
 * a tap opens SmsDetail at that shayari.
 */
public class ShayariAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Shayari> shayaris;
    /**
     * Only forwarded to SmsDetail as "positiontable"; DatabaseHelper uses such a value as an index
     * into TABLES.
     */
    private final int tableIndex;
    private final int image;

    public ShayariAdapter(Context context, ArrayList<Shayari> shayaris, int tableIndex, int offset,
                          String language, int style, int image) {
        this.context = context;
        this.shayaris = shayaris;
        this.tableIndex = tableIndex;
        this.image = image;
    }

    @Override
    public int getCount() {
        return shayaris.size();
    }

    @Override
    public Shayari getItem(int position) {
        return shayaris.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row 2 of category 0 has id 4 in the tests, so callers must not treat ids as positions.
        return getItem(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when there is no recycled row; a reused row still holds another item's
            // content, so the image, the text and the listener are all set again below.
            convertView = LayoutInflater.from(context).inflate(R.layout.shayari_row, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.row_image)).setImageResource(image);
        ((TextView) convertView.findViewById(R.id.row_text))
                .setText(getItem(position).getText().split("Read more")[0]);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SmsDetail.class);
                // The position within this list, not the database id; SmsDetail indexes the
                // "sentitynew" list with it.
                intent.putExtra("pos", position);
                intent.putExtra("positiontable", tableIndex);
                // Works because Shayari is Parcelable; the receiver pages through this whole list,
                // not just the tapped row.
                intent.putParcelableArrayListExtra("sentitynew", shayaris);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
