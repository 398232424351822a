/*
 * Fetches the forum's about information from the server and maps the reply's fields into one
 * AboutModel.
 */
package com.brasanix.forum.android.service.impl;

import android.content.Context;

import com.brasanix.forum.android.api.AboutRestfulApiRequester;
import com.brasanix.forum.android.model.AboutModel;
import com.brasanix.forum.android.service.AboutService;
import com.brasanix.forum.android.service.impl.helper.BaseJsonHelper;

import org.json.JSONObject;

public class AboutServiceImpl implements AboutService {

    private Context context;

    public AboutServiceImpl(Context context) {
        this.context = context;
    }

    /**
     * The forum's description and contacts, or a model holding the error code.
     */
    @Override
    public AboutModel getAoutInfo() {
        String json = AboutRestfulApiRequester.getAbout(context);
        AboutModel aboutModel = new AboutModel();
        // A null root means the reply was not a success. The model then carries only the code that
        // formJsonRS derives from the raw reply.
        JSONObject root = BaseJsonHelper.getSuccessRoot(json);
        if (root == null) {
            aboutModel.setErrorCode(BaseJsonHelper.formJsonRS(json));
            return aboutModel;
        }
        // optString gives an empty string for a missing key, so a contact the server leaves out
        // comes back as "" and not as null.
        aboutModel.setDesc(root.optString("desc"));
        aboutModel.setEmail(root.optString("email"));
        aboutModel.setQq(root.optString("qq"));
        aboutModel.setTel(root.optString("tel"));
        aboutModel.setWebsite(root.optString("website"));
        aboutModel.setWeibo_qq(root.optString("weibo_qq"));
        aboutModel.setWeibo_sina(root.optString("weibo_sina"));
        return aboutModel;
    }
}
