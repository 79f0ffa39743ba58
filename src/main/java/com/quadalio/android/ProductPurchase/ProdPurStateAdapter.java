/*
 * Feeds a spinner with State1 entries, one title_row_item row per entry, showing that entry's
 * state name. getItem returns the State1 object and the item id is the position. BaseAdapter's
 * drop-down view defaults to getView, so drop-down rows use the same layout.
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

class ProdPurStateAdapter extends BaseAdapter {
    private Context mContext;

    private ArrayList<State1> state1;

    public ProdPurStateAdapter(Context context, ArrayList<State1> state1) {
        this.mContext = context;
        this.state1 = state1;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private final LayoutInflater mInflater;

    @Override
    public int getCount() {
        // The list must be non-null; its size is the row count.
        return state1.size();
    }

    @Override
    public Object getItem(int position) {
        return state1.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row reuses the TextView cached in its tag, so findViewById runs only when a
        // row is first inflated.
        View rowView = convertView;
        ViewHolder viewHolder = null;
        if (convertView == null){
            viewHolder = new ViewHolder();
            rowView = LayoutInflater.from(mContext).inflate(R.layout.title_row_item, parent, false);
            rowView.setTag(viewHolder);
            viewHolder.title = (TextView) rowView.findViewById(R.id.title_row_id);
        }
        else{
            viewHolder = (ViewHolder) rowView.getTag();
        }
        viewHolder.title.setText(state1.get(position).getState_Name());
        return rowView;
    }
    private class ViewHolder {
        private TextView title;
    }

}
