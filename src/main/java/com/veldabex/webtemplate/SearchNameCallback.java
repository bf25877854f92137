/*
 * Handles the key-ordered read used for any other category. It hides the shimmer, reloads
 * SearchActivity.items, removes rows that have no name containing the saved search text, and shows
 * the rest in a new SearchAdapter.
 */
package com.veldabex.webtemplate;

import android.view.View;

import database.DatabaseError;
import database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import database.DataSnapshot;

/**
 * Hides the loading shimmer, loads the rows and keeps those whose name contains the saved search text.
 */
public final class SearchNameCallback implements ValueEventListener {

    public final SearchActivity activity;

    public SearchNameCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDataChange(DataSnapshot snapshot) {
        activity.items = new ArrayList<HashMap<String, Object>>();
        // The shimmer is hidden before parsing, so it stays hidden even if reading a row throws.
        activity.shimmer.setVisibility(View.GONE);

        try {
            SearchNameRowType indicator = new SearchNameRowType();
            for (DataSnapshot data : snapshot.getChildren()) {
                HashMap<String, Object> row = data.getValue(indicator);
                activity.items.add(row);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Backward pass: with four rows, position starts at 3 and count at 4, so indices 3, 2, 1
        // and 0 are each checked once and a removal never moves an unchecked row.
        activity.position = activity.items.size() - 1;
        activity.count = activity.items.size();

        for (int i = 0; i < (int) activity.count; i++) {
            if (activity.items.get((int) activity.position).containsKey("name")) {
                if (!Objects.requireNonNull(activity.items.get((int) activity.position).get("name")).toString().toLowerCase().contains(activity.prefs.getString("search", ""))) {
                    activity.items.remove((int) activity.position);
                }
            } else {
                activity.items.remove((int) activity.position);
            }
            activity.position--;
        }
        activity.recyclerview.setAdapter(activity.new SearchAdapter(activity.items));
    }

    @Override
    public final void onCancelled(DatabaseError error) {
    }
}
