package com.quadalio.android.ProductPurchase;

/**
 * One line of a kit: a product inside it and its quantity.
 */
public class KitDetails {

    private String Kit_Product_Name;
    private int Kit_Qty;

    public String getKit_Product_Name() {
        return Kit_Product_Name;
    }

    public int getKit_Qty() {
        return Kit_Qty;
    }
}
