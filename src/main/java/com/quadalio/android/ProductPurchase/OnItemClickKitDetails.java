package com.quadalio.android.ProductPurchase;

/**
 * A tap on a product's kit button.
 */
public interface OnItemClickKitDetails {
    void kitItemClick(int position, String itemId);
}
