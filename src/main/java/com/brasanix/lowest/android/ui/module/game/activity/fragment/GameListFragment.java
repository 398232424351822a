/*
 * Shows one tab of the game centre. The activity calls loadData when the tab is shown, and the
 * loaded flag keeps that to one fetch. LoadTask fetches the first PAGE_SIZE games of gameType
 * through GameService off the main thread. onPostExecute then copies them into games, the same
 * list object GameAdapter reads, and refreshes the rows. A null result clears the flag so the next
 * showing tries again. Each row loads its icon asynchronously, shows screenshots through
 * LowestConfig when tapped, and opens the game's page in PlazaWebViewActivity.
 */
package com.brasanix.lowest.android.ui.module.game.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brasanix.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.forum.android.util.MCResource;
import com.brasanix.lowest.android.ui.module.plaza.activity.PlazaWebViewActivity;
import com.brasanix.lowest.base.config.LowestConfig;
import com.brasanix.lowest.base.manager.LowestManager;
import com.brasanix.lowest.module.game.model.WebGameModel;
import com.brasanix.lowest.module.game.service.GameService;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the game centre: the games of its type. "Into game" opens the game's page; the
 * picture shows the game's screenshots through the host app.
 */
public class GameListFragment extends Fragment {

    /**
     * Only page 1 is ever requested, so a tab shows at most this many games.
     */
    private static final int PAGE_SIZE = 20;

    private int gameType;
    private boolean loaded = false;
    private List<WebGameModel> games = new ArrayList<WebGameModel>();
    private GameAdapter adapter;
    private LoadTask loadTask;

    public static GameListFragment newInstance(int gameType) {
        GameListFragment fragment = new GameListFragment();
        Bundle args = new Bundle();
        args.putInt("gameType", gameType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Read here rather than at construction; without arguments the type falls back to 1.
        gameType = getArguments() == null ? 1 : getArguments().getInt("gameType", 1);
        MCResource resource = MCResource.getInstance(getActivity());
        View view = inflater.inflate(resource.getLayoutId("mc_game_center_fragment"), container,
                false);
        ListView listView = (ListView) view.findViewById(resource
                .getViewId("mc_game_center_list_content"));
        // The adapter keeps this very list, so clearing and refilling games followed by
        // notifyDataSetChanged updates the rows.
        adapter = new GameAdapter(getActivity(), games);
        listView.setAdapter(adapter);
        return view;
    }

    /**
     * Loads the tab's games once.
     */
    public void loadData() {
        // getActivity is null while detached. loaded is set before the task starts, so repeated
        // calls during a load do not start a second one.
        if (loaded || getActivity() == null) {
            return;
        }
        loaded = true;
        // The application context keeps the background task from holding on to the activity.
        loadTask = new LoadTask(getActivity().getApplicationContext());
        loadTask.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadTask != null) {
            // A cancelled AsyncTask skips onPostExecute, so no result reaches a destroyed
            // fragment.
            loadTask.cancel(true);
        }
    }

    private class LoadTask extends AsyncTask<Void, Void, List<WebGameModel>> {

        private final Context context;

        LoadTask(Context context) {
            this.context = context;
        }

        @Override
        protected List<WebGameModel> doInBackground(Void... params) {
            // Page 1 with PAGE_SIZE items; a null return is treated as a failed load.
            return new GameService(context).getGameList(gameType, 1, PAGE_SIZE);
        }

        @Override
        protected void onPostExecute(List<WebGameModel> result) {
            if (result == null) {
                // A failed load may be tried again when the tab is shown next.
                loaded = false;
                return;
            }
            // Replaces the list rather than appending, so a repeated load does not duplicate
            // games.
            games.clear();
            games.addAll(result);
            // adapter is null when the view was never created.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /** A game: icon, name, description and the "into game" button. */
    private static class GameAdapter extends BaseAdapter {

        private final Context context;
        private final List<WebGameModel> games;
        private final LayoutInflater inflater;
        private final MCResource resource;

        GameAdapter(Context context, List<WebGameModel> games) {
            this.context = context;
            this.games = games;
            this.inflater = LayoutInflater.from(context);
            this.resource = MCResource.getInstance(context);
        }

        @Override
        public int getCount() {
            return games.size();
        }

        @Override
        public WebGameModel getItem(int position) {
            return games.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is offered; every field below is reset, since it may
            // still show another game.
            if (convertView == null) {
                convertView = inflater.inflate(resource.getLayoutId("mc_game_center_fragment_item"),
                        parent, false);
            }
            final WebGameModel game = games.get(position);
            ((TextView) convertView.findViewById(resource
                    .getViewId("mc_game_center_list_game_name"))).setText(game.getGameName());
            ((TextView) convertView.findViewById(resource
                    .getViewId("mc_game_center_list_game_description"))).setText(game.getGameDesc());
            final ImageView thumbnail = (ImageView) convertView.findViewById(resource
                    .getViewId("mc_game_center_list_thumbnail"));
            // Clears the previous icon and tags the row with this icon's URL. A late callback for
            // a row since reused for another game finds a different tag and is dropped.
            thumbnail.setImageDrawable(null);
            final String icon = game.getGameIcon();
            thumbnail.setTag(icon);
            if (icon != null && icon.length() > 0) {
                AsyncTaskLoaderImage.getInstance(context).loadAsync(icon,
                        new AsyncTaskLoaderImage.BitmapImageCallback() {
                            @Override
                            public void onImageLoaded(final Bitmap image, String url) {
                                // Posted to the view's thread, since the callback may arrive on
                                // another thread.
                                thumbnail.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (image != null && icon.equals(thumbnail.getTag())) {
                                            thumbnail.setImageBitmap(image);
                                        }
                                    }
                                });
                            }
                        });
            }
            thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LowestConfig config = LowestManager.getInstance().getLowestConfig();
                    String shots = game.getScreenShots();
                    // Without a config or screenshots the tap does nothing; "a.jpg,b.jpg" is
                    // passed as two entries.
                    if (config != null && shots != null && shots.length() > 0) {
                        config.clickScreenShotImg(v, shots.split(","));
                    }
                }
            });
            convertView.findViewById(resource.getViewId("mc_game_center_center_list_into_game"))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // context is the activity given in onCreateView; the game's address
                            // travels in the "webUrl" extra.
                            Intent intent = new Intent(context, PlazaWebViewActivity.class);
                            intent.putExtra("webUrl", game.getGameUrl());
                            context.startActivity(intent);
                        }
                    });
            return convertView;
        }
    }
}
