/*
 * Lists the entries under the database node templates. initialize finds the shimmer placeholder,
 * sets a vertical LinearLayoutManager and registers a one-time read. TemplatesLoadListener then
 * hides the shimmer, replaces templates and installs TemplatesAdapter, whose rows pass the chosen
 * entry to PreviewActivity through TemplateItemClickListener. prefs, shimmerLayout and
 * recyclerView are assigned in initialize and must be set before the listener runs.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.FirebaseApp;
import com.veldabex.webtemplate.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import database.DatabaseClient;
import database.DatabaseNode;

public class TemplatesFragment extends Fragment {
    /**
     * Opened under the name transfer, the same file RemoteTemplatesFragment uses.
     */
    public SharedPreferences prefs;
    public final DatabaseNode templateStore;
    /**
     * TemplatesLoadListener swaps in a new list, and the adapter binds from this field, so it
     * follows the latest assignment.
     */
    public ArrayList<HashMap<String, Object>> templates;
    /**
     * Shared by every row click and retargeted with setClass each time, so extras put on it
     * persist across clicks.
     */
    public final Intent intent;
    /**
     * Hidden by TemplatesLoadListener once data arrives.
     */
    public ShimmerFrameLayout shimmerLayout;
    public RecyclerView recyclerView;

    public TemplatesFragment() {
        templates = new ArrayList<>();
        intent = new Intent();
        templateStore = DatabaseClient.getInstance().getReference("templates");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment, container, false);
        initialize(view);
        return view;
    }

    private void initialize(View view) {
        recyclerView = view.findViewById(R.id.recyclerview1);
        shimmerLayout = view.findViewById(R.id.shimmer);
        ImageView imageview1 = view.findViewById(R.id.imageview1);
        EditText edittext1 = view.findViewById(R.id.edittext1);
        prefs = requireContext().getSharedPreferences("transfer", Context.MODE_PRIVATE);

        FirebaseApp.initializeApp(requireContext());

        // Set before the read is registered, so the adapter installed by the listener has a layout
        // manager to lay out rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        templateStore.addListenerForSingleValueEvent(new TemplatesLoadListener(this));
    }

    /**
     * Counts rows from items but binds from the fragment's templates, so both must be the same
     * list.
     */
    public final class TemplatesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final TemplatesFragment fragment = TemplatesFragment.this;
        public final ArrayList<HashMap<String, Object>> items;

        public TemplatesAdapter(ArrayList<HashMap<String, Object>> items) {
            this.items = items;
        }

        @Override
        public final int getItemCount() {
            return items.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent ignores the root layout attributes from the XML, so the
            // params below give full width and wrapped height.
            LayoutInflater layoutInflater = (LayoutInflater) requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.custom_template, null);
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            view.setLayoutParams(layoutParams);
            return new TemplateViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            View itemView = holder.itemView;
            LinearLayout row = itemView.findViewById(R.id.l2);
            TextView name = itemView.findViewById(R.id.textview1);
            ImageView icon = itemView.findViewById(R.id.imageview1);
            // Fields are optional per row. A key that is present but mapped to null makes
            // requireNonNull throw NullPointerException.
            if (templates.get(position).containsKey("icon")) {
                String iconUrl = Objects.requireNonNull(templates.get(position).get("icon")).toString();
                Glide.with(requireContext()).load(iconUrl).centerCrop().into(icon);
            }
            if (templates.get(position).containsKey("name")) {
                name.setText(Objects.requireNonNull(templates.get(position).get("name")).toString());
            }
            name.setTypeface(Typeface.createFromAsset(requireContext().getAssets(), "fonts/nunitol.ttf"), Typeface.BOLD);
            // The listener keeps this bind's position; a recycled view gets a new listener on its
            // next bind.
            row.setOnClickListener(new TemplateItemClickListener(this, position));
        }

        public final class TemplateViewHolder extends RecyclerView.ViewHolder {
            public TemplateViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
