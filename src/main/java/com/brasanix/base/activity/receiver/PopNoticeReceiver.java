package com.brasanix.base.activity.receiver;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasanix.base.activity.constant.MCConstant;
import com.brasanix.forum.android.model.PopNoticeModel;
import com.brasanix.forum.android.util.MCLogUtil;
import com.brasanix.forum.android.util.MCResource;
import com.brasanix.forum.android.util.StringUtil;

/**
 * Shows a pop notice dialog with content and an optional link. The inflated view is built once and
 * reused by every dialog.
 */
public class PopNoticeReceiver extends BroadcastReceiver implements MCConstant {

    private LayoutInflater inflater;
    private View view;
    private MCResource resource;
    private TextView popNoticeContentText;
    private TextView popNoticeUrlText;
    private AlertDialog.Builder alertBuilder;
    private Intent intent;
    private PopNoticeModel popNoticeModel;
    private int currentVersionCode;

    public PopNoticeReceiver(Context context) {
        this.alertBuilder = null;
        initView(context);
    }

    /**
     * 初始化视图组件
     *
     * @param context
     */
    private void initView(Context context) {
        inflater = LayoutInflater.from(context);
        view = inflater.inflate(MCResource.getInstance(context).getLayoutId(
                "mc_forum_pop_notice_dialog"), null);
        resource = MCResource.getInstance(context);
        popNoticeContentText = (TextView) view.findViewById(resource
                .getViewId("mc_forum_pop_notice_content"));
        popNoticeUrlText = (TextView) view.findViewById(resource.getViewId("mc_forum_pop_notice_url"));

    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        MCLogUtil.d("PopNoticeReceiver", intent.getAction() + "");
        // No model in the intent means nothing is shown.
        popNoticeModel = (PopNoticeModel) intent.getSerializableExtra("returnPopNoticeModel");
        if (popNoticeModel != null) {
            if(StringUtil.isEmpty(popNoticeModel.getUrl())) {
                popNoticeUrlText.setVisibility(View.GONE);
            } else {
                popNoticeUrlText.setVisibility(View.VISIBLE);
            }
            popNoticeContentText.setText(popNoticeModel.getContent());
            popNoticeUrlText.setText(popNoticeModel.getUrl());
            String action = intent.getAction();
            // Only the pop notice action runs the version check and may show the dialog.
            if ((context.getPackageName() + ".forum.service.pop.notice.notify").equals(action)) {
                PackageManager manager;
                PackageInfo info = null;
                manager = context.getPackageManager();
                // If the lookup fails, currentVersionCode keeps its previous value, which is 0 on
                // the first broadcast.
                try {
                    info = manager.getPackageInfo(context.getPackageName(), 0);
                    currentVersionCode = info.versionCode;
                    MCLogUtil.d("popNotice", "currentVersionCode-->" + currentVersionCode);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // Type 2 shows only for installs older than the notice, e.g. notice 12 shows on
                // installed 10 but not on 12. Type 1 shows for all installs when its version is 0,
                // else only on an exact match. Other types show nothing.
                if (popNoticeModel.getType() == 2) {
                    if (popNoticeModel.getVersion() > currentVersionCode) {
                        showDialog(context);
                    } else {
                        return;
                    }
                } else if (popNoticeModel.getType() == 1) {
                    if (popNoticeModel.getVersion() == 0) {
                        showDialog(context);
                    } else if (popNoticeModel.getVersion() == currentVersionCode) {
                        showDialog(context);
                    } else {
                        return;
                    }
                }
            }
        }
    }

    /**
     * 创建并显示视图
     *
     * @param context
     */
    public void showDialog(final Context context) {
        // Built once with title and view, and the buttons are set again on each show. context must
        // be an Activity for the dialog window to attach.
        if (alertBuilder == null) {
            alertBuilder = new AlertDialog.Builder(context);
            alertBuilder
                    .setTitle(MCResource.getInstance(context).getString("mc_forum_pop_notice"))
                    .setView(view).create();
        }
        if(StringUtil.isEmpty(popNoticeModel.getUrl())) {
            alertBuilder.setPositiveButton(resource.getStringId("mc_forum_dialog_confirm"), null);
        } else {
            alertBuilder.setPositiveButton(resource.getStringId("mc_forum_dialog_confirm"),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String url = popNoticeModel.getUrl();
                            if (!url.contains("http")) {
                                url = "http://" + url;
                            }
                            intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                            context.startActivity(intent);
                        }
                    }).setNegativeButton(
                    resource.getStringId("mc_forum_dialog_cancel"), null);
        }
        // A view can have only one parent, so it is detached from the previous dialog before
        // showing, otherwise adding it throws IllegalStateException.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        alertBuilder.show();
    }
}
