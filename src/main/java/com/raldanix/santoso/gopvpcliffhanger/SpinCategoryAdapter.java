/*
 * Supplies category strings to a spinner-style AdapterView, one category_item row per entry with
 * the string shown in catTV; the item id is just the position.
 */
package com.raldanix.santoso.gopvpcliffhanger;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class SpinCategoryAdapter extends BaseAdapter {
    Context context;
    List<String> listCategory;
    LayoutInflater layoutInflater;

    public SpinCategoryAdapter(Context context, List<String> listCategory) {
        this.context = context;
        this.listCategory = listCategory;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return listCategory.size();
    }

    @Override
    public Object getItem(int position) {
        return listCategory.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call instead of reusing the view passed in, so a row
        // shows only the text set for its own position.
        view = layoutInflater.inflate(R.layout.category_item, null);

        TextView textCatView = view.findViewById(R.id.catTV);
        textCatView.setText(listCategory.get(position));
        return view;
    }
}
