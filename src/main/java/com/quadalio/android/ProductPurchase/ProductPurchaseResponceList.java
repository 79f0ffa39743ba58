package com.quadalio.android.ProductPurchase;

import java.util.ArrayList;

/**
 * ProductShow reply: the franchisee's products, with the quantities already in the pending cart.
 */
public class ProductPurchaseResponceList extends ProductPurchaseResponse {

    private ArrayList<ProductDetails> ProductDetails;

    public ArrayList<ProductDetails> getProductDetails() {
        return ProductDetails;
    }
}
