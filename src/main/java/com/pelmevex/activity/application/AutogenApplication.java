/*
 * Holds process-wide state for the app: a static instance set in onCreate, the current board and
 * config models, and the data cache that screens share. onCreate sets up crash handling, loads the
 * saved music download list into the cache, then configures the lowest-layer and forum helpers.
 * getModuleList turns the saved config into module groups sorted by position, and while it walks
 * the modules it records search types and weather flags on the config. exitApplication clears a
 * notification, logs out, stops the music service and resets the content cache, then kills the
 * process.
 */
package com.pelmevex.activity.application;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import com.pelmevex.activity.constant.ConfigConstant;
import com.pelmevex.activity.exception.CrashHandler;
import com.pelmevex.activity.helper.ForumConfigImpl;
import com.pelmevex.activity.helper.LowestConfigImpl;
import com.pelmevex.activity.observable.ActivityObservable;
import com.pelmevex.android.base.db.ContentCacheDB;
import com.pelmevex.android.base.model.AutogenBoardModel;
import com.pelmevex.android.base.model.AutogenConfigComponetsModel;
import com.pelmevex.android.base.model.AutogenConfigLayoutModel;
import com.pelmevex.android.base.model.AutogenConfigModel;
import com.pelmevex.android.base.model.AutogenModuleModel;
import com.pelmevex.android.music.db.AutogenMusicDownloadDBUtil;
import com.pelmevex.android.music.model.MusicDownModel;
import com.pelmevex.music.support.MusicPlayerHelper;
import com.brasanix.base.activity.helper.MCForumHelper;
import com.brasanix.lowest.base.manager.LowestManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AutogenApplication extends Application implements ConfigConstant{

	/**
	 * Null until onCreate runs, so getInstance must not be relied on before then.
	 */
	private static AutogenApplication instance;
	
	private ActivityObservable activityObservable;
	private AutogenBoardModel boardModel;
	private AutogenConfigModel configModel;
	private AutogenDataCache autogenDataCache;
	public String TAG = "AutogenApplication";
	private int currentModuleType = 3;
	private boolean isPopupActivity = false;
	private AutogenMusicDownloadDBUtil musicDownDb = null;
	private boolean applicationVisible = false;

	public static AutogenApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		activityObservable = new ActivityObservable();
		CrashHandler.getInstance(getApplicationContext());
		musicDownDb = AutogenMusicDownloadDBUtil.getInstance(getApplicationContext());
		// The download list is loaded before initConfig runs, so the lookup methods below can find
		// entries from the first screen on.
		getAutogenDataCache().setDownMusicList(musicDownDb.queryOldDownList());
		initConfig();
	}

	private void initConfig() {
		LowestManager.getInstance().init(getApplicationContext(), new LowestConfigImpl(getApplicationContext()));
		MCForumHelper.resetForumConfig(new ForumConfigImpl());
	}

	public boolean isApplicationVisible() {
		return applicationVisible;
	}

	public void setApplicationVisible(boolean applicationVisible) {
		this.applicationVisible = applicationVisible;
	}

	/**
	 * A linear scan by play URL. An entry that throws, for example one with a null playUrl, is
	 * skipped and the search goes on. The list itself must be non-null, as set in onCreate.
	 */
	public boolean isDownMusicModelExist(String playUrl){
		for(int i = 0 ; i < getAutogenDataCache().getDownMusicList().size() ; i++){
			try {
				if(getAutogenDataCache().getDownMusicList().get(i).getPlayUrl().equals(playUrl)){
					return true;
				}
			} catch (Exception e) {
			}
		}
		return false;
	}
	
	/**
	 * Uses the same scan as isDownMusicModelExist, but a miss returns a new empty MusicDownModel
	 * rather than null.
	 */
	public MusicDownModel getMusicDownModelByUrl(String playUrl){
		for(int i = 0 ; i < getAutogenDataCache().getDownMusicList().size() ; i++){
			try {
				if(getAutogenDataCache().getDownMusicList().get(i).getPlayUrl().equals(playUrl)){
					return getAutogenDataCache().getDownMusicList().get(i);
				}
			} catch (Exception e) {
			}
		}
		return new MusicDownModel();
	}
	
	public ActivityObservable getActivityObservable() {
		return activityObservable;
	}

	public void saveBoardModel(AutogenBoardModel boardModel) {
		this.boardModel = boardModel;
	}

	public void saveConfigModel(AutogenConfigModel configModel) {
		this.configModel = configModel;
	}

	public void saveAutogenDataCache(AutogenDataCache autogenDataCache) {
		this.autogenDataCache = autogenDataCache;
	}

	/**
	 * This getter and the two below it create an empty model on first use, so they never return
	 * null. The save methods may still store null, which the next get replaces.
	 */
	public AutogenBoardModel getBoardModel() {
		if (boardModel == null) {
			boardModel = new AutogenBoardModel();
		}
		return boardModel;
	}

	public AutogenConfigModel getConfigModel() {
		if (configModel == null) {
			configModel = new AutogenConfigModel();
		}
		return configModel;
	}

	public AutogenDataCache getAutogenDataCache() {
		if (autogenDataCache == null) {
			autogenDataCache = new AutogenDataCache();
		}
		return autogenDataCache;
	}

	public int getCurrentModuleType() {
		return currentModuleType;
	}

	public void setCurrentModuleType(int currentModuleType) {
		this.currentModuleType = currentModuleType;
	}

	public boolean isPopupActivity() {
		return isPopupActivity;
	}

	public void setPopupActivity(boolean isPopupActivity) {
		this.isPopupActivity = isPopupActivity;
	}

	/**
	 * True for every config style except 2 and 3.
	 */
	public boolean isControlBack(){
		return getConfigModel().getStyle() != 2
				&& getConfigModel().getStyle() != 3;
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Map.Entry<Integer, List<AutogenModuleModel>>[] getModuleList() {
		if(configModel == null)
			return null;
		List<AutogenModuleModel> configList = configModel.getModuleList();
		Map<Integer, List<AutogenModuleModel>> configMap = new HashMap<Integer, List<AutogenModuleModel>>();
		if (configList != null) {
			for (int i = 0, size = configList.size(); i < size; i++) {
				AutogenModuleModel moduleModel = configList.get(i);
				int moduleType = moduleModel.getModuleType();
				// Adds the type to the config's search types unless it is one of the listed types
				// or is already present, so repeated calls add no duplicates.
				if(moduleType != 1
						&& moduleType != 6
						&& moduleType != 9
						&& moduleType != 12
						&& !configModel.getSearchTypes().contains(moduleType)
						&& moduleType != 18
						&& moduleType != 1000
						&& moduleType != 1001){//搜索
					configModel.getSearchTypes().add(moduleType);
				}
				List<AutogenConfigLayoutModel> layoutModelList = moduleModel.getLayoutModelList();
				if(layoutModelList != null){
					for(AutogenConfigLayoutModel configLayoutModel : layoutModelList){
						// Any component with action type 4 in a style-0 layout turns customWeather
						// on; nothing here turns it off.
						if(configLayoutModel != null && configLayoutModel.getStyle() == 0){
							List<AutogenConfigComponetsModel> componetsModelList = configLayoutModel.getComponetsModelList();
							if(componetsModelList != null){
								for(AutogenConfigComponetsModel configComponetsModel : componetsModelList){
									if(configComponetsModel != null && configComponetsModel.getActionType() == 4){
										configModel.setCustomWeather(true);
									}
								}
							}
						}
					}
				}
				// A type-12 module sets the weather flag and ends the loop. That module and every
				// module after it are left out of the groups and the search types.
				if(moduleType == 12){
					configModel.setWeather(true);
					break;
				}
				int moduleStatus = moduleModel.getModuleStatus();
				// Only modules with status 1 are grouped. Modules that share a position keep their
				// list order inside the group.
				if (moduleStatus == 1) {
					int key = moduleModel.getPosition();
					if (configMap.containsKey(key)) {
						configMap.get(key).add(moduleModel);
					} else {
						List<AutogenModuleModel> moduleList = new ArrayList<AutogenModuleModel>();
						moduleList.add(moduleModel);
						configMap.put(key, moduleList);
					}
				}
			}
		}
		Set<Map.Entry<Integer, List<AutogenModuleModel>>> set = configMap
				.entrySet();
		Map.Entry<Integer, List<AutogenModuleModel>>[] moduleList = set
				.toArray(new Map.Entry[set.size()]);
		// Sorts the groups by ascending position key, because HashMap gives no defined entry
		// order.
		Arrays.sort(moduleList, new Comparator() {
			public int compare(Object obj1, Object obj2) {
				Map.Entry moduleBean1 = (Map.Entry) obj1;
				Map.Entry moduleBean2 = (Map.Entry) obj2;
				return ((Comparable) moduleBean1.getKey())
						.compareTo(moduleBean2.getKey());
			};
		});
		return moduleList;
	}
	
	/**
	 * The steps run in this order because killProcess ends the process, and nothing placed after
	 * it would run.
	 */
	public void exitApplication() {
		// 清除android手机，通知栏
		NotificationManager notificationManager = (NotificationManager) (this.getSystemService(Context.NOTIFICATION_SERVICE));
		notificationManager.cancel(9901);
		MCForumHelper.LogoutForum(this); // 注销登陆论坛
		// 停止后台服务
		MusicPlayerHelper.getInstance().stopMusicService(getApplicationContext());
		// 释放缓存
		ContentCacheDB.getInstance(getApplicationContext()).resetCache();
		// 杀死程序进程
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Only a request; the runtime may ignore it.
		System.gc();
	}
	
}
