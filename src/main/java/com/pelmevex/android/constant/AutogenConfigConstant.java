package com.pelmevex.android.constant;

/**
 * Where the cached app config files live, below the app's files directory. Both files share one
 * directory, the one that AutogenConfigServiceImpl creates.
 */
public interface AutogenConfigConstant {
    /**
     * Must stay equal to BOARD_CONFIG_PATH, so that both files stay in the one directory.
     */
    public static final String MODULE_CONFIG_PATH = "/autogen_config/";
    /**
     * The slashes on both ends let this go between the files directory path and a file name.
     */
    public static final String BOARD_CONFIG_PATH = "/autogen_config/";
}
