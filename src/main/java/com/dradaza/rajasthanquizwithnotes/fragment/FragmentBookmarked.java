/*
 * Creates an adapter over an empty list, then observes every row of bookMarked from PdfDatabase
 * and refills that same list on each emission. A row click passes the bookmark's type, titles,
 * file name and page to ShowPdfActivity under the same extra keys MainActivity uses.
 */
package com.dradaza.rajasthanquizwithnotes.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.rajasthanquizwithnotes.activity.ShowPdfActivity;
import com.dradaza.rajasthanquizwithnotes.R;
import com.dradaza.rajasthanquizwithnotes.adapter.BookMarkedAdapter;
import com.dradaza.rajasthanquizwithnotes.database.BookMarked;
import com.dradaza.rajasthanquizwithnotes.database.PdfDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the bookmarked PDF pages. A row opens its page in ShowPdfActivity; the list follows the
 * database, so a deleted row goes away.
 */
public class FragmentBookmarked extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root view is itself the RecyclerView, so the cast and returning it work
        // only while that stays so.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_bookmarked, container, false);
        requireActivity().setTitle("PDF Bookmarks");
        // The adapter holds this list, so it is changed in place rather than replaced.
        List<BookMarked> list = new ArrayList<>();
        BookMarkedAdapter adapter = new BookMarkedAdapter(requireContext(), list);
        adapter.setOnItemClickListener((bookMarked, position) -> {
            Intent intent = new Intent(getActivity(), ShowPdfActivity.class);
            intent.putExtra("Type", bookMarked.getType());
            intent.putExtra("title", bookMarked.getTitle());
            intent.putExtra("subTitle", bookMarked.getSubTitle());
            intent.putExtra("pdfName", bookMarked.getPdfName());
            intent.putExtra("pageNumber", bookMarked.getPageNumber());
            startActivity(intent);
        });
        recyclerView.setAdapter(adapter);
        // Observing with the view's lifecycle stops updates once the view is destroyed, for
        // example when the fragment is popped off the back stack.
        PdfDatabase.getInstance(requireContext()).getBookMarkedDao().getAllBookMarked().observe(getViewLifecycleOwner(), rows -> {
            list.clear();
            list.addAll(rows);
            adapter.notifyDataSetChanged();
        });
        return recyclerView;
    }
}
