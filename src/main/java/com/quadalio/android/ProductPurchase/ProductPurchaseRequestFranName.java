package com.quadalio.android.ProductPurchase;

/**
 * Franchisee name request fields, written by Gson under these names.
 */
class ProductPurchaseRequestFranName {

    private String LoginName;
    private String SesId;
    private String State;
    private String District;

    ProductPurchaseRequestFranName(String loginName, String sesId, String state, String district) {
        LoginName = loginName;
        SesId = sesId;
        State = state;
        District = district;
    }
}
