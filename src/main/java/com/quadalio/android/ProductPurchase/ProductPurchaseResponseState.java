package com.quadalio.android.ProductPurchase;

import java.util.ArrayList;

/**
 * FranStateShow reply: the states, the placeholder entry first.
 */
public class ProductPurchaseResponseState extends ProductPurchaseResponse {

    private ArrayList<State1> State1;

    public ArrayList<State1> getState1() {
        return State1;
    }
}
