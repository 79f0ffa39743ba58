/*
 * Binds a list of NavDrawerItem entries to navigation drawer rows, and each row shows either a
 * section title or an icon with a label. getView recycles rows through a holder stored in the
 * view's tag, so the child views are looked up once per inflated row. It then picks the title form
 * or the item form by whether the entry has a title.
 */
package com.quadalio.android;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class NavDrawerListAdapter extends ArrayAdapter<NavDrawerItem> {
    Context context;
    List<NavDrawerItem> drawerItemList;
    int layoutResID;

    public NavDrawerListAdapter(Context context, int layoutResourceID,
                              List<NavDrawerItem> listItems) {
        super(context, layoutResourceID, listItems);
        this.context = context;
        this.drawerItemList = listItems;
        this.layoutResID = layoutResourceID;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DrawerItemHolder drawerHolder;
        View view = convertView;

        NavDrawerItem dItem = this.drawerItemList.get(position);

        if (view == null)
        {
            // The adapter's context must be an Activity, because the inflater is taken from it by
            // a cast.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            drawerHolder = new DrawerItemHolder();

            // Rows always use drawer_item_row; the layout id given to the constructor only reaches
            // the superclass.
            view = inflater.inflate(R.layout.drawer_item_row, parent, false);
            drawerHolder.ItemName = (TextView) view.findViewById(R.id.drawer_txt_Name);
            drawerHolder.icon = (ImageView) view.findViewById(R.id.drawer_icon);
            drawerHolder.title = (TextView) view.findViewById(R.id.txt_drawerTitle);

            drawerHolder.itemLayout=(LinearLayout)view.findViewById(R.id.img_txt_drawerLayout);



            view.setTag(drawerHolder);

        }
        else {
            drawerHolder = (DrawerItemHolder) view.getTag();

        }
        // Both branches set visibility explicitly, because a recycled row may have shown the other
        // form before.
        if(dItem.getTitle()!=null)
        {
            drawerHolder.itemLayout.setVisibility(View.GONE);
            drawerHolder.title.setText(dItem.getTitle());
             drawerHolder.title.setVisibility(View.VISIBLE);
        }
        else
        {
            drawerHolder.itemLayout.setVisibility(View.VISIBLE);
            drawerHolder.title.setVisibility(View.GONE);

            // An item entry needs a valid drawable resource id, because it is loaded here without
            // a check.
            drawerHolder.icon.setImageDrawable(view.getResources().getDrawable(
                    dItem.getImgResID()));
            drawerHolder.ItemName.setText(dItem.getItemName());

        }


        return view;
    }

    private static class DrawerItemHolder {

        TextView ItemName,title;
        LinearLayout headerLayout,spinnerLayout,itemLayout;

        ImageView icon;
    }
}
