/*
 * Turns announcement replies into models, checking "rs" before reading anything else. The list
 * parser copies the reply-wide "has_next" and "total_num" onto every item, so any one item tells
 * the screen whether more pages follow. The detail parser builds the announcement and its ordered
 * content pieces.
 */
package com.pelmevex.android.service.impl.helper;

import com.pelmevex.android.announce.model.AnnounceDetailModel;
import com.pelmevex.android.announce.model.AnnounceInfoModel;
import com.pelmevex.android.announce.model.AnnounceListModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static parsers of the announcement replies: a list reply holds "list" (and "has_next"), a
 * detail reply holds the announcement itself with its "content" pieces. Each returns null when
 * "rs" is 0 or the text does not parse.
 */
public class AnnounceServiceImplHelper {

	public static List<AnnounceListModel> getAnnounceList(String jsonStr, long boardId) {
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			if (jsonObject.optInt("rs") == 0) {
				return null;
			}
			// Only a value of 1 means more pages; a missing key reads as 0, so false.
			boolean hasNext = jsonObject.optInt("has_next") == 1;
			int totalNum = jsonObject.optInt("total_num");
			JSONArray array = jsonObject.optJSONArray("list");
			List<AnnounceListModel> list = new ArrayList<AnnounceListModel>();
			// A reply without "list" makes array null, and the exception this throws is caught
			// below, so the method returns null.
			int len = array.length();
			for (int i = 0; i < len; i++) {
				JSONObject obj = array.optJSONObject(i);
				AnnounceListModel model = new AnnounceListModel();
				model.setAnnounceId(obj.optLong("announce_id"));
				// An item without a positive "board_id" takes the board that was asked for.
				model.setBoardId(obj.optLong("board_id") > 0 ? obj.optLong("board_id") : boardId);
				model.setSubject(obj.optString("title"));
				model.setAuthor(obj.optString("author"));
				model.setStartDate(obj.optLong("start_date"));
				model.setHasNext(hasNext);
				model.setTotalNum(totalNum);
				list.add(model);
			}
			return list;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Picture pieces (any type but 0) get the reply's "baseurl" in front of their path.
	 */
	public static AnnounceDetailModel getAnnounceDetail(String jsonStr) {
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			if (jsonObject.optInt("rs") == 0) {
				return null;
			}
			String baseUrl = jsonObject.optString("baseurl");
			AnnounceDetailModel model = new AnnounceDetailModel();
			model.setAnnounceId(jsonObject.optLong("announce_id"));
			model.setBoardId(jsonObject.optLong("board_id"));
			model.setTitle(jsonObject.optString("title"));
			model.setAuthor(jsonObject.optString("author"));
			model.setStartData(jsonObject.optLong("start_date"));
			List<AnnounceInfoModel> infoModels = new ArrayList<AnnounceInfoModel>();
			JSONArray content = jsonObject.optJSONArray("content");
			// A reply without "content" still yields a model, with an empty piece list.
			if (content != null) {
				for (int i = 0; i < content.length(); i++) {
					JSONObject obj = content.optJSONObject(i);
					AnnounceInfoModel infoModel = new AnnounceInfoModel();
					infoModel.setType(obj.optInt("type"));
					// Type 0 keeps its text; any other type is a path, so a "baseurl" of img/ and
					// an "infor" of a.jpg give img/a.jpg.
					infoModel.setInfor(infoModel.getType() == 0 ? obj.optString("infor")
							: baseUrl + obj.optString("infor"));
					infoModels.add(infoModel);
				}
			}
			model.setInfoModels(infoModels);
			return model;
		} catch (Exception e) {
			return null;
		}
	}
}
