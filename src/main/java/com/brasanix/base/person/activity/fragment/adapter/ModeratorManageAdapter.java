/*
 * Binds each ModeratorModel in moderatorList to one row that shows an avatar, a nickname and the
 * moderator's board names joined by commas, and wires three tap targets in the row to start other
 * activities. getView reuses a recycled row when it is given one; otherwise it inflates a row and
 * caches its views in a ModeratorManageAdapterHolder stored as the view tag. It then fills the
 * views and binds the listeners again. The avatar is fetched through the shared
 * AsyncTaskLoaderImage only when the picture-mode flag in SharedPreferencesDB is set, and it is
 * applied through mHandler only if the row still wants the same URL. The list starts empty and is
 * filled through setModeratorList.
 */
package com.brasanix.base.person.activity.fragment.adapter;

import android.app.Activity;
import android.content.Context;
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

import com.brasanix.base.activity.fragment.adapter.holder.ModeratorManageAdapterHolder;
import com.brasanix.base.activity.helper.MCForumHelper;
import com.brasanix.base.activity.utils.MCTouchUtil;
import com.brasanix.base.msg.activity.MsgChatRoomFragmentActivity;
import com.brasanix.base.person.activity.ModeratorSettingActivity;
import com.brasanix.base.person.activity.fragment.ModeratorManageFragment;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.model.ModeratorModel;
import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.forum.android.util.MCResource;

import java.util.ArrayList;
import java.util.List;

public class ModeratorManageAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    private MCResource resource;
    
    /**
     * Holder of the row bound last. getView and getConvertView overwrite it on every call, so it
     * keeps no state for any one row between calls.
     */
    private ModeratorManageAdapterHolder holder;
    
    /**
     * Handler on whose thread the runnables run that put loaded avatars on the row views.
     */
    private Handler mHandler;
    
    private AsyncTaskLoaderImage asyncTaskLoaderImage;
    
    /**
     * Model of the row bound last. The click listeners take the model as a final parameter
     * instead, so a later bind cannot change which moderator an earlier row's buttons act on.
     */
    private ModeratorModel moderatorModel;
    
    private List<ModeratorModel> moderatorList;

    public ModeratorManageAdapter(Context context,AsyncTaskLoaderImage asyncTaskLoaderImage,Handler mHandler) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.mHandler = mHandler;
        this.asyncTaskLoaderImage = asyncTaskLoaderImage;
        resource = MCResource.getInstance(context);
        moderatorList = new ArrayList<ModeratorModel>();
    }

    @Override
    public int getCount() {
        return moderatorList.size();
    }

    @Override
    public Object getItem(int position) {
        return moderatorList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = getConvertView(convertView);
        moderatorModel = moderatorList.get(position);
        // Read again here because getConvertView sets the holder field only for a recycled view.
        // For a new view it keeps the holder in a local variable and in the tag.
        holder = (ModeratorManageAdapterHolder)convertView.getTag();
        updateModeratorAdapter(moderatorModel,holder,convertView);
        initActionsModeratorAdapter(moderatorModel,holder);
        return convertView;
    }
    
    private void updateModeratorAdapter(ModeratorModel moderatorModel,ModeratorManageAdapterHolder holder,View convertView){
        updateUserIconImage(moderatorModel.getIcon(), convertView, holder.getIconImg());
        holder.getUserNameText().setText(moderatorModel.getNickname());
        // Each board name is followed by a comma, and the last comma is cut below. For boards "A"
        // and "B" the loop builds "A,B," and the text becomes "A,B".
        String boards = "";
        for(int i=0;i<moderatorModel.getBoardList().size();i++){
            boards += moderatorModel.getBoardList().get(i).getBoardName()+",";
        }
        // If the board list is empty, boards is "" and is shown as it is.
        holder.getBoardText().setText(boards.length() > 0 ? boards.substring(0,boards.length()-1) : boards);
        MCTouchUtil.createTouchDelegate(holder.getModeratorBtn(), 10);
    }
    
    private View getConvertView(View convertView){
        if (convertView == null) {
            // The row is inflated with no parent. The holder is attached as the tag so that a
            // recycled row skips the findViewById lookups in initModeratorAdapterHolder.
            convertView = inflater.inflate(resource.getLayoutId("mc_forum_moderator_manager_item"), null);
            ModeratorManageAdapterHolder holder = new ModeratorManageAdapterHolder();
            initModeratorAdapterHolder(convertView, holder);
            convertView.setTag(holder);
        }else{
            holder = (ModeratorManageAdapterHolder) convertView.getTag();
        }
        return convertView;
    }
    
    private void initModeratorAdapterHolder(View convertView,ModeratorManageAdapterHolder holder){
        holder.setIconImg((ImageView) convertView.findViewById(resource.getViewId("mc_forum_user_icon_img")));
        holder.setBoardText((TextView) convertView.findViewById(resource.getViewId("mc_forum_board_text")));
        holder.setUserNameText((TextView) convertView.findViewById(resource.getViewId("mc_forum_user_name_text")));
        holder.setFollowBtn((Button) convertView.findViewById(resource.getViewId("mc_forum_follow_user_btn")));
        holder.setModeratorBtn((Button) convertView.findViewById(resource.getViewId("mc_forum_moderator_btn")));
    }
    
    /**
     * Listeners are set again on every bind. Without this, a recycled row would keep listeners
     * that captured the previous row's moderator.
     */
    private void initActionsModeratorAdapter(final ModeratorModel moderatorModel,ModeratorManageAdapterHolder holder){
        holder.getFollowBtn().setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The chat screen receives a UserInfoModel that carries only the user id. This is
                // the button held as the follow button.
                UserInfoModel userInfoModel = new UserInfoModel();
                userInfoModel.setUserId(moderatorModel.getUserId());
                Intent intent = new Intent(context,MsgChatRoomFragmentActivity.class);
                intent.putExtra("userInfoModel", userInfoModel);
                context.startActivity(intent);
            }
        });
        
        holder.getModeratorBtn().setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The cast needs context to be an Activity. The result comes back to that activity
                // under ModeratorManageFragment.MODERATOR_MANAGE_REQUEST_CODE.
                Intent intent = new Intent(context,ModeratorSettingActivity.class);
                intent.putExtra("userId", moderatorModel.getUserId());
                ((Activity)context).startActivityForResult(intent, ModeratorManageFragment.MODERATOR_MANAGE_REQUEST_CODE);
            }
        });
        holder.getIconImg().setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                MCForumHelper.gotoUserInfo((Activity)context, resource, moderatorModel.getUserId());
            }
        });
    }
  
    private void updateUserIconImage(final String imgUrl,final View convertView,ImageView userIconImg){  
        // The default head is set first so that a recycled row does not keep the previous
        // moderator's avatar while the new one loads, or when picture mode is off.
        userIconImg.setBackgroundResource(resource.getDrawableId("mc_forum_head"));
        // The requested URL is kept in the view's tag so the load callback can tell whether this
        // row still wants that image.
        userIconImg.setTag(imgUrl);
        if(SharedPreferencesDB.getInstance(context).getPicModeFlag()){
            // The URL is requested in the form that AsyncTaskLoaderImage.formatUrl gives it for
            // "100x100".
            asyncTaskLoaderImage.loadAsync(AsyncTaskLoaderImage.formatUrl(imgUrl, "100x100"),
                    new AsyncTaskLoaderImage.BitmapImageCallback() {
    
                        @Override
                        public void onImageLoaded(final Bitmap image,String url) {
                            if(image != null){
                                mHandler.post(new Runnable() {
                                    
                                    @Override
                                    public void run() {
                                        //如果要显示网络图片
                                        ImageView imageViewByTag = (ImageView) convertView.findViewById(resource.getViewId("mc_forum_user_icon_img"));
                                        // The image view is looked up again in the row and its tag
                                        // is compared with the requested URL. If the row was
                                        // recycled for another moderator in the meantime, the tag
                                        // differs and the late bitmap is dropped. The == test
                                        // covers the case where both URLs are null; equals covers
                                        // the rest.
                                        Object shownUrl = imageViewByTag.getTag();
                                        if(image != null && !image.isRecycled() && (imgUrl == shownUrl || (imgUrl != null && imgUrl.equals(shownUrl)))){
                                            imageViewByTag.setBackgroundDrawable(new BitmapDrawable(image));
                                        }
                                    }
                                });     
                            }
                        }
                
            });  
        }
    }

    /**
     * Returns the adapter's own list, so changes made through it show once notifyDataSetChanged is
     * called.
     */
    public List<ModeratorModel> getModeratorList() {
        return moderatorList;
    }

    /**
     * Replaces the list reference without notifying observers, so the view shows the new list only
     * after notifyDataSetChanged.
     */
    public void setModeratorList(List<ModeratorModel> moderatorList) {
        this.moderatorList = moderatorList;
    }
}
