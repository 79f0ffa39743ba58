/*
 * Wraps one private SharedPreferences file so that screens read and write the member's login name,
 * session id and code number by fixed keys. Each getter returns an empty string when its key was
 * never written, and each setter saves with apply.
 */
package com.quadalio.android.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in member's login name, session id and chosen code number, kept in SharedPreferences.
 */
public class AppPreference {

    private static final String PREF_NAME = "QuadalioPref";
    private static final String KEY_USER_NAME = "UserName";
    private static final String KEY_SESSION_ID = "UserSessionId";
    private static final String KEY_CODE_NO = "CodeNoId";

    private final SharedPreferences mPreferences;

    public AppPreference(Context context) {
        mPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getUserName() {
        return mPreferences.getString(KEY_USER_NAME, "");
    }

    public void setUserName(String userName) {
        mPreferences.edit().putString(KEY_USER_NAME, userName).apply();
    }

    public String getUserSessionId() {
        return mPreferences.getString(KEY_SESSION_ID, "");
    }

    public void setUserSessionId(String sessionId) {
        // apply updates the in-memory values at once, so a get right after this sees the new id
        // even before the disk write finishes.
        mPreferences.edit().putString(KEY_SESSION_ID, sessionId).apply();
    }

    public String getCodeNoId() {
        return mPreferences.getString(KEY_CODE_NO, "");
    }

    public void setCodeNoId(String codeNo) {
        mPreferences.edit().putString(KEY_CODE_NO, codeNo).apply();
    }
}
