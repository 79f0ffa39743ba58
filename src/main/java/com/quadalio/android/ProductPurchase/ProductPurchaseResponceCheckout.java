package com.quadalio.android.ProductPurchase;

/**
 * ProductCheckout reply: only the reason code and reason.
 */
public class ProductPurchaseResponceCheckout extends ProductPurchaseResponse {
}
