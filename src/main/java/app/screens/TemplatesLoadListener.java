package app.screens;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import g6.b_2;
import g6.c_2;
import g6.d_2;
import g6.r_2;
import t6.i_2;
import t6.m_2;

/**
 * Receives the template snapshot for TemplatesFragment, rebuilds its list from the snapshot's
 * children, hides the shimmer and installs a fresh adapter.
 */
public final class TemplatesLoadListener implements r_2 {
    public final TemplatesFragment fragment;

    public TemplatesLoadListener(TemplatesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(c_2 dataSnapshot) {
        // The list is replaced rather than appended to, so a repeated callback never duplicates
        // rows.
        fragment.templates = new ArrayList<>();
        fragment.shimmerLayout.setVisibility(View.GONE);

        try {
            final HashMapTypeToken ind = new HashMapTypeToken();

            // Walk the children of the snapshot and convert each one to a map
            b_2 snapshot = dataSnapshot.a();
            Iterator iterator = snapshot.a;
            while (iterator.hasNext()) {
                m_2 entry = (m_2) iterator.next();
                c_2 childSnap =
                        new c_2(
                                snapshot.b.b.d(entry.a.a),
                                i_2.d(entry.b));

                HashMap<String, Object> data = childSnap.b(ind);
                fragment.templates.add(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        fragment.recyclerView.setAdapter(fragment.new TemplatesAdapter(fragment.templates));
    }

    @Override
    public final void b(d_2 error) {
    }
}
