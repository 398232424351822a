/*
 * Shows a picked image with a board picker and a title field, then sends the image info to the
 * chosen board. initData reads the image path, a board id and a board list from the intent,
 * keeping only boards the user may post to. initViews decodes the bitmap and preselects a board,
 * and initActions wires the buttons. The picker dialog and the preselection both write the shared
 * boardId and the board label, which the upload click checks before an AsyncTask posts the
 * inherited imageUploadInfoModel through galleryService.
 */
package com.pelmevex.gallery.activity;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevex.activity.helper.PermissionHelper;
import com.pelmevex.android.gallery.model.ImageUploadInfoModel;
import com.pelmevex.widget.GalleryUploadCategoryDialog;
import com.brasanix.base.activity.service.LoginInterceptor;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.forum.android.model.BoardModel;
import com.brasanix.forum.android.util.ImageUtil;
import com.brasanix.forum.android.util.PhoneUtil;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;

public class GalleryUploadActivity extends BasePicPreviewActivity {
	
	/**
	 * Extra keys read in initData; a sender must use these exact strings.
	 */
	public static final String INTENT_BOARD_ID 				= "boardId";
	public static final String INTENT_PIC_URI 				= "imgPath";
	public static final String INTENT_BOARD_LIST 			= "baordList";
	
	private ImageView  		previewImg;
	private TextView 		categoryBaseText;
	private Button 			chooseCategoryBtn, returnBtn, uploadBtn;
	private EditText 		descripeEdit;
	public  String 			TAG    							= "GalleryUploadActivity";
	private GalleryUploadCategoryDialog categoryDialog;
	private ArrayList<BoardModel> 		boardModels;
	/**
	 * 0 means no board: it is the default when the extra is missing, and doInBackground skips the
	 * service call for it.
	 */
	private long 			boardId;
	private String 			title;
	protected final int 	descMaxLen                          = 20;
	
	
	@Override
	protected void initData() {
		super.initData();
		picPath = getIntent().getStringExtra(INTENT_PIC_URI);
		// Defaults to 0 when the extra is absent, so initViews then falls back to the first
		// uploadable board.
		boardId = getIntent().getLongExtra(INTENT_BOARD_ID, 0);

		ArrayList<BoardModel> boardModelsTemp = new ArrayList<BoardModel>();
		// Unchecked cast of the serializable extra; when it is absent or empty, boardModels stays
		// null and no board is preselected.
		ArrayList<BoardModel> mBoardModelsTemp = (ArrayList<BoardModel>) getIntent()
				.getSerializableExtra(INTENT_BOARD_LIST);

		if (mBoardModelsTemp != null && !mBoardModelsTemp.isEmpty()) {
			boardModelsTemp.addAll(mBoardModelsTemp);
			if (boardModelsTemp.isEmpty()) {
				showMessage(mcResource
						.getString("mc_forum_mc_gallery_home_page_load_category_error"));
			} else {
				// Keeps only boards with "post" permission, so the picker never offers a board the
				// user cannot post to.
				this.boardModels = getUploadAbleBoardModels(boardModelsTemp);
			}
		}
	}
	
	@Override
	protected void initViews() {
		// The layout must be set before any findViewById call below.
		setContentView(mcResource.getLayoutId("gallery_upload_activity"));
		super.initViews();
		// Decodes the image named by picPath; a null result shows a warning and finishes the
		// activity.
		bitmap   		    = ImageUtil.getBitmapFromMedia(this, picPath);
		if(bitmap == null){
			warnMessageById("mc_forum_mc_gallery_user_photo_select_error");
			finish();
		}
		previewImg   	    = (ImageView)findViewById(mcResource.getViewId("mc_gallery_preview_img"));
		chooseCategoryBtn   = (Button)findViewById(mcResource.getViewId("mc_gallery_choose_category_btn"));
		descripeEdit      	= (EditText) findViewById(mcResource.getViewId("mc_gallery_describe_edit"));  
		categoryBaseText	= (TextView) findViewById(mcResource.getViewId("mc_gallery_category_base_text"));
		returnBtn			= (Button) findViewById(mcResource.getViewId("mc_gallery_return_btn"));
		uploadBtn			= (Button) findViewById(mcResource.getViewId("mc_gallery_upload_btn"));	
		
		// preselect the board passed in, or default to the first uploadable board
		if(boardModels!=null&&boardModels.size()>0){
			// If boardId matches no board, position stays 0 and the first board is shown and used.
			if(boardId!=0){
				// Example: board ids [5, 9, 12] with boardId 9 give position 1, so the label shows
				// board 9's name and boardId stays 9.
				int position = 0;
				int len = boardModels.size();
				for (int i = 0; i < len; i++) {
					if(boardModels.get(i).getBoardId()==boardId){
						position = i;
						break;
					}
				}
				categoryBaseText.setText(boardModels.get(position).getBoardName());
				boardId = boardModels.get(position).getBoardId();
			} else{
				// The label keeps its placeholder here, so upload is refused until a board is picked
				// from the dialog.
				boardId = boardModels.get(0).getBoardId();
			}
		}
	}
	
	@Override
	protected void initActions() {
		super.initActions();
		chooseCategoryBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseCategoryListener(v);
			}
		});
		
		returnBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				exitAlertDialog.create().show();
			}
		});
		
		uploadBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Proceeds only when the login interceptor returns true.
				if(LoginInterceptor.doInterceptor(GalleryUploadActivity.this, null, null)) {
					title = descripeEdit.getText().toString();
					// Checks run in order: empty label, empty title, label still equal to the
					// placeholder string, then no upload model. The first one that fails shows its
					// warning and stops.
					if (StringUtil.isEmpty(categoryBaseText.getText().toString())){
						warnMessageById("mc_forum_mc_gallery_upload_type_select_error");
					} else if (StringUtil.isEmpty(title)){
						warnMessageById("mc_forum_mc_gallery_publish_min_length_error");
					}else if (categoryBaseText.getText().equals(mcResource.getString("mc_forum_mc_gallery_upload_picture_category"))){
						warnMessageById("mc_forum_mc_gallery_upload_type_select_error");
					} else if(imageUploadInfoModel==null){
						warnMessageById("mc_forum_mc_gallery_upload_fail");
						finish();
					}	else{
						imageUploadInfoModel.setTitle(title);
						// The typed title is also sent as the description.
						imageUploadInfoModel.setDescription(title);
						// A new task is made for each click, because an AsyncTask can be executed
						// only once; onPreExecute disables the button until the result arrives.
						new UploadImageInofAsyncTask().execute(imageUploadInfoModel);
					}
				}
			}
		});
		
		categoryBaseText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseCategoryListener(v);
			}
		});
		showPreviewBox();
	}
	

	/**
	 * Opens the board picker under the tapped view. It serves both the button and the label.
	 */
	public void chooseCategoryListener(View v){
		chooseCategoryBtn.setSelected(true);
		// The dialog is built once, with the boardModels list it sees at that time. Later clicks
		// reuse it.
		if(categoryDialog==null){
			categoryDialog = new GalleryUploadCategoryDialog(v.getContext(), 
					mcResource.getStyleId("mc_plaza_search_dialog_style"), boardModels);
			categoryDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					chooseCategoryBtn.setSelected(false);
				}
			});
			
			categoryDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// arg2 is the row position, used as an index into the same boardModels list
					// the dialog was given.
					BoardModel categoryModel = boardModels.get(arg2);
					boardId = categoryModel.getBoardId();
					String boardName = categoryModel.getBoardName();
					categoryBaseText.setText(boardName);
					categoryDialog.dismiss();
				}
			});
		}
		int location[] = new int[2];
		v.getLocationInWindow(location);
		// x is dip2px(112); y is the view's top in the window plus dip2px(25).
		categoryDialog.show((int)PhoneUtil.dip2px(v.getContext(), 112), 
				(int)(location[1]+PhoneUtil.dip2px(v.getContext(), 25)));
	}
	
	/**
	 * Returns a new list in the input order, holding only the boards for which PermissionHelper
	 * reports "post" permission. It can be empty.
	 */
	private ArrayList<BoardModel> getUploadAbleBoardModels(ArrayList<BoardModel> baordModelsTemp){
		ArrayList<BoardModel> boardModels = new ArrayList<BoardModel>();
		int len = baordModelsTemp.size();
		for (int i = 0; i < len; i++) {
			BoardModel baordModel = baordModelsTemp.get(i);
			if(PermissionHelper.getInstance(getBaseContext()).hasPermission("post", baordModel.getBoardId())){
				boardModels.add(baordModel);
			} 
		}
		return boardModels;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The ImageView is cleared before recycling, so it never draws a recycled bitmap.
		if(bitmap!=null&&!bitmap.isRecycled()){
			previewImg.setImageBitmap(null);
			bitmap.recycle();
		}
	}

	@Override
	protected void exitNoSaveEvent() {
		finish();
	}
	
	@Override
	protected  void updateUIAfterUpload(){
		// Shows the bitmap again only if it is still usable.
		if(bitmap!=null&&!bitmap.isRecycled()){
			previewImg.setImageBitmap(bitmap);
		}
	}
	
	private  class UploadImageInofAsyncTask extends AsyncTask<ImageUploadInfoModel, Void, String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDialog("mc_forum_mc_gallery_warn_upload_img", this);
			// Blocks repeat uploads while this task runs; onPostExecute enables the button again.
			uploadBtn.setEnabled(false);
		}
		
		@Override
		protected String doInBackground(ImageUploadInfoModel... params) {
			String errorCode = null;
			// With boardId 0 the task returns null without calling the service.
			if (boardId == 0) {
				return errorCode;
			}
			errorCode = galleryService.uploadImgInfo(boardId, params[0]);
			return errorCode;
		}
		
		/**
		 * A null result is treated as success and closes the screen. Any other value is an error
		 * code, converted to a message while the screen stays open.
		 */
		protected void onPostExecute(String result) {
			hideProgressDialog();
			uploadBtn.setEnabled(true);
			if (result == null) {
				showMessage(mcResource.getString("mc_forum_mc_gallery_upload_succ"));
				finish();
			} else {
				showMessage(MCForumErrorUtil.convertErrorCode(getApplicationContext(), result));
			}
		}
		
	}
}
