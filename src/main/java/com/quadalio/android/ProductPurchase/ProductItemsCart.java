/*
 * Holds a product id, with getter and setter, and an int quantity field.
 */
package com.quadalio.android.ProductPurchase;

class ProductItemsCart {
    private  String ProdId;
    private int prodQty;
    public String getProdId() {
        return ProdId;
    }

    public void setProdId(String prodId) {
        ProdId = prodId;
    }

}
