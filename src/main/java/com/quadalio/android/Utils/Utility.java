package com.quadalio.android.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.quadalio.android.LoginActivity;

/**
 * Helpers shared by the screens.
 */
public class Utility {

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static boolean isInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Forgets the session and opens sign-in as a new task, with the screens behind it cleared.
     */
    public static void LoginRedirect(Activity activity) {
        new AppPreference(activity).setUserSessionId("");
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * True when the text is from min to max characters long and holds only letters, digits and
     * the marks an address uses (space , . / - #).
     */
    public static boolean uf_AlphaNumeric_Address_Check(String text, int min, int max) {
        return text != null && text.length() >= min && text.length() <= max
                && text.matches("[A-Za-z0-9 ,./#-]*");
    }
}
