/*
 * Adds a pick, crop and report flow for images on top of BaseFragment. cameraPhotoListener or
 * localPhotoListener starts an activity for a result; onActivityResult turns that result into a
 * file path and hands it to cropPic, which starts CropImgActivity with ZOOM_REQUEST_CODE. The crop
 * result is wrapped in an UploadPicModel and passed to the subclass's updateUIAfterUpload,
 * together with whatever uploadType and action hold when the result arrives.
 */
package com.brasanix.base.activity.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brasanix.base.activity.CropImgActivity;
import com.brasanix.forum.android.model.UploadPicModel;
import com.brasanix.forum.android.util.MCLibIOUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public abstract class BasePhotoFragment extends BaseFragment {

    protected static final int UPLOAD_NONE = 0x00;
    protected static final int UPLOAD_ICON = 0x01;
    protected static final int UPLOAD_IMAGE = 0x02;
    protected static final int UPLOAD_IMAGE_GIF = 0x03;
    protected static final int IMG_NONE_ACTION = 0x00;
    protected static final int IMG_CROP_ACTION = 0x01;
    protected static final int IMG_ROTATE_ACTION = 0x02;

    protected int action;
    protected int uploadType;
    protected String iconPath;
    
    public static final int CAMERA_REQUEST_CODE = 100;
    public static final int LOCAL_REQUEST_CODE = 200;
    public static final int ZOOM_REQUEST_CODE = 300;

    private String LOCAL_POSITION_DIR = CropImgActivity.LOCAL_POSITION_DIR;
    private String FILE_DIR_PATH;
    private String CAMERA_PATH;
    private String BASE_LOCATION;
    private HashMap<String, WeakReference<Bitmap>> imageCache;

    @Override
    protected void initData() {
        uploadType = UPLOAD_NONE;
        BASE_LOCATION = MCLibIOUtil.getBaseLocalLocation(activity);
        FILE_DIR_PATH = BASE_LOCATION + LOCAL_POSITION_DIR;
        // The camera file has a fixed name, so every capture overwrites the previous one and the
        // camera branch of onActivityResult can find it without reading the returned intent.
        CAMERA_PATH = BASE_LOCATION + LOCAL_POSITION_DIR + "brasanix_gallery_camera_img.jpg";
        if (!MCLibIOUtil.isDirExist(FILE_DIR_PATH)) {
            MCLibIOUtil.makeDirs(FILE_DIR_PATH);
        }
        imageCache = new HashMap<String, WeakReference<Bitmap>>();
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    protected void initWidgetActions() {

    }

    protected void cameraPhotoListener() {
        File file = new File(CAMERA_PATH);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }
    
    protected void localPhotoListener() {
        Intent intent = new Intent();
        // Any image type may be picked; the returned content Uri is turned into a file path by
        // getSelectedPath.
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, LOCAL_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String selectedPath = null;
        // A cancelled or failed pick skips all handling, but super still receives the result
        // below.
        if (resultCode == activity.RESULT_OK) {
            switch (requestCode) {
            case CAMERA_REQUEST_CODE:
                selectedPath = CAMERA_PATH;
                cropPic(selectedPath, uploadType, action);
                break;
            case LOCAL_REQUEST_CODE:
                // This path can be null when the Uri has no readable DATA column; cropPic then
                // receives null as is.
                selectedPath = getSelectedPath(resultCode, data);
                cropPic(selectedPath, uploadType, action);
                break;
            case ZOOM_REQUEST_CODE:
                // Crop results without an intent are ignored; outPath becomes the upload path and
                // currentPath the change path.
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
     * Reads the first row's MediaStore DATA column for the picked Uri through managedQuery;
     * returns null when there is no cursor, no such column or no rows.
     */
    private String getSelectedPath(int resultCode, Intent data) {
        String selectedPath = null;
        if (resultCode == activity.RESULT_OK) {
            Uri selectImageUri = data.getData();
            String[] filePathColumn = { MediaStore.Images.Media.DATA };
            Cursor cursor = activity.managedQuery(selectImageUri, filePathColumn, null, null, null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (columnIndex >= 0 && cursor.moveToFirst()) {
                    selectedPath = cursor.getString(columnIndex);
                }
            }
        }
        return selectedPath;
    }

    /**
     * The uploadType parameter shadows the field, so only the local copy changes: UPLOAD_ICON
     * passes through, anything else becomes UPLOAD_IMAGE_GIF for a .gif path or UPLOAD_IMAGE
     * otherwise, so UPLOAD_NONE with /x/a.gif sends 3 and with /x/a.jpg sends 2.
     */
    public void cropPic(String inputPath, int uploadType, int action) {
        if (uploadType != UPLOAD_ICON) {
            if (checkPathName(inputPath)) {
                uploadType = UPLOAD_IMAGE_GIF;
            } else {
                uploadType = UPLOAD_IMAGE;
            }
        }
        Intent intent = new Intent(activity, CropImgActivity.class);
        intent.putExtra("inputPath", inputPath);
        intent.putExtra("uploadType", uploadType);
        // action is sent under the key showCrop, and max_width is fixed at 200.
        intent.putExtra("showCrop", action);
        intent.putExtra("max_width", 200);
        startActivityForResult(intent, ZOOM_REQUEST_CODE);
    }

    /**
     * The check is case-sensitive, so a path ending in .GIF counts as a plain image; null gives
     * false.
     */
    private boolean checkPathName(String imgPath) {
        return (imgPath != null && imgPath.endsWith(".gif"));
    }

    /**
     * 上传图片后更新页面UI
     */
    protected abstract void updateUIAfterUpload(UploadPicModel uploadPicModel);
}
