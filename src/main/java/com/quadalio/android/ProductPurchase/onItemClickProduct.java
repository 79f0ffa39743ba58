package com.quadalio.android.ProductPurchase;

/**
 * A tap on a product row.
 */
public interface onItemClickProduct {
    void onClickProductDetails(int position);
}
