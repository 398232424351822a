package com.brasanix.base.activity.helper;

import com.brasanix.forum.android.model.RichImageModel;

import java.util.List;

/**
 * Links the big-picture viewer with the list screen that opened it: the viewer reports the page
 * it shows, and the list screen hands the viewer a longer list after loading more.
 */
public class MCImageViewerHelper {

    /**
     * There is one shared instance. Each setter replaces the previous listener, so only the last
     * viewer and the last list screen are linked.
     */
    private static final MCImageViewerHelper instance = new MCImageViewerHelper();

    private ImageViewerListener listener;

    private ImageViewerSizeListener onViewSizeListener;

    public interface ImageViewerListener {
        /** The viewer now shows the picture at position. */
        void onViewerPageSelect(int position);
    }

    public interface ImageViewerSizeListener {
        /** The opening screen's picture list has changed to richImageModels. */
        void onViewerSizeListener(List<RichImageModel> richImageModels);
    }

    private MCImageViewerHelper() {
    }

    public static MCImageViewerHelper getInstance() {
        return instance;
    }

    /**
     * Null until set, and again after it is set to null.
     */
    public ImageViewerListener getListener() {
        return listener;
    }

    public void setListener(ImageViewerListener listener) {
        this.listener = listener;
    }

    /**
     * Null until set, and again after it is set to null.
     */
    public ImageViewerSizeListener getOnViewSizeListener() {
        return onViewSizeListener;
    }

    public void setOnViewSizeListener(ImageViewerSizeListener onViewSizeListener) {
        this.onViewSizeListener = onViewSizeListener;
    }
}
