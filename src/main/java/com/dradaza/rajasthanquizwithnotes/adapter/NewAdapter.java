/*
 * Lists one-liner questions with their answers, drawing question[position] and answer[position]
 * into each row. getView inflates the row and sets both texts in the Kreon font loaded from
 * assets. It also wires share and copy icons, which send or copy the same formatted
 * question-and-answer text.
 */
package com.dradaza.rajasthanquizwithnotes.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dradaza.rajasthanquizwithnotes.R;

public class NewAdapter extends ArrayAdapter<String> {
    private final Activity context;
    /**
     * Parallel to answer. The row count comes from question, which is passed to the superclass, so
     * answer must be at least as long.
     */
    private final String[] question;
    private final String[] answer;


    public NewAdapter(Activity context, String[] question, String[] answer) {
        super(context, R.layout.mylist_oneliner, question);
        this.context=context;
        this.question=question;
        this.answer=answer;


    }


    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater inflater=context.getLayoutInflater();
        // Inflates a new row on every call instead of reusing view, so nothing carries over from a
        // previously shown row.
        View rowView=inflater.inflate(R.layout.mylist_oneliner, null,false);

        TextView txtTitle = rowView.findViewById(R.id.item);
        TextView txtAns = rowView.findViewById(R.id.answer);


        txtTitle.setText(question[position]);
        txtAns.setText(answer[position]);

        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/kreon.ttf");
        txtTitle.setTypeface(typeface);
        txtAns.setTypeface(typeface);

        ImageView share = rowView.findViewById(R.id.share);
        ImageView copy = rowView.findViewById(R.id.copy);

        share.setOnClickListener(v -> {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TITLE, context.getString(R.string.app_name));
            // Builds the text as "Questions:\n" + question + "\nAnswer:\n" + answer; question "Q"
            // with answer "A" gives four lines: Questions:, Q, Answer:, A.
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Questions:\n" + question[position] + "\nAnswer:\n" + answer[position]);
            sendIntent.setType("text/plain");
            context.startActivity(sendIntent);
        });


        copy.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager)
                    context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Puts the same text as the share intent on the clipboard under the label "One Line",
            // then confirms with a short toast.
            ClipData clip = ClipData.newPlainText("One Line",
                    "Questions:\n" + question[position] + "\nAnswer:\n" + answer[position]);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context, "You have copied data!",Toast.LENGTH_SHORT).show();
        });
        return rowView;

    };
}
