package com.quadalio.android.ProductPurchase;

/**
 * State request callbacks: success, failure, expired session, or error response.
 */
public interface ProductPurchaseStateResponseListener {
    void onProductPurchaseStateResponseReceived();
    void onProductPurchaseStateResponseFailed();
    void onProductPurchaseStateSessionOutResponseReceived();
    void onProductPurchaseStateErrorresponse();
}
