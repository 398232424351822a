/*
 * Converts music service JSON replies into MusicModel objects and back. getMusicList and
 * getMusicDetail read replies whose rs field must be nonzero, and join the reply's music_url and
 * img_url prefixes onto each item's play and image values. createMusicJson flattens a MusicModel
 * into a JSON string, and getMusicModel reads that string into a MusicDownModel, so the two must
 * keep their keys in step.
 */
package com.pelmevex.android.service.impl.helper;

import com.pelmevex.android.api.constant.MusicApiConstant;
import com.pelmevex.android.music.model.MusicDownModel;
import com.pelmevex.android.music.model.MusicModel;
import com.brasanix.forum.android.constant.PostsApiConstant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MusicServiceImplHelper implements PostsApiConstant, MusicApiConstant {

	/**
	 * Builds one MusicModel per entry of the reply's list array. The reply-level paging and URL
	 * values are copied into every item, and boardId comes from the caller rather than the JSON.
	 */
	public static List<MusicModel> getMusicList(String jsonStr, long boardId) {
		List<MusicModel> musicList = new ArrayList<MusicModel>();
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			// optInt yields 0 when the key is absent, so a missing has_next reads as no further
			// page.
			int has_next = jsonObject.optInt("has_next");
			int total_num = jsonObject.optInt("total_num");
			String music_url = jsonObject.optString("music_url");
			String img_url = jsonObject.optString("img_url");
			int rs = jsonObject.optInt("rs");
			// An rs of 0 marks a failed reply and yields null, while an empty list with a nonzero
			// rs yields an empty list.
			if (rs != 0) {
				JSONArray jsonArrayTopic = jsonObject.optJSONArray("list");
				int len = jsonArrayTopic.length();
				if (len > 0) {
					for (int i = 0; i < len; i++) {
						JSONObject jobj = jsonArrayTopic.optJSONObject(i);
						MusicModel musicModel = new MusicModel();
						musicModel.setTopicId(jobj.optLong("topic_id"));
						musicModel.setBoardId(boardId);
						musicModel.setRs(rs);
						musicModel.setFavorNum(jobj.optInt("favers_num"));
						musicModel.setReplyNum(jobj.optInt("replies"));
						musicModel.setDownNum(jobj.optInt("down_num"));
						musicModel.setShareNum(jobj.optInt("share_num"));
						musicModel.setListenNum(jobj.optInt("listen_num"));
						musicModel.setLrcUrl(jobj.optString("lrc_url"));
						// optString returns an empty string for a missing key. A missing image
						// therefore leaves the URL null rather than just the img_url prefix;
						// otherwise prefix P and value a.jpg give Pa.jpg.
						if (jobj.optString("image_url") != null
								&& !"".equals(jobj.optString("image_url"))) {
							musicModel.setImageUrl(img_url
									+ jobj.optString("image_url"));
						}else {
							musicModel.setImageUrl(null);
						}
						
						musicModel.setSinger(jobj.optString("singer"));
						musicModel.setSong(jobj.optString("song"));
						musicModel.setFavorsSign(jobj.optInt("favor"));
						musicModel.setHasNext(has_next == 1);
						musicModel.setTotalNum(total_num);
						// Two play URLs are kept: the prefix joined with play_url_param, and the
						// item's own play_url unchanged.
						musicModel.setPlayUrl(music_url
								+ jobj.optString("play_url_param"));
						musicModel.setPlayUrlNew(jobj.optString("play_url"));
						musicList.add(musicModel);
					}
				}
			} else {
				return null;
			}

		} catch (Exception e) {
			return null;
		}
		return musicList;
	}

	/**
	 * Writes the model under the keys getMusicModel reads. Here music_url carries the already
	 * joined play URL, and image_url carries the already prefixed image URL.
	 */
	public static String createMusicJson(MusicModel musicModel) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("board_id", musicModel.getBoardId());
			jsonObject.put("topic_id", musicModel.getTopicId());
			jsonObject.put("favers_num", musicModel.getFavorNum());
			jsonObject.put("replies", musicModel.getReplyNum());
			jsonObject.put("down_num", musicModel.getDownNum());
			jsonObject.put("share_num", musicModel.getShareNum());
			jsonObject.put("listen_num", musicModel.getListenNum());
			jsonObject.put("music_url", musicModel.getPlayUrl());
			jsonObject.put("lrc_url", musicModel.getLrcUrl());
			jsonObject.put("image_url", musicModel.getImageUrl());
			jsonObject.put("singer", musicModel.getSinger());
			jsonObject.put("song", musicModel.getSong());
			jsonObject.put("favor", musicModel.getFavorsSign());
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return jsonObject.toString();
	}

	/**
	 * Reads a string written by createMusicJson. Missing keys become 0 or empty strings, and only
	 * an unparsable string gives null.
	 */
	public static MusicDownModel getMusicModel(String jsonStr) {
		MusicDownModel musicDownModel = null;
		try {
			JSONObject obj = new JSONObject(jsonStr);

			musicDownModel = new MusicDownModel();
			musicDownModel.setBoardId(obj.optLong("board_id"));
			musicDownModel.setTopicId(obj.optLong("topic_id"));
			musicDownModel.setFavorNum(obj.optInt("favers_num"));
			musicDownModel.setReplyNum(obj.optInt("replies"));
			musicDownModel.setDownNum(obj.optInt("down_num"));
			musicDownModel.setShareNum(obj.optInt("share_num"));
			musicDownModel.setListenNum(obj.optInt("listen_num"));
			musicDownModel.setLrcUrl(obj.optString("lrc_url"));
			musicDownModel.setImageUrl(obj.optString("image_url"));
			musicDownModel.setPlayUrl(obj.optString("music_url"));
			musicDownModel.setSinger(obj.optString("singer"));
			musicDownModel.setSong(obj.optString("song"));
			musicDownModel.setFavorsSign(obj.optInt("favor"));
		} catch (Exception e) {
			musicDownModel = null;
		}
		return musicDownModel;
	}

	/**
	 * Parses a single detail reply whose item sits under the music object. Unlike the list parser,
	 * it always prefixes image_url, even when empty, and it also reads cover_list.
	 */
	public static MusicModel getMusicDetail(String jsonStr, long boardId) {
		MusicModel musicModel = new MusicModel();
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			String music_url = jsonObject.optString("music_url");
			String img_url = jsonObject.optString("img_url");
			int rs = jsonObject.optInt("rs");
			if (rs == 0) {
				musicModel = null;
			} else {
				try {
					JSONObject jobj = jsonObject.optJSONObject("music");
					musicModel.setTopicId(jobj.optLong("topic_id"));
					musicModel.setBoardId(boardId);
					musicModel.setRs(rs);
					musicModel.setFavorNum(jobj.optInt("favers_num"));
					musicModel.setReplyNum(jobj.optInt("replies"));
					musicModel.setDownNum(jobj.optInt("down_num"));
					musicModel.setShareNum(jobj.optInt("share_num"));
					musicModel.setListenNum(jobj.optInt("listen_num"));
					musicModel.setLrcUrl(jobj.optString("lrc_url"));
					musicModel.setImageUrl(img_url
							+ jobj.optString("image_url"));
					musicModel.setSinger(jobj.optString("singer"));
					musicModel.setSong(jobj.optString("song"));
					musicModel.setFavorsSign(jobj.optInt("favor"));
					musicModel.setCoverList(jobj.optString("cover_list"));
					musicModel.setPlayUrl(music_url
							+ jobj.optString("play_url_param"));
				} catch (Exception e) {
					musicModel = null;
				}
			}
		} catch (Exception e) {
			return null;
		}
		return musicModel;
	}
	
}
