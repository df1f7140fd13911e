/*
 * Serializable holder for a game id and a link, both strings that stay null until their setters
 * run.
 */
package com.cyderia.android.base.blockmsg;

import java.io.Serializable;

/**
 * The page a game's notice message opens.
 */
public class GameLinkInfo implements Serializable {
    private String gameId;
    private String link;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
