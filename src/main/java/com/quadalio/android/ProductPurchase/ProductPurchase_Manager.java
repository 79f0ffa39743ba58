/*
 * Turns each step of the product purchase flow into a JSON POST and routes the reply back to the
 * screen that asked for it. A screen registers its listener, which also hooks this manager into
 * NetworkManager, and then calls a send method; send serializes a request object with Gson and
 * posts it tagged with a RequestType. When the reply arrives, onNetworkResponseReceived picks the
 * reply class by that tag, stores the parsed object for the getters and lets dispatch choose the
 * callback from ReasonCode. A transport failure goes to the listener's error callback instead.
 * Only one listener per request type is kept, so the latest registration wins.
 */
package com.quadalio.android.ProductPurchase;

import android.content.Context;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.quadalio.android.Network.NetworkManager;
import com.quadalio.android.Network.NetworkManagerListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single shared instance that posts the product purchase requests and hands each reply to the
 * listener registered for its type: ReasonCode "1" received, "2" session out, anything else failed.
 */
public class ProductPurchase_Manager implements NetworkManagerListener {

    /**
     * Created on the first getInstance call and kept for the life of the process, so parsed
     * replies and listeners outlive the screens that set them.
     */
    private static ProductPurchase_Manager mInstance;

    /**
     * The last parsed reply of each type, written before its listener runs so that a callback can
     * read it through the matching getter; the next reply of the same type overwrites it.
     */
    private ProductPurchaseResponseState mProductPurchaseResponseState;
    private ProductPurchaseResponceDistrict mProductPurchaseResponceDistrict;
    private ProductPurchaseResponceFranName mProductPurchaseResponceFranName;
    private ProductPurchaseResponseCode mProductPurchaseResponseCode;
    private ProductPurchaseResponceList mProductPurchaseResponceList;
    private ProductPurchaseResponceCheckout mProductPurchaseResponceCheckout;
    private ProductPurchaseResponcePayment mProductPurchaseResponcePayment;
    private ProductPurchaseResponcePaymentMade mProductPurchaseResponcePaymentMade;

    /**
     * One slot per request type. A listener stays here after its screen is gone until another
     * registration replaces it. A null slot means replies of that type are still parsed and
     * stored, but nobody is told.
     */
    private ProductPurchaseStateResponseListener mStateListener;
    private ProductPurchaseDistrictResponseListener mDistrictListener;
    private ProductPurchaseFranNameResponceListener mFranNameListener;
    private ProductPurchaseCodeResponseListener mCodeListener;
    private ProductPurchaseListResponseListener mListListener;
    private ProductPurchaseCheckoutResponseListener mCheckoutListener;
    private ProductPurchasePaymentResponseListener mPaymentListener;
    private ProductPurchasePaymentMadeResponseListener mPaymentMadeListener;

    /**
     * Later calls return the object made on the first call.
     */
    public static ProductPurchase_Manager getInstance() {
        if (mInstance == null) {
            mInstance = new ProductPurchase_Manager();
        }
        return mInstance;
    }

    /**
     * Every register method does the same two steps: it hands this manager to NetworkManager as
     * its listener, then fills one slot. Register before sending so the reply finds a listener.
     */
    public void registerProductPurchaseStateListener(ProductPurchaseStateResponseListener listener) {
        NetworkManager.getInstance().registerListener(this);
        mStateListener = listener;
    }

    public void registerProductPurchaseDistrictListener(ProductPurchaseDistrictResponseListener listener) {
        NetworkManager.getInstance().registerListener(this);
        mDistrictListener = listener;
    }

    public void registerProductPurchaseFranNameListener(ProductPurchaseFranNameResponceListener listener) {
        NetworkManager.getInstance().registerListener(this);
        mFranNameListener = listener;
    }

    public void registerProductPurchaseCodeListener(ProductPurchaseCodeResponseListener listener) {
        NetworkManager.getInstance().registerListener(this);
        mCodeListener = listener;
    }

    public void registerProductPurchaseListListener(ProductPurchaseListResponseListener listener) {
        NetworkManager.getInstance().registerListener(this);
        mListListener = listener;
    }

    public void registerProductCheckoutListener(ProductPurchaseCheckoutResponseListener listener) {
        NetworkManager.getInstance().registerListener(this);
        mCheckoutListener = listener;
    }

    public void registerProductPurchasePaymentListener(ProductPurchasePaymentResponseListener listener) {
        NetworkManager.getInstance().registerListener(this);
        mPaymentListener = listener;
    }

    public void registerProductPurchasePaymentMadeListener(ProductPurchasePaymentMadeResponseListener listener) {
        NetworkManager.getInstance().registerListener(this);
        mPaymentMadeListener = listener;
    }

    /**
     * Each send method builds the request body and pairs a URL with a RequestType; that type is
     * what brings the reply back to the matching case of onNetworkResponseReceived and
     * onNetworkResponseFailed.
     */
    public void sendProductPurchaseStateRequest(Context context, String loginName, String sesId, String country) {
        send(context, new ProductPurchaseRequestState(loginName, sesId, country),
                NetworkManager.getFran_States_URL(), NetworkManager.RequestType.PRODUCTFRANSTATES);
    }

    /**
     * The district request differs from the state one only in sending State in place of Country.
     */
    public void sendProductPurchaseDistrictRequest(Context context, String loginName, String sesId, String state) {
        send(context, new ProductPurchaseRequestDistrict(loginName, sesId, state),
                NetworkManager.getFran_District_URL(), NetworkManager.RequestType.PRODUCTFRANDISTRICT);
    }

    /**
     * The body holds LoginName, SesId, State and District, the keys Gson takes from the request
     * class's field names.
     */
    public void sendProductPurchaseFranNameRequest(Context context, String loginName, String sesId, String state, String district) {
        send(context, new ProductPurchaseRequestFranName(loginName, sesId, state, district),
                NetworkManager.getFran_Name_URL(), NetworkManager.RequestType.PRODUCTFRANNAME);
    }

    /**
     * The code request needs only the login name and session id.
     */
    public void sendProductPurchaseCodeRequest(Context context, String loginName, String sesId) {
        send(context, new ProductPurchaseRequestCode(loginName, sesId),
                NetworkManager.getFran_Code_URL(), NetworkManager.RequestType.PRODUCTFRANCODE);
    }

    /**
     * The list, payment and payment-made requests carry the checkout request's keys; Gson leaves
     * out the null ones.
     */
    public void sendProductPurchaseListRequest(Context context, String loginName, String sesId, String franId, String codeNo) {
        // Passing null for the cart array and the flag keeps those keys out of the list request's
        // body.
        send(context, new ProductPurchaseRequestCheckout(loginName, sesId, null, franId, codeNo, null),
                NetworkManager.getFran_Product_List_URL(), NetworkManager.RequestType.FRANPRODUCTLIST);
    }

    public void sendProductPurchaseCheckRequest(Context context, String loginName, String sesId, String jsonArray, String franId, String codeNo, String flag) {
        // Only the checkout request carries the cart; the payment steps below send null in its
        // place.
        send(context, new ProductPurchaseRequestCheckout(loginName, sesId, jsonArray, franId, codeNo, flag),
                NetworkManager.getFran_PRODUCT_CHECKOUT_URL(), NetworkManager.RequestType.FRANPRODUCTCHECKOUT);
    }

    public void sendProductPurchasePaymentRequest(Context context, String loginName, String sesId, String franId, String codeNo, String flag) {
        // Payment and payment-made share this body shape and differ only in URL and RequestType.
        send(context, new ProductPurchaseRequestCheckout(loginName, sesId, null, franId, codeNo, flag),
                NetworkManager.getFran_PRODUCT_PAYMENT_URL(), NetworkManager.RequestType.FRANPRODUCTPAYMENT);
    }

    public void sendProductPurchasePaymentMadeRequest(Context context, String loginName, String sesId, String franId, String codeNo, String flag) {
        send(context, new ProductPurchaseRequestCheckout(loginName, sesId, null, franId, codeNo, flag),
                NetworkManager.getFran_PRODUCT_PAYMENTMADE_URL(), NetworkManager.RequestType.FRANPRODUCTPAYMENTMADE);
    }

    /**
     * Gson writes the request's fields as JSON text, which is parsed back into the JSONObject that
     * the Volley request takes. If that parsing throws, the stack trace is printed and the POST
     * still goes out with jsonObject left null.
     */
    private void send(Context context, Object request, String url, NetworkManager.RequestType type) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(new Gson().toJson(request));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkManager.getInstance().sendJsonObjectRequest(context, Request.Method.POST, url, jsonObject, type);
    }

    /**
     * Each getter returns null until a reply of its type has arrived. After that it returns the
     * most recent one, even if that reply was refused.
     */
    public ProductPurchaseResponseState getProductPurchaseResponseState() {
        return mProductPurchaseResponseState;
    }

    public ProductPurchaseResponceDistrict getProductPurchaseResponceDistrict() {
        return mProductPurchaseResponceDistrict;
    }

    public ProductPurchaseResponceFranName getmProductPurchaseResponceFranName() {
        return mProductPurchaseResponceFranName;
    }

    public ProductPurchaseResponseCode getmProductPurchaseResponseCode() {
        return mProductPurchaseResponseCode;
    }

    public ProductPurchaseResponceList getmProductPurchaseResponceList() {
        return mProductPurchaseResponceList;
    }

    public ProductPurchaseResponceCheckout getmProductPurchaseResponceCheckout() {
        return mProductPurchaseResponceCheckout;
    }

    public ProductPurchaseResponcePayment getmProductPurchaseResponcePayment() {
        return mProductPurchaseResponcePayment;
    }

    public ProductPurchaseResponcePaymentMade getmProductPurchaseResponcePaymentMade() {
        return mProductPurchaseResponcePaymentMade;
    }

    /**
     * Parsing happens for every known type whether or not a listener is set. The reply class is
     * chosen by the tag the request was sent with, not by the reply's content.
     */
    @Override
    public void onNetworkResponseReceived(String response, NetworkManager.RequestType type) {
        Gson gson = new Gson();
        switch (type) {
            case PRODUCTFRANSTATES:
                // Gson maps the reply's keys onto the same-named fields; keys it does not know are
                // skipped and missing ones stay null.
                mProductPurchaseResponseState = gson.fromJson(response, ProductPurchaseResponseState.class);
                // The null check lets a reply arrive when nothing is registered for its type
                // without failing.
                if (mStateListener != null)
                    dispatch(mProductPurchaseResponseState, mStateListener::onProductPurchaseStateResponseReceived,
                            mStateListener::onProductPurchaseStateSessionOutResponseReceived, mStateListener::onProductPurchaseStateResponseFailed);
                break;
            case PRODUCTFRANDISTRICT:
                mProductPurchaseResponceDistrict = gson.fromJson(response, ProductPurchaseResponceDistrict.class);
                if (mDistrictListener != null)
                    dispatch(mProductPurchaseResponceDistrict, mDistrictListener::onProductPurchaseDistrictResponseReceived,
                            mDistrictListener::onProductPurchaseDistrictSessionOutResponseReceived, mDistrictListener::onProductPurchaseDistrictResponseFailed);
                break;
            case PRODUCTFRANNAME:
                mProductPurchaseResponceFranName = gson.fromJson(response, ProductPurchaseResponceFranName.class);
                if (mFranNameListener != null)
                    dispatch(mProductPurchaseResponceFranName, mFranNameListener::onProductPurchaseFranNameResponseReceived,
                            mFranNameListener::onProductPurchaseFranNameSessionOutResponseReceived, mFranNameListener::onProductPurchaseFranNameResponseFailed);
                break;
            case PRODUCTFRANCODE:
                mProductPurchaseResponseCode = gson.fromJson(response, ProductPurchaseResponseCode.class);
                if (mCodeListener != null)
                    dispatch(mProductPurchaseResponseCode, mCodeListener::onProductPurchaseCodeResponseReceived,
                            mCodeListener::onProductPurchaseCodeSessionOutResponseReceived, mCodeListener::onProductPurchaseCodeResponseFailed);
                break;
            case FRANPRODUCTLIST:
                mProductPurchaseResponceList = gson.fromJson(response, ProductPurchaseResponceList.class);
                if (mListListener != null)
                    dispatch(mProductPurchaseResponceList, mListListener::onProductPurchaseListResponseReceived,
                            mListListener::onProductPurchaseListSessionOutResponseReceived, mListListener::onProductPurchaseListResponseFailed);
                break;
            case FRANPRODUCTCHECKOUT:
                mProductPurchaseResponceCheckout = gson.fromJson(response, ProductPurchaseResponceCheckout.class);
                if (mCheckoutListener != null)
                    dispatch(mProductPurchaseResponceCheckout, mCheckoutListener::onProductPurchaseCheckoutResponseReceived,
                            mCheckoutListener::onProductPurchaseCheckoutSessionOutResponseReceived, mCheckoutListener::onProductPurchaseCheckoutResponseFailed);
                break;
            case FRANPRODUCTPAYMENT:
                mProductPurchaseResponcePayment = gson.fromJson(response, ProductPurchaseResponcePayment.class);
                if (mPaymentListener != null)
                    dispatch(mProductPurchaseResponcePayment, mPaymentListener::onProductPurchasePaymentResponseReceived,
                            mPaymentListener::onProductPurchasePaymentSessionOutResponseReceived, mPaymentListener::onProductPurchasePaymentResponseFailed);
                break;
            case FRANPRODUCTPAYMENTMADE:
                mProductPurchaseResponcePaymentMade = gson.fromJson(response, ProductPurchaseResponcePaymentMade.class);
                if (mPaymentMadeListener != null)
                    dispatch(mProductPurchaseResponcePaymentMade, mPaymentMadeListener::onProductPurchasePaymentMadeResponseReceived,
                            mPaymentMadeListener::onProductPurchasePaymentMadeSessionOutResponseReceived, mPaymentMadeListener::onProductPurchasePaymentMadeResponseFailed);
                break;
            // Types belonging to other managers fall here and are ignored.
            default:
                break;
        }
    }

    /**
     * Compares ReasonCode as a string: "1" runs received, "2" runs sessionOut, and anything else
     * runs failed. A reply with no ReasonCode key gives null, which equals neither, so
     * {"Reason":"x"} counts as refused. "01" is refused too, since no numeric parsing is done.
     */
    private static void dispatch(ProductPurchaseResponse response, Runnable received, Runnable sessionOut, Runnable failed) {
        if ("1".equals(response.getReasonCode())) {
            received.run();
        } else if ("2".equals(response.getReasonCode())) {
            sessionOut.run();
        } else {
            failed.run();
        }
    }

    /**
     * Called when no usable reply came back, so nothing is parsed and the stored reply of that
     * type keeps its earlier value. The error callback is kept apart from the failed callback,
     * which is for replies the server refused.
     */
    @Override
    public void onNetworkResponseFailed(NetworkManager.RequestType type) {
        switch (type) {
            case PRODUCTFRANSTATES:
                if (mStateListener != null) mStateListener.onProductPurchaseStateErrorresponse();
                break;
            case PRODUCTFRANDISTRICT:
                if (mDistrictListener != null) mDistrictListener.onProductPurchaseDistrictErrorresponse();
                break;
            case PRODUCTFRANNAME:
                if (mFranNameListener != null) mFranNameListener.onProductPurchaseFranNameErrorresponse();
                break;
            case PRODUCTFRANCODE:
                if (mCodeListener != null) mCodeListener.onProductPurchaseCodeErrorresponse();
                break;
            case FRANPRODUCTLIST:
                if (mListListener != null) mListListener.onProductPurchaseListErrorresponse();
                break;
            case FRANPRODUCTCHECKOUT:
                if (mCheckoutListener != null) mCheckoutListener.onProductPurchaseCheckoutErrorresponse();
                break;
            case FRANPRODUCTPAYMENT:
                if (mPaymentListener != null) mPaymentListener.onProductPurchasePaymentErrorresponse();
                break;
            case FRANPRODUCTPAYMENTMADE:
                if (mPaymentMadeListener != null) mPaymentMadeListener.onProductPurchasePaymentMadeErrorresponse();
                break;
            default:
                break;
        }
    }
}
