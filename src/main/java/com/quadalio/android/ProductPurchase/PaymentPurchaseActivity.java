/*
 * Runs the last two steps of a purchase through ProductPurchase_Manager. onCreate registers this
 * screen for both kinds of reply and requests the cart's totals for the franchisee and flag it was
 * started with. The totals reply fills five fields and enables Pay. Pay sends the order request
 * with the same name, session, franchisee, code and flag, and a successful order returns to Home.
 * Each request has four outcomes here: success, a failure with a reason, an ended session that
 * redirects to login, and a network error that closes the screen.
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

import com.quadalio.android.HomeActivity;
import com.quadalio.android.R;
import com.quadalio.android.Utils.AppPreference;
import com.quadalio.android.Utils.Utility;

/**
 * Shows the sums of the pending cart that checkout stored, and places the order on Pay.
 */
public class PaymentPurchaseActivity extends AppCompatActivity implements View.OnClickListener,
        ProductPurchasePaymentResponseListener, ProductPurchasePaymentMadeResponseListener {

    /**
     * These values are kept from onCreate so that the order request on Pay repeats exactly the
     * values the totals were fetched for.
     */
    private String store_franId, flag, username, SessionId, CodeNo;
    private TextView mTotalAmount, mTotalPv, mTotalBv, mDeductedAmount, mPayableAmount;
    private Button mPayButton;
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_payment_purchase);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImageView backButton = (ImageView) toolbar.findViewById(R.id.action_bar_back_button);
        backButton.setImageResource(R.drawable.ic_action_bar_back_arrow);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        ((TextView) toolbar.findViewById(R.id.App_Title)).setText("Payment");
        mTotalAmount = (TextView) findViewById(R.id.total_amount_id);
        mTotalPv = (TextView) findViewById(R.id.total_pv_id);
        mTotalBv = (TextView) findViewById(R.id.total_bv_id);
        mDeductedAmount = (TextView) findViewById(R.id.deducted_amount_id);
        mPayableAmount = (TextView) findViewById(R.id.payable_amount_id);
        mPayButton = (Button) findViewById(R.id.pay_button);
        mProgressBar = (ProgressBar) findViewById(R.id.payment_progressBar);
        mPayButton.setOnClickListener(this);

        // The keys match those OptionMenuActivity writes for the franchisee id and for the R, WR
        // or GV flag.
        store_franId = getIntent().getStringExtra("Intent_FranIdKey");
        flag = getIntent().getStringExtra("flag");
        AppPreference appPreference = new AppPreference(this);
        username = appPreference.getUserName();
        SessionId = appPreference.getUserSessionId();
        CodeNo = appPreference.getCodeNoId();
        // Both listeners are registered before the first request, so the totals reply finds this
        // screen listening.
        ProductPurchase_Manager.getInstance().registerProductPurchasePaymentListener(this);
        ProductPurchase_Manager.getInstance().registerProductPurchasePaymentMadeListener(this);
        ProductPurchase_Manager.getInstance().sendProductPurchasePaymentRequest(this, username, SessionId, store_franId, CodeNo, flag);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.action_bar_back_button) {
            finish();
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        } else if (v.getId() == R.id.pay_button) {
            // Pay is disabled while the order is pending so that a second tap cannot send a second
            // order; a failed order reply enables it again.
            mPayButton.setEnabled(false);
            mProgressBar.setVisibility(View.VISIBLE);
            ProductPurchase_Manager.getInstance().sendProductPurchasePaymentMadeRequest(this, username, SessionId, store_franId, CodeNo, flag);
        }
    }

    @Override
    public void onProductPurchasePaymentResponseReceived() {
        mProgressBar.setVisibility(View.GONE);
        // The manager holds the parsed totals reply, and the five fields show its values as they
        // came.
        ProductPurchaseResponcePayment payment = ProductPurchase_Manager.getInstance().getmProductPurchaseResponcePayment();
        mTotalAmount.setText(payment.getTotal_Amount());
        mTotalPv.setText(payment.getTotal_PV());
        mTotalBv.setText(payment.getTotal_BV());
        mDeductedAmount.setText(payment.getDeducted_Amount());
        mPayableAmount.setText(payment.getPayable_Amount());
        // Pay is enabled once the totals are shown.
        mPayButton.setEnabled(true);
    }

    @Override
    public void onProductPurchasePaymentResponseFailed() {
        mProgressBar.setVisibility(View.GONE);
        // A failed totals reply shows its reason but keeps the screen open and leaves Pay
        // unchanged.
        Utility.showMessage(this, ProductPurchase_Manager.getInstance().getmProductPurchaseResponcePayment().getReason());
    }

    @Override
    public void onProductPurchasePaymentSessionOutResponseReceived() {
        // An ended session on either request sends the member to login through Utility.
        Utility.LoginRedirect(this);
    }

    @Override
    public void onProductPurchasePaymentErrorresponse() {
        showNetworkError();
    }

    /**
     * The order is placed: its number is shown and the purchase screens above Home are cleared.
     */
    @Override
    public void onProductPurchasePaymentMadeResponseReceived() {
        mProgressBar.setVisibility(View.GONE);
        Utility.showMessage(this, "Order placed, Order No: "
                + ProductPurchase_Manager.getInstance().getmProductPurchaseResponcePaymentMade().getOrder_No());
        Intent intent = new Intent(this, HomeActivity.class);
        // CLEAR_TOP finishes the purchase screens stacked above an existing Home, and SINGLE_TOP
        // hands the intent to that Home instead of creating a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onProductPurchasePaymentMadeResponseFailed() {
        mProgressBar.setVisibility(View.GONE);
        // A failed order gives Pay back so the member can try again.
        mPayButton.setEnabled(true);
        Utility.showMessage(this, ProductPurchase_Manager.getInstance().getmProductPurchaseResponcePaymentMade().getReason());
    }

    @Override
    public void onProductPurchasePaymentMadeSessionOutResponseReceived() {
        Utility.LoginRedirect(this);
    }

    @Override
    public void onProductPurchasePaymentMadeErrorresponse() {
        showNetworkError();
    }

    /**
     * Shared by both network-error callbacks: it hides the spinner, shows "please try later" when
     * there is a connection or "No Internet Access" when there is none, and closes the screen.
     */
    private void showNetworkError() {
        mProgressBar.setVisibility(View.GONE);
        if (Utility.isInternet(this))
            Utility.showMessage(this, "please try later");
        else
            Utility.showMessage(this, "No Internet Access");
        finish();
    }
}
