/*
 * Rebuilds the templates screen's item list from a snapshot each time the rows change. Each child
 * row becomes one map, and the maps keep the snapshot's order.
 */
package app.screens;

import com.veldabex.webtemplate.TemplatesActivity;

import database.DataSnapshot;
import database.DatabaseError;
import database.ValueEventListener;

/**
 * Keeps the templates screen's items in step with the "templates" rows.
 */
public final class TemplatesLoadCallback implements ValueEventListener {
    public final TemplatesActivity activity;

    public TemplatesLoadCallback(TemplatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDataChange(DataSnapshot snapshot) {
        // Clearing first replaces the list instead of appending to it, so repeated changes never
        // leave duplicate rows.
        activity.items.clear();
        HashMapTypeToken indicator = new HashMapTypeToken();
        for (DataSnapshot data : snapshot.getChildren()) {
            activity.items.add(data.getValue(indicator));
        }
    }

    /**
     * A cancelled read leaves items exactly as they were.
     */
    @Override
    public final void onCancelled(DatabaseError error) {
    }
}
