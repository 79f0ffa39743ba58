/*
 * Callbacks for accepted, rejected and network-failed agreement requests.
 */
package com.quadalio.android.Agreement;

public interface AgreementResponseListener {

    void onAgreementResponseReceived();

    void onAgreementResponseFailed();

    void onAgreementErrorresponse();

}
