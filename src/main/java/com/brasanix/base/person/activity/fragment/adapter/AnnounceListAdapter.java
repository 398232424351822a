/*
 * Binds each announcement application to a recycled row held in an AnnounceAdapterHolder. getView
 * reuses or inflates the row, updateView fills the texts, content and avatar, and updateStatus
 * shows either the buttons or the result, by status. A pass or reject click starts an
 * AnnounceAsyncTask through verify. On success the model's status is changed in place and
 * notifyDataSetChanged redraws the row with its result. Avatars load in the background and are
 * applied on mHandler only if the row still shows that avatar address. Started tasks are kept in a
 * list so destroy can cancel them.
 */
package com.brasanix.base.person.activity.fragment.adapter;

import android.content.Context;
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
import android.widget.TextView;

import com.brasanix.base.activity.delegate.TaskExecuteDelegate;
import com.brasanix.base.activity.task.AnnounceAsyncTask;
import com.brasanix.base.person.activity.fragment.adapter.holder.AnnounceAdapterHolder;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.model.AnnoModel;
import com.brasanix.forum.android.model.TopicContentModel;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.forum.android.util.DateUtil;
import com.brasanix.forum.android.util.MCResource;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The announcement applications a moderator reviews: who applied, title, time span and text,
 * with pass and reject buttons while the application waits (status 0); a passed one (status 1)
 * or a rejected one (status 2) shows its result instead.
 */
public class AnnounceListAdapter extends BaseAdapter {

    /** Status of an application, and the verify value sent for it. */
    private static final int STATUS_WAIT = 0;
    private static final int STATUS_PASS = 1;
    private static final int STATUS_NOT_PASS = 2;

    /**
     * Only content items of this type with non-empty text become text rows; items of any other
     * type are skipped.
     */
    private static final int CONTENT_TEXT = 0;

    private Context context;
    private MCResource resource;
    /**
     * May be null, which getCount reports as an empty list; the constructor and setAnnoList keep
     * the caller's list itself.
     */
    private List<AnnoModel> annoList;
    private LayoutInflater inflater;
    private AsyncTaskLoaderImage asyncTaskLoaderImage;
    /**
     * Avatar callbacks post to it before touching any view.
     */
    private Handler mHandler;
    /**
     * Grows by one per click and is emptied only by destroy.
     */
    private List<AnnounceAsyncTask> tasks = new ArrayList<AnnounceAsyncTask>();

    public AnnounceListAdapter(Context context, MCResource resource, List<AnnoModel> annoList,
            LayoutInflater inflater, AsyncTaskLoaderImage asyncTaskLoaderImage, Handler mHandler) {
        this.context = context;
        this.resource = resource;
        this.annoList = annoList;
        this.inflater = inflater;
        this.asyncTaskLoaderImage = asyncTaskLoaderImage;
        this.mHandler = mHandler;
    }

    /** Replaces the list without copying it; callers notify afterwards. */
    public void setAnnoList(List<AnnoModel> annoList) {
        this.annoList = annoList;
    }

    /** Cancels the reviews still running, when the page goes. */
    public void destroy() {
        for (AnnounceAsyncTask task : tasks) {
            // Finished tasks are left alone; the rest are cancelled with interruption allowed.
            if (task.getStatus() != AsyncTask.Status.FINISHED) {
                task.cancel(true);
            }
        }
        tasks.clear();
    }

    @Override
    public int getCount() {
        return annoList == null ? 0 : annoList.size();
    }

    @Override
    public AnnoModel getItem(int position) {
        return annoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow an application when setAnnoList
        // changes the order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnnounceAdapterHolder holder;
        // A view without an AnnounceAdapterHolder in its tag is not reused, so a foreign or
        // untagged view is replaced by a freshly inflated row.
        if (convertView == null || !(convertView.getTag() instanceof AnnounceAdapterHolder)) {
            convertView = inflater.inflate(resource.getLayoutId("mc_forum_apply_announce_item"), null);
            holder = new AnnounceAdapterHolder();
            initHolder(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (AnnounceAdapterHolder) convertView.getTag();
        }
        updateView(getItem(position), holder);
        return convertView;
    }

    private void initHolder(View convertView, AnnounceAdapterHolder holder) {
        holder.setUserIconImage((ImageView) convertView.findViewById(resource.getViewId("mc_forum_user_icon_img")));
        holder.setUserNameText((TextView) convertView.findViewById(resource.getViewId("mc_forum_user_name_text")));
        holder.setAnnoTitleText((TextView) convertView.findViewById(resource.getViewId("mc_forum_anno_title_text")));
        holder.setStartTimeText((TextView) convertView.findViewById(resource.getViewId("mc_forum_anno_start_time_text")));
        holder.setEndTimeText((TextView) convertView.findViewById(resource.getViewId("mc_forum_anno_end_time_text")));
        holder.setAnnoContentLayout((LinearLayout) convertView.findViewById(resource.getViewId("mc_forum_anno_content_layout")));
        holder.setPassBtn((Button) convertView.findViewById(resource.getViewId("mc_forum_anno_pass_btn")));
        holder.setNoPassBtn((Button) convertView.findViewById(resource.getViewId("mc_forum_anno_no_pass_btn")));
        holder.setAlreadyText((TextView) convertView.findViewById(resource.getViewId("mc_forum_anno_already_text")));
        holder.setNotPassText((TextView) convertView.findViewById(resource.getViewId("mc_forum_anno_not_pass_text")));
    }

    private void updateView(final AnnoModel annoModel, final AnnounceAdapterHolder holder) {
        holder.getUserNameText().setText(StringUtil.isEmpty(annoModel.getAuthor())
                ? annoModel.getUserNickName() : annoModel.getAuthor());
        holder.getAnnoTitleText().setText(annoModel.getTitle());
        holder.getStartTimeText().setText(DateUtil.getFormatTimeByYear(annoModel.getAnnoStartDate()));
        // An end date of 0 or below means no end, so the end time is hidden; a recycled row shows
        // it again when a date is set.
        if (annoModel.getAnnoEndDate() > 0) {
            holder.getEndTimeText().setVisibility(View.VISIBLE);
            holder.getEndTimeText().setText(DateUtil.getFormatTimeByYear(annoModel.getAnnoEndDate()));
        } else {
            holder.getEndTimeText().setVisibility(View.GONE);
        }

        // A recycled row still holds the previous application's text views, so they are removed
        // before new ones are added.
        holder.getAnnoContentLayout().removeAllViews();
        if (annoModel.getTopicContentList() != null) {
            for (TopicContentModel contentModel : annoModel.getTopicContentList()) {
                if (contentModel.getType() == CONTENT_TEXT && !StringUtil.isEmpty(contentModel.getInfor())) {
                    TextView text = new TextView(context);
                    text.setText(contentModel.getInfor());
                    holder.getAnnoContentLayout().addView(text);
                }
            }
        }

        // Listeners are set again on every bind so a click acts on the application now shown, not
        // on the one the row showed before.
        updateStatus(annoModel, holder);
        holder.getPassBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verify(annoModel, STATUS_PASS, holder);
            }
        });
        holder.getNoPassBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verify(annoModel, STATUS_NOT_PASS, holder);
            }
        });

        // Resets the icon to the default head and clears the tag first. That way a recycled row
        // never keeps the previous avatar while the new one loads, or when no avatar is loaded.
        holder.getUserIconImage().setBackgroundResource(resource.getDrawableId("mc_forum_head"));
        holder.getUserIconImage().setTag(null);
        // Avatars load only when there is an icon and the picture mode flag in preferences is on.
        if (!StringUtil.isEmpty(annoModel.getIcon()) && SharedPreferencesDB.getInstance(context).getPicModeFlag()) {
            // The icon address is rewritten for a 100x100 size; this same string is the tag
            // compared when the image arrives.
            final String iconUrl = AsyncTaskLoaderImage.formatUrl(annoModel.getIcon(), "100x100");
            holder.getUserIconImage().setTag(iconUrl);
            asyncTaskLoaderImage.loadAsync(iconUrl, new AsyncTaskLoaderImage.BitmapImageCallback() {
                @Override
                public void onImageLoaded(final Bitmap image, String url) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A recycled row may show another application by now.
                            if (image != null && !image.isRecycled()
                                    && iconUrl.equals(holder.getUserIconImage().getTag())) {
                                holder.getUserIconImage().setBackgroundDrawable(new BitmapDrawable(image));
                            }
                        }
                    });
                }
            });
        }
    }

    private void updateStatus(AnnoModel annoModel, AnnounceAdapterHolder holder) {
        int status = annoModel.getStatus();
        boolean waiting = status == STATUS_WAIT;
        // Example: status 0 shows both buttons and neither result text, status 1 shows only the
        // passed text, and status 2 shows only the rejected text. Any other value hides all four.
        holder.getPassBtn().setVisibility(waiting ? View.VISIBLE : View.GONE);
        holder.getNoPassBtn().setVisibility(waiting ? View.VISIBLE : View.GONE);
        holder.getAlreadyText().setVisibility(status == STATUS_PASS ? View.VISIBLE : View.GONE);
        holder.getNotPassText().setVisibility(status == STATUS_NOT_PASS ? View.VISIBLE : View.GONE);
    }

    /** Sends the review; on success the application shows its new status. */
    private void verify(final AnnoModel annoModel, final int verify, final AnnounceAdapterHolder holder) {
        // The id is narrowed to int for the task; the verify value is also the status the row
        // takes on success.
        AnnounceAsyncTask task = new AnnounceAsyncTask(context, verify, (int) annoModel.getAnnoId());
        task.setTaskExecuteDelegate(new TaskExecuteDelegate() {
            @Override
            public void executeSuccess() {
                // The model itself is changed, so the new status survives later redraws, and the
                // redraw hides the buttons.
                annoModel.setStatus(verify);
                notifyDataSetChanged();
            }

            @Override
            public void executeFail() {
            }

            @Override
            public void onPreExecute() {
            }
        });
        // Recorded before execute so that destroy can cancel it.
        tasks.add(task);
        task.execute();
    }
}
