/*
 * Shows each franchisee in the shared title row by its name; the franchisee id is not shown.
 */
package com.quadalio.android.ProductPurchase;

import android.content.Context;

import java.util.ArrayList;

/**
 * Spinner adapter over FranName entries.
 */
class ProdPurFranNameAdapter extends ProdPurTitleAdapter<FranName> {

    ProdPurFranNameAdapter(Context context, ArrayList<FranName> items) {
        super(context, items);
    }

    @Override
    String getTitle(FranName item) {
        return item.getFranchiseeName();
    }
}
