package com.cyderia.android.base.business.multigame;

import java.io.Serializable;

/**
 * One game of the multi-game menu (getalicpmobileinfo, entryNO=gamelist). patternUrls holds the
 * URLs that open in the multi-game page, separated by "|". Cached as a list under
 * "multi_game_list".
 */
public class MultiGameMenuInfo implements Serializable {
    private String title;
    private String subtitle;
    private String imgUrl;
    private String openUrl;
    /**
     * Example: "a.com/x|b.com/y" lists two URLs. Splitting with String.split needs "\\|", since a
     * bare "|" is a regex alternation.
     */
    private String patternUrls;
    /** open in the multi-game page */
    private boolean status;
    /** when the page was last left, in ms */
    private long cacheTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public String getPatternUrls() {
        return patternUrls;
    }

    public void setPatternUrls(String patternUrls) {
        this.patternUrls = patternUrls;
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }
}
