/*
 * Works like PDFCategoryAdapter and reuses its package-private ViewHolder, so both lists share one
 * row layout. A click reports the row's position and its PDFCategoryModel to an optional listener.
 */
package com.dradaza.rajasthanquizwithnotes.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.rajasthanquizwithnotes.model.PDFCategoryModel;

import java.util.ArrayList;

/**
 * Lists the PDFs of one category, one row_pdf_category row each.
 */
public class PDFSubCategoryAdapter extends RecyclerView.Adapter<PDFCategoryAdapter.ViewHolder> {
    private final ArrayList<PDFCategoryModel> list;
    /**
     * While null, clicks do nothing.
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position, PDFCategoryModel model);
    }

    public PDFSubCategoryAdapter(ArrayList<PDFCategoryModel> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public PDFCategoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PDFCategoryAdapter.ViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull PDFCategoryAdapter.ViewHolder holder, int position) {
        PDFCategoryModel model = list.get(position);
        holder.name.setText(model.getPdfName());
        holder.itemView.setOnClickListener(v -> {
            // getAdapterPosition is read at click time, so it follows later moves. It is
            // RecyclerView.NO_POSITION (-1) if the row is being removed.
            if (listener != null) listener.onItemClick(holder.getAdapterPosition(), model);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
