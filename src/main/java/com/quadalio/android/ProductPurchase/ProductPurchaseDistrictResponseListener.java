/*
 * Package-private set of four callbacks for the outcome of a district request: received, failed,
 * session out and error.
 */
package com.quadalio.android.ProductPurchase;

interface ProductPurchaseDistrictResponseListener {
    void onProductPurchaseDistrictResponseReceived();
    void onProductPurchaseDistrictResponseFailed();
    void onProductPurchaseDistrictSessionOutResponseReceived();
    void onProductPurchaseDistrictErrorresponse();
}
