/*
 * Gson fills each field from the reply key of the same name, and the getters hand back the raw
 * strings unparsed, beside the inherited ReasonCode and Reason.
 */
package com.quadalio.android.ProductPurchase;

/**
 * PaymentPurchase reply: the sums of the pending cart.
 */
public class ProductPurchaseResponcePayment extends ProductPurchaseResponse {

    /**
     * Field names must match the reply's keys exactly, since Gson maps by name; a missing key
     * leaves its field null.
     */
    private String Total_Amount;
    private String Total_PV;
    private String Total_BV;
    private String Deducted_Amount;
    private String Payable_Amount;

    public String getTotal_Amount() {
        return Total_Amount;
    }

    public String getTotal_PV() {
        return Total_PV;
    }

    public String getTotal_BV() {
        return Total_BV;
    }

    public String getDeducted_Amount() {
        return Deducted_Amount;
    }

    public String getPayable_Amount() {
        return Payable_Amount;
    }
}
