/*
 * Shows each District1 entry in the shared title row by its district name, taken as it is.
 */
package com.quadalio.android.ProductPurchase;

import android.content.Context;

import java.util.ArrayList;

/**
 * Spinner adapter over District1 entries.
 */
class ProdPurDistrictAdapter extends ProdPurTitleAdapter<District1> {

    ProdPurDistrictAdapter(Context context, ArrayList<District1> items) {
        super(context, items);
    }

    @Override
    String getTitle(District1 item) {
        return item.getDist_Name();
    }
}
