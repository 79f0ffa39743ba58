package com.quadalio.android.ProductPurchase;

/**
 * A + (isAddition) or - tap on a product row; position is the product's index in the full list.
 */
public interface onClick {
    void onItemClick(String itemId, int position, boolean isAddition);
}
