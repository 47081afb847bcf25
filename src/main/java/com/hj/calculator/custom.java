package com.hj.calculator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * One-line list adapter of note titles. The item at each position is its title.
 */
class custom extends ArrayAdapter<String> {
    String[] foods;

    public custom(Context context, String[] f) {
        super(context, R.layout.listxolor, f);
        foods = f;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater myinflater = LayoutInflater.from(getContext());
        View customView = myinflater.inflate(R.layout.listxolor, parent, false);

        TextView itemText = (TextView) customView.findViewById(R.id.text);
        itemText.setText(foods[position]);

        return customView;
    }
}
