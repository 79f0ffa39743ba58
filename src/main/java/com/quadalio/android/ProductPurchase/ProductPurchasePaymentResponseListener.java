/*
 * Four callbacks for the outcome of a payment request: received, failed, session out and error, as
 * in the sibling interfaces.
 */
package com.quadalio.android.ProductPurchase;

public interface ProductPurchasePaymentResponseListener {
    void onProductPurchasePaymentResponseReceived();
    void onProductPurchasePaymentResponseFailed();
    void onProductPurchasePaymentSessionOutResponseReceived();
    void onProductPurchasePaymentErrorresponse();
}
