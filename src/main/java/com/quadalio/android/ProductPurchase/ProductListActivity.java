/*
 * Shows the product list for one store id taken from the launching intent, lets the user change
 * per-product order quantities, and submits the chosen items to checkout. Data flows through the
 * shared ProductPurchase_Manager singleton: this screen registers itself as listener, sends a
 * request, and reads the stored response when a callback fires. The list callback seeds the
 * running totals (item count, point value, business value, grand total) from quantities already
 * ordered, and each plus or minus tap then moves them by one unit. Proceed turns the ordered items
 * into a JSON array and, on a successful checkout response, opens the payment screen with the
 * store id and flag.
 */
package com.quadalio.android.ProductPurchase;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalio.android.R;
import com.quadalio.android.Utils.AppPreference;
import com.quadalio.android.Utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductListActivity extends AppCompatActivity implements ProductPurchaseListResponseListener, onClick, View.OnClickListener,
        ProductPurchaseCheckoutResponseListener, onItemClickProduct, SearchView.OnQueryTextListener, OnItemClickKitDetails {

    private TextView mTxtCartProductCount, totalamt, totpv, totbv;
    private String store_franId, flag, value, SessionId, username, CodeNo;
    private RecyclerView mRecyclerView;
    private ProductPurchaseResponceList mProductPurchaseResponceList;
    private ProductPurchaseResponceCheckout mProductPurchaseResponceCheckout;
    private MyRecyclerViewAdapter mMyRecyclerViewAdapter;
    private ProgressDialog progressDialog;
    /**
     * Running sum of Sales_Cost times ordered quantity over all products; seeded in the list
     * callback and moved by one unit cost per tap in onItemClick.
     */
    private int GrandTotal = 0;
    private int totalCount = 0;
    private ProgressBar mProgressBar;
    private Toolbar toolbar;
    private ImageView BackButton;
    private Button ProceedButton;
    private TextView AppTitleTextView, AppTitleTextView2, txttitleRedemption, txtRedemptionvalue;
    private AppPreference appPreference;
    /**
     * Amount still owed after the balance in value is subtracted from GrandTotal; set only when
     * that balance does not exceed GrandTotal.
     */
    private int mRedemptionAmt;
    ArrayList<ProductItemsCart> mProductItemsCart;
    /**
     * Sales cost of the product last tapped, written and read only inside onItemClick.
     */
    int mUnitSalesCost = 0;
    /**
     * Running point and business value totals, kept in step with GrandTotal by the same taps.
     */
    int totPv = 0;
    int totBv = 0;
    Button bb;
    private EditText ee;
    private String text = "";

    /**
     * Backing list handed to the adapter; the quantities set on its entries are what checkout
     * reads, and search builds filtered copies from it.
     */
    ArrayList<ProductDetails> mAdapterData = new ArrayList<>();
    private String TAG = ProductListActivity.class.getSimpleName();
    private int SetFlagForPreExistingQuantity = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_product_list_view);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        ee = (EditText)findViewById(R.id.ee);
        bb = (Button)findViewById(R.id.bb);
        txttitleRedemption = (TextView)findViewById(R.id.txttitleRedemptionId);
        txtRedemptionvalue = (TextView)findViewById(R.id.txtRedemptionvalueId);
        bb.setOnClickListener(this);
        progressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerViewList_Id);
        totalamt = (TextView) findViewById(R.id.amt_id);
        totpv = (TextView) findViewById(R.id.totpv);
        totbv = (TextView) findViewById(R.id.totbv);
        mProgressBar = (ProgressBar) findViewById(R.id.productList_progressBar);
        mTxtCartProductCount = (TextView) findViewById(R.id.tcartvalueid);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        BackButton = (ImageView) toolbar.findViewById(R.id.action_bar_back_button);
        ProceedButton = (Button) findViewById(R.id.proceed_Button_ID);
        AppTitleTextView = (TextView) toolbar.findViewById(R.id.App_Title);
        BackButton.setImageResource(R.drawable.ic_action_bar_back_arrow);
        BackButton.setOnClickListener(this);
        BackButton.setVisibility(View.VISIBLE);
        ProceedButton.setOnClickListener(this);
        ProceedButton.setEnabled(false);
        setSupportActionBar(toolbar);
        // The launching intent must supply these extras; flag is dereferenced right below, so it
        // cannot be null.
        store_franId = getIntent().getExtras().getString("Intent_FranIdKey");
        flag = getIntent().getExtras().getString("flag");
        value = getIntent().getExtras().getString("value");

        // flag picks the balance label: R and GV show value under different titles, and WR hides
        // both balance views.
        if (flag.equals("R")) {
            txttitleRedemption.setText("Redemption Amt Bal:");
            txtRedemptionvalue.setText(value);
        }else if (flag.equals("WR")){
            txttitleRedemption.setVisibility(View.GONE);
            txtRedemptionvalue.setVisibility(View.GONE);
        }
        else if (flag.equals("GV")){
            txttitleRedemption.setText("Gift Voc. Amt Bal:");
            txtRedemptionvalue.setText(value);
        }

        // Starts the asynchronous list request; the list stays empty until a list callback
        // arrives.
        getProductList(store_franId);
    }

    /**
     * Reads the user name, session id and code from preferences into fields that the checkout
     * request reuses later. The screen registers as listener before sending, so the callback has a
     * target when the response comes back, and the progress bar stays up until then.
     */
    private void getProductList(String store_franId) {
        appPreference = new AppPreference(this);
        username = appPreference.getUserName();
        SessionId = appPreference.getUserSessionId();
        CodeNo = appPreference.getCodeNoId();
        AppTitleTextView.setText("Req. To Fran. Id.: " + store_franId);
        ProductPurchase_Manager.getInstance().registerProductPurchaseListListener(this);
        ProductPurchase_Manager.getInstance().sendProductPurchaseListRequest(this, username, SessionId, store_franId, CodeNo);
        toggleProgress(true);
    }

    /**
     * Builds the list and seeds the totals from quantities the server reports as already ordered.
     * Example: two products with quantities 2 and 1 at sales cost 50 and 100 give a count of 3 and
     * GrandTotal 200. With value 150 the amount shown is 50, and with value 300 it is 0 because
     * the balance covers the whole total.
     */
    @Override
    public void onProductPurchaseListResponseReceived() {
        Log.i(TAG, "onProductPurchaseListResponseReceived");
        toggleProgress(false);
        // The response object is held by the manager; this callback only reads it.
        mProductPurchaseResponceList = ProductPurchase_Manager.getInstance().getmProductPurchaseResponceList();
        LinearLayoutManager mManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(mManager);
        for (ProductDetails mProductDetails : mProductPurchaseResponceList.getProductDetails()) {
            Log.d("ayyy", "onResponse: " + mProductDetails.getProduct_Name() + "  " + mProductDetails.getSales_Cost());
            // Only products with a prior order contribute; the labels are rewritten on each one,
            // so they end up showing the full sums.
            if (mProductDetails.getProd_Ordered_Qty() > 0) {
                Log.d("ayyy", "getProd_Ordered_Qty: " + mProductDetails.getProd_Ordered_Qty());
                totalCount = totalCount + mProductDetails.getProd_Ordered_Qty();
                mTxtCartProductCount.setText(String.valueOf(totalCount));
                // Point and business values arrive as numeric strings, per unit, and are parsed here.
                totPv = totPv + Integer.parseInt(mProductDetails.getPoint_Value()) * mProductDetails.getProd_Ordered_Qty();
                totBv = totBv + Integer.parseInt(mProductDetails.getBusiness_Value()) * mProductDetails.getProd_Ordered_Qty();
                totpv.setText(String.valueOf(totPv));
                totbv.setText(String.valueOf(totBv));
                GrandTotal = GrandTotal + (mProductDetails.getSales_Cost() * mProductDetails.getProd_Ordered_Qty());
                // A zero total is shown as it is, without parsing value.
                if (GrandTotal == 0){
                    totalamt.setText(String.valueOf(GrandTotal));
                } else {
                    if (Integer.parseInt(value) > GrandTotal) {
                        totalamt.setText(String.valueOf(0));
                    } else {
                        mRedemptionAmt = GrandTotal - Integer.parseInt(value);
                        totalamt.setText(String.valueOf(mRedemptionAmt));
                    }
                }
                // Any prior order makes checkout available straight away.
                ProceedButton.setEnabled(true);
            }
        }


        // The response entries are appended, so the adapter, the totals and checkout all work on
        // the same ProductDetails objects.
        mAdapterData.addAll(mProductPurchaseResponceList.getProductDetails());

        mMyRecyclerViewAdapter = new MyRecyclerViewAdapter(getApplicationContext(), mAdapterData, this, this, this);
        mRecyclerView.setAdapter(mMyRecyclerViewAdapter);
    }

    /**
     * Shows the server's reason when there is one, otherwise a generic message, and then closes
     * the screen because there is no list to show.
     */
    @Override
    public void onProductPurchaseListResponseFailed() {
        Log.i(TAG, "onProductPurchaseListResponseFailed");
        toggleProgress(false);
        mProductPurchaseResponceList = ProductPurchase_Manager.getInstance().getmProductPurchaseResponceList();
        if (mProductPurchaseResponceList.getReason() != null) {
            Toast.makeText(ProductListActivity.this, mProductPurchaseResponceList.getReason(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(ProductListActivity.this, "please try later!!", Toast.LENGTH_LONG).show();
        }

        finish();
    }

    /**
     * An expired session sends the user to the login screen.
     */
    @Override
    public void onProductPurchaseListSessionOutResponseReceived() {
        Log.i(TAG, "onProductPurchaseListSessionOutResponseReceived");
        toggleProgress(false);
        Utility.LoginRedirect(ProductListActivity.this);
    }

    /**
     * Transport-level failure: the message depends on whether the device has internet access, and
     * the screen then closes.
     */
    @Override
    public void onProductPurchaseListErrorresponse() {
        Log.i(TAG, "onProductPurchaseListErrorresponse");
        toggleProgress(false);
        if (Utility.isInternet(ProductListActivity.this)) {
            Utility.showMessage(ProductListActivity.this, "please try later");
        } else {
            Utility.showMessage(ProductListActivity.this, "No Internet Access");
        }
        finish();
    }

    /**
     * Applies one plus or minus tap to the product with itemId and keeps the totals in step.
     * position is used only for the stock check, so a product with zero stock ignores taps. Adding
     * stops at the stock limit and removing stops at zero; in both cases the method returns before
     * any label changes. Example: with stock 3 and quantity 3 a plus tap changes nothing, while at
     * quantity 2 it becomes 3 and GrandTotal, totPv and totBv each grow by that product's unit
     * values.
     */
    @Override
    public void onItemClick(String itemId, int position, boolean isAddition) {
        if (mAdapterData.get(position).getProd_Stock() == 0){
            return;
        }
        if (isAddition) {
            // Every entry with a matching id is visited; the loop does not stop at the first
            // match.
            for (int i = 0; i < mAdapterData.size(); i++) {
                if (mAdapterData.get(i).getProduct_Id().equals(itemId)) {
                    if (mAdapterData.get(i).getProd_Ordered_Qty() < mAdapterData.get(i).getProd_Stock()) {
                        mAdapterData.get(i).setProd_Ordered_Qty(mAdapterData.get(i).getProd_Ordered_Qty() + 1);
                        mUnitSalesCost = mAdapterData.get(i).getSales_Cost();
                        totPv = totPv + Integer.parseInt(mAdapterData.get(i).getPoint_Value());
                        totBv = totBv + Integer.parseInt(mAdapterData.get(i).getBusiness_Value());
                        Log.e(TAG, "onItemClick1233: bv - " + totBv + "  pv - " + totPv);
                        GrandTotal = GrandTotal + mUnitSalesCost;
                        mMyRecyclerViewAdapter.notifyDataSetChanged();
                    } else {
                        return;
                    }
                }
            }
        } else {
            for (int i = 0; i < mAdapterData.size(); i++) {
                if (mAdapterData.get(i).getProduct_Id().equals(itemId)) {
                    if (mAdapterData.get(i).getProd_Ordered_Qty() != 0) {
                        mAdapterData.get(i).setProd_Ordered_Qty(mAdapterData.get(i).getProd_Ordered_Qty() - 1);
                        mUnitSalesCost = mAdapterData.get(i).getSales_Cost();
                        totPv = totPv - Integer.parseInt(mAdapterData.get(i).getPoint_Value());
                        totBv = totBv - Integer.parseInt(mAdapterData.get(i).getBusiness_Value());
                        Log.e(TAG, "onItemClick: bv - " + totBv + "  pv - " + totPv);
                        GrandTotal = GrandTotal - mUnitSalesCost;
                        mMyRecyclerViewAdapter.notifyDataSetChanged();
                    } else {
                        return;
                    }
                }
            }
        }

        // The cart count is recomputed from all quantities rather than tracked per tap.
        int totalQty = 0;

        for(int i = 0; i < mAdapterData.size(); ++i){
            int qty = mAdapterData.get(i).getProd_Ordered_Qty();
            totalQty = totalQty + qty;
        }

        mTxtCartProductCount.setText(String.valueOf(totalQty));
        // With an empty cart the full balance is shown again.
        if (GrandTotal == 0){
            totalamt.setText(String.valueOf(GrandTotal));
            txtRedemptionvalue.setText(value);
        } else {
            // The amount owed is GrandTotal minus the balance, floored at 0, and the balance left
            // is the balance minus GrandTotal, also floored at 0. Example: value 500 and
            // GrandTotal 320 show 0 owed and 180 left; value 200 and GrandTotal 320 show 120 owed
            // and 0 left.
            if (Integer.parseInt(value) > GrandTotal) {
                totalamt.setText(String.valueOf(0));
                int balance = Integer.parseInt(value) - GrandTotal;
                if (balance <= 0) {
                    txtRedemptionvalue.setText("0");
                } else {
                    txtRedemptionvalue.setText(String.valueOf(balance));
                }
            } else {
                mRedemptionAmt = GrandTotal - Integer.parseInt(value);
                totalamt.setText(String.valueOf(mRedemptionAmt));
                int balance = Integer.parseInt(value) - GrandTotal;
                if (balance <= 0) {
                    txtRedemptionvalue.setText("0");
                } else {
                    txtRedemptionvalue.setText(String.valueOf(balance));
                }
            }
        }

        totpv.setText(String.valueOf(totPv));
        totbv.setText(String.valueOf(totBv));

        for (ProductDetails mProductDetails : mAdapterData) {
            if (mProductDetails.getProd_Ordered_Qty() != 0){
                Log.d("Add Products", "size " + mAdapterData.size() + " ItemId " + mProductDetails.getProduct_Id() + " itemClick: ItemName : " + mProductDetails.getProduct_Name() + " qty : " + mProductDetails.getProd_Ordered_Qty());
            }
        }

        // Proceed is enabled only while the cart has a positive total.
        if (GrandTotal > 0){
            ProceedButton.setEnabled(true);
        } else if (GrandTotal == 0){
            ProceedButton.setEnabled(false);
        }
    }

    /**
     * Handles the back arrow and Proceed. Proceed disables both buttons and shows a non-cancelable
     * dialog until a checkout callback dismisses it and enables Proceed again.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.action_bar_back_button) {
            finish();
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        } else if (v.getId() == R.id.proceed_Button_ID) {
            ArrayList<ProductCheckout> mCheckout = new ArrayList<>();
            progressDialog.setMessage("Loading..");
            progressDialog.setCancelable(false);
            progressDialog.show();
            BackButton.setEnabled(false);
            ProceedButton.setEnabled(false);
            // Only products with a positive quantity are sent.
            for (ProductDetails productDetails : mAdapterData) {
                if (productDetails.getProd_Ordered_Qty() > 0) {
                    mCheckout.add(new ProductCheckout(productDetails.getProduct_Id(), productDetails.getProd_Ordered_Qty(), productDetails.getPoint_Value(), productDetails.getBusiness_Value()));
                }
            }

            // Each checkout entry becomes an object with the keys prodId, prodCount, prodPV and
            // prodBV; if put throws a JSONException, the partly filled object is still added.
            JSONArray mJsonArray = new JSONArray();

            for (ProductCheckout checkout : mCheckout) {
                JSONObject object = new JSONObject();
                try {
                    object.put("prodId", checkout.getProdId());
                    object.put("prodCount", checkout.getProdCount());
                    object.put("prodPV", checkout.getProdPV());
                    object.put("prodBV", checkout.getProdBV());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mJsonArray.put(object);
            }

            Log.d(TAG, "onClick: json : " + mJsonArray.toString());
            ProductPurchase_Manager.getInstance().registerProductCheckoutListener(ProductListActivity.this);
            // The array is sent as a string, together with the session fields read in
            // getProductList and the flag from the intent.
            ProductPurchase_Manager.getInstance().sendProductPurchaseCheckRequest(this, username, SessionId, mJsonArray.toString(), store_franId, CodeNo, flag);
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
            toggleProgress(true);

        }
    }

    /**
     * Success opens the payment screen with the store id and flag, without finishing this screen.
     */
    @Override
    public void onProductPurchaseCheckoutResponseReceived() {
        Log.i(TAG, "onProductPurchaseCheckoutResponseReceived");
        toggleProgress(false);
        ProceedButton.setEnabled(true);
        mProductPurchaseResponceCheckout = ProductPurchase_Manager.getInstance().getmProductPurchaseResponceCheckout();
        Intent mIntent = new Intent(ProductListActivity.this, PaymentPurchaseActivity.class);
        mIntent.putExtra("Intent_FranIdKey", store_franId);
        mIntent.putExtra("flag", flag);
        progressDialog.dismiss();
        startActivity(mIntent);

    }

    /**
     * Failure keeps the cart as it is and enables Proceed again, so the user can retry.
     */
    @Override
    public void onProductPurchaseCheckoutResponseFailed() {
        progressDialog.dismiss();
        Log.i(TAG, "onProductPurchaseCheckoutResponseFailed");
        toggleProgress(false);
        ProceedButton.setEnabled(true);
        mProductPurchaseResponceCheckout = ProductPurchase_Manager.getInstance().getmProductPurchaseResponceCheckout();
        if (mProductPurchaseResponceCheckout.getReason() != null) {
            Toast.makeText(this, mProductPurchaseResponceCheckout.getReason(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "please try later!!", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Session expiry redirects to login and leaves Proceed disabled.
     */
    @Override
    public void onProductPurchaseCheckoutSessionOutResponseReceived() {
        progressDialog.dismiss();
        Log.i(TAG, "onProductPurchaseCheckoutSessionOutResponseReceived");
        toggleProgress(true);
        ProceedButton.setEnabled(false);
        Utility.LoginRedirect(ProductListActivity.this);
    }

    /**
     * Transport failure shows a message that depends on connectivity and closes the screen.
     */
    @Override
    public void onProductPurchaseCheckoutErrorresponse() {
        Log.i(TAG, "onProductPurchaseCheckoutErrorresponse");
        toggleProgress(false);
        ProceedButton.setEnabled(true);
        if (Utility.isInternet(ProductListActivity.this)) {
            Utility.showMessage(ProductListActivity.this, "please try later");
        } else {
            Utility.showMessage(ProductListActivity.this, "No Internet Access");
        }
        progressDialog.dismiss();
        finish();
    }

    /**
     * Shows or hides the progress bar and locks the back arrow while a request is in flight; the
     * bar is tinted each time it is shown.
     */
    private void toggleProgress(boolean isLoadingData) {
        if (isLoadingData) {
            mProgressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.progressbarcolor), PorterDuff.Mode.MULTIPLY);
            mProgressBar.setVisibility(View.VISIBLE);
            BackButton.setEnabled(false);
        } else {
            mProgressBar.setVisibility(View.GONE);
            BackButton.setEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    /**
     * Hooks the toolbar search field to onQueryTextChange; a maximum width of Integer.MAX_VALUE
     * lets the field expand across the toolbar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        //inflate the menu items into the action bar
        getMenuInflater().inflate(R.menu.menu_items, menu);
        MenuItem mMenuItem = menu.findItem(R.id.menu_items);
        SearchView mSearchView = (SearchView) MenuItemCompat.getActionView(mMenuItem);
        mSearchView.setOnQueryTextListener(this);
        mSearchView.setMaxWidth(Integer.MAX_VALUE);
        mSearchView.setQueryHint(this.getString(R.string.search));
        //return true to display menu
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    /**
     * Filters the full list by a case-insensitive substring match on the product name, so an empty
     * query matches every product. Quantities live on the shared ProductDetails objects, so they
     * are unchanged by filtering.
     */
    @Override
    public boolean onQueryTextChange(String s) {
        String lowerCaseQuery = s.toLowerCase();
        ArrayList<ProductDetails> mFilteredData = new ArrayList<>();
        for (ProductDetails details : mAdapterData) {
            if (details.getProduct_Name().toLowerCase().contains(lowerCaseQuery)) {
                mFilteredData.add(details);
            }
        }
        // The adapter exists once the product list has arrived.
        if (mMyRecyclerViewAdapter != null) {
            mMyRecyclerViewAdapter.setFilter(mFilteredData);
        }
        return true;
    }

    @Override
    public void onClickProductDetails(int position) {
    }

    /**
     * Looks up the product by id in the full list and opens the kit details screen with that
     * index.
     */
    @Override
    public void kitItemClick(int position, String itemId) {
        // last matching index, 0 when nothing matches
        int index = 0;
        for (int i = 0; i < mAdapterData.size(); i++) {
            if (mAdapterData.get(i).getProduct_Id().equals(itemId)) {
                index = i;
            }
        }
        Intent mIntent = new Intent(ProductListActivity.this, KitDetailsActivity.class);
        mIntent.putExtra("kitposition", index);
        startActivity(mIntent);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
    }
}
