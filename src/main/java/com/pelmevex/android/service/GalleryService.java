package com.pelmevex.android.service;

import com.pelmevex.android.gallery.model.GalleryModel;
import com.pelmevex.android.gallery.model.ImageInfoModel;
import com.pelmevex.android.gallery.model.ImageUploadInfoModel;

import java.util.List;

/**
 * 图片页面 业务接口: a board's pictures page by page, a user's pictures, one picture's
 * information, and uploading a picture into a board.
 */
public interface GalleryService {

    /**
     * Sets the list cursor to page 1 of the board; isRefresh asks for the server's newest pictures.
     */
    public void initCacheDB(long boardId, int pageSize, long boardCategoryId, boolean isRefresh);

    /**
     * Remembers the page the list has reached.
     */
    public void saveCacheDB();

    /**
     * The next page of the board set by initCacheDB.
     */
    public List<GalleryModel> getGalleryList();

    /**
     * Whether the list shown came from the cache rather than the server.
     */
    public boolean getGalleryByLocal();

    /**
     * The formatted time of the board's last page-1 load that returned items.
     */
    public String getRefreshDate();

    /**
     * The next page of the pictures the user published.
     */
    public List<GalleryModel> getUserImageList(long userId);

    /**
     * The next page of the pictures the user favoured.
     */
    public List<GalleryModel> getUserFavorsList(long userId);

    /**
     * The next page of the pictures the user commented on.
     */
    public List<GalleryModel> getUserTopicList(long userId);

    /**
     * One picture's information. When the request fails, a model holding only the error code comes
     * back.
     */
    public ImageInfoModel getSingleImageInfo(long boardId, long topicId);

    /**
     * Counts one download; returns the error code, null on success.
     */
    public String addDownloadNum(long boardId, long topicId);

    /**
     * Uploads the picture file; null when the upload fails.
     */
    public ImageUploadInfoModel uploadImgNew(String picPath);

    /**
     * Publishes an uploaded picture into the board; returns the error code, null on success.
     */
    public String uploadImgInfo(long boardId, ImageUploadInfoModel imageUploadInfoModel);
}
