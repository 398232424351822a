/*
 * Lets the user crop or rotate a picked image, then uploads it and returns the result to the
 * caller. initData reads the upload type, the crop flag, the input path and the maximum width from
 * the intent, and sets up two fixed temporary file paths; showCurrentView then opens either crop
 * mode or the rotate/preview mode through onClickAction. Saving a crop writes it to the zoom file
 * and reopens rotate mode on that file. Confirming starts UploadAsyncTask, which compresses the
 * working bitmap (except for GIFs), uploads it and passes the paths back through setResult.
 * Cancel, close, Back and onDestroy all delete the temporary files.
 */
package com.brasanix.base.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.base.activity.widget.cropimage.CropImage;
import com.brasanix.base.activity.widget.cropimage.CropImageView;
import com.brasanix.forum.android.model.UploadPicModel;
import com.brasanix.forum.android.service.PostsService;
import com.brasanix.forum.android.service.UserService;
import com.brasanix.forum.android.service.impl.PostsServiceImpl;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.ImageUtil;
import com.brasanix.forum.android.util.MCLibIOUtil;
import com.brasanix.forum.android.util.MCLogUtil;
import com.brasanix.forum.android.util.StringUtil;

import java.io.File;

public class CropImgActivity extends BaseFragmentActivity
{

	/**
	 * Relative directory under the base local location where temporary compressed and zoomed
	 * copies are written, e.g. base + "/brasanix/forum/upload/".
	 */
	public final static String LOCAL_POSITION_DIR = MCLibIOUtil.FS + "brasanix"
			+ MCLibIOUtil.FS + "forum" + MCLibIOUtil.FS + "upload"
			+ MCLibIOUtil.FS;
	
	/**
	 * Mode codes for onClickAction; IMG_NONE_ACTION falls through to its default case and changes
	 * nothing.
	 */
	public static final int IMG_NONE_ACTION = 0;
	public static final int IMG_CROP_ACTION = 1;
	public static final int IMG_ROTATE_ACTION = 2;
	
	/**
	 * Values of the "uploadType" extra, which defaults to UPLOAD_NONE. UPLOAD_ICON picks the icon
	 * preview and uploadIcon, and UPLOAD_IMAGE_GIF skips compression and hides the rotate buttons.
	 */
	public static final int UPLOAD_NONE = 0;
	public static final int UPLOAD_ICON = 1;
	public static final int UPLOAD_IMAGE = 2;
	public static final int UPLOAD_IMAGE_GIF = 3;

	private final String TAG = "CropImgActivity";

	/**
	 * Used when the intent has no "max_width" extra; it is passed to getBitmapFromMedia only in
	 * crop mode.
	 */
	private static final int DEFAULT_MAX_WIDTH = 800;
	/**
	 * Each rotate tap turns the working bitmap by one of these steps, so two left taps give -180
	 * in total.
	 */
	private static final int leftDegrees = -90;
	private static final int rightDegrees = 90;

	private ImageView previewJPGImg, previewIconImg, previewGifImg;

	private RelativeLayout previewBox, rotateLayout, cropLayout;

	private Button saveBtn, cancelBtn;

	private ImageButton leftRotateBtn, rightRotateBtn, closeBtn, sureBtn;

	private CropImage cropImage;

	private CropImageView cropImageView;

	private UserService userService;
	private PostsService postsService;
	
	private int action;

	private boolean isShowCrop = false;

	private int uploadType;

	private String inputPath;

	/**
	 * The working image, shared by crop, rotate, compression and upload, and replaced by each
	 * rotation and each mode switch.
	 */
	private Bitmap bitmap;
	
	private int maxWidth;

	/**
	 * Set in initBaseData and nulled by clearTempFile, which uses null to tell that cleanup
	 * already ran.
	 */
	private String COMPRESS_PATH, ZOOM_PATH;

	private File compressFile, zoomFile;
	
	/**
	 * The file that the next mode load and the upload read. It starts as inputPath, moves to
	 * ZOOM_PATH after a crop save and to COMPRESS_PATH after compression.
	 */
	private String currentPath;
	
	private String uploadPath;
	
	private UploadAsyncTask uploadAsyncTask;
	
	private UploadPicModel uploadPicModel;
	
	private String BASE_LOCATION;

	@Override
	protected void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			uploadType = intent.getIntExtra("uploadType", 0);
			if(intent.getIntExtra("showCrop", 0) == 1) {
				isShowCrop = true;
			}
			inputPath = intent.getStringExtra("inputPath");
			maxWidth = intent.getIntExtra("max_width", DEFAULT_MAX_WIDTH);
		}
		// An empty input path ends the page, but finish() does not return from this method, so the
		// paths and services below are still set up.
		if (!StringUtil.isEmpty(inputPath)) {
			currentPath = inputPath;
		} else {
			clearTempFile();
			finish();
			warnMessageById("mc_forum_user_photo_select_error");
		}
		initBaseData();
		postsService = new PostsServiceImpl(this);
		userService = new UserServiceImpl(this);
		uploadPicModel = new UploadPicModel();
		uploadPicModel.setPicPath(currentPath);
	}
	
	/**
	 * Both files share one directory, so once the first mkdirs creates it the second check
	 * normally finds it present.
	 */
	private void initBaseData() {
		BASE_LOCATION = MCLibIOUtil.getBaseLocalLocation(this);
		COMPRESS_PATH = BASE_LOCATION + CropImgActivity.LOCAL_POSITION_DIR
				+ "brasanix_gallery_compress_img" + ".jpg";
		ZOOM_PATH = BASE_LOCATION + CropImgActivity.LOCAL_POSITION_DIR
				+ "brasanix_pic_zoom_img" + ".jpg";
		compressFile = new File(COMPRESS_PATH);
		if (!compressFile.getParentFile().exists()) {
			compressFile.getParentFile().mkdirs();
		}
		zoomFile = new File(ZOOM_PATH);
		if (!zoomFile.getParentFile().exists()) {
			zoomFile.getParentFile().mkdirs();
		}
	}

	@Override
	protected void onResume() {
		MCLogUtil.e(TAG, "1111");
		super.onResume();
	}

	@Override
	protected void initViews() {
		setContentView(resource.getLayoutId("mc_forum_crop_img_activity"));
		cropImageView = (CropImageView) findViewById(resource.getViewId("mc_forum_crop_view"));
		cropLayout = (RelativeLayout) findViewById(resource.getViewId("mc_forum_crop_layout"));
		saveBtn = (Button) findViewById(resource.getViewId("mc_forum_save_btn"));
		cancelBtn = (Button) findViewById(resource.getViewId("mc_forum_cancel_btn"));
		previewBox = (RelativeLayout) findViewById(resource.getViewId("mc_forum_rotate_view"));
		previewJPGImg = (ImageView) findViewById(resource.getViewId("mc_forum_preview_jpg_img"));
		previewIconImg = (ImageView) findViewById(resource.getViewId("mc_forum_preview_icon_img"));
		previewGifImg = (ImageView) findViewById(resource.getViewId("mc_forum_preview_gif_img"));
		rotateLayout = (RelativeLayout) findViewById(resource.getViewId("mc_forum_rotate_layout"));
		leftRotateBtn = (ImageButton) findViewById(resource.getViewId("mc_forum_rotate_left_btn"));
		rightRotateBtn = (ImageButton) findViewById(resource.getViewId("mc_forum_rotate_right_btn"));
		closeBtn = (ImageButton) findViewById(resource.getViewId("mc_forum_close_btn"));
		sureBtn = (ImageButton) findViewById(resource.getViewId("mc_forum_sure_btn"));

		// The "showCrop" extra equal to 1 opens crop mode; any other value opens rotate mode.
		showCurrentView(isShowCrop);
	}

	@Override
	protected void initWidgetActions() {
		saveBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Crops the working bitmap and writes it to ZOOM_PATH; rotate mode then reloads
				// the image from that file.
				cropImage.saveToLocal(cropImage.cropAndSave(bitmap), ZOOM_PATH);
				currentPath = ZOOM_PATH;
				onClickAction(CropImgActivity.IMG_ROTATE_ACTION);
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				clearTempFile();
				finish();
			}
		});
		leftRotateBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The rotated result replaces the working bitmap, so rotations add up, and it is
				// this bitmap that gets compressed on upload.
				bitmap = ImageUtil.rotateBitmap(bitmap, leftDegrees);
				if (bitmap != null && !bitmap.isRecycled()) {
					if(uploadType == CropImgActivity.UPLOAD_ICON) {
						previewIconImg.setImageBitmap(bitmap);
					} else {
						previewJPGImg.setImageBitmap(bitmap);
					}
				}
			}
		});
		rightRotateBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				bitmap = ImageUtil.rotateBitmap(bitmap, rightDegrees);
				if (bitmap != null && !bitmap.isRecycled()) {
					if(uploadType == CropImgActivity.UPLOAD_ICON) {
						previewIconImg.setImageBitmap(bitmap);
					} else {
						previewJPGImg.setImageBitmap(bitmap);
					}
				}
			}
		});
		closeBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				clearTempFile();
				finish();
			}
		});
		sureBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Cancelling any earlier upload before starting a new one keeps only the latest
				// task alive.
				if(uploadAsyncTask != null) {
					uploadAsyncTask.cancel(true);
				}
				uploadAsyncTask = new UploadAsyncTask();
				uploadAsyncTask.execute();
			}
		});
	}
	
	private void showCurrentView(boolean isShowCrop) {
		if(isShowCrop) {
			action = IMG_CROP_ACTION;
		} else {
			action = IMG_ROTATE_ACTION;
		}
		onClickAction(action);
	}
	
	private void onClickAction(int action) {
		switch (action) {
		case IMG_CROP_ACTION:
			cropImageView.setVisibility(View.VISIBLE);
			cropLayout.setVisibility(View.VISIBLE);
			previewBox.setVisibility(View.GONE);
			rotateLayout.setVisibility(View.GONE);
			// Each entry into crop mode reloads from currentPath and builds a fresh CropImage on
			// the view.
			bitmap = ImageUtil.getBitmapFromMedia(CropImgActivity.this,
					currentPath,0.8f,maxWidth);
			cropImageView.setImageBitmap(bitmap);
			cropImageView.setImageBitmapResetBase(bitmap, true);
			cropImage = new CropImage(CropImgActivity.this, cropImageView);
			cropImage.crop(bitmap);
			break;
		case IMG_ROTATE_ACTION:
			previewBox.setVisibility(View.VISIBLE);
			rotateLayout.setVisibility(View.VISIBLE);
			cropImageView.setVisibility(View.GONE);
			cropLayout.setVisibility(View.GONE);
			// Reloading from currentPath here discards earlier rotations. If the load fails, the
			// previews and rotate buttons are left as they were.
			bitmap = ImageUtil.getBitmapFromMedia(CropImgActivity.this,
					currentPath);
			if (bitmap != null && !bitmap.isRecycled()) {
				if(uploadType == CropImgActivity.UPLOAD_ICON) {
					previewIconImg.setVisibility(View.VISIBLE);
					previewIconImg.setImageBitmap(bitmap);
				} else {
					previewJPGImg.setVisibility(View.VISIBLE);
					previewJPGImg.setImageBitmap(bitmap);
				}
				if(uploadType == CropImgActivity.UPLOAD_IMAGE_GIF) {
					leftRotateBtn.setVisibility(View.GONE);
					rightRotateBtn.setVisibility(View.GONE);
				} else {
					leftRotateBtn.setVisibility(View.VISIBLE);
					rightRotateBtn.setVisibility(View.VISIBLE);
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 压缩图片
	 * 
	 * @param path
	 * @param bitmap
	 * @param uploadType
	 */
	private void getCompressBitmap(String path, Bitmap bitmap, int uploadType) {
		// For non-GIF uploads, the compressed copy is written to path and currentPath is
		// redirected to it, so the upload sends that copy. A GIF keeps its current file unchanged.
		if(uploadType != UPLOAD_IMAGE_GIF) {
			ImageUtil.compressBitmap(path, bitmap, 100, 3, CropImgActivity.this);
			currentPath = path;
			uploadPicModel.setChangePath(currentPath);
		}
	}
	
	/**
	 * 上传按钮压缩图片
	 * @param bitmap
	 * @return
	 */
	private Bitmap getUploadedBitmap(Bitmap bitmap) {
		// Used only after a successful non-icon upload, to replace the working bitmap.
		return ImageUtil.compressBitmap(bitmap, 3, this);
	}

	private void uploadIconFail() {
		warnMessageById("mc_forum_user_photo_select_error");
		clearTempFile();
		clearBitmap();
	}

	private void clearBitmap() {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	private void clearTempFile() {
		// Because the paths are nulled afterward, only the first of the cancel, close, Back and
		// onDestroy calls deletes the files.
		if (COMPRESS_PATH != null || ZOOM_PATH != null) {
			if (compressFile != null && compressFile.exists()) {
				compressFile.delete();
			}
			if (zoomFile != null && zoomFile.exists()) {
				zoomFile.delete();
			}
			COMPRESS_PATH = null;
			ZOOM_PATH = null;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(uploadAsyncTask != null) {
			uploadAsyncTask.cancel(true);
		}
		clearTempFile();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back cleans up and finishes, but the key is still passed to the superclass.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			clearTempFile();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The result is null on failure, a String starting with "#" for an error code, or any other
	 * String for the uploaded path. A non-String value is ignored, and the page still finishes.
	 */
	private class UploadAsyncTask extends AsyncTask<String, Void, Object> {
		@Override
		protected void onPreExecute() {
			showProgressDialog("mc_forum_warn_upload_img", this);
		}

		@Override
		protected Object doInBackground(String... strs) {
			//获取压缩后图片
			getCompressBitmap(COMPRESS_PATH, bitmap, uploadType);
			// Compression runs here, off the UI thread, before the upload reads currentPath.
			return uploadType == UPLOAD_ICON ? userService.uploadIcon(currentPath) :
					postsService.uploadImage(currentPath, "forumLocal");
		}

		@Override
		protected void onPostExecute(Object value) {
			hideProgressDialog();
			if (value != null) {
				if (value instanceof String) {
					String uploadResult = (String) value;
					if(uploadResult.startsWith("#")) {
						// Takes the text after the leading "#", for example "#abc" becomes "abc".
						// A bare "#" shows no warning.
						String errorCode = uploadResult.substring(uploadResult.indexOf("#")+1, uploadResult.length());
						if (errorCode != null && !errorCode.equals("")) {
							String result = MCForumErrorUtil.convertErrorCode(CropImgActivity.this, errorCode);
							warnMessageByStr(result);
							clearTempFile();
							clearBitmap();
						}
					} else {
						if(uploadType != UPLOAD_ICON) {
							//获取真正上传的位图
							bitmap = getUploadedBitmap(bitmap);
						}
						uploadPath = uploadResult;
						uploadPicModel.setChangePath(uploadPath);
					
						//传值
						Intent intent = new Intent();
						// "outPath" carries the upload's returned value, and "currentPath" carries
						// the local file that was sent.
						intent.putExtra("outPath", uploadPath);
						intent.putExtra("currentPath", currentPath);
						setResult(RESULT_OK, intent);
					}
				}
			} else {
				uploadIconFail();
			}
			MCLogUtil.e(TAG, "finish");
			// The page finishes after every outcome, success or failure.
			finish();
		}
	}
}
