package com.dradaza.rajasthanquizwithnotes.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.rajasthanquizwithnotes.R;
import com.dradaza.rajasthanquizwithnotes.model.PDFCategoryModel;

import java.util.ArrayList;

/**
 * Lists the PDFs of one category, one row_pdf_category row each.
 */
public class PDFSubCategoryAdapter extends RecyclerView.Adapter<PDFSubCategoryAdapter.ViewHolder> {
    private final ArrayList<PDFCategoryModel> list;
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
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_pdf_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PDFCategoryModel model = list.get(position);
        holder.name.setText(model.getPdfName());
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(holder.getAdapterPosition(), model);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.pdf_name);
        }
    }
}
