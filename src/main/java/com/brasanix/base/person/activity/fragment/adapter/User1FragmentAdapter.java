/*
 * Binds a list of user records to inflated row views and handles each row's actions: open profile,
 * follow or unfollow, remove from blacklist, or open a chat. getView reuses rows through a holder
 * stored as the view tag, shows or hides widgets according to userType and the record's fields,
 * and loads the avatar asynchronously. Follow and unfollow run as AsyncTask subclasses that share
 * one flow: disable the button, call UserService in the background, then update the record, icon
 * and observers on success. The hosting screen should call destory when it goes away so that
 * running tasks are cancelled.
 */
package com.brasanix.base.person.activity.fragment.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brasanix.base.activity.delegate.TaskExecuteDelegate;
import com.brasanix.base.activity.helper.MCForumHelper;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.base.activity.utils.MCStringBundleUtil;
import com.brasanix.base.activity.view.MCLevelView;
import com.brasanix.base.msg.activity.MsgChatRoomFragmentActivity;
import com.brasanix.base.person.activity.fragment.adapter.holder.User1FragmentAdapterHolder;
import com.brasanix.base.person.activity.task.BlackAsyncTask;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.observer.ObserverHelper;
import com.brasanix.forum.android.service.MentionFriendService;
import com.brasanix.forum.android.service.UserService;
import com.brasanix.forum.android.service.impl.MentionFriendServiceImpl;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.forum.android.util.MCLogUtil;
import com.brasanix.forum.android.util.MCResource;
import com.brasanix.forum.android.util.StringUtil;

import java.util.List;

/**
 * Adapter over a mutable list of UserInfoModel; the list may be swapped through setUserInfoList,
 * and the caller must then refresh the view itself.
 */
public class User1FragmentAdapter extends BaseAdapter{
    
	private Context context;

	private MentionFriendService mentionFriendService;
	private LayoutInflater inflater;
	private Handler mHandler;
	private MCResource resource;
	private List<UserInfoModel> userInfoList;
    /**
     * Three spaces placed before the distance text in the location row.
     */
    private final String TEXT_BLANL = "   ";

    private AsyncTaskLoaderImage asyncTaskLoaderImage;
	private UserService userService;
	
	/**
	 * Login user id read once in the constructor and sent to every follow, unfollow and blacklist
	 * request.
	 */
	private long currentUserId;
	
	/**
	 * Fixed for the life of the adapter, so every row takes the same visibility branch in getView.
	 */
	private int userType;
    /**
     * Only the most recently started follow, unfollow and blacklist tasks are kept here, so
     * destory can cancel only those.
     */
    private FollowTask followTask;
    private UnFollowTask unFollowTask;

	private int pageSize;
	private BlackAsyncTask blackAsyncTask;
	
	/**
	 * The handler must belong to the UI thread because avatar bitmaps are posted through it onto
	 * ImageViews; the context is later cast to Activity, so it must be one.
	 */
	public User1FragmentAdapter(Context context,
			List<UserInfoModel> userInfoList, int userType, Handler mHandler, AsyncTaskLoaderImage asyncTaskLoaderImage, int pageSize) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.mHandler = mHandler;
		resource = MCResource.getInstance(context);
		this.userInfoList = userInfoList;
        this.userType = userType;
        this.pageSize = pageSize;
        userService = new UserServiceImpl(context);
        currentUserId = userService.getLoginUserId();

		mentionFriendService = new MentionFriendServiceImpl(context);
        this.asyncTaskLoaderImage = asyncTaskLoaderImage;
	}
	
	public List<UserInfoModel> getUserInfoList() {
		return userInfoList;
	}


	public void setUserInfoList(List<UserInfoModel> userInfoList) {
		this.userInfoList = userInfoList;
	}

	@Override
	public int getCount() {
		return userInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return userInfoList.get(position);
	}

	/**
	 * Uses the position as the id, so ids are not stable across list changes.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final UserInfoModel userInfoModel = getUserInfoList().get(position);

		// Returns a recycled or new row whose tag is always a populated holder.
		convertView = getItemView(convertView);
		final User1FragmentAdapterHolder holder = (User1FragmentAdapterHolder) convertView.getTag();
	    // A recycled row still holds the level views from its previous binding, so the box is
	    // emptied before new ones are built for this record.
	    holder.getUserLevelBox().removeAllViews();
        new MCLevelView(context, userInfoModel.getLevel(), holder.getUserLevelBox(), 1);
        
        // Type 4 hides location and follow, type 3 and type 2 hide location, type 1 shows
        // location; each makes the level box invisible or gone.
        if(userType == 4) {
            holder.getLocationBox().setVisibility(View.GONE);
            holder.getFollowBtn().setVisibility(View.GONE);
            holder.getUserLevelBox().setVisibility(View.INVISIBLE);
            
        } else if(userType == 3) {
            holder.getLocationBox().setVisibility(View.GONE);
            holder.getUserLevelBox().setVisibility(View.INVISIBLE);
            
        } else if(userType == 1) {
            
            holder.getUserLevelBox().setVisibility(View.GONE);
            // The location row is hidden only when there is no location text and the distance is
            // negative, since both missing means nothing to show.
            if(StringUtil.isEmpty(userInfoModel.getLocation())&& userInfoModel.getDistance()<0){
                
                holder.getLocationBox().setVisibility(View.GONE);
            } else {
               
                holder.getUserGender().setPadding(0, 5, 0, 0);
                holder.getUserStatus().setPadding(0, 5, 0, 0);
                
                holder.getLocationBox().setVisibility(View.VISIBLE);
                @SuppressWarnings("unused")
                String city = userInfoModel.getLocation();
                // The distance is divided by 1000 and turned into text that Integer.valueOf must
                // be able to parse. With a whole-number distance of 800 the quotient is "0", so
                // str1 gets "800"; with 2500 the quotient is "2", so str2 gets "2".
                String distance = (userInfoModel.getDistance() / 1000) + "";
                String text = "";
                if(Integer.valueOf(distance)==0){
                    distance = userInfoModel.getDistance() + "";
                    text = TEXT_BLANL + MCStringBundleUtil.resolveString(resource.getStringId("mc_forum_surround_distance_str1"), distance+"", context);
                }else{
                    text = TEXT_BLANL + MCStringBundleUtil.resolveString(resource.getStringId("mc_forum_surround_distance_str2"), distance+"", context);
                }
                
                holder.getLocationText().setText(text);
          }
        } else if(userType == 2) {
            
            holder.getLocationBox().setVisibility(View.GONE);
            holder.getUserLevelBox().setVisibility(View.INVISIBLE);
            
        }
        
        // Every field below is set on every bind, because a recycled row still shows the values of
        // the record it held before.
        holder.getUserName().setText(userInfoModel.getNickname());

        if(userInfoModel.getGender() == 1) {//1为男  其他的为女
            holder.getUserGender().setText(resource.getString("mc_forum_user_gender_man"));
            holder.getUserGender().setTextColor(context.getResources().getColor(resource.getColorId("mc_forum_user_boy_color")));
        } else {
            holder.getUserGender().setText(resource.getString("mc_forum_user_gender_woman"));
            holder.getUserGender().setTextColor(context.getResources().getColor(resource.getColorId("mc_forum_user_girl_color")));
        }
        
        if(userInfoModel.getStatus() == 1) {//1显示状态图标   0不显示
            holder.getUserStatus().setVisibility(View.VISIBLE);
        } else {
            holder.getUserStatus().setVisibility(View.GONE);
        }
        //0非黑名单  1黑名单
        if(userInfoModel.getBlackStatus() == 1) {
            holder.getBlackBtn().setBackgroundResource(resource.getDrawableId("mc_forum_icon43"));
        } else {
            holder.getBlackBtn().setBackgroundResource(resource.getDrawableId("mc_forum_icon7"));
        }
        
        //当前登陆用户不显示follow和私信按钮
        if(userInfoModel.getUserId() == userService.getLoginUserId()) {
            holder.getFollowBtn().setVisibility(View.GONE);
            holder.getBlackBtn().setVisibility(View.GONE);
        } else {
            // Type 4 hid the follow button earlier, so it is not shown again here.
            if(userType != 4) {
                holder.getFollowBtn().setVisibility(View.VISIBLE);
            }
            holder.getBlackBtn().setVisibility(View.VISIBLE);
            //0是还没关注  1是已经关注
            if(userInfoModel.getIsFollow() == 1) {
                holder.getFollowBtn().setBackgroundResource(resource.getDrawableId("mc_forum_icon14"));
            } else {
                holder.getFollowBtn().setBackgroundResource(resource.getDrawableId("mc_forum_icon6"));
            }
            
        }
        
        // The default head drawable is set first, so it stays when image loading is off or the
        // load gives nothing.
        holder.getUserIcon().setBackgroundResource(resource.getDrawableId("mc_forum_head"));
		MCLogUtil.e("User1FragmentAdapter", "icon="+userInfoModel.getIcon());
        updateUserIconImage(userInfoModel.getIcon(), holder.getUserIcon());

        // Listeners are set again on every bind so they capture this position's record and holder
        // instead of those of a recycled row.
        holder.getUserIcon().setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                MCForumHelper.gotoUserInfo((Activity)context, resource, userInfoModel.getUserId());
            }
        });
	    
	    holder.getFollowBtn().setOnClickListener(new View.OnClickListener() {

	          @Override
	          public void onClick(View v) {
	              // The branch is chosen from isFollow at click time; changeState flips that field
	              // on success, so the next click does the opposite action.
	              if(userInfoModel.getIsFollow() == 1) {
	                  unFollowTask = new UnFollowTask(holder);
	                  unFollowTask.execute(currentUserId, userInfoModel);
	              } else {
	                  followTask = new FollowTask(holder);
                      followTask.execute(currentUserId, userInfoModel);
	              }
	          }
          });
        
        holder.getBlackBtn().setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Only a blacklisted user gets the blacklist task; for anyone else this button
                // opens the chat screen with the record.
                if (userInfoModel.getBlackStatus() == 1) {
                    // The second argument is getBlackStatus()==0, which is false inside this
                    // branch because the status here is 1.
                    blackAsyncTask = new BlackAsyncTask(context,
                            userInfoModel.getBlackStatus() == 0, currentUserId,
                                    userInfoModel.getUserId());
                    blackAsyncTask.setTaskExecuteDelegate(new TaskExecuteDelegate() {
                        
                        @Override
                        public void onPreExecute() {
                            // The button stays disabled until the task reports success or failure,
                            // which blocks repeated clicks.
                            holder.getBlackBtn().setEnabled(false);                            
                        }
                        
                        @Override
                        public void executeSuccess() {
                            holder.getBlackBtn().setEnabled(true);
                            // On success the record, the icon and every observer are moved to the
                            // non-blacklisted state, so the next bind and the next click go to the
                            // chat path.
                            if(userInfoModel.getBlackStatus() == 1) {
                                //tip 解除黑名单成功
                                Toast.makeText(context, context.getResources().getString(resource.getStringId("mc_forum_un_black_user_succ")), Toast.LENGTH_SHORT).show();
                                userInfoModel.setBlackStatus(0);
                                holder.getBlackBtn().setBackgroundResource(resource.getDrawableId("mc_forum_icon7"));
                                ObserverHelper.getInstance().getActivityObservable().updateUserInfo(userInfoModel);
                            }
                        }
                        
                        @Override
                        public void executeFail() {
                            holder.getBlackBtn().setEnabled(true);
                        }
                    });
                    blackAsyncTask.execute();
                } else {
                    if(userInfoModel != null) {
                        // The record is sent as the "userInfoModel" extra and started from the
                        // adapter's context.
                        Intent intent = new Intent(context, MsgChatRoomFragmentActivity.class);
                        intent.putExtra("userInfoModel", userInfoModel);
                        context.startActivity(intent);
                    }
                }
              }
        });
        
	    return convertView;
	}
	
	
    /**
     * Inflates a new row and attaches a filled holder only when there is no view to recycle; a
     * recycled view already carries its holder as its tag.
     */
    private View getItemView(View convertView) {
        if (convertView == null) {
            convertView = inflater.inflate(
                    resource.getLayoutId("mc_forum_user1_fragment_item"), null);
            User1FragmentAdapterHolder holder = new User1FragmentAdapterHolder();
            initItemView(convertView, holder);

            convertView.setTag(holder);
        } else {
            User1FragmentAdapterHolder holder = (User1FragmentAdapterHolder) convertView.getTag();
        }
        return convertView;
    }
    
    /**
     * Looks up each child view once per inflated row, so getView needs no findViewById calls.
     */
    private void initItemView(View convertView, User1FragmentAdapterHolder holder) {
        holder.setUserIcon((ImageView) convertView.findViewById(resource.getViewId("mc_forum_user_icon_img")));
        holder.setUserName((TextView) convertView.findViewById(resource.getViewId("mc_forum_user_name_text")));
        holder.setUserGender((TextView) convertView.findViewById(resource.getViewId("mc_forum_user_gender_text")));
        holder.setUserLevelBox((LinearLayout) convertView.findViewById(resource.getViewId("mc_forum_level_box")));
        holder.setUserStatus((ImageView) convertView.findViewById(resource.getViewId("mc_forum_user_status_text")));
        holder.setBlackBtn((Button) convertView.findViewById(resource.getViewId("mc_forum_black_user_btn")));
        holder.setFollowBtn((Button) convertView.findViewById(resource.getViewId("mc_forum_follow_user_btn")));

        holder.setLocationBox((RelativeLayout) convertView.findViewById(resource.getViewId("mc_forum_user_location_box")));
        holder.setLocationText((TextView) convertView.findViewById(resource.getViewId("mc_forum_user_location_text")));
    }
	
    /**
     * Returns at once when picture mode is off, which leaves the default head image in place.
     */
    private void updateUserIconImage(String imgUrl, final ImageView userIconImg) {
        if (SharedPreferencesDB.getInstance(context).getPicModeFlag() == false) {
            return;
        }

        // The URL is stored as the ImageView tag before the load starts. When the row is recycled,
        // a later bind puts a different URL there, and the posted runnable then skips the stale
        // bitmap.
        final String fixedUrl = AsyncTaskLoaderImage.formatUrl(imgUrl,"100x100");
        userIconImg.setTag(fixedUrl);
        asyncTaskLoaderImage.loadAsync(fixedUrl,
                new AsyncTaskLoaderImage.BitmapImageCallback() {
                    public void onImageLoaded(final Bitmap image, String url) {
                        // A null bitmap ends here; the posted runnable then checks that the bitmap
                        // is not recycled and that the URL still matches before it sets the image.
                        if(image == null) {
                            return;
                        }

                        mHandler.post(new Runnable() {
                            public void run() {
                                if (image != null && !image.isRecycled() && fixedUrl.equals(userIconImg.getTag())) {
                                    userIconImg.setBackgroundDrawable(new BitmapDrawable(image));
                                }
                            }
                        });
                    }
                });
    }
	
	/**
	 * Shared flow for follow and unfollow. execute takes the caller's user id as a Long first and
	 * the target UserInfoModel second, and doSomething returns null on success or an error code on
	 * failure.
	 */
	private abstract class Task extends
        AsyncTask<Object, Void, String> {
	    protected User1FragmentAdapterHolder holder;
	    
	    protected UserInfoModel userInfo;
	    
	    public Task(User1FragmentAdapterHolder holder) {
	        this.holder = holder;
	    }
	    
	    
    @Override
    protected abstract void onPreExecute();


    @Override
    protected String doInBackground(Object... params) {
        long currentUserId = (Long) params[0];
        // The record is kept in a field so that onPostExecute can pass it to changeState on the UI
        // thread.
        userInfo = (UserInfoModel) params[1];
        long focusId = userInfo.getUserId();
        return doSomething(currentUserId, focusId);
    }
        
        
    protected abstract String doSomething(long currentUserId, long focusId);

    @Override
    protected void onPostExecute(String result) {
        // The button is enabled again on both success and failure; onPreExecute in each subclass
        // disabled it.
        holder.getFollowBtn().setEnabled(true);
        if (result != null) {
            // A non-null result is an error code, turned into a user message by MCForumErrorUtil;
            // the record and icon stay unchanged.
            Toast.makeText(context, MCForumErrorUtil.convertErrorCode(context, result), Toast.LENGTH_SHORT).show();
        } else {
            changeState(userInfo);
        }
    }
    
    protected abstract void changeState(UserInfoModel userInfoModel);
}

    /**
     * Sends a follow request and, on success, marks the record as followed and adds the user to
     * the local mention-friend data.
     */
    private class FollowTask extends Task {

        public FollowTask(User1FragmentAdapterHolder holder) {
            super(holder);
        }

        @Override
        protected void onPreExecute() {
            holder.getFollowBtn().setEnabled(false);
        }

        @Override
        protected String doSomething(long currentUserId, long focusId) {
            return userService.followUser(currentUserId, focusId);
        }

        @Override
        protected void changeState(final UserInfoModel userInfoModel) {
            // The record is set to followed before the thread starts, so the background insert and
            // the observers both see isFollow == 1.
            if (userInfoModel != null) {
                userInfoModel.setIsFollow(1);
            }
            // Only an exception thrown while creating or starting the thread is caught here and
            // printed; errors inside run are not caught.
            try {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    mentionFriendService.addLocalForumMentionFriend(currentUserId, userInfoModel);
                }

            }).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.getFollowBtn().setBackgroundResource(resource.getDrawableId("mc_forum_icon14"));
            Toast.makeText(context, resource.getString("mc_forum_follow_succ"), Toast.LENGTH_LONG).show();
            // Observers get the changed record so other screens that show this user can update.
            ObserverHelper.getInstance().getActivityObservable().updateUserInfo(userInfoModel);
        }

    }

    /**
     * Sends an unfollow request and, on success, marks the record as not followed and removes the
     * user from the local mention-friend data.
     */
    private class UnFollowTask extends Task {

        public UnFollowTask(User1FragmentAdapterHolder holder) {
            super(holder);
        }

        @Override
        protected void onPreExecute() {
            holder.getFollowBtn().setEnabled(false);            
        }

        @Override
        protected String doSomething(long currentUserId, long focusId) {
            return userService.unfollowUser(currentUserId, focusId);
        }

        @Override
        protected void changeState(final UserInfoModel userInfoModel) {
            if(userInfoModel != null) {
                userInfoModel.setIsFollow(0);
            }
            // The local delete runs on its own thread, so it may still be running when the lines
            // below execute.
            new Thread(new Runnable() {
                
                @Override
                public void run() {
                    mentionFriendService.deletedLocalForumMentionFriend(currentUserId, userInfoModel);
                }
            }).start();
            // Called on the UI thread right after the delete thread starts; its return value is
            // not used.
            mentionFriendService.getFroumMentionFriend(currentUserId);
            
            holder.getFollowBtn().setBackgroundResource(resource.getDrawableId("mc_forum_icon6"));
            Toast.makeText(context, resource.getString("mc_forum_unfollow_succ"), Toast.LENGTH_LONG).show();
            ObserverHelper.getInstance().getActivityObservable().updateUserInfo(userInfoModel);
        }
    }
    
    
    /**
     * cancel(true) interrupts each task that is still running. Tasks started earlier and no longer
     * referenced by these fields are not cancelled.
     */
    public void destory() {
        if (followTask != null) {
            followTask.cancel(true);
        }
        if (unFollowTask != null) {
            unFollowTask.cancel(true);
        }
        if (blackAsyncTask != null) {
            blackAsyncTask.cancel(true);
        }
    }
}
