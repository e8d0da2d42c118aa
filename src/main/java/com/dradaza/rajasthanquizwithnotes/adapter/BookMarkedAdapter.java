/*
 * Shows bookmarked pages as a RecyclerView list, one row per BookMarked entry with its title,
 * subtitle and page number. onCreateViewHolder inflates each row, ViewHolder looks up its views
 * and makes the whole row clickable, and onBindViewHolder fills them from arrayList at the given
 * position. Tapping a row is passed to the listener set through setOnItemClickListener. Tapping
 * the delete icon removes the entry through the database on a background executor.
 */
package com.dradaza.rajasthanquizwithnotes.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.dradaza.rajasthanquizwithnotes.R;
import com.dradaza.rajasthanquizwithnotes.database.AppExecutors;
import com.dradaza.rajasthanquizwithnotes.database.BookMarked;
import com.dradaza.rajasthanquizwithnotes.database.PdfDatabase;

import java.util.List;

public class BookMarkedAdapter extends RecyclerView.Adapter<BookMarkedAdapter.ViewHolder> {

    Context context;
    /**
     * Backing list that binding, counting and clicks all read by position; the adapter itself
     * never adds to it or removes from it.
     */
    List<BookMarked> arrayList;

    private onItemClickListener clickListener;

    public BookMarkedAdapter(Context context, List<BookMarked> book) {
        this.context = context;
        this.arrayList = book;
    }

    @NonNull
    @Override
    public BookMarkedAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_book_mark_view, parent, false);
        return new ViewHolder(v);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull BookMarkedAdapter.ViewHolder holder, int position) {

        BookMarked book = arrayList.get(position);
        holder.chapterName.setText(book.getTitle());
        holder.subjectName.setText(book.getSubTitle());
        // Prefixes the number as text, so page 12 shows as "Page No: 12".
        holder.pagerNumber.setText("Page No: " + book.getPageNumber());

        // The delete runs on the disk I/O executor rather than the UI thread. The adapter neither
        // removes the item from arrayList nor notifies, so updating the shown rows is up to
        // whoever supplies the list.
        holder.delete.setOnClickListener(v -> {
            AppExecutors.getInstance().diskIO().execute(() -> {
                PdfDatabase.getInstance(context.getApplicationContext()).getBookMarkedDao()
                        .deleteBookMark(book);
            });
        });

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public interface onItemClickListener {
        void onItemClicked(BookMarked bookMarked, int position);
    }


    public void setOnItemClickListener(onItemClickListener listener) {
        this.clickListener = listener;
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        MaterialTextView chapterName;
        MaterialTextView subjectName;
        MaterialTextView pagerNumber;
        ImageView delete;

        public ViewHolder(View itemView) {
            super(itemView);
            chapterName = itemView.findViewById(R.id.chapter_name);
            subjectName = itemView.findViewById(R.id.subject_name);
            pagerNumber = itemView.findViewById(R.id.page_number);
            delete = itemView.findViewById(R.id.delete_row);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps are dropped until setOnItemClickListener has been called; after that, the item
            // at the holder's current adapter position and that position are passed on.
            if (clickListener != null) {
                clickListener.onItemClicked(arrayList.get(getAdapterPosition()), getAdapterPosition());
            }
        }
    }
}
