package com.quadalio.android.Utils;

/**
 * Fixed choices shown by the screens.
 */
public class Constants {

    /**
     * The team choices of the referral link: "A Team" is position L, "B Team" position R.
     */
    public static final String[] Sales_Type = {"A Team", "B Team"};
}
