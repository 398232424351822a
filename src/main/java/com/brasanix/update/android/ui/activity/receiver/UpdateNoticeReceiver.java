/*
 * Shows a confirm dialog with the "content" text and opens the "url" extra through ACTION_VIEW
 * when confirmed.
 */
package com.brasanix.update.android.ui.activity.receiver;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.brasanix.forum.android.util.MCResource;

/**
 * Hears the "<package>.forum.service.update.notify" broadcast that announces a newer version
 * (extras "content" and "url") and, on a showing screen, offers to download it.
 */
public class UpdateNoticeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        final String url = intent.getStringExtra("url");
        // The dialog needs an Activity window, so the broadcast is ignored when there is no
        // address, when the receiving context is not an Activity, or when that Activity is
        // finishing.
        if (url == null || url.length() == 0 || !(context instanceof Activity)
                || ((Activity) context).isFinishing()) {
            return;
        }
        MCResource resource = MCResource.getInstance(context);
        new AlertDialog.Builder(context)
                .setTitle(resource.getString("mc_forum_dialog_tip"))
                .setMessage(intent.getStringExtra("content"))
                .setNegativeButton(resource.getString("mc_forum_dialog_cancel"), null)
                .setPositiveButton(resource.getString("mc_forum_dialog_confirm"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Hands the address to whatever app handles ACTION_VIEW for it;
                                // cancel only closes the dialog.
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            }
                        }).show();
    }
}
