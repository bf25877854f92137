package com.veldabex.webtemplate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.l_2;
import com.bumptech.glide.m_2;
import com.facebook.shimmer.ShimmerFrameLayout;

import app.screens.SearchItemClickListener;

import e.g_2;

import g6.j_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * Search screen.
 *
 * Loads the templates of the saved category and lists those whose name
 * contains the saved search text.
 */
public class SearchActivity extends g_2 {

    /**
     * Each search callback replaces this with a new list before it reads rows.
     */
    public ArrayList<HashMap<String, Object>> items = new ArrayList<>();
    public final Intent intent = new Intent();

    public final g6.g_2 templatesRef = j_2.a().b("templates");

    public RecyclerView recyclerview;
    public ShimmerFrameLayout shimmer;
    public SharedPreferences pref;

    /**
     * These are the working index and row total for the callbacks' backward filter pass. They are
     * stored as doubles and cast to int wherever they are used.
     */
    public double position = 0;
    public double count = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment);

        recyclerview = findViewById(R.id.recyclerview1);
        shimmer = findViewById(R.id.shimmer);
        pref = getSharedPreferences ("transfer", Activity.MODE_PRIVATE);
        a6.d_2.h(this);

        // The saved category picks the callback. Any value other than "all" or "editor", including
        // a missing one, reads through templatesRef.c() instead.
        if (pref.getString("category", "").equals("all")) {
            templatesRef.b(new SearchAllCallback(this));
        }
        else if (pref.getString("category", "").equals("editor")) {
            templatesRef.b(new SearchEditorCallback(this));
        }
        else {
            templatesRef.c().b(new SearchNameCallback(this));
        }
    }


    public final class SearchAdapter extends RecyclerView.d_2 {
        public final ArrayList<HashMap<String, Object>> items;

        public SearchAdapter(ArrayList<HashMap<String, Object>> arr) {
            this.items = arr;
        }

        @Override
        public final int a() {
            return this.items.size();
        }

        @Override
        public final RecyclerView.z_2 d(RecyclerView parent) {
            LayoutInflater inflater = (LayoutInflater)getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The view is inflated without a parent, so its root gets no layout params from the
            // XML. Wrap-content params are set on the next line.
            View itemLayoutView = inflater.inflate(R.layout.custom_template, null);
            itemLayoutView.setLayoutParams(new RecyclerView.m_2(
                    RecyclerView.m_2.WRAP_CONTENT,
                    RecyclerView.m_2.WRAP_CONTENT));
            return new SearchViewHolder(itemLayoutView);
        }

        public final class SearchViewHolder extends RecyclerView.z_2 {
            public SearchViewHolder(View v) {
                super(v);
            }
        }

        @Override
        public final void c(RecyclerView.z_2 holder, int position) {
            View view = holder.a;
            LinearLayout l2 = view.findViewById(R.id.l2);
            TextView name = view.findViewById(R.id.textview1);
            ImageView icon = view.findViewById(R.id.imageview1);

            // Both keys are optional, and a missing key leaves that view as inflated. A key that
            // is present with a null value makes requireNonNull throw.
            if (SearchActivity.this.items.get(position).containsKey("icon")) {
                String iconUrl = Objects.requireNonNull(SearchActivity.this.items.get(position).get("icon")).toString();
                m_2 requestManager = com.bumptech.glide.b_2.b(SearchActivity.this).f.c(SearchActivity.this);
                ((l_2) new l_2<>(requestManager.a, requestManager, Drawable.class, requestManager.b).y(iconUrl).h()).v(icon);
            }
            if (SearchActivity.this.items.get(position).containsKey("name")) {
                name.setText(Objects.requireNonNull(SearchActivity.this.items.get(position).get("name")).toString());
            }
            // Style 1 is bold. The font is loaded from assets again on every bind.
            name.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/nunitol.ttf"), 1);
            // The listener receives the bound position so it can find the row.
            l2.setOnClickListener(new SearchItemClickListener(this, position));
        }
    }
}
