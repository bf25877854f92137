/*
 * Turns the one-time read of the templates node into RemoteTemplatesFragment's list. Each child
 * becomes a HashMap, the new list replaces fragment.templates, and a new RemoteTemplatesAdapter is
 * installed over it.
 */
package app.screens;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import database.DataSnapshot;
import database.DatabaseError;
import database.ValueEventListener;

public final class TemplateListLoadListener implements ValueEventListener {
    public final RemoteTemplatesFragment fragment;

    public TemplateListLoadListener(RemoteTemplatesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDataChange(DataSnapshot dataSnapshot) {
        // A fresh list is assigned before parsing, so an exception part-way leaves only the
        // children read so far, and the adapter below still shows them.
        fragment.templates = new ArrayList<>();
        try {
            final HashMapListType indicator = new HashMapListType();

            // Walk the children of the snapshot and convert each one to a map
            Iterator<DataSnapshot> iterator = dataSnapshot.getChildren().iterator();
            while (iterator.hasNext()) {
                DataSnapshot childSnap = iterator.next();

                HashMap<String, Object> mapdata = childSnap.getValue(indicator);
                fragment.templates.add(mapdata);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        fragment.recyclerView.setAdapter(fragment.new RemoteTemplatesAdapter(fragment.templates));
    }

    /**
     * A cancelled read leaves the list and adapter as they were.
     */
    @Override
    public final void onCancelled(DatabaseError error) {
    }
}
