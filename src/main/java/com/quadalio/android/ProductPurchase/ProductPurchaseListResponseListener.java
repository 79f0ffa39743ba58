/*
 * Callbacks ProductListActivity receives for the product list request: received, failed, session
 * expired or error.
 */
package com.quadalio.android.ProductPurchase;

public interface ProductPurchaseListResponseListener {

    void onProductPurchaseListResponseReceived();
    void onProductPurchaseListResponseFailed();
    void onProductPurchaseListSessionOutResponseReceived();
    void onProductPurchaseListErrorresponse();

}
