/*
 * Shows an about screen filled from an AboutModel that AboutInfoAsyncTask loads through
 * AboutService off the main thread. The base class calls initData, then initViews, then
 * initWidgetActions, so the load starts before any view is bound. The task's pre and post steps
 * therefore post their view work to mHandler, so it runs after onCreate returns. When the result
 * arrives, updateView fills each contact row or hides it with its divider, and the result is then
 * kept in aboutModel. Every click handler checks aboutModel, so taps before a model has loaded, or
 * after a failed load, do nothing.
 */
package com.brasanix.base.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.ClipboardManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasanix.base.activity.view.MCProgressBar;
import com.brasanix.forum.android.model.AboutModel;
import com.brasanix.forum.android.service.AboutService;
import com.brasanix.forum.android.service.impl.AboutServiceImpl;
import com.brasanix.forum.android.util.StringUtil;

public class AboutActivity extends BaseFragmentActivity {

    private Button backBtn;
    private TextView descText;
    private TextView emailText;
    private TextView qqText;
    private TextView telText;
    private TextView weiboSina;
    /**
     * Divider images, each hidden together with its row in updateView by this pairing: line1 desc,
     * line2 email, line3 website, line4 qq, line5 tel, line6 weiboSina, line7 weiboQQ.
     */
    private ImageView line1;
    private ImageView line2;
    private ImageView line3;
    private ImageView line4;
    private ImageView line5;
    private ImageView line6;
    private ImageView line7;
    private TextView websiteText;
    private TextView weiboQQ;
    private RelativeLayout loadingBox;
    private MCProgressBar progressBar;
    private LinearLayout descLayout;
    private LinearLayout emailLayout;
    private LinearLayout websiteLayout;
    private LinearLayout qqLayout;
    private LinearLayout telLayout;
    private LinearLayout weiboSinaLayout;
    private LinearLayout weiboQQLayout;

    /**
     * The load in flight, kept so that initData and onDestroy can cancel it.
     */
    private AboutInfoAsyncTask aboutInfoAsyncTask;
    /**
     * Set only after a non-null load result has been shown. It stays null if loading fails, which
     * leaves every link and copy action inert.
     */
    private AboutModel aboutModel;

    /**
     * Built in initData before the task starts, because doInBackground reads it.
     */
    private AboutService aboutService;

    @Override
    protected void initData() {
        aboutService = new AboutServiceImpl(this);

        // Cancels a task already held in the field before a new one replaces it, so only one load
        // writes to the screen.
        if (aboutInfoAsyncTask != null) {
            aboutInfoAsyncTask.cancel(true);
        }

        aboutInfoAsyncTask = new AboutInfoAsyncTask();
        // execute runs onPreExecute at once on this thread, still inside onCreate and before
        // initViews has bound loadingBox.
        aboutInfoAsyncTask.execute();
    }

    @Override
    protected void initViews() {
        // Layout and view ids are looked up by name through resource, which the base class sets
        // before it calls this method.
        setContentView(resource.getLayoutId("mc_forum_about_activity"));

        backBtn = (Button) findViewById(resource.getViewId("mc_forum_back_btn"));

        descText = (TextView) findViewById(resource.getViewId("mc_forum_desc_text"));
        emailText = (TextView) findViewById(resource.getViewId("mc_forum_about_email_text"));
        qqText = (TextView) findViewById(resource.getViewId("mc_forum_aboout_qq_text"));
        telText = (TextView) findViewById(resource.getViewId("mc_forum_about_tel_text"));
        websiteText = (TextView) findViewById(resource.getViewId("mc_forum_about_web_text"));
        weiboSina = (TextView) findViewById(resource.getViewId("mc_forum_about_weibo_sina_text"));
        weiboQQ = (TextView) findViewById(resource.getViewId("mc_forum_about_webo_qq_text"));

        loadingBox = (RelativeLayout) findViewById(resource.getViewId("mc_forum_loading_container"));
        progressBar = (MCProgressBar) findViewById(resource.getViewId("mc_forum_progress_bar"));

        line1 = (ImageView) findViewById(resource.getViewId("mc_forum_line1"));
        line2 = (ImageView) findViewById(resource.getViewId("mc_forum_line2"));
        line3 = (ImageView) findViewById(resource
                .getViewId("mc_forum_line3"));
        line4 = (ImageView) findViewById(resource
                .getViewId("mc_forum_line4"));
        line5 = (ImageView) findViewById(resource
                .getViewId("mc_forum_line5"));
        line6 = (ImageView) findViewById(resource
                .getViewId("mc_forum_line6"));
        line7 = (ImageView) findViewById(resource
                .getViewId("mc_forum_line7"));

        descLayout = (LinearLayout) findViewById(resource
                .getViewId("mc_forum_desc_layout"));
        qqLayout = (LinearLayout) findViewById(resource.getViewId("mc_forum_qq_box"));
        telLayout = (LinearLayout) findViewById(resource.getViewId("mc_forum_tel_box"));
        weiboQQLayout = (LinearLayout) findViewById(resource
                .getViewId("mc_forum_about_weibo_qq_box"));
        weiboSinaLayout = (LinearLayout) findViewById(resource
                .getViewId("mc_forum_about_weibo_sina_box"));
        emailLayout = (LinearLayout) findViewById(resource
                .getViewId("mc_forum_about_email_box"));
        websiteLayout = (LinearLayout) findViewById(resource
                .getViewId("mc_forum_about_web_box"));
    }

    /**
     * For each of the seven fields, a value that StringUtil.isEmpty does not reject is written
     * into its text view; otherwise the row's layout and its paired divider are set to GONE. A
     * null model changes nothing. Nothing here makes a hidden row visible again, and filled rows
     * keep the visibility the layout gives them.
     */
    public void updateView(AboutModel aboutModel) {
        if (aboutModel != null) {
            if (!StringUtil.isEmpty(aboutModel.getDesc())) {
                descText.setText(aboutModel.getDesc());
            } else {
                descLayout.setVisibility(View.GONE);
                line1.setVisibility(View.GONE);
            }

            if (!StringUtil.isEmpty(aboutModel.getEmail())) {
                emailText.setText(aboutModel.getEmail());
            } else {
                emailLayout.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(aboutModel.getQq())) {
                qqText.setText(aboutModel.getQq());
            } else {
                qqLayout.setVisibility(View.GONE);
                line4.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(aboutModel.getTel())) {
                telText.setText(aboutModel.getTel());
            } else {
                telLayout.setVisibility(View.GONE);
                line5.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(aboutModel.getWebsite())) {
                websiteText.setText(aboutModel.getWebsite());
            } else {
                websiteLayout.setVisibility(View.GONE);
                line3.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(aboutModel.getWeibo_sina())) {
                weiboSina.setText(aboutModel.getWeibo_sina());
            } else {
                weiboSinaLayout.setVisibility(View.GONE);
                line6.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(aboutModel.getWeibo_qq())) {
                weiboQQ.setText(aboutModel.getWeibo_qq());
            } else {
                weiboQQLayout.setVisibility(View.GONE);
                line7.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initWidgetActions() {
        // Back goes through back(), which first closes an open progress dialog instead of leaving.
        backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                back();
            }
        });
        telText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                if (aboutModel != null) {
                    // Copies only when the number is non-blank after trimming, so a value of "  "
                    // copies nothing and shows no toast. The value copied is the untrimmed one.
                    if (aboutModel.getTel() != null && !"".equals(aboutModel.getTel().trim())) {
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(aboutModel.getTel());
                        warnMessageById("mc_forum_tel_copy_to_clipboard");
                    }
                }
            }
        });
        emailText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (aboutModel != null) {
                    // A plain-text ACTION_SEND whose EXTRA_EMAIL array holds the model's email as
                    // its only recipient.
                    Intent email = new Intent(Intent.ACTION_SEND);
                    email.setType("text/plain");
                    String[] emailReciver = {aboutModel.getEmail()};
                    email.putExtra(Intent.EXTRA_EMAIL, emailReciver);
                    startActivity(email);
                }

            }
        });
        websiteText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (aboutModel != null) {
                    String url = aboutModel.getWebsite();
                    if (!url.contains("http://") && !url.contains("https://")) {
                        url = "http://" + aboutModel.getWebsite();
                    }
                    Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(it);
                }

            }
        });
        weiboQQ.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (aboutModel != null) {
                    // Applies the same scheme rule as the website link to the weiboQQ value.
                    String url = aboutModel.getWeibo_qq();
                    if (!url.contains("http://") && !url.contains("https://")) {
                        url = "http://" + aboutModel.getWeibo_qq();
                    }
                    Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(it);
                }

            }
        });
        weiboSina.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (aboutModel != null) {
                    // Applies the same scheme rule again, to the weiboSina value.
                    String url = aboutModel.getWeibo_sina();
                    if (!url.contains("http://") && !url.contains("https://")) {
                        url = "http://" + aboutModel.getWeibo_sina();
                    }
                    Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(it);
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the task keeps onPostExecute from being delivered to this destroyed
        // activity's views.
        if (aboutInfoAsyncTask != null) {
            aboutInfoAsyncTask.cancel(true);
        }
    }

    /**
     * clickBackBtn returns false when it has just closed a showing progress dialog, so that press
     * only closes the dialog; otherwise the activity finishes.
     */
    private void back() {
        if (clickBackBtn()) {
            this.finish();
        }
    }

    /**
     * Runs getAoutInfo on a background thread and hands the result to the screen on the main
     * thread.
     */
    class AboutInfoAsyncTask extends AsyncTask<Void, Void, AboutModel> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Posting defers the view access until onCreate has finished initViews; called
            // directly here, loadingBox would still be null.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    loadingBox.setVisibility(View.VISIBLE);
                    progressBar.show();
                }
            });
        }

        @Override
        protected AboutModel doInBackground(Void... params) {
            AboutModel result = aboutService.getAoutInfo();
            return result;
        }

        @Override
        protected void onPostExecute(AboutModel result) {
            super.onPostExecute(result);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (loadingBox.getVisibility() == View.VISIBLE) {
                        loadingBox.setVisibility(View.GONE);
                        progressBar.hide();
                    }
                }
            });

            // updateView runs before aboutModel is assigned. A null result shows the
            // "mc_forum_no_about" toast and leaves aboutModel null.
            if (result != null) {
                updateView(result);
                aboutModel = result;
            } else {
                warnMessageById("mc_forum_no_about");
            }
        }
    }
}
