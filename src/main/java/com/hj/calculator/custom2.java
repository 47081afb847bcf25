package com.hj.calculator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Two-line list adapter. f supplies the first text and the item count, and f1 supplies the second
 * text at the same position, so f1 must be at least as long as f.
 */
class custom2 extends ArrayAdapter<String> {
    String[] foods;
    String[] foods2;

    public custom2(Context context,String[] f,String[] f1) {
        super(context,R.layout.listxolor,f);
        foods=f;
        foods2=f1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater myinflater=LayoutInflater.from(getContext());
        // A new row view is inflated on every call, and convertView is not reused.
        View customView=myinflater.inflate(R.layout.listxolor,parent,false);

        TextView itemText=(TextView)customView.findViewById(R.id.text);
        TextView itemText2=(TextView)customView.findViewById(R.id.text2);
        itemText.setText(foods[position]);
        itemText2.setText(foods2[position]);

        return customView;
    }
}
