/*
 * Shows one product's kit contents. The product comes from the list that ProductPurchase_Manager
 * last stored, at the index passed as "kitposition". Its name becomes the toolbar title, and each
 * kit line becomes a row such as "Soap x 2". The back button closes the screen with a slide-right
 * animation.
 */
package com.quadalio.android.ProductPurchase;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadalio.android.R;

import java.util.ArrayList;

/**
 * Lists the kit lines of the product at "kitposition" in the last product list received.
 */
public class KitDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_kit_details);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImageView backButton = (ImageView) toolbar.findViewById(R.id.action_bar_back_button);
        backButton.setImageResource(R.drawable.ic_action_bar_back_arrow);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        // Without the "kitposition" extra, the first product is shown; the index must lie inside
        // the stored list.
        ProductDetails product = ProductPurchase_Manager.getInstance().getmProductPurchaseResponceList()
                .getProductDetails().get(getIntent().getIntExtra("kitposition", 0));
        ((TextView) toolbar.findViewById(R.id.App_Title)).setText(product.getProduct_Name());
        ArrayList<String> lines = new ArrayList<>();
        // A product without kit lines gives an empty list rather than failing.
        if (product.getKitDetails() != null) {
            for (KitDetails kitDetails : product.getKitDetails()) {
                lines.add(kitDetails.getKit_Product_Name() + " x " + kitDetails.getKit_Qty());
            }
        }
        ((ListView) findViewById(R.id.kit_list)).setAdapter(new ArrayAdapter<>(this, R.layout.title_row_item, lines));
    }

    @Override
    public void onClick(View v) {
        // overridePendingTransition is called right after finish so that the closing slide uses
        // these animations.
        finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }
}
