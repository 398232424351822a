/*
 * Base for feed list adapters, holding the context, inflater, resource lookup, a handler and an
 * image loader for subclasses. Its helpers turn a numeric role into a role label, load a user's
 * avatar into an ImageView when picture mode is on, and inflate the user topic and user reply row
 * layouts.
 */
package com.brasanix.base.board.activity.fragment.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.model.ReplyModel;
import com.brasanix.forum.android.model.TopicModel;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.forum.android.util.MCResource;

public abstract class BaseFeedListFragmentAdapter extends BaseAdapter {

    protected ListView listView;
    protected Context context;
    protected LayoutInflater inflater;
    protected MCResource resource;
    protected Handler mHandler;
    protected AsyncTaskLoaderImage asyncTaskLoaderImage;

    public BaseFeedListFragmentAdapter(Context context, LayoutInflater inflater, 
            Handler mHandler, AsyncTaskLoaderImage asyncTaskLoaderImage, ListView listView) {
        this.context = context;
        this.inflater = inflater;
        this.resource = MCResource.getInstance(context);
        this.mHandler = mHandler;
        this.asyncTaskLoaderImage = asyncTaskLoaderImage;
    }
    
    /**
     * Matches the role number by exact value: 4 moderator, 8 administrator, 16 super
     * administrator. Any other value, such as 0 or 12, sets an empty text, which also clears a
     * label left on a recycled view.
     */
    protected void showUserRole(TextView role, int roleNum) {
        String roleStr = "";
        if (roleNum == 4) {
            roleStr = context.getResources().getString(
                    resource.getStringId("mc_forum_role_moderator"));
        } else if (roleNum == 8) {
            roleStr = context.getResources().getString(
                    resource.getStringId("mc_forum_role_administrator"));
        } else if (roleNum == 16) {
            roleStr = context.getResources().getString(
                    resource.getStringId("mc_forum_role_super_administrator"));
        }

        role.setText(roleStr);
    }

    protected void updateUserIcon(final ImageView imgView, String imgUrl) {

        // Picture mode is read from shared preferences on each call, so a change takes effect the
        // next time a row is bound.
        boolean isPicMode = SharedPreferencesDB.getInstance(context)
                .getPicModeFlag();

        if (isPicMode) {

            // The URL goes into the view's tag and the default head drawable is shown as
            // background until the bitmap arrives.
            imgView.setTag(imgUrl);
            imgView.setBackgroundResource(resource.getDrawableId("mc_forum_head"));

            asyncTaskLoaderImage.loadAsync(imgUrl,
                    new AsyncTaskLoaderImage.BitmapImageCallback() {

                        @Override
                        public void onImageLoaded(final Bitmap image,
                                String imageUrl) {
                            if (image != null) {
                                // The bitmap is applied inside a Runnable posted to mHandler, so
                                // the view is changed on that handler's thread rather than in the
                                // loader callback.
                                mHandler.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        if (image != null) {
                                            imgView.setBackgroundDrawable(new BitmapDrawable(image));
                                        }
                                    }
                                });

                            }
                        }
                    });

        }
    }
    
    protected View getUserTopicView(TopicModel topicModel, int ftype) {
        // Inflated with a null root, so the row gets its layout parameters from the list that adds
        // it.
        View view = inflater.inflate(resource.getLayoutId("mc_forum_feed_list1_fragment_user_topic_item"),
                null);

        return view;
    }
    
    protected View getUserReplyView(TopicModel topicModel, ReplyModel mReplyModel,
            ReplyModel qReplyModel) {
        View view = inflater.inflate(resource.getLayoutId("mc_forum_feed_list1_fragment_user_reply_item"),
                null);

        return view;
    }
}
