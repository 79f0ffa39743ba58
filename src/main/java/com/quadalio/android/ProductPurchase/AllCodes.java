package com.quadalio.android.ProductPurchase;

/**
 * One code number of the AllCode reply.
 */
public class AllCodes {

    private long CodeNo;

    public long getCodeNo() {
        return CodeNo;
    }
}
