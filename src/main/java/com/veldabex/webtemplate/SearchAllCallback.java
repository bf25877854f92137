/*
 * Handles the read used when the saved category is "all". It reloads SearchActivity.items from the
 * snapshot, removes each row that has no name containing the saved search text, and passes the
 * rest to a new SearchAdapter.
 */
package com.veldabex.webtemplate;

import database.DatabaseError;
import database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import database.DataSnapshot;

/**
 * Loads all rows and keeps those whose name contains the saved search text.
 */
public final class SearchAllCallback implements ValueEventListener {

    public final SearchActivity activity;

    public SearchAllCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDataChange(DataSnapshot snapshot) {
        activity.items = new ArrayList<HashMap<String, Object>>();
        try {
            SearchAllRowType indicator = new SearchAllRowType();
            for (DataSnapshot data : snapshot.getChildren()) {
                HashMap<String, Object> row = data.getValue(indicator);
                activity.items.add(row);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The loop walks from the last index down, so a removal never shifts a row not yet
        // checked. With rows [a, b, c], position goes 2, 1, 0 and drops by one whether or not a
        // row was removed.
        activity.position = activity.items.size() - 1;
        activity.count = activity.items.size();

        for (int i = 0; i < (int) activity.count; i++) {
            if (activity.items.get((int) activity.position).containsKey("name")) {
                // Only the name is lowercased; the search text is compared as stored, and an empty
                // or missing one matches every name.
                if (!Objects.requireNonNull(activity.items.get((int) activity.position).get("name")).toString().toLowerCase().contains(activity.prefs.getString("search", ""))) {
                    activity.items.remove((int) (activity.position));
                }
            } else {
                activity.items.remove((int) (activity.position));
            }
            activity.position--;
        }
        activity.recyclerview.setAdapter(activity.new SearchAdapter(activity.items));
    }

    @Override
    public final void onCancelled(DatabaseError error) {
    }
}
