/*
 * Holds a list of ProductItemsCart entries in one private field.
 */
package com.quadalio.android.ProductPurchase;

import java.util.ArrayList;

public class ProductArrayCart {
    private ArrayList <ProductItemsCart> productItemsCarts;
}
