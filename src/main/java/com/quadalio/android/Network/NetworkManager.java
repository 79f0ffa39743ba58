/*
 * Centralizes the app's web-service calls: it holds one fixed endpoint URL per action, exposes
 * those URLs through getters, and sends JSON requests through Volley. A caller registers a
 * NetworkManagerListener on the single shared instance, takes a URL from a getter and passes it
 * with a RequestType to sendJsonObjectRequest. Volley later calls back on success or error, and
 * the manager relays that outcome with the same RequestType to every registered listener. A
 * listener must be registered before the response arrives to receive it. Because each listener
 * sees every response, each one has to filter by the type it is given.
 */
package com.quadalio.android.Network;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quadalio.android.Utils.ReligrowController;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Used to centralize all network methods.
 */
public class NetworkManager {

    /**
     * Tag passed unchanged from sendJsonObjectRequest to the listener callbacks. It is the only
     * thing that tells a listener which call a response belongs to, which matters because some URL
     * constants point at the same endpoint.
     */
    public enum RequestType {
        DRAWERIMAGE, AGREEMENT, LOGIN, FORGOT_PASSWORD, COMPANY_PROFILE, FEEDBACK, LOGOUT, SESSION, NEWS, NOTIFICATION, PAMOSA_FEEDBACK,

        TRAININGSTATE, TRAINING, REGISTER, PRODUCTCAT, FRANCHISEE, PRODUCTSUBCAT, PRODUCT, PRODUCTDETAIL, GENOLOGY, GENOLOGYDISPLAY, PROFILE, PROFILEEDIT,
        SALES, SALESDETAIL, PAYMENTSUM, PAYMENT_SUMMARY, PAYMENTSUMDETAIL, REPURCHASE, PAYSTATEMENT, INOVICE, PRODUCT_SHOWCASE, FAQ, MY_DIRECTS,
        REP_GENE_ALL_CODE, REP_GENE_DISPLAY, REP_GENE_CODE_DETAILS, ALL_CLUB_ID, ALL_CLUB_ID_LIST, QRCode, PRODUCTFRANSTATES, PRODUCTFRANDISTRICT,
        PRODUCTFRANNAME, PRODUCTIBDCODENO, ALL_CLUB_ID_DETAILS, PRODUCTFRANCODE, FRANPRODUCTCHECKOUT, FRANPRODUCTPAYMENT, FRANPRODUCTLIST,
        REGISTERFORM, IFSCCODES, CHKGIFTCARD, REGGIFTCARD, GIFTCARDREPORT, CHANGEPASSWORD, GETREDEMPTIONBALANCE,GETKYCIMAGES,UPLOADKYCIMAGES,FRANPRODUCTPAYMENTMADE;
    }

    private static final String TAG = NetworkManager.class.getSimpleName();
    private static final String APPLICATION_JSON = "application/json";
    /**
     * Sent as the Content-Type header on every request built by sendJsonObjectRequest.
     */
    private static final String APPLICATION_JSON_CHARSET_UTF_8 = "application/json; charset=utf-8";
    private static final String CONTENT_TYPE = "Content-Type";
    /**
     * Scheme and host of every URL below. The system property api.base, when set, replaces them in
     * each request (for example http://127.0.0.1:8080).
     */
    private static final String API_BASE = "https://api.example";

    /**
     * Created lazily by getInstance on its first call and kept in this static field afterwards, so
     * the listener list below lives as long as the class does.
     */
    private static NetworkManager mInstance;
    /**
     * Shared by all requests: every success and every failure is delivered to each entry, in the
     * order the listeners were added.
     */
    private ArrayList<NetworkManagerListener> mListeners = new ArrayList<>();
    /**
     * Reluctant match, so group 1 is the name inside one pair of angle brackets. For "<a>/<b>" it
     * finds "a" and then "b", not the single span "a>/<b".
     */
    private final static Pattern mPattern = Pattern.compile("<(.+?)>");

    private static final String AGREEMENT_CHECK_URL = "https://api.example/App/WebServices/Agreement.php";
    private static final String LOGIN_CHECK_URL = "https://api.example/App/WebServices/LoggedInCheck.php";
    private static final String LOGIN_URL = "https://api.example/App/WebServices/Login.php";
    private static final String FORGET_URL = "https://api.example/App/WebServices/ForgetPass.php";
    private static final String COMPANY_PROFILE_URL = "https://api.example/App/WebServices/Profile.php";
    private static final String FEEDBACK_URL = "https://api.example/App/WebServices/NewQueryInsert.php";
    private static final String FAQ_URL = "https://api.example/App/WebServices/FAQs.php";

    private static final String LOGOUT_URL = "https://api.example/App/WebServices/Logout.php";

    //Training
    private static final String TRAINING_STATE_URL = "https://api.example/App/WebServices/TrainingState.php";
    private static final String TRAINING_URL = "https://api.example/App/WebServices/Training.php";
    //Notification
    private static final String NOTIFICATION_URL = "https://api.example/App/WebServices/Notifications.php";
    //News
    private static final String NEWS_URL = "https://api.example/App/WebServices/NewsEvents.php";


    // Payment
    private static final String PAYMENT_STATEMENT_URL = "https://api.example/App/WebServices/PlanDtls.php";
    private static final String PAYMENT_SUM_URL = "https://api.example/App/WebServices/Summary.php";
    private static final String PAYMENT_SUM_DETAILS_URL = "https://api.example/App/WebServices/SummaryDetails.php";
    //Product
    private static final String PRODUCT_CAT_URL = "https://api.example/App/WebServices/ProdCat.php";
    private static final String PRODUCT_SUB_CAT_URL = "https://api.example/App/WebServices/ProdSubCat.php";
    private static final String PRODUCT_DISPLAY_URL = "https://api.example/App/WebServices/Product.php";
    private static final String PRODUCT_DISPLAY_DETAILS_URL = "https://api.example/App/WebServices/ProductDisplay.php";
    private static final String FRANCHISEE_URL = "https://api.example/App/WebServices/Shops.php";
    private static final String PRODUCT_SHOWCASE_URL = "https://api.example/App/WebServices/ProductShowCase.php";

    private static final String SALES_TEAM_ALL_CODE_URL = "https://api.example/App/WebServices/DurCodeRatio.php";
    private static final String SALES_TEAM_DISPLAY_URL = "https://api.example/App/WebServices/GetDurRatio.php";

    // RE PURCHASE
    private static final String REPURCHASE_LIST_URL = "https://api.example/App/WebServices/RepSaleDtls.php";
    private static final String REPURCHASE_INVOICE_URL = "https://api.example/App/WebServices/MemVatInv.php";

    // Registration
    private static final String NEW_REGISTRATION_FORM_URL = "https://api.example/App/WebServices/JoinNowInsertSponId.php";
    private static final String NEW_REGISTRATION_URL = "https://api.example/App/WebServices/JoinNowInsertForm.php";
    //Profile
    private static final String PROFILE_URL = "https://api.example/App/WebServices/EditPro.php";
    private static final String EDIT_PROFILE_URL = "https://api.example/App/WebServices/Edited.php";

    //genealogy
    private static final String GENEALOGY_ALL_CODE_URL = "https://api.example/App/WebServices/AllCode.php";
    private static final String GENEALOGY_DISPLAY_URL = "https://api.example/App/WebServices/ChainA.php";

    //My Directs
    private static final String MY_DIRECTS_URL = "https://api.example/App/WebServices/MyDirects.php";

    //Rep Genealogy
    private static final String REP_GENEALOGY_ALL_CODE_URL = "https://api.example/App/WebServices/AllCode.php";
    private static final String REP_GENEALOGY_DISPLAY_URL = "https://api.example/App/WebServices/RepChainA.php";

    //All club Id
    private static final String ALL_CLUB_ID_URL = "https://api.example/App/WebServices/AllCodeRank.php";
    private static final String ALL_CLUB_ID_DETAIL_URL = "https://api.example/App/WebServices/AllCodeRank2.php";

    //QR Code
    private static final String QRCode_URL = "https://api.example/App/WebServices/QRCode.php";

    //Fran Code
    private static final String Fran_States_URL = "https://api.example/App/WebServices/FranStateShow.php";
    private static final String Fran_District_URL = "https://api.example/App/WebServices/FranDistrictShow.php";
    private static final String Fran_NAME_URL = "https://api.example/App/WebServices/FranNameShow.php";
    /**
     * Same AllCode.php endpoint as GENEALOGY_ALL_CODE_URL and REP_GENEALOGY_ALL_CODE_URL; callers
     * tell the three answers apart only by the RequestType they pass.
     */
    private static final String Fran_CODE_URL = "https://api.example/App/WebServices/AllCode.php";
    private static final String Fran_PRODUCT_CHECKOUT_URL = "https://api.example/App/WebServices/ProductCheckout.php";
    private static final String Fran_PRODUCT_PAYMENT_URL = "https://api.example/App/WebServices/PaymentPurchase.php";
    private static final String Fran_PRODUCT_PAYMENTMADE_URL = "https://api.example/App/WebServices/PaymentPurchaseMade.php";
    private static final String Fran_PRODUCT_LIST_URL = "https://api.example/App/WebServices/ProductShow.php";
    private static final String CHK_GIFTCARD_URL = "https://api.example/App/WebServices/Chk_GiftCard_No.php";
    private static final String REGISTER_GIFTCARD_URL = "https://api.example/App/WebServices/Register_GiftCard.php";
    private static final String REDEMPTIONBALANCE_URL = "https://api.example/App/WebServices/Prod_Purchase_RedemptionBalance.php";
    private static final String GIFTCARD_Report_URL = "https://api.example/App/WebServices/Dur_wise_Register_GiftCard_List.php";

    private static final String DISPLAY_IMAGE_URL = "https://api.example/App/WebServices/Self_PhotoDisplay.php";

    private static final String UPLOADKYCIMAGES_URL = "https://api.example/App/WebServices/UploadKYCImages.php";
    private static final String GETKYCIMAGES_URL = "https://api.example/App/WebServices/GetKYCImages.php";

    private static final String GET_BANK_DETAILS_URL = "https://api.example/App/WebServices/AllBankDetails1.php";

    private static final String CHANGEPASSWORD_URL = "https://api.example/App/WebServices/ChangePassword.php";

    /**
     * The first call creates the instance and every later call returns that same object. Listeners
     * registered through one caller's reference are therefore seen by requests sent from any other
     * caller.
     */
    public static NetworkManager getInstance() {
        if (mInstance == null) {
            mInstance = new NetworkManager();
        }
        return mInstance;
    }

    private NetworkManager() {
    }

    /**
     * contains uses equals, so registering the same listener twice keeps one entry and it gets
     * each callback once.
     */
    public void registerListener(final NetworkManagerListener listener) {
        if (!mListeners.contains(listener))
            mListeners.add(listener);
    }

    /**
     * Removing a listener that was never registered leaves the list unchanged. A listener that is
     * not removed keeps receiving every later response.
     */
    public void deRegisterListener(final NetworkManagerListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Notifies the listeners on successful response.
     *
     * @param response The returned response to the listeners.
     * @param type     The request type to identify the listener call.
     */
    private void sendSuccessfulResponses(final String response, final RequestType type) {
        // Every listener receives every response, whatever its type. Deciding whether the response
        // belongs to it is each listener's job, based on type.
        for (NetworkManagerListener listener : mListeners) {
            listener.onNetworkResponseReceived(response, type);
        }
    }

    /**
     * Notifies the listeners on network failure.
     *
     * @param type The request type to identify the listener call.
     */
    private void sendFailedResponses(final RequestType type) {
        // Failures carry only the RequestType. The VolleyError is printed and logged in
        // sendJsonObjectRequest and is not passed on to listeners.
        for (NetworkManagerListener listener : mListeners) {
            listener.onNetworkResponseFailed(type);
        }
    }

    /**
     * Sends a JSON object request.
     *
     * @param context     The context used to show the error toast.
     * @param method      The Volley request method.
     * @param url         The API url.
     * @param payload     The JSON body, may be null.
     * @param requestType The request type to identify the response.
     */
    public void sendJsonObjectRequest(final Context context, final int method, final String url, final JSONObject payload, final RequestType requestType) {
        Log.d("TAG", "sending request payload");
        final JsonObjectRequest request = new JsonObjectRequest(method, encodeUrl(url.replace(API_BASE, System.getProperty("api.base", API_BASE))),payload, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("TAG", response.toString());
                Log.d("TAG", "onResponse");
                // The parsed JSONObject is turned back into a String, so listeners receive text
                // and must parse it again.
                sendSuccessfulResponses(response.toString(), requestType);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Log.d("TAG", "onErrorResponse");
                // Runs on any Volley error, including the timeout set below. The toast uses the
                // context captured when the request was sent.
                Toast.makeText(context," your are in network error responce",Toast.LENGTH_SHORT).show();
                sendFailedResponses(requestType);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The returned map holds only this header, so no other custom headers are sent.
                Map<String, String> params = new HashMap<>();
                params.put(CONTENT_TYPE, APPLICATION_JSON_CHARSET_UTF_8);
                return params;
            }

        };
        // Sets a 62500 ms timeout and 0 retries. A request that gets no answer within 62.5 seconds
        // goes straight to onErrorResponse with no second attempt, so the backoff multiplier never
        // comes into play.
        request.setRetryPolicy(new DefaultRetryPolicy(62500, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Log.d("TAG", "request "+request);
        Log.i("TAG", "Body Content type : " + request.getBodyContentType());
        Log.i("TAG", "Body : " + request.getBody());
        try {
            // getHeaders is declared to throw AuthFailureError, so this diagnostic call has to be
            // wrapped. The override above never throws it.
            Log.i("TAG", "Headers : " + request.getHeaders().toString());
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }
        // With caching off, each call goes to the server instead of being answered from Volley's
        // response cache.
        request.setShouldCache(false);
        // Queuing is asynchronous, so this method returns before either callback runs. Listeners
        // must already be registered at this point.
        ReligrowController.getInstance().addToRequestQueue(request);
    }

    public static String getTAG() {
        return TAG;
    }

    public static String getAgreementCheckUrl() {
        return AGREEMENT_CHECK_URL;
    }

    /**
     * Returns the LoggedInCheck endpoint (LOGIN_CHECK_URL), not the login endpoint returned by
     * getLoginRequest.
     */
    public String getSessionRequest() {
        return LOGIN_CHECK_URL;
    }

    public String getLoginRequest() {
        return LOGIN_URL;
    }

    public String getForgetRequest() {
        return FORGET_URL;
    }

    public String getCompanyRequest() {
        return COMPANY_PROFILE_URL;
    }

    public String getFeedbackRequest() {
        return FEEDBACK_URL;
    }

    public String getFAQRequest() {
        return FAQ_URL;
    }

    public String getLogoutRequest() {
        return LOGOUT_URL;
    }

    public String getTrainingStateRequest() {
        return TRAINING_STATE_URL;
    }

    public String getTrainingRequest() {
        return TRAINING_URL;
    }

    public String getNotificationRequest() {
        return NOTIFICATION_URL;
    }

    public String getNewsRequest() {
        return NEWS_URL;
    }

    public String getProductCatRequest() {
        return PRODUCT_CAT_URL;
    }

    public String getProductSubCatRequest() {
        return PRODUCT_SUB_CAT_URL;
    }

    public String getProductRequest() {
        return PRODUCT_DISPLAY_URL;
    }

    public String getFranchiseeRequest() {
        return FRANCHISEE_URL;
    }

    public String getProductDetailRequest() {
        return PRODUCT_DISPLAY_DETAILS_URL;
    }

    public String getPayStatementRequest() { return PAYMENT_STATEMENT_URL; }

    public String getPaymentSumRequest() {
        return PAYMENT_SUM_URL;
    }

    public String getPaymentSumDetailRequest() {
        return PAYMENT_SUM_DETAILS_URL;
    }

    public String getRepurchaseRequest() { return REPURCHASE_LIST_URL; }

    public String getInoviceRequest() { return REPURCHASE_INVOICE_URL; }

    public String getRegistrationRequest() { return NEW_REGISTRATION_URL;}

    //Profile
    public String getProfileRequest() { return PROFILE_URL;}
    //ProfileEdit
    public String getProfileEditRequest() { return EDIT_PROFILE_URL;}

    public String getGenologyRequest() {
        return GENEALOGY_ALL_CODE_URL;
    }

    public String getGenologyDisplayRequest() {
        return GENEALOGY_DISPLAY_URL;
    }

    public String getSalesRequest() {
        return SALES_TEAM_ALL_CODE_URL;
    }

    public String getSalesDetailRequest() {
        return SALES_TEAM_DISPLAY_URL;
    }

    public String getProductShowcaseRequest() { return PRODUCT_SHOWCASE_URL; }

    //My Directs
    public String getMyDirectsUrl() {
        return MY_DIRECTS_URL;
    }

    //Rep Genealogy
    public String getRepGenealogyAllCodeUrl() {
        return REP_GENEALOGY_ALL_CODE_URL;
    }

    public String getRepGenealogyDisplayUrl() {
        return REP_GENEALOGY_DISPLAY_URL;
    }

    //All Club Id
    public String getAllClubIdUrl() {
        return ALL_CLUB_ID_URL;
    }
    public String getAllClubIdDetailUrl() {
        return ALL_CLUB_ID_DETAIL_URL;
    }

    /**
     * No tokens are passed and QRCode_URL contains no <...> placeholder, so replaceTokens returns
     * the URL unchanged. The same holds for the other getters that call replaceTokens.
     */
    public static String getQRCodeUrl() {
        return replaceTokens(QRCode_URL);
    }

    public static String getFran_States_URL() {
        return replaceTokens(Fran_States_URL);
    }

    public static String getFran_District_URL() {
        return replaceTokens(Fran_District_URL);
    }

    public static String getFran_Name_URL() {
        return replaceTokens(Fran_NAME_URL);
    }

    public static String getFran_Code_URL() {
        return replaceTokens(Fran_CODE_URL);
    }

    public static String getFran_Product_List_URL() {
        return replaceTokens(Fran_PRODUCT_LIST_URL);
    }

    /**
     * Fills <name> placeholders in template from the varargs. Placeholders with no mapping are
     * left in place, and a template with no placeholders is returned unchanged.
     */
    private static String replaceTokens(final String template, final String... tokens) {
        // Each token maps to the value that follows it
        HashMap<String, String> replacements = new HashMap<String, String>();
        // Pairs are taken at every index, not every second one. With tokens (a, b, c, d) the map
        // is a→b, b→c, c→d. With zero or one token the loop bound is -1 or 0, so the map stays
        // empty.
        for (int i = 0; i < tokens.length - 1; i++) {
            replacements.put(tokens[i], tokens[i + 1]);
        }

        Matcher matcher = mPattern.matcher(template);
        StringBuffer buffer = new StringBuffer();
        // appendReplacement is called only for mapped names. For an unmapped placeholder the
        // matched text is not consumed, so the next appendReplacement or appendTail copies it out
        // unchanged.
        while (matcher.find()) {
            String replacement = replacements.get(matcher.group(1));
            if (replacement != null) {
                // Passing "" to appendReplacement and then appending the value directly keeps any
                // $ or \ in the value literal, instead of letting them be read as group references
                // or escapes.
                matcher.appendReplacement(buffer, "");
                buffer.append(replacement);
            }
        }
        // Copies everything after the last consumed match, including unmapped placeholders and the
        // whole template when nothing matched.
        matcher.appendTail(buffer);
        return buffer.toString();
    }

    /**
     * Rebuilds the URL through the multi-argument URI constructor, which percent-quotes characters
     * that are illegal in each component. For example, a path or query containing "a b" comes out
     * as "a%20b". Parse errors are printed and not rethrown.
     */
    private String encodeUrl(String url) {
        URL u = null;
        try {
            u = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        URI uri = null;
        try {
            assert u != null;
            // getPort returns -1 when the URL names no port, and the URI constructor treats -1 as
            // "no port", so no ":-1" appears in the result.
            uri = new URI(u.getProtocol(), u.getUserInfo(), u.getHost(), u.getPort(), u.getPath(), u.getQuery(), u.getRef());
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        assert uri != null;
        return uri.toString();
    }

    public static String getChkGiftcardUrl() {
        return CHK_GIFTCARD_URL;
    }

    public static String getRegisterGiftcardUrl() {
        return REGISTER_GIFTCARD_URL;
    }

    public static String getRedemptionbalanceUrl() {
        return REDEMPTIONBALANCE_URL;
    }

    public static String getGIFTCARD_Report_URL() {
        return GIFTCARD_Report_URL;
    }

    public static String getChangepasswordUrl() {
        return CHANGEPASSWORD_URL;
    }

    public static String getFran_PRODUCT_CHECKOUT_URL() {
        return Fran_PRODUCT_CHECKOUT_URL;
    }

    public static String getFran_PRODUCT_PAYMENT_URL() {
        return Fran_PRODUCT_PAYMENT_URL;
    }

    /**
     * Points to JoinNowInsertSponId.php, which is a different endpoint from the
     * JoinNowInsertForm.php URL returned by getRegistrationRequest.
     */
    public static String getNewRegistrationFormUrl() { return NEW_REGISTRATION_FORM_URL;}

    public static String getDisplayImageUrl() { return DISPLAY_IMAGE_URL;}
    
    public static String getUploadkycimagesUrl() { return UPLOADKYCIMAGES_URL;}
    
    public static String getGetkycimagesUrl() { return GETKYCIMAGES_URL;}

    public static String getGetBankDetailsUrl() { return GET_BANK_DETAILS_URL;}

    /**
     * Points to PaymentPurchaseMade.php, which is a different endpoint from the
     * PaymentPurchase.php URL returned by getFran_PRODUCT_PAYMENT_URL.
     */
    public static String getFran_PRODUCT_PAYMENTMADE_URL() {return Fran_PRODUCT_PAYMENTMADE_URL;}
}
