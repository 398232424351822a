/*
 * Shows banned or shielded users as list rows and lets each row lift the action or open the user
 * management screen. getView recycles rows through a holder kept in the view tag and labels them
 * by type, 4 with banned wording and 1 with shielded wording. It then wires click listeners for
 * the avatar, chat and both cancel buttons. With boardId 0 a cancel button opens
 * UserManageFragmentActivity with boardId -1; otherwise it runs CancelBannedShieldedAsyncTask and
 * removes the row's user from the list on success. Avatars load asynchronously and are applied
 * through mHandler only if the image view still carries the same URL tag.
 */
package com.brasanix.base.person.activity.fragment.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasanix.base.activity.constant.MCConstant;
import com.brasanix.base.activity.delegate.TaskExecuteDelegate;
import com.brasanix.base.activity.helper.MCForumHelper;
import com.brasanix.base.activity.task.CancelBannedShieldedAsyncTask;
import com.brasanix.base.activity.utils.MCTouchUtil;
import com.brasanix.base.msg.activity.MsgChatRoomFragmentActivity;
import com.brasanix.base.person.activity.UserManageFragmentActivity;
import com.brasanix.base.person.activity.fragment.adapter.holder.BannedShieldedUserAdapterHolder;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.model.UserBoardInfoModel;
import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.service.UserManageService;
import com.brasanix.forum.android.service.impl.UserManageServiceImpl;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.forum.android.util.MCResource;
import com.brasanix.forum.android.util.StringUtil;

import java.util.List;

public class BannedShieldedUserListAdapter extends BaseAdapter implements MCConstant {

    private Activity activity;
    /**
     * 4 gives banned wording and 1 shielded wording; it also picks manageType and is passed to the
     * cancel task.
     */
    private int type;
    /**
     * 0 means no single board: cancel buttons then open the management screen instead of running
     * the cancel task.
     */
    private long boardId;
    private List<UserInfoModel> userInfoList;
    private LayoutInflater inflater;
    private AsyncTaskLoaderImage asyncTaskLoaderImage;
    private UserManageService userManageService;
    /**
     * Runs the avatar updates that image-load callbacks post.
     */
    private Handler mHandler;

    private MCResource resource;

    /**
     * The list is kept by reference, so removals in the cancel callbacks change the caller's list
     * object too.
     */
    public BannedShieldedUserListAdapter(Activity activity, int type, long boardId,
            List<UserInfoModel> userInfoList, LayoutInflater inflater, AsyncTaskLoaderImage asyncTaskLoaderImage, Handler mHandler) {
        this.activity = activity;
        this.type = type;
        this.boardId = boardId;
        this.userInfoList = userInfoList;
        this.inflater = inflater;
        resource = MCResource.getInstance(activity);
        this.mHandler = mHandler;
        this.asyncTaskLoaderImage = asyncTaskLoaderImage;
        
        userManageService = new UserManageServiceImpl(activity);
    }

    public List<UserInfoModel> getUserInfoList() {
        return userInfoList;
    }

    public void setUserInfoList(List<UserInfoModel> userInfoList) {
        this.userInfoList = userInfoList;
    }

    /**
     * Count, item and id read the list through the getter, so they follow a list replaced by
     * setUserInfoList; a null list makes them throw.
     */
    @Override
    public int getCount() {
        return getUserInfoList().size();
    }

    @Override
    public Object getItem(int position) {
        return getUserInfoList().get(position);
    }

    /**
     * Row ids are user ids, so an id stays tied to its user after other rows are removed.
     */
    @Override
    public long getItemId(int position) {
        return getUserInfoList().get(position).getUserId();
    }

    /**
     * Every listener below captures userInfoModel, the row's own object, rather than relying on
     * the position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final UserInfoModel userInfoModel = userInfoList.get(position);
        final int currentPos = position;

        // Returns either the recycled row or a newly inflated one; in both cases its tag holds the
        // holder.
        convertView = getBannedShieldedConvertView(convertView);
        BannedShieldedUserAdapterHolder holder = (BannedShieldedUserAdapterHolder) convertView.getTag();

        // Type 4 shows only the banned cancel button and type 1 only the shielded one; with
        // boardId 0 the visible button is relabelled with the settings text.
        if (type == 4) {
            holder.getReasonTitleText().setText(activity.getResources().getString(resource.getStringId("mc_forum_banned_reason_str")));
            holder.getTimeTitleText().setText(activity.getResources().getString(resource.getStringId("mc_forum_banned_time_str")));
            holder.getBoardTitleText().setText(activity.getResources().getString(resource.getStringId("mc_forum_banned_board")));
            if (boardId == 0)
                holder.getCancelBannedBtn().setText(activity.getResources().getString(resource.getStringId("mc_forum_banned_setting")));
            holder.getCancelBannedBtn().setVisibility(View.VISIBLE);
            holder.getCancelShieldedBtn().setVisibility(View.GONE);
        } else if (type == 1) {
            holder.getReasonTitleText().setText(activity.getResources().getString(resource.getStringId("mc_forum_shielded_reason_str")));
            holder.getTimeTitleText().setText(activity.getResources().getString(resource.getStringId("mc_forum_shielded_time_str")));
            holder.getBoardTitleText().setText(activity.getResources().getString(resource.getStringId("mc_forum_shielded_board")));
            if (boardId == 0)
                holder.getCancelShieldedBtn().setText(activity.getResources().getString(resource.getStringId("mc_forum_shielded_setting")));
            holder.getCancelShieldedBtn().setVisibility(View.VISIBLE);
            holder.getCancelBannedBtn().setVisibility(View.GONE);
        }
        // MCTouchUtil sets up a touch delegate with the value 10 for the banned cancel button
        // only; the shielded button gets no such call.
        MCTouchUtil.createTouchDelegate(holder.getCancelBannedBtn(), 10);
        
        // The default head is set first, so it shows until a loaded avatar replaces it, and stays
        // when picture mode is off.
        holder.getUserIconImage().setBackgroundResource(resource.getDrawableId("mc_forum_head"));
        updateUserIconImage(userInfoModel.getIcon(), convertView, holder.getUserIconImage());
        
        // Names of up to 12 characters show whole; longer ones keep 11 characters plus three dots,
        // so a 15-character name shows as 14 characters.
        if (userInfoModel.getNickname().length() <= 12) {
            holder.getUserNameText().setText(userInfoModel.getNickname());
        } else {
            holder.getUserNameText().setText(userInfoModel.getNickname().substring(0, 11) + "...");
        }

        // Only the first board info entry is shown, so each user needs at least one entry or
        // get(0) throws.
        if (!StringUtil.isEmpty(userInfoModel.getUserBoardInfoList().get(0).getBoardName())) {
            holder.getBoardText().setText(userInfoModel.getUserBoardInfoList().get(0).getBoardName());
        }
        // An empty or missing reason falls back to the unknown-reason label.
        if (!StringUtil.isEmpty(userInfoModel.getReasonStr())) {
            holder.getReasonText().setText(userInfoModel.getReasonStr());
        } else {
            holder.getReasonText().setText(activity.getResources().getString(resource.getStringId("mc_forum_unknown_reason")));
        }
        // Start date, the to label and end date are joined by string concatenation.
        holder.getTimeText().setText(
                userInfoModel.getBannedShieldedStartDate()
                        + activity.getResources().getString(resource.getStringId("mc_forum_to_str"))
                        + userInfoModel.getBannedShieldedDate());

        holder.getUserIconImage().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 去往用户信息界面
                MCForumHelper.gotoUserInfo(activity, resource, userInfoModel.getUserId());
            }
        });

        // The whole UserInfoModel goes into the intent through putExtra, so it travels as a
        // Serializable or Parcelable extra.
        holder.getChatBtn().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, MsgChatRoomFragmentActivity.class);
                intent.putExtra("userInfoModel", userInfoModel);
                activity.startActivity(intent);
            }
        });

        // Both cancel listeners act on the adapter's type and boardId, not on which button was
        // tapped, so whichever button is visible behaves the same.
        holder.getCancelBannedBtn().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // manageType 3 is used for banned and 4 for shielded, with boardId put as the long
                // -1, so it must be read back with getLong; any other type does nothing here.
                if (boardId == 0) {
                    if (type == 4) {                        
                        Intent intent = new Intent(BannedShieldedUserListAdapter.this.activity, UserManageFragmentActivity.class);
                        intent.putExtra("manageType", 3);
                        intent.putExtra("bannedShieldedUserId", userInfoModel.getUserId());
                        intent.putExtra("boardId", -1L);                        
                        BannedShieldedUserListAdapter.this.activity.startActivity(intent);
                    } else if (type == 1) {
                        Intent intent = new Intent(BannedShieldedUserListAdapter.this.activity, UserManageFragmentActivity.class);
                        intent.putExtra("manageType", 4);
                        intent.putExtra("bannedShieldedUserId", userInfoModel.getUserId());
                        intent.putExtra("boardId", -1L);              
                        BannedShieldedUserListAdapter.this.activity.startActivity(intent);
                    }
                } else {
                    // Lifts this list's type in this list's board. On success the row's user is
                    // removed from the list.
                    CancelBannedShieldedAsyncTask task = new CancelBannedShieldedAsyncTask(activity, type,
                            userInfoModel.getUserId(), boardId);
                    // Only executeSuccess has a body, so a failed cancel leaves the row in place
                    // with no message.
                    task.setTaskExecuteDelegate(new TaskExecuteDelegate() {
                        
                        @Override
                        public void onPreExecute() {

                        }
                        
                        @Override
                        public void executeSuccess() {
                            // Removing by the user itself stays correct even if the list has
                            // changed since the row was bound.
                            userInfoList.remove(userInfoModel);
                            // Makes the list query getCount again and rebind its rows, which drops
                            // the removed user's row.
                            notifyDataSetChanged();
                        }
                        
                        @Override
                        public void executeFail() {
                            
                        }
                    });
                    task.execute();
                }
            }
        });
        
        // Same flow as the banned cancel listener; which of the two is reachable depends only on
        // the visibility set by type.
        holder.getCancelShieldedBtn().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (boardId == 0) {
                    if (type == 4) { // 禁言
                        Intent intent = new Intent(BannedShieldedUserListAdapter.this.activity, UserManageFragmentActivity.class);
                        intent.putExtra("manageType", 3);
                        intent.putExtra("bannedShieldedUserId", userInfoModel.getUserId());
                        intent.putExtra("boardId", -1L);                        
                        BannedShieldedUserListAdapter.this.activity.startActivity(intent);
                    } else if (type == 1) { // 屏蔽
                        Intent intent = new Intent(BannedShieldedUserListAdapter.this.activity, UserManageFragmentActivity.class);
                        intent.putExtra("manageType", 4);
                        intent.putExtra("bannedShieldedUserId", userInfoModel.getUserId());
                        intent.putExtra("boardId", -1L);              
                        BannedShieldedUserListAdapter.this.activity.startActivity(intent);
                    }
                } else {
                    CancelBannedShieldedAsyncTask task = new CancelBannedShieldedAsyncTask(activity, type,
                            userInfoModel.getUserId(), boardId);
                    task.setTaskExecuteDelegate(new TaskExecuteDelegate() {
                        
                        @Override
                        public void onPreExecute() {

                        }
                        
                        @Override
                        public void executeSuccess() {
                            userInfoList.remove(userInfoModel);
                            notifyDataSetChanged();
                        }
                        
                        @Override
                        public void executeFail() {
                            
                        }
                    });
                    task.execute();
                }
            }
        });

        return convertView;
    }

    /**
     * Inflates the item layout with a null parent only when there is no recycled view, and stores
     * a freshly filled holder as its tag; recycled views already carry theirs.
     */
    private View getBannedShieldedConvertView(View convertView) {
        if (convertView == null) {
            convertView = inflater.inflate(
                    resource.getLayoutId("mc_forum_banned_shielded_manage_item"), null);
            BannedShieldedUserAdapterHolder holder = new BannedShieldedUserAdapterHolder();
            initBannedShieldedUserAdapterHolder(convertView, holder);
            convertView.setTag(holder);
        } else {
            BannedShieldedUserAdapterHolder holder = (BannedShieldedUserAdapterHolder) convertView.getTag();
        }

        return convertView;
    }

    /**
     * Finds each row child once by resource name, so getView can reach them through the holder
     * instead of repeated lookups.
     */
    private void initBannedShieldedUserAdapterHolder(View convertView,
            BannedShieldedUserAdapterHolder holder) {

        holder.setUserIconImage((ImageView) convertView.findViewById(resource
                .getViewId("mc_forum_user_icon_img")));
        holder.setUserNameText((TextView) convertView.findViewById(resource
                .getViewId("mc_forum_user_name_text")));
        holder.setChatBtn((Button) convertView.findViewById(resource
                .getViewId("mc_forum_chat_user_btn")));
        holder.setCancelBannedBtn((Button) convertView.findViewById(resource
                .getViewId("mc_forum_banned_cancel_btn")));
        holder.setCancelShieldedBtn((Button) convertView.findViewById(resource
                .getViewId("mc_forum_shielded_cancel_btn")));
        
        holder.setReasonTitleText((TextView) convertView.findViewById(resource
                .getViewId("mc_forum_reason_title_text")));
        holder.setReasonText((TextView) convertView.findViewById(resource
                .getViewId("mc_forum_reason_text")));
        holder.setTimeTitleText((TextView) convertView.findViewById(resource
                .getViewId("mc_forum_time_title_text")));
        holder.setTimeText((TextView) convertView.findViewById(resource
                .getViewId("mc_forum_time_text")));
        holder.setBoardTitleText((TextView) convertView.findViewById(resource
                .getViewId("mc_forum_board_title_text")));
        holder.setBoardText((TextView) convertView.findViewById(resource
                .getViewId("mc_forum_board_text")));
    }

    
    /**
     * Loads avatars only when the picture-mode flag is on. The URL formatted with 100x100 is
     * stored as the image view's tag, and the posted runnable later finds the view again by id. It
     * applies the bitmap only if the bitmap is still live and the tag still equals this URL, so a
     * row rebound to another user keeps its newer avatar.
     */
    private void updateUserIconImage(String imgUrl, final View convertView, ImageView userIconImg) {
        if (SharedPreferencesDB.getInstance(activity).getPicModeFlag()) {
            final String formattedUrl = AsyncTaskLoaderImage.formatUrl(imgUrl, "100x100");
            userIconImg.setTag(formattedUrl);
            asyncTaskLoaderImage.loadAsync(formattedUrl,
                    new AsyncTaskLoaderImage.BitmapImageCallback() {

                        @Override
                        public void onImageLoaded(final Bitmap image, String url) {
                            if (image != null) {
                                mHandler.post(new Runnable() {

                                            @Override
                                            public void run() {
                                                ImageView imageViewByTag = (ImageView)
                                                        convertView.findViewById(resource.getViewId("mc_forum_user_icon_img"));
                                                // The check is repeated inside the runnable because
                                                // the bitmap may have been recycled between the load
                                                // and this run.
                                                if (image == null || image.isRecycled()) {
                                                    return;
                                                }
                                                if (imageViewByTag == null || !formattedUrl.equals(imageViewByTag.getTag())) {
                                                    return;
                                                }
                                                // Set as a background, the same slot the default
                                                // head uses in getView, so it replaces that
                                                // placeholder.
                                                imageViewByTag.setBackgroundDrawable(new BitmapDrawable(image));
                                            }

                                        });

                            }
                        }
                    });
        }
    }
}
