package com.pelmevex.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.brasanix.forum.android.util.MCResource;

/**
 * Small menu shown at a chosen window position over a gallery picture: save it to the system
 * gallery, or set it as wallpaper.
 */
public class GalleryDownDialog extends AlertDialog {

    /**
     * These values are passed to DownDialogListener to say which option was tapped.
     */
    public static final int DIALOG_DOWN_LOAD = 1;
    public static final int DIALOG_SET_WALLPAPER = 2;

    private MCResource resource;
    private DownDialogListener downDialogListener;

    public GalleryDownDialog(Context context) {
        super(context);
        resource = MCResource.getInstance(context);
    }

    public void setDownDialogListener(DownDialogListener downDialogListener) {
        this.downDialogListener = downDialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(resource.getLayoutId("gallery_detail_widget_down_menu"));
        // A tap outside closes the menu without calling the listener.
        setCanceledOnTouchOutside(true);
        findViewById(resource.getViewId("download_btn")).setOnClickListener(
                new OptionClickListener(DIALOG_DOWN_LOAD));
        findViewById(resource.getViewId("set_wallpaper_btn")).setOnClickListener(
                new OptionClickListener(DIALOG_SET_WALLPAPER));
    }

    /**
     * x and y are offsets from the window's top-left corner.
     */
    public void show(int x, int y) {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Top-left gravity makes lp.x and lp.y offsets from that corner; with the default centre
        // gravity they would be offsets from the centre.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.TOP);
        lp.x = x;
        lp.y = y;
        dialogWindow.setAttributes(lp);
        // The position is set before showing, so the first layout already uses it.
        super.show();
    }

    /**
     * Closes the menu and tells the listener which option was chosen.
     */
    private class OptionClickListener implements View.OnClickListener {

        private int whichOne;

        OptionClickListener(int whichOne) {
            this.whichOne = whichOne;
        }

        @Override
        public void onClick(View v) {
            // Dismissed before the callback, so the listener can open another dialog. With no
            // listener the menu just closes.
            dismiss();
            if (downDialogListener != null) {
                downDialogListener.onOptionListener(whichOne, GalleryDownDialog.this);
            }
        }
    }

    public interface DownDialogListener {
        /**
         * whichOne: DIALOG_DOWN_LOAD or DIALOG_SET_WALLPAPER.
         */
        void onOptionListener(int whichOne, GalleryDownDialog downDialog);
    }
}
