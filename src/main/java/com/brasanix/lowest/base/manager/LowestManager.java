package com.brasanix.lowest.base.manager;

import android.content.Context;

import com.brasanix.lowest.base.config.LowestConfig;

/**
 * Holds the host app's config for the plaza and game centre; the host calls init once at start.
 */
public class LowestManager {

    /**
     * Created once when the class loads.
     */
    private static final LowestManager instance = new LowestManager();

    private LowestConfig lowestConfig;

    private LowestManager() {
    }

    public static LowestManager getInstance() {
        return instance;
    }

    /**
     * The context is not kept. A later call replaces the config, and until the first call
     * getLowestConfig returns null.
     */
    public void init(Context context, LowestConfig lowestConfig) {
        this.lowestConfig = lowestConfig;
    }

    public LowestConfig getLowestConfig() {
        return lowestConfig;
    }
}
