package app.screens;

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
 * Same conversion as TemplatesLoadListener, but for RemoteTemplatesFragment, which has no shimmer
 * to hide.
 */
public final class TemplateListLoadListener implements r_2 {
    public final RemoteTemplatesFragment fragment;

    public TemplateListLoadListener(RemoteTemplatesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(c_2 dataSnapshot) {
        // Replaced on each callback, so rows never accumulate across reloads.
        fragment.templates = new ArrayList<>();
        try {
            final HashMapListType ind = new HashMapListType();

            // Walk the children of the snapshot and convert each one to a map
            b_2 snapshot = dataSnapshot.a();
            Iterator iterator = snapshot.a;
            while (iterator.hasNext()) {
                m_2 entry = (m_2) iterator.next();
                c_2 childSnap =
                        new c_2(
                                snapshot.b.b.d(entry.a.a),
                                i_2.d(entry.b)
                        );

                HashMap<String, Object> mapdata = childSnap.b(ind);
                fragment.templates.add(mapdata);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        fragment.recyclerView.setAdapter(fragment.new RemoteTemplatesAdapter(fragment.templates));
    }

    /**
     * Errors leave the current list and adapter unchanged.
     */
    @Override
    public final void b(d_2 error) {
    }
}
