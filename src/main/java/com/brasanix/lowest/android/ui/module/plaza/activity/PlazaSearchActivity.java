/*
 * Searches content by keyword and shows the first page of results in a list, with a row of
 * channels that switch the kind of content. onCreate reads the search types from the
 * IntentPlazaModel extra, takes the first as the current type, wires the list and the search and
 * back buttons, then builds the channels with initChannels. A tap on the search button or a
 * channel calls search, which runs a SearchTask off the main thread against PlazaSearchService;
 * its onPostExecute refills the shared results list that the adapter shows. Result taps go to the
 * PlazaDelegate from LowestManager and do nothing when it is null.
 */
package com.brasanix.lowest.android.ui.module.plaza.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brasanix.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.forum.android.util.MCResource;
import com.brasanix.lowest.android.ui.module.plaza.activity.model.IntentPlazaModel;
import com.brasanix.lowest.base.delegate.PlazaDelegate;
import com.brasanix.lowest.base.manager.LowestManager;
import com.brasanix.lowest.module.plaza.model.SearchModel;
import com.brasanix.lowest.module.plaza.service.PlazaSearchService;

import java.util.ArrayList;
import java.util.List;

/**
 * The plaza search: a keyword, one of the kinds of content that mc_plaza_search_types_order
 * names (at first the first of the opening model's searchTypes, "plazaIntentModel" extra), and
 * the results; a result opens through the host app's config.
 */
public class PlazaSearchActivity extends FragmentActivity {

    /**
     * Only page 1 is requested, so each search asks for at most this many results.
     */
    private static final int PAGE_SIZE = 20;

    private MCResource resource;
    private IntentPlazaModel intentPlazaModel;
    private PlazaDelegate plazaDelegate;
    private EditText keywordEdit;
    private ListView resultList;
    private TextView noDataText;
    private LinearLayout channelLayout;
    /**
     * Holds each channel view so that updateChannels can mark the current one.
     */
    private List<TextView> channelViews = new ArrayList<TextView>();
    /**
     * The adapter's backing list: it is cleared and refilled in place when each search finishes,
     * and item clicks index it.
     */
    private List<SearchModel> results = new ArrayList<SearchModel>();
    private SearchResultAdapter adapter;
    private int[] searchTypes;
    /**
     * Kind of content sent with the next search; 0 when the model names no search types.
     */
    private int currentType;
    /**
     * The last search started, kept so it can be cancelled when a new one starts or the activity
     * is destroyed.
     */
    private SearchTask searchTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        resource = MCResource.getInstance(this);
        plazaDelegate = LowestManager.getInstance().getLowestConfig();
        intentPlazaModel = (IntentPlazaModel) getIntent().getSerializableExtra("plazaIntentModel");
        // A missing model or type array gives an empty array, so currentType falls to 0.
        searchTypes = intentPlazaModel == null || intentPlazaModel.getSearchTypes() == null
                ? new int[0] : intentPlazaModel.getSearchTypes();
        // With searchTypes {3, 1}, searches use type 3 until a channel is tapped.
        currentType = searchTypes.length > 0 ? searchTypes[0] : 0;
        setContentView(resource.getLayoutId("mc_plaza_search_activity"));

        keywordEdit = (EditText) findViewById(resource.getViewId("mc_plaza_search_edit"));
        resultList = (ListView) findViewById(resource.getViewId("mc_plaza_search_list"));
        noDataText = (TextView) findViewById(resource.getViewId("mc_plaza_search_no_data_text"));
        channelLayout = (LinearLayout) findViewById(resource.getViewId("mc_plaza_channel_layout"));
        adapter = new SearchResultAdapter(this, results);
        resultList.setAdapter(adapter);
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (plazaDelegate != null) {
                    plazaDelegate.onSearchItemClick(PlazaSearchActivity.this, results.get(position));
                }
            }
        });
        // This view is looked up without a null check, so the layout must contain it.
        findViewById(resource.getViewId("mc_plaza_search_btn")).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        search();
                    }
                });
        View backBtn = findViewById(resource.getViewId("mc_plaza_search_back_btn"));
        if (backBtn != null) {
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        initChannels();
    }

    /** One choice per kind of content that the order array names, in its order, with its name. */
    private void initChannels() {
        // Layouts without the channel row get no channels, and currentType stays as onCreate set
        // it.
        if (channelLayout == null) {
            return;
        }
        String[] names = getStringArray("mc_plaza_search_channel");
        String[] order = getStringArray("mc_plaza_search_types_order");
        // Names and order are paired by index, and the loop stops at the shorter array: 4 names
        // and 3 order entries give 3 channels.
        for (int i = 0; i < order.length && i < names.length; i++) {
            // Each order entry must be an integer string, or Integer.parseInt throws; the final
            // copy lets the click listener capture the type.
            final int type = Integer.parseInt(order[i]);
            TextView channel = new TextView(this);
            channel.setText(names[i]);
            channel.setPadding(20, 10, 20, 10);
            channel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentType = type;
                    updateChannels();
                    search();
                }
            });
            // The tag stores the type as an Integer, which updateChannels unboxes to compare with
            // currentType.
            channel.setTag(type);
            channelViews.add(channel);
            channelLayout.addView(channel);
        }
        // Marks the channel whose type matches the initial currentType; if none matches, no
        // channel is marked.
        updateChannels();
    }

    private String[] getStringArray(String name) {
        int id = resource.getArrayId(name);
        // An id of 0 is taken as no such array and gives an empty array, and so no channels.
        return id == 0 ? new String[0] : getResources().getStringArray(id);
    }

    private void updateChannels() {
        for (TextView channel : channelViews) {
            channel.setSelected(((Integer) channel.getTag()) == currentType);
        }
    }

    private void search() {
        String keyword = keywordEdit.getText().toString().trim();
        // An empty or all-space keyword shows a prompt and starts no search.
        if (keyword.length() == 0) {
            Toast.makeText(this, resource.getString("mc_plaza_search_keyword"),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (searchTask != null) {
            // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so the older search
            // cannot overwrite the results of the newer keyword or type.
            searchTask.cancel(true);
        }
        // keyword and currentType are copied into the task, so a later channel tap does not change
        // a search that is already running.
        searchTask = new SearchTask(keyword, currentType);
        searchTask.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps onPostExecute from touching the adapter and views after the
        // activity is gone.
        if (searchTask != null) {
            searchTask.cancel(true);
        }
    }

    private class SearchTask extends AsyncTask<Void, Void, List<SearchModel>> {

        private final String keyword;
        private final int type;

        SearchTask(String keyword, int type) {
            this.keyword = keyword;
            this.type = type;
        }

        @Override
        protected List<SearchModel> doInBackground(Void... params) {
            // Runs on a background thread and always asks for page 1 with PAGE_SIZE results.
            return new PlazaSearchService(getApplicationContext()).search(keyword, type, 1,
                    PAGE_SIZE);
        }

        @Override
        protected void onPostExecute(List<SearchModel> list) {
            // Old results are cleared in both cases, so a failed search leaves an empty list
            // rather than the last results.
            results.clear();
            if (list == null) {
                Toast.makeText(PlazaSearchActivity.this, resource.getString("mc_plaza_load_error"),
                        Toast.LENGTH_SHORT).show();
            } else {
                results.addAll(list);
            }
            adapter.notifyDataSetChanged();
            if (noDataText != null) {
                // The no-data text shows only for a successful empty result; a null list (a load
                // error) gets the toast instead, and the text is hidden.
                noDataText.setVisibility(list != null && list.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }
    }

    /** A result: its picture, title and summary. */
    private static class SearchResultAdapter extends BaseAdapter {

        private final List<SearchModel> models;
        private final LayoutInflater inflater;
        private final MCResource resource;
        private final Context context;

        SearchResultAdapter(Context context, List<SearchModel> models) {
            this.context = context;
            this.models = models;
            this.inflater = LayoutInflater.from(context);
            this.resource = MCResource.getInstance(context);
        }

        @Override
        public int getCount() {
            return models.size();
        }

        @Override
        public SearchModel getItem(int position) {
            return models.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(
                        resource.getLayoutId("mc_plaza_search_list_fragment_item"), parent, false);
            }
            SearchModel model = models.get(position);
            ((TextView) convertView.findViewById(resource.getViewId("mc_plaza_search_item_title")))
                    .setText(model.getTitle());
            ((TextView) convertView.findViewById(resource
                    .getViewId("mc_plaza_search_item_describe"))).setText(model.getSummary());
            final ImageView img = (ImageView) convertView.findViewById(resource
                    .getViewId("mc_plaza_search_item_img"));
            String picPath = model.getPicPath();
            // Clearing the picture and tag first keeps a recycled row from showing the picture of
            // the entry it showed before.
            img.setImageDrawable(null);
            img.setTag(null);
            if (picPath != null && picPath.length() > 0) {
                // A null base URL counts as empty, so picPath is then used on its own.
                final String url = (model.getBaseUrl() == null ? "" : model.getBaseUrl()) + picPath;
                // The tag records which URL this row is now waiting for.
                img.setTag(url);
                AsyncTaskLoaderImage.getInstance(context).loadAsync(url,
                        new AsyncTaskLoaderImage.BitmapImageCallback() {
                            @Override
                            public void onImageLoaded(final Bitmap image, String imageUrl) {
                                // post runs the update on the view's UI thread, where image views
                                // may be changed.
                                img.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // If the row was recycled for another entry in the
                                        // meantime, its tag holds a different URL and the late
                                        // bitmap is dropped; a null bitmap leaves the row empty.
                                        if (image != null && url.equals(img.getTag())) {
                                            img.setImageBitmap(image);
                                        }
                                    }
                                });
                            }
                        });
            }
            return convertView;
        }
    }
}
