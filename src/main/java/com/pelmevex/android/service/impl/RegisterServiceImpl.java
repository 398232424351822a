/*
 * Calls the register API and returns the reply parsed by RegisterServiceImplHelper.parstRegister;
 * the class keeps only the Context the requester needs.
 */
package com.pelmevex.android.service.impl;

import android.content.Context;

import com.pelmevex.android.api.RegisterRestfulApiRequester;
import com.pelmevex.android.service.RegisterService;
import com.pelmevex.android.service.impl.helper.RegisterServiceImplHelper;

public class RegisterServiceImpl implements RegisterService {
    private Context context;

    public RegisterServiceImpl(Context context) {
        this.context = context;
    }

    public String register() {
        String jsonStr = RegisterRestfulApiRequester.register(context);
        return RegisterServiceImplHelper.parstRegister(jsonStr);
    }
}
