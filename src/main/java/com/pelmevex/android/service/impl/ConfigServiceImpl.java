package com.pelmevex.android.service.impl;

import android.content.Context;

import com.pelmevex.android.service.ConfigService;

/**
 * The app config service under the name the personal centre uses; it is AutogenConfigServiceImpl.
 */
public class ConfigServiceImpl extends AutogenConfigServiceImpl implements ConfigService {

    /**
     * Adds nothing; the context goes straight to AutogenConfigServiceImpl.
     */
    public ConfigServiceImpl(Context context) {
        super(context);
    }
}
