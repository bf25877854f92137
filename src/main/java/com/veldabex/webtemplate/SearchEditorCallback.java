/*
 * Handles the read used when the saved category is "editor". It reloads SearchActivity.items,
 * keeps only rows that have an "editor" key and a name containing the saved search text, and shows
 * them in a new SearchAdapter.
 */
package com.veldabex.webtemplate;

import database.DatabaseError;
import database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import database.DataSnapshot;

/**
 * Loads all rows and keeps editor rows whose name contains the saved search text.
 */
public final class SearchEditorCallback implements ValueEventListener {

    public final SearchActivity activity;

    public SearchEditorCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDataChange(DataSnapshot snapshot) {
        activity.items = new ArrayList<HashMap<String, Object>>();
        try {
            SearchEditorRowType indicator = new SearchEditorRowType();
            for (DataSnapshot data : snapshot.getChildren()) {
                HashMap<String, Object> row = data.getValue(indicator);
                activity.items.add(row);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Filtering runs from the last index to the first, so removing a row leaves the indices
        // still to visit unchanged; position steps down once per pass, whatever the outcome.
        activity.position = activity.items.size() - 1;
        activity.count = activity.items.size();

        for (int i = 0; i < (int) activity.count; i++) {
            // The "editor" key only has to be present; its value is never read, so a row keeps its
            // place whatever that value is.
            if (activity.items.get((int) activity.position).containsKey("editor")) {
                if (activity.items.get((int) activity.position).containsKey("name")) {
                    if (!Objects.requireNonNull(activity.items.get((int) activity.position).get("name")).toString().toLowerCase().contains(activity.prefs.getString("search", ""))) {
                        activity.items.remove((int) activity.position);
                    }
                } else {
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
