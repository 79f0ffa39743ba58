package com.quadalio.android;

/**
 * A drawer row: a section title, or an item name with its icon.
 */
public class NavDrawerItem {

    private String title;
    private String itemName;
    private int imgResID;

    public NavDrawerItem(String title) {
        this.title = title;
    }

    public NavDrawerItem(String itemName, int imgResID) {
        this.itemName = itemName;
        this.imgResID = imgResID;
    }

    public String getTitle() {
        return title;
    }

    public String getItemName() {
        return itemName;
    }

    public int getImgResID() {
        return imgResID;
    }
}
