/*
 * Four callbacks for the outcome of a franchise-name request: received, failed, session out and
 * error, like the sibling listeners.
 */
package com.quadalio.android.ProductPurchase;

public interface ProductPurchaseFranNameResponceListener {
    void onProductPurchaseFranNameResponseReceived();
    void onProductPurchaseFranNameResponseFailed();
    void onProductPurchaseFranNameSessionOutResponseReceived();
    void onProductPurchaseFranNameErrorresponse();
}
