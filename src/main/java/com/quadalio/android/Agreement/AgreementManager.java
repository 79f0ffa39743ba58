/*
 * Sends an agreement request for a logged-in user through the shared NetworkManager, then turns
 * the JSON reply into callbacks on one AgreementResponseListener. A caller first calls
 * registerAgreementListener, which subscribes this instance to network results. It then calls
 * sendAgreementRequest. The reply arrives in onNetworkResponseReceived or onNetworkResponseFailed,
 * and only the AGREEMENT request type is handled. The parsed reply is kept and can be read back
 * with getAgreement.
 */
package com.quadalio.android.Agreement;

import android.content.Context;

import com.android.volley.Request;
import com.quadalio.android.Network.NetworkManager;
import com.quadalio.android.Network.NetworkManagerListener;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class AgreementManager implements NetworkManagerListener {

    /**
     * Created lazily on the first getInstance call and shared after that.
     */
    private static AgreementManager mInstance;
    private AgreementResponsePojo mAgreementResponse;
    private AgreementResponseListener mAgreementResponseListener;

    public static AgreementManager getInstance() {
        if (mInstance == null) {
            mInstance = new AgreementManager();
        }
        return mInstance;
    }

    public void registerAgreementListener(AgreementResponseListener listener) {
        NetworkManager.getInstance().registerListener(this);
        // Only the latest listener is kept, so an earlier one stops getting callbacks.
        mAgreementResponseListener = listener;
    }

    public void sendAgreementRequest(Context context, String loginName, String sesId , String agreement) {

        JSONObject jsonObject = null;
        Gson gson = new Gson();
        AgreementRequestPojo agreementPojo = new AgreementRequestPojo(loginName,sesId,agreement);
        // Gson names the JSON keys after the fields, so the body carries LoginName, SesId and
        // Agreement.
        String agreementString = gson.toJson(agreementPojo);

        try {
            jsonObject = new JSONObject(agreementString);

        } catch (JSONException e) {
            // On a parse error jsonObject stays null and is still handed to the request.
            e.printStackTrace();
        }
        NetworkManager.getInstance().sendJsonObjectRequest(context, Request.Method.POST,
                NetworkManager.getAgreementCheckUrl() , jsonObject, NetworkManager.RequestType.AGREEMENT);
    }

    public AgreementResponsePojo getAgreement() {
        return mAgreementResponse;
    }

    @Override
    public void onNetworkResponseReceived(String response, NetworkManager.RequestType requestType) {
        Gson gson = new Gson();
        if (requestType == NetworkManager.RequestType.AGREEMENT) {
            // With no listener the reply is not parsed, so getAgreement keeps its previous value.
            if (mAgreementResponseListener == null) {
                return;
            }
            mAgreementResponse = gson.fromJson(response, AgreementResponsePojo.class);
            if (mAgreementResponse != null) {
                // Reason code "2" goes to onAgreementResponseReceived, and any other code, null
                // included, goes to onAgreementResponseFailed. A null parse result, as Gson gives
                // for an empty reply, fires no callback.
                if ("2".equals(mAgreementResponse.getReasonCode())) {
                    mAgreementResponseListener.onAgreementResponseReceived();
                } else {
                    mAgreementResponseListener.onAgreementResponseFailed();
                }
            }
        }
    }

    @Override
    public void onNetworkResponseFailed(NetworkManager.RequestType requestType) {
        if (requestType == NetworkManager.RequestType.AGREEMENT) {
            mAgreementResponseListener.onAgreementErrorresponse();
        }

    }


}
