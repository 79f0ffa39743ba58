/*
 * Fetches the member's balances and then lets them choose how to pay for a franchisee's products.
 * onCreate posts the stored login name, session id and code number as a GETREDEMPTIONBALANCE
 * request and shows a spinner. The reply fills the two balance fields and enables the redemption
 * and gift voucher buttons. Each of the three purchase buttons opens ProductListActivity with the
 * franchisee id, a flag and the balance that flag draws on.
 */
package com.quadalio.android.ProductPurchase;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.quadalio.android.Network.NetworkManager;
import com.quadalio.android.Network.NetworkManagerListener;
import com.quadalio.android.R;
import com.quadalio.android.Utils.AppPreference;
import com.quadalio.android.Utils.Utility;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the stored code's redemption and gift voucher balances and opens the franchisee's product
 * list with redemption (R), without it (WR) or with the gift voucher (GV).
 */
public class OptionMenuActivity extends AppCompatActivity implements View.OnClickListener, NetworkManagerListener {

    /**
     * Extra key for the franchisee id; the same key is read from the starting intent and written
     * into the product list's intent.
     */
    private static final String INTENT_FRAN_ID_KEY = "Intent_FranIdKey";
    private String mFranId;
    /**
     * Both balances start as "0" and change only on a reply with ReasonCode "1".
     */
    private String mRedemptionBalance = "0", mGiftVoucherBalance = "0";
    private TextView mRedemptionText, mGiftVoucherText;
    private Button mWithRedemption, mGiftVoucher;
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_option_menu);
        // The slide-left pair animates this screen's entry.
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImageView backButton = (ImageView) toolbar.findViewById(R.id.action_bar_back_button);
        backButton.setImageResource(R.drawable.ic_action_bar_back_arrow);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        ((TextView) toolbar.findViewById(R.id.App_Title)).setText("Purchase Option");
        mRedemptionText = (TextView) findViewById(R.id.redemption_balance_id);
        mGiftVoucherText = (TextView) findViewById(R.id.gift_voucher_balance_id);
        mWithRedemption = (Button) findViewById(R.id.with_redemption_button);
        mGiftVoucher = (Button) findViewById(R.id.gift_voucher_button);
        mProgressBar = (ProgressBar) findViewById(R.id.option_progressBar);
        mWithRedemption.setOnClickListener(this);
        mGiftVoucher.setOnClickListener(this);
        findViewById(R.id.without_redemption_button).setOnClickListener(this);
        mFranId = getIntent().getStringExtra(INTENT_FRAN_ID_KEY);

        AppPreference appPreference = new AppPreference(this);
        JSONObject payload = new JSONObject();
        try {
            payload.put("LoginName", appPreference.getUserName());
            payload.put("SesId", appPreference.getUserSessionId());
            payload.put("CodeNo", appPreference.getCodeNoId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The listener is registered before the request goes out, so it is already listening when
        // the reply comes; onDestroy removes it.
        NetworkManager.getInstance().registerListener(this);
        NetworkManager.getInstance().sendJsonObjectRequest(this, Request.Method.POST, NetworkManager.getRedemptionbalanceUrl(),
                payload, NetworkManager.RequestType.GETREDEMPTIONBALANCE);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        NetworkManager.getInstance().deRegisterListener(this);
        super.onDestroy();
    }

    @Override
    public void onNetworkResponseReceived(String response, NetworkManager.RequestType type) {
        if (type != NetworkManager.RequestType.GETREDEMPTIONBALANCE) {
            return;
        }
        // The spinner is hidden on every balance reply, whatever its code.
        mProgressBar.setVisibility(View.GONE);
        JSONObject reply;
        try {
            reply = new JSONObject(response);
        } catch (JSONException e) {
            reply = new JSONObject();
        }
        // ReasonCode "1" is success. "2" is an ended session, which sends the member back to
        // login. Anything else, including a missing code, shows the reason and closes the screen.
        String reasonCode = reply.optString("ReasonCode");
        if (reasonCode.equals("1")) {
            // The balances (R and GV) become the value the product list draws on.
            mRedemptionBalance = reply.optString("Redemption_Amt_Bal", "0");
            // A missing balance field is read as "0".
            mGiftVoucherBalance = reply.optString("Gift_Voc_Amt_Bal", "0");
            mRedemptionText.setText(mRedemptionBalance);
            mGiftVoucherText.setText(mGiftVoucherBalance);
            // Only a successful reply enables the redemption and gift voucher buttons here; the
            // without-redemption button needs no balance.
            mWithRedemption.setEnabled(true);
            mGiftVoucher.setEnabled(true);
        } else if (reasonCode.equals("2")) {
            Utility.LoginRedirect(this);
        } else {
            Utility.showMessage(this, reply.optString("Reason", "please try later"));
            finish();
        }
    }

    @Override
    public void onNetworkResponseFailed(NetworkManager.RequestType type) {
        if (type != NetworkManager.RequestType.GETREDEMPTIONBALANCE) {
            return;
        }
        mProgressBar.setVisibility(View.GONE);
        // The message depends on Utility.isInternet; the screen closes in both cases.
        if (Utility.isInternet(this))
            Utility.showMessage(this, "please try later");
        else
            Utility.showMessage(this, "No Internet Access");
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.action_bar_back_button) {
            finish();
            // The back arrow closes with the slide-right pair, the reverse of the slide-left pair
            // used on opening.
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        } else if (v.getId() == R.id.with_redemption_button) {
            openProductList("R", mRedemptionBalance);
        } else if (v.getId() == R.id.without_redemption_button) {
            // Buying without redemption draws on no balance, so it always passes "0" whatever the
            // balances are.
            openProductList("WR", "0");
        } else if (v.getId() == R.id.gift_voucher_button) {
            openProductList("GV", mGiftVoucherBalance);
        }
    }

    /**
     * Packs the three extras ProductListActivity receives: the franchisee id under
     * INTENT_FRAN_ID_KEY, "flag" as R, WR or GV, and "value" as the balance text. For example,
     * after a reply giving a redemption balance of "250.00", the R button sends "R" with "250.00".
     */
    private void openProductList(String flag, String value) {
        Intent intent = new Intent(this, ProductListActivity.class);
        intent.putExtra(INTENT_FRAN_ID_KEY, mFranId);
        intent.putExtra("flag", flag);
        intent.putExtra("value", value);
        startActivity(intent);
    }
}
