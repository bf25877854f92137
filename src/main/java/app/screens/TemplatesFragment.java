package app.screens;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldabex.webtemplate.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import g6.g_2;
import g6.j_2;

/**
 * Lists the templates read from the "templates" node, with a shimmer placeholder shown until the
 * first load callback.
 */
public class TemplatesFragment extends Fragment {
    public SharedPreferences prefs;
    public final g_2 templateStore;
    /**
     * Replaced as a whole by TemplatesLoadListener on each load; adapters and row clicks index
     * into it by position.
     */
    public ArrayList<HashMap<String, Object>> templates;
    /**
     * One Intent shared by all row clicks, each of which sets its target class before starting.
     */
    public final Intent intent;
    public ShimmerFrameLayout shimmerLayout;
    public RecyclerView recyclerView;

    public TemplatesFragment() {
        j_2 firebasedatabasemanager = j_2.a();
        HashMap<String, Object> data = new HashMap<>();
        templates = new ArrayList<>();
        intent = new Intent();
        // The database reference is taken at construction, before the fragment has a context.
        templateStore = firebasedatabasemanager.b("templates");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to container here; the fragment host attaches the returned view.
        View view = inflater.inflate(R.layout.fragment, container, false);
        initialize(view);
        return view;
    }

    private void initialize(View view) {
        recyclerView = view.findViewById(R.id.recyclerview1);
        shimmerLayout = view.findViewById(R.id.shimmer);
        ImageView imageview1 = view.findViewById(R.id.imageview1);
        EditText edittext1 = view.findViewById(R.id.edittext1);
        // "transfer" is the preferences file through which row clicks pass the chosen template to
        // PreviewActivity.
        prefs = requireContext().getSharedPreferences("transfer", Context.MODE_PRIVATE);

        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        a6.d_2.h(requireContext());

        getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(1));
        // Registered last, because the callback uses recyclerView and shimmerLayout, which must
        // already be assigned.
        templateStore.b(new TemplatesLoadListener(this));
    }

    /**
     * Each load creates a new adapter instead of notifying an existing one.
     */
    public final class TemplatesAdapter extends RecyclerView.d_2 {
        public final TemplatesFragment fragment = TemplatesFragment.this;
        public final ArrayList<HashMap<String, Object>> items;

        public TemplatesAdapter(ArrayList<HashMap<String, Object>> items) {
            this.items = items;
        }

        @Override
        public final int a() {
            // The count comes from items while binding reads fragment.templates;
            // TemplatesLoadListener passes the same list as both.
            return items.size();
        }

        @Override
        public final RecyclerView.z_2 d(RecyclerView parent) {
            LayoutInflater layoutInflater = (LayoutInflater) requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the row's layout params are set explicitly to span the
            // full width.
            View view = layoutInflater.inflate(R.layout.custom_template, null);
            RecyclerView.m_2 layoutParams = new RecyclerView.m_2(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            view.setLayoutParams(layoutParams);
            return new TemplateViewHolder(view);
        }

        @Override
        public final void c(RecyclerView.z_2 holder, int position) {
            View itemView = holder.a;
            LinearLayout row = itemView.findViewById(R.id.l2);
            TextView name = itemView.findViewById(R.id.textview1);
            ImageView icon = itemView.findViewById(R.id.imageview1);
            // "icon" and "name" are optional; a row lacking them leaves that view as it is.
            if (templates.get(position).containsKey("icon")) {
                String iconUrl = Objects.requireNonNull(templates.get(position).get("icon")).toString();
                com.bumptech.glide.m_2 requestManager = com.bumptech.glide.b_2.e(requireContext());
                ((com.bumptech.glide.l_2) new com.bumptech.glide.l_2<>(requestManager.a, requestManager, Drawable.class, requestManager.b)
                        .y(iconUrl).h()).v(icon);
            }
            if (templates.get(position).containsKey("name")) {
                name.setText(Objects.requireNonNull(templates.get(position).get("name")).toString());
            }
            name.setTypeface(Typeface.createFromAsset(requireContext().getAssets(), "fonts/nunitol.ttf"), Typeface.BOLD);
            // A new listener per bind captures the current position.
            row.setOnClickListener(new TemplateItemClickListener(this, position));
        }

        public final class TemplateViewHolder extends RecyclerView.z_2 {
            public TemplateViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
