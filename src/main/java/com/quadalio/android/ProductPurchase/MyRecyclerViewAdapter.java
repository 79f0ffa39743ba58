/*
 * Binds ProductDetails to rows of product_list_row and passes taps back through the three
 * callbacks given to the constructor. The rows come from mData, a copy that setFilter replaces.
 * Each tap reports the product's index in mAllData, the list the caller passed in, so a caller can
 * filter what is shown and still update its own list at the right place. The adapter changes no
 * quantity itself; it only reports + and - taps.
 */
package com.quadalio.android.ProductPurchase;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quadalio.android.R;

import java.util.ArrayList;

/**
 * A row per product with its price, PV, BV, stock and ordered quantity, + and - buttons and a kit
 * button for kits. It shows its own copy of the list, so a search filter leaves the caller's list
 * whole; taps report the product's index in that whole list.
 */
public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ProductViewHolder> {

    private final Context mContext;
    /**
     * The caller's list, kept by reference and never changed here; tap indices point into it.
     */
    private final ArrayList<ProductDetails> mAllData;
    /**
     * The rows actually shown; the constructor and setFilter both make a private copy, so this
     * list and the caller's stay apart.
     */
    private ArrayList<ProductDetails> mData;
    private final onClick mOnClick;
    private final onItemClickProduct mOnItemClickProduct;
    private final OnItemClickKitDetails mOnItemClickKitDetails;

    public MyRecyclerViewAdapter(Context context, ArrayList<ProductDetails> data, onClick onClick,
                                 onItemClickProduct onItemClickProduct, OnItemClickKitDetails onItemClickKitDetails) {
        mContext = context;
        mAllData = data;
        mData = new ArrayList<>(data);
        mOnClick = onClick;
        mOnItemClickProduct = onItemClickProduct;
        mOnItemClickKitDetails = onItemClickKitDetails;
    }

    public void setFilter(ArrayList<ProductDetails> filteredData) {
        // The filtered list is copied, so later changes to the caller's filtered list do not reach
        // the rows until setFilter is called again.
        mData = new ArrayList<>(filteredData);
        notifyDataSetChanged();
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductViewHolder(LayoutInflater.from(mContext).inflate(R.layout.product_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        final ProductDetails product = mData.get(position);
        // indexOf searches the whole list for the first equal product. If a filter shows only the
        // third product, position 0 reports index 2. A product that is absent from the whole list
        // reports -1.
        final int index = mAllData.indexOf(product);
        holder.name.setText(product.getProduct_Name());
        holder.price.setText("Price: " + product.getSales_Cost() + "  MRP: " + product.getMRP());
        holder.pv.setText("PV: " + product.getPoint_Value());
        holder.bv.setText("BV: " + product.getBusiness_Value());
        holder.stock.setText("Stock: " + product.getProd_Stock());
        holder.qty.setText(String.valueOf(product.getProd_Ordered_Qty()));
        // The kit button shows only when Kit_Flag is exactly "Y"; any other value, including null,
        // hides it.
        holder.kit.setVisibility("Y".equals(product.getKit_Flag()) ? View.VISIBLE : View.GONE);
        holder.plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true marks a + tap and false a - tap; both pass the product id together with the
                // whole-list index.
                mOnClick.onItemClick(product.getProduct_Id(), index, true);
            }
        });
        holder.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnClick.onItemClick(product.getProduct_Id(), index, false);
            }
        });
        holder.kit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickKitDetails.kitItemClick(index, product.getProduct_Id());
            }
        });
        // A tap anywhere else on the row asks for the product's details, using the same index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickProduct.onClickProductDetails(index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ProductViewHolder extends RecyclerView.ViewHolder {
        final TextView name, price, pv, bv, stock, qty;
        final Button plus, minus, kit;

        ProductViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.product_name);
            price = (TextView) view.findViewById(R.id.product_price);
            pv = (TextView) view.findViewById(R.id.product_pv);
            bv = (TextView) view.findViewById(R.id.product_bv);
            stock = (TextView) view.findViewById(R.id.product_stock);
            qty = (TextView) view.findViewById(R.id.product_qty);
            plus = (Button) view.findViewById(R.id.product_plus);
            minus = (Button) view.findViewById(R.id.product_minus);
            kit = (Button) view.findViewById(R.id.product_kit);
        }
    }
}
