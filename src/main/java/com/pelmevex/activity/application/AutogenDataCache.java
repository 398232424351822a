/*
 * Keeps in-memory, serializable caches of content lists and detail models so that screens can
 * reuse data already loaded. List caches are keyed by module and board, and detail caches by board
 * and item id or by announce id; each key is built from the ids as a string. List getters create
 * and store an empty list when nothing is cached, while detail getters return null on a miss. The
 * weather list and play list are created on first read; the music download list is only what
 * setDownMusicList last stored.
 */
package com.pelmevex.activity.application;

import com.pelmevex.android.announce.model.AnnounceDetailModel;
import com.pelmevex.android.announce.model.AnnounceListModel;
import com.pelmevex.android.gallery.model.GalleryModel;
import com.pelmevex.android.gallery.model.ImageInfoModel;
import com.pelmevex.android.info.model.InfoPostModel;
import com.pelmevex.android.info.model.InfoTopicModel;
import com.pelmevex.android.music.model.MusicDownModel;
import com.pelmevex.android.video.model.VideoModel;
import com.pelmevex.android.weather.model.WeatherModel;
import com.pelmevex.music.support.PlayList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AutogenDataCache implements Serializable {

	private static final long serialVersionUID = -3285694991711404612L;
	/**
	 * 存放不同模块、(信息、图集)列表
	 */
	private Map<String, List<InfoTopicModel>> infoTopicMap;

	private Map<String, List<GalleryModel>> galleryMap;

	private Map<String, List<VideoModel>> videoMap;

	private Map<String, List<AnnounceListModel>> announceMap;
	/**
	 * 信息，图集与视频详情
	 */
	private Map<String, InfoPostModel> infoPostMaps;
	private Map<String, ImageInfoModel> galleryInfoMaps;
	private Map<String, VideoModel> videoMaps;
	
	private Map<String, AnnounceDetailModel> announceDetailMaps;

	/**
	 * 天气列表缓存
 	 */
	private List<WeatherModel> weatherList;
	/**
	 * 音乐下载列表缓存
	 */
	private List<MusicDownModel> downMusicList = null;
	
	private PlayList playList;
	/**
	 * 获得信息、图片列表
	 * 
	 * @param moduleId
	 *            模块ID
	 * @param boardId
	 *            板块ID
	 * @return
	 */
	public List<InfoTopicModel> getInfoTopicList(int moduleId, long boardId) {
		String key = moduleId + "+" + boardId;
		if (infoTopicMap == null) {
			infoTopicMap = new HashMap<String, List<InfoTopicModel>>();
			infoTopicMap.put(key, new ArrayList<InfoTopicModel>());
		} else if (infoTopicMap.get(key) == null) {
			infoTopicMap.put(key, new ArrayList<InfoTopicModel>());
		}

		return infoTopicMap.get(key);
	}

	/**
	 * 设置信息与图集列表
	 * 
	 * @param moduleId
	 * @param boardId
	 * @param infoTopicList
	 */
	public void setInfoTopicList(int moduleId, long boardId,
			List<InfoTopicModel> infoTopicList) {
		String key = moduleId + "+" + boardId;
		if (infoTopicMap == null) {
			infoTopicMap = new HashMap<String, List<InfoTopicModel>>();
		}

		// Stores the list as given, null included; the next getInfoTopicList for the same key
		// swaps a null for an empty list.
		infoTopicMap.put(key, infoTopicList);
	}

	/**
	 * 获得图集列表
	 * 
	 * @param moduleId
	 *            模块ID
	 * @param boardId
	 *            板块ID
	 * @return
	 */
	public List<GalleryModel> getGalleryList(int moduleId, long boardId) {
		String key = moduleId + "+" + boardId;
		if (galleryMap == null) {
			galleryMap = new HashMap<String, List<GalleryModel>>();
			galleryMap.put(key, new ArrayList<GalleryModel>());
		} else if (galleryMap.get(key) == null) {
			galleryMap.put(key, new ArrayList<GalleryModel>());
		}

		return galleryMap.get(key);
	}

	/**
	 * 设置图集Model列表
	 * 
	 * @param moduleId
	 * @param boardId
	 * @param galleryList
	 */
	public void setGalleryList(int moduleId, long boardId,
			List<GalleryModel> galleryList) {
		String key = moduleId + "+" + boardId;
		if (galleryMap == null) {
			galleryMap = new HashMap<String, List<GalleryModel>>();
		}

		galleryMap.put(key, galleryList);
	}

	/**
	 * 获得视频Model列表
	 * 
	 * @param moduleId
	 * @param boardId
	 * @return
	 */
	public List<VideoModel> getVideoList(int moduleId, long boardId) {
		String key = moduleId + "+" + boardId;
		if (videoMap == null) {
			videoMap = new HashMap<String, List<VideoModel>>();
			videoMap.put(key, new ArrayList<VideoModel>());
		} else if (videoMap.get(key) == null) {
			videoMap.put(key, new ArrayList<VideoModel>());
		}

		return videoMap.get(key);
	}

	/**
	 * 设置视频Model列表
	 * 
	 * @param moduleId
	 * @param boardId
	 * @param videoList
	 */
	public void setVideoList(int moduleId, long boardId,
			List<VideoModel> videoList) {
		String key = moduleId + "+" + boardId;
		if (videoMap == null) {
			videoMap = new HashMap<String, List<VideoModel>>();
		}

		videoMap.put(key, videoList);
	}

	/**
	 * 使用板块和信息内容ID获取InfoPostModel信息
	 * 
	 * @param boardId
	 * @param topicId
	 * @return
	 */
	public InfoPostModel getInfoPostModel(long boardId, long topicId) {
		String key = boardId + "+" + topicId;
		return infoPostMaps == null ? null
				: infoPostMaps.get(key) == null ? null : infoPostMaps.get(key);
	}

	/**
	 * 设置板块、信息内容与InfoPostModel关联信息
	 * 
	 * @param infoPostModel
	 */
	public void setInfoPostMaps(InfoPostModel infoPostModel) {
		// Both ids are read from the model, so it must carry the same board and topic ids that are
		// later passed to getInfoPostModel.
		String key = infoPostModel.getBoardId() + "+"
				+ infoPostModel.getTopicId();
		if (infoPostMaps == null) {
			infoPostMaps = new HashMap<String, InfoPostModel>();
		}

		infoPostMaps.put(key, infoPostModel);
	}

	/**
	 * Uses the same keying and empty-list rule as getInfoTopicList, applied to announce lists.
	 */
	public List<AnnounceListModel> getAnnounceList(int moduleId, long boardId) {
		String key = moduleId + "+" + boardId;
		if (announceMap == null) {
			announceMap = new HashMap<String, List<AnnounceListModel>>();
			announceMap.put(key, new ArrayList<AnnounceListModel>());
		} else if (announceMap.get(key) == null) {
			announceMap.put(key, new ArrayList<AnnounceListModel>());
		}

		return announceMap.get(key);
	}

	public void setAnnounceList(int moduleId, long boardId,
			List<AnnounceListModel> announceList) {
		String key = moduleId + "+" + boardId;
		if (announceMap == null) {
			announceMap = new HashMap<String, List<AnnounceListModel>>();
		}

		announceMap.put(key, announceList);
	}

	/**
	 * 使用板块和视频ID获取VideoModel信息
	 * 
	 * @param boardId
	 * @param videoId
	 * @return
	 */
	public VideoModel getVideoModel(long boardId, long videoId) {
		// The key is the board then the video id, so board 12 and video 7 give "12+7"; a miss
		// returns null.
		String key = boardId + "+" + videoId;
		return videoMaps == null ? null
				: videoMaps.get(key) == null ? null : videoMaps.get(key);
	}

	/**
	 * 设置板块、视频与VideoModel关联信息
	 * 
	 * @param videoModel
	 */
	public void setVideoMaps(VideoModel videoModel) {
		String key = videoModel.getBoardId() + "+" + videoModel.getVideoId();
		if (videoMaps == null) {
			videoMaps = new HashMap<String, VideoModel>();
		}

		videoMaps.put(key, videoModel);
	}

	public ImageInfoModel getGalleryInfoModel(long boardId, long topicId) {
		// Here the ids are joined with no separator, so board 12 and topic 40 give "1240";
		// setGalleryInfoModelMap builds its key the same way.
		String key = "" + boardId + topicId;
		return galleryInfoMaps == null ? null
				: galleryInfoMaps.get(key) == null ? null : galleryInfoMaps
						.get(key);
	}

	public void setGalleryInfoModelMap(ImageInfoModel galleryInfoModel) {
		String key = "" + galleryInfoModel.getBoardId()
				+ galleryInfoModel.getTopicId();

		if (galleryInfoMaps == null) {
			galleryInfoMaps = new HashMap<String, ImageInfoModel>();
		}

		galleryInfoMaps.put(key, galleryInfoModel);
	}

	public AnnounceDetailModel getAnnounceDetailModel(long announceId) {
		// Keyed only by the announce id as text; a miss returns null.
		String key = "" + announceId;
		return announceDetailMaps == null ? null
				: announceDetailMaps.get(key) == null ? null
						: announceDetailMaps.get(key);
	}

	public void setAnnounceDetailMaps(AnnounceDetailModel announceDetailModel) {
		String key = "" + announceDetailModel.getAnnounceId();
		if (announceDetailMaps == null) {
			announceDetailMaps = new HashMap<String, AnnounceDetailModel>();
		}

		announceDetailMaps.put(key, announceDetailModel);
	}

	public List<WeatherModel> getWeatherList() {
		// Created on first read, so callers always get a list. setWeatherList may store null,
		// which the next read turns back into an empty list.
		if (weatherList == null) {
			weatherList = new ArrayList<WeatherModel>();
		}
		return weatherList;
	}

	public void setWeatherList(List<WeatherModel> weatherList) {
		this.weatherList = weatherList;
	}

	public PlayList getPlayList() {
		// Created on first read in the same way as the weather list, so a null set by setPlayList
		// becomes a new PlayList on the next read.
		if (playList == null) {
			playList = new PlayList();
		}
		return playList;
	}

	public void setPlayList(PlayList playList) {
		this.playList = playList;
	}

	public List<MusicDownModel> getDownMusicList() {
		// May return null before setDownMusicList runs; AutogenApplication fills it during
		// onCreate.
		return downMusicList;
	}

	public void setDownMusicList(List<MusicDownModel> downMusicList) {
		this.downMusicList = downMusicList;
	}
	
}
