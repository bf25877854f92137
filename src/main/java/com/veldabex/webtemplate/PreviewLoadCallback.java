package com.veldabex.webtemplate;

import g6.b_2;
import g6.c_2;
import g6.d_2;
import g6.r_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import t6.i_2;
import t6.m_2;

/**
 * Loads all rows into the preview list.
 */
public final class PreviewLoadCallback implements r_2 {

    public final PreviewActivity activity;

    public PreviewLoadCallback(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(c_2 snapshot) {
        // Each load starts a fresh list. If reading a row throws, the loop stops and the rows read
        // so far stay. The adapter is still set with those rows.
        activity.items = new ArrayList<HashMap<String, Object>>();
        try {
            PreviewRowType indicator = new PreviewRowType();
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
        activity.recyclerview.setAdapter(activity.new PreviewAdapter(activity.items));
    }

    /**
     * Errors are ignored, and the list and adapter stay as they were.
     */
    @Override
    public final void b(d_2 error) {
    }
}
