/*
 * Lets the user share a referral link. The screen shows a reference id, prefilled with the stored
 * user name, and a sales type spinner. Pressing share maps the spinner choice to a side code,
 * checks the id, and sends a plain-text link through the system share chooser. The toolbar back
 * button and the system back key both close the screen with a right-slide animation. The progress
 * toggle tints the progress bar and locks the back button while it is shown.
 */
package com.quadalio.android;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalio.android.Franchisees.ContryArrayAdapter;
import com.quadalio.android.Utils.AppPreference;
import com.quadalio.android.Utils.Constants;
import com.quadalio.android.Utils.Utility;

public class ShareRefLinkActivity  extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = ShareRefLinkActivity.class.getSimpleName();

    private Button mBtnShare;
    private TextView geneUplineId,AppTitleTextView;
    private Spinner SalesTypeSpinner;
    private ContryArrayAdapter salesTeamAdapter;
    private EditText ReferenceIdEditText;
    private EditText ReferenceIdcodeNo;


    /**
     * Side code sent in the link, "L" or "R", set from the spinner on each share.
     */
    private String LRPos;
    private String loginName;
    private String RefId;
    private String sesId;
    private Toolbar toolbar;
    private RelativeLayout registerLoader;
    private ProgressBar mProgressBar;
    private String salesType;
    private String flag;
    private String intentGeneUplineId;
    private String intentGeneUplinecodeNo;
    private ImageView BackButton;
    private LinearLayout mUplinegeneLayout;
    private LinearLayout layout_ref_code_no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sharelink_activity);
        // Plays the left-slide entry animation; both exit paths use the matching right-slide pair.
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        mBtnShare = (Button)findViewById(R.id.proceed_Share_button);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        registerLoader = (RelativeLayout) findViewById(R.id.registerLoader);
        mProgressBar = (ProgressBar) findViewById(R.id.register_progressBar);
        BackButton = (ImageView) toolbar.findViewById(R.id.action_bar_back_button);
        BackButton.setVisibility(View.VISIBLE);
        AppTitleTextView = (TextView)toolbar.findViewById(R.id.App_Title);
        AppTitleTextView.setText("Refer A Friend");
        BackButton.setImageResource(R.drawable.ic_action_bar_back_arrow);
        ReferenceIdEditText = (EditText)findViewById(R.id.reference_id_edittext);
        SalesTypeSpinner = (Spinner)findViewById(R.id.sales_type_spinner);

        AppPreference appPreference = new AppPreference(ShareRefLinkActivity.this);
        // Prefills the id with the stored user name, which the user may edit before sharing.
        ReferenceIdEditText.setText(appPreference.getUserName());


        salesTeamAdapter = new ContryArrayAdapter(this, R.layout.spinner_item, Constants.Sales_Type);
        // Set the ArrayAdapter (ad) data on the Spinner which binds data to spinner
        salesTeamAdapter.setDropDownViewResource(R.layout.spinner_item);
        SalesTypeSpinner.setAdapter(salesTeamAdapter);


        mBtnShare.setOnClickListener(this);
        BackButton.setOnClickListener(this);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The transition call must come right after the call that closes the screen, so it
        // replaces the default exit animation.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.proceed_Share_button)
        {

             // Only the exact item "A Team" maps to "L"; every other spinner item maps to "R".
             if(SalesTypeSpinner.getSelectedItem().equals("A Team")){
                 LRPos="L";
             }else{
                 LRPos="R";
             }
            AppPreference appPreference = new AppPreference(ShareRefLinkActivity.this);
            loginName =appPreference.getUserName();
            sesId =appPreference.getUserSessionId();
            // Trimming means surrounding spaces neither fail the check nor appear in the link.
            RefId =ReferenceIdEditText.getText().toString().trim();
            // The share goes ahead only if Utility's check of the trimmed id, called with the
            // arguments 8 and 12, passes. Otherwise a toast is shown and nothing is sent.
            boolean isReference_Id = Utility.uf_AlphaNumeric_Address_Check(RefId, 8,12);
            if(!isReference_Id){
                Toast.makeText(getApplicationContext(), "Invalid Reference Id!",
                        Toast.LENGTH_LONG).show();
            }else{
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // This flag marks the launched activity to be cleared from the task when the task
                // is reset from the launcher.
                share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

// Add data to the intent, the receiving app will decide
// what to do with it.
                String Url="https://referral-portal.example/IBD/Ibd_Join_Now_Form_RefId_Chk.php?ju8iks="+RefId+"&ghy7sy6="+LRPos;
                Log.e(TAG, "onClick: url "+Url );
                // The subject repeats the id and shows the spinner item's text. The link text
                // holds the id and the side code as its two query parameters.
                share.putExtra(Intent.EXTRA_SUBJECT, "Referral Link of Id: "+RefId+" For Position "+SalesTypeSpinner.getSelectedItem());
                share.putExtra(Intent.EXTRA_TEXT, Url);

                // createChooser makes the system show the app picker every time instead of using a
                // saved default.
                startActivity(Intent.createChooser(share, "Share link!"));
            }
        }else if (view.getId() ==  R.id.action_bar_back_button)
        {
            // finish comes first so that the right-slide transition applies to closing this
            // screen.
            finish();
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        }

    }

    private void toggleProgress(boolean show) {
        if (show) {
            // The color filter tints the indeterminate drawable with progressbarcolor each time
            // the loader is shown.
            mProgressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.progressbarcolor), PorterDuff.Mode.MULTIPLY);
            mProgressBar.setVisibility(View.VISIBLE);
            // Back stays disabled until toggleProgress(false) enables it again.
            BackButton.setEnabled(false);

        } else {
            mProgressBar.setVisibility(View.GONE);
            BackButton.setEnabled(true);


        }
    }
}
