/*
 * Carries the login name, session id and agreement value that AgreementManager serializes with
 * Gson into the request body. The capitalised field names become the JSON keys, so renaming a
 * field changes what is sent.
 */
package com.quadalio.android.Agreement;

public class AgreementRequestPojo {

    private String LoginName;
    private String SesId;
    private String Agreement;

    public AgreementRequestPojo(String loginName, String sesId, String agreement) {
        LoginName = loginName;
        SesId = sesId;
        Agreement = agreement;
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

    public String getAgreement() {
        return Agreement;
    }

    public void setAgreement(String agreement) {
        Agreement = agreement;
    }
}
