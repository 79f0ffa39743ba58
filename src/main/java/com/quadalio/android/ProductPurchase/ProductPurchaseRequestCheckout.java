/*
 * Holds the values of a checkout request: login name, session id, the cart as a JSON array string,
 * store id, code and flag. The constructor sets all six fields, and each field has a getter and a
 * setter.
 */
package com.quadalio.android.ProductPurchase;

public class ProductPurchaseRequestCheckout {
    private String LoginName;
    private  String SesId;
    /**
     * The cart is kept as serialized JSON text, in the prodId, prodCount, prodPV and prodBV form
     * that the list screen builds.
     */
    private String jsonArray;
    private  String FranId;
    private String CodeNo;
    /**
     * Receives the flag constructor argument, which the list screen fills from its launching
     * intent.
     */
    private String RedemptionFlag;

    public ProductPurchaseRequestCheckout(String loginName, String sesId, String jsonArray, String franId, String codeNo, String flag) {
        LoginName = loginName;
        SesId = sesId;
        this.jsonArray = jsonArray;
        FranId = franId;
        CodeNo = codeNo;
        RedemptionFlag = flag;
    }

    public String getRedemptionFlag() {return RedemptionFlag;}

    public void setRedemptionFlag(String redemptionFlag) {RedemptionFlag = redemptionFlag;}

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

    public String getJsonArray() {
        return jsonArray;
    }

    public void setJsonArray(String jsonArray) {
        this.jsonArray = jsonArray;
    }

    public String getFranId() {
        return FranId;
    }

    public void setFranId(String franId) {
        FranId = franId;
    }

    public String getCodeNo() {
        return CodeNo;
    }

    public void setCodeNo(String codeNo) {
        CodeNo = codeNo;
    }
}
