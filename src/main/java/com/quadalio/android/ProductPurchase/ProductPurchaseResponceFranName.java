package com.quadalio.android.ProductPurchase;

import java.util.ArrayList;

/**
 * FranNameShow reply: the franchisees of a district, the placeholder entry (empty id) first.
 */
public class ProductPurchaseResponceFranName extends ProductPurchaseResponse {

    private ArrayList<FranName> Fran_Id;

    public ArrayList<FranName> getFran_Id() {
        return Fran_Id;
    }
}
