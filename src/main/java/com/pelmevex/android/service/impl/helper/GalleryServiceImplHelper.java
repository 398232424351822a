/*
 * Turns JSON responses from the gallery and reply endpoints into model objects, and builds the
 * JSON arrays sent when publishing a topic or describing an uploaded image. Every parser that
 * reads "rs" treats 0 as failure and any other value as success, and a missing "rs" reads as 0.
 * The parsers catch their own exceptions and answer null on most failures, so callers must
 * null-check. List parsers store list-wide values such as totals only on the first element.
 * parsePostsByDesc hands each reply's content string to parseReplyList, which prefixes image
 * pieces with the response's image base URL.
 */
package com.pelmevex.android.service.impl.helper;

import com.pelmevex.android.api.constant.GalleryApiConstant;
import com.pelmevex.android.gallery.model.ExifModel;
import com.pelmevex.android.gallery.model.GalleryModel;
import com.pelmevex.android.gallery.model.ImageInfoModel;
import com.pelmevex.android.gallery.model.ImageUploadInfoModel;
import com.pelmevex.android.gallery.model.ReplyModel;
import com.brasanix.forum.android.constant.PostsApiConstant;
import com.brasanix.forum.android.model.TopicContentModel;
import com.brasanix.forum.android.util.MCLogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalleryServiceImplHelper implements PostsApiConstant, GalleryApiConstant{
    private static String TAG = "GalleryServiceImplHelper";
    
    /**
     * Returns null when rs is 0, when the text is not JSON, or when "list" is missing, because its
     * length() call then throws into the catch. It returns an empty list only when "list" is
     * present but empty. Each item's image and icon URLs are the root's baseurl and icon_url
     * prefixes joined with the item's relative paths.
     */
    public static ArrayList<GalleryModel> parseGalleryList(String jsonStr) {
        boolean isBoardIdOutSide = true;
        ArrayList<GalleryModel> galleryList = new ArrayList<GalleryModel>();
        try {
            JSONObject jsonRoot = new JSONObject(jsonStr);
            
            if (jsonRoot.optInt("rs") != 0) {
                // has_next defaults to true when absent, so a response without it is read as
                // having more pages.
                boolean isHasNext = jsonRoot.optBoolean("has_next", true);
                int totalNum = jsonRoot.optInt("total_num");
                long boardId = jsonRoot.optLong("board_id", -1);
                // -1 doubles as the absent marker, so a root board_id of exactly -1 also switches
                // to per-item lookup.
                if (boardId == -1) isBoardIdOutSide = false;
                String baseurl = jsonRoot.optString("baseurl");
                String iconUrl = jsonRoot.optString("icon_url");
                JSONArray jsonArr = jsonRoot.optJSONArray("list");
                int len = jsonArr.length();
                JSONObject jsonObject;
                for (int i = 0; i < len; i++){
                    jsonObject = jsonArr.optJSONObject(i);
                    GalleryModel galleryModel = new GalleryModel();
                    // A missing ratio defaults to 1.0 rather than to NaN.
                    galleryModel.setRatio(jsonObject.optDouble("ratio", 1.0d));
                    galleryModel.setTitle(jsonObject.optString("title"));
                    galleryModel.setTopicId(jsonObject.optInt("topic_id"));
                    galleryModel.setUserName(jsonObject.optString("user_nick_name"));
                    galleryModel.setBrowseNum(jsonObject.optInt("browse_num"));
                    galleryModel.setDownNum(jsonObject.optInt("down_num"));
                    galleryModel.setShareNum(jsonObject.optInt("share_num"));
                    // Any nonzero favor value counts as favored; for example, 2 gives true.
                    galleryModel.setFavor(jsonObject.optInt("favor") == 0 ? false : true);
                    galleryModel.setCommnetNum(jsonObject.optInt("replies"));
                    // An item without an icon gets the bare icon_url prefix, since the default
                    // here is the empty string.
                    galleryModel.setIconUrl(iconUrl + jsonObject.optString("icon",""));
                    galleryModel.setUserId(jsonObject.optLong("user_id"));
                    galleryModel.setFavorNum(jsonObject.optInt("favor_num"));
                    galleryModel.setPublishDate(jsonObject.optLong("create_time"));
                    String url = jsonObject.optString("url", null); //url photo下的url在gallery下为img_url
                    // The fallback applies only when "url" is absent; an item with "url":"" keeps
                    // the empty value and ends up with just baseurl.
                    if(url == null){
                        url = jsonObject.optString("img_url");
                    }
                    // For example, baseurl "b/" and img_url "a.jpg" give "b/a.jpg".
                    galleryModel.setUrl(baseurl + url);
                    
                    //user_nick_name  
                    String userName = jsonObject.optString("user_nick_name", null);
                    // This replaces the nickname set earlier in the loop; items without
                    // user_nick_name take source_name instead, so this later value is the one that
                    // counts.
                    if (userName == null) {
                        userName = jsonObject.optString("source_name");
                    }
                    galleryModel.setUserName(userName);
                    
                    if (!isBoardIdOutSide) {  // no top-level board_id, take it from each item
                        // The per-item lookup also yields -1 when the item has no board_id.
                        boardId = jsonObject.optLong("board_id", -1);
                    }
                    galleryModel.setBoardId(boardId);
                    galleryList.add(galleryModel);
                }
                // The total count and paging flag are stored only on the first element, so readers
                // must look at index 0; an empty list carries neither.
                if (galleryList.size() != 0) {
                    galleryList.get(0).setTotalNum(totalNum);
                    galleryList.get(0).setHasNext(isHasNext);
                }
                return galleryList;
            } else {
                return null;
            }
        } catch (Exception e) {
            MCLogUtil.i(TAG, e.toString());
            return null;
        }
    }
    
    /**
     * True for any nonzero rs; false for rs 0, for a missing rs, or for text that is not a JSON
     * object.
     */
    public static boolean parseSuccessModel(String jsonStr){
        boolean success;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int rs = jsonObject.optInt("rs");
            success = rs == 0 ? false : true;
        } catch (JSONException e) {
            success = false;
            MCLogUtil.e(TAG, e.toString());
        }
        return success;
    }
    
    /**
     * String.split treats splitChar as a regular expression, so metacharacters need escaping, and
     * trailing empty pieces are dropped. Each resulting piece becomes one array entry, in order.
     */
    public static String createPublishTopicJson(String content, String splitChar, String tagImg) {
        JSONArray jsonArray = new JSONArray();
        String[] s = content.split(splitChar);
        
        try {
            // 含 tagImg 的片段是图片地址，存type：1， 文字存type：0,
            for (int i = 0; i < s.length; i++) {
                JSONObject jsonObj = new JSONObject();      
                if (s[i].indexOf(tagImg) > -1) {
                    jsonObj.put("type", 1);
                    // substring(1) always removes exactly one leading character, wherever tagImg
                    // sits in the piece; if tagImg occurs in "Xp.jpg", that piece is stored as
                    // "p.jpg".
                    String s2 = s[i].substring(1, s[i].length());
                    jsonObj.put("infor", s2);
                } else {
                    jsonObj.put("type", 0);
                    jsonObj.put("infor", s[i]);
                }
                jsonArray.put(jsonObj);

            }
        } catch (Exception e) {
            // A put failure stops the loop, but the pieces already added are still serialized and
            // returned.
            MCLogUtil.e(TAG, e.toString());
            e.printStackTrace();
        }
        String js = jsonArray.toString();
        return js;
    }
    
    /**
     * Returns null if the text is not JSON: jObject stays null, so the second block throws and
     * returns the nulled list. It returns an empty list if "list" is absent, and the replies
     * parsed so far if an item fails midway. total_num is stored only on the first reply.
     */
    public static List<ReplyModel> parsePostsByDesc(String jsonStr) {
        List<ReplyModel> replyModels = new ArrayList<ReplyModel>();
        JSONObject jObject = null;
        String baseURL = "";
        String iconURL = "";
        int totalNum = 0;
        try {
            jObject = new JSONObject(jsonStr);
            // The image base comes from img_url here, not baseurl, and is what parseReplyList
            // prepends to image pieces.
            baseURL = jObject.optString("img_url");
            iconURL = jObject.optString("icon_url");
            totalNum = jObject.optInt("total_num");
        } catch (Exception e) {
            MCLogUtil.e(TAG, e.toString());
            replyModels = null;
        }
        try {
            JSONArray jsonArray = jObject.optJSONArray("list");
            JSONObject jobj;
            int j = jsonArray.length();
            for (int i = 0; i < j; i++) {
                jobj = jsonArray.optJSONObject(i);
                ReplyModel replyModel = new ReplyModel();
                replyModel.setPostsDate(jobj.optLong("posts_date"));
                String replyContent = jobj.optString("reply_content");
                
                replyModel.setReplyContent(replyContent);
                // reply_content is itself a JSON array string. The raw text is kept above, while
                // parseReplyList gives null here when the text is not an array.
                replyModel.setReplyContentList(parseReplyList(replyContent, baseURL));
                
                replyModel.setReplyUserId(jobj.optLong("reply_id"));
                replyModel.setUserNickName(jobj.optString("reply_name"));
                replyModel.setReplyPostsId(jobj.optInt("reply_posts_id"));
                // The icon_url prefix is joined with the item's icon path; the prefix is also
                // stored on its own below.
                replyModel.setIcon(iconURL + jobj.optString("icon"));
                replyModel.setQuote(jobj.optBoolean("is_quote"));
                replyModel.setQuoteContent(jobj.optString("quote_content"));
                replyModel.setQuoteUserName(jobj.optString("quote_user_name"));
                replyModel.setStatus(jobj.optInt("status"));
                replyModel.setBaseUrl(baseURL);
                replyModel.setIconUrl(iconURL);
                replyModels.add(replyModel);
            }
            if (replyModels.size() != 0) {
                replyModels.get(0).setTotalNum(totalNum);
            }
            return replyModels;               
        } catch (Exception e) {
            MCLogUtil.e(TAG, e.toString());
        }
        return replyModels;
    }
    
    /**
     * Reads a content array of {type, infor} objects. Type 0 is text and is kept as is; any other
     * type gets baseUrl prepended, so baseUrl "b/" and infor "x.jpg" give "b/x.jpg". A missing
     * type counts as 0.
     */
    private static List<TopicContentModel> parseReplyList(String jsonStr, String baseUrl) {
        List<TopicContentModel> topicContentModels = new ArrayList<TopicContentModel>();
        try {
            JSONArray jsonArray = new JSONArray(jsonStr);
            JSONObject jsonObject;
            for (int i = 0; i < jsonArray.length(); i++) {
                TopicContentModel topicContentModel = new TopicContentModel();
                jsonObject = jsonArray.optJSONObject(i);
                int type = jsonObject.optInt("type", 0);
                topicContentModel.setType(type);
                if (type == 0) {
                    topicContentModel.setInfor(jsonObject.optString("infor", ""));
                } else {
                    topicContentModel.setInfor(baseUrl + jsonObject.optString("infor", ""));
                }
                topicContentModels.add(topicContentModel);
            }
            return topicContentModels;
        } catch (JSONException e) {
            MCLogUtil.e(TAG, e.toString());
            return null;
        }
    }
    
    /**
     * Returns null for rs 0 or for unparsable text; otherwise it copies flat root fields. A
     * missing ratio becomes NaN, since optDouble's default is NaN, and unlike parseGalleryList no
     * base URL is prefixed to url or icon.
     */
    public static ImageInfoModel parseSingleImageInfo(String jsonStr){
        try {
            JSONObject jsonRoot = new JSONObject(jsonStr);
            int rs = jsonRoot.optInt("rs");
            if (rs == 0) {
                return null;
            }else {
                ImageInfoModel imageModel = new ImageInfoModel();
                imageModel.setDescription(jsonRoot.optString("description"));
                imageModel.setUrl(jsonRoot.optString("url"));
                imageModel.setRatio((float)jsonRoot.optDouble("ratio"));
                imageModel.setBoardId(jsonRoot.optInt("board_id"));
                imageModel.setLastReplyDate(jsonRoot.optLong("last_reply_date"));
                imageModel.setPicPath(jsonRoot.optString("pic_path"));
                imageModel.setPoll(jsonRoot.optInt("poll"));
                imageModel.setReplies(jsonRoot.optInt("replies"));
                imageModel.setFavorNum(jsonRoot.optInt("favor_num"));
                imageModel.setDownloadNum(jsonRoot.optInt("download_num"));
                imageModel.setShareNum(jsonRoot.optInt("share_num"));
                // Any nonzero is_favors counts as favored.
                imageModel.setFavors(jsonRoot.optInt("is_favors") == 0 ? false : true);
                imageModel.setStatus(jsonRoot.optInt("status"));
                imageModel.setTitle(jsonRoot.optString("title"));
                imageModel.setTop(jsonRoot.optInt("top"));
                imageModel.setTopicId(jsonRoot.optInt("topic_id"));
                imageModel.setType(jsonRoot.optInt("type"));
                imageModel.setUserId(jsonRoot.optInt("user_id"));
                imageModel.setUserNickName(jsonRoot.optString("user_nick_name"));
                imageModel.setPostTime(jsonRoot.optLong("posts_time"));
                imageModel.setIconUrl(jsonRoot.optString("icon"));
                imageModel.setRoleNum(jsonRoot.optInt("role_num"));
                return imageModel;
            }
        } catch (Exception e) {
            MCLogUtil.i(TAG, e.toString());
        }
        return null;
    }
    
    /**
     * Reads snake_case upload keys plus a nested exif object. A missing or non-object exif makes
     * the cast or the first optString throw, and the catch then turns the whole result into null
     * even though the root fields were fine.
     */
    public static ImageUploadInfoModel parseImageUploadInfoModel(String jsonStr){
        try {
            MCLogUtil.i("parseAddGalleryModel" , jsonStr);
            JSONObject jsonRoot = new JSONObject(jsonStr);
            int rs = jsonRoot.optInt("rs");
            if (rs == 0) {
                return null;
            }else {
                ImageUploadInfoModel imageUploadInfoModel = new ImageUploadInfoModel();
                imageUploadInfoModel.setSize(jsonRoot.optInt("file_size"));
                imageUploadInfoModel.setUploadPath(jsonRoot.optString("save_url"));
                imageUploadInfoModel.setRatio((float)jsonRoot.optDouble("ratio"));
                
                ExifModel exifModel = new ExifModel();
                JSONObject jsonExif = (JSONObject) jsonRoot.opt("exif");
                
                exifModel.setSize(jsonExif.optString("size"));
                exifModel.setCompanyName(jsonExif.optString("company_name"));
                exifModel.setShootingDate(jsonExif.optLong("shooting_date"));
                exifModel.setFocalLength(jsonExif.optString("focal_length"));
                exifModel.setAperture(jsonExif.optString("aperture"));
                exifModel.setExposureTime(jsonExif.optString("exposure_time"));
                exifModel.setSensitivity(jsonExif.optInt("sensitivity"));
                exifModel.setIsFlash(jsonExif.optInt("is_flash"));
                exifModel.setMeteringMode(jsonExif.optString("metering_mode"));
                
                imageUploadInfoModel.setExifModel(exifModel);
                
                return imageUploadInfoModel;
            }
        } catch (Exception e) {
            MCLogUtil.i("AddGalleryModel" , "Exception");
        }
        return null;
    }
    
    /**
     * Applies the same rs rule as parseImageUploadInfoModel, but reads camelCase keys and sets no
     * ExifModel. A missing orginalRatio gives NaN.
     */
    public static ImageUploadInfoModel parseImageUploadInfoModelNew(String jsonStr){
        try {
            JSONObject jsonRoot = new JSONObject(jsonStr);
            int rs = jsonRoot.optInt("rs");
            if (rs == 0) {
                return null;
            }else {
                ImageUploadInfoModel imageUploadInfoModel = new ImageUploadInfoModel();
                imageUploadInfoModel.setSize(jsonRoot.optInt("fileSize"));
                imageUploadInfoModel.setUploadPath(jsonRoot.optString("suffixPath"));
                imageUploadInfoModel.setRatio((float)jsonRoot.optDouble("orginalRatio"));
                
                return imageUploadInfoModel;
            }
        } catch (Exception e) {
            MCLogUtil.i("AddGalleryModel" , "Exception");
        }
        return null;
    }
    
    /**
     * Builds a two-element array. The first entry carries the upload path with type "1"; the
     * second has type "2" and an infor object holding ratio, description, size and the exif
     * model's toString text. A null path, description or exif is written as an empty string. Types
     * are strings here, unlike the integer types in createPublishTopicJson. On any exception the
     * result is the empty string.
     */
    public static String createUploadInfoJson(ImageUploadInfoModel imageUploadInfoModel){
        JSONArray jsonRoot = new JSONArray();
        String s = "";
        try {
            JSONObject jsonObj1 = new JSONObject();
            jsonObj1.put("infor", imageUploadInfoModel.getUploadPath() == null ? "" : imageUploadInfoModel.getUploadPath());
            jsonObj1.put("type", "1");
            
            JSONObject jsonObjInfor = new JSONObject();
            jsonObjInfor.put("ratio", imageUploadInfoModel.getRatio());
            jsonObjInfor.put("description", imageUploadInfoModel.getDescription() == null ? "" : imageUploadInfoModel.getDescription());
            jsonObjInfor.put("size", imageUploadInfoModel.getSize());
            jsonObjInfor.put("exif", imageUploadInfoModel.getExifModel() == null ? "" :imageUploadInfoModel.getExifModel().toString());
            
            JSONObject jsonObj2 = new JSONObject();
            jsonObj2.put("infor", jsonObjInfor);
            jsonObj2.put("type", "2");
            
            jsonRoot.put(jsonObj1);
            jsonRoot.put(jsonObj2);
            MCLogUtil.i("createUploadInfoJson", jsonRoot.toString());
            s = jsonRoot.toString();
        } catch (Exception e) {
        }
        return s;
    }

    
}
