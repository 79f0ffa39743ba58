/*
 * Holds a login name and session id pair for a code request, with plain getters and setters. The
 * constructor sets both values, and the setters can replace them later.
 */
package com.quadalio.android.ProductPurchase;

public class ProductPurchaseRequestCode {

    private String LoginName;
    private String SesId;

    public ProductPurchaseRequestCode(String loginName, String sesId) {
        LoginName = loginName;
        SesId = sesId;
    }

    public String getLoginName() {
        return LoginName;
    }

    public void setLoginName(String loginName) {
        LoginName = loginName;
    }

    public String getSesId() {
        return SesId;
    }

    public void setSesId(String sesId) {
        SesId = sesId;
    }
}
