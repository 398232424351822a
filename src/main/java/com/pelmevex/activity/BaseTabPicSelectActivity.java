/*
 * Lets a subclass get one image path, either from the camera or from a content picker, and then
 * hands off to doAfterPhotoSelected. onCreate resolves resources and calls initData, which builds
 * two fixed temp file paths in the image cache directory. uploadBtnDo shows a two-item chooser
 * that routes to the camera or the local picker; each first deletes both temp files, then starts
 * an activity with request code 1 or 2. onActivityResult fills the shared path field from the
 * camera file or from the picked item's media DATA column. It then calls the subclass hook, or
 * shows an error toast and clears the temp files.
 */
package com.pelmevex.activity;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.brasanix.base.activity.constant.MCConstant;
import com.brasanix.forum.android.util.MCLibIOUtil;
import com.brasanix.forum.android.util.MCResource;

import java.io.File;

public abstract class BaseTabPicSelectActivity extends TabActivity implements MCConstant{
	
	
	/**
	 * Result of the last selection, either cameraPath or the picked image's file path; subclasses
	 * read it in doAfterPhotoSelected.
	 */
	protected String path = null;
	/**
	 * Built on the first uploadBtnDo call and reused on later calls.
	 */
	protected AlertDialog.Builder builder = null;
	private MCResource mcResource;
	protected String compressPath;
	protected String cameraPath;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mcResource=MCResource.getInstance(this);
		initData();
	}
	
	/**
	 * 初始化数据
	 */
	protected void initData(){
		
		// Both temp files have fixed names, so each new selection reuses and overwrites the same
		// two files.
		compressPath=MCLibIOUtil.getImageCachePath(getApplicationContext())+"brasanix_gallery_compress_img.jpg";
		cameraPath=MCLibIOUtil.getImageCachePath(getApplicationContext())+"brasanix_gallery_camera_img.jpg";
	}

	/**
	 * 摄像头上传点击事件(拍照)
	 */
	protected void cameraPhotoListener() {
	    // Deleting first lets onActivityResult tell whether the camera wrote to EXTRA_OUTPUT: a
	    // missing file afterwards triggers the "bytes" extra fallback.
	    clearTempFile();
	    File picPath = new File(cameraPath);
        // The output file's directory must exist before the camera app is asked to write into it.
        if (!picPath.getParentFile().exists()) {
            picPath.getParentFile().mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(picPath));
        // Request code 1 selects the camera branch in onActivityResult.
        startActivityForResult(intent, 1);
	}

	/**
	 * 本地上传点击事件(本地手机选择)
	 */
	protected void localPhotoListener() {
	    clearTempFile();
	    Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 2 selects the content-query branch in onActivityResult.
        startActivityForResult(intent, 2);
	}

	/**
	 * 清除临时图片
	 */
	protected void clearTempFile(){
	    File cameraFile = new File(cameraPath);
	    File compressFile = new File(compressPath);
	    if(cameraFile.exists()){
	        cameraFile.delete();
	    }
	    if(compressFile.exists()){
	        compressFile.delete();
	    }
	}
	
	protected void uploadBtnDo() {
		if (builder == null) {
			builder = new AlertDialog.Builder(this);
			// Item 0 is camera and any other index is the local picker, so the array order must
			// match the which check below.
			builder.setItems(new String[] {
					mcResource.getString("mc_forum_gallery_list_upload_by_camera"),
					mcResource.getString("mc_forum_gallery_list_upload_by_native") }, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					if (which == 0) {
						cameraPhotoListener();
					} else {
						localPhotoListener();
					}
				}
			});

			builder.create();
		}
		builder.show();

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Results other than RESULT_OK are ignored, which leaves path and the temp files
			// unchanged.
			if (resultCode == RESULT_OK) {
			    //拍照
				if (requestCode == 1) {
				    path=cameraPath;
					File imgFile = new File(path);
					// If no file was written, the image comes from a "bytes" byte array extra
					// saved to cameraPath; missing extras or a failed save end the method without
					// a message.
					if (!imgFile.exists()) {
						if (data == null || data.getExtras() == null) {
							return;
						}
						byte[] ba = data.getExtras().getByteArray("bytes");

						boolean isSaveSucc = MCLibIOUtil.saveFile(ba, cameraPath);
						if (!isSaveSucc) {
							return;
						}
					}
			     //本地图片
				}else if (requestCode == 2) {
				    Uri uri = data.getData();         
				    String[] proj = {MediaStore.Images.Media.DATA};
				    // Resolves the content Uri to a file path through the DATA column; a failing
				    // query or lookup throws and is handled by the catch below.
				    Cursor cursor = managedQuery(uri, proj, null, null, null);         
				    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);     
				    cursor.moveToFirst();
				    path= cursor.getString(column_index);
				}
				// In the camera branch path is always cameraPath, so null only arises when the
				// DATA column value is null.
				if (path != null) {
				    doAfterPhotoSelected();
				} else {
					showMessage(mcResource.getString("mc_forum_mc_gallery_user_photo_select_error"));
					clearTempFile();
				}
			}
		} catch (Exception e) {
		    // Any exception, for example null data on request code 2, gets the same cleanup and
		    // error toast as a null path.
		    clearTempFile();
			showMessage(mcResource.getString("mc_forum_mc_gallery_user_photo_select_error"));
		}
	}
	
	/**
	 * 显示提示信息
	 */
	private void showMessage(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 选择照片之后要做的事情,务必重写
	 */
	protected abstract void doAfterPhotoSelected(); 

}
