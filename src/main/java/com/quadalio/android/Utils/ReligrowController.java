/*
 * Records itself in a static field when the app starts, so code without a Context can reach it,
 * and builds the shared Volley queue when the first request is added.
 */
package com.quadalio.android.Utils;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The Application: holds the one Volley queue that every network request goes through.
 */
public class ReligrowController extends Application {

    private static ReligrowController mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized ReligrowController getInstance() {
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        if (mRequestQueue == null) {
            // The queue is built from the application context, so it is not tied to any one
            // screen.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        mRequestQueue.add(request);
    }
}
