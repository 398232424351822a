/*
 * Runs track downloads on a pool of two worker threads and resumes from the end of a partly
 * written cache file with an HTTP Range request. downMusic records the model in the database,
 * starts a DownMusicThread and caches it by play URL. pauseMusic clears the worker's running flag
 * so its read loop stops. When a worker ends, it sets the final status, drops itself from the
 * cache, saves the model and notifies observers. The shared threadsCache is guarded by the
 * manager's monitor, which the worker also takes when it removes itself.
 */
package com.pelmevex.android.music.support;

import android.content.Context;

import com.pelmevex.android.base.db.SharedPreferencesDB;
import com.pelmevex.android.music.constant.MusicDownConstant;
import com.pelmevex.android.music.db.AutogenMusicDownloadDBUtil;
import com.pelmevex.android.music.model.MusicDownModel;
import com.brasanix.forum.android.api.util.HttpClientUtil;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.forum.android.util.MCLibIOUtil;
import com.brasanix.forum.android.util.MCLogUtil;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MusicDownManager implements MusicDownConstant {

	/**
	 * Return codes of downMusic: ADD_DOWNED for a null or finished model, ADD_SUCC when a task was
	 * queued, ADD_ALREADY when a task for the same URL is still running.
	 */
	public static int ADD_DOWNED = 1;
	public static int ADD_SUCC = 2;
	public static int ADD_ALREADY = 3;

	public String TAG = "DownMusicManager";
	private static MusicDownManager manager;
	private ExecutorService executorService = null;
	/**
	 * Keyed by play URL so each URL has at most one running task; pauseMusic and the finishing
	 * worker remove entries.
	 */
	private Map<String, DownMusicThread> threadsCache = null;

	private String dirName = "music";
	private String saveDir = null;
	private String fileSavePath = null;

	private AutogenMusicDownloadDBUtil musicDbUtils = null;
	private Context context;
	private final int REQUEST_TIME_OUT = 30000;

	public MusicDownManager(Context context) {
		this.context = context;
		// With two threads, a third download waits in the queue, yet it is already cached with
		// running set, so getExcecuteCount counts it.
		executorService = Executors.newFixedThreadPool(2);
		saveDir = MCLibIOUtil.createDirInCache(context, dirName);
		threadsCache = new HashMap<String, DownMusicThread>();
		musicDbUtils = AutogenMusicDownloadDBUtil.getInstance(context);
	}

	public String getSaveDir() {
		return saveDir;
	}

	/**
	 * Creates the instance on the first call; the context from that first call is the one kept.
	 */
	public static MusicDownManager getInstance(Context context) {
		if (manager == null) {
			manager = new MusicDownManager(context);
		}
		return manager;
	}

	/**
	 * The database add happens before the running check, so it runs even when ADD_ALREADY is
	 * returned. isContinue true skips the shared-preferences download counter, which otherwise
	 * rises only for a model whose status is 0.
	 */
	public synchronized int downMusic(MusicDownModel model, boolean isContinue) {
		if (model != null && model.getStatus() != 3) {
			musicDbUtils.addMusicDownList(model);
			DownMusicThread downMusicThread = new DownMusicThread(model);
			DownMusicThread threadCache = threadsCache.get(model.getPlayUrl());
			if (threadCache != null && threadCache.isRunning())
				return ADD_ALREADY;
			else {
				// The flag is set before queuing, so the worker's read loop can start and the task
				// already counts as running while it waits.
				downMusicThread.setRunning(true);
				if (model.getStatus() == 0 && !isContinue) {
					SharedPreferencesDB.getInstance(context).addMusicDownNum();
				}
				// Observers see status 0 at once, before a worker thread picks the task up.
				model.setStatus(0);
				MusicDownObserverManager.getInstance().notifyObservers(model);
				executorService.execute(downMusicThread);
				if (threadCache != null) {
					threadsCache.remove(model.getPlayUrl());
				}
				threadsCache.put(model.getPlayUrl(), downMusicThread);
				return ADD_SUCC;
			}
		}
		return ADD_DOWNED;
	}

	/**
	 * Only clears the flag: the worker finishes its current read, then overwrites status 2 with
	 * its own final status and saves it. Observers are notified even when no task was cached.
	 */
	public synchronized void pauseMusic(MusicDownModel model) {
		DownMusicThread threadCache = threadsCache.get(model.getPlayUrl());
		if (threadCache != null) {
			if (threadCache.isRunning())
				threadCache.stopThread();
			threadsCache.remove(model.getPlayUrl());
			model.setStatus(2);
		}
		MusicDownObserverManager.getInstance().notifyObservers(model);
	}

	/**
	 * Pauses first so the worker stops writing, then removes the database row and the local file,
	 * and tells observers the list changed.
	 */
	public void deleMusic(MusicDownModel model) {
		pauseMusic(model);
		musicDbUtils.deleteDown(model);
		if (model.getLocalPlayUrl() != null) {
			File f = new File(model.getLocalPlayUrl());
			if (f.exists()) {
				f.delete();
			}
		}
		MusicDownObserverManager.getInstance().musicDataNotify();
	}

	/**
	 * Counts tasks flagged running, including queued ones that have not started yet.
	 */
	public synchronized int getExcecuteCount() {
		int count = 0;
		Set<String> key = threadsCache.keySet();
		for (Iterator it = key.iterator(); it.hasNext();) {
			String url = (String) it.next();
			DownMusicThread downMusicThread = threadsCache.get(url);
			if (downMusicThread.isRunning())
				count++;
		}
		return count;
	}

	public class DownMusicThread implements Runnable {

		private MusicDownModel model;
		private boolean isRunning;

		/**
		 * @return the isRunning
		 */
		public boolean isRunning() {
			return isRunning;
		}

		/**
		 * @param isRunning
		 *            the isRunning to set
		 */
		public void setRunning(boolean isRunning) {
			this.isRunning = isRunning;
		}

		public void stopThread() {
			setRunning(false);
		}

		public DownMusicThread(MusicDownModel model) {
			this.model = model;
		}

		@Override
		public void run() {
			RandomAccessFile raf = null;
			InputStream is = null;
			HttpURLConnection connection = null;
			try {
				URL fileUrl = new URL(model.getPlayUrl());
				// The file name is a hash of the URL, so the same URL maps to the same file on
				// each run, which is what lets a download resume.
				String fileName = AsyncTaskLoaderImage.getHash(model.getPlayUrl());
				// Each task keeps its own save path.
				String fileSavePath = saveDir + fileName;
				File f = new File(fileSavePath);
				f.getParentFile().mkdirs();
				f.createNewFile();
				// The bytes already on disk are the resume offset.
				int currentLength = (int) f.length();
				connection = HttpClientUtil.getNewHttpURLConnection(fileUrl,
						context);
				connection.setReadTimeout(REQUEST_TIME_OUT);
				connection.connect();
				// This is -1 when the server sends no length; the loop then reads to the end, the
				// counts never match, and the status becomes -1.
				int totalLength = connection.getContentLength();
				// For example, 4000000 bytes on disk and 4000000 reported means no body is read;
				// the finally block still saves status 3.
				if (currentLength == totalLength) {
					// the file is already fully downloaded
					model.setStatus(3);
					model.setLocalPlayUrl(fileSavePath);
					return;
				}
				// For example, 1000000 of 4000000 bytes on disk sends "bytes=1000000-4000000" on a
				// fresh connection.
				if (currentLength != 0) {
					// resume from where the local file ends
					connection = HttpClientUtil.getNewHttpURLConnection(
							fileUrl, context);
					connection.setReadTimeout(REQUEST_TIME_OUT);
					connection.addRequestProperty("Range", "bytes="
							+ currentLength + "-" + totalLength);
					connection.connect();
				}
				model.setStatus(1);
				model.setTotalLength(totalLength);
				// This can already notify observers, because setCurrentLength recomputes the
				// percentage.
				model.setCurrentLength(currentLength);
				model.setLocalPlayUrl(fileSavePath);
				is = connection.getInputStream();
				// "rwd" mode writes file content through to storage on every write; the seek makes
				// new bytes continue the existing file.
				raf = new RandomAccessFile(f, "rwd");
				raf.seek(currentLength);
				byte[] buffer = new byte[1024 * 10];
				// The flag is checked only between reads, so a pause takes effect after the
				// current read of up to 10 KB returns or hits the 30-second timeout.
				while (isRunning) {

					int size = is.read(buffer);
					if (size > 0) {
						raf.write(buffer, 0, size);
						currentLength += size;
						model.setCurrentLength(currentLength);
					} else
						break;
				}
				// A matching count means done (3); a cleared flag means paused (2); otherwise the
				// stream ended early (-1), leaving a point to resume from.
				if (currentLength == totalLength) {
					model.setStatus(3);
				} else if (!isRunning) {
					model.setStatus(2);
				} else {
					model.setStatus(-1);
				}
				MCLogUtil.e(TAG, model.getPlayUrl());
			} catch (Exception e) {
				MCLogUtil.e(TAG, "Exception -- " + e.toString());
				// Any failure, such as a bad URL, a timeout or an I/O error, marks the download -1
				// for a later retry.
				model.setStatus(-1);
			} finally {
				MCLogUtil.e(TAG, "finally -- " + model.getSong());
				try {
					if (raf != null)
						raf.close();
					if (is != null)
						is.close();
					if (connection != null)
						connection.disconnect();
				} catch (Exception e) {
					MCLogUtil.e(TAG, "Exception -- finally -- " + e.toString());
				}
				// Removes the entry only if it is still this task, because a later downMusic may
				// have cached a new task for the same URL.
				isRunning = false;
				synchronized (MusicDownManager.this) {
					if (threadsCache.get(model.getPlayUrl()) == this)
						threadsCache.remove(model.getPlayUrl());
				}
				// Runs on every exit path, including the early return for an already complete
				// file.
				musicDbUtils.updateMusicDownList(model);
				MusicDownObserverManager.getInstance().notifyObservers(model);
			}

		}

	}

}
