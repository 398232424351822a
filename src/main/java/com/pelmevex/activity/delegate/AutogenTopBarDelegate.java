/*
 * Process-wide singleton that holds two top bar listeners. Whoever registers
 * OnAutogenTopBarListener answers requests such as opening gallery upload, music download or
 * channels and reporting the current module and board id. Whoever registers
 * OnAutogenTopBarReverseListener lets a screen push a title update or music count;
 * EBusinessActivity calls it on resume. Each listener has one slot, so setting it replaces the
 * previous listener, and a getter returns null until a listener is set, so callers check for null
 * first.
 */
package com.pelmevex.activity.delegate;

import com.pelmevex.android.base.model.AutogenModuleModel;

/**
 * 负责与topbar之间传递数据
 * 
 */
public class AutogenTopBarDelegate {

    private AutogenTopBarDelegate() {
    }

    public OnAutogenTopBarListener getOnAutogenTopBarListener() {
        return onAutogenTopBarListener;
    }

    public void setOnAutogenTopBarListener(OnAutogenTopBarListener onAutogenTopBarListener) {
        this.onAutogenTopBarListener = onAutogenTopBarListener;
    }

    private OnAutogenTopBarListener onAutogenTopBarListener;

    public OnAutogenTopBarReverseListener getOnAutogenTopBarReverseListener() {
        return onAutogenTopBarReverseListener;
    }

    public void setOnAutogenTopBarReverseListener(
            OnAutogenTopBarReverseListener onAutogenTopBarReverseListener) {
        this.onAutogenTopBarReverseListener = onAutogenTopBarReverseListener;
    }

    private OnAutogenTopBarReverseListener onAutogenTopBarReverseListener;

    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static final AutogenTopBarDelegate autogenTopBarDelegate = new AutogenTopBarDelegate();

    public static AutogenTopBarDelegate getInstance() {
        return autogenTopBarDelegate;
    }

    public interface OnAutogenTopBarListener {
        void openGalleryUpload();

        void openMusicDownload();

        AutogenModuleModel getAutogenModuleModle();

        void openChannelActivity();

        long getCurrentBoardId();
    }

    public interface OnAutogenTopBarReverseListener {
        void handleTopBarTitle(AutogenModuleModel autogenModuleModel);

        void updateTopBarMusicBtnNum(int size);
    }

}
