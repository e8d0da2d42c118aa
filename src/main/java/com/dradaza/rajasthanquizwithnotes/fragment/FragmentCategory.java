/*
 * Builds one ListView of names from MainActivity.DBHelper and routes taps through the shared
 * Constant fields, which later screens read instead of arguments. The same class serves two
 * screens. With no arguments it lists categories. With a "category" argument it lists the
 * sub-categories of Constant.categoryId, so that field must be set before the second instance is
 * created. Both branches end in showLevels, which passes the chosen names on to FragmentLock.
 */
package com.dradaza.rajasthanquizwithnotes.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.dradaza.rajasthanquizwithnotes.Constant;
import com.dradaza.rajasthanquizwithnotes.R;
import com.dradaza.rajasthanquizwithnotes.activity.MainActivity;
import com.dradaza.rajasthanquizwithnotes.model.Category;
import com.dradaza.rajasthanquizwithnotes.model.SubCategory;

import java.util.ArrayList;

/**
 * Lists the quiz categories or, with a "category" argument, that category's sub-categories. A
 * category without sub-categories goes straight to its levels.
 */
public class FragmentCategory extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root of this layout is the ListView itself, so it is cast and returned as
        // the fragment's view.
        ListView list = (ListView) inflater.inflate(R.layout.fragment_category, container, false);
        // names is filled in the same order as the model list, so a tapped position indexes both
        // lists.
        ArrayList<String> names = new ArrayList<>();
        Bundle args = getArguments();
        if (args == null) {
            requireActivity().setTitle(R.string.select_category);
            ArrayList<Category> categories = MainActivity.DBHelper.getAllCategories();
            for (Category category : categories) names.add(category.getName());
            list.setOnItemClickListener((parent, view, position, id) -> {
                // The row is resolved by position in the same list the adapter was built from.
                Category category = categories.get(position);
                Constant.categoryId = category.getId();
                if (MainActivity.DBHelper.getSubCategoryById(category.getId()).isEmpty()) {
                    // A subCategoryId of 0 marks a category with no sub-categories; FragmentLock
                    // and FragmentPlay switch to their single-category queries on that value.
                    Constant.subCategoryId = 0;
                    showLevels(category.getName(), null);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("category", category.getName());
                    FragmentCategory fragment = new FragmentCategory();
                    // Only the name travels as an argument; the id stays in Constant.categoryId,
                    // which the new instance reads.
                    fragment.setArguments(bundle);
                    ((MainActivity) requireActivity()).showFragment(fragment);
                }
            });
        } else {
            String category = args.getString("category");
            requireActivity().setTitle(category);
            // Sub-categories are looked up by Constant.categoryId; the "category" argument only
            // sets the title.
            ArrayList<SubCategory> subCategories = MainActivity.DBHelper.getSubCategoryById(Constant.categoryId);
            for (SubCategory subCategory : subCategories) names.add(subCategory.getName());
            list.setOnItemClickListener((parent, view, position, id) -> {
                Constant.subCategoryId = subCategories.get(position).getId();
                showLevels(category, subCategories.get(position).getName());
            });
        }
        list.setAdapter(new ArrayAdapter<>(requireContext(), R.layout.layout_category, R.id.category, names));
        return list;
    }

    /**
     * subCategory is null for a category without sub-categories, and both names are carried on as
     * arguments for the screens after the level list.
     */
    private void showLevels(String category, String subCategory) {
        Bundle bundle = new Bundle();
        bundle.putString("category", category);
        bundle.putString("subCategory", subCategory);
        FragmentLock fragment = new FragmentLock();
        fragment.setArguments(bundle);
        ((MainActivity) requireActivity()).showFragment(fragment);
    }
}
