package com.quadalio.android.ProductPurchase;

/**
 * Filled by Gson: every purchase reply carries ReasonCode ("1" done, "2" session expired, else
 * refused) and a human Reason.
 */
public class ProductPurchaseResponse {

    private String ReasonCode;
    private String Reason;

    public String getReasonCode() {
        return ReasonCode;
    }

    public String getReason() {
        return Reason;
    }
}
