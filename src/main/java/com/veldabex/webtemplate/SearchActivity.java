/*
 * Lists templates that match a category and search text, both read from the private "transfer"
 * preferences. onCreate adds one of three listeners to the templates node. The chosen callback
 * fills items, removes rows that fail its filter, and installs a SearchAdapter on recyclerview.
 * The callbacks work through this activity's public fields, so prefs, recyclerview and shimmer
 * must be assigned before a listener is added.
 */
package com.veldabex.webtemplate;

import android.app.Activity;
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.FirebaseApp;

import app.screens.SearchItemClickListener;

import androidx.appcompat.app.AppCompatActivity;

import database.DatabaseClient;
import database.DatabaseNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * Search screen.
 *
 * Loads the templates of the saved category and lists those whose name
 * contains the saved search text.
 */
public class SearchActivity extends AppCompatActivity {

    /**
     * Rows shown by the adapter; each callback replaces this with a new list before filtering it.
     */
    public ArrayList<HashMap<String, Object>> items = new ArrayList<>();
    public final Intent intent = new Intent();

    public final DatabaseNode templatesRef = DatabaseClient.getInstance().getReference("templates");

    public RecyclerView recyclerview;
    public ShimmerFrameLayout shimmer;
    public SharedPreferences prefs;

    /**
     * Scratch index and row count for the callbacks' filter loop, stored as doubles and cast to
     * int at each use.
     */
    public double position = 0;
    public double count = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment);

        recyclerview = findViewById(R.id.recyclerview1);
        shimmer = findViewById(R.id.shimmer);
        prefs = getSharedPreferences ("transfer", Activity.MODE_PRIVATE);
        FirebaseApp.initializeApp(this);

        // The saved category picks the callback. Any value other than "all" or "editor", including
        // a missing one, reads through templatesRef.orderByKey() instead.
        if (prefs.getString("category", "").equals("all")) {
            templatesRef.addListenerForSingleValueEvent(new SearchAllCallback(this));
        }
        else if (prefs.getString("category", "").equals("editor")) {
            templatesRef.addListenerForSingleValueEvent(new SearchEditorCallback(this));
        }
        else {
            templatesRef.orderByKey().addListenerForSingleValueEvent(new SearchNameCallback(this));
        }
    }


    /**
     * Binds one template card per row; tapping a card passes this adapter and the row's position
     * to SearchItemClickListener.
     */
    public final class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final SearchActivity activity = SearchActivity.this;
        public final ArrayList<HashMap<String, Object>> items;

        public SearchAdapter(ArrayList<HashMap<String, Object>> arr) {
            this.items = arr;
        }

        @Override
        public final int getItemCount() {
            // Counts the list given to the constructor, while onBindViewHolder indexes
            // SearchActivity.this.items. The callbacks pass that same list, so the two agree
            // unless items is reassigned after the adapter is set.
            return this.items.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = (LayoutInflater)getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent drops the item root's XML layout params, so
            // WRAP_CONTENT params are set by hand on the next line.
            View itemLayoutView = inflater.inflate(R.layout.custom_template, null);
            itemLayoutView.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.WRAP_CONTENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
            return new SearchViewHolder(itemLayoutView);
        }

        public final class SearchViewHolder extends RecyclerView.ViewHolder {
            public SearchViewHolder(View v) {
                super(v);
            }
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            View view = holder.itemView;
            LinearLayout l2 = view.findViewById(R.id.l2);
            TextView name = view.findViewById(R.id.textview1);
            ImageView icon = view.findViewById(R.id.imageview1);

            // The icon and name keys are optional, but a key mapped to null makes requireNonNull
            // throw a NullPointerException.
            if (SearchActivity.this.items.get(position).containsKey("icon")) {
                String iconUrl = Objects.requireNonNull(SearchActivity.this.items.get(position).get("icon")).toString();
                Glide.with(SearchActivity.this).load(iconUrl).centerCrop().into(icon);
            }
            if (SearchActivity.this.items.get(position).containsKey("name")) {
                name.setText(Objects.requireNonNull(SearchActivity.this.items.get(position).get("name")).toString());
            }
            // The font is loaded from assets again on every bind.
            name.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/nunitol.ttf"), Typeface.BOLD);
            // A new listener is made on each bind, carrying the position at bind time.
            l2.setOnClickListener(new SearchItemClickListener(this, position));
        }
    }
}
