/*
 * Signs the member in, then records their answer to the agreement. A tap on the sign-in button
 * posts the name and password as a LOGIN request, and the shared NetworkManager calls back with
 * the reply. A ReasonCode of "1" stores the name and session id in AppPreference, and then the
 * agreement request goes out with Y or N from the checkbox. AgreementManager then calls back, and
 * only an accepted agreement opens Home and closes this screen.
 */
package com.quadalio.android;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.android.volley.Request;
import com.quadalio.android.Agreement.AgreementManager;
import com.quadalio.android.Agreement.AgreementResponseListener;
import com.quadalio.android.Network.NetworkManager;
import com.quadalio.android.Network.NetworkManagerListener;
import com.quadalio.android.Utils.AppPreference;
import com.quadalio.android.Utils.Utility;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in: posts the login, stores the session, then sends the member's answer to the agreement.
 * Home opens once the agreement is accepted.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener, NetworkManagerListener,
        AgreementResponseListener {

    private EditText mLoginName, mPassword;
    private CheckBox mAgreementCheck;
    private AppPreference appPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login);
        mLoginName = (EditText) findViewById(R.id.login_name_edittext);
        mPassword = (EditText) findViewById(R.id.password_edittext);
        mAgreementCheck = (CheckBox) findViewById(R.id.agreement_checkbox);
        findViewById(R.id.sign_in_button).setOnClickListener(this);
        appPreference = new AppPreference(this);
        NetworkManager.getInstance().registerListener(this);
        // Registered here, not from the login reply, so NetworkManager's listener list does not
        // change while it is telling its listeners.
        AgreementManager.getInstance().registerAgreementListener(this);
    }

    @Override
    protected void onDestroy() {
        NetworkManager.getInstance().deRegisterListener(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        JSONObject payload = new JSONObject();
        try {
            // The name is trimmed here and again when it is stored, so both hold the same text;
            // the password is sent exactly as typed.
            payload.put("LoginName", mLoginName.getText().toString().trim());
            payload.put("Password", mPassword.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkManager.getInstance().sendJsonObjectRequest(this, Request.Method.POST, NetworkManager.getInstance().getLoginRequest(),
                payload, NetworkManager.RequestType.LOGIN);
    }

    @Override
    public void onNetworkResponseReceived(String response, NetworkManager.RequestType type) {
        // This listener is registered with the shared NetworkManager, so replies of any other
        // request type are ignored here.
        if (type != NetworkManager.RequestType.LOGIN) {
            return;
        }
        JSONObject reply;
        try {
            reply = new JSONObject(response);
        } catch (JSONException e) {
            // A reply that cannot be parsed becomes an empty object, which has no ReasonCode "1"
            // and so ends in the "please try later" message below.
            reply = new JSONObject();
        }
        if (!reply.optString("ReasonCode").equals("1")) {
            Utility.showMessage(this, reply.optString("Reason", "please try later"));
            return;
        }
        String loginName = mLoginName.getText().toString().trim();
        String sesId = reply.optString("SesId");
        appPreference.setUserName(loginName);
        appPreference.setUserSessionId(sesId);
        // The session id just stored goes with the agreement request; a checked box sends "Y" and
        // an unchecked one sends "N".
        AgreementManager.getInstance().sendAgreementRequest(this, loginName, sesId, mAgreementCheck.isChecked() ? "Y" : "N");
    }

    @Override
    public void onNetworkResponseFailed(NetworkManager.RequestType type) {
        // A failed login reuses the agreement error message: "please try later" when there is a
        // connection, "No Internet Access" when there is none.
        if (type == NetworkManager.RequestType.LOGIN) {
            onAgreementErrorresponse();
        }
    }

    @Override
    public void onAgreementResponseReceived() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    public void onAgreementResponseFailed() {
        // The reason comes from the agreement reply that AgreementManager holds.
        Utility.showMessage(this, AgreementManager.getInstance().getAgreement().getReason());
    }

    @Override
    public void onAgreementErrorresponse() {
        if (Utility.isInternet(this))
            Utility.showMessage(this, "please try later");
        else
            Utility.showMessage(this, "No Internet Access");
    }
}
