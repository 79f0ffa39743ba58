/*
 * Runs a product-purchase screen where the user picks a state, then a district, then a franchisee,
 * and also a code, before Submit opens OptionMenuActivity with the chosen franchisee id. At start
 * it reads the user name and session id from AppPreference, registers itself with
 * ProductPurchase_Manager, and sends the code and state requests. Each later request is sent from
 * a spinner's selection listener once the earlier response has filled that spinner. Each response
 * callback reads the parsed result back from a manager getter. A failed state or code response
 * closes the screen, as does every error callback, while a session-out hands off to
 * Utility.LoginRedirect.
 */
package com.quadalio.android.ProductPurchase;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.quadalio.android.Genology.GeneResponsePojo;
import com.quadalio.android.R;
import com.quadalio.android.Utils.AppPreference;
import com.quadalio.android.Utils.Utility;

/**
 * Implements one listener interface per request type, so the manager can call back into this
 * screen for states, districts, franchisee names and codes.
 */
public class ProdPurFranStateCityActivity extends AppCompatActivity implements View.OnClickListener,
        ProductPurchaseStateResponseListener, ProductPurchaseDistrictResponseListener,
        ProductPurchaseFranNameResponceListener, ProductPurchaseCodeResponseListener{

    private ImageView BackButton;
    private TextView AppTitleTextView;
    private Toolbar toolbar;
    private Spinner mStateSpinner,mDistrictSpinner,mFranSpinner, mCodeSpinner;
    private Button SubmitButton;
    private ProgressBar mProgressBar;
    /**
     * Selection state built up by the spinner listeners; FranID is what Submit forwards, and
     * username and SessionId are set once in getStateDetails and reused by every later request.
     */
    private String username,SessionId,States,District,FranName,FranID,Code;
    private ProductPurchaseResponseState mProductPurchaseResponseState;
    private ProductPurchaseResponceDistrict mProductPurchaseResponseDistrict;
    private ProductPurchaseResponceFranName mProductPurchaseResponseFranName;
    private ProductPurchaseResponseCode mProductPurchaseResponseCode;
    private ProdPurStateAdapter mProdPurStateAdapter;
    private ProdPurDistrictAdapter mProdPurDistrictAdapter;
    private ProdPurFranNameAdapter mProdPurFranNameAdapter;
    private ProdPurCodeAdapter mProdPurCodeAdapter;
    private AppPreference appPreference;
    /**
     * Fixed country sent with the state request; nothing on this screen changes it.
     */
    private String country="India";
    /**
     * Extra key under which Submit passes FranID; the receiving activity has to read the same key.
     */
    private static final String INTENT_FRAN_ID_KEY = "Intent_FranIdKey";
    private  GeneResponsePojo mGeneResponsePojo;

    /**
     * Single-entry hint lists shown in the dependent spinners until their data arrives; the
     * district and franchisee hints are also put back when those lookups fail.
     */
    String[] ShowDistrict = {"Select your state first"};
    String[] ShowFran = {"Select your state and District first"};
    String[] ShowCode = {"Select your state, District and Franchisee Name first"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            setContentView(R.layout.act_select_fran_state_city);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

        mStateSpinner = (Spinner)findViewById(R.id.fran_state_spinner);
        mDistrictSpinner = (Spinner)findViewById(R.id.fran_District_spinner_id);
        mFranSpinner = (Spinner)findViewById(R.id.select_fran__spinner_id);
        mCodeSpinner = (Spinner)findViewById(R.id.select_Code_spinner_id);
        SubmitButton = (Button)findViewById(R.id.submit_button);
        mProgressBar = (ProgressBar) findViewById(R.id.select_fran_state_progressBar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        BackButton = (ImageView) toolbar.findViewById(R.id.action_bar_back_button);
        BackButton.setVisibility(View.VISIBLE);
        AppTitleTextView = (TextView) toolbar.findViewById(R.id.App_Title);
        AppTitleTextView.setText("Product Purchase ");
        BackButton.setImageResource(R.drawable.ic_action_bar_back_arrow);

        ProductPurchase_Manager.getInstance().registerProductPurchaseStateListener(this);

        // Has to run before any code response arrives, because it creates appPreference, which the
        // code spinner's listener writes to.
        getStateDetails();
        BackButton.setOnClickListener(this);
        SubmitButton.setOnClickListener(this);
        // Disabled here so the screen cannot move on before the franchisee callback enables it.
        SubmitButton.setEnabled(false);

        // Hints fill the dependent spinners so they show guidance rather than nothing while the
        // requests are pending.
        ArrayAdapter<String> districtHintAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ShowDistrict);
        districtHintAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mDistrictSpinner.setAdapter(districtHintAdapter);

        ArrayAdapter<String> franHintAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ShowFran);
        franHintAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mFranSpinner.setAdapter(franHintAdapter);

        ArrayAdapter<String> codeHintAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ShowCode);
        codeHintAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mCodeSpinner.setAdapter(codeHintAdapter);

    }



    /**
     * Loads the stored credentials and sends both first requests; the code request needs no
     * selection, so it is sent at the start instead of after one.
     */
    private void getStateDetails(){
        appPreference = new AppPreference(this);
        username = appPreference.getUserName();
        SessionId = appPreference.getUserSessionId();

        ProductPurchase_Manager.getInstance().registerProductPurchaseStateListener(this);
        ProductPurchase_Manager.getInstance().registerProductPurchaseCodeListener(this);
        ProductPurchase_Manager.getInstance().sendProductPurchaseCodeRequest(this, username, SessionId);
        ProductPurchase_Manager.getInstance().sendProductPurchaseStateRequest(this, username, SessionId, country);

        // Progress is shown only here; the received, session-out and error handlers hide it.
        toggleProgress(true);
    }

    @Override
    public void onClick(View v) {
        // The toolbar back arrow closes the screen with the reverse of the slide played in
        // onCreate.
        if (v.getId() == R.id.action_bar_back_button) {
            finish();
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        }else if(v.getId() == R.id.submit_button){
            //open new activity
            Intent nextScreen = new Intent(getApplicationContext(), OptionMenuActivity.class);
            // Submit can only be clicked while FranID holds a non-empty id, so this extra carries
            // the franchisee currently selected.
            nextScreen.putExtra(INTENT_FRAN_ID_KEY,FranID);
            startActivity(nextScreen);


        }
    }
    /**
     * While shown, the progress bar also locks the toolbar back arrow; the system back key goes
     * through onBackPressed and is not affected.
     */
    private void toggleProgress(boolean show)
    {

        if(show)
        {
            // MULTIPLY tints the indeterminate drawable with progressbarcolor, and the filter is
            // applied again on every show.
            mProgressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.progressbarcolor), PorterDuff.Mode.MULTIPLY);
            mProgressBar.setVisibility(View.VISIBLE);
            BackButton.setEnabled(false);

        }
        else
        {

            mProgressBar.setVisibility(View.GONE);
            BackButton.setEnabled(true);
        }
    }
    @Override
    public void onBackPressed() {
        // The system back key gets the same exit slide as the toolbar arrow.
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);

    }


    @Override
    public void onProductPurchaseStateResponseReceived() {
        toggleProgress(false);
        // The manager holds the parsed response; keeping the reference lets the selection listener
        // map positions back to state names.
        mProductPurchaseResponseState = ProductPurchase_Manager.getInstance().getProductPurchaseResponseState();
        ///States
        mProdPurStateAdapter = new ProdPurStateAdapter(getApplicationContext(),mProductPurchaseResponseState.getState1());
        //set adapter
        mStateSpinner.setAdapter(mProdPurStateAdapter);
        // The position indexes the same list the adapter was built from, so it maps straight to a
        // State1 entry and its name.
        mStateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                States = mProductPurchaseResponseState.getState1().get(position).getState_Name();
                Log.e("States1","onbefore Selected: "+States);
                getDistrict(States);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {


            }
        });
    }
    private void getDistrict(String state){
        // A state named exactly "Please Select a State" is taken as the prompt entry and sends
        // nothing, so the district spinner keeps what it already showed.
        if(!state.equals("Please Select a State")) {
            Log.e("States2","onafter ItemSelected: "+States);
            ProductPurchase_Manager.getInstance().registerProductPurchaseDistrictListener(this);
            ProductPurchase_Manager.getInstance().sendProductPurchaseDistrictRequest(this, username, SessionId, state);
        }
    }

    @Override
    public void onProductPurchaseStateResponseFailed() {
        // Shows the reason carried by the failed response and closes the screen, since without
        // states no later step can run.
        mProductPurchaseResponseState = ProductPurchase_Manager.getInstance().getProductPurchaseResponseState();
        Utility.showMessage(this, mProductPurchaseResponseState.getReason());
        finish();


    }

    @Override
    public void onProductPurchaseStateSessionOutResponseReceived() {
        toggleProgress(false);
            // An expired session goes to Utility.LoginRedirect instead of a retry.
            Utility.LoginRedirect(this);
    }

    @Override
    public void onProductPurchaseStateErrorresponse() {
        toggleProgress(false);
        // The message tells a missing connection apart from any other request error before the
        // screen closes.
        if(Utility.isInternet(this))
             Utility.showMessage(this, "please try later");
        else
             Utility.showMessage(this, "No Internet Access");

        finish();
    }


    @Override
    public void onProductPurchaseDistrictResponseReceived() {
        toggleProgress(false);
        mProductPurchaseResponseDistrict = ProductPurchase_Manager.getInstance().getProductPurchaseResponceDistrict();
        ///Districts
        mProdPurDistrictAdapter = new ProdPurDistrictAdapter(getApplicationContext(),mProductPurchaseResponseDistrict.getDistrict1());
        //set adapter
        mDistrictSpinner.setAdapter(mProdPurDistrictAdapter);
        // Each district choice asks for franchisees using the current States value together with
        // that district.
        mDistrictSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                District = mProductPurchaseResponseDistrict.getDistrict1().get(position).getDist_Name();
                getFranchiseeNameList(States,District);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {


            }
        });
    }
    private void getFranchiseeNameList(String State,String District){
        // The prompt text sends no request and takes the reset branch; both failure handlers pass
        // this same text to reuse that reset.
        if(!District.equals("Please Select a District")) {
            ProductPurchase_Manager.getInstance().registerProductPurchaseFranNameListener(this);
            ProductPurchase_Manager.getInstance().sendProductPurchaseFranNameRequest(this, username, SessionId,State, District);

        } else {
            // The placeholder drops the franchisees, and the choice, of the earlier district.
            mFranSpinner.setOnItemSelectedListener(null);
            mFranSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ShowFran));
            FranID = null;
            SubmitButton.setEnabled(false);
        }
    }

    /**
     * The server's reason is shown and the district and franchisee spinners go back to their hints;
     * the screen stays open.
     */
    @Override
    public void onProductPurchaseDistrictResponseFailed() {
        mProductPurchaseResponseDistrict = ProductPurchase_Manager.getInstance().getProductPurchaseResponceDistrict();
        Utility.showMessage(this, mProductPurchaseResponseDistrict.getReason());
        // The listener is cleared before the hint adapter goes in, so the hint's selection is not
        // handled by the listener built for the previous district list.
        mDistrictSpinner.setOnItemSelectedListener(null);
        mDistrictSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ShowDistrict));
        // Running the reset branch also clears FranID and disables Submit.
        getFranchiseeNameList(States, "Please Select a District");



    }

    @Override
    public void onProductPurchaseDistrictSessionOutResponseReceived() {
        toggleProgress(false);
        Utility.LoginRedirect(this);

    }

    @Override
    public void onProductPurchaseDistrictErrorresponse() {
        toggleProgress(false);
        if(Utility.isInternet(this))
             Utility.showMessage(this, "please try later");
        else
             Utility.showMessage(this, "No Internet Access");

        finish();
    }


    @Override
    public void onProductPurchaseFranNameResponseReceived() {
        // The franchisee list comes from getFran_Id(), whose entries carry both the name and the
        // id.
        mProductPurchaseResponseFranName = ProductPurchase_Manager.getInstance().getmProductPurchaseResponceFranName();
        ///FranNames
        mProdPurFranNameAdapter = new ProdPurFranNameAdapter(getApplicationContext(),mProductPurchaseResponseFranName.getFran_Id());
        //set adapter
        mFranSpinner.setAdapter(mProdPurFranNameAdapter);
        mFranSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                FranName = mProductPurchaseResponseFranName.getFran_Id().get(position).getFranchiseeName();
                // FranID is replaced on every selection, so Submit forwards the latest choice.
                FranID = mProductPurchaseResponseFranName.getFran_Id().get(position).getFranchiseeId();
                // Submit is on only while a franchisee with an id is chosen.
                SubmitButton.setEnabled((FranID!=null) && (!FranID.isEmpty()));

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {


            }
        });
    }

    /**
     * The server's reason is shown and the franchisee spinner goes back to its hint.
     */
    @Override
    public void onProductPurchaseFranNameResponseFailed() {
        mProductPurchaseResponseFranName = ProductPurchase_Manager.getInstance().getmProductPurchaseResponceFranName();
        Utility.showMessage(this, mProductPurchaseResponseFranName.getReason());
        // Reuses the reset branch of getFranchiseeNameList; the district spinner and its selection
        // stay as they were.
        getFranchiseeNameList(States, "Please Select a District");



    }

    @Override
    public void onProductPurchaseFranNameSessionOutResponseReceived() {
        toggleProgress(false);
        Utility.LoginRedirect(this);

    }

    @Override
    public void onProductPurchaseFranNameErrorresponse() {
        toggleProgress(false);
        if(Utility.isInternet(this))
            Utility.showMessage(this, "please try later");
        else
            Utility.showMessage(this, "No Internet Access");

        finish();
    }


    @Override
    public void onProductPurchaseCodeResponseReceived() {
        // The code list does not depend on the state chain, so its spinner fills on its own,
        // whenever this response is received.
        mProductPurchaseResponseCode = ProductPurchase_Manager.getInstance().getmProductPurchaseResponseCode();
        ///Codes
        mProdPurCodeAdapter = new ProdPurCodeAdapter(getApplicationContext(),mProductPurchaseResponseCode.getAllCodes());
          //set adapter
        mCodeSpinner.setAdapter(mProdPurCodeAdapter);
        mCodeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position,
                        long id) {
                    // The code number is turned into a string with String.valueOf and written to
                    // AppPreference on each selection, so the stored value is the last code
                    // picked; it is not passed in the Submit intent.
                    Code = String.valueOf(mProductPurchaseResponseCode.getAllCodes().get(position).getCodeNo());
                    appPreference.setCodeNoId(Code);

                        }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {


                }
            });
    }

    /**
     * Without a code there is nothing to buy under: the server's reason is shown and the screen
     * closes.
     */
    @Override
    public void onProductPurchaseCodeResponseFailed() {
        mProductPurchaseResponseCode = ProductPurchase_Manager.getInstance().getmProductPurchaseResponseCode();
        Utility.showMessage(this, mProductPurchaseResponseCode.getReason());
        finish();



    }

    @Override
    public void onProductPurchaseCodeSessionOutResponseReceived() {
        toggleProgress(false);
        Utility.LoginRedirect(this);

    }

    @Override
    public void onProductPurchaseCodeErrorresponse() {
        // Same connectivity check and close as the other request errors.
        toggleProgress(false);
        if(Utility.isInternet(this))
             Utility.showMessage(this, "please try later");
        else
             Utility.showMessage(this, "No Internet Access");

        finish();
    }

}
