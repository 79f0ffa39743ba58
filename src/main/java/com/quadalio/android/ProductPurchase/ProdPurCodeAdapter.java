/*
 * Shows each AllCodes entry in the shared title row as its code number in decimal, so code 1045
 * reads "1045".
 */
package com.quadalio.android.ProductPurchase;

import android.content.Context;

import java.util.ArrayList;

/**
 * Spinner adapter over AllCodes entries.
 */
class ProdPurCodeAdapter extends ProdPurTitleAdapter<AllCodes> {

    ProdPurCodeAdapter(Context context, ArrayList<AllCodes> items) {
        super(context, items);
    }

    @Override
    String getTitle(AllCodes item) {
        return String.valueOf(item.getCodeNo());
    }
}
