/*
 * Base for spinner adapters that show one line of text per entry. Subclasses supply only getTitle.
 * This class handles counting, lookup and row inflation over the list it was given, and it keeps
 * that list by reference without copying it.
 */
package com.quadalio.android.ProductPurchase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadalio.android.R;

import java.util.ArrayList;

/**
 * Spinner adapter showing one title per entry in title_row_item; the item id is the position.
 */
abstract class ProdPurTitleAdapter<T> extends BaseAdapter {

    private final Context mContext;
    private final ArrayList<T> mItems;

    ProdPurTitleAdapter(Context context, ArrayList<T> items) {
        mContext = context;
        mItems = items;
    }

    abstract String getTitle(T item);

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so the id of a selected item is its list index.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        // A recycled row is reused as it is and only its text is replaced; otherwise a new row is
        // inflated from title_row_item.
        if (rowView == null) {
            rowView = LayoutInflater.from(mContext).inflate(R.layout.title_row_item, parent, false);
        }
        ((TextView) rowView.findViewById(R.id.title_row_id)).setText(getTitle(mItems.get(position)));
        return rowView;
    }
}
