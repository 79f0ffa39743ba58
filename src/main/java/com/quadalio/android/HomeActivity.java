/*
 * Builds the home screen around a left-hand drawer. The toolbar's back-button slot becomes a menu
 * button that opens the drawer. The drawer list shows a title row and three screen rows. A tap on
 * a row looks up the screen class at the same position in SCREENS, closes the drawer and starts
 * that class, so the order of the rows added in onCreate must match the order of SCREENS.
 */
package com.quadalio.android;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadalio.android.ProductPurchase.ProdPurFranStateCityActivity;

import java.util.ArrayList;

/**
 * Home: the drawer lists the member's screens; the toolbar button opens it.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * The screen each drawer row opens, by position; the title row opens none.
     */
    private static final Class<?>[] SCREENS = {null, ProdPurFranStateCityActivity.class, ShareRefLinkActivity.class,
            SampleActivity.class};

    private DrawerLayout mDrawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_home);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar's back-button view is reused as the drawer toggle, with the menu icon
        // swapped in.
        ImageView menuButton = (ImageView) toolbar.findViewById(R.id.action_bar_back_button);
        menuButton.setImageResource(R.drawable.ic_menu);
        menuButton.setVisibility(View.VISIBLE);
        menuButton.setOnClickListener(this);
        ((TextView) toolbar.findViewById(R.id.App_Title)).setText("Home");

        // Row order here is the index into SCREENS: row 0 is the title, and row 2, "Refer A
        // Friend", opens ShareRefLinkActivity.
        ArrayList<NavDrawerItem> drawerItems = new ArrayList<>();
        drawerItems.add(new NavDrawerItem("Menu"));
        drawerItems.add(new NavDrawerItem("Product Purchase", R.drawable.ic_product_purchase));
        drawerItems.add(new NavDrawerItem("Refer A Friend", R.drawable.ic_refer_friend));
        drawerItems.add(new NavDrawerItem("Sample", R.drawable.ic_sample));
        ListView drawerList = (ListView) findViewById(R.id.drawer_list);
        drawerList.setAdapter(new NavDrawerListAdapter(this, R.layout.drawer_item_row, drawerItems));
        drawerList.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        mDrawerLayout.openDrawer(GravityCompat.START);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0, the "Menu" title row, maps to null, so tapping it leaves the drawer open and
        // starts nothing.
        if (SCREENS[position] == null) {
            return;
        }
        mDrawerLayout.closeDrawers();
        startActivity(new Intent(this, SCREENS[position]));
    }
}
