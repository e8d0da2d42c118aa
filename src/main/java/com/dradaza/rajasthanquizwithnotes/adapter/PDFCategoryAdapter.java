/*
 * Binds each PDFMainModel's name into a row and passes the clicked view and its model to the
 * listener set with setOnItemClickListener. The list is kept as the caller passed it, so changes
 * the caller makes show only after the caller notifies the adapter.
 */
package com.dradaza.rajasthanquizwithnotes.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.rajasthanquizwithnotes.R;
import com.dradaza.rajasthanquizwithnotes.model.PDFMainModel;

import java.util.List;

/**
 * Lists the top-level PDF categories, one row_pdf_category row each.
 */
public class PDFCategoryAdapter extends RecyclerView.Adapter<PDFCategoryAdapter.ViewHolder> {
    private final List<PDFMainModel> list;
    /**
     * Optional; while it is null, clicks on rows do nothing.
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, PDFMainModel model);
    }

    public PDFCategoryAdapter(List<PDFMainModel> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PDFMainModel model = list.get(position);
        holder.name.setText(model.getPdfName());
        // The listener is read when the row is clicked, so a listener set after binding is still
        // used.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(v, model);
        });
    }

    // The position is the item's stable id: the list never changes while shown.
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    // A row_pdf_category row; PDFSubCategoryAdapter uses it too.
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(ViewGroup parent) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_pdf_category, parent, false));
            name = itemView.findViewById(R.id.pdf_name);
        }
    }
}
