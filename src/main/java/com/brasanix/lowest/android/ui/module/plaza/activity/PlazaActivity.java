/*
 * Shows a grid of app entries from the opening IntentPlazaModel and hands taps on grid items and
 * on the personal, settings and about buttons to the PlazaDelegate that LowestManager returns.
 * onCreate reads the delegate and the model, falls back to empty ones, then sets the layout and
 * calls initViews, which wires the grid adapter and every listener. The search area is the one
 * control handled here: it opens PlazaSearchActivity with the same model. When the delegate is
 * null, taps on grid items and buttons do nothing.
 */
package com.brasanix.lowest.android.ui.module.plaza.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasanix.forum.android.util.MCResource;
import com.brasanix.lowest.android.ui.module.plaza.activity.model.IntentPlazaModel;
import com.brasanix.lowest.base.delegate.PlazaDelegate;
import com.brasanix.lowest.base.manager.LowestManager;
import com.brasanix.lowest.module.plaza.model.PlazaAppModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The plaza (square): a grid of app entries, a search box, and personal, settings and about
 * entries. What each does is up to the host app's config. Opened with the "plazaIntentModel"
 * extra.
 */
public class PlazaActivity extends FragmentActivity {

    protected MCResource plazaResource;
    protected IntentPlazaModel intentPlazaModel;
    protected PlazaDelegate plazaDelegate;
    /**
     * Shared by the adapter and the item click listener, so a grid position indexes the same entry
     * in both.
     */
    protected List<PlazaAppModel> plazaAppModels;
    protected GridView plazaGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android refuses window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        plazaResource = MCResource.getInstance(this);
        plazaDelegate = LowestManager.getInstance().getLowestConfig();
        intentPlazaModel = (IntentPlazaModel) getIntent().getSerializableExtra("plazaIntentModel");
        // A launch without the extra still gets a model, so later reads of it, including the one
        // passed on to the search screen, need no null check.
        if (intentPlazaModel == null) {
            intentPlazaModel = new IntentPlazaModel();
        }
        plazaAppModels = intentPlazaModel.getPlazaAppModels();
        // An empty list keeps the adapter's getCount at zero instead of failing on null.
        if (plazaAppModels == null) {
            plazaAppModels = new ArrayList<PlazaAppModel>();
        }
        // The layout is found by name at run time; initViews must come after it, because its view
        // lookups need the content view in place.
        setContentView(plazaResource.getLayoutId("mc_plaza_activity"));
        initViews();
    }

    private void initViews() {
        plazaGrid = (GridView) findViewById(plazaResource.getViewId("plaza_gird"));
        plazaGrid.setAdapter(new PlazaAppAdapter(this, plazaAppModels));
        plazaGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (plazaDelegate != null) {
                    plazaDelegate.onAppItemClick(PlazaActivity.this, plazaAppModels.get(position));
                }
            }
        });

        View searchLayout = findViewById(plazaResource.getViewId("plaza_search_layout"));
        // The search area is optional in the layout, as are the three buttons through setClick;
        // when a view is absent, no listener is set.
        if (searchLayout != null) {
            searchLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PlazaActivity.this, PlazaSearchActivity.class);
                    // The search screen reads its search types from this same model.
                    intent.putExtra("plazaIntentModel", intentPlazaModel);
                    startActivity(intent);
                }
            });
        }
        setClick("mc_plaza_personal_btn", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (plazaDelegate != null) {
                    plazaDelegate.onPersonalClick(PlazaActivity.this);
                }
            }
        });
        setClick("mc_plaza_set_btn", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (plazaDelegate != null) {
                    plazaDelegate.onSetClick(PlazaActivity.this);
                }
            }
        });
        setClick("mc_plaza_about_btn", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (plazaDelegate != null) {
                    plazaDelegate.onAboutClick(PlazaActivity.this);
                }
            }
        });
    }

    /**
     * Attaches listener to the view named viewName and skips layouts that lack it.
     */
    private void setClick(String viewName, View.OnClickListener listener) {
        View view = findViewById(plazaResource.getViewId(viewName));
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Back goes to the host app first; the plaza closes only when the host did not take it.
     */
    @Override
    public void onBackPressed() {
        if (plazaDelegate == null || !plazaDelegate.onPlazaBackPressed(this)) {
            super.onBackPressed();
        }
    }

    /** The app entries: icon drawable and name. */
    private static class PlazaAppAdapter extends BaseAdapter {

        private final List<PlazaAppModel> models;
        private final LayoutInflater inflater;
        private final MCResource resource;

        PlazaAppAdapter(Context context, List<PlazaAppModel> models) {
            this.models = models;
            this.inflater = LayoutInflater.from(context);
            this.resource = MCResource.getInstance(context);
        }

        @Override
        public int getCount() {
            return models.size();
        }

        @Override
        public PlazaAppModel getItem(int position) {
            return models.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are recycled: a non-null convertView is reused and only its text and image are
            // refreshed.
            if (convertView == null) {
                convertView = inflater.inflate(resource.getLayoutId("mc_plaza_activity_item"),
                        parent, false);
            }
            PlazaAppModel model = models.get(position);
            ImageView img = (ImageView) convertView.findViewById(resource
                    .getViewId("plaza_gird_item_img"));
            TextView text = (TextView) convertView.findViewById(resource
                    .getViewId("plaza_grid_item_text"));
            text.setText(model.getModelName());
            // A null drawable name, or one that resolves to id 0, clears the image so that a
            // recycled cell does not keep the previous entry's icon.
            int drawableId = model.getModelDrawable() == null ? 0
                    : resource.getDrawableId(model.getModelDrawable());
            if (drawableId != 0) {
                img.setImageResource(drawableId);
            } else {
                img.setImageDrawable(null);
            }
            return convertView;
        }
    }
}
