/*
 * Lists reported items and lets each row open a dialog of actions on its report. reportType is
 * fixed at construction and chooses both what the row shows and which dialog a tap opens. For 9,
 * the row shows the board name and content and a tap opens the list built by
 * initTopicFunctionDialog. For 8, it shows the nickname and a fixed label and a tap opens
 * initUserFunctionDialog. For any other value, only the informant bars are filled and a tap does
 * nothing. Cancelling a report runs a CancelReportTask whose success callback removes the report
 * from reportList and redraws the list. Deleting a post runs DeleteTopicTask, which reports the
 * outcome in a toast.
 */
package com.brasanix.base.person.activity.fragment.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brasanix.base.activity.delegate.TaskExecuteDelegate;
import com.brasanix.base.activity.helper.MCForumHelper;
import com.brasanix.base.activity.task.CancelReportTask;
import com.brasanix.base.activity.utils.MCColorUtil;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.base.activity.utils.MCForumReverseList;
import com.brasanix.base.activity.view.MCReportTopicManageBar;
import com.brasanix.base.person.activity.fragment.adapter.holder.ReportTopicManageAdapterHolder;
import com.brasanix.base.topic.detail.activity.PostsDetailFragmentActivity;
import com.brasanix.forum.android.model.InformantModel;
import com.brasanix.forum.android.model.ReportModel;
import com.brasanix.forum.android.service.PostsService;
import com.brasanix.forum.android.service.impl.PostsServiceImpl;
import com.brasanix.forum.android.util.MCResource;

import java.util.ArrayList;
import java.util.List;

public class ReportManageAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private MCResource resource;

    private List<ReportModel> reportList;

    private Context context;

    /**
     * Set once in the constructor. Only the values 9 and 8 are acted on, in getView and in
     * updateReportTopicManageAdapter.
     */
    private int reportType;
    
    /**
     * Overwritten each time a dialog is built. A dialog already shown keeps the listener it was
     * given, so this field holds only the latest one.
     */
    private DialogInterface.OnClickListener topicFunctionItemListener;
    
    /**
     * Holds only the cancel task started most recently, which is the one destory cancels.
     */
    private CancelReportTask cancelReportTask;

    public ReportManageAdapter(Context context, int reportType) {
        resource = MCResource.getInstance(context);
        inflater = LayoutInflater.from(context);
        reportList = new ArrayList<ReportModel>();
        this.context = context;
        this.reportType = reportType;
    }

    @Override
    public int getCount() {
        return reportList.size();
    }

    @Override
    public Object getItem(int position) {
        return reportList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = getConvertView(convertView);
        // Final so that the click listener below acts on this row's report even after the view is
        // recycled for another position.
        final ReportModel reportModel = reportList.get(position);
        ReportTopicManageAdapterHolder holder = (ReportTopicManageAdapterHolder) convertView
                .getTag();
        updateReportTopicManageAdapter(holder, convertView, reportModel);
        // The listener is set on every bind because it captures the report for this position.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (reportType == 9) {
                    initTopicFunctionDialog(reportModel);
                } else if (reportType == 8) {
                    initUserFunctionDialog(reportModel);
                }
            }
        });
        return convertView;
    }

    private void initTopicFunctionDialog(final ReportModel reportModel) {
        final List<String> topicFunctionList = new ArrayList<String>();
        topicFunctionList.add(resource.getString("mc_forum_check_topic"));
        // The delete entry appears only when the report status is 1, so item positions shift. With
        // status 1 the items are check, delete and cancel; otherwise they are check and cancel,
        // and cancel sits at position 1 instead of 2.
        if (reportModel.getStatus() == 1) {
            topicFunctionList.add(resource.getString("mc_forum_delete_topic"));
        }
        topicFunctionList.add(resource.getString("mc_forum_cancel_report"));
        topicFunctionItemListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The chosen item is matched by its label text, not by its position, so the right
                // branch runs whether or not the delete entry is present.
                if (topicFunctionList.get(which).equals(
                        resource.getString("mc_forum_check_topic"))) {
                    // 查看帖子
                    Intent intent = new Intent(context,
                            PostsDetailFragmentActivity.class);
                    intent.putExtra("topicId", reportModel.getTopicId());
                    context.startActivity(intent);
                } else if (topicFunctionList.get(which).equals(
                        resource.getString("mc_forum_delete_topic"))) {
                    // 删帖
                    new AlertDialog.Builder(context)
                            .setTitle(
                                    resource.getStringId("mc_forum_dialog_tip"))
                            .setMessage(
                                    resource.getStringId("mc_forum_warn_delete_content"))
                            .setPositiveButton(
                                    resource.getStringId("mc_forum_dialog_confirm"),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            // The three values must box to Integer, Long and Long,
                                            // in that order, or the casts in doInBackground throw
                                            // ClassCastException. The board id passed here is 0.
                                            new DeleteTopicTask()
                                                    .execute(
                                                            reportModel.getType(),
                                                            0l,
                                                            reportModel
                                                                    .getPostId());
                                        }
                                    })
                            .setNegativeButton(
                                    resource.getStringId("mc_forum_dialog_cancel"),
                                    null).show();
                } else if (topicFunctionList.get(which).equals(
                        resource.getString("mc_forum_cancel_report"))) {
                    // 取消举报
                    cancelReportTask = new CancelReportTask(context,
                            1);
                    // The task is built with 1 here and with 3 in the user dialog. Only
                    // executeSuccess does any work. It removes this report, matched by equals,
                    // from whatever list reportList holds at that moment, then redraws the list.
                    cancelReportTask.setTaskExecuteDelegate(new TaskExecuteDelegate() {
                        
                        @Override
                        public void onPreExecute() {
                            
                        }
                        
                        @Override
                        public void executeSuccess() {
                            reportList.remove(reportModel);
                            notifyDataSetChanged();
                        }
                        
                        @Override
                        public void executeFail() {
                            
                        }
                    });
                    cancelReportTask.execute(reportModel.getReportId());
                }
            }
        };
        // Items are turned into an array by MCForumReverseList.convertListToArray. Because the
        // handler above matches by label, it works whatever order that array has.
        new AlertDialog.Builder(context)
                .setTitle(resource.getString("mc_forum_topic_function"))
                .setItems(
                        MCForumReverseList.convertListToArray(topicFunctionList),
                        topicFunctionItemListener).show();

    }

    /**
     * Builds a two-item dialog for a reported user: open the user's profile, or cancel the report
     * through the same task flow as the topic dialog.
     */
    private void initUserFunctionDialog(final ReportModel reportModel) {
        final List<String> topicFunctionList = new ArrayList<String>();
        topicFunctionList.add(resource.getString("mc_forum_visit_user_home"));
        topicFunctionList.add(resource.getString("mc_forum_cancel_report"));
        topicFunctionItemListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (topicFunctionList.get(which).equals(
                        resource.getString("mc_forum_visit_user_home"))) {
                    // 查看该用户资料
                    MCForumHelper.gotoUserInfo((Activity)context, resource, reportModel.getUserId());
                } else if (topicFunctionList.get(which).equals(
                        resource.getString("mc_forum_cancel_report"))) {
                    // 取消举报
                    cancelReportTask = new CancelReportTask(context,
                            3);
                    // As in the topic dialog, success removes the report from reportList and
                    // redraws the list; the start and failure callbacks do nothing.
                    cancelReportTask.setTaskExecuteDelegate(new TaskExecuteDelegate() {
                        
                        @Override
                        public void onPreExecute() {
                            
                        }
                        
                        @Override
                        public void executeSuccess() {
                            reportList.remove(reportModel);
                            notifyDataSetChanged();
                        }
                        
                        @Override
                        public void executeFail() {
                            
                        }
                    });
                    cancelReportTask.execute(reportModel.getReportId());
                }
            }
        };
        new AlertDialog.Builder(context)
                .setTitle(resource.getString("mc_forum_user_function"))
                .setItems(
                        MCForumReverseList.convertListToArray(topicFunctionList),
                        topicFunctionItemListener).show();
    }

    private void updateReportTopicManageAdapter(
            ReportTopicManageAdapterHolder holder, View convertView,
            ReportModel reportModel) {
        if (reportType == 9) {
            holder.getBoardName().setText(
                    "[" + reportModel.getBoardName() + "]");
            holder.getTopicTitle().setText(reportModel.getContent());
        } else if (reportType == 8) {
            // Colours the whole nickname, from index 0 to its length, with the named colour
            // resource.
            MCColorUtil.setTextViewPart(context, holder.getBoardName(),
                    reportModel.getNickName(), 0, reportModel.getNickName()
                            .length(), "mc_forum_text3_name_normal_color");
            holder.getTopicTitle().setText(
                    context.getResources().getString(
                            resource.getStringId("mc_forum_user_report")));
        }

        // Cleared first because a recycled row still holds the previous report's bars. Without
        // this, informant bars would pile up across binds.
        holder.getReportTopicBox().removeAllViews();
        for (int i = 0; i < reportModel.getInformantList().size(); i++) {
            InformantModel informantModel = reportModel.getInformantList().get(
                    i);
            MCReportTopicManageBar forumBar = new MCReportTopicManageBar(
                    inflater, resource, informantModel);
            // Only the last bar hides its line. With three informants, bars 0 and 1 keep their
            // line and bar 2 hides it.
            if (i == (reportModel.getInformantList().size() - 1)) {
                forumBar.hideLine();
            }
            holder.getReportTopicBox().addView(forumBar.getView());
        }
    }

    /**
     * A new row is inflated with no parent, and its three views are cached in a holder set as the
     * tag. A recycled view is returned as it is, since its tag already holds the holder.
     */
    private View getConvertView(View convertView) {
        if (convertView == null) {
            convertView = inflater.inflate(
                    resource.getLayoutId("mc_forum_report_manage_item"), null);
            ReportTopicManageAdapterHolder holder = new ReportTopicManageAdapterHolder();
            initModeratorAdapterHolder(convertView, holder);
            convertView.setTag(holder);
        } else {
            ReportTopicManageAdapterHolder holder = (ReportTopicManageAdapterHolder) convertView.getTag();
        }
        return convertView;
    }

    private void initModeratorAdapterHolder(View convertView,
            ReportTopicManageAdapterHolder holder) {
        holder.setBoardName((TextView) convertView
                .findViewById(resource.getViewId("mc_forum_board_name_text")));
        holder.setTopicTitle((TextView) convertView
                .findViewById(resource.getViewId("mc_forum_topic_title_text")));
        holder.setReportTopicBox((LinearLayout) convertView
                .findViewById(resource.getViewId("mc_forum_report_manage_box")));
    }

    public List<ReportModel> getReportList() {
        return reportList;
    }

    public void setReportList(List<ReportModel> reportList) {
        this.reportList = reportList;
    }
    
    /**
     * Cancels, with interruption allowed, the task held in cancelReportTask if there is one.
     * Cancel tasks started earlier are no longer referenced, so this call does not reach them.
     */
    public void destory(){
        if(cancelReportTask != null) {
            cancelReportTask.cancel(true);
        }
    }
    
    /**
     * Deletes a topic or a reply on a background thread through PostsServiceImpl, then shows the
     * outcome as a toast.
     */
    private class DeleteTopicTask extends AsyncTask<Object, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Object... params) {
            int type = (Integer) params[0];
            long boardId = (Long) params[1];
            PostsService postsService = new PostsServiceImpl(
                    context);
            String rs = "";
            // Type 1 deletes a topic and type 2 deletes a reply, both by the id in params[2]. Any
            // other type makes no service call and returns the initial result unchanged.
            if (type == 1) {
                long topicId = (Long) params[2];
                rs = postsService.deleteTopic(boardId, topicId);
            } else if (type == 2) {
                long replyId = (Long) params[2];
                rs = postsService.deleteReply(boardId, replyId);
            }
            return rs;
        }

        @Override
        protected void onPostExecute(String result) {
            // A null result is treated as success. Any non-null string is converted by
            // MCForumErrorUtil into a message for the toast.
            if (result != null) {
                Toast.makeText(
                        context,
                        MCForumErrorUtil
                                .convertErrorCode(
                                        context,
                                        result),
                        Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(
                        context,
                        resource
                                .getString("mc_forum_delete_topic_succ"),
                        Toast.LENGTH_LONG).show();
            }
        }
    }
}
