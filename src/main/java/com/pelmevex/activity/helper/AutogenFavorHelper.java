package com.pelmevex.activity.helper;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.brasanix.forum.android.service.FavoriteService;
import com.brasanix.forum.android.service.impl.FavoriteServiceImpl;

/**
 * Adds or removes a favourite topic on the forum server for the content detail screens; one shared
 * instance per process.
 */
public class AutogenFavorHelper {

	private static AutogenFavorHelper instance;

	private AutogenFavorHelper() {
	}

	/**
	 * Lazily created, and synchronized so two threads can't make two instances.
	 */
	public static synchronized AutogenFavorHelper getInstance() {
		if (instance == null) {
			instance = new AutogenFavorHelper();
		}
		return instance;
	}

	/**
	 * isFavor true removes the favourite, false adds it. The button is disabled while the request
	 * runs; the listener gets null on success or the server's error code.
	 */
	public void handleFavorPost(Context context, boolean isFavor, long boardId, long topicId,
			View favorBtn, FavorListener favorListener) {
		// The service is built with the application context. favorListener must not be null,
		// because it is called without a check.
		new FavorAsyncTask(context.getApplicationContext(), isFavor, boardId, topicId, favorBtn,
				favorListener).execute();
	}

	/**
	 * Static, so the task holds no reference to the helper.
	 */
	private static class FavorAsyncTask extends AsyncTask<Void, Void, String> {

		private FavoriteService favoriteService;
		private boolean isFavor;
		private long boardId;
		private long topicId;
		private View favorBtn;
		private FavorListener favorListener;

		FavorAsyncTask(Context context, boolean isFavor, long boardId, long topicId,
				View favorBtn, FavorListener favorListener) {
			this.favoriteService = new FavoriteServiceImpl(context);
			this.isFavor = isFavor;
			this.boardId = boardId;
			this.topicId = topicId;
			this.favorBtn = favorBtn;
			this.favorListener = favorListener;
		}

		@Override
		protected void onPreExecute() {
			// Disabled for the whole request, so a second tap can't send another one meanwhile.
			favorBtn.setEnabled(false);
		}

		@Override
		protected String doInBackground(Void... params) {
			// Runs off the UI thread. Note the argument order: topicId first, then boardId.
			return isFavor ? favoriteService.delFavoriteTopic(topicId, boardId)
					: favoriteService.addFavoriteTopic(topicId, boardId);
		}

		@Override
		protected void onPostExecute(String result) {
			// Back on the UI thread. The button is enabled again whatever the result.
			favorBtn.setEnabled(true);
			favorListener.onFavorPostExecute(result);
		}
	}

	/**
	 * Told the outcome of one favour request: null on success, else the error code.
	 */
	public interface FavorListener {
		void onFavorPostExecute(String result);
	}
}
