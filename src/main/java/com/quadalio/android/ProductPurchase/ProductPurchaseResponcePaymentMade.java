package com.quadalio.android.ProductPurchase;

/**
 * PaymentPurchaseMade reply: the number of the order placed.
 */
public class ProductPurchaseResponcePaymentMade extends ProductPurchaseResponse {

    private String Order_No;

    public String getOrder_No() {
        return Order_No;
    }
}
