/*
 * Fills TemplatesFragment once its one-time read returns. It hides the shimmer, parses each child
 * of the snapshot into a HashMap, and installs a TemplatesAdapter over the new list.
 */
package app.screens;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import database.DataSnapshot;
import database.DatabaseError;
import database.ValueEventListener;

public final class TemplatesLoadListener implements ValueEventListener {
    public final TemplatesFragment fragment;

    public TemplatesLoadListener(TemplatesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDataChange(DataSnapshot dataSnapshot) {
        fragment.templates = new ArrayList<>();
        // The shimmer is hidden before parsing, so it goes away even if parsing throws.
        fragment.shimmerLayout.setVisibility(View.GONE);

        try {
            final HashMapTypeToken indicator = new HashMapTypeToken();

            // Walk the children of the snapshot and convert each one to a map
            Iterator<DataSnapshot> iterator = dataSnapshot.getChildren().iterator();
            while (iterator.hasNext()) {
                DataSnapshot childSnap = iterator.next();

                HashMap<String, Object> data = childSnap.getValue(indicator);
                fragment.templates.add(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the catch, so children parsed before an exception are still shown and later
        // ones are lost.
        fragment.recyclerView.setAdapter(fragment.new TemplatesAdapter(fragment.templates));
    }

    @Override
    public final void onCancelled(DatabaseError error) {
    }
}
