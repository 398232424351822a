/*
 * Parses video replies into VideoModel objects after checking "rs". Both the list and the detail
 * parser hand each item to getVideoModel, with the reply's "img_url" prefix and the board that was
 * asked for. The list parser also copies the reply-wide "has_next" and "total_num" onto every
 * model. Several field keys come from the constants of the implemented InfoApiConstant.
 */
package com.pelmevex.android.service.impl.helper;

import com.pelmevex.android.api.constant.InfoApiConstant;
import com.pelmevex.android.video.model.VideoModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static parsers of the video replies. A list reply holds "list" (and "has_next", "total_num",
 * "img_url", the prefix of the pictures); a detail reply holds "video". Each returns null when
 * "rs" is 0 or the text does not parse.
 */
public class VideoServiceImplHelper implements InfoApiConstant {

    public static List<VideoModel> getVideoList(String jsonStr, long boardId) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.optInt("rs") == 0) {
                return null;
            }
            // Only a "has_next" of 1 means more pages; both values go onto each model of the page.
            boolean hasNext = jsonObject.optInt("has_next") == 1;
            int totalNum = jsonObject.optInt("total_num");
            String imgUrl = jsonObject.optString("img_url");
            JSONArray array = jsonObject.optJSONArray("list");
            List<VideoModel> videoList = new ArrayList<VideoModel>();
            // A reply without "list" makes array null; the exception is caught below and the
            // method returns null.
            int len = array.length();
            for (int i = 0; i < len; i++) {
                VideoModel videoModel = getVideoModel(array.optJSONObject(i), imgUrl, boardId);
                videoModel.setHasNext(hasNext);
                videoModel.setTotalNum(totalNum);
                videoList.add(videoModel);
            }
            return videoList;
        } catch (Exception e) {
            return null;
        }
    }

    public static VideoModel getVideoDetail(String jsonStr, long boardId) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.optInt("rs") == 0) {
                return null;
            }
            // A reply without "video" passes null to getVideoModel, whose exception is caught
            // here, so the result is null.
            return getVideoModel(jsonObject.optJSONObject("video"),
                    jsonObject.optString("img_url"), boardId);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * An item without its own "board_id" takes boardId.
     */
    private static VideoModel getVideoModel(JSONObject obj, String imgUrl, long boardId) {
        VideoModel videoModel = new VideoModel();
        videoModel.setVideoId(obj.optLong("topic_id"));
        videoModel.setBoardId(obj.optLong("board_id") > 0 ? obj.optLong("board_id") : boardId);
        videoModel.setVideoName(obj.optString("title"));
        String screenShot = obj.optString("screen_shot");
        // An empty "screen_shot" gives null rather than the bare prefix; otherwise "img_url" goes
        // in front, so img/ and s.jpg give img/s.jpg.
        videoModel.setScreenShot(screenShot.length() == 0 ? null : imgUrl + screenShot);
        videoModel.setDesc(obj.optString("desc"));
        videoModel.setPageUrl(obj.optString("page_url"));
        videoModel.setHtml5Url(obj.optString("html5_url"));
        // The three stream addresses and the counts below are read with keys from InfoApiConstant;
        // a missing key gives an empty string or 0.
        videoModel.setM3u8Url(obj.optString(SPECIAL_M3U8URL));
        videoModel.setM3u8HDUrl(obj.optString(SPECIAL_M3U8HDURL));
        videoModel.setM3u8HD2Url(obj.optString(SPECIAL_M3U8HD2URL));
        videoModel.setPlayNum(obj.optInt("play_num"));
        videoModel.setReplyNum(obj.optInt(REPLIES));
        videoModel.setFavorsNum(obj.optInt(OPT_FAVORS_NUM));
        videoModel.setShareNum(obj.optInt(SHARE_NUM));
        videoModel.setIsFavor(obj.optInt(IS_FAVORS));
        return videoModel;
    }
}
