/*
 * Holds the ReasonCode and Reason fields that Gson fills from the agreement reply;
 * AgreementManager treats ReasonCode "2" as success.
 */
package com.quadalio.android.Agreement;

public class AgreementResponsePojo {

    private String ReasonCode;
    private String Reason;

    public String getReasonCode() {
        return ReasonCode;
    }

    public void setReasonCode(String reasonCode) {
        ReasonCode = reasonCode;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

}
