/*
 * Reads the shared Constant.categoryId and Constant.subCategoryId to choose between
 * single-category and sub-category queries, then lists levels 1 to the maximum as plain strings.
 * The reached level drives both the lock icon drawn on each row and whether a tap is accepted. An
 * accepted tap stores the level in Constant.RequestlevelNo and opens FragmentPlay with this
 * fragment's arguments plus the level.
 */
package com.dradaza.rajasthanquizwithnotes.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dradaza.rajasthanquizwithnotes.Constant;
import com.dradaza.rajasthanquizwithnotes.R;
import com.dradaza.rajasthanquizwithnotes.activity.MainActivity;
import com.dradaza.rajasthanquizwithnotes.helper.DBHelpers;

import java.util.ArrayList;

/**
 * Lists the levels of the chosen category or sub-category. Levels above the one reached are
 * locked; tapping an open level plays it.
 */
public class FragmentLock extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = (ListView) inflater.inflate(R.layout.lock_fragment, container, false);
        requireActivity().setTitle(R.string.select_level);
        DBHelpers db = MainActivity.DBHelper;
        int maxLevel, reached;
        // A subCategoryId of 0 means the category has no sub-categories, so the single-category
        // queries are used.
        if (Constant.subCategoryId == 0) {
            maxLevel = db.GetMaxLevelSingleCat(Constant.categoryId);
            reached = db.GetLevelByIdUsingSingleCat(Constant.categoryId);
        } else {
            maxLevel = db.GetMaxLevel(Constant.categoryId, Constant.subCategoryId);
            reached = db.GetLevelById(Constant.categoryId, Constant.subCategoryId);
        }
        ArrayList<String> levels = new ArrayList<>();
        // Labels are 1-based, so position p on screen is level p + 1; a maxLevel of 0 leaves the
        // list empty.
        for (int level = 1; level <= maxLevel; level++) levels.add("Level " + level);

        list.setAdapter(new ArrayAdapter<String>(requireContext(), R.layout.lock_item, R.id.level_no, levels) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                // Rows are recycled, so the icon is set both ways on each call. Example: with
                // reached 3, positions 0 to 2 (levels 1 to 3) hide the lock and position 3 shows
                // it.
                row.findViewById(R.id.lock).setVisibility(position + 1 > reached ? View.VISIBLE : View.INVISIBLE);
                return row;
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            int level = position + 1;
            // Uses the same test as the icon, so a locked row does nothing when tapped.
            if (level > reached) return;
            Constant.RequestlevelNo = level;
            // Copies the incoming arguments so the category and sub-category names reach
            // FragmentPlay and, after it, FragmentComplete.
            Bundle bundle = new Bundle(getArguments());
            bundle.putInt("level", level);
            FragmentPlay fragment = new FragmentPlay();
            fragment.setArguments(bundle);
            ((MainActivity) requireActivity()).showFragment(fragment);
        });
        return list;
    }
}
