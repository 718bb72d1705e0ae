/*
 * Feeds a fixed list of strings to an AdapterView. It inflates one text row per item and reuses a
 * recycled row view whenever the view passes one back.
 */
package com.image.edit.mten.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.image.edit.mten.R;

import java.util.ArrayList;
import java.util.List;

public class FormatAdapter extends BaseAdapter {

    /**
     * Holds the adapter's own copy of the strings, so later adds or removes on the list passed in
     * are not seen here.
     */
    private final ArrayList<String> items = new ArrayList<>();

    private final Context context;

    public FormatAdapter(Context con, List<String> list) {
        this.context = con;
        this.items.clear();
        this.items.addAll(list);
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as is and only its text is replaced.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_compress_format, parent, false);

        TextView view = convertView.findViewById(R.id.tv_item);

        view.setText(getItem(position));

        return convertView;
    }


}
