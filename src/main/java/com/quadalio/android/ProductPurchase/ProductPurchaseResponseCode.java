package com.quadalio.android.ProductPurchase;

import java.util.ArrayList;

/**
 * AllCode reply: the member's code numbers.
 */
public class ProductPurchaseResponseCode extends ProductPurchaseResponse {

    private ArrayList<AllCodes> AllCodes;

    public ArrayList<AllCodes> getAllCodes() {
        return AllCodes;
    }
}
