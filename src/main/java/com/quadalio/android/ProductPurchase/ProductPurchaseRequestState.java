package com.quadalio.android.ProductPurchase;

/**
 * State request fields, written by Gson under these names.
 */
class ProductPurchaseRequestState {

    private String LoginName;
    private String SesId;
    private String Country;

    ProductPurchaseRequestState(String loginName, String sesId, String country) {
        LoginName = loginName;
        SesId = sesId;
        Country = country;
    }
}
