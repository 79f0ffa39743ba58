package com.quadalio.android.ProductPurchase;

import java.util.ArrayList;

/**
 * FranDistrictShow reply: the districts of a state, the placeholder entry first.
 */
public class ProductPurchaseResponceDistrict extends ProductPurchaseResponse {

    private ArrayList<District1> District1;

    public ArrayList<District1> getDistrict1() {
        return District1;
    }
}
