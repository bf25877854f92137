package com.veldabex.webtemplate;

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
 * Loads all rows and keeps editor rows whose name contains the saved search text.
 */
public final class SearchEditorCallback implements r_2 {

    public final SearchActivity activity;

    public SearchEditorCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(c_2 snapshot) {
        activity.items = new ArrayList<HashMap<String, Object>>();
        try {
            SearchEditorRowType indicator = new SearchEditorRowType();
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
        // This is the same backward pass as the other search callbacks. Position starts at the
        // last index, for example 2 for 3 rows, so removals only shift rows already checked.
        activity.position = activity.items.size() - 1;
        activity.count = activity.items.size();

        for (int i = 0; i < (int) activity.count; i++) {
            // A row stays only if it has an "editor" key, whatever its value, and a "name" whose
            // lowercased text contains the saved "search" text. Every other row is removed.
            if (activity.items.get((int) activity.position).containsKey("editor")) {
                if (activity.items.get((int) activity.position).containsKey("name")) {
                    if (!Objects.requireNonNull(activity.items.get((int) activity.position).get("name")).toString().toLowerCase().contains(activity.pref.getString("search", ""))) {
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
    public final void b(d_2 error) {
    }
}
