/*
 * Fills each row of a list with one string from the given array, shown in a TextView set in the
 * kreon font from the app's assets.
 */
package com.dradaza.rajasthanquizwithnotes.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dradaza.rajasthanquizwithnotes.R;

class ListAdapter extends ArrayAdapter<String> {
    private final Activity context;
    private final String[] itemname;

    ListAdapter(Activity context, String[] itemname) {
        super(context, R.layout.questionlist, itemname);
        this.context = context;
        this.itemname = itemname;
    }

    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated on every call, and the recycled view passed in is not reused.
        @SuppressLint("ViewHolder") View rowView = inflater.inflate(R.layout.questionlist, null, true);
        TextView txtTitle = rowView.findViewById(R.id.item);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/kreon.ttf");
        txtTitle.setTypeface(typeface);
        // position indexes straight into itemname, the same array handed to the superclass, so the
        // row count and the indexes agree.
        txtTitle.setText(itemname[position]);

        return rowView;
    }
}
