/*
 * Holds one product's catalogue, pricing, stock and ordered-quantity data, plus optional kit data.
 * The constructor sets the ten product fields, and each field has a getter and a setter that store
 * values as given, without checks.
 */
package com.quadalio.android.ProductPurchase;

import java.util.ArrayList;

class ProductDetails {
    private String Product_Id;
    private String Product_Name;
    private String Product_Desc;
    /**
     * MRP, point value and business value are kept as text, so callers have to parse them before
     * doing any arithmetic.
     */
    private String MRP;
    /**
     * Sales_Cost, Prod_Stock and Prod_Ordered_Qty are boxed Integers and can be null; unboxing a
     * null into an int throws NullPointerException.
     */
    private Integer Sales_Cost;
    private String Point_Value;
    private String Business_Value;
    private Integer Prod_Stock;
    private String Product_image;
    private Integer Prod_Ordered_Qty;

    /**
     * The constructor does not set the kit fields, so both stay null until their setters run.
     */
    private String Kit_Flag;
    private ArrayList<KitDetails> KitDetails;

    public String getKit_Flag() {
        return Kit_Flag;
    }

    public void setKit_Flag(String kit_Flag) {
        Kit_Flag = kit_Flag;
    }

    public ArrayList<KitDetails> getKitDetails() {
        return KitDetails;
    }

    public void setKitDetails(ArrayList<KitDetails> kitDetails) {
        KitDetails = kitDetails;
    }

    public Integer getProd_Ordered_Qty() {
        return Prod_Ordered_Qty;
    }

    public void setProd_Ordered_Qty(Integer prod_Ordered_Qty) {
        Prod_Ordered_Qty = prod_Ordered_Qty;
    }



    /**
     * The arguments follow the field order above, without the kit fields; swapping two adjacent
     * String arguments still compiles but stores the values in the wrong fields.
     */
    public ProductDetails(String product_Id, String product_Name,
                          String product_Desc, String MRP,
                          Integer sales_Cost, String point_Value,
                          String business_Value, Integer prod_Stock,
                          String product_image, Integer prod_Ordered_Qty) {

        this.Product_Id = product_Id;
        this.Product_Name = product_Name;
        this.Product_Desc = product_Desc;
        this.MRP = MRP;
        this.Sales_Cost = sales_Cost;
        this.Point_Value = point_Value;
        this.Business_Value = business_Value;
        this.Prod_Stock = prod_Stock;
        this.Product_image = product_image;
        this.Prod_Ordered_Qty = prod_Ordered_Qty;
    }


    public String getProduct_Id() {
        return Product_Id;
    }

    public void setProduct_Id(String product_Id) {
        Product_Id = product_Id;
    }

    public String getProduct_Name() {
        return Product_Name;
    }

    public void setProduct_Name(String product_Name) {
        Product_Name = product_Name;
    }

    public String getProduct_Desc() {
        return Product_Desc;
    }

    public void setProduct_Desc(String product_Desc) {
        Product_Desc = product_Desc;
    }

    public String getMRP() {
        return MRP;
    }

    public void setMRP(String MRP) {
        this.MRP = MRP;
    }

    public Integer getSales_Cost() {
        return Sales_Cost;
    }

    public void setSales_Cost(Integer sales_Cost) {
        Sales_Cost = sales_Cost;
    }

    public String getPoint_Value() {
        return Point_Value;
    }

    public void setPoint_Value(String point_Value) {
        Point_Value = point_Value;
    }

    public String getBusiness_Value() {
        return Business_Value;
    }

    public void setBusiness_Value(String business_Value) {
        Business_Value = business_Value;
    }

    public Integer getProd_Stock() {
        return Prod_Stock;
    }

    public void setProd_Stock(Integer prod_Stock) {
        Prod_Stock = prod_Stock;
    }

    public String getProduct_image() {
        return Product_image;
    }

    public void setProduct_image(String product_image) {
        Product_image = product_image;
    }
}
