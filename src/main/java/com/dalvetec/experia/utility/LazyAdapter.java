/*
 * Adapter that draws one menu row per title, pairing titles and types by position. Each type
 * string picks the row's icon as the drawable resource of that name, and decides whether a
 * separator line or a blank spacer shows.
 */
package com.dalvetec.experia.utility;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvetec.experia.R;

import java.util.ArrayList;

public class LazyAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<String> titles;
    private ArrayList<String> types;
    private LayoutInflater inflater = null;

    public LazyAdapter(Activity a, ArrayList<String> titles, ArrayList<String> types) {
        activity = a;
        this.titles = titles;
        this.types = types;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return titles.size();
    }

    public Object getItem(int position) {
        // The item is the position itself, not the title string.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Reuses a recycled row when given one; every field below is set again for each position,
        // so nothing from a previous row stays visible.
        if (convertView == null)
            view = inflater.inflate(R.layout.row_item, null);

        TextView text = view.findViewById(R.id.menu_item_name);
        text.setText(titles.get(position));

        ImageView image = view.findViewById(R.id.product_icon);
        View separator = view.findViewById(R.id.menu_sperator);
        LinearLayout spacelayout = view.findViewById(R.id.spaceLayout);

        String type = types.get(position);

        // Case-insensitive, so "calming" or "Setting" also get the spacer instead of the line.
        if (type.equalsIgnoreCase("Calming") ||
                type.equalsIgnoreCase("setting")) {
            separator.setVisibility(View.GONE);
            spacelayout.setVisibility(View.VISIBLE);
        } else {
            separator.setVisibility(View.VISIBLE);
            spacelayout.setVisibility(View.GONE);
        }

        // Looks the drawable up by name at run time, e.g. type "setting" loads the drawable
        // resource named setting.
        int resourceId = activity.getResources().getIdentifier(type, "drawable", activity.getPackageName());
        Drawable drawable = activity.getResources().getDrawable(resourceId);

        image.setImageDrawable(drawable);

        return view;
    }
}
