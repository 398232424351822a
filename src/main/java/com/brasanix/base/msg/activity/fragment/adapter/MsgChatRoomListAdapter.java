/*
 * Backs a chat screen's list with one row per HeartMsgModel, exchanged between the current user
 * and one other user. getView picks a layout by sender (1 uses the current-user row, 2 the
 * chat-user row) and fills it by message type: 1 shows content text, 2 loads content as an image
 * URL, and 3 shows the attached SoundModel. The shared messageList drives every row. The current
 * user's profile arrives later from a background task started in the constructor, and
 * image-preview data is rebuilt from the list on each getView. Long presses open a
 * copy/delete/resend dialog, and updateReceivePlayImg pushes playback state from outside into both
 * the models and any visible audio view.
 */
package com.brasanix.base.msg.activity.fragment.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.ClipboardManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasanix.base.activity.ImagePreviewFragmentActivity;
import com.brasanix.base.activity.constant.MCConstant;
import com.brasanix.base.activity.helper.MCForumHelper;
import com.brasanix.base.activity.service.MediaService;
import com.brasanix.base.activity.utils.MCFaceUtil;
import com.brasanix.base.activity.utils.MCPhoneUtil;
import com.brasanix.base.activity.view.MCBaseMsgAudioView;
import com.brasanix.base.activity.view.MCMsgChatAudioView;
import com.brasanix.base.activity.view.MCMsgCurrAudioView;
import com.brasanix.base.activity.view.MCProgressBar;
import com.brasanix.base.activity.widget.pulltorefresh.PullToRefreshListView;
import com.brasanix.base.msg.activity.fragment.adapter.holder.MsgChatUserAdapterHolder;
import com.brasanix.base.msg.activity.fragment.adapter.holder.MsgCurrentUserAdapterHolder;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.model.HeartMsgModel;
import com.brasanix.forum.android.model.RichImageModel;
import com.brasanix.forum.android.model.SoundModel;
import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.service.HeartMsgService;
import com.brasanix.forum.android.service.impl.HeartMsgServiceImpl;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.forum.android.util.DateUtil;
import com.brasanix.forum.android.util.ImageUtil;
import com.brasanix.forum.android.util.MCLogUtil;
import com.brasanix.forum.android.util.MCResource;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 短消息详情列表页
 */
public class MsgChatRoomListAdapter extends BaseAdapter implements MCConstant {

    /**
     * Used for deleting messages from the long-press dialog and for resending in SendTask, always
     * keyed by chatUserId and userId.
     */
    private HeartMsgService heartMsgService;

    /**
     * Also cast to Activity when a user icon is tapped, so the adapter must be built with an
     * Activity context for those clicks to work.
     */
    private Context context;

    private LayoutInflater inflater;

    /**
     * Shared with the caller; DELETE removes items from it directly and updateReceivePlayImg
     * writes into it.
     */
    private List<HeartMsgModel> messageList;

    /**
     * userId is the id whose profile is fetched for the current-user avatar and opened on its icon
     * tap; chatUserId is the other party.
     */
    private long userId;
    private long chatUserId;
    /**
     * Stays null until setChatUserIcon is called, and every chat-user row passes it to
     * setMsgChatRoomUserIcon.
     */
    private String chatUserIcon;

    /**
     * Bitmap callbacks are posted through this handler so the ImageView changes run on the
     * handler's thread rather than the loader's.
     */
    private Handler mHandler;
    private MCResource resource;

    /**
     * Searched by tag in updateReceivePlayImg to reach the on-screen audio view for a sound path;
     * may be null, in which case only the models are updated.
     */
    private PullToRefreshListView listView;

    /**
     * Loads message images in updateImageView; avatars instead use the shared
     * AsyncTaskLoaderImage.getInstance.
     */
    private AsyncTaskLoaderImage asyncTaskLoaderImage;

    /**
     * Starts as an empty model, is replaced by UserInfoAsynTask on success, and is set to null
     * when the server reports an error code.
     */
    private UserInfoModel currUserModel;

    public UserInfoModel getCurrUserModel() {
        return currUserModel;
    }

    public void setCurrUserModel(UserInfoModel currUserModel) {
        this.currUserModel = currUserModel;
    }

    public MsgChatRoomListAdapter(Context context, long userId,
        long chatUserId, List<HeartMsgModel> messageList, Handler mHandler, PullToRefreshListView listView, 
        AsyncTaskLoaderImage asyncTaskLoaderImage) {
        super();
        this.context = context;
        this.userId = userId;
        this.chatUserId = chatUserId;
        // The profile request is started before the remaining fields are assigned; its
        // onPostExecute runs later on the main thread and relies on the list and resource being
        // set by then.
        new UserInfoAsynTask().execute(userId);
        this.messageList = messageList;
        this.mHandler = mHandler;
        resource = MCResource.getInstance(context);
        inflater = LayoutInflater.from(context);
        this.listView = listView;
        this.asyncTaskLoaderImage = asyncTaskLoaderImage;
        // Placeholder so getCurrUserView has a non-null model to read an icon from until
        // UserInfoAsynTask delivers the real profile.
        currUserModel = new UserInfoModel();
        heartMsgService = new HeartMsgServiceImpl(context);
    }

    public List<HeartMsgModel> getMessageList() {
        return messageList;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw.
     */
    public void setMessageList(List<HeartMsgModel> messageList) {
        this.messageList = messageList;
    }

    @Override
    public int getCount() {
        return getMessageList().size();
    }

    @Override
    public HeartMsgModel getItem(int position) {
        return getMessageList().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the message id rather than the position, so ids stay tied to messages when rows are
        // deleted.
        return getMessageList().get(position).getMsgId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rebuilt on every call so the image preview launched from any row receives all type 2
        // URLs in the current list order.
        richImageModelList = getAllImageUrl(messageList);
        final HeartMsgModel messageModel = messageList.get(position);
        // Any sender value other than 1 or 2 yields an empty placeholder View with no holder tag.
        if (messageModel.getSender() == 1) {
            convertView = getCurrUserView(messageModel, convertView, parent);
        } else if (messageModel.getSender() == 2) {
            convertView = getChatUserView(messageModel, convertView, parent);
        } else {
            convertView = new View(context);
        }
        
        // Installed after the row builder returns, so it replaces the null listener
        // getCurrUserView sets. A tap on a row with a sound model hands that model to
        // MediaService, tagged with this context's string form.
        convertView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                SoundModel sm = messageModel.getSoundModel();
                if (sm != null) {
                    MCLogUtil.e("MsgChatRoomListAdapter", "sm != null");
                    Intent intent = new Intent(context, MediaService.class);
                    intent.putExtra("service_model", sm);
                    intent.putExtra("service_tag", context.toString());
                    context.startService(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * Reuses the recycled row only if its tag is a current-user holder; otherwise a fresh layout
     * is inflated and tagged. It then sets visibility of the text, audio and image views by
     * message type, and shows the loading spinner or status text by send status.
     */
    private View getCurrUserView(final HeartMsgModel messageModel, View layout, ViewGroup parent) {
        MsgCurrentUserAdapterHolder currentUserHolder;
        // A view whose tag is null, such as the placeholder from getView, cannot be reused and is
        // inflated anew.
        if (layout == null || layout.getTag() == null) {
            layout =
                inflater.inflate(resource.getLayoutId("mc_forum_message_current_user_item"), null);
            currentUserHolder = new MsgCurrentUserAdapterHolder();
            inidMsgCurrentUserAdapterHolder(layout, currentUserHolder);
            layout.setTag(currentUserHolder);
        } else {
            // A recycled chat-user row carries a MsgChatUserAdapterHolder tag, so the cast fails
            // and a current-user layout is inflated instead.
            try {
                currentUserHolder = (MsgCurrentUserAdapterHolder) layout.getTag();
            } catch (ClassCastException e) {
                layout = inflater.inflate(
                        resource.getLayoutId("mc_forum_message_current_user_item"), null);
                currentUserHolder = new MsgCurrentUserAdapterHolder();
                inidMsgCurrentUserAdapterHolder(layout, currentUserHolder);
                layout.setTag(currentUserHolder);
            }
        }

        layout.setOnClickListener(null);
        // Null after a failed profile load, in which case the avatar request is skipped and the
        // recycled icon is left as is.
        if (currUserModel != null) {
            setMsgChatRoomUserIcon(currUserModel.getIcon(),
                    currentUserHolder.getUserIcon());
        }
        
        if (messageModel.getType() == 1) {
            currentUserHolder.getContent().setVisibility(View.VISIBLE);  
            currentUserHolder.getAudioView().setVisibility(View.GONE);
            currentUserHolder.getImgView().setVisibility(View.GONE);
            MCFaceUtil.setStrToFace(currentUserHolder.getContent(), messageModel.getContent(),
                    context);
        }else if(messageModel.getType() == 3){
            SoundModel soundModel = messageModel.getSoundModel();
            
            if(soundModel != null){
                currentUserHolder.getContent().setVisibility(View.GONE);
                currentUserHolder.getImgView().setVisibility(View.GONE);
                currentUserHolder.getAudioView().setVisibility(View.VISIBLE);
                
                // The sound path tag lets updateReceivePlayImg find this audio view with
                // findViewWithTag.
                currentUserHolder.getAudioView().setTag(soundModel.getSoundPath());
                currentUserHolder.getAudioTime().setVisibility(View.VISIBLE);
                // The sound time is shown followed by a double-quote character, e.g. 12 becomes
                // 12".
                currentUserHolder.getAudioTime().setText(soundModel.getSoundTime()+"\"");
                
                currentUserHolder.getAudioView().updateView(soundModel);
            }
            
        }else if(messageModel.getType() == 2){
            currentUserHolder.getContent().setVisibility(View.GONE);
            currentUserHolder.getAudioView().setVisibility(View.GONE);
            currentUserHolder.getImgView().setVisibility(View.VISIBLE);
            
            // The full content URL, not the sized one, is passed to the preview, while the row
            // loads the "320x480" form.
            updateImageView(AsyncTaskLoaderImage.formatUrl(messageModel.getContent(), "320x480"),currentUserHolder.getImgView());
            currentUserHolder.getImgView().setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,ImagePreviewFragmentActivity.class);
                    intent.putExtra("richImageList", richImageModelList);
                    intent.putExtra("imageUrl", messageModel.getContent());
                    context.startActivity(intent);
                    
                }
            });
            // The image gets its own long-press listener because it has its own click listener;
            // the same menu then opens from either the image or the bubble.
            currentUserHolder.getImgView().setOnLongClickListener(
                    new LayoutLongClickListener(messageModel.getType(), messageModel.getStatus(),
                        messageModel));
        }

        currentUserHolder.getChatTime().setText(DateUtil.getFormatTime(messageModel.getCreateDate()));

        currentUserHolder.getCurrentUserLayout().setOnLongClickListener(
                new LayoutLongClickListener(messageModel.getType(), messageModel.getStatus(),
                    messageModel));
        // Status 0 hides both the spinner and the status text; -2 shows the status text and is
        // also the status for which the menu offers resending; -1, which SendTask sets before
        // sending, shows the spinner.
        if(messageModel.getStatus() == 0){
            currentUserHolder.getLoadingLayout().setVisibility(View.GONE);
            currentUserHolder.getLoading().hide();
            currentUserHolder.getSendStatus().setVisibility(View.INVISIBLE);
        }else if(messageModel.getStatus() == -2){
            currentUserHolder.getLoadingLayout().setVisibility(View.GONE);
            currentUserHolder.getLoading().hide();
            currentUserHolder.getSendStatus().setVisibility(View.VISIBLE);
        }else if(messageModel.getStatus() == -1){
            currentUserHolder.getLoadingLayout().setVisibility(View.VISIBLE);
            currentUserHolder.getLoading().show();
            currentUserHolder.getSendStatus().setVisibility(View.INVISIBLE);
        }
        initMsgCurrentUserIconListener(currentUserHolder, messageModel);

        return layout;
    }

    /**
     * Holds the type 2 URLs from the latest getView; the preview click listeners read this field
     * when tapped, so they see the list as of the last bind.
     */
    private ArrayList<RichImageModel> richImageModelList;

    /**
     * Mirrors getCurrUserView for the other party's rows, but without a send-status area and with
     * the avatar taken from chatUserIcon.
     */
    private View getChatUserView(final HeartMsgModel messageModel, View layout, ViewGroup parent) {
        MsgChatUserAdapterHolder chatUserHolder;
        if (layout == null || layout.getTag() == null) {
            layout = inflater.inflate(resource.getLayoutId("mc_forum_message_chat_user_item"), null);
            chatUserHolder = new MsgChatUserAdapterHolder();
            initMsgChatUserAdapterHolder(layout, chatUserHolder);
            layout.setTag(chatUserHolder);
        } else {
            try {
                chatUserHolder = (MsgChatUserAdapterHolder) layout.getTag();
            } catch (ClassCastException e) {
                layout = inflater.inflate(
                        resource.getLayoutId("mc_forum_message_chat_user_item"), null);
                chatUserHolder = new MsgChatUserAdapterHolder();
                initMsgChatUserAdapterHolder(layout, chatUserHolder);
                layout.setTag(chatUserHolder);
            }
        }

        setMsgChatRoomUserIcon(chatUserIcon, chatUserHolder.getUserIcon());
        
        
        SoundModel soundModel = messageModel.getSoundModel();
        
        if(messageModel.getType() == 1){
            
            chatUserHolder.getAudioView().setVisibility(View.GONE);
            chatUserHolder.getImgView().setVisibility(View.GONE);
            
            chatUserHolder.getContent().setVisibility(View.VISIBLE);
            MCFaceUtil.setStrToFace(chatUserHolder.getContent(), messageModel.getContent(), context);
        }else if(messageModel.getType() == 3){
            
            if(soundModel != null){
                chatUserHolder.getAudioView().setVisibility(View.VISIBLE);
                chatUserHolder.getContent().setVisibility(View.GONE);
                chatUserHolder.getImgView().setVisibility(View.GONE);
                
                chatUserHolder.getAudioView().setTag(soundModel.getSoundPath());
                chatUserHolder.getAudioTime().setVisibility(View.VISIBLE);
                chatUserHolder.getAudioTime().setText(soundModel.getSoundTime()+"\"");
                chatUserHolder.getAudioView().updateView(soundModel);
            }
            
        }else if(messageModel.getType() == 2){
            chatUserHolder.getContent().setVisibility(View.GONE);
            chatUserHolder.getAudioView().setVisibility(View.GONE);
            
            chatUserHolder.getImgView().setVisibility(View.VISIBLE);
            // The placeholder background is set before loading, so a row with empty content, or
            // with picture mode off, still shows the placeholder.
            chatUserHolder.getImgView().setBackgroundDrawable(resource.getDrawable("mc_forum_add_new_img"));
            if (!StringUtil.isEmpty(messageModel.getContent())) {
                updateImageView(AsyncTaskLoaderImage.formatUrl(messageModel.getContent(), "320x480"), 
                        chatUserHolder.getImgView());
            }
            chatUserHolder.getImgView().setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,ImagePreviewFragmentActivity.class);
                    intent.putExtra("richImageList", richImageModelList);
                    intent.putExtra("imageUrl", messageModel.getContent());
                    context.startActivity(intent);
                }
            });
            chatUserHolder.getImgView().setOnLongClickListener(new LayoutLongClickListener(messageModel.getType(), messageModel.getStatus(),
                    messageModel));
        }

        chatUserHolder.getChatTime().setText(DateUtil.getFormatTime(messageModel.getCreateDate()));

        initMsgChatUserIconListener(chatUserHolder, messageModel);

        chatUserHolder.getChatUserLayout().setOnLongClickListener(
                new LayoutLongClickListener(messageModel.getType(), messageModel.getStatus(),
                    messageModel));

        return layout;
    }

    /**
     * Does nothing when the picture-mode flag is off. Otherwise it clears the bitmap and tags the
     * ImageView with the URL. The callback only applies the bitmap if the tag still equals that
     * URL, so a recycled row bound to a newer URL ignores the older load.
     */
    private void updateImageView(final String imgUrl, final ImageView imageView) {
        if (SharedPreferencesDB.getInstance(context).getPicModeFlag()) {
            imageView.setImageBitmap(null);
            imageView.setTag(imgUrl);
            asyncTaskLoaderImage.loadAsync(imgUrl, new AsyncTaskLoaderImage.BitmapImageCallback() {

                @Override
                public void onImageLoaded(final Bitmap image, String url) {
                    mHandler.post(new Runnable() {
                        
                        @Override
                        public void run() {
                            if (image != null && imgUrl != null && imgUrl.equals(imageView.getTag())) {
                                imageView.setImageBitmap(image);
                            }
                        }
                    });
                }

            });
        }
    }

    /**
     * Builds a menu whose entries depend on type and status. Type 1 adds COPY first, and status -2
     * appends SEND_AGAIN; e.g. type 2 with status -2 gives {DELETE, SEND_AGAIN}, and type 1 with
     * status 0 gives {COPY, DELETE}.
     */
    private class LayoutLongClickListener implements View.OnLongClickListener {

        /**
         * Label strings are read from resources each time a listener is created, and the chosen
         * item is later matched against them by string equality.
         */
        private final String COPY = resource.getString("mc_forum_message_copy");
        private final String DELETE = resource.getString("mc_forum_message_delete");
        private final String SEND_AGAIN = resource.getString("mc_forum_message_send_agin");

        private String[] items;

        private HeartMsgModel messageModel;

        /**
         * The type and status passed in are fixed when the row is bound; a later status change
         * takes effect only after the row is rebound.
         */
        public LayoutLongClickListener(int type, int status, HeartMsgModel messageModel) {
            this.messageModel = messageModel;
            if(type == 1){
                if(status == -2){
                    items = new String[] {COPY, DELETE, SEND_AGAIN};
                }else{
                    items = new String[] {COPY, DELETE};
                }
            }else{
                if (status == -2) {
                    items = new String[] {DELETE, SEND_AGAIN};
                } else {
                    items = new String[] {DELETE};
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            new AlertDialog.Builder(context).setItems(items,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Copy places the raw content in the clipboard, so for image messages
                            // this would be the URL, though the menu only offers COPY for type 1.
                            if (items[which].equals(COPY)) {
                                ClipboardManager cmb = (ClipboardManager) context
                                        .getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setText(messageModel.getContent());
                            } else if (items[which].equals(DELETE)) {
                                // The service delete runs on the calling thread, and only then is
                                // the model removed from the shared list and the rows redrawn.
                                heartMsgService.deleteMessageById(
                                    chatUserId, userId, messageModel);
                                getMessageList().remove(messageModel);
                                notifyDataSetChanged();
                            } else if (items[which].equals(SEND_AGAIN)) {
                                // A new SendTask is created per click, since an AsyncTask instance
                                // can be executed only once.
                                new SendTask(messageModel).execute();
                            }

                        }
                    }).show();
            // Returns true, so the long press is reported as consumed.
            return true;
        }

    }

    /**
     * Resolves each child view by resource name through MCResource and stores it in the holder, so
     * later binds avoid repeated findViewById calls.
     */
    private void inidMsgCurrentUserAdapterHolder(View layout, MsgCurrentUserAdapterHolder holder) {
        holder.setCurrentUserLayout((RelativeLayout) layout
                .findViewById(resource.getViewId("mc_forum_current_user_layout")));
        holder.setUserIcon((ImageView) layout
                .findViewById(resource.getViewId("mc_forum_current_user_img")));
        holder.setContent((TextView) layout
                .findViewById(resource.getViewId("mc_forum_current_user_content_text")));
        holder.setChatTime((TextView) layout
                .findViewById(resource.getViewId("mc_forum_current_user_time_text")));
        holder.setSendStatus((TextView) layout
                .findViewById(resource.getViewId("mc_forum_current_user_send_status")));
        holder.setAudioView((MCMsgCurrAudioView) layout
                .findViewById(resource.getViewId("mc_forum_msg_curr_audio_view")));
        holder.setLoadingLayout((LinearLayout) layout
                .findViewById(resource.getViewId("mc_forum_current_loading_layout")));
        holder.setLoading((MCProgressBar) layout
                .findViewById(resource.getViewId("mc_forum_current_loading")));
        holder.setImgView((ImageView)layout.findViewById(resource.getViewId("mc_forum_msg_curr_img_view")));
        holder.setAudioTime((TextView) layout.findViewById(resource
                .getViewId("mc_forum_audio_time_text")));
    }

    /**
     * The chat-user counterpart of the holder setup; its audio time view uses the same resource
     * name as the current-user layout.
     */
    private void initMsgChatUserAdapterHolder(View layout, MsgChatUserAdapterHolder holder) {
        holder.setChatUserLayout((LinearLayout) layout
                .findViewById(resource.getViewId("mc_forum_chat_user_layout")));
        holder.setUserIcon((ImageView) layout
                .findViewById(resource.getViewId("mc_forum_chat_user_icon_img")));
        holder.setContent((TextView) layout
                .findViewById(resource.getViewId("mc_forum_chat_user_content_text")));
        holder.setChatTime((TextView) layout
                .findViewById(resource.getViewId("mc_forum_chat_user_time_text")));
        holder.setAudioView((MCMsgChatAudioView) layout
                .findViewById(resource.getViewId("mc_forum_msg_chat_audio_view")));
        holder.setImgView((ImageView)layout.findViewById(resource.getViewId("mc_forum_msg_chat_img_view")));
        holder.setAudioTime((TextView) layout.findViewById(resource
                .getViewId("mc_forum_audio_time_text")));
    }

    /**
     * Avatars load only in picture mode, at the "100x100" size. Each result is passed to
     * ImageUtil.createFramedPhoto with 3dp converted to raw pixels before being set. Unlike
     * updateImageView there is no tag check, so the bitmap is applied to whatever row the
     * ImageView is bound to by then.
     */
    private void setMsgChatRoomUserIcon(String iconUrl, final ImageView userIcon) {
        if (SharedPreferencesDB.getInstance(context).getPicModeFlag()) {
            AsyncTaskLoaderImage.getInstance(context).loadAsync(
                AsyncTaskLoaderImage.formatUrl(iconUrl, "100x100"), new AsyncTaskLoaderImage.BitmapImageCallback() {

                    @Override
                    public void onImageLoaded(final Bitmap image, String arg1) {
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                if (image != null) {
                                    userIcon.setImageBitmap(ImageUtil.createFramedPhoto(image
                                            .getWidth(), image.getHeight(), image, MCPhoneUtil
                                            .getRawSize(context, TypedValue.COMPLEX_UNIT_DIP, 3.0F)));
                                }
                            }
                        });
                    }
                });
        }
    }

    /**
     * Resends one message. The model is marked -1 on the main thread so the row shows its spinner,
     * and the service call runs in the background. Afterwards the list is redrawn with whatever
     * status the model then holds; the returned string is not read.
     */
    private class SendTask extends AsyncTask<HeartMsgModel, Void, String> {

        private HeartMsgModel sendMessModel;

        public SendTask(HeartMsgModel sendMessModel) {
            this.sendMessModel = sendMessModel;
        }

        @Override
        protected void onPreExecute() {
            sendMessModel.setStatus(-1);
            notifyDataSetChanged();
        }

        @Override
        protected String doInBackground(HeartMsgModel... arg0) {
            return heartMsgService.sendMessage(sendMessModel, chatUserId, userId);
        }

        @Override
        protected void onPostExecute(String arg0) {
            notifyDataSetChanged();
        }
    }
    /**
     * Collects a RichImageModel for each type 2 message in list order, holding its content as the
     * image URL; an empty list gives an empty result.
     */
    private ArrayList<RichImageModel> getAllImageUrl(List<HeartMsgModel> messageList){
        ArrayList<RichImageModel> richImageModelList = new ArrayList<RichImageModel>();
        for (int i = 0; i < messageList.size(); i++) {
            HeartMsgModel heartMsgModel = messageList.get(i);
            if (heartMsgModel.getType()==2) {
                RichImageModel model = new RichImageModel();
                model.setImageUrl(heartMsgModel.getContent());
                richImageModelList.add(model);
            }
        }
        return richImageModelList;
        
    }
    /**
     * Tapping the other party's avatar opens chatUserId's profile; the casted context must be an
     * Activity.
     */
    private void initMsgChatUserIconListener(final MsgChatUserAdapterHolder holder, final HeartMsgModel messageModel){
        holder.getUserIcon().setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                MCForumHelper.gotoUserInfo((Activity)context, resource, chatUserId);
            }
        }); 
    }
    
    /**
     * Tapping the current user's avatar opens userId's profile.
     */
    private void initMsgCurrentUserIconListener(final MsgCurrentUserAdapterHolder holder, final HeartMsgModel messageModel){
        holder.getUserIcon().setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                MCForumHelper.gotoUserInfo((Activity)context, resource, userId); 
            }
        });
    }

    /**
     * Loads the profile for the given id off the main thread. A null result leaves currUserModel
     * as it was, and a non-empty error code clears it to null. Otherwise the result is stored and
     * the list is invalidated and refreshed so every current-user row rebinds with the loaded
     * icon.
     */
    private class UserInfoAsynTask extends AsyncTask<Long, Void, UserInfoModel> {

        protected void onPreExecute() {

        }

        protected UserInfoModel doInBackground(Long... params) {
            long userInfoId = params[0];
            return new UserServiceImpl(context).getUserInfo(userInfoId);
        }

        protected void onPostExecute(UserInfoModel result) {
            if(result != null){
                if(result.getErrorCode() != null && !"".equals(result.getErrorCode())){
                    currUserModel = null;
                }else{
                    currUserModel = result;
                    notifyDataSetInvalidated();
                    notifyDataSetChanged();
                }
            }
        }
    }
    
    public String getChatUserIcon() {
        return chatUserIcon;
    }

    /**
     * Does not notify; only rows bound after this call pick up the new icon.
     */
    public void setChatUserIcon(String chatUserIcon) {
        this.chatUserIcon = chatUserIcon;
    }
    
    /**
     * Called with playback state for one sound path. The first type 3 message with the same path
     * gets the play status, progress and position copied in, so a later rebind keeps them. If
     * listView is set, the visible audio view tagged with that path is updated directly, without a
     * full list refresh.
     */
    public void updateReceivePlayImg(SoundModel soundModel){
        if(soundModel != null){
            int s = messageList.size();
            for (int i = 0; i < s; i++) {
                HeartMsgModel msgModel = messageList.get(i);
                if(msgModel.getType() == 3){
                    SoundModel sm = msgModel.getSoundModel();
                    if(sm != null && sm.getSoundPath().equals(soundModel.getSoundPath())){
                        sm.setPalyStatus(soundModel.getPalyStatus());
                        sm.setPlayProgress(soundModel.getPlayProgress());
                        sm.setCurrentPosition(soundModel.getCurrentPosition());
                        // The model was already changed in place, so this set only rewrites the
                        // same reference at index i.
                        messageList.set(i, msgModel);
                        break;
                    }
                }
            }
            MCLogUtil.i("MsgChatRoomListAdapter", "soundModel.getPalyStatus() "+soundModel.getPalyStatus()+"--soundModel.getSoundPath() "+soundModel
                    .getSoundPath());
            if(listView != null){
                // Finds the view through the sound-path tag set while binding; the result is null
                // when that row is off screen.
                MCBaseMsgAudioView view = (MCBaseMsgAudioView) listView.findViewWithTag(soundModel.getSoundPath());
                if(view != null){
                    MCLogUtil.i("MsgChatRoomListAdapter", "view.updateView(soundModel)");
                    view.updateView(soundModel);
                }
            }
        }
    }

}
