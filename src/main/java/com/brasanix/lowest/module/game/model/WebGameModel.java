/*
 * Serializable data holder for one game. GameService.getGameList fills it from the JSON entry
 * fields of the same names, and GameDelegate.shareWebGame receives it. It validates nothing.
 */
package com.brasanix.lowest.module.game.model;

import java.io.Serializable;

/**
 * A web game of the game centre.
 */
public class WebGameModel implements Serializable {

    /**
     * A fixed id keeps serialized instances readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private long gameId;
    private String gameName;
    private String gameIcon;
    private String gameDesc;
    private String gameUrl;
    /**
     * Holds the screenshots as the single string the server sent; when the key is missing it is
     * empty, because optString gives "" rather than null. Nothing here splits it.
     */
    private String screenShots;

    public long getGameId() {
        return gameId;
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    public void setGameIcon(String gameIcon) {
        this.gameIcon = gameIcon;
    }

    public String getGameDesc() {
        return gameDesc;
    }

    public void setGameDesc(String gameDesc) {
        this.gameDesc = gameDesc;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public String getScreenShots() {
        return screenShots;
    }

    public void setScreenShots(String screenShots) {
        this.screenShots = screenShots;
    }
}
