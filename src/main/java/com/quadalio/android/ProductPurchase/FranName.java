/*
 * Holds one franchisee's name, which the franchisee spinner shows, and its id; both fields are
 * only read here.
 */
package com.quadalio.android.ProductPurchase;

/**
 * One franchisee of the FranNameShow reply.
 */
public class FranName {

    private String FranchiseeName;
    private String FranchiseeId;

    public String getFranchiseeName() {
        return FranchiseeName;
    }

    public String getFranchiseeId() {
        return FranchiseeId;
    }
}
