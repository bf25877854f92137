package com.veldabex.webtemplate;

import android.view.View;

import g6.b_2;
import g6.c_2;
import g6.d_2;
import g6.r_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

import t6.i_2;
import t6.m_2;

/**
 * Hides the loading shimmer, loads the rows and keeps those whose name contains the saved search text.
 */
public final class SearchNameCallback implements r_2 {

    public final SearchActivity activity;

    public SearchNameCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(c_2 snapshot) {
        activity.items = new ArrayList<HashMap<String, Object>>();
        // Of the three search callbacks, only this one hides the shimmer. It does so before
        // parsing, so the shimmer is gone even if reading fails.
        activity.shimmer.setVisibility(View.GONE);

        try {
            SearchNameRowType indicator = new SearchNameRowType();
            b_2 nodes = snapshot.a();
            for (Iterator i = nodes.a; i.hasNext(); ) {
                m_2 entry = (m_2) i.next();
                c_2 data = new c_2(nodes.b.b.d(entry.a.a), i_2.d(entry.b));
                HashMap<String, Object> mapfromj = data.b(indicator);
                activity.items.add(mapfromj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The pass runs backward so that removing a row never shifts one not yet checked. With 4
        // rows, position runs from 3 down to 0.
        activity.position = activity.items.size() - 1;
        activity.count = activity.items.size();

        for (int i = 0; i < (int) activity.count; i++) {
            // A row is removed if it has no "name" or if its lowercased name lacks the saved
            // "search" text.
            if (activity.items.get((int) activity.position).containsKey("name")) {
                if (!Objects.requireNonNull(activity.items.get((int) activity.position).get("name")).toString().toLowerCase().contains(activity.pref.getString("search", ""))) {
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
    public final void b(d_2 error) {
    }
}
