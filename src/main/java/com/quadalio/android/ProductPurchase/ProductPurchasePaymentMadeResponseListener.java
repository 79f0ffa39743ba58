/*
 * Four callbacks for the outcome of a payment-made request: received, failed, session out and
 * error, matching the other listeners.
 */
package com.quadalio.android.ProductPurchase;

public interface ProductPurchasePaymentMadeResponseListener {
    void onProductPurchasePaymentMadeResponseReceived();
    void onProductPurchasePaymentMadeResponseFailed();
    void onProductPurchasePaymentMadeSessionOutResponseReceived();
    void onProductPurchasePaymentMadeErrorresponse();
}
