package com.quadalio.android.Franchisees;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Spinner adapter over a fixed array of strings.
 */
public class ContryArrayAdapter extends ArrayAdapter<String> {

    public ContryArrayAdapter(Context context, int layout, String[] items) {
        super(context, layout, items);
    }
}
