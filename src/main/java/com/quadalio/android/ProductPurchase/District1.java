package com.quadalio.android.ProductPurchase;

/**
 * One district of the FranDistrictShow reply.
 */
public class District1 {

    private String Dist_Name;

    public String getDist_Name() {
        return Dist_Name;
    }
}
