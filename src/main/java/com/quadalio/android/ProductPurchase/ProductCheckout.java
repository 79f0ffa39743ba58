/*
 * Carries one checkout line: a product id, its count, and its PV and BV values as strings, all set
 * together by the constructor and changed through plain setters.
 */
package com.quadalio.android.ProductPurchase;

public class ProductCheckout {
   private int  prodCount;
   private String prodId, prodPV, prodBV;

    /**
     * The parameter order is id, count, PV, BV, which differs from the order of the field
     * declarations.
     */
    public ProductCheckout(String proId,int PCount, String pPV,String pBV){

        this.prodCount = PCount;
        this.prodId = proId;
        this.prodPV = pPV;
        this.prodBV = pBV;
    }

    public String getProdBV() {
        return prodBV;
    }

    public void setProdBV(String prodBV) {
        this.prodBV = prodBV;
    }

    public String getProdPV() {
        return prodPV;
    }

    public void setProdPV(String prodPV) {
        this.prodPV = prodPV;
    }

    public int getProdCount() {
        return prodCount;
    }

    public void setProdCount(int prodCount) {
        this.prodCount = prodCount;
    }

    public String getProdId() {
        return prodId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }
}
