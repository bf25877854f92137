/*
 * Shows the entries under the database node templates as a list of cards. initialize registers a
 * one-time read ordered by key. TemplateListLoadListener then replaces templates and installs a
 * RemoteTemplatesAdapter, and each bound row's RemoteTemplateClickListener passes its entry to
 * PreviewActivity. recyclerView and prefs are assigned in initialize, so the listeners depend on
 * onCreateView having run first.
 */
package app.screens;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.FirebaseApp;
import com.veldabex.webtemplate.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import database.DatabaseClient;
import database.DatabaseNode;

/**
 * Like TemplatesFragment but with no shimmer; the listener is registered on templateStore.orderByKey()
 * rather than on templateStore itself.
 */
public class RemoteTemplatesFragment extends Fragment {
    /**
     * One Intent is reused by every row click and retargeted each time with setClass.
     */
    public final Intent intent;
    public final DatabaseNode templateStore;
    /**
     * TemplateListLoadListener replaces this list wholesale rather than filling it in place, so a
     * reference taken earlier keeps the old list.
     */
    public ArrayList<HashMap<String, Object>> templates;
    /**
     * The transfer preferences that row clicks write the selected template into.
     */
    public SharedPreferences prefs;
    public RecyclerView recyclerView;

    public RemoteTemplatesFragment() {
        templates = new ArrayList<>();
        templateStore = DatabaseClient.getInstance().getReference("templates");
        intent = new Intent();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment, container, false);
        initialize(view);
        return view;
    }

    private void initialize(View view) {
        recyclerView = view.findViewById(R.id.recyclerview1);
        // Uses the same preferences file name as TemplatesFragment, so both lists hand off through
        // one store.
        prefs = requireContext().getSharedPreferences("transfer", Context.MODE_PRIVATE);
        FirebaseApp.initializeApp(requireContext());

        // Registered once per view creation; when the data arrives, the listener replaces
        // templates and sets the adapter.
        templateStore.orderByKey()
                .addListenerForSingleValueEvent(new TemplateListLoadListener(this));
    }

    public final class RemoteTemplatesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Exposes the outer fragment so RemoteTemplateClickListener can reach its list, prefs and
         * intent.
         */
        public final RemoteTemplatesFragment fragment = RemoteTemplatesFragment.this;
        /**
         * Used only for the row count. Binding reads the fragment's templates, so the two must be
         * the same list.
         */
        public final ArrayList<HashMap<String, Object>> itemList;

        public RemoteTemplatesAdapter(ArrayList<HashMap<String, Object>> itemList) {
            this.itemList = itemList;
        }

        @Override
        public final int getItemCount() {
            return itemList.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating without a parent drops the XML root's layout attributes, so the params
            // below supply full width and wrapped height.
            LayoutInflater layoutInflater = (LayoutInflater) requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.custom_template, null);
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            view.setLayoutParams(layoutParams);
            return new RemoteTemplateViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            View itemView = holder.itemView;
            LinearLayout root = itemView.findViewById(R.id.l2);
            CardView image_container = itemView.findViewById(R.id.cardview1);
            TextView name_textview = itemView.findViewById(R.id.textview1);
            ImageView icon_imageview = itemView.findViewById(R.id.imageview1);
            // Icon and name are set only when present. requireNonNull throws NullPointerException
            // if a key is present but mapped to null.
            if (templates.get(position).containsKey("icon")) {
                String iconUrl = Objects.requireNonNull(templates.get(position).get("icon")).toString();
                Glide.with(requireContext()).load(iconUrl).centerCrop().into(icon_imageview);
            }
            if (templates.get(position).containsKey("name")) {
                name_textview.setText(Objects.requireNonNull(templates.get(position).get("name")).toString());
            }
            name_textview.setTypeface(Typeface.createFromAsset(requireContext().getAssets(), "fonts/nunitol.ttf"), Typeface.BOLD);
            // The listener keeps this bind's position; a recycled view gets a new listener on its
            // next bind.
            root.setOnClickListener(new RemoteTemplateClickListener(this, position));
        }

        public final class RemoteTemplateViewHolder extends RecyclerView.ViewHolder {
            public RemoteTemplateViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
