/*
 * Shows the cached list of music downloads and keeps its rows in step with download progress and
 * with playback. initData gets the player controller, the shared play list and the row menu
 * dialog, and initViews then binds them to the ListView adapter. onResume registers the activity
 * with the download observer manager and the player listener, and onPause unregisters the
 * observer. Progress callbacks redraw visible rows through the handler. Picking a finished row
 * rebuilds the shared play list from finished downloads, marks it with list position -2 and starts
 * playback or opens the detail screen.
 */
package com.pelmevex.music.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.pelmevex.activity.BaseFragmentActivity;
import com.pelmevex.android.base.model.AutogenModuleModel;
import com.pelmevex.android.music.constant.MusicDownConstant;
import com.pelmevex.android.music.model.MusicDownModel;
import com.pelmevex.android.music.model.MusicModel;
import com.pelmevex.android.music.support.MusicDownObserver;
import com.pelmevex.android.music.support.MusicDownObserverManager;
import com.pelmevex.music.activity.adapter.MusicDownAdapter;
import com.pelmevex.music.activity.adapter.holder.MusicDownHolder;
import com.pelmevex.music.support.MusicPlayerHelper;
import com.pelmevex.music.support.PlayList;
import com.pelmevex.music.support.PlayerController;
import com.pelmevex.widget.MusicDownMenuDialog;

import java.util.ArrayList;
import java.util.List;

public class MusicDownloadActivity extends BaseFragmentActivity implements
		MusicDownObserver,MusicDownConstant {

	private ListView list = null;
	private MusicDownAdapter adapter = null;
	/**
	 * Download list from the app data cache; the adapter shows it and getPlayListInDownlist
	 * filters it for playable entries.
	 */
	private List<MusicDownModel> downList = null;
	private MusicDownMenuDialog dialog = null;
	private PlayerController playerController;
	/**
	 * Shared play list from the data cache; its current list view position is -2 while it holds
	 * the list that addToPlayList built from this screen.
	 */
	private PlayList playList;
	public String TAG = "MusicDownloadActivity";
	private Button backBtn;
	boolean isUpdateItem = true;

	@Override
	protected void initData() {
		downList = application.getAutogenDataCache().getDownMusicList();
		playerController = MusicPlayerHelper.getInstance()
				.getIntentPlayerController(getApplicationContext());
		playList = application.getAutogenDataCache().getPlayList();
		dialog = new MusicDownMenuDialog(this);
		// Row menu choices: play highlights that row and rebuilds the play list starting at it;
		// pause clears every highlight and pauses the controller.
		dialog.setOnMusicDownMenuListener(new MusicDownMenuDialog.MusicDownMenuListener() {

			@Override
			public void onPlay(MusicDownModel musicDownModel) {
				changeAdapterTitleByPlay(musicDownModel);
				addToPlayList(musicDownModel);
			}

			@Override
			public void onPause(MusicDownModel musicDownModel) {
				resetAdapterTitle();
				playerController.pause();
			}
		});
	}

	@Override
	protected void initViews() {
		setContentView(mcResource.getLayoutId("music_download_activity"));
		list = (ListView) findViewById(mcResource.getViewId("down_list"));
		backBtn = (Button) findViewById(mcResource
				.getViewId("music_return_btn"));
		adapter = new MusicDownAdapter(this, downList, dialog);
		list.setAdapter(adapter);
	}

	@Override
	protected void initActions() {
		adapter.setListener(onItemListener);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	protected int getActivityDialogPattern() {
		return 1;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MusicDownObserverManager.getInstance().registObserver(this);
		isUpdateItem = true;
		// Rebinds all rows so that progress and status missed while the observer was unregistered
		// are redrawn, then clears highlights; the player listener re-highlights the current track
		// on its next progress or change callback.
		adapter.notifyDataSetChanged();
		resetAdapterTitle();
		playerController.setListener(palyerControllerListener);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MusicDownObserverManager.getInstance().unregistObserver(this);
	}

	@Override
	public synchronized void updateProgress(final MusicDownModel model) {
		int count = list.getChildCount();
		for (int i = 0; i < count; i++) {
			View view = list.getChildAt(i);
			if (view != null) {
				if (view.getTag() != null
						&& view.getTag() instanceof MusicDownHolder) {
					final MusicDownHolder holder = (MusicDownHolder) view
							.getTag();
					Object proTag = holder.getPro().getTag();
					if (proTag != null && proTag.equals(model.getPlayUrl())) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								adapter.changeProProgress(holder.getPro(),
										model);
								adapter.changeStatusText(
										holder.getStatusText(), model);
							}
						});
					}
				}
			}
		}
		// a finished download joins the play list when the download list is playing
		if (model.getStatus() == 3) {
			// Added only when the play list is non-empty, does not yet hold this URL and was built
			// from this screen (position -2), so a newly finished file joins the queue being
			// played without duplicates.
			if (!playList.getPlayList().isEmpty()
					&& !isExistInPlayList(model.getPlayUrl())
					&& playList.getCurrentListViewPosition() == -2) {
				playList.addMusic(model);
			}
		}
	}

	/**
	 * Does nothing unless the play list came from this screen; then the laid-out row whose title
	 * tag equals the model's play URL gets the highlight color and every other row gets the normal
	 * color.
	 */
	private void changeAdapterTitleByPlay(MusicModel musicModel) {
		if (playList.getCurrentListViewPosition() == -2) {
			int count = list.getChildCount();
			for (int i = 0; i < count; i++) {
				View view = list.getChildAt(i);
				if (view.getTag() != null
						&& view.getTag() instanceof MusicDownHolder) {
					MusicDownHolder holder = (MusicDownHolder) view.getTag();
					if (holder.getMusicTitle().getTag()
							.equals(musicModel.getPlayUrl())) {
						holder.getMusicTitle().setTextColor(
								mcResource.getColor("mc_forum_text_hight_color"));
					} else {
						holder.getMusicTitle().setTextColor(
								mcResource.getColor("mc_forum_text_apparent_color"));
					}
				}
			}
		}
	}

	/**
	 * Keeps the highlight in line with the player: progress and change callbacks highlight the
	 * current track, pause, stop and stream errors clear all highlights, and the notification
	 * callbacks do nothing here.
	 */
	private PalyerControllerListener palyerControllerListener = new PalyerControllerListener() {
		@Override
		public void onMusicStart() {
		}

		@Override
		public void onMusicProgress(int currentPosition, int duration) {
			changeAdapterTitleByPlay(playList.getSelectedMusic());
		}

		@Override
		public void onMusicPause() {
			resetAdapterTitle();
		}

		@Override
		public void onMusicChanged(MusicModel musicModel) {
			changeAdapterTitleByPlay(musicModel);
		}

		@Override
		public void onMusicStop() {
			resetAdapterTitle();
		}

		@Override
		public void onMusicStreamError() {
			resetAdapterTitle();
		}

		@Override
		public void deleteNotification() {
		}

		@Override
		public void sendNotification(PlayList curPlayList) {
		}

	};

	private void resetAdapterTitle() {
		int count = list.getChildCount();
		for (int i = 0; i < count; i++) {
			View view = list.getChildAt(i);
			if (view.getTag() != null
					&& view.getTag() instanceof MusicDownHolder) {
				MusicDownHolder holder = (MusicDownHolder) view.getTag();
				holder.getMusicTitle().setTextColor(
						mcResource.getColor("mc_forum_text_apparent_color"));
			}

		}
	}

	private MusicDownAdapter.MusicDownAdapterListener onItemListener = new MusicDownAdapter.MusicDownAdapterListener() {

		@Override
		public void onItemClick(MusicDownModel musicDownModel, int position) {
			// Only rows with status 3, the status the progress code treats as finished, start
			// playback and open the detail screen; other rows show a not-downloaded message.
			if (musicDownModel.getStatus() == 3) {
				addToPlayList(musicDownModel);
				List<AutogenModuleModel> autogenModels = application
						.getConfigModel().getModuleList();
				// Takes the first module of type 4 from the config module list into moduleModel,
				// which is then sent to the detail screen.
				for (int i = 0; i < autogenModels.size(); i++) {
					if (autogenModels.get(i).getModuleType() == 4) {
						moduleModel = autogenModels.get(i);
						break;
					}
				}
				Intent intent = null;
				if (moduleModel.getDisplayDetail().getDetailDisplay() == 1) {
					intent = new Intent(MusicDownloadActivity.this,
							MusicDetail1Activity.class);
				} else if (moduleModel.getDisplayDetail().getDetailDisplay() == 2) {
					intent = new Intent(MusicDownloadActivity.this,
							MusicDetail1Activity.class);
				} else {
					intent = new Intent(MusicDownloadActivity.this,
							MusicDetail1Activity.class);
				}
				intent.putExtra("boardId",
						musicDownModel.getBoardId());
				// Index of the track in the rebuilt play list; getPositionInPlayList falls back to
				// 0 if the URL is absent.
				intent.putExtra("detailPosition",
						getPositionInPlayList(musicDownModel.getPlayUrl()));
				intent.putExtra("autogenModuleModel", moduleModel);
				startActivity(intent);
			} else {
				showMessage(mcResource.getString("down_music_not_down"));
			}
		}
	};

	/**
	 * The start position is the row's index among finished downloads, e.g. finished URLs [a, b, c]
	 * and a click on c give 2; if the URL is not found it stays 0 and playback starts at the first
	 * track. The play list is then given a freshly filtered list, marked -2 and selected, and it
	 * is handed to the controller only if the controller has none before play is called.
	 */
	private void addToPlayList(MusicDownModel musicDownModel) {
		List<MusicModel> musicList = getPlayListInDownlist();
		int position = 0;
		for (int i = 0; i < musicList.size(); i++) {
			if (musicList.get(i).getPlayUrl()
					.equals(musicDownModel.getPlayUrl())) {
				position = i;
				break;
			}
		}
		playList.setCurrentListViewPosition(-2);
		playList.setMusicList(getPlayListInDownlist());
		playList.select(position);
		if (playerController.getPlayList() == null) {
			playerController.setPlayList(playList);
		}
		playerController.play();
	}

	private boolean isExistInPlayList(String playUrl) {
		for (int i = 0; i < playList.getPlayList().size(); i++) {
			MusicModel music = (MusicModel) playList.getPlayList().get(i);
			if (music.getPlayUrl().equals(playUrl)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Linear scan by play URL; returns 0 both for the first track and for a URL that is not in the
	 * list.
	 */
	private int getPositionInPlayList(String playUrl) {
		for (int i = 0; i < playList.getPlayList().size(); i++) {
			MusicModel music = (MusicModel) playList.getPlayList().get(i);
			if (music.getPlayUrl().equals(playUrl)) {
				return i;
			}
		}
		return 0;
	}

	@Override
	public synchronized void musicDataSizeChange() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Builds a new list on each call holding only downloads with status 3, in download list order;
	 * it is empty when no download has that status.
	 */
	private List<MusicModel> getPlayListInDownlist() {
		List<MusicModel> musicList = new ArrayList<MusicModel>();
		for (int i = 0; i < downList.size(); i++) {
			MusicDownModel model = downList.get(i);
			if (model.getStatus() == 3) {
				musicList.add(model);
			}
		}
		return musicList;
	}
}
