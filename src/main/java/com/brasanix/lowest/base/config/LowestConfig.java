package com.brasanix.lowest.base.config;

import com.baidu.location.BDLocation;
import com.brasanix.lowest.base.delegate.PlazaDelegate;
import com.brasanix.lowest.module.game.config.GameConfig;

/**
 * What the host app gives the plaza and game centre: the session and forum values sent with
 * their requests, the user's position, and what to do on their clicks.
 */
public abstract class LowestConfig implements PlazaDelegate, GameConfig.GameDelegate {

    /**
     * Sent as accessSecret with every plaza and game request; null leaves it out.
     */
    public abstract String getAccessSecret();

    /**
     * Sent as accessToken; null leaves it out.
     */
    public abstract String getAccessToken();

    /** The app's channel number. */
    public abstract String getChannelNum();

    public abstract String getForumKey();

    public abstract String getForumId();

    /**
     * Sent as sdkVersion; null leaves it out.
     */
    public abstract String getSDKVersion();

    /** The user's last known position. */
    public abstract BDLocation getLocation();

    /** The logged-in user's id, 0 when nobody is logged in. */
    public abstract long getUserId();
}
