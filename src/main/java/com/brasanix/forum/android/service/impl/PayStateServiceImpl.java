/*
 * Asks the server for the forum's paid state by forum key and maps the reply into a PayStateModel
 * of display switches and image and key strings.
 */
package com.brasanix.forum.android.service.impl;

import android.content.Context;

import com.brasanix.forum.android.api.PayStateRestfulApiRequester;
import com.brasanix.forum.android.model.PayStateModel;
import com.brasanix.forum.android.service.PayStateService;
import com.brasanix.forum.android.service.impl.helper.BaseJsonHelper;

import org.json.JSONObject;

public class PayStateServiceImpl implements PayStateService {

    private Context context;

    public PayStateServiceImpl(Context context) {
        this.context = context;
    }

    /**
     * What the forum's paid state allows; null when the server does not answer it.
     */
    @Override
    public PayStateModel controll(String forumKey) {
        String json = PayStateRestfulApiRequester.getPayState(context, forumKey);
        JSONObject root = BaseJsonHelper.getSuccessRoot(json);
        if (root == null) {
            // Callers must handle null, because no default model is built on failure.
            return null;
        }
        PayStateModel payStateModel = new PayStateModel();
        // optInt gives 0 for a missing key, so only an explicit 1 turns the loading page on.
        payStateModel.setLoadingPage(root.optInt("loading_page") == 1);
        payStateModel.setLoadingPageImage(root.optString("loading_page_image"));
        payStateModel.setImgUrl(root.optString("img_url"));
        // power_by follows the same rule: only 1 gives true.
        payStateModel.setPowerBy(root.optInt("power_by") == 1);
        payStateModel.setWeiXinAppKey(root.optString("weixin_appkey"));
        return payStateModel;
    }
}
