package com.brasanix.base.activity.helper;

import android.content.Context;

import com.brasanix.android.model.MCShareModel;
import com.brasanix.share.android.helper.MCShareHelper;

/**
 * Starts a share from the forum screens through the share library.
 */
public class MCForumLaunchShareHelper {

    public static void share(Context context, MCShareModel shareModel) {
        // No checks are made here; shareModel reaches the share library as given.
        MCShareHelper.share(context, shareModel);
    }
}
