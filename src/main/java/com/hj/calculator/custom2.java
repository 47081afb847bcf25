package com.hj.calculator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Two-line list adapter. firstLines supplies the first text and the item count, and secondLines
 * supplies the second text at the same position, so secondLines must be at least as long as
 * firstLines.
 */
class custom2 extends ArrayAdapter<String> {
    String[] firstLines;
    String[] secondLines;

    public custom2(Context context,String[] firstLines,String[] secondLines) {
        super(context,R.layout.listxolor,firstLines);
        this.firstLines=firstLines;
        this.secondLines=secondLines;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater myinflater=LayoutInflater.from(getContext());
        // A new row view is inflated on every call, and convertView is not reused.
        View customView=myinflater.inflate(R.layout.listxolor,parent,false);

        TextView itemText=(TextView)customView.findViewById(R.id.text);
        TextView itemText2=(TextView)customView.findViewById(R.id.text2);
        itemText.setText(firstLines[position]);
        itemText2.setText(secondLines[position]);

        return customView;
    }
}
