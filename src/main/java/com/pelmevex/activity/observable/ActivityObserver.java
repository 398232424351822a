/*
 * Tracks one activity's lifecycle for that activity: it logs create, destroy and save events, asks
 * for a second back press within three seconds before exiting, and opens the home screen picked by
 * a navigation-style resource. Application-wide config, board and cache models are saved into the
 * activity's Bundle by onActivitySaveInstance and restored by onActivityCreate. Both methods use
 * the keys "configModel", "boardModel" and "dateCache", so these keys must stay the same in both.
 * startTime keeps its value between onActivityDestory calls, which is how two separate presses are
 * paired into an exit.
 */
package com.pelmevex.activity.observable;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.pelmevex.activity.application.AutogenApplication;
import com.pelmevex.activity.application.AutogenDataCache;
import com.pelmevex.activity.constant.ConfigConstant;
import com.pelmevex.android.base.model.AutogenBoardModel;
import com.pelmevex.android.base.model.AutogenConfigModel;
import com.pelmevex.music.support.MusicPlayerHelper;
import com.brasanix.forum.android.util.AppUtil;
import com.brasanix.forum.android.util.MCLogUtil;
import com.brasanix.forum.android.util.MCResource;

/**
 * 活动观察者
 */
public class ActivityObserver implements ConfigConstant {
	/**
	 * Log tag shared by every observer instance; the activity's own name goes into TAG instead.
	 */
	private String LTAG = "ActivityObserver";

	protected Context context;

	/**
	 * Class name of the Context passed to the constructor, so every log line names the activity
	 * being observed.
	 */
	protected String TAG;

	/**
	 * Time in ms of the press that opened the exit window; 0 means no window is open.
	 */
	private long startTime;

	private long endTime;

	/**
	 * Length of the exit window in ms; the same value is also passed to Toast.makeText as its
	 * duration argument.
	 */
	private static final int INTERVAL_TIME = 3000;

	protected MCResource mcResource;

	public ActivityObserver(Context context) {
		// Only the application context is stored, so the observer holds no reference to the
		// activity; TAG is read from the original context on the next line.
		this.context = context.getApplicationContext();
		TAG = context.getClass().getName();
		mcResource = MCResource.getInstance(context.getApplicationContext());
	}

	/**
	 * Returns false only when the application exit was requested, and true otherwise. Example: a
	 * first press at t=0 shows the toast; a second press at t=2500 gives 2500 < 3000, so the app
	 * exits; a second press at t=4000 instead opens a new window and shows the toast again.
	 */
	public boolean onActivityDestory() {
		MCLogUtil.i(LTAG, TAG + " destory");
		boolean retFlag = true;
		// While music is playing the app is not exited; the device home screen is brought to the
		// front instead.
		if (MusicPlayerHelper.getInstance().getIntentPlayerController(context).isPlaying()) {
			Intent intent = new Intent(Intent.ACTION_MAIN);//后台运行此程序
			intent.addCategory(Intent.CATEGORY_HOME);
			// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
			// application context, not from an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			context.startActivity(intent);
		} else {
			if (startTime == 0) {
				startTime = System.currentTimeMillis();
				Toast.makeText(context,
						mcResource.getString("mc_forum_app_exit_title"), INTERVAL_TIME).show();
			} else {
				endTime = System.currentTimeMillis();
				if (endTime - startTime < INTERVAL_TIME) {
					AutogenApplication.getInstance().exitApplication();
					retFlag = false;
				} else {
					// Clears the expired window, then starts a new one at the current time, so
					// this press counts as a new first press.
					startTime = 0;
					endTime = 0;
					startTime = System.currentTimeMillis();
					Toast.makeText(context,
							mcResource.getString("mc_forum_app_exit_title"), INTERVAL_TIME).show();
				}
			}
		}
		return retFlag;
	}

	/**
	 * Does nothing when there is no config model. The style is first overwritten from the
	 * navigation-style resource; Integer.valueOf throws NumberFormatException if that string is
	 * not numeric. Styles 1 to 5 pick one home activity each, and any other value falls back to
	 * the same activity as style 1.
	 */
	public void startHomeActivty() {
		AutogenConfigModel configModel = AutogenApplication.getInstance().getConfigModel();
		if (configModel == null) {
			return;
		}
		configModel.setStyle(Integer.valueOf(MCResource.getInstance(context).getString(
				"mc_forum_navigation_style")));
		Intent intent = null;
		Uri data = null;
		int type = configModel.getStyle();
		// Style 99 is treated as style 3, so it opens the sliding home screen.
		if (type == 99) {
			type = 3;
		}
		switch (type) {
		case 1:
			intent = new Intent();
			// The action is this app's package name followed by a fixed suffix; every branch
			// attaches the same data Uri and uses NEW_TASK because the context is not an activity.
			intent.setAction(AppUtil.getPackageName(context) + ".com.melvenia.pelmevex.HomeActivity");
			data = Uri.parse("myscheme://send data content!");
			intent.setData(data);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			break;
		case 2:
			intent = new Intent();
			intent.setAction(AppUtil.getPackageName(context)
					+ ".com.melvenia.pelmevex.MetroHomeActivity");
			data = Uri.parse("myscheme://send data content!");
			intent.setData(data);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			break;
		case 3:
			intent = new Intent();
			intent.setAction(AppUtil.getPackageName(context)
					+ ".com.melvenia.pelmevex.SlidingHomeActivity");
			data = Uri.parse("myscheme://send data content!");
			intent.setData(data);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			break;
		case 4:
			intent = new Intent();
			intent.setAction(AppUtil.getPackageName(context)
					+ ".com.melvenia.pelmevex.ExpandMenuActivity");
			data = Uri.parse("myscheme://send data content!");
			intent.setData(data);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			break;
		case 5:
			intent = new Intent();
			intent.setAction(AppUtil.getPackageName(context)
					+ ".com.melvenia.pelmevex.PopMenuHomeActivity");
			data = Uri.parse("myscheme://send data content!");
			intent.setData(data);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			break;
		// Any unlisted style, including 0 or a negative value, opens the same activity as case 1.
		default:
			intent = new Intent();
			intent.setAction(AppUtil.getPackageName(context) + ".com.melvenia.pelmevex.HomeActivity");
			data = Uri.parse("myscheme://send data content!");
			intent.setData(data);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			break;
		}

	}

	/**
	 * Restores only when the Bundle is non-null, that is, when the activity is being recreated.
	 * Models missing from the Bundle come back as null and are still handed to the application as
	 * they are.
	 */
	public void onActivityCreate(Bundle savedInstantceState) {
		MCLogUtil.i(LTAG, TAG + " create");
		if (savedInstantceState != null) {
			AutogenApplication appliction = AutogenApplication.getInstance();
			MCLogUtil.i(LTAG, TAG + " create for savedInstantceState");
			AutogenConfigModel configModel = (AutogenConfigModel) savedInstantceState
					.getSerializable("configModel");
			AutogenBoardModel autogenModel = (AutogenBoardModel) savedInstantceState
					.getSerializable("boardModel");
			AutogenDataCache autogenDataCache = (AutogenDataCache) savedInstantceState
					.getSerializable("dateCache");
			appliction.saveBoardModel(autogenModel);

			// Re-applies the navigation style from the resource, as startHomeActivty does, so a
			// restored model uses the current resource value.
			if (configModel != null) {
				configModel.setStyle(Integer.valueOf(MCResource.getInstance(context).getString(
						"mc_forum_navigation_style")));
			}

			appliction.saveConfigModel(configModel);
			appliction.saveAutogenDataCache(autogenDataCache);

		}
	}

	/**
	 * Copies the current application singletons into the Bundle; any of them may be null.
	 */
	public void onActivitySaveInstance(Bundle outState) {
		MCLogUtil.i(LTAG, TAG + " onSaveInstance");
		AutogenApplication application = AutogenApplication.getInstance();
		AutogenConfigModel configModel = application.getConfigModel();
		AutogenBoardModel boardModel = application.getBoardModel();
		AutogenDataCache autogenDataCache = application.getAutogenDataCache();
		outState.putSerializable("configModel", configModel);
		outState.putSerializable("boardModel", boardModel);
		outState.putSerializable("dateCache", autogenDataCache);
	}

}
