/*
 * Four callbacks a listener receives for the outcome of a code request, in the same shape as the
 * other listeners.
 */
package com.quadalio.android.ProductPurchase;

public interface ProductPurchaseCodeResponseListener {
    void onProductPurchaseCodeResponseReceived();
    void onProductPurchaseCodeResponseFailed();
    void onProductPurchaseCodeSessionOutResponseReceived();
    void onProductPurchaseCodeErrorresponse();
}
