/*
 * Shows the calenderlay layout and does nothing else; it keeps no state and handles no input.
 */
package com.quadalio.android;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

/**
 * Sample Activity
 *
 */

public class SampleActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calenderlay);
    }
}
