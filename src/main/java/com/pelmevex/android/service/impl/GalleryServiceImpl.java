package com.pelmevex.android.service.impl;

import android.content.Context;

import com.pelmevex.android.api.GalleryRestfulApiRequester;
import com.pelmevex.android.api.PersonalRestfulApiRequester;
import com.pelmevex.android.base.db.ContentCacheDB;
import com.pelmevex.android.base.db.RefreshCacheDB;
import com.pelmevex.android.gallery.model.GalleryModel;
import com.pelmevex.android.gallery.model.ImageInfoModel;
import com.pelmevex.android.gallery.model.ImageUploadInfoModel;
import com.pelmevex.android.service.GalleryService;
import com.pelmevex.android.service.impl.helper.GalleryServiceImplHelper;
import com.brasanix.forum.android.service.impl.helper.BaseJsonHelper;
import com.brasanix.forum.android.util.DateUtil;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Paging service for one gallery board (initCacheDB sets the cursor) and the single-picture
 * requests. Gallery pages have no list cache: every page comes from the server.
 */
public class GalleryServiceImpl implements GalleryService {

    /**
     * Module type of the gallery, sent with the personal centre's requests.
     */
    private static final int GALLERY_TYPE = 2;

    /**
     * These fields are protected so subclasses share this state. One instance holds one board's
     * cursor at a time.
     */
    protected Context context;
    protected ContentCacheDB contentCacheDB;
    protected RefreshCacheDB refreshCacheDB;
    /**
     * page is the next page to ask for. The board list and the personal lists share it, and only
     * initCacheDB or a pending first load resets it to 1.
     */
    protected int page;
    protected int pageSize;
    protected long boardId;
    protected long boardCategoryId;
    protected boolean isRefresh;
    /** The loads initCacheDB asked for that have not started; each starts at page 1. */
    protected final AtomicInteger firstLoads = new AtomicInteger();

    public GalleryServiceImpl(Context context) {
        this.context = context;
        this.contentCacheDB = ContentCacheDB.getInstance(context);
        this.refreshCacheDB = RefreshCacheDB.getInstance(context);
    }

    public void initCacheDB(long boardId, int pageSize, long boardCategoryId, boolean isRefresh) {
        this.page = 1;
        this.pageSize = pageSize;
        this.boardId = boardId;
        this.boardCategoryId = boardCategoryId;
        this.isRefresh = isRefresh;
        // Adds one pending first load per call. startLoad uses them up one load at a time.
        firstLoads.incrementAndGet();
    }

    /**
     * A load that initCacheDB asked for starts at page 1, whatever another load did to the cursor
     * since (a board's first load and the refresh of its tab run together).
     */
    protected void startLoad() {
        // Takes one pending first load if there is one. With none, the count would drop to -1, so
        // the increment puts it back to 0 and the cursor stays. For example, two initCacheDB calls
        // make 2. The next two loads start at page 1 (2 to 1, then 1 to 0). The third goes 0 to -1
        // and back to 0, and keeps its page.
        if (firstLoads.decrementAndGet() >= 0) {
            page = 1;
        } else {
            firstLoads.incrementAndGet();
        }
    }

    public void saveCacheDB() {
        // Stores the next page to load, because a loaded page has already advanced the cursor.
        contentCacheDB.setListPage("gallery", boardId, page);
    }

    /**
     * The next page; page 1 stamps the refresh time. A page that fails leaves the cursor where it
     * was and comes back as a model holding the error code.
     */
    public List<GalleryModel> getGalleryList() {
        startLoad();
        // Only page 1 of a refresh asks the server for its newest pictures; later pages of the
        // same list do not.
        String jsonStr = GalleryRestfulApiRequester.getGalleryList(context, boardId, page,
                pageSize, boardCategoryId, isRefresh && page == 1);
        List<GalleryModel> galleryList = GalleryServiceImplHelper.parseGalleryList(jsonStr);
        // The cursor moves only on a page with items, so an empty or failed page is asked for
        // again on the next call.
        if (galleryList != null && !galleryList.isEmpty()) {
            // Checked before page++, so only the first page stamps the refresh time.
            if (page == 1) {
                setRefreshTime();
            }
            // Sets the board's local flag to false for every page that returns items.
            contentCacheDB.setListLocal("gallery", boardId, false);
            page++;
        }
        return addErrorCode(galleryList, jsonStr);
    }

    public boolean getGalleryByLocal() {
        return contentCacheDB.getListReq("gallery", boardId);
    }

    public String getRefreshDate() {
        return DateUtil.getFormatTime(refreshCacheDB.getRefreshTime("gallery", boardId));
    }

    protected void setRefreshTime() {
        refreshCacheDB.setRefreshTime("gallery", boardId, System.currentTimeMillis());
    }

    public List<GalleryModel> getUserImageList(long userId) {
        return getPersonalList(PersonalRestfulApiRequester.getPersonalPublishList(context,
                GALLERY_TYPE, page, pageSize, userId));
    }

    public List<GalleryModel> getUserFavorsList(long userId) {
        return getPersonalList(PersonalRestfulApiRequester.getPersonalFavorList(context,
                GALLERY_TYPE, page, pageSize, userId));
    }

    public List<GalleryModel> getUserTopicList(long userId) {
        return getPersonalList(PersonalRestfulApiRequester.getPersonalCommentList(context,
                GALLERY_TYPE, page, pageSize, userId));
    }

    /**
     * The cursor advances whatever the reply, as in the music favourites.
     */
    private List<GalleryModel> getPersonalList(String jsonStr) {
        List<GalleryModel> galleryList = GalleryServiceImplHelper.parseGalleryList(jsonStr);
        // Unlike the board list, the cursor moves even on an empty or failed reply, so the next
        // call skips that page.
        page++;
        // Uses the boardId from the last initCacheDB call, not the user id.
        contentCacheDB.setListLocal("gallery", boardId, false);
        return addErrorCode(galleryList, jsonStr);
    }

    /**
     * A model holding only the error code when the request fails.
     */
    public ImageInfoModel getSingleImageInfo(long boardId, long topicId) {
        String jsonStr = GalleryRestfulApiRequester.getImageInfo(context, boardId, topicId);
        ImageInfoModel imageInfoModel = GalleryServiceImplHelper.parseSingleImageInfo(jsonStr);
        if (imageInfoModel == null) {
            imageInfoModel = new ImageInfoModel();
            imageInfoModel.setErrorCode(BaseJsonHelper.formJsonRS(jsonStr));
        }
        return imageInfoModel;
    }

    public String addDownloadNum(long boardId, long topicId) {
        return getErrorCode(GalleryRestfulApiRequester.addDownloadNum(context, boardId, topicId));
    }

    public ImageUploadInfoModel uploadImgNew(String picPath) {
        String jsonStr = GalleryRestfulApiRequester.uploadImage(context, picPath);
        // A null reply gives null, which the interface documents as a failed upload.
        if (jsonStr == null) {
            return null;
        }
        return GalleryServiceImplHelper.parseImageUploadInfoModelNew(jsonStr);
    }

    /**
     * Publishes the picture with its title; its description and size go in the content pieces.
     */
    public String uploadImgInfo(long boardId, ImageUploadInfoModel imageUploadInfoModel) {
        String content = GalleryServiceImplHelper.createUploadInfoJson(imageUploadInfoModel);
        // imageUploadInfoModel must not be null, since its title is read here.
        String jsonStr = GalleryRestfulApiRequester.publishImage(context, boardId,
                imageUploadInfoModel.getTitle(), content);
        return getErrorCode(jsonStr);
    }

    /**
     * null for a successful reply, otherwise its error code.
     */
    private String getErrorCode(String jsonStr) {
        String errorCode = BaseJsonHelper.formJsonRS(jsonStr);
        // An empty code means success and becomes null.
        return StringUtil.isEmpty(errorCode) ? null : errorCode;
    }

    private List<GalleryModel> addErrorCode(List<GalleryModel> galleryList, String jsonStr) {
        if (galleryList == null) {
            galleryList = new ArrayList<GalleryModel>();
        }
        // An empty list stays empty when the reply has no error code. A failed reply instead gets
        // one model holding its code.
        if (galleryList.isEmpty()) {
            String errorCode = BaseJsonHelper.formJsonRS(jsonStr);
            if (!StringUtil.isEmpty(errorCode)) {
                GalleryModel galleryModel = new GalleryModel();
                galleryModel.setErrorCode(errorCode);
                galleryList.add(galleryModel);
            }
        }
        return galleryList;
    }
}
