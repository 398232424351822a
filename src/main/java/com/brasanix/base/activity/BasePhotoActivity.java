/*
 * Lets a subclass take a picture from the camera or the gallery and pass it through
 * CropImgActivity. cameraPhotoListener or localPhotoListener starts a system activity, and
 * onActivityResult takes the returned path to cropPic. cropPic starts CropImgActivity under
 * ZOOM_REQUEST_CODE, and that result becomes an UploadPicModel handed to the subclass's
 * updateUIAfterUpload. The subclass sets uploadType and action before starting, and they are read
 * again when the result comes back.
 */
package com.brasanix.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.brasanix.base.activity.constant.MCConstant;
import com.brasanix.forum.android.model.UploadPicModel;
import com.brasanix.forum.android.util.MCLibIOUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public abstract class BasePhotoActivity extends BaseFragmentActivity implements
        MCConstant {

    private String BASE_LOCATION;
    private String LOCAL_POSITION_DIR = CropImgActivity.LOCAL_POSITION_DIR;
    private String FILE_DIR_PATH;
    private String CAMERA_PATH;
    protected String iconPath;
    /**
     * The three request codes tell onActivityResult which of the launched activities has returned.
     */
    public static final int CAMERA_REQUEST_CODE = 100;
    public static final int LOCAL_REQUEST_CODE = 200;
    public static final int ZOOM_REQUEST_CODE = 300;
    protected static final int IMG_NONE_ACTION = 0;
    protected static final int IMG_CROP_ACTION = 1;
    protected static final int IMG_ROTATE_ACTION = 2;
    protected static final int UPLOAD_NONE = 0;
    protected static final int UPLOAD_ICON = 1;
    protected static final int UPLOAD_IMAGE = 2;
    protected static final int UPLOAD_IMAGE_GIF = 3;
    /**
     * UPLOAD_ICON keeps its value through cropPic; any other value is replaced there by an image
     * or gif type.
     */
    protected int uploadType;
    protected int action;
    private HashMap<String, WeakReference<Bitmap>> imageCache;

    /**
     * A subclass that overrides this must call it, because the camera path and the image directory
     * are set only here. The camera always writes to one fixed file in that directory, so each
     * capture overwrites the last one.
     */
    @Override
    protected void initData() {
        uploadType = UPLOAD_NONE;
        BASE_LOCATION = MCLibIOUtil.getBaseLocalLocation(this);
        FILE_DIR_PATH = BASE_LOCATION + LOCAL_POSITION_DIR;
        CAMERA_PATH = BASE_LOCATION + LOCAL_POSITION_DIR + "" + "brasanix_gallery_camera_img.jpg";
        if (!MCLibIOUtil.isDirExist(FILE_DIR_PATH)) {
            MCLibIOUtil.makeDirs(FILE_DIR_PATH);
        }
        imageCache = new HashMap<String, WeakReference<Bitmap>>();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initWidgetActions() {

    }

    protected void cameraPhotoListener() {
        File file = new File(CAMERA_PATH);
        // Recreates the directory in case it was removed after initData ran.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    protected void localPhotoListener() {
        Intent intent = new Intent();
        /* 开启Pictures画面Type设定为image */
        intent.setType("image/*");
        /* 使用Intent.ACTION_GET_CONTENT这个Action */
        intent.setAction(Intent.ACTION_GET_CONTENT);
        /* 取得相片后返回本画面 */
        startActivityForResult(intent, LOCAL_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String localPath;
        // Results other than RESULT_OK are ignored, but super still receives every result.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CAMERA_REQUEST_CODE:
                    localPath = CAMERA_PATH;
                    cropPic(localPath, uploadType, action);
                    break;
                case LOCAL_REQUEST_CODE:
                    localPath = getSelectedPath(resultCode, data);
                    cropPic(localPath, uploadType, action);
                    break;
                case ZOOM_REQUEST_CODE:
                    if (data != null) {
                        UploadPicModel uploadPicModel = new UploadPicModel();
                        uploadPicModel.setUploadPath(data.getStringExtra("outPath"));
                        uploadPicModel.setChangePath(data.getStringExtra("currentPath"));
                        updateUIAfterUpload(uploadPicModel);
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads the file path for the returned content URI from the MediaStore DATA column. Returns
     * null when the cursor is null, the column is absent or no row comes back.
     */
    private String getSelectedPath(int resultCode, Intent data) {
        String selectedPath = null;
        if (resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = managedQuery(uri, proj, null, null, null);
            if (cursor != null) {
                int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (column_index != -1 && cursor.moveToFirst()) {
                    selectedPath = cursor.getString(column_index);
                }
            }
        }
        return selectedPath;
    }

    public void cropPic(String inputPath, int _uploadType, int action) {
        // Non-icon uploads are typed by file name. A path ending in ".gif" becomes
        // UPLOAD_IMAGE_GIF, and any other path, including null, becomes UPLOAD_IMAGE. The check is
        // case-sensitive, so "a.GIF" becomes UPLOAD_IMAGE.
        if (_uploadType != UPLOAD_ICON) {
            if (checkPathName(inputPath)) {
                _uploadType = UPLOAD_IMAGE_GIF;
            } else {
                _uploadType = UPLOAD_IMAGE;
            }
        }
        Intent intent = new Intent(BasePhotoActivity.this, CropImgActivity.class);
        intent.putExtra("inputPath", inputPath);
        intent.putExtra("uploadType", _uploadType);
        intent.putExtra("showCrop", action);
        intent.putExtra("max_width", 200);
        startActivityForResult(intent, ZOOM_REQUEST_CODE);
    }

    private boolean checkPathName(String imgPath) {
        if (imgPath != null && imgPath.endsWith(".gif")) {
            return true;
        } else {
            return false;
        }
    }

    protected abstract void updateUIAfterUpload(UploadPicModel uploadPicModel);

}
