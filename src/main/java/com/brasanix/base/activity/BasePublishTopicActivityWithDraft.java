/*
 * Keeps an unfinished topic in a local draft store so it can be resumed later. On creation it
 * looks up the draft for draftId and, if one exists, asks the user whether to load it. Confirming
 * rebuilds the title, the mixed text-and-image content and any recorded audio, then hands the
 * draft to the subclass. Cancelling deletes the draft. On exit the form is either saved back under
 * the same id, with cached bitmaps written to disk as JPEG files, or its draft is deleted.
 */
package com.brasanix.base.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.brasanix.base.activity.constant.MCConstant;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.db.TopicDraftDBUtil;
import com.brasanix.forum.android.model.TopicDraftModel;
import com.brasanix.forum.android.util.ImageUtil;
import com.brasanix.forum.android.util.MCLibIOUtil;
import com.brasanix.forum.android.util.MCLogUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Set;

public abstract class BasePublishTopicActivityWithDraft extends BasePublishWithFriendActivity implements MCConstant{
    
    private final String TAG = "BasePublishTopicActivityWithDraft";
    /**
     * Key of the draft row shared by load, save and delete; it stays 0 unless a subclass assigns
     * another id.
     */
    protected long draftId = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the edit fields and the resource lookup used by the dialog
        // already exist.
        getDraft(draftId);
    }
    
    @Override
    protected void exitSaveEvent() {
        // A fresh model is filled from the current form, so nothing from a previously loaded draft
        // carries over except the id.
        saveAsDraft(draftId, new TopicDraftModel());
        finish();
    }
    
    @Override
    protected void exitNoSaveEvent() {
        // Leaving without saving removes any stored draft for this id, so it is not offered again
        // on the next open.
        deleteDraft(draftId);
        finish();
    }
    
    /**
     * 保存草稿到本地数据库
     * @param id
     * @param draft
     */
    protected void saveAsDraft(long id, TopicDraftModel draft){
        String content = contentEdit.getText().toString();
        String title = titleEdit.getText().toString();
        
        // The id is set first so that updateDraft replaces the row that getDraft reads.
        draft.setId(id);
        draft.setTitle(title);
        draft.setContent(content);
        
        // Images are saved under their cache key as the file name, in the same directory
        // restoreView later reads from.
        Set<String> key = imageCache.keySet();
        String basePath = MCLibIOUtil.getImageCachePath(this)
                + MCConstant.PUBLISH_POSITION_DIR;
        
        for (String imgPath : key) {
            WeakReference<Bitmap> weakReference = imageCache.get(imgPath);
            if (weakReference != null) {
                Bitmap bitmap = weakReference.get();
                // Bitmaps that were already collected or recycled are skipped, so those images get
                // no file written here.
                if (bitmap != null && !bitmap.isRecycled()) {
                    MCLibIOUtil.saveImageFile(this, bitmap,
                            Bitmap.CompressFormat.JPEG, imgPath, basePath);
                }
            }
        }
        
        SharedPreferencesDB shareDB = SharedPreferencesDB.getInstance(this);
        // Audio length is kept in shared preferences under the temp file name, not in the draft
        // row, and restoreView reads it back under the same key.
        shareDB.saveTopicDraftAudioTime(audioTempFileName
                , audioDuration);
        // The subclass hook runs after the common fields are set; whatever model it returns is
        // what gets stored.
        TopicDraftModel model = saveOtherDataToDraft(draft);
        TopicDraftDBUtil.getInstance(this).updateDraft(model);
      
    }
    
    /**
     * 保存其它信息到本地到数据库
     * @param draft
     */
    protected abstract TopicDraftModel saveOtherDataToDraft(TopicDraftModel draft);

    
    /**
     * 从本地数据库获取草稿
     * @param draftId
     */
    protected void getDraft(final long draftId){
        MCLogUtil.e(TAG, "draftId=" + draftId);
        final TopicDraftModel draft = TopicDraftDBUtil.getInstance(this).getTopicDraft(draftId);
        // With no stored draft for the id, no dialog appears and the form stays empty.
        if (draft != null) {
            AlertDialog.Builder draftAlert = new AlertDialog.Builder(this).setTitle(
                            resource.getStringId("mc_forum_dialog_tip"))
                            .setMessage(resource.getStringId("mc_forum_warn_load_draft"));
            draftAlert.setPositiveButton(resource
                    .getStringId("mc_forum_dialog_confirm"),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                int which) {
                            restoreView(draft);
                        }
                    });
            draftAlert.setNegativeButton(resource
                    .getStringId("mc_forum_dialog_cancel"),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                int whichButton) {
                            // Cancel discards the stored draft; if the dialog is dismissed without
                            // either button, the draft is kept.
                            deleteDraft(draftId);
                        }
                    });
            draftAlert.show();
        }
    }
    
    /**
     * 从本地数据库删除draft
     * @param id
     */
    protected void deleteDraft(long id){
        TopicDraftDBUtil.getInstance(this).deleteDraft(id);
    }


    /**
     * 恢复界面显示
     * @param draft
     */
    protected void restoreView(TopicDraftModel draft) {
        String title = draft.getTitle();
        titleEdit.setText(title);
        // The content is split on "ß". A piece starting with char 225 is taken as an image reference,
        // and every other piece is inserted as text at the cursor, in stored order.
        String[] s = draft.getContent().split("ß");

        for (int i = 0; i < s.length; i++) {
            if (s[i].indexOf((char) 225) == 0) {
                // The image path is the rest of the piece after its first character.
                String imgPath = s[i].substring(1, s[i].length());

                Bitmap tBitmap = ImageUtil.getBitmapFromMedia(this,
                        MCLibIOUtil.getImageCachePath(this)
                                + MCConstant.PUBLISH_POSITION_DIR + imgPath);

                // If loading the saved file returns null, a placeholder drawable stands in so the
                // image slot still appears.
                if (tBitmap == null) {
                    tBitmap = BitmapFactory.decodeResource(getResources(),
                            resource.getDrawableId("mc_forum_add_new_img"));
                }
                updateUIAfterUpload(imgPath, tBitmap);
            } else {
                int p = getContentEditText().getSelectionEnd();
                getContentEditText().getText().insert(p, s[i]);
            }
        }
        // Audio is restored only when hasAudio is already set and the recording file still exists
        // at the fixed temp path.
        if (hasAudio) {
            recordAbsolutePath = getRecordAbsolutePath();
            File f = new File(recordAbsolutePath);
            if (f.exists()) {
                SharedPreferencesDB shareDB = SharedPreferencesDB
                        .getInstance(this);
                // The duration saved by saveAsDraft is read back before updatePlay, which shows it
                // on the play label.
                audioDuration = shareDB.getTopicDraftAudioTime(
                        audioTempFileName);
                updatePlay();
            }
        }
        // The subclass restores its own fields last, after title, content and audio.
        restoreOtherViewFromDraft(draft);
    }
    
    /**
     * 恢复其它界面显示
     * @param draft
     */
    protected abstract void restoreOtherViewFromDraft(TopicDraftModel draft);
}
