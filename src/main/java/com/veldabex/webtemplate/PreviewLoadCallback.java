/*
 * Fills PreviewActivity's rows from a database read: it replaces the activity's items list with a
 * new one, reads each child of the snapshot as a string-keyed map, and installs a new
 * RecyclerAdapter over the result.
 */
package com.veldabex.webtemplate;

import database.DatabaseError;
import database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;

import database.DataSnapshot;

/**
 * Loads all rows into the preview list.
 */
public final class PreviewLoadCallback implements ValueEventListener {

    public final PreviewActivity activity;

    public PreviewLoadCallback(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDataChange(DataSnapshot snapshot) {
        activity.items = new ArrayList<HashMap<String, Object>>();
        // A row that throws ends the loop, but the rows read before it are still shown, because
        // the adapter is set after the catch.
        try {
            PreviewRowType indicator = new PreviewRowType();
            for (DataSnapshot data : snapshot.getChildren()) {

                HashMap<String, Object> row = data.getValue(indicator);
                activity.items.add(row);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.recyclerView.setAdapter(activity.new RecyclerAdapter(activity.items));
    }

    @Override
    public final void onCancelled(DatabaseError error) {
    }
}
