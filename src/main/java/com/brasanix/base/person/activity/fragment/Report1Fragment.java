/*
 * Lets the user pick a report reason from a fixed list or type one, add detail text, confirm in a
 * dialog, and send the report in the background before closing the hosting activity. initViews
 * turns the manageType and ids that initData reads from the arguments into the type and oid for
 * the report call, so initData must run first. initWidgetActions wires the reason dropdown, its
 * transparent overlay and the submit flow. isShowSelectBox records whether the dropdown is open,
 * and showSelectBox is the only method that changes it. The back key closes an open dropdown
 * before it does anything else.
 */
package com.brasanix.base.person.activity.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.brasanix.base.activity.constant.MCConstant;
import com.brasanix.base.activity.fragment.BaseFragment;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.forum.android.service.ReportService;
import com.brasanix.forum.android.service.impl.ReportServiceImpl;
import com.brasanix.forum.android.util.StringUtil;

public class Report1Fragment extends BaseFragment implements MCConstant {

  private EditText reasonEdit;
  private ImageButton reasonSelectBtn;
  private EditText detailEdit;
  private Button submitBtn;
  private RelativeLayout transparentBox;
  private ListView reasonListView;
  
  private ReportService reportService;
  
  private ArrayAdapter<String> adapter;
  /**
   * True while the reason list and overlay are visible; only showSelectBox changes it, which keeps
   * the button drawable in step with the list.
   */
  private boolean isShowSelectBox = false;
  /**
   * Reason labels in display order; the adapter reads from this same array.
   */
  private String[] content;
  private String sureReportStr = "";
  private String reasonStr = "";
  private String reportStr = "";
  private int manageType;
  private long reportUserId;
  private long reportTopicId;
  private int reportTopicType;
  /**
   * First argument of the report call, chosen in initViews from manageType and reportTopicType; it
   * stays 0 if no case there matches.
   */
  private int type;
  /**
   * Id sent with type: the reported user id for manageType 1, the topic id for manageType 2.
   */
  private long oid;
  /**
   * Kept so a later submit and onDestroy can cancel a task still running.
   */
  private ReportAsyncTask reportAsyncTask;
  
  @Override
  protected void initData() {
    
    content = new String[]{
        resource.getString("mc_forum_report_adult_content"),
        resource.getString("mc_forum_polity_sensi_content"),
        resource.getString("mc_forum_vulgar_speech"),
        resource.getString("mc_forum_other_reason")};
    
    adapter = new ArrayAdapter<String>(activity,
        resource.getLayoutId("mc_forum_content_item"), content);
    
    reportService = new ReportServiceImpl(activity);
    Bundle bundle = getArguments();
    if (bundle != null) {
      // Missing keys fall back to -1, 0, 0 and 1, and a null bundle leaves every field at 0. In
      // both cases initViews matches no case and type and oid stay 0.
      manageType = bundle.getInt("manageType", -1);
      reportUserId = bundle.getLong("reportUserId", 0);
      reportTopicId = bundle.getLong("reportTopicId", 0);
      reportTopicType = bundle.getInt("reportTopicType", 1);
    }
  }

  @Override
  protected View initViews(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    
    view = inflater.inflate(resource.getLayoutId("mc_forum_report1_fragment"), container, false);
    reasonEdit = (EditText) view.findViewById(resource.getViewId("mc_forum_report_reason_edit"));
    reasonSelectBtn = (ImageButton) view.findViewById(resource.getViewId("mc_forum_report_reason_imgBtn"));
    detailEdit = (EditText) view.findViewById(resource.getViewId("mc_forum_report_detail_description_edit"));
    submitBtn = (Button) view.findViewById(resource.getViewId("mc_forum_report_submit_btn"));
    transparentBox = (RelativeLayout) view.findViewById(resource.getViewId("mc_forum_transparent_box"));
    reasonListView = (ListView) view.findViewById(resource.getViewId("mc_forum_report_detail_list"));

    // 1: report a user, 2: report a post
    switch (manageType) {
    case 1:
      type = 3;
      oid = reportUserId;
      sureReportStr = resource.getString("mc_forum_sure_report_user_str");
      break;
    case 2:
      // A topic type other than 1 or 2 leaves type as it was, which is 0 unless it was set
      // earlier.
      if (reportTopicType == 1) {
        type = 1;
      } else if (reportTopicType == 2) {
        type = 2;
      }
      oid = reportTopicId;
      sureReportStr = resource.getString("mc_forum_sure_report_posts_str");
      break;
    }
    return view;
  }

  @Override
  protected void initWidgetActions() {
    
    reasonListView.setAdapter(adapter);
    reasonSelectBtn.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        if (!isShowSelectBox) {
          showSelectBox(true);
        } else {
          showSelectBox(false);
        }
      }
    });
    
    reasonListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position,
          long id) {
        // Copies the chosen label into the editable reason field, so the user can still change it
        // before submitting.
        reasonEdit.setText((String) parent.getAdapter().getItem(position));
        showSelectBox(false);
      }
    });
    

    // A tap on the overlay outside the list closes it; returning false leaves the touch event
    // unconsumed.
    transparentBox.setOnTouchListener(new View.OnTouchListener() {
      
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if (transparentBox.getVisibility() == View.VISIBLE) {
          showSelectBox(false);
        }
        return false;
      }
    });

    submitBtn.setOnClickListener(new View.OnClickListener() {
      
      @Override
      public void onClick(View v) {
        reasonStr = reasonEdit.getText().toString();
        // reportStr wraps the reason in brackets, e.g. reason "Spam" and detail " text " give
        // "[Spam]text", and reportStr is passed to the report call.
        reportStr = "[" + reasonStr + "]" + detailEdit.getText().toString().trim();
        
        // Only the reason is required. Empty detail is allowed, so reason "Spam" with no detail
        // sends "[Spam]".
        if (StringUtil.isEmpty(reasonStr)) {
          warnMessageByStr(resource.getString("mc_forum_select_report_reason_str"));
          return;
        }
        
        // Nothing is sent until the positive button is pressed; the negative button only closes
        // the dialog.
        new AlertDialog.Builder(activity)
        .setTitle(sureReportStr)
        .setNegativeButton(
            getString(resource.getStringId("mc_forum_dialog_cancel")), null)
            .setPositiveButton(
                getString(resource.getStringId("mc_forum_dialog_confirm")),
                new DialogInterface.OnClickListener() {
                  
                  @Override
                  public void onClick(DialogInterface arg0, int arg1) {

                    // Cancelling with true also keeps the old task's onPostExecute from running,
                    // so only the newest task can show a message and finish the activity.
                    if (reportAsyncTask != null) {
                      reportAsyncTask.cancel(true);
                    }
                    reportAsyncTask = new ReportAsyncTask();
                    reportAsyncTask.execute();
                    
                  }
                }).show();
        
      }
    });
    
  }

  private void showSelectBox(boolean isShowSelectBox) {
    // Returns at once when the box is already in the requested state, so closing it from several
    // places in a row changes nothing.
    if (this.isShowSelectBox != isShowSelectBox) {
      this.isShowSelectBox = isShowSelectBox;
      if (isShowSelectBox) {
        reasonListView.setVisibility(View.VISIBLE);
        transparentBox.setVisibility(View.VISIBLE);
        reasonSelectBtn.setBackgroundResource(resource.getDrawableId("mc_forum_personal_publish2_h"));
      } else {
        reasonListView.setVisibility(View.GONE);
        transparentBox.setVisibility(View.GONE);
        reasonSelectBtn.setBackgroundResource(resource.getDrawableId("mc_forum_personal_publish2_n"));
      }
    }
  }

  /**
   * Calls the report service off the UI thread. It reads type, oid and reportStr when it runs, so
   * they must be set before execute.
   */
  private class ReportAsyncTask extends AsyncTask<Void, Void, String> {

    @Override
    protected String doInBackground(Void... params) {
      return reportService
          .report(type, oid, reportStr);
    }

    @Override
    protected void onPostExecute(String result) {
      // A non-empty result is an error code and is shown as a converted message. A null result
      // shows the success message. An empty string shows neither, and finish runs in all three
      // cases.
      if (!StringUtil.isEmpty(result)) {
        warnMessageByStr(MCForumErrorUtil.convertErrorCode(activity, result));
      }

      if (result == null) {
        warnMessageById("mc_forum_report_succ");
      }
      activity.finish();
    }
    
  }
  
  @Override
  public void onDestroy() {
    super.onDestroy();
    // Cancelling here keeps a pending result from calling warnMessage and finish after the
    // fragment is destroyed.
    if (reportAsyncTask != null) {
      reportAsyncTask.cancel(true);
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {

    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // Returns false without calling super when clickBackBtn only closed the reason list.
      if (!clickBackBtn()) {
        return false;
      }
    }
    return super.onKeyDown(keyCode, event);
  }
  
  @Override
  public boolean clickBackBtn() {
    super.clickBackBtn();
    // The null check covers a back press that arrives before initViews has found the list. An open
    // list is closed, and false tells the caller the press was used up.
    if (reasonListView != null && reasonListView.getVisibility() == View.VISIBLE) {
      showSelectBox(false);
      return false;
    }
    return true;
  }
}
