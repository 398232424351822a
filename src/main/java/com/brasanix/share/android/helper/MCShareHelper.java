/*
 * Builds an ACTION_SEND intent and wraps it in a chooser, which share starts. The text is the
 * content plus the address, unless the content already holds it. A stored picture makes the share
 * an image share. A context that is not an Activity gets the flag needed to start from outside
 * one.
 */
package com.brasanix.share.android.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.brasanix.android.model.MCShareModel;

import java.io.File;

/**
 * Shares a model through the system's share chooser: the title, the text and the address to
 * follow as text, and the stored picture as a stream when there is one.
 */
public class MCShareHelper {

    public static void share(Context context, MCShareModel shareModel) {
        context.startActivity(buildShareIntent(context, shareModel));
    }

    private static Intent buildShareIntent(Context context, MCShareModel shareModel) {
        Intent send = new Intent(Intent.ACTION_SEND);
        StringBuilder text = new StringBuilder();
        if (shareModel.getContent() != null) {
            text.append(shareModel.getContent());
        }
        // A non-null skipUrl wins even when empty; linkUrl is used only when skipUrl is null.
        String url = shareModel.getSkipUrl() != null ? shareModel.getSkipUrl()
                : shareModel.getLinkUrl();
        // Appends the address only when it is not already in the text: content "Look" and address
        // "U" give "Look U", while content "See U" stays as it is.
        if (url != null && url.length() > 0 && text.indexOf(url) < 0) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(url);
        }
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        if (shareModel.getTitle() != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, shareModel.getTitle());
        }
        String path = shareModel.getImageFilePath();
        if (path != null && new File(path).exists()) {
            send.setType("image/*");
            send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        } else {
            send.setType("text/plain");
        }
        Intent chooser = Intent.createChooser(send, shareModel.getTitle());
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK; without it, startActivity throws.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return chooser;
    }
}
