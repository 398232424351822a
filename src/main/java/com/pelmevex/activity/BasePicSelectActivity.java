/*
 * Lets a screen pick a photo by camera capture into a fixed cache file or from the device gallery.
 * The result is resolved to a file path in path, which is then handed to doAfterPhotoSelected.
 * initData must run first, since the camera and compress paths it builds are used by the other
 * methods. Both temporary files are deleted before each new pick and after any failure. Request
 * code 1 marks a camera result and 2 a gallery result.
 */
package com.pelmevex.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.brasanix.base.activity.constant.MCConstant;
import com.brasanix.forum.android.util.MCLibIOUtil;
import com.brasanix.forum.android.util.MCLogUtil;

import java.io.File;

public abstract class BasePicSelectActivity extends BaseFragmentActivity implements MCConstant{

	protected String path = null;
	protected String compressPath;
	protected String cameraPath;
	protected AlertDialog.Builder builder = null;
	
	protected void initData() {
		compressPath = MCLibIOUtil
				.getImageCachePath(getApplicationContext())
				+ "brasanix_gallery_compress_img.jpg";
		cameraPath = MCLibIOUtil.getImageCachePath(getApplicationContext())
				+ "brasanix_gallery_camera_img.jpg";
	}

	protected void cameraPhotoListener() {
		clearTempFile();
		File file = new File(cameraPath);
		// The camera app writes straight to EXTRA_OUTPUT, so the cache folder must exist before
		// the capture starts.
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		startActivityForResult(intent, 1);
	}

	protected void localPhotoListener() {
		clearTempFile();
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, 2);
	}

	protected void clearTempFile() {
		File cameraFile = new File(cameraPath);
		File compressFile = new File(compressPath);
		if (cameraFile.exists()) {
			cameraFile.delete();
		}

		if (compressFile.exists()) {
			compressFile.delete();
		}
	}
	
	protected void uploadBtnDo() {
		// The dialog builder is made once and reused; item 0 opens the camera and any other item
		// opens the gallery.
		if (builder == null) {
			builder = new AlertDialog.Builder(this);
			builder.setItems(new String[] {
					getString(mcResource
							.getStringId("mc_forum_gallery_list_upload_by_camera")),
					getString(mcResource
							.getStringId("mc_forum_gallery_list_upload_by_native")) },
					new DialogInterface.OnClickListener() {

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

			if (resultCode == RESULT_OK) {
				if (requestCode == 1) {
					path = cameraPath;
					MCLogUtil.i(ACTIVITY_TAG, "onActivityResult TAKE_PHOTO"
							+ path);

					File file = new File(path);
					// If the camera app wrote no file, the "bytes" extra of the result is saved to
					// cameraPath instead. The method returns silently when neither source is
					// available or the save fails.
					if (!file.exists()) {
						if (data == null || data.getExtras() == null) {
							return;
						}
						byte[] bytes = data.getExtras().getByteArray("bytes");
						boolean isSaveSucc = MCLibIOUtil.saveFile(bytes,
								cameraPath);
						if (!isSaveSucc) {
							return;
						}
					}
				} else if (requestCode == 2) {
					// Turns the gallery URI into a file path through the MediaStore DATA column of
					// the first row; a null intent or cursor throws and is handled in the catch
					// below.
					Uri uri = data.getData();

					String[] proj = { MediaStore.Images.Media.DATA };
					Cursor cursor = managedQuery(uri, proj, null, null, null);

					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					path = cursor.getString(column_index);
					MCLogUtil.i(ACTIVITY_TAG, "onActivityResult TAKE_PHOTO"
							+ path);

				}
				if (path != null) {
					doAfterPhotoSelected();
				} else {
					showMessage(mcResource
							.getString("mc_forum_mc_gallery_user_photo_select_error"));
					clearTempFile();
				}
			}
		} catch (Exception e) {
			// Any failure deletes the temporary files and shows the same selection error as a null
			// path.
			MCLogUtil.e(ACTIVITY_TAG, e.toString());
			clearTempFile();
			showMessage(mcResource
					.getString("mc_forum_mc_gallery_user_photo_select_error"));
		}

	}
	
	protected void doAfterPhotoSelected(){
		
	}

}
