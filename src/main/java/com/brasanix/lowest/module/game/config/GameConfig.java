package com.brasanix.lowest.module.game.config;

import android.view.View;

import com.brasanix.lowest.module.game.model.WebGameModel;

/**
 * Game centre settings that the host app supplies.
 */
public class GameConfig {

    /** What the host app does for the game centre. */
    public interface GameDelegate {

        /** Shares a game. */
        void shareWebGame(View v, WebGameModel webGameModel);

        /** True when a user is logged in (the host may ask for a login). */
        boolean isLogin(View v);

        /** A screenshot of a game was tapped; urlArr holds all its screenshots. */
        void clickScreenShotImg(View v, String[] urlArr);
    }
}
