package com.brasanix.base.msg.activity.fragment.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasanix.base.activity.helper.MCForumHelper;
import com.brasanix.base.activity.utils.MCDateUtil;
import com.brasanix.base.msg.activity.AtMessageFragmentActivity;
import com.brasanix.base.msg.activity.CommentMessageFragmentActivity;
import com.brasanix.base.msg.activity.MsgChatRoomFragmentActivity;
import com.brasanix.base.msg.activity.fragment.adapter.holder.Message1FragmentAdapter1Holder;
import com.brasanix.base.msg.activity.fragment.adapter.holder.Message1FragmentAdapter2Holder;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.service.HeartMsgService;
import com.brasanix.forum.android.service.impl.HeartMsgServiceImpl;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.forum.android.util.MCLogUtil;
import com.brasanix.forum.android.util.MCResource;

import java.util.List;

/**
 * Message hub list. Positions 0 and 1 are fixed entries, "at me" and "comment". Each later
 * position p shows chat user userMsgList[p - 2], so getCount is the list size plus 2. Example: 3
 * chat users give 5 rows, and position 4 is user index 2.
 */
public abstract class BaseMessageFragmentAdapter extends BaseAdapter{
    private Context context;
    private Handler mHandler;
    private List<UserInfoModel> userMsgList;
    protected LayoutInflater inflater;
    protected MCResource resource;
    private AsyncTaskLoaderImage asyncTaskLoaderImage;
    private SharedPreferencesDB sharedPreferencesDB;
    private HeartMsgService heartMsgService;
    
    public BaseMessageFragmentAdapter(Context context,  List<UserInfoModel> userMsgList, Handler mHandler,
            AsyncTaskLoaderImage asyncTaskLoaderImage) {
        this.context = context;
        this.userMsgList = userMsgList;
        inflater = LayoutInflater.from(context);
        this.mHandler = mHandler;
        resource = MCResource.getInstance(context);
        this.asyncTaskLoaderImage = asyncTaskLoaderImage;
        sharedPreferencesDB = SharedPreferencesDB.getInstance(context);
        heartMsgService = new HeartMsgServiceImpl(context);
    }
    
    @Override
    public int getCount() {
        return userMsgList.size()+2;
    }

    @Override
    public Object getItem(int position) {
        // This indexes userMsgList with the raw position, not position - 2, so it does not match
        // the rows shown by getView. It returns null once position reaches the list size.
        return userMsgList.size()-position>0?userMsgList.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    public long getChatUserId(int position) {
        // Uses the same raw-position indexing as getItem and returns 0 past the end of the list.
        return userMsgList.size()-position>0?userMsgList.get(position).getUserId():0;
    }

    public List<UserInfoModel> getUserMsgList() {
        return userMsgList;
    }

    public void setUserMsgList(List<UserInfoModel> userMsgList) {
        this.userMsgList = userMsgList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        // Both fixed rows share the type-1 view. The subclass supplies the view through
        // getItem1ConvertView and must have stored a Message1FragmentAdapter1Holder in its tag.
        if (position == 0 || position == 1) {
            itemView = getItem1ConvertView(convertView);
            Message1FragmentAdapter1Holder holder1 = (Message1FragmentAdapter1Holder) itemView.getTag();
            if (position == 0) {
                setBackgRoundPosition0(itemView, holder1);
                holder1.getTitle().setText(resource.getString("mc_forum_at_me"));
                holder1.getIcon().setBackgroundResource(
                        resource.getDrawableId("mc_forum_card_news_button1"));
                // Unread counts are read per signed-in user from SharedPreferencesDB. The badge is
                // hidden when the count is zero or less.
                if (sharedPreferencesDB.getAtMeCount(sharedPreferencesDB.getUserId()) > 0) {
                    holder1.getCount().setVisibility(View.VISIBLE);
                    holder1.getCount().setText(String.valueOf(sharedPreferencesDB.getAtMeCount(sharedPreferencesDB.getUserId())));
                } else {
                    holder1.getCount().setVisibility(View.GONE);
                }
                itemView.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, AtMessageFragmentActivity.class);
                        context.startActivity(intent);
                    }
                });
            }else if (position == 1) {
                setBackgRoundPosition1(itemView, holder1);
                holder1.getTitle().setText(resource.getString("mc_forum_comment"));
                holder1.getIcon().setBackgroundResource(
                        resource.getDrawableId("mc_forum_card_news_button2"));
                if (sharedPreferencesDB.getReplyCount(sharedPreferencesDB.getUserId()) > 0) {
                    holder1.getCount().setVisibility(View.VISIBLE);
                    holder1.getCount().setText(String.valueOf(sharedPreferencesDB.getReplyCount(sharedPreferencesDB.getUserId())));
                } else {
                    holder1.getCount().setVisibility(View.GONE);
                }
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, CommentMessageFragmentActivity.class);
                        context.startActivity(intent);
                    }
                });
            }
        } else {
            // Skip the two fixed rows. Example: position 2 shows the first user.
            final UserInfoModel userInfoModel = userMsgList.get(position - 2);
            itemView = getItem2ConvertView(convertView);
            Message1FragmentAdapter2Holder holder2 = (Message1FragmentAdapter2Holder) itemView.getTag();
            // The last row, position size + 1, gets its own background from
            // setBackgRoundPosition2. Every other user row uses setBackgRoundPosition3.
            if (position == userMsgList.size()+1) {
                setBackgRoundPosition2(itemView, holder2);
            }else{
                setBackgRoundPosition3(itemView, holder2);
            }
            holder2.getName().setText(userInfoModel.getNickname());
            // The unread badge counts messages between this chat user and the signed-in user.
            if (heartMsgService.getCountById(userInfoModel.getUserId(), sharedPreferencesDB.getUserId()) > 0) {
                holder2.getCount().setVisibility(View.VISIBLE);
                holder2.getCount().setText(String.valueOf(heartMsgService.getCountById(userInfoModel.getUserId(), sharedPreferencesDB.getUserId())));
            } else {
                holder2.getCount().setVisibility(View.GONE);
            }
            
            String timeStr = MCDateUtil.convertTime(context, userInfoModel.getLastUpdateTime(), resource);
            MCLogUtil.e("position="+position, "time="+userInfoModel.getLastUpdateTime()+" timeStr="+timeStr);
            holder2.getTime().setText(timeStr);
            updateUserIconImage(userInfoModel.getIcon(), itemView, holder2.getIcon());
            holder2.getIcon().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    MCForumHelper.gotoUserInfo((Activity)context, resource, userInfoModel.getUserId());
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MsgChatRoomFragmentActivity.class);
                    intent.putExtra("userInfoModel", userInfoModel);
                    context.startActivity(intent);
                }
            });
        }
        return itemView;
    }

    
    
    /**
     * 更新用户头像
     * 
     * @param imgUrl
     * @param convertView
     * @param userIconImg
     */
    private void updateUserIconImage(final String imgUrl, View convertView, final ImageView userIconImg) {
        // Reset to the default head first, so a recycled row does not show the previous user's
        // avatar while the new one loads or when loading is off.
        userIconImg.setImageDrawable(context.getResources().getDrawable(resource.getDrawableId("mc_forum_head")));
        
        final String fixedUrl = AsyncTaskLoaderImage.formatUrl(imgUrl, "100x100");
        userIconImg.setTag(fixedUrl);
        if(SharedPreferencesDB.getInstance(context).getPicModeFlag()){
            asyncTaskLoaderImage.loadAsync(fixedUrl,
                    new AsyncTaskLoaderImage.BitmapImageCallback() {
                        @Override
                        public void onImageLoaded(final Bitmap image, String url) {
                            // Null images are dropped, so a failed load leaves the default head in
                            // place. The bitmap is posted through mHandler so the view is set on
                            // the UI thread.
                            if (image != null) {
                                mHandler.post(new Runnable() {
                                    public void run() {
                                        if (image != null && fixedUrl.equals(userIconImg.getTag())) {
                                            userIconImg.setImageBitmap(image);
                                        } 
                                    }
                                });
                            }
                        }
                    });
        }        
    }
    
    /**
     * Subclasses inflate or reuse the row view and must set the matching holder as its tag.
     * getView casts the tag without checking it.
     */
    protected abstract View getItem1ConvertView(View convertView);
    
    protected abstract View getItem2ConvertView(View convertView);
    
    protected abstract void setBackgRoundPosition0(View itemView, Message1FragmentAdapter1Holder holder1);
    
    protected abstract void setBackgRoundPosition1(View itemView, Message1FragmentAdapter1Holder holder1);
    
    protected abstract void setBackgRoundPosition2(View itemView, Message1FragmentAdapter2Holder holder2);
    
    protected abstract void setBackgRoundPosition3(View itemView, Message1FragmentAdapter2Holder holder2);
    
    protected void initMessage1FragmentAdapter1Holder(View convertView, Message1FragmentAdapter1Holder holder1) {
        holder1.setIcon((ImageView)convertView.findViewById(resource.getViewId("mc_forum_user_icon_img")));
        holder1.setTitle((TextView)convertView.findViewById(resource.getViewId("mc_forum_title_text")));
        holder1.setTitleCount((TextView)convertView.findViewById(resource.getViewId("mc_forum_title_count_text")));
        holder1.setLayout((LinearLayout)convertView.findViewById(resource.getViewId("mc_forum_item1_box")));
        holder1.setCount((TextView)convertView.findViewById(resource.getViewId("mc_forum_msg_sign")));
    }
    
    protected void initMessage1FragmentAdapter2Holder(View convertView, Message1FragmentAdapter2Holder holder2) {
        holder2.setIcon((ImageView)convertView.findViewById(resource.getViewId("mc_forum_user_icon_img")));
        holder2.setName((TextView)convertView.findViewById(resource.getViewId("mc_forum_user_name_text")));
        holder2.setCount((TextView)convertView.findViewById(resource.getViewId("mc_forum_msg_sign")));
        holder2.setTime((TextView)convertView.findViewById(resource.getViewId("mc_forum_msg_time_text")));
        holder2.setLayout((RelativeLayout)convertView.findViewById(resource.getViewId("mc_forum_item2_box")));
    }
    
    /**
     * 改变消息数量
     * 
     * @param msgType  1: at me  2: reply   3: user
     * @param msgNum
     */
    public void changeCount(int msgType, int msgNum, Message1FragmentAdapter1Holder holder1, Message1FragmentAdapter2Holder holder2) {
        switch (msgType) {
        case 1:
            if(holder1 != null){
                if(msgNum > 0){
                    holder1.getCount().setVisibility(View.VISIBLE);
                    holder1.getCount().setText(msgNum+"");
                }else{
                    holder1.getCount().setVisibility(View.GONE);
                }
            }
            break;
        case 2:
            if(holder1 != null){
                if(msgNum > 0){
                    holder1.getCount().setVisibility(View.VISIBLE);
                    holder1.getCount().setText(msgNum+"");
                }else{
                    holder1.getCount().setVisibility(View.GONE);
                }
            }
            break;
        case 3:
            if(holder2 != null){
                if(msgNum > 0){
                    holder2.getCount().setVisibility(View.VISIBLE);
                    holder2.getCount().setText(msgNum+"");
                }else{
                    holder2.getCount().setVisibility(View.GONE);
                }
            }
            break;
        default:
            break;
        }
    }
    
    
    
}
