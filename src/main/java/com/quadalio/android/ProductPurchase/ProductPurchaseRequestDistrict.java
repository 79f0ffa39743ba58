/*
 * Package-private holder for a district request: login name, session id and a state value. The
 * constructor sets all three fields, and each field has a plain getter and setter that can replace
 * it after construction.
 */
package com.quadalio.android.ProductPurchase;

class ProductPurchaseRequestDistrict {

    private  String LoginName;
    private  String SesId;
    private String state;

    public ProductPurchaseRequestDistrict(String loginName, String sesId, String state) {
        LoginName = loginName;
        SesId = sesId;
        this.state = state;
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

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
