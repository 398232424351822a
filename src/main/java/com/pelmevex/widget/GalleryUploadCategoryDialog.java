/*
 * A dialog that lists board categories for an upload and opens at a given screen position. The
 * constructor stores the boards. onCreate binds them to a list adapter together with the item
 * click listener. show(x, y) positions the window and then shows it.
 */
package com.pelmevex.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelmevex.gallery.activity.adapter.GalleryUploadAdapter;
import com.brasanix.forum.android.model.BoardModel;
import com.brasanix.forum.android.util.MCResource;

import java.util.ArrayList;

public class GalleryUploadCategoryDialog extends AlertDialog {

    private ListView categoryList;
    private ArrayList<BoardModel> boardModels;
    private AdapterView.OnItemClickListener onItemClickListener;
    private MCResource  resource;

    public static final int DIALOG_DOWN_LOAD = 1;
    public static final int DIALOG_SET_WALLPAPER = 2;

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public void setBoardModels(ArrayList<BoardModel> boardModels) {
        this.boardModels = boardModels;
    }
    public GalleryUploadCategoryDialog(Context context,ArrayList<BoardModel> boardModels) {
        // Theme 0 passed to AlertDialog selects the default dialog theme.
        this(context, 0, boardModels);
    }

    public GalleryUploadCategoryDialog(Context context, int theme,ArrayList<BoardModel> boardModels) {
        super(context, theme);
        resource = MCResource.getInstance(context);
        // A null list becomes an empty one, so the adapter always receives a list.
        this.boardModels = boardModels==null?new ArrayList<BoardModel>():boardModels;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(resource.getLayoutId("gallery_upload_activity_category"));
        categoryList = (ListView) findViewById(resource.getViewId("mc_gallery_category_list"));
        // Boards and listener are read only here, on first creation, so calling setBoardModels or
        // setOnItemClickListener after the first show does not change the list.
        categoryList.setAdapter(new GalleryUploadAdapter(getContext(),boardModels));
        categoryList.setOnItemClickListener(onItemClickListener);
    }

    public void show(int x,int y){
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Top-left gravity makes lp.x and lp.y offsets from the top-left corner, so show(40, 200)
        // places the dialog 40 px right and 200 px down.
        dialogWindow.setGravity(Gravity.LEFT|Gravity.TOP);
        lp.x=x;
        lp.y=y;
        dialogWindow.setAttributes(lp);
        super.show();
    }


}
