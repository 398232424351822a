/*
 * Sends the sign-in request and reduces the JSON reply to the string given by
 * BaseJsonHelper.formJsonRS.
 */
package com.brasanix.forum.android.service.impl;

import android.content.Context;

import com.brasanix.forum.android.api.SignRestfulApiRequester;
import com.brasanix.forum.android.service.SignService;
import com.brasanix.forum.android.service.impl.helper.BaseJsonHelper;

public class SignServiceImpl implements SignService {

    private Context context;

    public SignServiceImpl(Context context) {

        this.context = context;
    }

    @Override
    public String getSignIn() {

        String json = SignRestfulApiRequester.getSignIn(context);
        // PermServiceImplHelper treats an empty string from formJsonRS as success.
        return BaseJsonHelper.formJsonRS(json);
    }
}
