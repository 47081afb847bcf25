/*
 * Passes titles to ArrayAdapter, which then reports the cell count and the item at each position,
 * and keeps both arrays for getView, which inflates grid_item and fills its img and text views for
 * the given position.
 */
package com.hj.calculator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Grid adapter for the note titles: one cell per title, showing the image imgs[0] above the title.
 */
class GridAdapter extends ArrayAdapter<String> {
    int[] imgs;
    String[] titles;

    public GridAdapter(Context context, int[] imgs, String[] titles) {
        super(context, R.layout.grid_item, titles);
        this.imgs = imgs;
        this.titles = titles;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater myinflater = LayoutInflater.from(getContext());
        View customView = myinflater.inflate(R.layout.grid_item, parent, false);

        ImageView itemImage = (ImageView) customView.findViewById(R.id.img);
        TextView itemText = (TextView) customView.findViewById(R.id.text);
        // Only index 0 of imgs is read, so imgs needs one entry however many titles there are.
        itemImage.setImageResource(imgs[0]);
        itemText.setText(titles[position]);

        return customView;
    }
}
