/*
 * Parses info-section responses: a topic list with optional looping pictures, and a single post
 * whose content array mixes plain entries, WeiboModel entries and special entries. getInfoPostList
 * hands its content array to getInfoPostContent, which picks getWeiboModel or getInfoSpecialModel
 * by each entry's type. Every method catches its own exceptions and returns null on one. A failing
 * nested entry therefore leaves a null sub-model inside an otherwise complete content list.
 */
package com.pelmevex.android.service.impl.helper;

import com.pelmevex.android.api.constant.InfoApiConstant;
import com.pelmevex.android.info.model.InfoPostContentModel;
import com.pelmevex.android.info.model.InfoPostModel;
import com.pelmevex.android.info.model.InfoSpecialModel;
import com.pelmevex.android.info.model.InfoTopicLoopModel;
import com.pelmevex.android.info.model.InfoTopicModel;
import com.pelmevex.android.info.model.WeiboModel;
import com.brasanix.forum.android.constant.PostsApiConstant;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InfoServiceImplHelper implements PostsApiConstant, InfoApiConstant {

    /**
     * Returns null for rs 0, for unparsable text, or for a missing "list". Unlike the gallery
     * parser, it copies has_next, total_num, page and rs onto every topic, while the looping
     * pictures go only on the first.
     */
    public static List<InfoTopicModel> getInfoTopicList(String jsonStr, long boardId) {
        List<InfoTopicModel> infoTopicList = new ArrayList<InfoTopicModel>();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String baseUrl = jsonObject.optString("baseurl");
            boolean hasNext = jsonObject.optBoolean("has_next");

            int totalNum = jsonObject.optInt("total_num");
            int page = jsonObject.optInt("page");
            int rs = jsonObject.optInt("rs");
            // The root reads above have no side effects, so checking rs after them loses nothing.
            if (rs == 0) {
                return null;
            }

            List<InfoTopicLoopModel> infoLoopModelList = new ArrayList<InfoTopicLoopModel>();
            JSONArray topicLoopArray = jsonObject.optJSONArray("looping_pics");
            // looping_pics is optional; without it the first topic still receives an empty list,
            // not null.
            if (topicLoopArray != null && topicLoopArray.length() > 0) {
                int len = topicLoopArray.length();
                for (int n = 0; n < len; n++) {
                    InfoTopicLoopModel loopModel = new InfoTopicLoopModel();
                    JSONObject loopObj = topicLoopArray.optJSONObject(n);
                    loopModel.setLoopingPic(baseUrl + loopObj.optString("looping_pic"));
                    loopModel.setTopicId(loopObj.optLong("topic_id"));
                    loopModel.setTitle(loopObj.optString("title"));
                    loopModel.setSourceType(loopObj.optInt("source_type"));
                    infoLoopModelList.add(loopModel);
                }
            }
            JSONArray jsonArrayTopic = jsonObject.optJSONArray("list");
            JSONObject jobj;
            int j = jsonArrayTopic.length();
            for (int i = 0; i < j; i++) {
                jobj = jsonArrayTopic.optJSONObject(i);
                InfoTopicModel infoTopicModel = new InfoTopicModel();
                if (i == 0) {
                    infoTopicModel.setInfoLoopModelList(infoLoopModelList);
                }
                // A board_id that is 0, negative or missing falls back to the caller's boardId;
                // for example, a caller passing 7 gives 7 to such an item.
                if (jobj.optLong("board_id") > 0) {
                    infoTopicModel.setBoardId(jobj.optLong("board_id"));
                } else {
                    infoTopicModel.setBoardId(boardId);
                }
                // info_type defaults to 1 when absent.
                infoTopicModel.setInfoType(jobj.optInt("info_type", 1));
                infoTopicModel.setTopicId(jobj.optLong("topic_id"));


                infoTopicModel.setSourceName(jobj.optString("source_name"));
                infoTopicModel.setTitle(jobj.optString("title"));
                // image_url is stored as given, without the baseurl prefix used for looping
                // pictures; baseUrl is stored separately below.
                infoTopicModel.setImageUrl(jobj.optString("image_url"));

                infoTopicModel.setCreateTime(jobj.optLong("create_time"));
                infoTopicModel.setHasNext(hasNext);
                infoTopicModel.setShareNum(jobj.optInt("share_num"));
                // The key read here is favors_num, with an s.
                infoTopicModel.setFavorNum(jobj.optInt("favors_num"));
                infoTopicModel.setCommentNum(jobj.optInt("comment_num"));
                infoTopicModel.setDownloadNum(jobj.optInt("download_num"));
                infoTopicModel.setSourceType(jobj.optInt("source_type"));
                infoTopicModel.setTop(jobj.optInt("top"));
                infoTopicModel.setContentAbbreviated(jobj.optString("contentAbbreviated"));

                infoTopicModel.setBaseUrl(baseUrl);
                infoTopicModel.setTotalNum(totalNum);
                infoTopicModel.setPage(page);
                infoTopicModel.setRs(rs);
                infoTopicList.add(infoTopicModel);
            }
            return infoTopicList;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns a model carrying only the error code when errcode is non-empty. It returns null for
     * unparsable text or a missing "content" array, and otherwise the full post.
     */
    public static InfoPostModel getInfoPostList(String jsonStr, long boardId) {
        InfoPostModel infoPostModel = new InfoPostModel();

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            String errorCode = jsonObj.optString("errcode");
            if (!StringUtil.isEmpty(errorCode)) {
                infoPostModel.setErrorCode(errorCode);
                return infoPostModel;
            }
            infoPostModel.setBaseUrl(jsonObj.optString("baseurl"));
            infoPostModel.setBoardId(jsonObj.optLong("board_id"));
            infoPostModel.setCreateTime(jsonObj.optLong("create_time"));
            infoPostModel.setFavorNum(jsonObj.optInt("favor_num"));
            infoPostModel.setTopicId(jsonObj.optLong("topic_id"));
            infoPostModel.setLink(jsonObj.optString("link"));
            infoPostModel.setReplies(jsonObj.optInt("replies"));
            infoPostModel.setShareNum(jsonObj.optInt("share_num"));
            infoPostModel.setSourceName(jsonObj.optString("source_name"));
            infoPostModel.setTitle(jsonObj.optString("title"));
            infoPostModel.setIsFavors(jsonObj.optInt("is_favors"));
            JSONArray jsonArray = jsonObj.optJSONArray("content");
            // The raw array text is kept alongside the parsed list. A missing content makes
            // toString throw, so the whole post becomes null.
            infoPostModel.setContentJsonStr(jsonArray.toString());
            infoPostModel.setInfoPostContentList(getInfoPostContent(jsonArray));
            return infoPostModel;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * parse json content, set InfoPostContentModel
     */
    public static List<InfoPostContentModel> getInfoPostContent(JSONArray jsonArray) {
        // Returns null if the array itself is null or an entry is not an object, because jobj is
        // then dereferenced. Nested failures do not void the list, since the sub-parsers return
        // null for their own errors.
        try {
            List<InfoPostContentModel> InfoPostContentList = new ArrayList<InfoPostContentModel>();
            JSONObject jobj;
            int j = jsonArray.length();
            for (int i = 0; i < j; i++) {
                jobj = jsonArray.optJSONObject(i);
                InfoPostContentModel infoPostContentModel = new InfoPostContentModel();
                int type = jobj.optInt("type");
                infoPostContentModel.setType(type);
                // Type 2 reads a nested infor object into a WeiboModel, and types 3 and 4 share
                // the special-model parser. Every other type, including a missing type read as 0,
                // keeps infor as a plain string.
                if (type == 2) {
                    JSONObject jsonObj = jobj.optJSONObject("infor");
                    infoPostContentModel.setWeiboModel(getWeiboModel(jsonObj));
                }else if(type == 3 || type == 4){
                    JSONObject jsonObj = jobj.optJSONObject("infor");
                    infoPostContentModel.setInfoSpecialModel(getInfoSpecialModel(jsonObj));
                }else {
                    infoPostContentModel.setInfor(jobj.optString("infor"));
                }
                InfoPostContentList.add(infoPostContentModel);
            }
            return InfoPostContentList;
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * parse jsonObj, set WeiboModel
     */
    public static WeiboModel getWeiboModel(JSONObject jsonObj) {
        // Returns null when jsonObj or its user object is missing, since both are dereferenced
        // without a check. retweeted_status is optional, but when present its own user object is
        // required in the same way.
        WeiboModel weiboModel = new WeiboModel();
        try {
            weiboModel.setId(jsonObj.optLong("id"));
            weiboModel.setSource(jsonObj.optString("source"));
            weiboModel.setText(jsonObj.optString("text"));
            weiboModel.setCreatedAt(jsonObj.optString("created_at"));
            weiboModel.setThumbnailPic(jsonObj.optString("thumbnail_pic"));
            weiboModel.setBmiddlePic(jsonObj.optString("bmiddle_pic"));
            weiboModel.setOriginalPic(jsonObj.optString("original_pic"));

            JSONObject userObj = jsonObj.optJSONObject("user");
            weiboModel.setName(userObj.optString("name"));
            weiboModel.setProfileImageUrl(userObj.optString("profile_image_url"));

            JSONObject retweetedObj = jsonObj.optJSONObject("retweeted_status");
            if (retweetedObj != null) {
                weiboModel.setRetweetedId(retweetedObj.optLong("id"));
                weiboModel.setRetweetedSource(retweetedObj.optString("source"));
                weiboModel.setRetweetedText(retweetedObj.optString("text"));
                weiboModel.setRetweetedCreatedAt(retweetedObj.optString("created_at"));
                weiboModel.setRetweetedThumbnailPic(retweetedObj.optString("thumbnail_pic"));
                weiboModel.setRetweetedBmiddlePic(retweetedObj.optString("bmiddle_pic"));
                weiboModel.setRetweetedOriginalPic(retweetedObj.optString("original_pic"));

                JSONObject retweetedUserObj = retweetedObj.optJSONObject("user");
                weiboModel.setRetweetedName(retweetedUserObj.optString("name"));
                weiboModel.setRetweetedProfileImageUrl(retweetedUserObj.optString("profile_image_url"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return weiboModel;
    }
    
    /**
     * 视频信息处理
     */
    private static InfoSpecialModel getInfoSpecialModel(JSONObject jsonObj){
        // Returns null for a null jsonObj. When absent, type defaults to 0 and the string fields
        // default to empty strings.
        InfoSpecialModel infoSpecialModel = new InfoSpecialModel();
        try {
            infoSpecialModel.setText(jsonObj.optString("text"));
            infoSpecialModel.setUrl(jsonObj.optString("url"));
            infoSpecialModel.setImgUrl(jsonObj.optString("imgUrl"));
            infoSpecialModel.setVideoUrl(jsonObj.optString("videoUrl"));
            infoSpecialModel.setType(jsonObj.optInt("type", 0));
            infoSpecialModel.setM3u8Url(jsonObj.optString("m3u8Url"));
            infoSpecialModel.setM3u8HDUrl(jsonObj.optString("m3u8HDUrl"));
            infoSpecialModel.setM3u8HD2Url(jsonObj.optString("m3u8HD2Url"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        
        return infoSpecialModel;
    }
}
