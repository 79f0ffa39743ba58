package com.quadalio.android.ProductPurchase;

/**
 * One state of the FranStateShow reply.
 */
public class State1 {

    private String State_Name;

    public String getState_Name() {
        return State_Name;
    }
}
