/*
 * Callbacks for the four outcomes of a checkout request: success, failure with a reason, session
 * expiry and transport error.
 */
package com.quadalio.android.ProductPurchase;

public interface ProductPurchaseCheckoutResponseListener {
    void onProductPurchaseCheckoutResponseReceived();
    void onProductPurchaseCheckoutResponseFailed();
    void onProductPurchaseCheckoutSessionOutResponseReceived();
    void onProductPurchaseCheckoutErrorresponse();
}
